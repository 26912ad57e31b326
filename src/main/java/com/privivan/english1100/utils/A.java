/*
 * Application subclass that stores the app context and a database directory in static fields when
 * it is created, loads three prices from default shared preferences, and on Android 8.0 and later
 * registers a notification channel. Everything else is static helpers that other code calls
 * directly: typed preference getters and setters over one shared store, file and storage
 * utilities, input checks, Base64 and JSON list conversion, toasts, and logging that tags each
 * line with the caller's file and method taken from the current stack. Helpers that read
 * myContext, such as t, rely on onCreate having run first. The isShowLog and isShowToast flags
 * switch logging and toasts on or off.
 */
package com.privivan.english1100.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDexApplication;

import com.privivan.english1100.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Its onCreate runs only when the platform creates it as the process's Application object, and
 * that run fills the static fields the helpers below read.
 */
public class A extends MultiDexApplication {
  /**
   * These are the defaults before onCreate runs; onCreate then replaces price01 to price03 with
   * stored values, while price04 and price05 keep these values.
   */
  public static int price01 = 30000;
  public static int price02 = 30000;
  public static int price03 = 30000;
  public static int price04 = 30000;
  public static int price05 = 99000;
  /**
   * This is null until onCreate assigns the application context.
   */
  public static Context myContext;
  public static String DB_PATH;
  /**
   * This is the shared state for doFinish: it is true for 2000 ms after a first back press and is
   * static, so every activity sees the same flag.
   */
  public static boolean doubleBackToExitPressedOnce;
  /**
   * Each log tag is built from a prefix: KEY goes before caller tags (for example "ff-" + "Main"
   * gives "ff-Main"), and KEY02 goes before the lifecycle tags "A" and "F".
   */
  public static String KEY = "ff-";
  public static String KEY02 = "fa-";
  public static boolean isShowLog = true;
  public static boolean isShowToast = true;
  public static final String CHANELNAME = "Service Chanel";
  public static final String CHANELID = "serviceChanel";
  public static boolean screenShotIsOn = false;

