/*
 * Runs a six-slide introduction built on the AppIntro library and decides where to go when it
 * ends. Back, Done and Skip each check the first-launch flag from MyAppPrefsManager: on a first
 * launch they open Main2Activity with a slide-in transition and close the intro; otherwise they
 * only close it. In this class, only the Skip path clears the flag.
 */
package com.privivan.english1100.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.privivan.english1100.R;
import com.privivan.english1100.fragment.Intro_Slide_1;
import com.privivan.english1100.fragment.Intro_Slide_2;
import com.privivan.english1100.fragment.Intro_Slide_3;
import com.privivan.english1100.fragment.Intro_Slide_4;
import com.privivan.english1100.fragment.Intro_Slide_5;
import com.privivan.english1100.fragment.Intro_Slide_6;
import com.privivan.english1100.utils.MyAppPrefsManager;
import com.github.paolorotolo.appintro.AppIntro;

public class IntroScreen extends AppIntro {

    /**
     * Reads and writes the first-launch flag that picks the exit route.
     */
    MyAppPrefsManager prefsManager;


    @Override
    public void onBackPressed() {
        // super runs first, so the library's own back handling happens before the route is picked.
        super.onBackPressed();
        if (prefsManager.isFirstTimeLaunch()) {
            startActivity(new Intent(IntroScreen.this, Main2Activity.class));
            finish();
            // Called right after startActivity and finish, so the switch uses the enter_from_right
            // and exit_out_right animations in place of the default ones.
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_right);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefsManager = new MyAppPrefsManager(this);

        //--Adding slides
        addSlide(new Intro_Slide_1());
        addSlide(new Intro_Slide_2());
        addSlide(new Intro_Slide_3());
        addSlide(new Intro_Slide_4());
        addSlide(new Intro_Slide_5());
        addSlide(new Intro_Slide_6());

        //--Set footer params
        showStatusBar(false);
        // The status bar is hidden and both the skip button and the next/done button are shown;
        // the calls below only set footer colours and labels.
        showSkipButton(true);
        setProgressButtonEnabled(true);

        setBarColor(ContextCompat.getColor(this, R.color.bbb));
        setSeparatorColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        setColorDoneText(ContextCompat.getColor(this, R.color.colorPrimary));
        setDoneText(getString(R.string.done));
        setColorSkipButton(ContextCompat.getColor(this, R.color.colorPrimary));
        setSkipText(getString(R.string.skip));
        setNextArrowColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // The first colour is for the current slide's dot and the second for the others.
        setIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.iconsLight));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Unlike onSkipPressed, this path leaves the first-launch flag as it is.
        if (prefsManager.isFirstTimeLaunch()) {
            startActivity(new Intent(IntroScreen.this, Main2Activity.class));
            finish();
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_right);
        } else {
            finish();
        }
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        if (prefsManager.isFirstTimeLaunch()) {
            startActivity(new Intent(IntroScreen.this, Main2Activity.class));
            finish();
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_right);
            // Once the flag is cleared, later exits from the intro only finish, without opening
            // Main2Activity.
            prefsManager.setFirstTimeLaunch(false);
        } else {
            finish();
        }
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        // Adds nothing to the library's slide-change handling.
        super.onSlideChanged(oldFragment, newFragment);
    }
}
