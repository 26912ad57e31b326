/*
 * Activity that only shows the activity_test layout and has no behaviour of its own.
 */
package com.privivan.english1100.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.english1100.R;

public class Test extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
