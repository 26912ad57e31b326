/*
 * Walks the course sections end to end against StubServer: menu tiles open the lessons list, week
 * rows download and unzip their zip and show four days, and days lead to word, reading and
 * smart-review pages whose answers land in Db_Advance and Db_Advance_Week. The helpers at the
 * bottom build on each other: section starts the app and opens a tile, openWeek taps a row and
 * waits for its days, row and day return laid-out view holders, and page finds a pager fragment by
 * the word it shows. newPaths compares server requests taken before and after an action to show
 * which URLs that action fetched, and review writes a lesson's step and date straight to the
 * database so that schedule tests start from a known state.
 */
package com.privivan.english1100;

import static com.privivan.english1100.AppRun.midnight;
import static com.privivan.english1100.AppRun.text;
import static com.privivan.english1100.AppRun.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.privivan.english1100.activity.LessonsActivity;
import com.privivan.english1100.activity.ListOfWordsActivity;
import com.privivan.english1100.activity.WordDetailActivity;
import com.privivan.english1100.adapter.lessons.ChildLessonsSmartAdapter;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Advance_Week;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.encryption.FileUtils;
import com.privivan.english1100.utils.A;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.FaraDownloader;
import com.privivan.english1100.utils.MyDownloadManager;
import com.privivan.english1100.utils.Decompress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer;

