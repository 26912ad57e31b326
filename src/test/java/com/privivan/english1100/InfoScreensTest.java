package com.privivan.english1100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.activity.ContactUsActivity;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.utils.C;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Agent list, advertisements, FAQ and support, about / share / rate / other apps (jobs 7-10). */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void agentListOpensFromThePayDialog() throws Exception {
        Activity menu = AppRun.start();
        AppRun.tap(menu.findViewById(R.id.rootUpdateToPremium));
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.edtPhoneNumber)).setText("09127000707");
        AppRun.tap(login.findViewById(R.id.button));
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != login, 10000));
        Dialog sms = ShadowDialog.getLatestDialog();
        EditText pin = (EditText) ((ViewGroup) sms.findViewById(R.id.pinview)).getChildAt(0);
        pin.setText(AppRun.server().lastCode("09127000707"));
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != sms && ShadowDialog.getLatestDialog().isShowing(), 10000));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtAgentList));
        Activity agents = AppRun.follow(5000);
        assertTrue(AppRun.idleUntil(() -> texts(agents).contains("Sample Agent"), 10000));
        assertTrue(texts(agents).containsAll(List.of("لیست نمایندگان", "نمایندگی نمونه", "agent@example.com")));
    }

    @Test
    public void advertisementsShowCountListDetailsAndShare() throws Exception {
        Activity menu = AppRun.start();
        TextView badge = menu.findViewById(R.id.txtAdvertisementCount);
        assertTrue(AppRun.idleUntil(() -> badge.getText().toString().equals("2"), 10000));
        AppRun.tap(menu.findViewById(R.id.rootAdvertisement));
        Activity list = AppRun.follow(5000);
        RecyclerView rows = list.findViewById(R.id.recyclerAdvertisement);
        assertTrue(AppRun.idleUntil(() -> rows.getChildCount() == 2, 10000));
        assertTrue(texts(list).contains("دوره تازه مکالمه انگلیسی منتشر شد."));
        AppRun.tap(rows.getChildAt(1).findViewById(R.id.btnShareLink));
        assertNull("an advert without a link shares nothing", started(0));
        AppRun.tap(rows.getChildAt(0).findViewById(R.id.btnShareLink));
        assertEquals("دوره مکالمه: https://example.com/course", sharedText(started(0)));
        AppRun.tap(rows.getChildAt(0).findViewById(R.id.txtMore));
        Activity details = AppRun.follow(5000);
        View share = details.findViewById(R.id.btnShare);
        assertTrue(AppRun.idleUntil(() -> share.getVisibility() == View.VISIBLE, 10000));
        String text = "دوره تازه مکالمه انگلیسی با گفتگوهای روزمره، تلفظ و تمرین شنیداری منتشر شد.";
        assertTrue(texts(details).containsAll(List.of("دوره مکالمه", text)));
        AppRun.tap(share);
        assertEquals(text, sharedText(started(0)));
    }

    @Test
    public void faqAnswersOpenAndCloseOnTap() throws Exception {
        Activity menu = AppRun.start();
        AppRun.tap(menu.findViewById(R.id.rootAnyQuestion));
        Activity faq = AppRun.follow(5000);
        RecyclerView rows = faq.findViewById(R.id.recyQuestion);
        assertTrue(AppRun.idleUntil(() -> rows.getChildCount() == 4, 10000));
        assertTrue(texts(faq).contains("چگونه وارد حساب کاربری شوم؟"));
        TextView answer = rows.getChildAt(0).findViewById(R.id.txtAnswer);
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
        assertEquals("https://t.me/example_support", started(10000).getDataString());
        AppRun.tap(faq.findViewById(R.id.rootWhatsApp));
        assertTrue(AppRun.idleUntil(() -> "اپلیکیشن واست آپ را نصب کنید".equals(ShadowToast.getTextOfLatestToast()), 10000));
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(faq.getPackageManager()).installPackage(whatsApp);
        AppRun.tap(faq.findViewById(R.id.rootWhatsApp));
        assertEquals("http://api.whatsapp.com/send?phone=989000000000", started(10000).getDataString());

        shadowOf(menu.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppRun.tap(menu.findViewById(R.id.rootAnyQuestion));
        assertEquals("دسترسی به اینترنت خود را چک کنید", ShadowToast.getTextOfLatestToast());
        assertNull(started(0));
    }

    @Test
    public void supportNumberGetsTheContactSupportDialog() throws Exception {
        Activity menu = AppRun.start();
        DatumUser user = new DatumUser();
        user.setId(1);
        user.setMobile(C.number);
        new Db_Others(menu).addToMKUT(user);
        AppRun.tap(menu.findViewById(R.id.rootUpdateToPremium));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.visibleTexts(dialog.getWindow().getDecorView()).contains("Contact support"));
        AppRun.tap(dialog.findViewById(R.id.btnCall));
        assertEquals("https://wa.me/" + C.number, started(0).getDataString());
        AppRun.tap(dialog.findViewById(R.id.btnCancel));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutContactShareRateAndOtherApps() throws Exception {
        Activity menu = AppRun.start();
        AppRun.tap(menu.findViewById(R.id.rootAboutUs));
        assertTrue(texts(AppRun.follow(5000)).containsAll(List.of("درباره ما", "English 1100", "Version 2.0")));
        AppRun.tap(menu.findViewById(R.id.rootContactUs));
        assertEquals(ContactUsActivity.class, AppRun.follow(5000).getClass());
        String storeLink = "https://play.google.com/store/apps/details?id=com.privivan.english1100";
        AppRun.tap(menu.findViewById(R.id.rootShareApp));
        assertTrue(sharedText(started(10000)).endsWith(storeLink));
        AppRun.tap(menu.findViewById(R.id.rootOthersApp));
        assertEquals(storeLink, started(10000).getDataString());
        AppRun.tap(menu.findViewById(R.id.rootRateApp));
        assertEquals("market://details?id=com.privivan.english1100", started(0).getDataString());
        AppRun.tap(menu.findViewById(R.id.btnInsta));
        assertEquals("https://instagram.com/sample_publisher", started(0).getDataString());
    }


    static List<String> texts(Activity activity) {
        return AppRun.visibleTexts(activity.getWindow().getDecorView());
    }

    /** The next activity intent the app starts within the time, or null. */
    private static Intent started(long millis) throws InterruptedException {
        Intent[] next = new Intent[1];
        AppRun.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    private static String sharedText(Intent chooser) {
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }
}
