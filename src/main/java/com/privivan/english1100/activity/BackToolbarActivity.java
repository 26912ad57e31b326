/*
 * Subclasses call setupBackToolbar after setContentView, since it looks up R.id.toolbar in the
 * inflated layout. After that, the home item finishes the activity.
 */
package com.privivan.english1100.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.privivan.english1100.R;

/** A screen whose toolbar (R.id.toolbar) shows a white back arrow that closes the screen. */
public abstract class BackToolbarActivity extends AppCompatActivity {

    void setupBackToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The bar title is hidden because the screens write their own title TextView.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The navigation icon exists only once the up button is enabled above.
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The item still reaches the superclass after finish, and the superclass's return
            // value is passed on.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
