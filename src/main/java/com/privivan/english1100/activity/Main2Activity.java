/*
 * Runs the app's main menu screen: a grid of section tiles plus a navigation drawer whose profile
 * and premium items follow the user record stored on the device. onCreate calls bindViews, then
 * setupClickListeners, then refreshProfileViews, because the listeners and the refresh both use
 * fields that bindViews assigns. drawerLayout is assigned later in onCreate, but the listeners
 * only read it when clicked. onRestart reloads the profile, onResume re-runs the lesson-completion
 * checks, and onPause schedules the re-enabling of tiles that each disable themselves on click.
 * Retrofit calls fill the advertisement counter and fetch the link used for sharing and for the
 * other-apps item.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.privivan.english1100.R;
import com.privivan.english1100.connection.RetrofitWebServiceAdapter;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.dialog.MyLoginDialog;
import com.privivan.english1100.dialog.MyPayDialog02;
import com.privivan.english1100.models.advertisement.CallAdvertisementList;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.models.updateModels.UpdateModel;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.CheckLessonsPartColor;
import com.privivan.english1100.utils.CheckLessonsPartDictationColor;
import com.privivan.english1100.utils.DialogDeleteExam;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.OnOneOffClickListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Main2Activity extends AppCompatActivity {

    //------------------------------------------ViewAdapter-----------------------------------------
    LinearLayout rootMainReading;
    LinearLayout rootMainSmart;
    LinearLayout rootMainWriting;
    LinearLayout rootMainDictionary;
    LinearLayout rootMainIdioms;
    LinearLayout rootMainExams;
    LinearLayout rootMainFavorites;
    LinearLayout btnInsta;
    ImageView btnDrawer;
    LinearLayout rootMain1100Words;
    ImageView imgProfile;
    //------------------------------------------Item
    RelativeLayout rootTellFriend;
    RelativeLayout rootAboutUs;
    RelativeLayout rootContactUs;
    RelativeLayout rootFavorites;
    /**
     * Static, so every instance shares it; bindViews reassigns it on each onCreate, so it holds
     * the view of the most recently created instance and other classes can toggle it directly.
     */
    public static RelativeLayout rootProfile;
    RelativeLayout rootSetting;
    RelativeLayout rootOthersApp;
    RelativeLayout rootItemHelp;
    /**
     * Static like rootProfile; its visibility is set by refreshProfileViews and by both login
     * callbacks, so the last writer decides whether the premium item shows.
     */
    public static RelativeLayout rootUpdateToPremium;
    RelativeLayout rootRateApp;
    RelativeLayout rootShareApp;
    RelativeLayout rootAnyQuestion;
    RelativeLayout rootAdvertisement;
    RelativeLayout rootDeleteVideos;
    //------------------------------------------Text
    TextView txtTellFriend;
    TextView txtDeleteVideos;
    TextView txtAboutUs;
    TextView txtFavorites;
    TextView txtPreferences;
    TextView txtUpdateToPremium;
    TextView txtProfile;
    TextView txtHelp;
    TextView txtOtherApps;
    TextView txtRate;
    TextView txtShareApp;
    TextView txtFrequent;
    ImageView imgShowColor;
    ImageView imgDictationColor;
    /**
     * Static so other classes can write the drawer header name; refreshProfileViews overwrites it
     * whenever a logged-in user is shown.
     */
    public static TextView txtName;
    public static TextView txtEmail;
    TextView txtAdvertisement;
    TextView txtAdvertisementCount;


    //-----------------------------------------Const------------------------------------------------
    Activity selfActivity;
    Context context;
    Activity hostActivity;
    /**
     * Computed from AppUtils.Base_Path in onCreate and only logged there.
     */
    String dirPath;
    DrawerLayout drawerLayout;
    /**
     * Static flag written only by updateLoginState; true only when the loaded user has a positive
     * id.
     */
    public static boolean isLogin;
    Db_Others dbOthers;

    /**
     * Loaded from dbOthers.getMKUT in bindViews and again on every refreshProfileViews, so it
     * reflects the stored row at the last refresh; updateLoginState treats null as logged out.
     */
    public static DatumUser user;


    //----------------------------------------Method------------------------------------------------


    private void openProfile() {
        if (AppUtils.getUSERId(hostActivity) > 0) {
            Intent intent = new Intent(hostActivity, UpdateProfileActivity.class);
            startActivity(intent);
        } else {
            new MyLoginDialog(selfActivity, new MyLoginDialog.AfterLogin() {
                @Override
                public void AfterChangeLanguage(Dialog dialog, String message) {
                    // Re-running refreshProfileViews makes the drawer labels pick up the newly
                    // chosen language.
                    refreshProfileViews();
                }

                @Override
                public void VenLogin(Dialog dialog, boolean isLogin, String email, DatumUser user) {
                    if (hasPremiumPackages()) {
                        openPremiumPurchase();
                    } else {
                        rootUpdateToPremium.setVisibility(View.GONE);
                        rootProfile.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    /**
     * A logged-in user gets MyPayDialog02, whose chosen package ids and pay type go to a new
     * ShoppingManager. Otherwise login comes first. On success, packages 1 to 3 are checked: if
     * none equals "0", the premium item is hidden. If package1 is "0", the pay dialog opens.
     * Otherwise the premium item is hidden. Example: package1 "1" and package2 "0" is not all
     * owned, and package1 is not "0", so the premium item is hidden and the drawer closes.
     */
    private void openPremiumPurchase() {
        if (AppUtils.getUSERId(hostActivity) > 0) {
            //open dialog new premium
            new MyPayDialog02(hostActivity, new MyPayDialog02.GetListParam() {
                @Override
                public void GetListOfItems(Dialog dialog, List<Integer> packages, String typePay) {
                    new ShoppingManager(hostActivity, packages, typePay);
                    UtilsApplication.logClick();
                }
            });
        } else {
            new MyLoginDialog(hostActivity, new MyLoginDialog.AfterLogin() {
                @Override
                public void AfterChangeLanguage(Dialog dialog, String message) {
                    refreshProfileViews();
                }

                @Override
                public void VenLogin(Dialog dialog, boolean isLogin, String email, DatumUser user) {
                    if (isLogin) {
                        rootProfile.setVisibility(View.VISIBLE);
                        if (AppUtils.getUSERId(hostActivity) > 0) {

                            // The stored user is read again from AppUtils for each comparison, not
                            // from the user passed to the callback.
                            if (!AppUtils.getUSER(hostActivity).getPackage1().equals("0")
                                    && !AppUtils.getUSER(hostActivity).getPackage2().equals("0")
                                    && !AppUtils.getUSER(hostActivity).getPackage3().equals("0")
                            ) {
                                rootUpdateToPremium.setVisibility(View.GONE);
                                drawerLayout.closeDrawer(Gravity.LEFT);


                            } else {

                                if (AppUtils.getUSER(hostActivity).getPackage1().equals("0")) {
                                    //open dialog new premium
                                    new MyPayDialog02(hostActivity, new MyPayDialog02.GetListParam() {
                                        @Override
                                        public void GetListOfItems(Dialog dialog, List<Integer> packages, String typePay) {
                                            new ShoppingManager(hostActivity, packages, typePay);
                                            UtilsApplication.logClick();
                                        }
                                    });


                                } else {
                                    rootUpdateToPremium.setVisibility(View.GONE);
                                    rootProfile.setVisibility(View.VISIBLE);
                                    drawerLayout.closeDrawer(Gravity.LEFT);
                                }
                            }

                        }
                    }
                    // Runs whatever the login outcome, so the dialog closes on failure too; the
                    // null check lets the callback finish when no dialog is passed.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Both markers are hidden first, so the previous result is not shown while the checks run. The
     * dictation check starts only inside the first check's completion callback, so the two run one
     * after another, never together.
     */
    private void refreshLessonColors() {
        imgShowColor.setVisibility(View.GONE);
        imgDictationColor.setVisibility(View.GONE);
        new CheckLessonsPartColor(hostActivity, new CheckLessonsPartColor.CheckComplete() {
            @Override
            public void WhenComplite(boolean isAll) {
                if (isAll) {
                    imgShowColor.setVisibility(View.VISIBLE);
                } else {
                    imgShowColor.setVisibility(View.GONE);
                }
                new CheckLessonsPartDictationColor(hostActivity, new CheckLessonsPartDictationColor.CheckComplete() {
                    @Override
                    public void WhenComplite(boolean isOk) {
                        if (isOk) {
                            imgDictationColor.setVisibility(View.VISIBLE);
                        } else {
                            imgDictationColor.setVisibility(View.GONE);
                        }
                    }
                }).execute();
            }
        }).execute();
    }

    /**
     * Reloads the user, then sets every drawer label from LocalizedStrings in the current
     * language. updateLoginState must run after the reload because it reads the refreshed user. It
     * then decides which profile and premium items are visible and fills the header name and
     * email.
     */
    private void refreshProfileViews() {
        user = dbOthers.getMKUT();
        //----Text
        txtTellFriend.setText(LocalizedStrings.TellaFriend(selfActivity));
        txtDeleteVideos.setText(LocalizedStrings.DeleteVideoWeeks(selfActivity));
        txtAboutUs.setText(LocalizedStrings.AboutUs(selfActivity));
        txtFavorites.setText(LocalizedStrings.Favorites(selfActivity));
        txtPreferences.setText(LocalizedStrings.Preference(selfActivity));
        txtUpdateToPremium.setText(LocalizedStrings.UpdateToPremium(selfActivity));
        txtProfile.setText(LocalizedStrings.Profile(selfActivity));
        txtHelp.setText(LocalizedStrings.Help(selfActivity));
        txtOtherApps.setText(LocalizedStrings.OthersApp(selfActivity));
        txtRate.setText(LocalizedStrings.RateApp(hostActivity));
        txtShareApp.setText(LocalizedStrings.ShareApp(hostActivity));
        txtFrequent.setText(LocalizedStrings.Frequent(hostActivity));
        txtAdvertisement.setText(LocalizedStrings.Advertisement(hostActivity));

        // Only these twelve views get the custom fonts; txtAdvertisement is labelled above but
        // keeps its layout font.
        LocalizedStrings.setFonts(hostActivity, txtTellFriend, txtDeleteVideos, txtAboutUs, txtFavorites, txtPreferences, txtUpdateToPremium, txtProfile, txtHelp, txtOtherApps, txtRate, txtShareApp, txtFrequent);
        updateLoginState();
        //---Profile
        UtilsApplication.setBoolean(selfActivity, "isFirstTime", false);
        if (AppUtils.isLogin(selfActivity)) {
            rootProfile.setVisibility(View.VISIBLE);
            // Owning packages 1 to 4, or package 5, hides the premium item. Example: packages
            // "1","1","0","1" with package5 "1" leads to GONE.
            if ((user.getPackage1().equals("1") && user.getPackage2().equals("1") && user.getPackage3().equals("1") && user.getPackage4().equals("1"))) {
                rootUpdateToPremium.setVisibility(View.GONE);
            } else {
                if (user.getPackage5().equals("1")) {
                    rootUpdateToPremium.setVisibility(View.GONE);
                } else {
                    rootUpdateToPremium.setVisibility(View.VISIBLE);
                }
            }
            // Sets the visibility again in both branches, so the result of AppUtils.CheckUser with
            // argument 0 is what stays after this method.
            if (AppUtils.CheckUser(selfActivity, 0)) {
                rootUpdateToPremium.setVisibility(View.GONE);
            } else {
                rootUpdateToPremium.setVisibility(View.VISIBLE);
            }
            // A name counts as missing when it is null, empty, or the literal text "null"; then a
            // fixed label that leads to profile editing is shown.
            if (user.getName() != null && !user.getName().equals("") && !user.getName().equals("null")) {
                txtName.setText(user.getName());
            } else {
                txtName.setText("ویرایش پروفایل");
            }

            // Same missing-value rule as the name. INVISIBLE, unlike GONE, keeps the email's space
            // in the header layout.
            if (user.getEmail() != null && !user.getEmail().equals("") && !user.getEmail().equals("null")) {
                txtEmail.setVisibility(View.VISIBLE);
                txtEmail.setText(user.getEmail());
            } else {
                txtEmail.setVisibility(View.INVISIBLE);
            }
        } else {
            // Logged-out state: offer premium and hide the profile item.
            rootUpdateToPremium.setVisibility(View.VISIBLE);
            rootProfile.setVisibility(View.GONE);
        }
    }

    /**
     * Example: a user row with id 0, or no row at all, leaves isLogin false; id 5 sets it true.
     */
    private void updateLoginState() {
        if (user != null) {
            if (user.getId() > 0) {
                isLogin = true;
            } else {
                isLogin = false;
            }
        } else {
            isLogin = false;
        }
    }

    ///================================================================================================================

    public void getLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Needs at least two keys: key[0] goes to put_type and key[1] to put_title_name; fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    public void goToClass(Class<?> activityClass, String... key) {
        Intent intent = new Intent(selfActivity, activityClass);
        intent.putExtra("put_type", key[0]);
        intent.putExtra("put_title_name", key[1]);
        startActivity(intent);
    }

    /**
     * Same extras and two-key requirement as goToClass, but started with request code 10, which
     * comes back to onActivityResult.
     */
    public void goToClassForresult(Class<?> activityClass, String... key) {
        Intent intent = new Intent(selfActivity, activityClass);
        intent.putExtra("put_type", key[0]);
        intent.putExtra("put_title_name", key[1]);
        startActivityForResult(intent, 10);
    }


    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            UtilsApplication.doFinish(this);
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main3);
        UtilsApplication.logActivity();
        //---
        bindViews();
        //--------
        setupClickListeners();
        //--------
        refreshProfileViews();
        //----
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        dirPath = AppUtils.Base_Path(selfActivity);
        UtilsApplication.logMessage("DIR_PATH", dirPath);

        //----
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Started last; its callback writes only txtAdvertisementCount, which bindViews has
        // already bound.
        loadAdvertisementCount();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            UtilsApplication.doFinish(this);
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each main tile disables itself when clicked. When the launched screen covers this one,
        // onPause schedules the tiles to be clickable again, so a return finds them working.
        setDisableClick();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the stored user, so profile or premium changes made while another screen was on
        // top show on return.
        refreshProfileViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground and also on first start after onCreate.
        refreshLessonColors();
    }

    /**
     * Schedules all eight main tiles to become clickable again after 1000 ms; it only re-enables
     * and never disables.
     */
    public void setDisableClick() {
        UtilsApplication.setDelay(1000L, new UtilsApplication.OnDelay() {
            @Override
            public void AfterOnDelay() {
                rootMain1100Words.setClickable(true);
                rootMainReading.setClickable(true);
                rootMainSmart.setClickable(true);
                rootMainExams.setClickable(true);
                rootMainFavorites.setClickable(true);
                rootMainDictionary.setClickable(true);
                rootMainWriting.setClickable(true);
                rootMainIdioms.setClickable(true);
            }
        });
    }

    /**
     * Requests the advertisement list for this app and the current user id. The counter is set
     * only when a body exists and its success field equals "1"; a failed call or any other
     * response leaves the counter unchanged.
     */
    private void loadAdvertisementCount() {
        RetrofitWebServiceAdapter.createAPI().getAdvertisement("YOUR_APP_ID", AppUtils.getUSERId(hostActivity)).enqueue(new Callback<CallAdvertisementList>() {
            @Override
            public void onResponse(Call<CallAdvertisementList> call, Response<CallAdvertisementList> response) {
                if (response.body() != null && response.body().getSuccess().equals("1")) {
                    // The counter shows the number of list entries, for example three entries give
                    // "3".
                    showAdvertisementCount(response.body().getData().size());
                }
            }

            @Override
            public void onFailure(Call<CallAdvertisementList> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches a link model and opens the value of the first field of the first topic as a URL, so
     * the response must hold at least one topic with one field. A failed call does nothing.
     */
    private void openOthersAppLink() {
        RetrofitWebServiceAdapter.createAPI().getLink().enqueue(new Callback<UpdateModel>() {
            @Override
            public void onResponse(Call<UpdateModel> call, Response<UpdateModel> response) {
                if (response.body() != null) {
                    String link;
                    link = response.body().getTopics().get(0).getFields().get(0).getValue();

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<UpdateModel> call, Throwable t) {

            }
        });
    }


    /**
     * Also sets hostActivity, selfActivity and context to this, creates the Db_Others helper and
     * loads the user. Every field used by setupClickListeners and refreshProfileViews must be
     * bound here, since both run right after.
     */
    private void bindViews() {
        hostActivity = this;
        //----Image
        imgProfile = findViewById(R.id.imageView);
        //---Rel
        rootTellFriend = findViewById(R.id.rootTellaFriend);
        rootAboutUs = findViewById(R.id.rootAboutUs);
        rootContactUs = findViewById(R.id.rootContactUs);
        rootFavorites = findViewById(R.id.rootFavorites);
        rootProfile = findViewById(R.id.rootProfile);
        rootUpdateToPremium = findViewById(R.id.rootUpdateToPremium);
        rootItemHelp = findViewById(R.id.rootItemHelp);
        rootSetting = findViewById(R.id.rootSetting);
        rootOthersApp = findViewById(R.id.rootOthersApp);
        rootDeleteVideos = findViewById(R.id.rootDeleteVideos);
        //------------------------------------------
        txtDeleteVideos = findViewById(R.id.txtDeleteVideos);

        //-------Lesson colors
        imgShowColor = findViewById(R.id.imgShowColor);
        // The dictation marker lives under the imgShowColor2 id.
        imgDictationColor = findViewById(R.id.imgShowColor2);
        //-------Profile------------------------------------
        txtName = findViewById(R.id.txtName);
        txtEmail = findViewById(R.id.txtEmail);
        //---Main
        rootMain1100Words = findViewById(R.id.rootMain1100Words);
        rootMainReading = findViewById(R.id.rootMainReading);
        rootMainSmart = findViewById(R.id.rootMainSmart);
        rootMainWriting = findViewById(R.id.rootMainWriting);
        rootMainExams = findViewById(R.id.rootMainExams);
        rootMainFavorites = findViewById(R.id.rootMainFavorites);
        rootMainDictionary = findViewById(R.id.rootMainDictionary);
        rootMainIdioms = findViewById(R.id.rootMainIdioms);


        btnInsta = findViewById(R.id.btnInsta);
        btnDrawer = findViewById(R.id.btnDrawer);
        //------Item
        txtTellFriend = findViewById(R.id.txtNavTellaFriend);
        txtAboutUs = findViewById(R.id.txtAboutUs);
        txtFavorites = findViewById(R.id.txtFavorites);
        txtPreferences = findViewById(R.id.txtPreferences);
        txtUpdateToPremium = findViewById(R.id.txtUpdateToPremium);
        txtProfile = findViewById(R.id.txtProfile);
        txtHelp = findViewById(R.id.txtHelp);
        txtOtherApps = findViewById(R.id.txtOtherApps);
        //------
        selfActivity = this;
        context = this;

        dbOthers = new Db_Others(selfActivity);
        user = dbOthers.getMKUT();
        //------
        txtAdvertisement = findViewById(R.id.txtAdvertisement);
        txtAdvertisementCount = findViewById(R.id.txtAdvertisementCount);
        rootRateApp = findViewById(R.id.rootRateApp);
        rootShareApp = findViewById(R.id.rootShareApp);
        rootAnyQuestion = findViewById(R.id.rootAnyQuestion);
        rootAdvertisement = findViewById(R.id.rootAdvertisement);
        txtRate = findViewById(R.id.txtRate);
        txtShareApp = findViewById(R.id.txtShareApp);
        txtFrequent = findViewById(R.id.txtFrequent);

    }

    /**
     * True only when packages 1, 4 and 5 all differ from "0". Example: "1","1","0" gives false.
     */
    private boolean hasPremiumPackages() {
        return !AppUtils.getUSER(hostActivity).getPackage1().equals("0")
                && !AppUtils.getUSER(hostActivity).getPackage4().equals("0")
                && !AppUtils.getUSER(hostActivity).getPackage5().equals("0");
    }

    /**
     * Builds a market URI from this app's package name. If no app can open it,
     * ActivityNotFoundException is caught and a toast is shown instead of a crash.
     */
    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    private void showAdvertisementCount(int count) {
        txtAdvertisementCount.setText(String.valueOf(count));
    }

    /**
     * Drawer items close the drawer after acting. Almost all listeners are OnOneOffClickListener;
     * only the drawer button uses a plain listener, because it toggles the drawer open or closed.
     */
    private void setupClickListeners() {
        btnDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        btnInsta.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                getLink("https://instagram.com/sample_publisher");
            }
        });
        // The tell-a-friend item is hidden at setup, and its click only closes the drawer.
        rootTellFriend.setVisibility(View.GONE);
        rootTellFriend.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        rootAboutUs.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                startActivity(new Intent(selfActivity, AboutUsActivity.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        rootContactUs.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                startActivity(new Intent(selfActivity, ContactUsActivity.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        rootFavorites.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                goToClass(FavoritesActivity.class, "1", "Favorites");
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        rootProfile.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                openProfile();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        rootRateApp.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                rateApp();
            }
        });
        // Fetches the link from the server and shares the value of the first field of the first
        // topic. The listener set later on the same view takes its place.
        rootShareApp.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                RetrofitWebServiceAdapter.createAPI().getLink().enqueue(new Callback<UpdateModel>() {
                    @Override
                    public void onResponse(Call<UpdateModel> call, Response<UpdateModel> response) {
                        if (response.body() != null) {
                            String link;
                            link = response.body().getTopics().get(0).getFields().get(0).getValue();
                            shareApp(response.body().getTopics().get(0).getFields().get(0).getValue());
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateModel> call, Throwable t) {

                    }
                });
            }
        });
        rootAnyQuestion.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens QuestionsActivity only when UtilsApplication reports a network connection;
                // otherwise it shows a short toast.
                if (UtilsApplication.isNetworkAvailable(hostActivity)) {
                    Intent intent = new Intent(hostActivity, QuestionsActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "دسترسی به اینترنت خود را چک کنید", Toast.LENGTH_SHORT).show();
                }

            }
        });
        rootAdvertisement.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same network guard as the questions item, then opens the advertisement list.
                if (UtilsApplication.isNetworkAvailable(hostActivity)) {
                    Intent intent = new Intent(hostActivity, AdvertisementListActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "دسترسی به اینترنت خود را چک کنید", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // replaces the share listener set above
        rootShareApp.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Shares the first field value of the first topic, so the response needs at least
                // one of each; a failed call does nothing.
                RetrofitWebServiceAdapter.createAPI().getLink().enqueue(new Callback<UpdateModel>() {
                    @Override
                    public void onResponse(Call<UpdateModel> call, Response<UpdateModel> response) {
                        if (response.body() != null) {
                            String link;
                            link = response.body().getTopics().get(0).getFields().get(0).getValue();

                            shareApp(link);
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateModel> call, Throwable t) {

                    }
                });
            }
        });
        imgProfile.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                openProfile();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // Tapping the header email opens the profile flow, like the avatar and the profile item.
        txtEmail.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                openProfile();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        rootItemHelp.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Reuses IntroScreen as the help screen, with type "1" and title "Profile".
                goToClass(IntroScreen.class, "1", "Profile");
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        rootSetting.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                goToClass(SettingActivity.class, "1", "Setting");
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        rootOthersApp.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                openOthersAppLink();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        rootDeleteVideos.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                DialogDeleteExam dialogDeleteExam = new DialogDeleteExam(selfActivity);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // The drawer closes first, and then the purchase or login flow starts.
        rootUpdateToPremium.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                openPremiumPurchase();
            }
        });
        rootMain1100Words.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The tile disables itself before launching, so repeated taps cannot start the
                // screen twice; setDisableClick restores it after onPause. The put_type codes are
                // 0 for 1100Words, 1 Smart, 2 Reading, 3 Idioms, 4 Writing and 5 Exams.
                rootMain1100Words.setClickable(false);
                goToClass(LessonsActivity.class, "0", "1100Words");
            }
        });
        rootMainReading.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                rootMainReading.setClickable(false);
                goToClass(LessonsActivity.class, "2", "Reading");
            }
        });
        rootMainSmart.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                rootMainSmart.setClickable(false);
                goToClass(LessonsActivity.class, "1", "Smart");
            }
        });
        rootMainWriting.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                rootMainWriting.setClickable(false);
                goToClass(LessonsActivity.class, "4", "Writing");
            }
        });
        rootMainDictionary.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                rootMainDictionary.setClickable(false);
                // Built by hand, not through goToClass, because DictionaryActivity gets only a
                // title and no put_type extra.
                Intent intent = new Intent(selfActivity, DictionaryActivity.class);
                intent.putExtra("put_title_name", "Dictionary");
                startActivity(intent);

            }
        });
        rootMainExams.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                rootMainExams.setClickable(false);
                goToClass(LessonsActivity.class, "5", "Exams");
            }
        });
        rootMainFavorites.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                rootMainFavorites.setClickable(false);
                goToClass(FavoritesActivity.class, "1", "Favorites");
            }
        });
        rootMainIdioms.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                rootMainIdioms.setClickable(false);
                goToClass(LessonsActivity.class, "3", "Idioms");
            }
        });
    }

    /**
     * Sends a text/plain ACTION_SEND with a fixed subject, and the link added after a
     * recommendation line, through a chooser. Any exception while starting it is caught and
     * ignored, so a share that fails does nothing.
     */
    private void shareApp(String link) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            String sAux = "\nLet me recommend you this application\n\n";
            sAux = sAux + link;
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }

    //---------End of Code--------------------------------------------------------------------------
    //===================================================================================================
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {

    }

}
