package com.privivan.english1100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.goodiebag.pinview.Pinview;
import com.privivan.english1100.activity.Main2Activity;
import com.privivan.english1100.activity.ShoppingManager;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.utils.A;
import com.privivan.english1100.utils.C;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** Login (SMS in Iran, e-mail elsewhere), profile, buying packages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {


    private static Dialog nextDialog(Dialog previous) throws InterruptedException {
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing(), 5000);
        return ShadowDialog.getLatestDialog();
    }

    private static void awaitToast(String text) throws InterruptedException {
        assertTrue(text, AppRun.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
        ShadowToast.reset();
    }

    private static void typePin(Dialog dialog, String code) {
        Pinview pin = dialog.findViewById(R.id.pinview);
        ((EditText) pin.getChildAt(0)).setText(code);
    }

    private static String wrong(String code) {
        return code.equals("1111") ? "2222" : "1111";
    }

    private static void type(Dialog dialog, int field, String text) {
        ((TextView) dialog.findViewById(field)).setText(text);
    }

    private static StubServer.Request lastRequest() throws Exception {
        List<StubServer.Request> all = AppRun.server().requests();
        return all.get(all.size() - 1);
    }

    /** How many requests for this path the server received after the marked one. */
    private static long sentSince(StubServer.Request mark, String path) throws Exception {
        List<StubServer.Request> all = AppRun.server().requests();
        return all.subList(all.indexOf(mark) + 1, all.size()).stream().filter(r -> r.path.equals(path)).count();
    }

    /** Opens the login dialog from a drawer entry and sends the number (country: picker row). */
    private static Dialog sendNumber(Activity main, int entry, int country, String phone) throws Exception {
        AppRun.tap(main.findViewById(entry));
        Dialog login = nextDialog(null);
        ((Spinner) login.findViewById(R.id.ccp)).setSelection(country);
        type(login, R.id.edtPhoneNumber, phone);
        login.findViewById(R.id.button).performClick();
        return login;
    }

    /** Logs in from the drawer's premium row, which then opens the pay dialog. */
    private static Dialog payDialog(Activity main, String phone) throws Exception {
        AppRun.login(main.findViewById(R.id.rootUpdateToPremium), phone);
        return AppRun.dialogWith(R.id.rootBtnPack01);
    }

    @Test
    public void smsLoginStoresTheUserAndShowsItInTheHeader() throws Exception {
        Activity main = AppRun.start();
        DatumUser user = AppRun.login(main.findViewById(R.id.imageView), "09120000401");
        assertEquals(AppRun.server().userId("09120000401"), user.getId());
        assertEquals("ویرایش پروفایل", Main2Activity.txtName.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rootProfile).getVisibility());
    }

    @Test
    public void phoneChecksAndAWrongSmsCodeAreRefused() throws Exception {
        StubServer server = AppRun.server();
        Activity main = AppRun.start();
        StubServer.Request mark = lastRequest();
        Dialog login = sendNumber(main, R.id.imageView, 0, "0912000");
        awaitToast("تعداد ارقام وارد شده صحیح نیست");
        type(login, R.id.edtPhoneNumber, "08120000402");
        login.findViewById(R.id.button).performClick();
        awaitToast("شماره تلفن اشتباه است");
        assertEquals(0, sentSince(mark, "/api/v1/login"));

        type(login, R.id.edtPhoneNumber, "09120000402");
        login.findViewById(R.id.button).performClick();
        typePin(nextDialog(login), wrong(server.lastCode("09120000402")));
        awaitToast("کد فعالسازی معتبر نیست!");
        assertEquals(0, new Db_Others(main).getMKUT().getId());
    }

    @Test
    public void outsideIranTheCodeGoesByEmailAndTheBundleIsOffered() throws Exception {
        StubServer server = AppRun.server();
        Activity main = AppRun.start();
        Dialog ask = nextDialog(sendNumber(main, R.id.rootUpdateToPremium, 3, "7700900403"));
        type(ask, R.id.edtParam, "someone@example.com");
        ask.findViewById(R.id.btnYes).performClick();
        Dialog pin = nextDialog(ask);
        String code = server.lastCode("7700900403");
        StubServer.Request mark = lastRequest();
        typePin(pin, wrong(code));
        awaitToast("کد فعالسازی معتبر نیست!");
        // The pin dialog's OK checks the e-mail code too, not an SMS code.
        pin.findViewById(R.id.button02).performClick();
        awaitToast("کد فعالسازی معتبر نیست!");
        assertEquals(2, sentSince(mark, "/api/v1/verifyEmail"));
        assertEquals(0, sentSince(mark, "/api/v1/verify"));

        typePin(pin, code);
        Dialog offer = nextDialog(pin);
        assertEquals("someone@example.com", new Db_Others(main).getMKUT().getEmail());
        assertEquals("someone@example.com", ((TextView) main.findViewById(R.id.txtEmail)).getText().toString());
        AppRun.idleUntil(() -> AppRun.visibleTexts(offer.getWindow().getDecorView()).contains("250000 دلار "), 5000);
        assertTrue(AppRun.visibleTexts(offer.getWindow().getDecorView()).contains("250000 دلار "));
        assertNotNull(((ImageView) offer.findViewById(R.id.imgClose)).getDrawable());
        offer.findViewById(R.id.imgClose).performClick();
        assertFalse(offer.isShowing());
    }

    @Test
    public void profileChecksAndSavesNameAndEmailAndChangeDeviceSignsOut() throws Exception {
        Activity main = AppRun.start();
        AppRun.login(main.findViewById(R.id.imageView), "09120000501");
        AppRun.tap(main.findViewById(R.id.imageView));
        Activity profile = AppRun.follow(1000);
        TextView name = profile.findViewById(R.id.edtFullName);
        TextView email = profile.findViewById(R.id.edtEmail);
        name.setText("ab");
        profile.findViewById(R.id.btnConfig).performClick();
        awaitToast("نام کاربری باید بیش از سه کاراکتر باشد");
        name.setText("Sara Ahmadi");
        email.setText("sara.example.com");
        profile.findViewById(R.id.btnConfig).performClick();
        awaitToast("ایمیل نا معتبر است");
        email.setText("sara@example.com");
        profile.findViewById(R.id.btnConfig).performClick();
        assertTrue(AppRun.idleUntil(profile::isFinishing, 5000));
        assertEquals("Sara Ahmadi", Main2Activity.txtName.getText().toString());
        assertEquals("sara@example.com", new Db_Others(main).getMKUT().getEmail());

        AppRun.tap(main.findViewById(R.id.imageView));
        Activity again = AppRun.follow(1000);
        again.findViewById(R.id.txtExit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.idleUntil(again::isFinishing, 5000));
        assertEquals(0, new Db_Others(main).getMKUT().getId());
        assertEquals("کاربر مهمان", Main2Activity.txtName.getText().toString());
    }

    @Test
    public void chosenPackagesOpenThePaymentPage() throws Exception {
        Activity main = AppRun.start();
        Dialog pay = payDialog(main, "09120000601");
        View root = pay.getWindow().getDecorView();
        AppRun.idleUntil(() -> AppRun.visibleTexts(root).contains("بخش اول: درس های ۱ تا ۱۶"), 5000);
        assertTrue(AppRun.visibleTexts(root).contains("250,000 تومان"));
        pay.findViewById(R.id.rootBtnPack01).performClick();
        pay.findViewById(R.id.rootBtnPack02).performClick();
        assertTrue(AppRun.visibleTexts(root).contains("جمع کل :(180,000) تومان "));
        pay.findViewById(R.id.btnOk).performClick();
        int id = AppRun.server().userId("09120000601");
        assertEquals("https://api.shop.example/api/v1/payment/" + id + "/1/1/0/0/0/0/bank/0",
                shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void cartRulesKeepTheBundleAloneAndTheReviewPackWithOthers() throws Exception {
        Activity main = AppRun.start();
        Dialog pay = payDialog(main, "09120000602");
        TextView counter = pay.findViewById(R.id.txtCounter);
        pay.findViewById(R.id.btnOk).performClick();
        awaitToast("لطفا یک بسته انتخاب کنید");
        pay.findViewById(R.id.rootBtnPack04).performClick();
        awaitToast("پکیج مرور هوشمند به تنهایی قابل خرید نیست");
        assertEquals(View.GONE, counter.getVisibility());

        pay.findViewById(R.id.rootBtnPack01).performClick();
        pay.findViewById(R.id.rootBtnPack02).performClick();
        pay.findViewById(R.id.rootBtnPack05).performClick();
        assertEquals("1", counter.getText().toString());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.imgTick05).getVisibility());
        assertNotNull(((ImageView) pay.findViewById(R.id.imgTick05)).getDrawable());
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.imgTick01).getVisibility());
        pay.findViewById(R.id.rootBtnPack03).performClick();
        pay.findViewById(R.id.rootBtnPack04).performClick();
        assertEquals("2", counter.getText().toString());
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.imgTick05).getVisibility());
        pay.findViewById(R.id.btnCancel).performClick();
        assertFalse(pay.isShowing());
    }

    @Test
    public void couponsAreCheckedAndTakenOffTheTotal() throws Exception {
        StubServer server = AppRun.server();
        server.addCoupon("OFF15A", 15);
        server.addCoupon("FREE100A", 100, 1, 2);
        Activity main = AppRun.start();
        Dialog pay = payDialog(main, "09120000603");
        StubServer.Request mark = lastRequest();
        View root = pay.getWindow().getDecorView();
        pay.findViewById(R.id.rootBtnPack01).performClick();
        pay.findViewById(R.id.rootBtnPack02).performClick();
        pay.findViewById(R.id.txtCoupon).performClick();
        type(pay, R.id.inputCoupon, "ab");
        pay.findViewById(R.id.btnSubmit).performClick();
        awaitToast("کد تخفیف معتبر نیست");
        assertEquals(0, sentSince(mark, "/api/v1/getCopounPercent"));

        type(pay, R.id.inputCoupon, "OFF15A");
        pay.findViewById(R.id.btnSubmit).performClick();
        awaitToast("تخفیف 15 درصد اعمال شد");
        assertTrue(AppRun.visibleTexts(root).contains("جمع کل :(153,000) تومان "));

        type(pay, R.id.inputCoupon, "FREE100A");
        pay.findViewById(R.id.btnSubmit).performClick();
        awaitToast("تخفیف 100 درصد اعمال شد");
        assertTrue(AppRun.visibleTexts(root).contains("جمع کل :(0) تومان "));
        pay.findViewById(R.id.btnOk).performClick();
        awaitToast("بسته ها با موفقیت فعال شدند");
        DatumUser user = new Db_Others(main).getMKUT();
        assertEquals("1", user.getPackage2());
        assertEquals("0", user.getPackage3());
        assertFalse(pay.isShowing());
    }

    @Test
    public void thePurchaseGateAndOwnedCardsFollowTheServer() throws Exception {
        StubServer server = AppRun.server();
        Activity main = AppRun.start();
        payDialog(main, "09120000604");
        DatumUser user = new Db_Others(main).getMKUT();
        assertTrue(C.isTrueReading(user, 1, 2));
        assertFalse(C.isTrueReading(user, 1, 3));

        server.setPackage(user.getId(), 1, "1");
        main = AppRun.start();
        user = new Db_Others(main).getMKUT();
        assertTrue(C.isTrueReading(user, 1, 15));
        assertFalse(C.isTrueReading(user, 2, 15));
        assertFalse(C.isTrueReading(user, 1, 16));
        Dialog before = ShadowDialog.getLatestDialog();
        AppRun.tap(main.findViewById(R.id.rootUpdateToPremium));
        Dialog pay = nextDialog(before);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rootDisablePack01).getVisibility());
        assertFalse(pay.findViewById(R.id.rootBtnPack01).isEnabled());
        assertEquals(View.GONE, pay.findViewById(R.id.rootBtnPack05).getVisibility());
        pay.findViewById(R.id.rootBtnPack04).performClick();
        assertEquals("1", ((TextView) pay.findViewById(R.id.txtCounter)).getText().toString());
    }

    @Test
    public void theLessonPurchaseLinkEndsWithItsId() throws Exception {
        Activity main = AppRun.start();
        new ShoppingManager(main, List.of(1, 3), "77");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shadowOf(main.getApplication()).getNextStartedActivity().getDataString().endsWith("/1/0/3/0/0/77"));
    }

    @Test
    public void theFirstOpenOfTheUserStoreKeepsTheSignedInUser() {
        Db_Others others = new Db_Others(RuntimeEnvironment.getApplication());
        DatumUser user = new DatumUser();
        user.setId(7);
        others.addToMKUT(user);
        assertEquals(7, new Db_Others(RuntimeEnvironment.getApplication()).getMKUT().getId());
    }

    @Test
    public void inEnglishTheResendCountdownLeadsWithTheTime() throws Exception {
        Activity main = AppRun.start();
        A.setString(main, "language", "english");
        sendNumber(main, R.id.imageView, 0, "09120000701");
        Dialog pin = AppRun.dialogWith(R.id.pinview);
        View resend = pin.findViewById(R.id.rootReSendCode);
        assertTrue(AppRun.idleUntil(() -> AppRun.visibleTexts(resend).size() == 3, 5000));
        String shown = String.join("", AppRun.visibleTexts(resend));
        assertTrue(shown, shown.matches(" 00:5\\d Seconds to resend code"));
    }
}
