/*
 * Shows the contact screen from its layout and, when the app-wide screenshot switch in AppUtils is
 * on, marks the window secure so it cannot be captured or shown in recent-app thumbnails.
 */
package com.privivan.english1100.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.english1100.R;
import com.privivan.english1100.utils.AppUtils;

public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        if (AppUtils.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

    }

}
