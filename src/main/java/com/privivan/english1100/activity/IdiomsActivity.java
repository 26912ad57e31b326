/*
 * Displays the idioms layout and nothing else; no views are bound and no data is loaded.
 */
package com.privivan.english1100.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.english1100.R;

public class IdiomsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_idioms);
    }
}
