/*
 * Fills the about screen once, when the activity is created. Views are bound first because both
 * later steps write into them. Then the title gets its localized text and font and the back arrow
 * is set up. Last, the icon, label and version are loaded.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.privivan.english1100.R;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.UtilsApplication;

/**
 * Shows the app's icon, name and version, all read from the PackageManager, under the localized
 * "About Us" title. The toolbar's up arrow closes the screen.
 */
public class AboutUsActivity extends BackToolbarActivity {

    /**
     * Holds this activity for the helper calls that take a context.
     */
    Activity activity;
    ImageView imgLogo;
    TextView txtTitle, txtAppName, txtVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        UtilsApplication.logActivity();

        bindViews();
        setupToolbar();
        showAppInfo();
    }

    private void bindViews() {
        activity = this;
        imgLogo = findViewById(R.id.imgLogo);
        txtTitle = findViewById(R.id.txtTitle);
        txtAppName = findViewById(R.id.txtAppName);
        txtVersion = findViewById(R.id.txtVersion);
    }

    private void setupToolbar() {
        txtTitle.setText(LocalizedStrings.AboutUs(activity));
        LocalizedStrings.setFonts(activity, txtTitle);
        setupBackToolbar();
    }

    private void showAppInfo() {
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo = getApplicationInfo();
        imgLogo.setImageDrawable(applicationInfo.loadIcon(packageManager));
        txtAppName.setText(applicationInfo.loadLabel(packageManager));
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // The version is read at run time from the installed package's info; flag 0 asks for
            // no extra data.
            txtVersion.setText("Version " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the version line is removed from the
            // layout instead of being left unset.
            txtVersion.setVisibility(View.GONE);
        }
    }
}
