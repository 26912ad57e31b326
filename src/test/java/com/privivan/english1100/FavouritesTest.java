/*
 * Exercises favourites from start to finish. The heart on a DictionaryActivity row opens the
 * category picker, which adds, renames, deletes and selects categories, and FavoritesActivity
 * shows a first tab listing every favourite plus one tab per category. Tests set up state through
 * the UI or directly through Db_Dic, then read it back from the database, from tab titles, and
 * from the rows of each pager page. On a fresh install the picker already lists one category, and
 * each action's outcome is checked through its toast text. The private helpers find rows, read a
 * heart's drawable resource, list tab titles and fetch a page's fragment view.
 */
package com.privivan.english1100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.privivan.english1100.activity.DictionaryActivity;
import com.privivan.english1100.activity.FavoritesActivity;
import com.privivan.english1100.database.Db_Dic;
import com.privivan.english1100.database.Db_Dic2;
import com.privivan.english1100.models.DicCategoryModels;
import com.privivan.english1100.models.DictionaryListModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The heart of a dictionary row, the category picker MyFavDialog and FavoritesActivity. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void heartFilesAWordThatTheFavoritesTileLists() throws Exception {
        // Runs through the launcher, so the menu activity stays alive and is tapped again once the
        // dictionary has finished.
        Activity menu = AppRun.start();
        AppRun.tap(menu.findViewById(R.id.rootMainDictionary));
        Activity dictionary = AppRun.follow(5000);
        DictionarySearchTest.search(dictionary, "ang");
        AppRun.tap(row(dictionary, 0).findViewById(R.id.btnAddToFav));
        // The picker is the latest dialog shown. Its first two visible texts are a heading and the
        // single category of a fresh install.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<String> texts = AppRun.visibleTexts(picker.getWindow().getDecorView());
        assertEquals(List.of("دسته بندی خود را انتخاب کنید", "دسته بندی 1"), texts.subList(0, 2));
        // OK files the word without a category being picked by hand, and the row's heart switches
        // to the remove drawable.
        AppRun.tap(picker.findViewById(R.id.btnOk));
        assertEquals("به علاقه مندی ها اضافه شد", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_heart_remove, heartOf(row(dictionary, 0)));

        dictionary.finish();
        AppRun.tap(menu.findViewById(R.id.rootMainFavorites));
        // follow() builds the started favorites screen. Its first tab holds every favourite, so
        // the word filed under category 1 shows there.
        Activity favorites = AppRun.follow(5000);
        assertEquals(List.of("همه", "دسته بندی 1"), tabs(favorites));
        assertEquals(List.of("angry", "عصبانی"), AppRun.visibleTexts(page(favorites, 0).findViewById(R.id.recyClerView)));
    }

    @Test
    public void pickerAddsRenamesDeletesCategoriesAndTheHeartToggles() {
        // Built directly, without the launcher, because nothing here calls the server.
        Activity dictionary = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        DictionarySearchTest.search(dictionary, "water");
        AppRun.tap(row(dictionary, 0).findViewById(R.id.btnAddToFav));
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView categories = picker.findViewById(R.id.rvList);
        EditText name = picker.findViewById(R.id.edtNewCat);
        View confirm = picker.findViewById(R.id.btnAddNewCategoryOk);

        // While the new-category form is open, the picker's OK button is disabled.
        AppRun.tap(picker.findViewById(R.id.btnAddNewCategory));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.rootEditCategory).getVisibility());
        assertFalse(picker.findViewById(R.id.btnOk).isEnabled());
        // An empty name is refused with a toast. The name already in the list is refused next, and
        // the list stays unchanged.
        AppRun.tap(confirm);
        assertEquals("نام دسته بندی را وارد کنید", ShadowToast.getTextOfLatestToast());
        name.setText("دسته بندی 1");
        AppRun.tap(confirm);
        assertEquals("نام تکراریست", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("دسته بندی 1"), AppRun.visibleTexts(categories));
        name.setText("Verbs");
        AppRun.tap(confirm);
        assertEquals(List.of("دسته بندی 1", "Verbs"), AppRun.visibleTexts(categories));
        assertEquals(View.GONE, picker.findViewById(R.id.rootEditCategory).getVisibility());

        // Row 1's edit button loads that category's name into the same field, and confirming then
        // renames it instead of adding a new one.
        AppRun.tap(categories.getChildAt(1).findViewById(R.id.btnEdit));
        assertEquals("Verbs", name.getText().toString());
        name.setText("Nouns");
        AppRun.tap(confirm);
        assertEquals(List.of("دسته بندی 1", "Nouns"), AppRun.visibleTexts(categories));

        // Deleting asks first; the deleted category leaves the list and can't take the word.
        AppRun.tap(categories.getChildAt(1).findViewById(R.id.btnDelete));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        assertEquals(List.of("دسته بندی 1"), AppRun.visibleTexts(categories));
        // With the second category gone, OK files the word under category 1, which
        // getAllFavorites(1, 0) reads back.
        AppRun.tap(picker.findViewById(R.id.btnOk));
        Db_Dic db = new Db_Dic(dictionary);
        assertEquals(List.of("water"), words(db.getAllFavorites(1, 0)));
        assertEquals(R.drawable.ic_heart_remove, heartOf(row(dictionary, 0)));

        // A tap on a filled heart removes the word at once, with no picker, and the database then
        // holds no favourites.
        AppRun.tap(row(dictionary, 0).findViewById(R.id.btnAddToFav));
        assertEquals("از علاقه مندی ها حذف شد", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_sv_heart_plus_outline, heartOf(row(dictionary, 0)));
        assertEquals(List.of(), words(db.getAllFavorites(0, 0)));
    }

    @Test
    public void favoritesScreenSortsRenamesAndDeletesCategories() throws Exception {
        Db_Dic db = new Db_Dic(RuntimeEnvironment.getApplication());
        for (String title : new String[]{"دسته بندی 1", "Verbs"}) {
            DicCategoryModels category = new DicCategoryModels();
            category.setTitle(title);
            db.addToCategory(category);
        }
        // The third argument drives the date sort: water at 1000 comes before angry at 3000, the
        // reverse of their alphabetical order.
        db.addToFavEn("water", 1, "1000");
        db.addToFavEn("angry", 1, "3000");
        // A Persian word filed under category 2 with addToFavFa; the first tab lists it ahead of
        // the English ones.
        db.addToFavFa("کتاب", 2, "2000");
        Activity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        assertEquals(List.of("همه", "دسته بندی 1", "Verbs"), tabs(favorites));
        View all = page(favorites, 0);
        // The first page hides the rename and delete bar that category pages show.
        assertEquals(View.GONE, all.findViewById(R.id.rootEdit).getVisibility());
        assertEquals(List.of("کتاب", "angry", "water"), listedWords(all));

        View first = page(favorites, 1);
        assertEquals(List.of("angry", "water"), listedWords(first));
        // Each sort goes through a dialog: btnDate puts 1000 before 3000, and btnalefba brings the
        // alphabetical order back.
        AppRun.tap(first.findViewById(R.id.btnSort));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnDate));
        assertEquals(List.of("water", "angry"), listedWords(first));
        AppRun.tap(first.findViewById(R.id.btnSort));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnalefba));
        assertEquals(List.of("angry", "water"), listedWords(first));

        View verbs = page(favorites, 2);
        AppRun.tap(verbs.findViewById(R.id.btnEdit));
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals(List.of("نام دسته بندی را وارد کنید", "تایید", "انصراف"), AppRun.visibleTexts(rename.getWindow().getDecorView()));
        ((EditText) rename.findViewById(R.id.edtNewCat)).setText("دسته بندی 1");
        AppRun.tap(rename.findViewById(R.id.btnOk));
        // Renaming to an existing title is refused with a toast and leaves the dialog open for
        // another try.
        assertEquals("نام تکراریست", ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.edtNewCat)).setText("Words");
        AppRun.tap(rename.findViewById(R.id.btnOk));
        // A successful rename finishes the screen and starts it again, so follow() picks up the
        // new instance with the new tab titles.
        assertTrue(favorites.isFinishing());
        favorites = AppRun.follow(5000);
        assertEquals(List.of("همه", "دسته بندی 1", "Words"), tabs(favorites));

        // Deleting category 1 also restarts the screen and removes that category's favourites:
        // only the Persian word of category 2 remains.
        AppRun.tap(page(favorites, 1).findViewById(R.id.btnDelete));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        favorites = AppRun.follow(5000);
        assertEquals(List.of("همه", "Words"), tabs(favorites));
        assertEquals(List.of("کتاب"), words(db.getAllFavorites(0, 0)));
    }

    /**
     * getChildAt counts attached child views, not adapter positions, so the wanted row must be on
     * screen without scrolling.
     */
    private static View row(Activity dictionary, int position) {
        return ((RecyclerView) dictionary.findViewById(R.id.recyClerView)).getChildAt(position);
    }

    private static int heartOf(View row) {
        // The heart is identified by the resource id its drawable was created from, read through
        // the Robolectric shadow.
        return shadowOf(((ImageView) row.findViewById(R.id.btnAddToFav)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> tabs(Activity favorites) {
        TabLayout tabLayout = favorites.findViewById(R.id.tablayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) titles.add(tabLayout.getTabAt(i).getText().toString());
        return titles;
    }

    /** The view of the pager's page at this position, after the user swipes to it. */
    private static View page(Activity favorites, int position) {
        ViewPager pager = favorites.findViewById(R.id.viewpager);
        // The page is made current without smooth scrolling, and the looper is idled, so its
        // fragment exists and has a view when instantiateItem returns it.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static List<String> listedWords(View page) {
        RecyclerView list = page.findViewById(R.id.recyClerView);
        List<String> words = new ArrayList<>();
        // Only each row's first visible text is kept, which is the word; its meaning comes after
        // it.
        for (int i = 0; i < list.getChildCount(); i++) words.add(AppRun.visibleTexts(list.getChildAt(i)).get(0));
        return words;
    }

    private static List<String> words(List<DictionaryListModels> rows) {
        List<String> words = new ArrayList<>();
        for (DictionaryListModels row : rows) words.add(row.getWord());
        return words;
    }

    @Test
    public void theCopiedDictionaryTakesItsVersionAndKeepsCategoriesOnRestart() {
        Db_Dic2 first = new Db_Dic2(RuntimeEnvironment.getApplication());
        // Opening the shipped file gives its SQLite database the version DVVERSION. A second
        // Db_Dic2 on the same file must still hold the category added through the first.
        assertEquals(Db_Dic2.DVVERSION, first.database.getVersion());
        DicCategoryModels category = new DicCategoryModels();
        category.setTitle("Travel");
        first.addToCategory(category);
        List<DicCategoryModels> kept = new Db_Dic2(RuntimeEnvironment.getApplication()).getAllCategory();
        // The new category comes last in getAllCategory's list.
        assertEquals("Travel", kept.get(kept.size() - 1).getTitle());
    }

    @Test
    public void pickerKeepsOneCheckedRowAndSurvivesDeletingTheSavedOne() {
        Activity dictionary = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        DictionarySearchTest.search(dictionary, "water");
        AppRun.tap(row(dictionary, 0).findViewById(R.id.btnAddToFav));
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView categories = picker.findViewById(R.id.rvList);
        for (String title : new String[]{"Verbs", "Nouns"}) {
            AppRun.tap(picker.findViewById(R.id.btnAddNewCategory));
            ((EditText) picker.findViewById(R.id.edtNewCat)).setText(title);
            AppRun.tap(picker.findViewById(R.id.btnAddNewCategoryOk));
        }
        // Another pick, then the rows bound again (as scrolling does): one row stays checked.
        AppRun.tap(categories.getChildAt(1).findViewById(R.id.chTitle));
        // Rebinding every row would show any stale checked state, and exactly one radio button
        // must remain checked.
        categories.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, checkedRows(categories));

        // "Nouns" is saved as the pick; the next picker deletes it and lists the rest.
        AppRun.tap(categories.getChildAt(2).findViewById(R.id.chTitle));
        // OK saves Nouns as the pick. The next two heart taps remove the word and then open a
        // fresh picker, in which row 2 shows as checked.
        AppRun.tap(picker.findViewById(R.id.btnOk));
        AppRun.tap(row(dictionary, 0).findViewById(R.id.btnAddToFav));
        AppRun.tap(row(dictionary, 0).findViewById(R.id.btnAddToFav));
        picker = ShadowDialog.getLatestDialog();
        categories = picker.findViewById(R.id.rvList);
        assertTrue(((RadioButton) categories.getChildAt(2).findViewById(R.id.chTitle)).isChecked());
        // Deleting the checked category must leave exactly one of the remaining rows checked, not
        // none.
        AppRun.tap(categories.getChildAt(2).findViewById(R.id.btnDelete));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        assertEquals(List.of("دسته بندی 1", "Verbs"), AppRun.visibleTexts(categories));
        assertEquals(1, checkedRows(categories));
    }

    @Test
    public void favouriteRowsShareOneSpeechEngine() {
        Db_Dic db = new Db_Dic(RuntimeEnvironment.getApplication());
        DicCategoryModels category = new DicCategoryModels();
        category.setTitle("دسته بندی 1");
        db.addToCategory(category);
        db.addToFavEn("water", 1, "1000");
        db.addToFavEn("angry", 1, "3000");
        Activity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        // Page 1 is category 1, so the engine taken after it is built belongs to its list;
        // rebinding the rows must not make another.
        RecyclerView list = page(favorites, 1).findViewById(R.id.recyClerView);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    private static int checkedRows(RecyclerView categories) {
        int checked = 0;
        // Counts checked radio buttons among attached rows only, so every category row must be on
        // screen.
        for (int i = 0; i < categories.getChildCount(); i++) {
            if (((RadioButton) categories.getChildAt(i).findViewById(R.id.chTitle)).isChecked()) checked++;
        }
        return checked;
    }
}