/** The course sections: lesson list, help, lesson download, words, reading, smart review. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    // ---- The sections ----

    @Test
    public void wordsTileListsTheWeeksAndALockedWeekAsksForLogin() throws Exception {
        Activity lessons = section(R.id.rootMain1100Words);
        assertEquals(Arrays.asList("1100 Words", "Week 1", "Week 2", "Week 3", "Week 4"), visibleTexts(lessons));
        // Position 3, the fourth week, is locked: without a login, tapping it opens the dialog
        // that asks for a phone number.
        AppRun.tap(row(lessons, 3));
        assertNotNull(AppRun.dialogWith(R.id.edtPhoneNumber));
    }

    @Test
    public void helpButtonShowsTheSectionHelp() throws Exception {
        Activity lessons = section(R.id.rootMainSmart);
        // The request list is captured before the tap so that newPaths shows only what the help
        // button fetched, which is the help topic request.
        List<StubServer.Request> before = AppRun.server().requests();
        AppRun.tap(lessons.findViewById(R.id.btnHelp));
        assertTrue(visibleTexts(AppRun.dialogWith(R.id.rvList)).contains("مرور هوشمند"));
        assertTrue(newPaths(before).contains("/api/v1/topics/17/page/0/count/20"));
    }

    @Test
    public void aFreeWeekIsDownloadedUnzippedCheckedAndOpened() throws Exception {
        Activity lessons = section(R.id.rootMain1100Words);
        List<StubServer.Request> before = AppRun.server().requests();
        // Opening week 1 requests the root link and then the week's zip; afterwards the images and
        // sounds are unpacked under the files folder and the zip itself is deleted.
        View week = openWeek(lessons, 0);
        assertTrue(newPaths(before).containsAll(Arrays.asList("/api/v1/getroot_link", "/files/lessons/week1.zip")));
        assertTrue(new File(lessons.getFilesDir(), "week1/Images/brave.jpg").isFile());
        assertTrue(new File(lessons.getFilesDir(), "week1/Sounds/brave_br.mp3").isFile());
        assertFalse(new File(lessons.getFilesDir(), "week1.zip").exists());
        // Read from the expanded week row, the visible texts are the week title followed by its
        // four days.
        assertEquals(Arrays.asList("Week 1", "Day 1", "Day 2", "Day 3", "Day 4"), visibleTexts(week));
    }

    @Test
    public void aDaysWordsShowTheirExamplesTranslationsAndMeanings() throws Exception {
        Activity words = wordList();
        assertTrue(visibleTexts(words).containsAll(Arrays.asList("brave", "careful", "quiet", "borrow", "invite")));
        AppRun.tap(((RecyclerView) words.findViewById(R.id.lessonList)).findViewHolderForAdapterPosition(0).itemView);
        // The tapped word list row opens the word pager, and page finds the fragment whose main
        // text is "brave".
        View page = page(AppRun.follow(5000), "brave");
        List<String> shown = visibleTexts(page);
        assertTrue(shown.containsAll(Arrays.asList("(adj.)", "Ready to face danger or pain without fear.",
                "The brave girl jumped into the river to help her dog.", "It was brave of you to speak in front of the whole school.")));
        // The translate button shows the Persian version of the first example sentence.
        AppRun.tap(page.findViewById(R.id.btnTranslate01));
        assertTrue(visibleTexts(page).contains("دختر شجاع به رودخانه پرید تا به سگش کمک کند."));
        // The encrypted picture can't be decrypted (Known limit): the page stays, without it.
        assertNull(((BitmapDrawable) ((ImageView) page.findViewById(R.id.img)).getDrawable()).getBitmap());
        // Tapping British audio only has to complete without throwing; nothing is asserted about
        // playback.
        AppRun.tap(page.findViewById(R.id.btnAudioBritish));
    }

    @Test
    public void readingShowsTheTextAndItsTranslationCard() throws Exception {
        AppRun.tap(row(section(R.id.rootMainReading), 0));
        // A longer wait is allowed here, since opening the first reading week can include its
        // download.
        Activity days = AppRun.follow(20000);
        AppRun.tap(((RecyclerView) days.findViewById(R.id.lessonList)).findViewHolderForAdapterPosition(0).itemView);
        Activity reading = AppRun.follow(5000);
        assertTrue(visibleTexts(reading).containsAll(Arrays.asList("A New Neighbour", "همسایه\u200cی جدید")));
        TextView text = reading.findViewById(R.id.txtSentens01);
        assertTrue(text.getText().toString().startsWith("Last week a new family moved into the house next to ours."));
        assertTrue(((TextView) reading.findViewById(R.id.txtSentens02)).getText().toString().startsWith("هفته\u200cی گذشته خانواده\u200cای جدید"));
        AppRun.tap(reading.findViewById(R.id.btnSpeakBritish));
        View card = reading.findViewById(R.id.cardViewSentence02);
        AppRun.tap(card);
        // The card changes height through an animation, so the clock is advanced a second before
        // its height is read.
        idle(1000);
        // Expanded, the card is 900 high and fills its parent's width less the parent's padding;
        // tapped again, it collapses back to a height of 100.
        assertEquals(900, card.getLayoutParams().height);
        View column = (View) card.getParent();
        assertEquals(column.getWidth() - column.getPaddingLeft() - column.getPaddingRight(), card.getWidth());
        AppRun.tap(card);
        idle(1000);
        assertEquals(100, card.getLayoutParams().height);
    }

    @Test
    public void smartReviewRecordsAnswersTheNextStepAndItsDate() throws Exception {
        Activity lessons = section(R.id.rootMainSmart);
        Db_Advance advance = new Db_Advance(lessons);
        // Lesson 5 (week 1, day 1) is put at step 3, last reviewed 4 days ago, which the schedule
        // test shows as due today, so tapping the day opens the reader directly.
        review(advance, 5, 3, 4);
        View day1 = day(openWeek(lessons, 0), 0);
        // None of the day's six words has been answered yet.
        assertEquals("0/6", text(day1, R.id.txtLesson));
        AppRun.tap(day1);
        // The intent is read from the shadow application first, so its put_status can be checked
        // before AppRun.open starts it; "4" is the step that follows the stored 3.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("4", open.getStringExtra("put_status"));
        Activity reader = AppRun.open(open);
        assertTrue(visibleTexts(page(reader, "brave")).contains("brave"));
        // Yes, no, yes on the first three words update the two counters on screen and store
        // knowSmart 1, 0, 1 for word items 1 to 3.
        AppRun.tap(reader.findViewById(R.id.rootBtnYes));
        AppRun.tap(reader.findViewById(R.id.rootBtnNo));
        AppRun.tap(reader.findViewById(R.id.rootBtnYes));
        assertEquals("2", text(reader.getWindow().getDecorView(), R.id.txtNumYes));
        assertEquals("1", text(reader.getWindow().getDecorView(), R.id.txtNumNo));
        assertEquals("1", advance.getAdvanceWordsByItemId(1).getKnowSmart());
        assertEquals("0", advance.getAdvanceWordsByItemId(2).getKnowSmart());
        assertEquals("1", advance.getAdvanceWordsByItemId(3).getKnowSmart());
        ((ViewPager) reader.findViewById(R.id.viewpager)).setCurrentItem(5);
        AppRun.tap(page(reader, "break the ice").findViewById(R.id.btnRight));
        AppRun.tap(reader.findViewById(R.id.rootBtnYes));
        assertEquals("1", advance.getAdvanceWordsByItemId(6).getKnowSmart());
        // Finishing stores step 4 with today's local midnight both on lesson 5 and in the week
        // table's stepSmart1 and dateSmartReview1 columns for week 1.
        assertEquals("4", advance.getAdvanceLessonByItemId(5).getStepSmart());
        assertEquals(midnight(0), advance.getAdvanceLessonByItemId(5).getDateSmartReview());
        SQLiteDatabase week = new Db_Advance_Week(lessons).database;
        assertEquals("4", DatabaseUtils.stringForQuery(week, "SELECT stepSmart1 FROM lessons_week WHERE item_id = 1", null));
        assertEquals(midnight(0), DatabaseUtils.stringForQuery(week, "SELECT dateSmartReview1 FROM lessons_week WHERE item_id = 1", null));
    }

    // ---- Rules the sections rest on ----

    @Test
    public void weeksOpenByPositionAndBoughtPackage() throws Exception {
        Activity lessons = section(R.id.rootMain1100Words);
        List<StubServer.Request> before = AppRun.server().requests();
        openWeek(lessons, 2);
        // Position 2, week 3, is still free and downloads week3.zip without a login.
        assertTrue(newPaths(before).contains("/files/lessons/week3.zip"));
        // Week 4 asks for login; logged in but unpaid, it offers the packages instead.
        AppRun.login(row(lessons, 3), "09120000013");
        AppRun.dialogWith(R.id.rootBtnPack01).dismiss();

        // Package 1 bought: after a restart (which syncs purchases) Words week 4 opens, while the
        // smart review of that week also needs package 4.
        AppRun.server().setPackage(AppRun.server().userId("09120000013"), 1, "1");
        before = AppRun.server().requests();
        openWeek(section(R.id.rootMain1100Words), 3);
        assertTrue(newPaths(before).contains("/files/lessons/week4.zip"));
        // The smart-review row for the same week still shows the package dialog and the toast
        // saying that the smart-review package has not been bought.
        AppRun.tap(row(section(R.id.rootMainSmart), 3));
        assertNotNull(AppRun.dialogWith(R.id.rootBtnPack01));
        assertEquals("بسته مرور هوشمند خریداری نشده است", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFilesAreListedAndFetchedAgainAndOfflineShowsItsMessage() throws Exception {
        Activity lessons = section(R.id.rootMain1100Words);
        View week = openWeek(lessons, 0);
        File sound = new File(lessons.getFilesDir(), "week1/Sounds/brave_br.mp3");
        // Deleting one unpacked sound makes the next tap on the open week list that file as
        // missing instead of opening the day.
        assertTrue(sound.delete());
        List<StubServer.Request> before = AppRun.server().requests();
        AppRun.tap(week);
        Dialog missing = AppRun.dialogWith(R.id.btnCancel);
        assertEquals(Arrays.asList("File : brave_br.mp3"), visibleTexts(missing.findViewById(R.id.recyClerView)));
        AppRun.tap(missing.findViewById(R.id.btnOk));
        // OK downloads the whole week zip again; the wait lasts until the sound is back and the
        // zip has been deleted after unpacking.
        assertTrue(AppRun.idleUntil(() -> sound.isFile() && !new File(lessons.getFilesDir(), "week1.zip").exists(), 20000));
        assertTrue(newPaths(before).contains("/files/lessons/week1.zip"));

        ConnectivityManager network = (ConnectivityManager) lessons.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, tapping week 2 shows the connection error string and creates no
        // week2 folder.
        shadowOf(network).setActiveNetworkInfo(null);
        AppRun.tap(row(lessons, 1));
        assertEquals(lessons.getString(R.string.errorConnection), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(lessons.getFilesDir(), "week2").exists());
    }

    @Test
    public void viewingEveryWordSchedulesTheFirstReviewAndTheArrowsTurnPages() throws Exception {
        Activity words = wordList();
        AppRun.tap(((RecyclerView) words.findViewById(R.id.lessonList)).findViewHolderForAdapterPosition(3).itemView);
        Activity detail = AppRun.follow(5000);
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // The pager opens on the page of the tapped row, index 3.
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(0);
        AppRun.tap(page(detail, "brave").findViewById(R.id.btnRight));
        assertEquals(1, pager.getCurrentItem());
        AppRun.tap(page(detail, "careful").findViewById(R.id.btnLeft));
        assertEquals(0, pager.getCurrentItem());
        Db_Advance advance = new Db_Advance(detail);
        // Paging through items 1 to 4 leaves word item 6 unviewed; showing page 5 marks it as
        // viewed.
        for (int i = 1; i < 5; i++) pager.setCurrentItem(i);
        assertEquals("0", advance.getAdvanceWordsByItemId(6).getView());
        pager.setCurrentItem(5);
        assertEquals("1", advance.getAdvanceWordsByItemId(6).getView());
        // On the last page, the right arrow stays put, so right then left lands on page 4.
        AppRun.tap(page(detail, "break the ice").findViewById(R.id.btnRight));
        AppRun.tap(page(detail, "break the ice").findViewById(R.id.btnLeft));
        assertEquals(4, pager.getCurrentItem());
        // While the pager is open, the lesson's step stays 0; only when the word list gets the
        // pager's result back is the first review scheduled at step 1 with today's date.
        assertEquals("0", advance.getAdvanceLessonByItemId(5).getStepSmart());
        shadowOf(words).receiveResult(new Intent(words, WordDetailActivity.class), Activity.RESULT_CANCELED, null);
        AppRun.follow(5000);
        assertEquals("1", advance.getAdvanceLessonByItemId(5).getStepSmart());
        assertEquals(midnight(0), advance.getAdvanceLessonByItemId(5).getDateSmartReview());
    }

    @Test
    public void reviewScheduleDoublesWithGraceAndShowsCountdownsAndRings() throws Exception {
        // step, days since the last review, countdown text, ring colour: gaps 1/2/4/8/16 days,
        // then 1/1/1/2/4 days of grace before the step is reset.
        Object[][] rows = {
                {1, 0, "باید فردا مرور کنید \nمرور اول", R.color.reviewDayLeftColor},
                {2, 0, "2 روز تا زمان مرور دوم", R.color.reviewDayLeftColor},
                {3, 4, "باید امروز مرور کنید \nمرور سوم", R.color.reviewTodayReviewColor},
                {4, 10, "2 روز از موعد مرور \nمرحله چهارم گذشته! ", R.color.reviewTodayReviewColor},
                {5, 21, "5 روز از موعد مرور \nمرحله پنجم گذشته! ", R.color.reviewResetLevelColor},
                {6, 30, "این درس را فراموش نخواهید کرد!", R.color.reviewDayLeftColor}};
        Activity lessons = section(R.id.rootMainSmart);
        Db_Advance advance = new Db_Advance(lessons);
        View week = null;
        // Weeks have four days, so the rows are applied to lessons 5 to 8 in groups of four. After
        // a group is written, the section is started again and week 1 reopened so the list reads
        // the new values; the first group reuses the section that is already open.
        for (int i = 0; i < rows.length; i++) {
            if (i % 4 == 0) {
                for (int day = 0; day < 4 && i + day < rows.length; day++) review(advance, 5 + day, (Integer) rows[i + day][0], (Integer) rows[i + day][1]);
                lessons = i == 0 ? lessons : section(R.id.rootMainSmart);
                week = openWeek(lessons, 0);
            }
            View day = day(week, i % 4);
            // Worked through the rows: step 3 reviewed 4 days ago has a 4-day gap, so it is due
            // today. Step 4 after 10 days is 2 days past its 8-day gap and still inside its 2-day
            // grace, so it keeps the today colour. Step 5 after 21 days is 5 days past 16, beyond
            // its 4-day grace, so it shows the reset colour.
            assertEquals(rows[i][2], text(day, R.id.txtDayMandeh));
            assertEquals(lessons.getColor((Integer) rows[i][3]), ((CircularProgressBar) day.findViewById(R.id.circularProgressBar)).getProgressBarColor());
            // A day that is not yet due (step 2, 2 days left) asks, when tapped, whether to review
            // early.
            if (i == 1) {
                AppRun.tap(day);
                assertTrue(visibleTexts(AppRun.dialogWith(R.id.btnNextStep)).contains(
                        "طبق برنامه تا موعد مرور این درس 2 روز باقی مانده \n تاریخ مرور در نظر گرفته نشود؟ یا جایگزین مرور قبل شود؟ "));
            }
            // For the day past its grace, confirming the dialog starts the reader with put_status
            // "5".
            if (i == 4) {
                AppRun.tap(day);
                AppRun.tap(AppRun.dialogWith(R.id.btnCancle).findViewById(R.id.btnOk));
                assertEquals("5", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("put_status"));
            }
        }
    }

    @Test
    public void aWordPageRebuiltByTheSystemShowsItsWordAndChangesPictureMode() throws Exception {
        AppRun.tap(((RecyclerView) wordList().findViewById(R.id.lessonList)).findViewHolderForAdapterPosition(1).itemView);
        // The pager is built from the intent the word list fired and then recreated, as the system
        // does after a configuration change.
        ActivityController<WordDetailActivity> detail = Robolectric.buildActivity(WordDetailActivity.class, AppRun.started(5000)).setup();
        detail.recreate();
        idle(1000);
        // btnShow on one page saves picture mode 3 (read with a default of 2), and the image cover
        // on another page's view is hidden too.
        AppRun.tap(page(detail.get(), "careful").findViewById(R.id.btnShow));
        assertEquals(3, A.getInt(detail.get(), "sh_showPickType", 2));
        assertEquals(View.GONE, page(detail.get(), "brave").findViewById(R.id.rootHideImage).getVisibility());
    }

    @Test
    public void aFailedWriteOfAnEncodedFileIsReported() {
        File missingFolder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "week1/Sounds/CODE");
        // Writing into a Sounds/CODE folder that does not exist must come out of saveFile as an
        // IOException.
        assertThrows(IOException.class, () -> FileUtils.saveFile(new byte[]{1}, missingFolder + "/brave_br.mp3"));
    }

    // ---- Helpers ----

    /** Starts the app and opens a course tile of the main menu. */
    private static Activity section(int tile) throws Exception {
        Activity menu = AppRun.start();
        AppRun.tap(menu.findViewById(tile));
        return AppRun.follow(5000);
    }

    /** Words tile, Week 1, Day 1: the word list. */
    private static Activity wordList() throws Exception {
        AppRun.tap(day(openWeek(section(R.id.rootMain1100Words), 0), 0));
        return AppRun.follow(5000);
    }

    /** Taps a week row and waits until it shows its days (downloading the week if needed). */
    private static View openWeek(Activity lessons, int position) throws Exception {
        View week = row(lessons, position);
        AppRun.tap(week);
        RecyclerView days = week.findViewById(R.id.childRecy);
        // Both conditions are needed: the day area must be visible and its adapter must hold four
        // days. The wait allows 20 s because a first opening downloads and unpacks the week.
        assertTrue(AppRun.idleUntil(() -> week.findViewById(R.id.rootSubCat).getVisibility() == View.VISIBLE
                && days.getAdapter() != null && days.getAdapter().getItemCount() == 4, 20000));
        // A further second of idling lets pending main-thread work finish before callers read the
        // day rows.
        idle(1000);
        return week;
    }

    private static View row(Activity lessons, int position) {
        RecyclerView list = lessons.findViewById(R.id.lessonList);
        // Scrolling first makes sure the row is bound, since findViewHolderForAdapterPosition
        // returns null for positions that have not been laid out; 500 ms of idling runs the layout
        // pass.
        list.scrollToPosition(position);
        idle(500);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View day(View week, int day) {
        // The days are a list nested inside the week row, and the requested day must already be
        // laid out there.
        return ((RecyclerView) week.findViewById(R.id.childRecy)).findViewHolderForAdapterPosition(day).itemView;
    }

    /** The page of a word in a word pager (WordDetailActivity, SmartReaderActivity). */
    private static View page(Activity pager, String word) {
        // Pages the pager has not created have no view and are skipped, so the word must be on a
        // page the pager currently holds; otherwise an AssertionError names the word.
        for (Fragment fragment : ((FragmentActivity) pager).getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && text(fragment.getView(), R.id.txtSentensAll).equals(word)) return fragment.getView();
        }
        throw new AssertionError("no page for " + word);
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by the given time and runs everything that falls
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> newPaths(List<StubServer.Request> before) throws Exception {
        List<StubServer.Request> now = AppRun.server().requests();
        // removeAll drops every request equal to one taken before, so what remains was made after
        // the snapshot, in order.
        now.removeAll(before);
        List<String> paths = new ArrayList<>();
        for (StubServer.Request request : now) paths.add(request.path);
        return paths;
    }

    /** Sets a lesson's smart review step and last review date (local midnight, days ago). */
    private static void review(Db_Advance advance, int lessonId, int step, int daysAgo) {
        // The day's lesson row gets the step and the review date, which midnight(daysAgo) gives in
        // the format the lists read.
        advance.updateStepExam(lessonId, step);
        advance.updateDateReviewExam(lessonId, midnight(daysAgo));
    }

    @Test
    public void helpPulseStopsWhilePausedAndOnceHelpIsViewed() throws Exception {
        AppRun.tap(AppRun.start().findViewById(R.id.rootMainReading));
        ActivityController<LessonsActivity> screen = Robolectric.buildActivity(LessonsActivity.class, AppRun.started(5000)).setup();
        View help = screen.get().findViewById(R.id.btnHelp);
        // The animations are cleared while the screen is paused, so none of those counted later
        // can come from before the pause.
        screen.pause();
        shadowOf(help).clearAnimations();
        idle(1000);
        screen.resume();
        // Idling 3.9 s after the resume catches beats at 0 s and 2 s but stops short of one at 4
        // s.
        idle(3900);
        // One beat at the resume and one 2 s later; none from the loop before the pause.
        assertEquals(2, shadowOf(help).getAnimations().size());
        screen.pause();
        shadowOf(help).clearAnimations();
        idle(5000);
        assertEquals(0, shadowOf(help).getAnimations().size());
        screen.resume();
        // Once the help dialog has been opened, the button stops pulsing even across 5 s of
        // idling.
        AppRun.tap(help);
        AppRun.dialogWith(R.id.rvList);
        shadowOf(help).clearAnimations();
        idle(5000);
        assertEquals(0, shadowOf(help).getAnimations().size());
    }

    @Test
    public void aWordPositionPastTheLastOpensAndRecordsTheLastWord() throws Exception {
        Activity words = wordList();
        AppRun.tap(((RecyclerView) words.findViewById(R.id.lessonList)).findViewHolderForAdapterPosition(0).itemView);
        // A put_position of 10 lies past the day's words, so the pager clamps it to the last page;
        // that word is recorded as viewed and the toast reads last/last, for example 6/6.
        Activity detail = AppRun.open(AppRun.started(5000).putExtra("put_position", 10));
        ViewPager pager = detail.findViewById(R.id.viewpager);
        int last = pager.getAdapter().getCount() - 1;
        assertEquals(last, pager.getCurrentItem());
        assertEquals("1", new Db_Advance(detail).getAdvanceWordsByItemId(last + 1).getView());
        assertEquals((last + 1) + "/" + (last + 1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDaysQuizzesOfATypeLeaveOtherTypesOut() {
        Db_Part part = new Db_Part(RuntimeEnvironment.getApplication());
        // Marking quiz 2 as type 1 must drop it from the type-0 query for lesson 5, while the
        // others still come back in id order.
        part.database.execSQL("UPDATE quizzes SET type = '1' WHERE id = 2");
        List<Integer> ids = new ArrayList<>();
        for (QuizzesModels quiz : part.getAllQuizzByExamIdAndType(5, 0)) ids.add(quiz.getId());
        assertEquals(Arrays.asList(1, 3, 4, 5, 6), ids);
    }

    @Test
    public void aRecycledWordRowShowsItsOwnWordAfterTheIdiom() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ListOfWordsActivity.class)
                .putExtra("put_examid", 5).putExtra("put_type", 0).putExtra("put_examstitle", "Week 1 , Day 1");
        // The list is built directly from the extras the day row would pass, so no download or
        // menu is needed.
        RecyclerView list = Robolectric.buildActivity(ListOfWordsActivity.class, open).setup().get().findViewById(R.id.lessonList);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        View row = holder.itemView;
        adapter.bindViewHolder(holder, 0);
        // The idiom "break the ice" has no phonetic ("0"): brave's phonetic doesn't stay.
        adapter.bindViewHolder(holder, 5);
        assertEquals("", text(row, R.id.txtPhonetic));
        // Rebinding to "careful" must restore the main title and phonetic as visible, hide the 03
        // variants and reset the white row background.
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtTitle).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtPhonetic).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.txtTitle03).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.txtPhonetic03).getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) row.findViewById(R.id.rootItem).getBackground()).getColor());
        assertEquals("careful", text(row, R.id.txtTitle));
    }

    @Test
    public void smartReviewCountsLocalDaysAcrossAClockChange() {
        TimeZone saved = TimeZone.getDefault();
        // The default time zone is shared by the whole JVM, so it is set to London for this test
        // and put back in the finally block.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            ChildLessonsSmartAdapter days = new ChildLessonsSmartAdapter(screen, new ArrayList<>(), 1);
            // Reviewed at step 1 on 30 March 2024: due on the 31st (the clocks went forward that
            // night), so on 1 April the review is a day late.
            long due = localMidnight(2024, Calendar.MARCH, 30) + 86400;
            assertEquals(0, days.dayLeft(due, localMidnight(2024, Calendar.MARCH, 31)));
            assertEquals(-1, days.dayLeft(due, localMidnight(2024, Calendar.APRIL, 1)));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /** Local midnight of a date in seconds, as the lists compute "today". */
    private static long localMidnight(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        // clear() zeroes the time fields, so set(year, month, day) yields local midnight in the
        // default zone; the result is converted to seconds to match the stored review dates.
        date.clear();
        date.set(year, month, day);
        return date.getTimeInMillis() / 1000;
    }

    @Test
    public void aLessonDownloadIgnoresAnEarlyTapAndReportsAFailedLink() throws Exception {
        Activity lessons = section(R.id.rootMain1100Words);
        String url = "https://content.example/public/uploads/1100/week2.zip";
        String dir = AppUtils.Base_Path(lessons);
        List<Boolean> results = new ArrayList<>();
        // The downloader shows a dialog with a start button; the callback records whether each
        // download succeeded.
        new FaraDownloader(1, lessons, url, dir, "week2.zip").WhenDownloadComplete((dialog, ok, type) -> results.add(ok));
        TextView start = ShadowDialog.getLatestDialog().findViewById(R.id.txtStart);
        // Tapped as soon as the download has started, before it has reported anything.
        assertTrue(AppRun.stepUntil(start::hasOnClickListeners, 10000));
        start.performClick();
        assertTrue(AppRun.idleUntil(() -> results.contains(true), 20000));
        assertTrue(new File(dir, "week2.zip").isFile());

        // The link request cannot connect, then gets another code than "1": both downloaders say so.
        results.clear();
        try (AppRun.Detour down = new AppRun.Detour("", null)) {
            new FaraDownloader(1, lessons, url, dir, "week2.zip").WhenDownloadComplete((dialog, ok, type) -> results.add(ok));
            new MyDownloadManager(1, lessons, url, "week2.zip", dir, results::add);
            assertTrue(AppRun.idleUntil(() -> results.size() == 2, 10000));
        }
        try (AppRun.Detour refused = new AppRun.Detour("", "HTTP/1.1 200 OK\r\nContent-Type: application/json\r\n"
                + "Content-Length: 12\r\nConnection: close\r\n\r\n{\"code\":\"0\"}")) {
            new FaraDownloader(1, lessons, url, dir, "week2.zip").WhenDownloadComplete((dialog, ok, type) -> results.add(ok));
            new MyDownloadManager(1, lessons, url, "week2.zip", dir, results::add);
            assertTrue(AppRun.idleUntil(() -> results.size() == 4, 10000));
        }
        // Both failure modes, no connection and a code other than "1", must reach the callbacks of
        // both downloaders as false.
        assertEquals(Arrays.asList(false, false, false, false), results);
    }

    @Test
    public void aDayWithMoreMediaRowsThanQuizzesStillOpensAndAZipEntryIsReadWhole() throws Exception {
        Activity menu = AppRun.start();
        ContentValues media = new ContentValues();
        media.put("item_id", 9999);
        media.put("lesson_id", 5);
        // An extra media row for lesson 5 with item_id 9999 gives day 1 more media rows than
        // quizzes, yet the week must still open with its four days.
        new Db_Part(menu).database.insert("media", null, media);
        AppRun.tap(menu.findViewById(R.id.rootMain1100Words));
        View week = openWeek(AppRun.follow(5000), 0);
        assertEquals(Arrays.asList("Week 1", "Day 1", "Day 2", "Day 3", "Day 4"), visibleTexts(week));

        // A deflated entry, whose local header gives no size.
        File zip = new File(menu.getCacheDir(), "text.zip");
        // 3000 copies of the 13-character pair joined by single spaces make 41999 bytes, so unzip
        // has to read the entry in more than one pass to return it whole.
        String text = String.join(" ", Collections.nCopies(3000, "brave careful"));
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // The entry is first unpacked with a callback that does nothing, then read back with
        // Decompress.unzip and compared with the text that was written.
        new Decompress(zip.getPath(), new File(menu.getCacheDir(), "text").getPath(), () -> { });
        assertTrue(text.equals(Decompress.unzip(zip.getPath(), "a.txt")));
    }
}
