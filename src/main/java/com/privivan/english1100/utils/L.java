/*
 * Supplies UI labels, messages and dialog texts as static methods, plus helpers that set typefaces
 * on TextViews. Each method calls A.getString with the key "language" and "persian" as its third
 * argument. It returns the Persian text only when that result equals "persian" exactly, so any
 * other value, including a differently cased spelling, yields the English text. Nothing is cached,
 * so the choice is re-evaluated on every call and the next lookup after the stored value changes
 * already reflects it. The font helpers make the same test to choose between the IRANSansWeb and
 * Montserrat asset paths declared at the top.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.privivan.english1100.R;

/**
 * Holds only static members and no instance state. Every method uses its Activity or Context
 * argument only to pass it to A.getString, to reach getAssets for fonts, or, in one method, to
 * reach getResources.
 */
public class L {


    /**
     * Paths relative to the assets root, passed to Typeface.createFromAsset. The IRANSansWeb pair
     * serves the Persian branch of both font helpers, so moving or renaming these .ttf files means
     * updating these constants.
     */
    public static final String IRANSansWeb_Medium="font/IRANSansWeb_Medium.ttf";
    public static final String IRANSansWeb_Bold="font/IRANSansWeb_Bold.ttf";

    /**
     * The Montserrat pair serves the English branch. setFonts applies the bold face to every view
     * it is given, while setFontsIntro uses bold only for the title and medium for the body.
     */
    public static final String Montserrat_Bold="font/Montserrat-Bold.ttf";
    public static final String Montserrat_Medium="font/Montserrat-Medium.ttf";

