/*
 * Shows the saved favourites as tabs: a ViewPager fed by FragmentFavAdapter supplies the pages,
 * and the TabLayout is bound to it so tab titles and swipes stay in step. The pager sits in a
 * public static field that each onCreate overwrites.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.privivan.english1100.R;
import com.privivan.english1100.fragment.FragmentFavAdapter;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.UtilsApplication;
import com.google.android.material.tabs.TabLayout;

public class FavoritesActivity extends AppCompatActivity {
    Activity hostActivity;
    /**
     * Public and static, so it is reachable without an instance and points at the pager of
     * whichever FavoritesActivity was created last.
     */
    public static ViewPager viewPager;
    TabLayout tabLayout;
    private void initContext() {
        hostActivity = FavoritesActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);


        //--Security
        if (AppUtils.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        UtilsApplication.logActivity();
        //--Init
        initContext();
        viewPager =  findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);
        // Unselected tabs use gray400 and the selected tab uses black.
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray400), getResources().getColor(R.color.black));
        viewPager.setAdapter((new FragmentFavAdapter(hostActivity, getSupportFragmentManager())));
        tabLayout.setupWithViewPager(viewPager);

    }


}
