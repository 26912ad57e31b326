/*
 * Shows the words (quizzes) of one exam in a vertical list and, once every word has been viewed,
 * moves the exam on to its first review step. onCreate sets up the database helpers and list,
 * reads the exam id, type and title from the launching intent, loads the quizzes and fills the
 * toolbar title. Each time the screen resumes, it checks the view flags of the loaded quizzes to
 * decide whether to update the exam. Whenever a started activity returns, the screen is recreated
 * from the same intent, so the quizzes and their flags are read again.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.ExampleListAdapter;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ListOfWordsActivity extends AppCompatActivity {
    Toolbar toolbar;

    //database
    Db_Part partDatabase;
    Db_Advance advanceDatabase;

    //models
    List<QuizzesModels> quizzes;

    //views
    Activity activity;
    RecyclerView recyclerView;

    //variables
    int examId;
    String examTitle;
    int examType;

    /**
     * Reads the exam id, type and title from the launching intent's extras; it expects the extras
     * bundle to exist.
     */
    private void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        examId = bundle.getInt("put_examid");
        examType = bundle.getInt("put_type");
        examTitle = bundle.getString("put_examstitle");
    }

    private void initViews() {
        activity = ListOfWordsActivity.this;
        // Both database helpers are created here, so initViews must run before setupAdapter or
        // onResume use them.
        partDatabase = new Db_Part(activity);
        advanceDatabase = new Db_Advance(activity);
        recyclerView = findViewById(R.id.lessonList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Loads the quizzes with a fixed second argument of 0 and hands examType only to the adapter,
     * which builds the rows from the same list that onResume later scans.
     */
    private void setupAdapter() {
        quizzes = partDatabase.getAllQuizzByExamIdAndType(examId,0);
        ExampleListAdapter adapter = new ExampleListAdapter(activity, examId, quizzes, examType);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the start of the current local day in epoch milliseconds, as a string; for example,
     * a call at 15:42 gives the value for 00:00:00.000 of that same day, so every call on one day
     * returns the same text.
     */
    public String getdate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return String.valueOf(calendar.getTimeInMillis());
    }

    // Reload the screen whenever a started activity returns
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relaunching with the same intent keeps the exam extras, so the new instance reloads the
        // quizzes and their view flags from the database.
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exams);

        if (AppUtils.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        UtilsApplication.logActivity();
        // Order matters: views and databases first, then the extras that supply examId, then the
        // adapter that needs both, then the title.
        initViews();
        loadIntentExtras();
        setupAdapter();
        setupToolbar(examTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button closes the screen, and the item is still passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Collects the positions of quizzes whose view flag is "1"; only the count is used, so an
        // empty quiz list also counts as fully viewed.
        List<Integer> viewedPositions = new ArrayList<>();
        for (int i = 0; i < quizzes.size(); i++) {
            if (quizzes.get(i).getView().equals("1")) {
                viewedPositions.add(i);
            }
        }

        // All words viewed: advance the exam to the next step and schedule its review
        if (viewedPositions.size()==quizzes.size()) {
            // Only an exam whose smart step is still "0" is moved to step 1 with today's midnight
            // as its review date, so later resumes leave an exam that has already advanced
            // unchanged.
            if (partDatabase.getExamsById(String.valueOf(examId)).getStepSmart().equals("0")) {
                advanceDatabase.updateStepExam(examId, 1);
                advanceDatabase.updateDateReviewExam(examId, this.getdate());
            }
        }
    }

    /**
     * Uses the layout's own back image and title text, and both the back image and the home item
     * simply close the screen.
     */
    private void setupToolbar(String examsTitle) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtTitle = findViewById(R.id.txtTitle);
        ImageView imgBack = findViewById(R.id.btnBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_1100));
        txtTitle.setText(examsTitle);
    }
}
