/*
 * Holds app-wide static values: keys for shared preferences and intent extras, server paths, font
 * names, prices, lesson-part bounds, and mutable shared state such as the user field, lesson
 * status lists and display flags. Most helpers read the stored user through Db_Others.getMKUT().
 * They decide login state and the user id, and they build the list of bought packages, where a
 * packageN field of "1" means bought. CheckUser and isTrueReading use those same package flags to
 * gate content. The rest build storage paths and animate views open or shut at about one dp per
 * millisecond.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.models.StatuseLessonsDictationColorModels;
import com.privivan.english1100.models.StatuseLessonsSmartColorModels;
import com.privivan.english1100.models.newServerModels.DatumUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class C {
    public static final String CURRENCY = " تومان ";
    public static final String CURRENCDiscount = " درصد ";
    /**
     * TYPE_DICTIONARY and TYPE_1100WORDS are both 0, so code comparing a type value cannot tell
     * them apart, and a switch cannot list both as cases.
     */
    public static final int TYPE_DICTIONARY = 0;
    public static final int TYPE_1100WORDS = 0;
    public static final int TYPE_SMART = 1;
    public static final int TYPE_READING = 2;
    public static final int TYPE_IDIOMS = 3;
    public static final int TYPE_WRITING = 4;
    public static final int TYPE_EXAMS = 5;
    public static final String ISLOGIN = "user_isLogin";
    public static final String IFIRSTTIM = "isFirstTime";
    public static final String ISFIRSTONE = "isFirstOne";
    public static final String MYSHOP = "my_shop";
    public static final String BASE_DOWNLOAD_URL = "https://app.example/public/uploads/1100/";
    public static final String BASESHOPURL = "https://app.example/api/v1/payment/";
    public static final String BASEUPLOADIMAGE = "https://app.example/uploads/topics/";
    public static final String BASE_URL = "https://app.example";
    /**
     * Every LINK constant in this group resolves to the same lessons path, so choosing a section
     * does not change the base link.
     */
    public static final String LINK1100WORDS = BASE_URL + "/assets/lessons/";
    public static final String LINKSMARTREVIEW = BASE_URL + "/assets/lessons/";
    public static final String LINKREADING = BASE_URL + "/assets/lessons/";
    public static final String LINKIDIOMS = BASE_URL + "/assets/lessons/";
    public static final String LINKWRITING = BASE_URL + "/assets/lessons/";
    public static final String LINKEXAMS = BASE_URL + "/assets/lessons/";

    public static final String secretKey1 = "YOUR_SECRET_KEY_1";
    public static final String secretKey2 = "YOUR_SECRET_KEY_2";
    public static final String secretKey3 = "YOUR_SECRET_KEY_3";
    public static final String secretKey4 = "YOUR_SECRET_KEY_4";
    public static final String secretKey5 = "YOUR_SECRET_KEY_5";
    public static final String secretKey6 = "YOUR_SECRET_KEY_6";
    public static final String secretKey7 = "YOUR_SECRET_KEY_7";
    public static final String secretKey8 = "YOUR_SECRET_KEY_8";
    public static final String secretKey9 = "YOUR_SECRET_KEY_9";
    public static final String api_key = "YOUR_API_KEY";
    public static final String mdfs = "YOUR_API_KEY";
    public static final String secretKey10 = "YOUR_SECRET_KEY_10";
    public static final String secretKey11 = "YOUR_SECRET_KEY_11";
    public static final String secretKey12 = "YOUR_SECRET_KEY_12";
    public static final String secretKey13 = "YOUR_SECRET_KEY_13";
    public static final String secretKey14 = "YOUR_SECRET_KEY_14";
    public static final String secretKey15 = "YOUR_SECRET_KEY_15";
    public static final String secretKey16 = "YOUR_SECRET_KEY_16";
    public static final String secretKey17 = "YOUR_SECRET_KEY_17";
    public static final String secretKey18 = "YOUR_SECRET_KEY_18";
    public static final String secretKey19 = "YOUR_SECRET_KEY_19";
    public static final String secretKey20 = "YOUR_SECRET_KEY_20";
    public static final String secretKey21 = "YOUR_SECRET_KEY_21";
    public static final String secretKey22 = "YOUR_SECRET_KEY_22";
    public static final String secretKey23 = "YOUR_SECRET_KEY_23";
    public static final String secretKey24 = "YOUR_SECRET_KEY_24";
    public static final String secretKey25 = "YOUR_SECRET_KEY_25";
    public static final String secretKey26 = "YOUR_SECRET_KEY_26";
    public static final String secretKey27 = "YOUR_SECRET_KEY_27";
    public static final String secretKey28 = "YOUR_SECRET_KEY_28";
    public static final String secretKey29 = "YOUR_SECRET_KEY_29";

    public static final String ISPAY = "user_ispay";
    public static final String ISPUMPOK = "isPumpOk";
    public static final String FONTMEDIUM = "Regular.ttf";
    public static final String FONTBOLD = "IRANSans(FaNum)_Bold.ttf";
    public static final String FONTLIGHT = "IRANSans(FaNum)_Light.ttf";
    public static final String PERSIAN = "persian";
    public static final String ENGLISH = "english";
    /**
     * Position bounds used by isTrueReading: below 16 is part one, 16 to 31 is part two, and 32 to
     * 48 is part three; MAXALLPART is 80.
     */
    public static final int MAXPART01=16;
    public static final int MAXPART02=31;
    public static final int MAXPART03=48;
    public static final int MAXALLPART=80;
    public static final int FRREPOSITION = 3;
    public static final String BRITISHN = "British";
    public static final String AMERICAN = "American";
    public static final String AMERITISH = "Ameritish";
    public static final int DEFAULTFONTSIZE = 17;
    /**
     * Both storage paths are read once, when the class is first loaded, and are not refreshed
     * afterwards.
     */
    public static final String BASEPATH = Environment.getDataDirectory().getAbsolutePath();
    public static final String DIR_PATH1 = String.valueOf(Environment.getExternalStorageDirectory());
    public static final String DIR_PATH_VIDEO = "/Videos";
    public static final String DIR_PATH_IMAGE = "/Images";
    public static final String DIR_PATH_AUDIO = "/Sounds";
    public static boolean screenShotIsOn = true;

    /**
     * Unlike the constants around them, these fields are not final, so any class can reassign them
     * at run time.
     */
    public static String ENCODESYMBOL = "S_";
    public static String ENCODEDIR = "/CODE";
    public static final String SEPERATOR = "/";
    public static final String SEPERATORSENTENSE = "#";
    public static String fallbackApiKey = "YOUR_API_KEY";
    public static String number = "9000000000";
    public static String PERMISIIONISSET = "permissionIsSet1";
    public static String PERMISIIONISSET2 = "permissionIsSet2";
    public static final String DATEFORMAT = "yyyy-MM-dd";
    public static int isShowImageSmart = 0;
    public static int isShowImageWriting = 0;
    public static int verNumber = 0;
    public static final int price01 = 10000;
    public static final int price02 = 3000;
    public static final int price03 = 12000;
    public static final String ISUPDATEAPP = "isUpdateApp";
    public static final String PRICE01 = "price01";
    public static final String PRICE02 = "price02";
    public static final String PRICE03 = "price03";
    public static final String PRICE04 = "price04";
    public static final String PRICE05 = "price05";
    public static final String TITLE01 = "title01";
    public static final String TITLE02 = "title02";
    public static final String TITLE03 = "title03";
    public static final String TITLE04 = "title04";
    public static final String TITLE05 = "title05";
    public static final String DESC01 = "desc01";
    public static final String DESC02 = "desc02";
    public static final String DESC03 = "desc03";
    public static final String DESC04 = "desc04";
    public static final String DESC05 = "desc05";
    public static final String HELP_1100 = "help_1100";
    public static final String HELP_SMART = "help_smart";
    public static final String HELP_READING = "help_reading";
    public static final String HELP_IDIOMS = "help_Idioms";
    public static final String HELP_WRITING = "help_writing";
    public static final String HELP_EXAM = "help_exam";
    public static final String SETALWAYSOLDDOWNLOADER = "alwaysOldDownloader";
    public static final String READING_FIRSTONEISREADING = "1";
    public static final String READING_BEFORELEVEL = "5";
    public static final String READING_DATEUPDATE = "2";
    public static final String READING_POINTUPDATE = "3";
    public static final String READING_STEPANDDATEUPDATE = "4";

    public static final String PHONENUMBER = "phoneNumber";

    //Sharedpreference
    public static final String SH_ID = "id";
    public static final String SH_NAME = "name";
    public static final String SH_USERNAME = "username";
    public static final String SH_EMAIL = "email";
    public static final String SH_PASSWORD = "password";
    public static final String SH_PHONE = "phone";
    public static final String SH_GENDER = "gender";
    public static final String SH_COIN = "coin";
    public static final String SH_BIO = "bio";
    public static final String SH_PPIC = "ppic";
    public static final String SH_SCHOOL = "school";
    public static final String SH_REFCODE = "refCode";
    public static final String SH_ISADMIN = "isAdmin";
    public static final String SH_RATE = "rate";
    public static final String SH_DATE = "date";
    public static final String SH_MINUTE = "minute";
    public static final String SH_HOUR = "hour";
    /**
     * SUCCESS and ISSUCCESS hold the same key, so either name reads and writes the same stored
     * value.
     */
    public static final String SUCCESS = "issuccess";
    public static final String ISSUCCESS = "issuccess";
    public static final String SH_SHOWPICTYPE = "sh_showPickType";
    public static final String SEPERATORSENTENSEEXAM = "@";
    public static final String SH_MILTIME = "milSecond";
    public static final String SH_LANGUAGE = "language";
    public static final String SH_PLAYSOUNDDICTATION = "playSoundDictation";
    public static final String SH_PLAYSOUND = "playSound";
    public static final String SH_SHOWNOTIFICATION = "showNotification";
    public static final String SH_FONTSIZE = "fontSize";
    public static final String SH_ISMAINMEMORY = "isMainMemory";
    public static final String SH_ISSHOPPING = "isshopping";
    public static final String SH_ISSETPATH = "isSetPath";
    public static final String SH_BASEPATH = "basepath";
    public static final String SH_BASEPATHISSELECTED = "basepathisselected";
    public static final String SH_FIRSTSERIALNUMBER = "first_serial_no";
    public static final String SH_SECONDSERIALNUMBER = "second_serial_no";
    public static final String SH_VERIFY_CODE = "verify_code";
    public static final String PUT_WEEKID = "weekId";
    public static final String PUT_FILENAME = "fileName";
    public static final String PUT_SUBTITLES = "put_subTitles";
    public static final String PUT_PHONENUMBER = "put_phoneNumber";
    public static final String PUT_CODE = "put_code";
    public static final String PUT_TYPE = "put_type";
    public static final String PUT_ID = "put_id";
    public static final String PUT_POSITION = "put_position";
    public static final String PUT_STATUS = "put_status";
    public static final String PUT_VIDEOQUESTION = "put_videoquestion";
    public static final String PUT_VIDEOPATH = "put_videopath";
    public static final String PUT_VIDEONAME = "put_videoname";
    public static final String PUT_STEPPLUSE = "put_stepPluse";
    public static final String PUT_EXAMID = "put_examid";
    public static final String PUT_WORD = "put_word";
    public static final String PUT_TITLE_NAME = "put_title_name";
    public static final String PUT_EXAMTYPE = "put_examtype";
    public static final String PUT_EXAMTITLE = "put_examstitle";
    public static final String POSVISIBILITY = "posVisibility";
    /**
     * getUSER below reads the database on each call and neither sets nor consults this field.
     */
    public static DatumUser USER;

    /**
     * These lists live for the whole process and are shared by every caller. They are plain
     * ArrayLists with no locking, so changes from several threads are not coordinated.
     */
    public static List<StatuseLessonsSmartColorModels> statuseLessonsSmartColorModels = new ArrayList<>();
    public static List<Integer> lsitOfWeekIdSmart = new ArrayList<>();
    public static List<Integer> lsitOfWeekIdDictation = new ArrayList<>();
    public static List<Integer> getListOfId = new ArrayList<>();
    public static List<StatuseLessonsDictationColorModels> statuseLessonsDictationColorModels = new ArrayList<>();
    public static final String LASTFAVPOSITION = "lastFavPosition";


    /**
     * Both old-path helpers return the same folder under external storage. This one ends with a
     * separator, so a file name can be appended directly, while Base_OldPath01 does not.
     */
    public static String Base_OldPath(Activity activity) {
        return Environment.getExternalStorageDirectory() + "/Android/data/com.privivan.english1100/files/Podcasts/";
    }

    public static String Base_OldPath01(Activity activity) {
        return Environment.getExternalStorageDirectory() + "/Android/data/com.privivan.english1100/files/Podcasts";
    }

    /**
     * Points into the private files directory of the given activity, with a trailing separator.
     */
    public static String Base_Path(Activity activity) {
        return activity.getFilesDir().getPath() + "/";
    }

    public static void setFakeUserCallBack(Context context, String call) {

    }

    /**
     * mkdirs also creates missing parent folders. If the path already exists, even as a plain
     * file, nothing is done, and a false result from mkdirs is not checked.
     */
    public static void makeDirs(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * True only when a stored user exists and its id is positive. getMKUT is queried again for the
     * id, so each call reads the database more than once.
     */
    public static boolean isLogin(Activity activity) {
        Db_Others db_others = new Db_Others(activity);
        DatumUser otherLanguageModels = db_others.getMKUT();
        boolean result = false;
        if (otherLanguageModels != null) {
            otherLanguageModels = db_others.getMKUT();
            if (db_others.getMKUT().getId() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Builds a comma-separated list of bought package numbers in ascending order. Example: with
     * only package2 and package4 set to "1" the result is "2,4"; with no packages, or a
     * non-positive id, it is "". Unlike isLogin, this does no null check, so a saved user must
     * exist.
     */
    public static String getShp(Activity activity) {

        StringBuilder active = new StringBuilder();
        Db_Others db_others = new Db_Others(activity);
        DatumUser otherLanguageModels1 = db_others.getMKUT();
        if (otherLanguageModels1.getId() > 0) {

            if (otherLanguageModels1.getPackage1().equals("1")) {
                active = new StringBuilder("1");
            }
            if (otherLanguageModels1.getPackage2().equals("1")) {
                // The first bought package starts the builder and later ones append with a leading
                // comma, so the text never begins with a comma.
                if (active.toString().equals("")) {
                    active = new StringBuilder("2");
                } else {
                    active.append(",2");
                }
            }
            if (otherLanguageModels1.getPackage3().equals("1")) {
                if (active.toString().equals("")) {
                    active = new StringBuilder("3");
                } else {
                    active.append(",3");
                }
            }
            if (otherLanguageModels1.getPackage4().equals("1")) {
                if (active.toString().equals("")) {
                    active = new StringBuilder("4");
                } else {
                    active.append(",4");
                }
            }
            if (otherLanguageModels1.getPackage5().equals("1")) {
                if (active.toString().equals("")) {
                    active = new StringBuilder("5");
                } else {
                    active.append(",5");
                }
            }
        }
        return active.toString();
    }

    /**
     * Returns 0 when no user is stored, which is the same value isLogin treats as logged out.
     */
    public static int UserId(Activity activity) {
        DatumUser otherLanguageModels;
        Db_Others db_others = new Db_Others(activity);
        otherLanguageModels = db_others.getMKUT();
        int id = 0;
        if (otherLanguageModels != null) {
            id = otherLanguageModels.getId();
        }
        return id;
    }

    /**
     * For type 0, a user holding package4 passes only if packages 1, 2 and 3 are also "1"; a user
     * without package4 always passes. Example: package4 "1" with package3 "0" gives false, while
     * package4 "0" gives true. Type 1 always passes and any other type fails.
     */
    public static boolean CheckUser(DatumUser userData, int type) {
        if (type == 0) {
            if (userData.getPackage4().equals("1")) {
                return userData.getPackage3().equals("1") && userData.getPackage1().equals("1") && userData.getPackage2().equals("1") && userData.getPackage4().equals("1");
            }
            return true;
        } else if (type == 1) {
            return true;
        }
        return false;
    }

    /**
     * Differs from the DatumUser overload: type 0 requires packages 1 to 4 all set to "1", and
     * every other type, including 1, returns false. The user is read from the database without a
     * null check.
     */
    public static boolean CheckUser(Activity activity, int type) {
        DatumUser userData;
        Db_Others db_others = new Db_Others(activity);
        userData = db_others.getMKUT();
        if (type == 0) {
            return userData.getPackage4().equals("1") && userData.getPackage3().equals("1") && userData.getPackage1().equals("1") && userData.getPackage2().equals("1") && userData.getPackage4().equals("1");
        }
        return false;
    }

    /**
     * Measures the view at its parent's exact width with unrestricted height to find its natural
     * height, then grows it from 1 pixel to that height. The view must already have a parent,
     * because the parent's width is read through a cast.
     */
    public static void expand(final View v) {
        int matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height becomes WRAP_CONTENT rather than the measured
                // number, so later content changes still resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

// Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // The duration above is the height converted to dp, used as milliseconds: a 300 px target
        // at density 2.0 gives 150 ms.
        v.startAnimation(a);
    }

    /**
     * The first three positions (0 to 2) are always open, and package5 opens everything. Otherwise
     * the position picks a part by the MAXPART bounds; type 1 needs only that part's package, and
     * any other type also needs package4. Positions above 48 are refused. Example: pos 20, type 0,
     * package2 "1" and package4 "0" gives false.
     */
    public static boolean isTrueReading(DatumUser userData, int type, int pos) {

        if (pos < 3 || userData.getPackage5().equals("1"))
            return true;
        // This bound is strict but the next two are inclusive, so 16 to 31 fall in part two and 32
        // to 48 in part three.
        if (pos < MAXPART01) {
            if (type == 1) {
                return userData.getPackage1().equals("1");
            } else {
                return userData.getPackage1().equals("1") && userData.getPackage4().equals("1");
            }

        } else if (pos <= MAXPART02) {
            if (type == 1) {
                return userData.getPackage2().equals("1");
            } else {
                return userData.getPackage2().equals("1") && userData.getPackage4().equals("1");
            }

        } else if (pos <= MAXPART03) {
            if (type == 1) {
                return userData.getPackage3().equals("1");
            } else {
                return userData.getPackage3().equals("1") && userData.getPackage4().equals("1");
            }

        }
        return false;
    }


    /**
     * Grows the view toward its measured natural height but snaps to the given targetHeight on the
     * final frame, so the last step jumps if the two differ. The duration follows the measured
     * height, not targetHeight.
     */
    public static void expand(final View v, final int targetHeight) {
        int matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec);
        final int measuredHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? targetHeight
                        : (int) (measuredHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

// Expansion speed of 1dp/ms
        a.setDuration((int) (measuredHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks the view from its current measured height to zero and hides it with GONE on the
     * final frame. The layout height is left at its last partial value, which is why expand sets
     * the height again before showing the view.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Example: an initial height of 200 px at half time gives 200 - 100 = 100 px.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

// Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    // the height argument is not used; the measured height is taken instead
    public static void collapse(final View v, final int height) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Only visibility changes on the last frame; the height is not reset.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

// Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Builds the internal data folder from a fixed package name, instead of asking the activity
     * the way Base_Path does.
     */
    public static String Base_Path01() {
        return "/data/data/" + "com.privivan.english1100/";
    }

    public static String Base_ChckNewVertion() {
        return "/data/data/com.privivan.english1100/CheckVersion";
    }

    /**
     * Reads the stored user afresh on each call; the result may be null, which is the case isLogin
     * checks for.
     */
    public static DatumUser getUSER(Activity activity) {
        Db_Others db_others = new Db_Others(activity);
        DatumUser userData = db_others.getMKUT();
        return userData;
    }

    /**
     * Unlike UserId, there is no null check here, so this needs a stored user to avoid a
     * NullPointerException.
     */
    public static int getUSERId(Activity activity) {
        Db_Others db_others = new Db_Others(activity);
        int id = db_others.getMKUT().getId();
        return id;
    }

    /**
     * Returns the text after the last '/'. Example: "a/b/c.mp3" gives "c.mp3". A trailing '/' is
     * ignored because split drops trailing empty parts, so "a/b/" gives "b". Text without '/'
     * comes back whole, and a string made only of slashes gives an empty array, so the index
     * throws.
     */
    public static String getUrlName(String url) {
        String[] urls = url.split("/");
        url = urls[urls.length - 1];
        return url;
    }



}
