/*
 * Screen for entering a verification code in a Pinview. onCreate binds the views, reads the code
 * and phone number from the launching intent, and hooks the pin listener. When input is complete,
 * the keyboard is hidden and the typed value is shown in a toast.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.privivan.english1100.R;
import com.privivan.english1100.element.textviewbold;
import com.privivan.english1100.utils.A;
import com.privivan.english1100.utils.C;
import com.goodiebag.pinview.Pinview;
import com.google.android.material.textfield.TextInputLayout;

public class VerifyCodeActivity extends AppCompatActivity {

    Activity context;

    protected textviewbold txtTitle;
    protected textviewbold txtContent;
    protected ImageView imgBack;
    protected ImageView imgLogo;
    protected ProgressButton button;
    protected TextInputLayout rootInput;
    Pinview pinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_verify_code);
        // When C.screenShotIsOn is set, FLAG_SECURE keeps this screen out of screenshots.
        if (C.screenShotIsOn)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        A.A();
        bindViews();
        readExtras();
        setupListeners();

    }

    private void setupListeners() {

    }

    private void readExtras() {
        // getExtras() returns null when the intent has no extras, and this line would then throw.
        // The screen must therefore be started with a bundle holding "verifyCode" and
        // "phoneNumber".
        String verifyCode = getIntent().getExtras().getString("verifyCode");
        String phoneNumber = getIntent().getExtras().getString("phoneNumber");
    }

    private void bindViews() {
        context = this;
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);

        txtTitle = (textviewbold) findViewById(R.id.txtTitle);
        txtContent = (textviewbold) findViewById(R.id.txtContent);
        rootInput = (TextInputLayout) findViewById(R.id.rootInput);

        pinView = (Pinview) findViewById(R.id.pinview);

        // The listener is attached inside bindViews, so it is active as soon as the view is found.
        // fromUser is not checked, so a value set from code also triggers it.
        pinView.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                A.hideSoftKeyboard(context);

                Toast.makeText(VerifyCodeActivity.this, pinview.getValue(), Toast.LENGTH_SHORT).show();

            }
        });

    }
}
