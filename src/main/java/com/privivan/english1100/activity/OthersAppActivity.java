/*
 * Shows a vertical RecyclerView driven by OthersAppAdapter. onCreate sets the layout, then
 * initViews and then setupAdapter, which relies on the view found first.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.OthersAppAdapter;
import com.privivan.english1100.models.OthersAppModels;
import com.privivan.english1100.utils.UtilsApplication;

import java.util.ArrayList;

public class OthersAppActivity extends AppCompatActivity {

    //views
    Activity activity;
    RecyclerView recyclerView;

    //adapter
    OthersAppAdapter adapter;

    private void initViews(){
        activity = OthersAppActivity.this;
        recyclerView = findViewById(R.id.recyClerView);
    }

    /**
     * The adapter receives an empty list created here, and nothing in this activity adds items to
     * it.
     */
    private void setupAdapter(){
        ArrayList<OthersAppModels> idList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new OthersAppAdapter(activity, idList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_app);

        UtilsApplication.logActivity();
        initViews();
        setupAdapter();

    }
}
