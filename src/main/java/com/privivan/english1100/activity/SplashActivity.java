/*
 * Runs the app's startup sequence and ends by opening the intro screen or the main screen.
 * onCreate records the installed version, seeds a default dictionary category and moves the legacy
 * podcast folder. The chain then runs in order: copyOldFiles, cleanPathAndCheckUpdate,
 * checkForUpdate, an optional purchase sync, fetchUpdateAlarm, and then either the update dialog
 * or gotomain2. Every network failure falls through to the next step, so startup only stalls when
 * the user declines a forced update. The fields forceUpdate and downloadFailed carry state from
 * the update dialog into the permission callback and into later download attempts.
 */
package com.privivan.english1100.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.privivan.english1100.R;
import com.privivan.english1100.connection.RetrofitWebServiceAdapter2;
import com.privivan.english1100.database.Db_Dic;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.DicCategoryModels;
import com.privivan.english1100.models.newServerModels.UserCallBack;
import com.privivan.english1100.models.updateModels.Topic;
import com.privivan.english1100.models.updateModels.UpdateModel;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.BackgroundService;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.FaraDownloader;
import com.privivan.english1100.utils.MyCopyFileManager;
import com.privivan.english1100.utils.MyCopyFileManager2;
import com.privivan.english1100.utils.MyDialog;
import com.privivan.english1100.utils.MyDialogSelectLanguage;
import com.privivan.english1100.utils.MyDownloadManager;
import com.privivan.english1100.utils.PermissionDialog02;
import com.privivan.english1100.utils.UpdateNotificationDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

public class SplashActivity extends AppCompatActivity {
    /**
     * Stays -1 until onCreate copies the installed versionCode into it; syncUserPurchases sends
     * this value to the server.
     */
    int versionCode = -1;
    TextView versionView;
    /**
     * When false, checkForUpdate makes no network calls and goes straight to gotomain2.
     */
    public boolean checkNewVersion = true;
    Activity hostActivity;
    /**
     * Static, so it outlives this activity; initViews replaces it with an empty list on every
     * start.
     */
    public static List<String> myPriceList;
    public static String path;
    public String myPath;
    Db_Others othersDatabase;
    int permissionRequestCode = 14;
    Db_Dic dicDatabase;
    /**
     * Set after the first in-app download fails, so any later downloadUpdate call uses
     * MyDownloadManager instead.
     */
    boolean downloadFailed = false;
    /**
     * Set by showUpdateDialog when the server marks the update as type "1";
     * onRequestPermissionsResult reads it to decide between closing the app and continuing.
     */
    boolean forceUpdate = false;
    int userId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        UtilsApplication.logActivity();
        initViews();
        // BackgroundService is stopped on every launch, before any other startup work begins.
        stopBackgroundService();
        // The static path and myPath both get the same base path, resolved once here.
        path = AppUtils.Base_Path(hostActivity);
        myPath = path;
        dicDatabase = new Db_Dic(hostActivity);

