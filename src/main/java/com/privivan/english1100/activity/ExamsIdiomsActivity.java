/*
 * Lists the lessons of one exam, chosen by an id and a type passed in the launching intent: type 2
 * shows reading lessons, and any other type shows the exam's idiom quizzes. onCreate sets up the
 * database and recycler, reads the extras, loads the list, and then titles and colours the toolbar
 * by type. Returning from any activity started from here rebuilds the whole screen by restarting
 * it with its original intent.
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
import com.privivan.english1100.adapter.ExampleListIdiomsAdapter;
import com.privivan.english1100.adapter.lessons.ChildLessonsReadingAdapter;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.UtilsApplication;

import java.util.List;

public class ExamsIdiomsActivity extends AppCompatActivity {
    Db_Part partDb;
    RecyclerView lessonList;
    int examId;
    int examType;
    Activity hostActivity;
    String examTitle;

    /**
     * Expects the intent to carry put_examid, put_type and put_examstitle; an absent int key reads
     * as 0 and an absent string as null.
     */
    private void readExtras() {
        //--Get extras
        Bundle extras = getIntent().getExtras();
        examId = extras.getInt("put_examid");
        examType = extras.getInt("put_type");
        examTitle = extras.getString("put_examstitle");
    }

    private void initViews() {
        hostActivity = ExamsIdiomsActivity.this;
        //--Create database object
        partDb = new Db_Part(hostActivity);
        Db_Advance advanceDb=new Db_Advance(hostActivity);
        lessonList = findViewById(R.id.lessonList);
        lessonList.setLayoutManager(new LinearLayoutManager(hostActivity));

    }

    private void loadLessons() {
        // Type 2 reads its lessons with getAllExams; every other value fetches the idiom rows with
        // a fixed second argument of 0, and that adapter also receives the type and the exam id.
        if (examType == 2) {
            //--Set adapter
            lessonList.setLayoutManager(new LinearLayoutManager(hostActivity));
            lessonList.setAdapter(new ChildLessonsReadingAdapter(hostActivity, partDb.getAllExams(examId), examType));
        } else {
            //--Set adapter
            List<QuizzesModels> list=partDb.getAllIdiomsByExamIdAndType(examId,0);
            lessonList.setAdapter(new ExampleListIdiomsAdapter(hostActivity, list, examType, examId));

        }
    }

    /**
     * Whatever the request or result code, the activity closes and relaunches with the same
     * intent, so the list is read from the database again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exams);

        //--Security
        if (AppUtils.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The steps below keep this order because loadLessons needs both the recycler made in
        // initViews and the exam id and type set by readExtras.
        UtilsApplication.logActivity();

        //--Init views
        initViews();
        //--Read extras
        readExtras();
        //--Set list of lessons
        loadLessons();

        //--Set toolbar
        if (examType == 3)
            setupToolbar(examTitle + " , Idioms");
        else
            setupToolbar(examTitle + " , Readings");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item and btnBack both only close the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar(String title) {
        //--Set toolbar text
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView mTitle = findViewById(R.id.txtTitle);
        ImageView btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The colour follows the same split as loadLessons, while the title suffix chosen in
        // onCreate splits on 3: type 2 gets ", Readings" with the reading colour, type 3 gets ",
        // Idioms" with the idioms colour, and type 0 gets ", Readings" with the idioms colour.
        if (examType == 2) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Reading));
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Idioms));
        }
        mTitle.setText(title);
    }
}
