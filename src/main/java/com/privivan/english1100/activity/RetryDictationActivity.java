package com.privivan.english1100.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.english1100.R;

/**
 * Activity used for restarting the dictation activity.
 */
public class RetryDictationActivity extends AppCompatActivity {
    int examId;
    String status;

    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retry_dictation);

        this.activity = this;

        // Read the exam id and status from the intent extras, start the dictation activity
        // and then close this activity
        readIntentExtras ();

        // Relaunches dictation with the same exam and status, starting at step 0. finish() ensures
        // back doesn't return here.
        Intent intent = new Intent(activity, DictationReaderActivity.class);
        intent.putExtra("put_examid",examId);
        intent.putExtra("put_status",status);
        intent.putExtra("put_stepPluse",0);
        startActivity(intent);
        finish();
    }

    private void readIntentExtras() {
        // Requires extras. A missing put_examid gives 0, and a missing put_status gives null.
        Bundle bundle = getIntent().getExtras();
        this.examId = bundle.getInt("put_examid");
        this.status = bundle.getString("put_status");
    }
}