        //دریافت ورژن جاری برنامه
        PackageInfo packageInfo = null;
        try {
            // The package name is written out here rather than read from the context, so it must
            // match the installed application id.
            packageInfo = getPackageManager().getPackageInfo("com.privivan.english1100", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // versionName is only shown on screen, while versionCode goes into AppUtils.verNumber and
        // the field so later steps can use it.
        String version = packageInfo.versionName;
        AppUtils.verNumber = packageInfo.versionCode;
        versionCode = AppUtils.verNumber;
        versionView.setText("Version " + version);


        // Creates one category with all flags set to "0" only when the table is empty, so the
        // dictionary always has at least one category.
        if (dicDatabase.getAllCategory().size() < 1) {
            DicCategoryModels categoryModels = new DicCategoryModels();
            categoryModels.setFav("0");
            categoryModels.setTitle("دسته بندی 1");
            categoryModels.setA("0");
            categoryModels.setB("0");
            categoryModels.setC("0");
            categoryModels.setD("0");
            dicDatabase.addToCategory(categoryModels);
        }

        // Starts the asynchronous chain; everything after the splash layout depends on this call
        // and its callbacks.
        copyOldFiles();


    }

    /**
     * The dialog's accept flag is ignored: any button on PermissionDialog02 goes on to the
     * permission check. When permissions are still missing, the download does not start here; the
     * system result comes back through onRequestPermissionsResult with permissionRequestCode.
     */
    private void requestPermissionThenDownload(String urlLink) {
        new PermissionDialog02(hostActivity, new PermissionDialog02.setYesDialog() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void setOkDialog(Dialog dialog, boolean isAccept) {
                // Runtime permissions only exist from API 23, so older devices download at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] mPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,};
                    if (!hasPermissions(hostActivity, mPermission)) {
                        ActivityCompat.requestPermissions(hostActivity, mPermission, permissionRequestCode);
                    } else {
                        downloadUpdate(urlLink);
                    }
                } else {
                    downloadUpdate(urlLink);
                }
            }
        });
    }

    /**
     * Creating Db_Part without keeping a reference only runs its constructor; hostActivity must be
     * set here before onCreate uses it.
     */
    private void initViews() {
        myPriceList = new ArrayList<>();
        hostActivity = this;
        RelativeLayout resultLayout = findViewById(R.id.txtLoading);
        othersDatabase = new Db_Others(hostActivity);
        new Db_Part(hostActivity);
        versionView = findViewById(R.id.versionName);
        myPriceList = new ArrayList<>();
        hostActivity = this;
        RelativeLayout resultLayout1 = findViewById(R.id.txtLoading);
        othersDatabase = new Db_Others(hostActivity);
        versionView = findViewById(R.id.versionName);
    }


    //دانلود آپدیت از لینک مربوطه
    private void downloadUpdate(String urlLink) {
        // The first attempt uses FaraDownloader with type 0. Its callback only dismisses the
        // progress dialog on success, or records a failure for a later attempt.
        if (!downloadFailed) {
            // The file is saved under the base path, using the name that AppUtils.getUrlName
            // derives from the URL.
            FaraDownloader faraDownloader = new FaraDownloader(0, hostActivity, urlLink, AppUtils.Base_Path(hostActivity), AppUtils.getUrlName(urlLink));
            faraDownloader.WhenDownloadComplete(new FaraDownloader.AfterDownload() {
                @Override
                public void WhenComplete(Dialog progressbar, Boolean Result, int type) {
                    if (Result) {
                        if (type == 0) {
                            progressbar.dismiss();
                        }
                    } else {
                        if (type == 0) {
                            downloadFailed = true;
                        }
                    }
                }
            });
        } else {
            // Fallback path: MyDownloadManager does the download, and on success the system's
            // downloads list opens so the user can find the file.
            MyDownloadManager manager = new MyDownloadManager(0, hostActivity, urlLink, AppUtils.getUrlName(urlLink), AppUtils.Base_Path(hostActivity), new MyDownloadManager.AfterDownload() {
                @Override
                public void DownloadComplete(boolean Result) {
                    if (Result) {
                        startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
                    }
                }
            });
        }
    }


    /**
     * Returns false at the first permission that is not granted. A null activity, a null array or
     * an empty array all give true, for example hasPermissions(null, WRITE_EXTERNAL_STORAGE)
     * returns true.
     */
    public static boolean hasPermissions(Activity context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void copyOldFiles() {
        // The parent directory is built by removing "/<name>" from the files path. For example
        // "/data/user/0/pkg/files" with name "files" gives "/data/user/0/pkg/".
        String filesDirPath = hostActivity.getFilesDir().getPath();
        String filesDirName = hostActivity.getFilesDir().getName();
        File podcastDir = new File("/data/data/com.privivan.english1100/Podcasts/");
        File podcastDir2 = new File(filesDirPath);
        if (podcastDir.exists()) {
            // The source path gets a trailing slash, and the target is given as the parent
            // directory plus the files directory's name.
            MyCopyFileManager2 myCopyFileManager = new MyCopyFileManager2(hostActivity, podcastDir.getPath() + "/", filesDirPath.replace("/" + filesDirName, "") + "/", filesDirName, new MyCopyFileManager2.AfterCopy() {
                @Override
                public void copyComplete(boolean Result) {
                    // A failed copy keeps the old folder, so the next start copies it again.
                    if (Result) cleanPathAndCheckUpdate(podcastDir.getPath()); else checkForUpdate();
                }
            });
        } else {
            // With no legacy folder there is nothing to copy, so the clean-up and update check run
            // at once.
            cleanPathAndCheckUpdate(podcastDir.getPath());
        }
    }

    /**
     * Tries up to three removal methods, each only if the folder still exists. The update check
     * runs whatever the deletion outcome.
     */
    private void cleanPathAndCheckUpdate(String podcastDir) {
        File oldPath = new File(podcastDir);

        if (oldPath.exists()) {
            UtilsApplication.deleteDir(oldPath);
        }
        if (oldPath.exists()) {
            UtilsApplication.deleteDir2(oldPath);
        }
        if (oldPath.exists()) {
            oldPath.delete();
        }

        checkForUpdate();
    }

    /**
     * Entry point of the last stage, called from every branch that skips or finishes the update
     * flow.
     */
    public void gotomain2() {
        migrateOldData();

    }

    /**
     * If the old storage folder exists, the user either moves the files (which needs storage
     * permissions) or deletes them and downloads again. Without the folder, Main2Activity opens
     * directly and the first-run language choice is skipped.
     */
    private void migrateOldData() {
        File oldDir = new File(AppUtils.Base_OldPath01(hostActivity));
        if (oldDir.exists()) {
            new MyDialog(hostActivity, "جابجایی محل ذخیره دروس", "برای جابجایی فایل نیاز به دسترسی میباشد", "تایید", "دانلود دوباره", new MyDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean isOkEnable) {
                    if (isOkEnable) {
                        // onPermissionsChecked does not inspect the report, so the copy starts
                        // after the request whether or not permissions were granted.
                        Dexter.withContext(hostActivity).withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                // Files are copied from Base_OldPath to Base_Path01, but the
                                // folder deleted on success is Base_OldPath01.
                                new MyCopyFileManager(hostActivity, AppUtils.Base_OldPath(hostActivity), AppUtils.Base_Path01(), new MyCopyFileManager.AfterCopy() {
                                    @Override
                                    public void copyComplete(boolean Result) {
                                        // A failed copy keeps the old folder for the next start.
                                        if (Result) UtilsApplication.deletDirectory(AppUtils.Base_OldPath01(hostActivity));
                                        // On first run the chosen language is stored under
                                        // "language" as "persian" (first button) or "english", and
                                        // IntroScreen opens instead of Main2Activity.
                                        if (UtilsApplication.getBooleanTrue(hostActivity, "isFirstTime")) {
                                            new MyDialogSelectLanguage(hostActivity, "زبان رابط کاربری", "زبان رابط کاربری خود را انتخاب کنید\n Select your language", "فارسی", "English", new MyDialogSelectLanguage.setYesDialog() {
                                                @Override
                                                public void setOkDialog(Dialog dialog, boolean isYesEnable) {
                                                    if (isYesEnable) {
                                                        UtilsApplication.setString(hostActivity, "language", "persian");
                                                    } else {
                                                        UtilsApplication.setString(hostActivity, "language", "english");
                                                    }
                                                    dialog.dismiss();
                                                    startActivity(new Intent(hostActivity, IntroScreen.class));
                                                    finish();
                                                }
                                            });
                                        } else {
                                            Intent intent = new Intent(SplashActivity.this, Main2Activity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                // The dialog above gave the reason; the request goes on to the system.
                                permissionToken.continuePermissionRequest();
                            }
                        }).check();
                    } else {
                        // Choosing the second button deletes the old folder without copying, so
                        // those lessons must be downloaded again.
                        UtilsApplication.deletDirectory(AppUtils.Base_OldPath01(hostActivity));
                        if (UtilsApplication.getBooleanTrue(hostActivity, "isFirstTime")) {
                            new MyDialogSelectLanguage(hostActivity, "زبان رابط کاربری", "زبان رابط کاربری خود را انتخاب کنید\n Select your language", "فارسی", "English", new MyDialogSelectLanguage.setYesDialog() {
                                @Override
                                public void setOkDialog(Dialog dialog, boolean isYesEnable) {
                                    if (isYesEnable) {
                                        UtilsApplication.setString(hostActivity, "language", "persian");
                                    } else {
                                        UtilsApplication.setString(hostActivity, "language", "english");
                                    }
                                    dialog.dismiss();
                                    startActivity(new Intent(hostActivity, IntroScreen.class));
                                    finish();
                                }
                            });
                        } else {
                            Intent intent = new Intent(SplashActivity.this, Main2Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            });
        } else {
            startActivity(new Intent(this, Main2Activity.class));
            finish();
        }
    }

    /**
     * Only the first result is checked, which corresponds to WRITE_EXTERNAL_STORAGE in
     * requestPermissionThenDownload. A grant reruns checkForUpdate, which fetches again and shows
     * the update dialog again rather than starting the download.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode && grantResults.length > 0
                && grantResults[0] >= 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkForUpdate();
        } else {
            // A denied forced update closes the app; an optional one continues startup.
            if (forceUpdate) {
                finish();
            } else {
                gotomain2();
            }
        }
    }

    /**
     * Left empty so the back key cannot interrupt the startup chain.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * API 9 and above use the app details settings screen. Older levels open InstalledAppDetails
     * with the package under "pkg" on API 8, or under "com.android.settings.ApplicationPkgName"
     * otherwise. Request code 220 sends the return into onActivityResult.
     */
    public void openAppInfo(Activity activity) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 9) {
            intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else {
            final String appPkgName = (apiLevel == 8 ? "pkg" : "com"
                    + ".android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, activity.getPackageName());
        }
        startActivityForResult(intent, 220);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings screen restarts the update check.
        if (requestCode == 220) {
            checkForUpdate();
        }
    }

    private void checkForUpdate() {
        userId = AppUtils.UserId(hostActivity);
        if (checkNewVersion) {
            if (userId > 0) {
                // The purchase sync runs only for signed-in users whose stored country code is one
                // of the four listed forms, written with or without "+". Everyone else goes
                // straight to the update check.
                if (AppUtils.getUSER(hostActivity).getCountryCode().equals("+98") ||
                        AppUtils.getUSER(hostActivity).getCountryCode().equals("98") ||
                        AppUtils.getUSER(hostActivity).getCountryCode().equals("+93") ||
                        AppUtils.getUSER(hostActivity).getCountryCode().equals("93"))
                    syncUserPurchases(userId);
                else fetchUpdateAlarm();
            } else {
                fetchUpdateAlarm();
            }
        } else gotomain2();
    }

    /**
     * Every outcome calls fetchUpdateAlarm, so a server error or an empty reply never blocks
     * startup. Only the first element of a non-empty data list is passed to addToMKUT.
     */
    private void syncUserPurchases(int userId) {
        Call<UserCallBack> call = RetrofitWebServiceAdapter2.createAPI().updateShopping(userId, versionCode, "APP_KEY_PLACEHOLDER");
        call.enqueue(new Callback<UserCallBack>() {
            @Override
            public void onResponse(Call<UserCallBack> call, Response<UserCallBack> response) {
                if (response.body() != null) {
                    if (response.body().getData() != null) {
                        if (response.body().getData().size() > 0) {
                            othersDatabase.addToMKUT(response.body().getData().get(0));
                            fetchUpdateAlarm();
                        } else
                            fetchUpdateAlarm();
                    } else {
                        fetchUpdateAlarm();
                    }

                } else {
                    fetchUpdateAlarm();
                }
            }

            @Override
            public void onFailure(Call<UserCallBack> call, Throwable t) {
                fetchUpdateAlarm();
            }
        });
    }

    private void stopBackgroundService() {
        stopService(new Intent(hostActivity, BackgroundService.class));
    }

    /**
     * Reads the first topic's fields by position: 0 is the link, 1 is the type, 2 is the update
     * code and 3 is the version name.
     */
    private void fetchUpdateAlarm() {
        Call<UpdateModel> call = RetrofitWebServiceAdapter2.createAPI().updateAlarm();
        call.enqueue(new Callback<UpdateModel>() {
            @Override
            public void onResponse(Call<UpdateModel> call, Response<UpdateModel> response) {
                if (response.body() != null) {
                    // Field 2 must parse as an integer. A value of "25" passes the check below and
                    // shows the dialog, while "19" goes to gotomain2.
                    int CurrentUpdateCode = Integer.valueOf(response.body().getTopics().get(0).getFields().get(2).getValue());
                    if (CurrentUpdateCode > 19) {
                        showUpdateDialog(response.body().getTopics().get(0));
                    } else gotomain2();
                } else gotomain2();
            }

            @Override
            public void onFailure(Call<UpdateModel> call, Throwable t) {
                gotomain2();
            }
        });
    }

    /**
     * A type of "1" marks a forced update: declining finishes the activity. Any other type lets
     * the user decline and continue. Accepting does not dismiss the dialog, so the user can press
     * accept again.
     */
    private void showUpdateDialog(Topic topic) {
        String link = topic.getFields().get(0).getValue();
        String type = topic.getFields().get(1).getValue();
        String versionName = topic.getFields().get(3).getValue();
        String details = topic.getDetails();
        // forceUpdate is set before the dialog appears, so a later permission denial already knows
        // the update is mandatory.
        if (type.equals("1")) forceUpdate = true;
        UpdateNotificationDialog UpdateDialog = new UpdateNotificationDialog(hostActivity, details, Integer.valueOf(type), new UpdateNotificationDialog.AfterClick() {
            @Override
            public void onButtonClick(Dialog dialog, boolean onYes) {
                if (type.equals("1")) {
                    if (!onYes) {
                        dialog.dismiss();
                        finish();
                    } else openUpdateLink(link);
                } else {
                    if (!onYes) {
                        dialog.dismiss();
                        gotomain2();
                    } else openUpdateLink(link);
                }
            }
        });
    }

    private void openUpdateLink(String link) {
        // Links containing one of the three store names open in a viewer via ACTION_VIEW. Any
        // other link is downloaded inside the app after the permission step.
        if (link.contains("google") || link.contains("cafebazaar") || link.contains("myket")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            startActivity(intent);
        } else {
            requestPermissionThenDownload(link);
        }
    }
}
