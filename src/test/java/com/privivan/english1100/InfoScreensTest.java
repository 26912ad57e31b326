/*
 * Drives the app from its main menu through the information screens with Robolectric and the
 * AppRun helpers, checking what each screen shows and which intent each tap fires. Every test
 * begins with AppRun.start(), taps a menu row or button, and then either takes the screen that
 * opened with AppRun.follow or reads the fired intent with AppRun.started. A timeout of 0 is used
 * where the intent must already have been fired, and a null result means nothing was started.
 * Share actions fire choosers, so sharedText unwraps the inner intent to reach the shared text.
 */
package com.privivan.english1100;

import static com.privivan.english1100.AppRun.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.activity.ContactUsActivity;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.utils.C;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Agent list, advertisements, FAQ and support, about / share / rate / other apps. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void agentListOpensFromThePayDialog() throws Exception {
        Activity menu = AppRun.start();
        // Logging in from the premium row leaves a dialog on screen, and the test expects it to
        // hold the agent-list link.
        AppRun.login(menu.findViewById(R.id.rootUpdateToPremium), "09127000707");
        AppRun.tap(AppRun.dialogWith(R.id.txtAgentList).findViewById(R.id.txtAgentList));
        Activity agents = AppRun.follow(5000);
        // The agent list fills in after the screen opens, so the test idles up to 10 s for the
        // sample agent's name before it checks the title and the rest of the row.
        assertTrue(AppRun.idleUntil(() -> visibleTexts(agents).contains("Sample Agent"), 10000));
        assertTrue(visibleTexts(agents).containsAll(List.of("لیست نمایندگان", "نمایندگی نمونه", "agent@example.com")));
    }

    @Test
    public void advertisementsShowCountListDetailsAndShare() throws Exception {
        Activity menu = AppRun.start();
        TextView badge = menu.findViewById(R.id.txtAdvertisementCount);
        // The badge is filled in after the menu appears, so the test waits for it; its value "2"
        // matches the two rows the advert list then shows.
        assertTrue(AppRun.idleUntil(() -> badge.getText().toString().equals("2"), 10000));
        AppRun.tap(menu.findViewById(R.id.rootAdvertisement));
        Activity list = AppRun.follow(5000);
        RecyclerView rows = list.findViewById(R.id.recyclerList);
        // The rows arrive asynchronously, so the test waits until the RecyclerView has laid out
        // both of them.
        assertTrue(AppRun.idleUntil(() -> rows.getChildCount() == 2, 10000));
        assertTrue(visibleTexts(list).contains("دوره تازه مکالمه انگلیسی منتشر شد."));
        AppRun.tap(rows.getChildAt(1).findViewById(R.id.btnShareLink));
        // The second advert has no link, so tapping its share button must start no activity at
        // all.
        assertNull("an advert without a link shares nothing", AppRun.started(0));
        AppRun.tap(rows.getChildAt(0).findViewById(R.id.btnShareLink));
        // The first advert shares its title, a colon and its link, wrapped in a chooser intent.
        assertEquals("دوره مکالمه: https://example.com/course", sharedText(AppRun.started(0)));
        AppRun.tap(rows.getChildAt(0).findViewById(R.id.txtMore));
        Activity details = AppRun.follow(5000);
        View share = details.findViewById(R.id.btnShare);
        // The details screen shows its share button only once the advert has loaded, so waiting on
        // its visibility also ensures the texts below are in place.
        assertTrue(AppRun.idleUntil(() -> share.getVisibility() == View.VISIBLE, 10000));
        String text = "دوره تازه مکالمه انگلیسی با گفتگوهای روزمره، تلفظ و تمرین شنیداری منتشر شد.";
        assertTrue(visibleTexts(details).containsAll(List.of("دوره مکالمه", text)));
        AppRun.tap(share);
        // On the details screen, share sends the full body text alone, with no title or link.
        assertEquals(text, sharedText(AppRun.started(0)));
    }

    @Test
    public void faqAnswersOpenAndCloseOnTap() throws Exception {
        Activity menu = AppRun.start();
        AppRun.tap(menu.findViewById(R.id.rootAnyQuestion));
        Activity faq = AppRun.follow(5000);
        RecyclerView rows = faq.findViewById(R.id.recyQuestion);
        assertTrue(AppRun.idleUntil(() -> rows.getChildCount() == 4, 10000));
        assertTrue(visibleTexts(faq).contains("چگونه وارد حساب کاربری شوم؟"));
        TextView answer = rows.getChildAt(0).findViewById(R.id.txtAnswer);
        // Answers start hidden; each tap on the row toggles the answer of that same row.
        assertEquals(View.GONE, answer.getVisibility());
        AppRun.tap(rows.getChildAt(0));
        assertEquals(View.VISIBLE, answer.getVisibility());
        AppRun.tap(rows.getChildAt(0));
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void supportRowsOpenTheirOwnChannelsAndOfflineFaqSaysSo() throws Exception {
        Activity menu = AppRun.start();
        AppRun.tap(menu.findViewById(R.id.rootAnyQuestion));
        Activity faq = AppRun.follow(5000);
        AppRun.tap(faq.findViewById(R.id.rootTelegram));
        // The first support channel opens its link as a view intent that carries the URL as its
        // data.
        assertEquals("https://t.me/example_support", AppRun.started(10000).getDataString());
        AppRun.tap(faq.findViewById(R.id.rootWhatsApp));
        // With no app under com.whatsapp installed, the WhatsApp row only shows an install toast;
        // once the shadow package manager lists that package, the same row opens the send link
        // with the support number.
        assertTrue(AppRun.idleUntil(() -> "اپلیکیشن واست آپ را نصب کنید".equals(ShadowToast.getTextOfLatestToast()), 10000));
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(faq.getPackageManager()).installPackage(whatsApp);
        AppRun.tap(faq.findViewById(R.id.rootWhatsApp));
        assertEquals("http://api.whatsapp.com/send?phone=989000000000", AppRun.started(10000).getDataString());

        // Clearing the active network makes the FAQ row on the menu refuse to open: it shows the
        // connection toast and starts nothing.
        shadowOf(menu.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppRun.tap(menu.findViewById(R.id.rootAnyQuestion));
        assertEquals("دسترسی به اینترنت خود را چک کنید", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.started(0));
    }

    @Test
    public void supportNumberGetsTheContactSupportDialog() throws Exception {
        Activity menu = AppRun.start();
        // Storing a user whose mobile equals C.number in the local user table makes the premium
        // row open a dialog titled "Contact support".
        DatumUser user = new DatumUser();
        user.setId(1);
        user.setMobile(C.number);
        new Db_Others(menu).addToMKUT(user);
        AppRun.tap(menu.findViewById(R.id.rootUpdateToPremium));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog).contains("Contact support"));
        AppRun.tap(dialog.findViewById(R.id.btnCall));
        // The call button opens a wa.me link built from that same C.number.
        assertEquals("https://wa.me/" + C.number, AppRun.started(0).getDataString());
        AppRun.tap(dialog.findViewById(R.id.btnCancel));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutContactShareRateAndOtherApps() throws Exception {
        Activity menu = AppRun.start();
        AppRun.tap(menu.findViewById(R.id.rootAboutUs));
        // The about screen must show its title, the app name and the version text.
        assertTrue(visibleTexts(AppRun.follow(5000)).containsAll(List.of("درباره ما", "English 1100", "Version 2.0")));
        AppRun.tap(menu.findViewById(R.id.rootContactUs));
        assertEquals(ContactUsActivity.class, AppRun.follow(5000).getClass());
        String storeLink = "https://play.google.com/store/apps/details?id=com.privivan.english1100";
        AppRun.tap(menu.findViewById(R.id.rootShareApp));
        // Only the end of the shared text is pinned down: it must finish with the store link,
        // whatever text comes before it.
        assertTrue(sharedText(AppRun.started(10000)).endsWith(storeLink));
        AppRun.tap(menu.findViewById(R.id.rootOthersApp));
        assertEquals(storeLink, AppRun.started(10000).getDataString());
        AppRun.tap(menu.findViewById(R.id.rootRateApp));
        // Rating goes through the market: scheme, while the other-apps row opens the web store
        // link.
        assertEquals("market://details?id=com.privivan.english1100", AppRun.started(0).getDataString());
        AppRun.tap(menu.findViewById(R.id.btnInsta));
        assertEquals("https://instagram.com/sample_publisher", AppRun.started(0).getDataString());
    }


    /**
     * Reads the text from the intent that a chooser wraps under EXTRA_INTENT; it throws a
     * NullPointerException if the given intent carries no wrapped intent.
     */
    private static String sharedText(Intent chooser) {
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aRecycledFaqRowShowsItsQuestionClosed() throws Exception {
        Activity menu = AppRun.start();
        AppRun.tap(menu.findViewById(R.id.rootAnyQuestion));
        Activity faq = AppRun.follow(5000);
        RecyclerView rows = faq.findViewById(R.id.recyQuestion);
        assertTrue(AppRun.idleUntil(() -> rows.getChildCount() == 4, 10000));
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Creating a holder outside the list and binding it to two positions in turn imitates
        // RecyclerView reusing one row view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        View row = holder.itemView;
        adapter.bindViewHolder(holder, 0);
        // The answer is opened while the row shows question 0; rebinding the same view to question
        // 1 must close it again, with the arrow unrotated, black question text and a white
        // background, so no open state leaks into the reused row.
        AppRun.tap(row);
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtAnswer).getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, row.findViewById(R.id.txtAnswer).getVisibility());
        assertEquals(0f, row.findViewById(R.id.imgDown).getRotation(), 0f);
        assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.txtQuestion)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) row.getBackground()).getColor());
    }
}