    /**
     * This is the template every string method below repeats. The literal "persian" sits on the
     * right of equals, so a null result from A.getString would throw NullPointerException instead
     * of falling through to English. This class has no shared lookup table, so a new string means
     * copying this shape with both texts.
     */
    public static String Cancel(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "انصراف";
        }
        else {
            return "Cancel";
        }
    }

    public static String JaiGozin(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "جایگزین شود";
        }
        else {
            return "No";
        }
    }
    public static String DarNazarGerefteNashavad(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "درنظر گرفته نشود";
        }
        else {
            return "Yes";
        }
    }
    /**
     * No, Ok and Yes return plain strings. Text already placed on a view therefore keeps the
     * language that was current at the call, and only a new call picks up a changed setting.
     */
    public static String No(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "خیر";
        }
        else {
            return "No";
        }
    }
    public static String Ok(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "تایید";
        }
        else {
            return "Ok";
        }
    }
    public static String Yes(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "بله";
        }
        else {
            return "Yes";
        }
    }
    /**
     * Casing is fixed in the English literals rather than applied later. HISTORY, RESULT, RETRY,
     * SOUND and ACCENT come back upper case, while Preferences, Correct Answers and the rest keep
     * mixed case.
     */
    public static String HISTORY(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "تاریخچه";
        }
        else {
            return "HISTORY";
        }
    }
    public static String Notification(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "اعلان مرور هوشمند";
        }
        else {
            return "NOTIFICATION";
        }
    }
    public static String RESULT(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "نتیجه";
        }
        else {
            return "RESULT";
        }
    }
    public static String RETRY(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "امتحان مجدد";
        }
        else {
            return "RETRY";
        }
    }
    public static String Sound(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "صداها";
        }
        else {
            return "SOUND";
        }
    }
    public static String CorrectAnswers(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "پاسخ صحیح";
        }
        else {
            return "Correct Answers";
        }
    }
    public static String SELECTLANGUAGE(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "انتخاب زبان";
        }
        else {
            return "SELECT LANGUAGE";
        }
    }
    public static String Preference(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "تنظیمات";
        }
        else {
            return "Preferences";
        }
    }
    public static String Accent(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "لهجه";
        }
        else {
            return "ACCENT";
        }
    }


    public static String UpdateToPremium(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "ارتقاع به نسخه کامل";
        }
        else {
            return "Update To Premium";
        }
    }
    public static String agentListPayPal(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "لیست نمایندگان";
        }
        else {
            return "Agent List";
        }
    }
    public static String AboutUs(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "درباره ما";
        }
        else {
            return "About Us";
        }
    }
    public static String Advertisement(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "اسپانسرینگ و تبلیغات";
        }
        else {
            return "sponsoring & advertising";
        }
    }
    public static String ShareApp(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "اشتراک با دوستان";
        }
        else {
            return "Share with Friends";
        }
    }
    public static String RateApp(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "ارسال نظر در گوگل پلی";
        }
        else {
            return "Rate this App";
        }
    }
    public static String Favorites(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "علاقه مندی ها";
        }
        else {
            return "Favorites";
        }
    }
    public static String DeleteReviewHistory(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "پاک کردن تاریخچه مرور";
        }
        else {
            return "Delete Review History";
        }
    }
    public static String DeleteVideoWeeks(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "آزاد کردن فضا";
        }
        else {
            return "Free Space";
        }
    }
    public static String deleteLessonsFolder(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "پاک کردن فایل دروس";
        }
        else {
            return "Delete lessons";
        }
    }

    public static String DeleteLessons(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "پاک کردن فایل هر درس";
        }
        else {
            return "Delete Lessons Folder";
        }
    }

    /**
     * DeleteVideoWeeks and DeleteLessons0 both return a free-space label and differ only in
     * wording: "Free Space" against "Free up Space" in English. Choose by the exact text wanted on
     * screen.
     */
    public static String DeleteLessons0(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "آزادسازی فضا";
        }
        else {
            return "Free up Space";
        }
    }
    public static String PleaseWait(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "لطفا منتظر بمانید..";
        }
        else {
            return "Please Wait...";
        }
    }
    public static String go(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "برو";
        }
        else {
            return "Go";
        }
    }
    public static String YourDefaultAccent(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "لهجه تلفظ پیش فرض";
        }
        else {
            return "Your Default Accent";
        }
    }
    public static String Exit(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "خروج";
        }
        else {
            return "Exit";
        }
    }
    public static String SendAgain(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "ارسال مجدد کد";
        }
        else {
            return "Resend";
        }
    }
    public static String btnSendCodeByEmail(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "ارسال کد از طریق ایمیل";
        }
        else {
            return "Send by email";
        }
    }
    public static String CouponCode(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "کد فعالسازی را وارد کنید";
        }
        else {
            return "Enter activation code";
        }
    }
    public static String SubmitCode(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "ثبت کد";
        }
        else {
            return "Activate";
        }
    }

    public static String TaidShomareh2(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "ایمیل ارسال شد";
        }
        else {
            return "Email is sent";
        }
    }

    public static String TaidShomareh(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "تایید شماره";
        }
        else {
            return "Verify";
        }
    }
    public static String exitUser(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "خروج از حساب کاربری - تعویض دستگاه";
        }
        else {
            return "Exit profile - Change device";
        }
    }
    public static String showFileLists(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "فایلهای یافت نشده";
        }
        else {
            return "فایلهای یافت نشده";
        }
    }

    public static String VeriFyIsNotOk(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "کد فعالسازی معتبر نیست!";
        }
        else {
            return "Verification code is false";
        }
    }
    public static String Profile(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "پروفایل";
        }
        else {
            return "Profile";
        }
    }
    public static String LessonReviewReminder(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "تنظیم ساعت یاد آوری مرور";
        }
        else {
            return "Lesson Review Reminder";
        }
    }

    /**
     * There are five separate methods, one per review level, instead of one method taking a
     * number. A caller holding a level index must map 1 through 5 onto them itself, and no method
     * exists for any other level.
     */
    public static String Level1Review(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "مرحله اول مرور";
        }
        else {
            return "Level 1 Review";
        }
    }
    public static String Level2Review(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "مرحله دوم مرور";
        }
        else {
            return "Level 2 Review";
        }
    }
    public static String Level3Review(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "مرحله سوم مرور";
        }
        else {
            return "Level 3 Review";
        }
    }
    public static String Level4Review(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "مرحله چهارم مرور";
        }
        else {
            return "Level 4 Review";
        }
    }
    public static String Level5Review(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "مرحله پنجم مرور";
        }
        else {
            return "Level 5 Review";
        }
    }


    /**
     * Contact is joined by plain string concatenation, so a null argument becomes the text "null".
     * In Persian the value sits mid-sentence after a line break; in English it ends the text. For
     * example, Contact "C" in English gives "Enter the verification code sent to\nC".
     */
    public static String SendCodeContent(Activity activity,String Contact){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "کدی که تا لحظاتی دیگر برای شماره \n"+Contact+" ارسال می شود را وارد کنید";
        }
        else {
            return "Enter the verification code sent to\n"+Contact;
        }
    }
    /**
     * For the same argument, the English output is identical to SendCodeContent's. Only the
     * Persian sentence differs, with a line break after the address as well as before it.
     */
    public static String SendCodeContentToEmail(Activity activity,String email){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "کد تایید ارسال شده به ایمیل \n"+email+"\n را وارد کنید.";
        }
        else {
            return "Enter the verification code sent to\n"+email;
        }
    }

    /**
     * getEmailTitle0 and getEmailTitle1 are separate strings. Their English text reads as a prompt
     * for the address followed by a note that the code will be sent there.
     */
    public static String getEmailTitle0(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "لطفا ایمیل خود را وارد کنید";
        }
        else {
            return "Please enter your email address";
        }
    }
    public static String getEmailTitle1(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "کد تایید به ایمیل شما ارسال میشود";
        }
        else {
            return "verification code will be sent to your address";
        }
    }

    /**
     * second is a preformatted string, not a number, so digits and padding are up to the caller.
     * For example, "45" gives "45 Seconds to resend code" in English, while the Persian sentence
     * puts it in the middle. TimerSendPrev and TimerSendlast split this same sentence around the
     * number.
     */
    public static String TimerSend(Activity activity, String second){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "برای ارسال مجدد کد "+second+" ثانیه صبر کنید";
        }
        else {
            return second+" Seconds to resend code";
        }
    }
    /**
     * This is the text that goes before a separately supplied number. TimerSendlast is the text
     * that goes after it. Each piece carries its own surrounding spaces, so the caller adds none
     * between piece and number. In either language, prev + "30" + last reads like TimerSend with
     * "30", with doubled spaces in Persian and a leading space in English.
     */
    public static String TimerSendPrev(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "برای ارسال مجدد کد  ";
        }
        else {
            return " ";
        }
    }
    /**
     * In English the number leads, so this carries the whole sentence and TimerSendPrev only a
     * single space.
     */
    public static String TimerSendlast(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "  ثانیه صبر کنید";
        }
        else {
            return " Seconds to resend code";
        }
    }



    public static String AutomaticWordPronunciation(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "پخش اتوماتیک تلفظ";
        }
        else {
            return "Automatic Word Pronunciation";
        }
    }
    public static String Font_Size(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "اندازه فونت";
        }
        else {
            return "Font Size";
        }
    }
    public static String Help(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "معرفی اپلیکیشن";
        }
        else {
            return "Intro";
        }
    }
    public static String Frequent(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "سوالات متداول";
        }
        else {
            return "Frequent questions";
        }
    }

    public static String OthersApp(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "دانلود محصولات دیگر";
        }
        else {
            return "Download Other Products";
        }
    }
    /**
     * The Persian text is identical to ShareApp's while the English differs ("Spread the Love"
     * against "Share with Friends"). In Persian the two labels therefore look the same on screen.
     */
    public static String TellaFriend(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "اشتراک با دوستان";
        }
        else {
            return "Spread the Love";
        }
    }
    /**
     * The Persian sentence embeds the Latin word Spam, so the result mixes left-to-right text
     * inside a right-to-left line.
     */
    public static String CheckSpam(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "درصورت عدم دریافت ایمیل، پوشه Spam را چک کنید";
        }
        else {
            return "Check your Spam folder, if you're not receiving Email";
        }
    }

    public static String ConnectToBank(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "در حال اتصال به درگاه بانکی";
        }
        else {
            return "Connecting To Payment Portal...";
        }
    }
    public static String Dialog9(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "مرور خارج از برنامه !";
        }
        else {
            return "out of Schedule Review!";
        }
    }

    /**
     * Each language returns three lines joined by two embedded \n characters, built by
     * compile-time concatenation. A view must allow multiple lines to show the text as written.
     */
    public static String Dialog01(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "اگر قصد تعویض دستگاه فعلی خود را دارید، از این امکان استفاده کنید.\n" +
                    "-اگر از حساب خارج شوید، برای استفاده از دروس، لاگین مجدد نیاز است.\n" +
                    "آیا اطمینان دارید که از حساب کاربری خارج میشوید؟";
        }
        else {
            return "Use this option if you want to change your current device.\n" +
                    "You need to login again to use your lessons.\n" +
                    "Are you sure you want to exit anyway?";

        }
    }
    public static String Dialog02(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "آیا از حذف تاریخچه مرور خود اطمینان دارید ؟";
        }
        else {
            return "Do you wish to delete all your review history?! ";
        }
    }
    /**
     * In both languages the second line begins with two literal spaces after the \n. They are part
     * of the returned text, not formatting added elsewhere.
     */
    public static String Dialog03(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "تمامی لغات مرور نشده، با فرض بلد نبودن ثبت میشود\n" +
                    "  آیا خارج میشوید ؟";
        }
        else {
            return "Words that have not been reviewed will be assumed as you do not know!\n" +
                    "  Do you wish to exit?";

        }
    }
    /**
     * The Persian and English versions each return two lines, with a space before the \n and
     * another after it. Callers that trim should note that only the outer ends would be affected.
     */
    public static String Dialog04(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "برای خرید یا استفاده از امکانات برنامه \n" +
                    " ابتدا وارد حساب کاربری شوید.";
        }
        else {
            return "To acctivate the premium version \n" +
                    " you should first register";

        }
    }
    public static String Dialog05(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "به این منظور شماره همراه خود را وارد کنید \n" +
                    " تا کد تایید برای شما ارسال شود.";
        }
        else {
            return "please enter your cellphone number \n" +
                    " to receive verification code";

        }
    }

    public static String Dialog06(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "زمان زیادی از موعد مرور این درس گذشته!";
        }
        else {
            return "You haven't reviewed this lesson according to schedule!";

        }
    }
    /**
     * The English text begins with "So" and reads as a continuation of Dialog06. The two are
     * separate strings, so any code that joins them chooses its own separator.
     */
    public static String Dialog07(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "به این دلیل این مرحله تکرار خواهد شد.";
        }
        else {
            return "So previous step will be repeated.";

        }
    }
    /**
     * Dialog08 is overloaded. This one-argument form takes no count, and the two-argument form
     * below is selected at compile time whenever an int is also passed.
     */
    public static String Dialog08(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "درس به صورت کامل مرور نشده !";
        }
        else {
            return "The lesson is not completely reviewed!";

        }
    }

    /**
     * days goes through int-to-string concatenation with no range check, so 0 or a negative count
     * is printed as is. In Persian the count sits mid-sentence and the text ends in a two-way
     * question; in English it returns three lines.
     */
    public static String Dialog08(Activity activity , int days){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "طبق برنامه تا موعد مرور این درس "+days+" روز باقی مانده \n تاریخ مرور در نظر گرفته نشود؟ یا جایگزین مرور قبل شود؟ ";
        }
        else {
            return "According to schedule you have "+days+"days left\n" +
                    "to review this lesson\n" +
                    "this review will not be counted";

        }
    }


    public static String DialogDeleteLesson(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "آیا از حذف این درس اطمینان دارید ؟";
        }
        else {
            return "Are you sure you want to delete this lesson?! ";
        }
    }
    public static String DialogDeleteLessonTitle(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "پاک کردن پوشه درس";
        }
        else {
            return "Delete Lesson Folder ";
        }
    }



    public static String CouponPaypal(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "کپن تخفیف";
        }
        else {
            return "do you have coupon";
        }
    }
    public static String payPayPal(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "پرداخت با پی پل";
        }
        else {
            return "Payment";
        }
    }
    public static String send(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "ارسال";
        }
        else {
            return "Send";
        }
    }

    public static String titlePayPal(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "فعال سازی";
        }
        else {
            return "Activation";
        }
    }


    /**
     * DownloaderType1 and DownloaderType2 are two choice labels. The Persian side uses ordinal
     * words, and the English side writes Type1 and Type2 with the digit attached.
     */
    public static String DownloaderType1(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "نوع اول";
        }
        else {
            return "Type1";
        }
    }
    public static String DownloaderType2(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "نوع دوم";
        }
        else {
            return "Type2";
        }
    }

    /**
     * Both faces are loaded from assets on every call with no cache, so each call creates new
     * Typeface objects. Only the English branch sets both views to size 16 through the one-float
     * setTextSize, which means scaled pixels. In Persian the views keep whatever sizes they
     * already had.
     */
    public static void setFontsIntro(Context context, TextView title, TextView body) {


        if(A.getString(context,"language","persian").equals("persian"))
        {
            Typeface bold=Typeface.createFromAsset(context.getAssets(), IRANSansWeb_Bold);
            Typeface body_=Typeface.createFromAsset(context.getAssets(), IRANSansWeb_Medium);
            title.setTypeface(bold);
            body.setTypeface(body_);

        }
        else
        {
            Typeface bold=Typeface.createFromAsset(context.getAssets(), Montserrat_Bold);
            Typeface body_=Typeface.createFromAsset(context.getAssets(), Montserrat_Medium);

            title.setTypeface(bold);
            body.setTypeface(body_);
            title.setTextSize(16);
            body.setTextSize(16);
        }
    }
    /**
     * Applies one face to all given views: IRANSansWeb Medium in Persian and Montserrat Bold in
     * English, with text sizes left alone. With no views the loop does nothing but the asset is
     * still loaded, and a null element throws NullPointerException at setTypeface.
     */
    public static void setFonts(Activity context, TextView... textViews) {


        if(A.getString(context,"language","persian").equals("persian"))
        {
            Typeface face=Typeface.createFromAsset(context.getAssets(), IRANSansWeb_Medium);
            for(int i=0;i<textViews.length;i++)
                textViews[i].setTypeface(face);
        }
        else
        {
            Typeface face=Typeface.createFromAsset(context.getAssets(), Montserrat_Bold);
            for(int i=0;i<textViews.length;i++)
                textViews[i].setTypeface(face);
        }
    }
    /**
     * Returns only the message text. No connectivity check happens here, so the caller decides
     * when to show it.
     */
    public static String isNetworkAvailable(Activity context) {


        if(A.getString(context,"language","persian").equals("persian"))
        {
            return "دسترسی به اینترنت خود را چک کنید.";
        }
        else
        {
            return "Check your internet connection.";
        }
    }


    /**
     * The Persian text is wrapped in parentheses and the English is not. Code that appends this to
     * another message gets different punctuation per language.
     */
    public static String TurnOffVpn(Activity context) {

        if(A.getString(context,"language","persian").equals("persian"))
        {
            return "(فیلترشکن خاموش باشد!)";
        }
        else
        {
            return "Turn Off Vpn!";
        }
    }

    public static String ConnectionError(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "اشکالی در ارسال درخواست شما بوجود امده است، لطفا دوباره تلاش کنید.";
        }
        else {
            return "Internet connection is not available, Please try again!";
        }
    }

    /**
     * This is the only method whose Persian text comes from a string resource,
     * R.string.permissionWarning, read through getResources. The English branch is a literal, so
     * editing the resource changes only the Persian output, and which resource value applies
     * depends on the current resource configuration.
     */
    public static String Permission_READANDWRITE_TitleDialog(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return activity.getResources().getString(R.string.permissionWarning);
        }
        else {
            return "Please select ALLOW in the coming dialog, so that the application can use yor device memory for downloading Pictures & Videos related to each new word";
        }
    }
    public static String Permission_READPHONESTATE_TitleDialog(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "این اپلیکیشن بعد از فعال سازی صرفا بر روی یکدستگاه قابل استفاده خواهد بود، بدین منظور نیاز است تا کد منحصر بفرد دستگاه شما شناسایی شود\n" +
                    "لطفا در پنجره ای که باز خواهد شد بر روی تایید کلیک کنید";
        }
        else {
            return "این اپلیکیشن بعد از فعال سازی صرفا بر روی یکدستگاه قابل استفاده خواهد بود، بدین منظور نیاز است تا کد منحصر بفرد دستگاه شما شناسایی شود\n" +
                    "لطفا در پنجره ای که باز خواهد شد بر روی تایید کلیک کنید";

        }
    }
    /**
     * The returned phrase, in either language, appears word for word inside RulesSentence's second
     * line. indexOf on that sentence would find it, and editing one text without the other breaks
     * such a match.
     */
    public static String RulesClickWords(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "شرایط و قوانین";
        }
        else {
            return "terms and conditions";

        }
    }

   /**
    * The menu name is enclosed in escaped double quotes. The Persian text writes "1100WORDS" with
    * no space, while the English writes "1100 WORDS".
    */
   public static String studiedYet02(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "ابتدا باید از بخش \"1100WORDS\" تمامی لغات را مطالعه کنید تا مرور هوشمند این درس فعال شود.";
        }
        else {
            return "You should begin studying this lesson with \"1100 WORDS\" in main menu, so the smart review will be activated";

        }
    }
   public static String thisLessonCommingSoon(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "این قسمت بزودی اضافه میگردد";
        }
        else {
            return "این قسمت بزودی اضافه میگردد";

        }
    }
    public static String studiedYet(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "فعال شدن مرور هوشمند!";
        }
        else {
            return "Activating Smart Review";

        }
    }
    public static String RulesSentence(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "با ثبت نام در لکسورا,\nشرایط و قوانین را میپذیرم.";
        }
        else {
            return "By signing up at Lexora,\nI accept the terms and conditions";

        }
    }
    public static String chnageLanguage(Activity activity){
        // Offers switching to the language that is not currently selected
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return " * Change Language to English *";
        }
        else {
            return " * تغییر زبان به فارسی *";

        }
    }

    public static String SELECTDOWNLOADER(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "استفاده از دانلودر";
        }
        else {
            return "Downloader to use";

        }
    }

    /**
     * The intro texts come in six pairs, getIntro01 through getIntro06, each with a matching _02
     * method. setFontsIntro takes one title view and one body view, which fits showing one pair at
     * a time.
     */
    public static String getIntro01(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "آموزش 1100 لغت ضروری انگلیسی همراه با تصاویر مفهومی، تلفظ آمریکایی و انگلیسی، و جملات مثال برای هر لغت.";
        }
        else {
            return "1100 Essential Words Upcoming with Reminding Pictures, American & English Pronunciation & Usage Examples.";
        }
    }
    public static String getIntro01_02(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "*شما استفاده کاربردی واژگان جدید را فرا خواهید گرفت*";
        }
        else {
            return "You will truly learn, and even feel how to use each word in your real life, while enjoying the process.";
        }
    }
    public static String getIntro02(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "یادگیری با تماشای فیلم";
        }
        else {
            return "Learn in Context";
        }
    }
    public static String getIntro02_02(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "صدها ویدیو از کاربرد لغات را تماشا کنید. این ویدیوها با دقت از فیلمهای سینمایی، سریال ها و اخبار انتخاب شده است. یادگیری هیچگاه اینقدر لذت بخش نبوده است!";
        }
        else {
            return "Watch hundreds of carefully selected videos from movies, TV series, news etc. to master new vocab usage. Learning has never been more enjoyable!";
        }
    }
    public static String getIntro03(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "یادگیری خود را تثبیت کنید";
        }
        else {
            return "Consolidate What You Learn";
        }
    }
    /**
     * Both languages state five reviews per lesson, the same count as the Level1Review through
     * Level5Review labels above.
     */
    public static String getIntro03_02(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "برنامه Smart Review برای مرور هوشمند دروس بصورتی طراحی شده است که در آن مطابق منحنی فراموشی \"اِبینگ هوس\" زمان مرور هر درس برای شما نمایش داده میشود. کافیست طبق این برنامه هر درس را تنها 5 بار مرور کنید تا دیگر هیچگاه فراموش نکنید.";
        }
        else {
            return "\"Smart Review\" is your Reviewing Program, specially designed according to \"Ebbinghous Forgetting Curve\". Review each lesson 5 times and you will never forget.";
        }
    }
    public static String getIntro04(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "فرایند یادگیری خود را تست کنید";
        }
        else {
            return "Test Your Learning Progress";
        }
    }
    public static String getIntro04_02(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "با آزمون 4 گزینه ای برای هر درس، میزان یادگیری خود را محک بزنید";
        }
        else {
            return "Easily assess whether you have mastered new vocab and measure your progress.";
        }
    }
    public static String getIntro05(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "دیکشنری لمسی";
        }
        else {
            return "a Touch for Translations";
        }
    }
    public static String getIntro05_02(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "کافیست هر کلمه را لمس کنید، تا دیکشنری به صورت اتوماتیک باز شود. این امکان ویژه برای کلمات انگلیسی و حتی فارسی قابل استفاده است تا ترجمه همیشه در دسترس شما باشد";
        }
        else {
            return "Touch each word and the dictionary will be opened automatically. This helpful option works for either English or Persian.";
        }
    }
    /**
     * In English this returns an empty string, and getIntro06_02 carries the whole sentence,
     * including the word count that the Persian puts here. The Persian writes the count as 170.000
     * and the English as 170,000.
     */
    public static String getIntro06(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "برنامه دیکشنری داخلی با بیش از 170.000 واژه";
        }
        else {
            return "";
        }
    }
    public static String getIntro06_02(Activity activity){
        if(A.getString(activity,"language","persian").equals("persian"))
        {
            return "برای ترجمه انگلیسی به فارسی یا فارسی به انگلیسی واژگان مورد نظر شما و افزودن به لیست علاقه مندی ها";
        }
        else {
            return "Built in dictionary with more than 170,000 words. English to Persian and vice-a-versa.";
        }
    }


}