  @Override
  public void onCreate() {
    super.onCreate();

    ContextWrapper cw = new ContextWrapper(getApplicationContext());
    // The result always ends in a slash, so callers can append a file name directly, for example
    // "<filesDir>/databases/words.db".
    DB_PATH = cw.getFilesDir().getAbsolutePath() + "/databases/";
    myContext = getApplicationContext();
    // Integer.valueOf throws NumberFormatException if a stored price is not a plain decimal
    // integer, which would stop onCreate at this point.
    price01 = Integer.valueOf(getString(myContext, "price01", "100"));
    price02 = Integer.valueOf(getString(myContext, "price02", "700"));
    price03 = Integer.valueOf(getString(myContext, "price03", "100"));

    // NotificationChannel exists only from API 26, so older devices skip this block. Creating a
    // channel that already has this id again does not add a duplicate.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel trackerChannel01 =
          new NotificationChannel(CHANELID, CHANELNAME, NotificationManager.IMPORTANCE_DEFAULT);
      NotificationManager manager = getSystemService(NotificationManager.class);
      manager.createNotificationChannel(trackerChannel01);
    }
  }

  public static Context getContext() {
    return myContext;
  }

  /**
   * All of the getters and setters below use the one default SharedPreferences file, so keys are
   * shared across types. Reading a key as a type other than the one it was stored as throws
   * ClassCastException.
   */
  public static String getString(Context context, String key) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    if (preferences.getString(key, "") == null) {
      return "";
    } else {
      return preferences.getString(key, "");
    }
  }

  /**
   * This returns the stored string, or the given default when the key is absent.
   */
  public static String getString(Context context, String key, String string) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    if (preferences.getString(key, string) == null) {
      return string;
    } else {
      return preferences.getString(key, string);
    }
  }

  public static void setString(Context context, String key, String value) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    // A null value is stored as "", so a later getString returns "" rather than the default.
    if (value == null) {
      preferences.edit().putString(key, "").apply();
    } else {
      // apply() updates memory at once and writes to disk in the background, so a read right
      // afterwards already sees the new value.
      preferences.edit().putString(key, value).apply();
    }
  }

  /**
   * Returns 0 when the key is absent; the Context overload below behaves the same.
   */
  public static int getInt(Activity context, String key) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    return preferences.getInt(key, 0);
  }

  public static int getInt(Context context, String key) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    return preferences.getInt(key, 0);
  }

  /**
   * This overload lets the caller choose the value returned for an absent key.
   */
  public static int getInt(Activity context, String key, int value) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    return preferences.getInt(key, value);
  }

  public static void setInt(Context context, String key, int value) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    preferences.edit().putInt(key, value).apply();
  }

  public static long getLong(Activity context, String key) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    return preferences.getLong(key, 0);
  }

  public static void setLong(Context context, String key, long value) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    preferences.edit().putLong(key, value).apply();
  }

  public static boolean getBoolean(Context context, String key) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    return preferences.getBoolean(key, false);
  }

  /**
   * This differs from getBoolean only in its default: an absent key reads as true.
   */
  public static boolean getBooleanTrue(Context context, String key) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    return preferences.getBoolean(key, true);
  }

  public static boolean getBoolean(Context context, String key, boolean value) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    return preferences.getBoolean(key, value);
  }

  public static void setBoolean(Context context, String key, boolean value) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    preferences.edit().putBoolean(key, value).apply();
  }

  /**
   * Converts milliseconds to "mm:ss", dropping any remainder below one second. For example, 125500
   * ms becomes 125 s, which is 2 min 5 s, giving "02:05". Minutes are not wrapped at 60, so
   * 3600000 gives "60:00".
   */
  public static String sFormatDuration(long timePlayer) {
    // to milliseconds to second
    int TimePlayerSec = (int) ((timePlayer) / 1000);
    int sMinute = TimePlayerSec / 60;
    int sSecend = TimePlayerSec % 60;
    String sdMinute = String.format(Locale.ENGLISH, "%02d", sMinute);
    String sdSecend = String.format(Locale.ENGLISH, "%02d", sSecend);
    return sdMinute + ":" + sdSecend;
  }

  /**
   * This is an instance method because it needs getResources. It splits on single spaces, finds
   * the first word that contains textColor, wraps it in a font tag using the reviewDayLeftColor
   * resource, and rejoins every word with one trailing space each. If no word matches, index stays
   * 0 and the first word is coloured. The sentence is read as HTML, so markup characters inside it
   * are interpreted.
   */
  public void changeTextColorInSentence(TextView view, String sentence, String textColor) {
    String before = "";
    String coloured = "";
    String after = "";
    String[] words = sentence.split(" ");
    int index = 0;
    for (int i = 0; i < words.length - 1; i++) {
      if (words[i].contains(textColor)) {
        index = i;
        break;
      }
    }
    for (int i = 0; i < index; i++) {
      before = before + words[i] + " ";
    }
    coloured = words[index] + " ";
    for (int i = index + 1; i < words.length; i++) {
      after = after + words[i] + " ";
    }
    view.setText(
        Html.fromHtml(
            before
                + "<font color='"
                + getResources().getColor(R.color.reviewDayLeftColor)
                + "'>"
                + coloured
                + "</font> "
                + after),
        TextView.BufferType.SPANNABLE);
  }

  public static boolean isNetworkAvailable(Activity context) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
    // This is true whenever the system reports any active network, whether or not that network is
    // actually connected.
    return connectivityManager.getActiveNetworkInfo() != null;
  }

  public static boolean isNetworkAvailable2(Activity context) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
    return connectivityManager.getActiveNetworkInfo() != null;
  }

  /**
   * Creates the root directory from C.Base_Path and the given folder if they are missing, then
   * treats the file as present only when it holds at least 1000 bytes. A missing file has length
   * 0, so it returns false.
   */
  public static boolean isFile(Activity activity, String path, String name) {
    File rootFile = new File(C.Base_Path(activity));
    File folder = new File(path);
    File file = new File(path + "/" + name);

    if (!rootFile.exists()) {
      rootFile.mkdirs();
    }
    if (!folder.exists()) {
      folder.mkdirs();
    }
    if (!folder.exists()) {
      folder.mkdirs();
    }
    return file.length() >= 1000;
  }

  /**
   * The file counts as downloaded only when it holds at least 300 bytes; a missing file reads as
   * length 0 and returns false.
   */
  public static boolean isDownloadFromPath(String path, String name) {
    File file = new File(path, name);
    return file.length() >= 300;
  }

  /**
   * The number must be non-empty, match the platform phone pattern and be at least 11 characters
   * long.
   */
  public static boolean isValidPhoneNo(String phone) {
    return !TextUtils.isEmpty(phone)
        && Patterns.PHONE.matcher(phone).matches()
        && phone.length() >= 11;
  }

  public static boolean isValidName(String name) {
    return name.length() >= 3;
  }

  public static boolean isValidEmail(String email) {
    return email.contains("@") && email.length() > 8;
  }

  public static String getformat(String strUrl) {
    // Returns everything from the last dot onward, for example "a/song.mp3" gives ".mp3". The
    // argument must contain a dot, because lastIndexOf returns -1 otherwise and substring(-1)
    // throws.
    return strUrl.substring(strUrl.lastIndexOf("."));
  }

  public static String getname(String strUrl) {
    // Takes the last "/" segment and decodes three escapes, for example "x/My%20Song%281%29.mp3"
    // gives "My_Song(1).mp3". A space escape becomes an underscore, not a space.
    String[] parts = strUrl.split("/");
    String strName = parts[parts.length - 1];
    return strName.replace("%28", "(").replace("%29", ")").replace("%20", "_");
  }

  /**
   * Returns {fileName, "method[line]"} for the frame at prevStep, for example {"Foo.java",
   * "onClick[42]"}, or null when the checks fail.
   */
  public static String[] trace(StackTraceElement[] ste, int prevStep) {
    String[] rtns = null;
    if (ste != null && ste.length >= prevStep && ste[prevStep] != null) {
      rtns =
          new String[] {
            ste[prevStep].getFileName(),
            ste[prevStep].getMethodName() + "[" + ste[prevStep].getLineNumber() + "]"
          };
    }
    return rtns;
  }

  public static void L(String tag, final String str) {
    // Depth 3 is a fixed frame position counted from the top of the current stack, so the log
    // helpers below read it from inside their own bodies.
    String[] trace = trace(Thread.currentThread().getStackTrace(), 3);
    // Replacing ".java" turns "Foo.java" into "Foo > ", so the suffix reads "Foo > onClick[42]".
    String linkData = " ~~~~~~ ( " + trace[0].replace(".java", " > ") + trace[1] + ")";
    if (isShowLog) Log.i(KEY + tag, " ========> " + str + linkData);
  }

  public static void L(String tag, final boolean b) {
    String[] trace = trace(Thread.currentThread().getStackTrace(), 3);
    String linkData = " ~~~~~~ ( " + trace[0].replace(".java:", " > ") + trace[1] + ")";
    if (isShowLog) Log.i(KEY + tag, " ========> " + b + linkData);
  }

  public static void L(String tag, final int a) {
    String[] trace = trace(Thread.currentThread().getStackTrace(), 3);
    String linkData = " ~~~~~~ ( " + trace[0].replace(".java", " > ") + trace[1] + ")";
    if (isShowLog) Log.i(KEY + tag, " ========> " + a + linkData);
  }

  /**
   * Despite its name, this only writes to the log; no toast appears, and isShowLog (not
   * isShowToast) controls it.
   */
  public static void T(final String str) {
    String[] trace = trace(Thread.currentThread().getStackTrace(), 3);
    String linkData = " ~~~~~~ ( " + trace[0].replace(".java:", " > ") + trace[1] + ")";
    if (isShowLog) Log.i(KEY, " >> Toast =====>> " + str + linkData);
  }

  public static void T(final int a) {
    String[] trace = trace(Thread.currentThread().getStackTrace(), 3);
    String linkData = " ~~~~~~ ( " + trace[0].replace(".java:", " > ") + trace[1] + ")";
    if (isShowLog) Log.i(KEY, " >> Toast =====>> " + a + linkData);
  }

  /**
   * This logs only the caller's file name with ".java" removed. A and D log under the same "fa-A"
   * tag, and only the message text tells them apart.
   */
  public static void AD() {
    String[] trace = trace(Thread.currentThread().getStackTrace(), 3);
    String linkData = "(" + trace[0] + ")";
    if (isShowLog) Log.i(KEY02 + "A", " >> Adapter ==> " + linkData.replace(".java", ""));
  }

  public static void C() {
    String[] trace = trace(Thread.currentThread().getStackTrace(), 3);
    String linkData = "( " + trace[0].replace(".java", " > ") + trace[1] + ")";
    if (isShowLog) Log.i(KEY + "CLICK", " =====>> " + linkData);
  }

  public static void F() {
    String[] trace = trace(Thread.currentThread().getStackTrace(), 3);
    String linkData = "(" + trace[0] + ")";
    if (isShowLog) Log.i(KEY02 + "F", " >> Fragment ==> " + linkData.replace(".java", ""));
  }

  public static void A() {
    String[] trace = trace(Thread.currentThread().getStackTrace(), 3);
    String linkData = "(" + trace[0] + ")";
    if (isShowLog) Log.i(KEY02 + "A", " >> Activity ==> " + linkData.replace(".java", ""));
  }

  public static void D() {
    String[] trace = trace(Thread.currentThread().getStackTrace(), 3);
    String linkData = "(" + trace[0] + ")";
    if (isShowLog) Log.i(KEY02 + "A", " >> Dialog ==> " + linkData.replace(".java", ""));
  }

  // The names the callers use for the log helpers above.
  public static void logMessage(String tag, final String str) { L(tag, str); }

  /**
   * The logMessage and logToast names forward unchanged to L and T.
   */
  public static void logMessage(String tag, final boolean b) { L(tag, b); }

  public static void logToast(final String str) { T(str); }

  public static void logToast(final int a) { T(a); }

  public static void logAdapter() { AD(); }

  public static void logClick() { C(); }

  public static void logFragment() { F(); }

  public static void logActivity() { A(); }

  public static void logDialog() { D(); }

  /**
   * Returns true only when external storage is mounted and the platform reports it as not
   * removable.
   */
  public static boolean isSdCardSupportDevice() {
    boolean SDCard =
        Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    boolean res = false;
    res = Environment.isExternalStorageRemovable();
    res = !res;
    return (res && SDCard);
  }

  public static String freeSpace(Activity activity, File file) {
    // A null file falls back to the data partition.
    if (file == null) {
      file = Environment.getDataDirectory();
    }
    StatFs stat = new StatFs(file.getPath());
    // Both factors are cast to long before multiplying, because the product can exceed the int
    // range; for example, 4096 bytes times 1000000 blocks is about 4.1 billion.
    long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
    // The size is formatted for display, for example "1.23 GB", using the activity's locale.
    return Formatter.formatFileSize(activity, bytesAvailable);
  }

  public static String getExternalSdCardPath() {
    String path = null;

    File sdCardFile = null;
    List<String> sdCardPossibleDirectories =
        Arrays.asList("external_sd", "ext_sd", "external", "extSdCard");

    // Every candidate is checked and the last existing directory in the list wins, because path is
    // overwritten on each match. The primary external storage directory is the fallback.
    for (String sdPossibleDirectory : sdCardPossibleDirectories) {
      File f = new File("/mnt/", sdPossibleDirectory);
      if (f.isDirectory()) path = f.getAbsolutePath();
    }
    sdCardFile =
        path != null ? new File(path) : new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    return sdCardFile.getAbsolutePath();
  }

  public static void anim_item(View view) {
    // The view starts fully collapsed horizontally and grows back to full width over 50 ms.
    view.setScaleX(0);
    // for scale upper
    ObjectAnimator animator =
        ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1));
    animator.setDuration(50);
    animator.start();
  }

  // call this method after specific time dalay
  public static void setDelay(long time, final OnDelay listener) {
    // new Handler() binds to the calling thread's Looper, so setDelay must be called from a thread
    // that has one, such as the main thread. The listener then runs once on that thread after the
    // given number of milliseconds.
    Handler handler = new Handler();
    handler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            listener.AfterOnDelay();
          }
        },
        time);
  }

  /**
   * This is the callback type for setDelay.
   */
  public interface OnDelay {
    void AfterOnDelay();
  }

  public static void toast(final Context context, final String str) {
    if (isShowToast) {
      Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * This uses the stored application context, so it works only after onCreate.
   */
  public static void t(final String message) {
    if (isShowToast) {
      Toast.makeText(myContext, message, Toast.LENGTH_SHORT).show();
    }
  }

  public static void t(final int message) {
    if (isShowToast) {
      // Appending "" makes the int display as text; otherwise makeText would treat it as a string
      // resource id.
      Toast.makeText(myContext, message + "", Toast.LENGTH_SHORT).show();
    }
  }

  public static String enCodeBase64(String enCode) throws UnsupportedEncodingException {
    byte[] data = enCode.getBytes(StandardCharsets.UTF_8);
    // Base64.DEFAULT wraps lines and ends with a newline, for example "hi" gives "aGk=\n".
    return Base64.encodeToString(data, Base64.DEFAULT);
  }

  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  public static String deCodeBase64(String deCode) throws UnsupportedEncodingException {
    String dataString = "";
    // A null argument yields "". Malformed Base64 makes Base64.decode throw
    // IllegalArgumentException, which is not caught here.
    if (deCode != null) {
      byte[] data = Base64.decode(deCode, Base64.DEFAULT);
      dataString = new String(data, StandardCharsets.UTF_8);
    }

    return dataString;
  }

  public static void setDialogOK(Dialog dialog) {
    // An alpha of 0 makes the window background fully transparent, so only the layout's own views
    // are visible.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(00, 200, 200, 200)));
    dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
  }

  /**
   * This deletes only the direct children of file. Non-empty subdirectories stay, because
   * File.delete removes only empty directories. If file is not a directory, list() returns null,
   * and the resulting exception is caught and printed.
   */
  public static void deleteFile(Context context, File file) {
    try {
      String[] oldContents = file.list();
      for (int i = 0; i < oldContents.length; i++) {
        new File(file, oldContents[i]).delete();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void deletDirectory(String path) {
    File dir = new File(path);
    try {
      // Commons IO deletes the whole tree, including dir itself; an I/O failure is printed and not
      // rethrown.
      FileUtils.deleteDirectory(dir);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static void deleteCache(Context context) {
  }

  public static void hideSoftKeyboard(Activity activity) {
    // The soft keyboard is hidden through the focused view's window token, so nothing happens when
    // no view has focus.
    if (activity.getCurrentFocus() != null) {
      InputMethodManager inputMethodManager =
          (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }
  }

  public static String serialiseListString(ArrayList<String> numbersList) {
    // Writes a JSON array of strings; deSerialiseListString reads the same format back.
    return new Gson().toJson(numbersList);
  }

  public static ArrayList<String> deSerialiseListString(String json) {
    ArrayList<String> deSerialiseListString = new ArrayList<String>();
    // A null input gives an empty list. On a parse error the exception is printed and whatever was
    // collected so far is returned.
    if (json != null) {
      try {
        JSONArray jsonArray = new JSONArray(json);

        for (int i = 0; i < jsonArray.length(); i++) {
          deSerialiseListString.add(jsonArray.getString(i));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return deSerialiseListString;
  }

  public static boolean hasPermissions(Context context, String... permissions) {
    // A null context or null array skips the check and returns true, as does an empty list of
    // permissions. Otherwise it returns false at the first permission not granted.
    if (context != null && permissions != null) {
      for (String permission : permissions) {
        if (ContextCompat.checkSelfPermission(context, permission)
            != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
    }
    return true;
  }

  public static void doFinish(Activity activity) {
    // A second press within the 2000 ms window sends the user to the home screen and finishes this
    // activity. FLAG_ACTIVITY_NEW_TASK is set on the home intent.
    if (doubleBackToExitPressedOnce) {
      Intent startMain = new Intent(Intent.ACTION_MAIN);
      startMain.addCategory(Intent.CATEGORY_HOME);
      startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(startMain);
      activity.finish();
      return;
    }
    // The first press only arms the flag, shows a short hint toast and schedules the reset below.
    doubleBackToExitPressedOnce = true;
    Toast.makeText(activity,
            "\u0628\u0631\u0627\u06cc \u062e\u0627\u0631\u062c \u0634\u062f\u0646 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u06a9\u0645\u0647 Back \u0631\u0627 \u062f\u0648\u0628\u0627\u0631 \u0628\u0632\u0646\u06cc\u062f",
            Toast.LENGTH_SHORT)
        .show();

    // This handler also binds to the calling thread's Looper, so doFinish must run on a Looper
    // thread such as the main one.
    new android.os.Handler().postDelayed(
        new Runnable() {
          @Override
          public void run() {
            doubleBackToExitPressedOnce = false;
          }
        },
        2000);
  }

  /**
   * Same as the File overload, but it takes the folder as a path string.
   */
  public static void deleteFile(Context context, String folder) {
    try {
      File dir = new File(folder);
      String[] oldContents = dir.list();
      for (int i = 0; i < oldContents.length; i++) {
        new File(dir, oldContents[i]).delete();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static int getRandom(int min, int max) {
    Random rand = new Random();
    // Both bounds are inclusive: for min 2 and max 5, nextInt(4) gives 0 to 3, and adding 2 gives
    // 2 to 5. max must be at least min, or nextInt throws.
    return rand.nextInt(max - min + 1) + min;
  }

  public static List<String> listOfWordInSentens(String sentens) {
    List<String> myList = new ArrayList<String>();
    // Commas, slashes and periods become spaces; other punctuation stays attached to words. For
    // example, "Hi, you./me" becomes "Hi  you  me", which splits into "Hi", "", "you", "", "me".
    String string =
        sentens
            .replace(",", " ")
            .replace("/", " ")
            .replace(".", " ");

    String words[] = string.split(" ");
    for (int j = 0; j < words.length; j++) {
      // This drops the empty pieces left by consecutive spaces.
      if (!words[j].equals("")) myList.add(words[j]);
    }
    return myList;
  }

  public static String GS(String s) {
    if (s == null) {
      return "";
    } else {
      return s;
    }
  }

  public static List<String> listsFiles(String path) {
    List<String> myList = new ArrayList<String>();
    File directory = new File(path);
    // path must name an existing directory, because listFiles returns null otherwise. The order of
    // the names is whatever the file system reports.
    File[] files = directory.listFiles();
    for (File f : files) {
      myList.add(f.getName());
    }
    return myList;
  }

  /**
   * Works depth-first, deleting children before their parent, so each directory is empty by the
   * time dir.delete runs on it. dir itself is deleted too.
   */
  public static void deleteDir2(File dir) {
    if (dir.isDirectory()) {
      File[] children = dir.listFiles();
      for (File child : children) {
        deleteDir2(child);
      }
    }
    dir.delete();
  }

  /**
   * This removes only the direct entries of dir and leaves dir itself. Subdirectories that still
   * contain files survive.
   */
  public static void deleteDir(File dir) {
    if (dir.isDirectory()) {
      String[] oldContents = dir.list();
      for (int i = 0; i < oldContents.length; i++) {
        new File(dir, oldContents[i]).delete();
      }
    }
  }

  public static int countOfFiles(String path) {
    File f = new File(path);
    // This counts direct entries, files and subdirectories alike, without recursing.
    return f.listFiles().length;
  }

  /**
   * Clears only the top level of the app's internal cache directory, with the same limits as
   * deleteDir.
   */
  public static void deleteCache02(Context context) {
    try {
      File dir = context.getCacheDir();
      String[] oldContents = dir.list();
      for (int i = 0; i < oldContents.length; i++) {
        new File(dir, oldContents[i]).delete();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
