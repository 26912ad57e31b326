/*
 * Shows the lesson list for one of six sections, chosen by a numeric "put_type" intent extra.
 * onCreate binds the views, reads the type, sets the toolbar title and wires the help button. Each
 * onResume reloads exam rows from Db_Part, builds the adapter for the type, refreshes the row at
 * lastPosition and restores the saved scroll state. A help tap stores a per-type flag and fetches
 * help topics through Retrofit into a dialog, while pulseHandler pulses the button until that flag
 * is set. rootLoading, recyclerViewState, lastPosition and listOfOpenLesson are static, so they
 * outlive any one instance.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.lessons.Lessons1100WordsAdapter;
import com.privivan.english1100.adapter.lessons.LessonsExamsAdapter;
import com.privivan.english1100.adapter.lessons.LessonsIdiomsAdapter;
import com.privivan.english1100.adapter.lessons.LessonsReadingAdapter;
import com.privivan.english1100.adapter.lessons.LessonsSmartAdapter;
import com.privivan.english1100.adapter.lessons.LessonsWritingAdapter;
import com.privivan.english1100.connection.RetrofitWebServiceAdapter;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.encryption.Player;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.models.hellp100.CallBackHellp1100;
import com.privivan.english1100.models.hellp100.Topic;
import com.privivan.english1100.utils.A;
import com.privivan.english1100.utils.MySmartReviewHelperDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LessonsActivity extends AppCompatActivity {

Activity activity;
/**
 * Static, so each new instance's bindViews overwrites it with its own overlay view.
 */
public static RelativeLayout rootLoading;
/**
 * Written by every adapter's click listener just before a lesson opens, and read back in onResume.
 * Being static, it also carries the scroll position into the new instance that onActivityResult
 * starts.
 */
public static Parcelable recyclerViewState;
/**
 * Only touched here in onDestroy, where it is replaced by an empty list.
 */
public static List<Integer> listOfOpenLesson = new ArrayList<>();

// 0 = 1100 words, 1 = smart review, 2 = reading, 3 = idioms, 4 = writing, 5 = exams
int lessonType;
Toolbar toolbar;
TextView titleText;
RecyclerView lessonRecyclerView;

List<ExamsModels> exams;
Db_Part partDb;

Lessons1100WordsAdapter  words1100Adapter;
LessonsSmartAdapter smartAdapter;
LessonsReadingAdapter readingAdapter;
LessonsExamsAdapter examsAdapter;
LessonsWritingAdapter writingAdapter;
LessonsIdiomsAdapter idiomsAdapter;

ImageView helpButton;
/**
 * Starts at -1 and is only read in this file, as the row that onResume asks the active adapter to
 * refresh.
 */
public static int lastPosition = -1;
/**
 * Replaced by the topic list of each successful help response before that list goes to the dialog.
 */
List<Topic> helpTopics = new ArrayList<>();

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lessons);
    A.A();
    // Must run before setupHelpButton, whose listeners use helpButton and rootLoading.
    bindViews();
    // Must run before setTitleForType, which branches on lessonType.
    readIntentExtras();
    setTitleForType();
    setupHelpButton();
}

private void readIntentExtras() {
    Bundle extras = getIntent().getExtras();
    // The type arrives as a String and is parsed, so the extra must hold digits: "3" gives 3, the
    // Idioms section, while a non-numeric value throws NumberFormatException.
    lessonType = Integer.valueOf(extras.getString("put_type"));
    extras.getString("put_title_name");
    A.L("TYPE", lessonType);
    
}

private void bindViews() {
    activity = this;
    exams = new ArrayList<>();
    partDb = new Db_Part(activity);
    lessonRecyclerView = (RecyclerView) findViewById(R.id.lessonList);
    helpButton = (ImageView) findViewById(R.id.btnHelp);
    RelativeLayout rootView = (RelativeLayout) findViewById(R.id.rootView);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    rootLoading = (RelativeLayout) findViewById(R.id.rootLoading);
}

private void setTitleForType() {
    // A type outside 0 to 5 matches no branch, so the title stays unset and the back button gets
    // no listener, because setupTitle is what wires it.
    if (lessonType == 0) setupTitle("1100 Words");
    else if (lessonType == 5) setupTitle("Exams");
    else if (lessonType == 1) setupTitle("Smart Review");
    else if (lessonType == 2) setupTitle("Reading");
    else if (lessonType == 4) setupTitle("Writing");
    else if (lessonType == 3) setupTitle("Idioms");
}

private void setupAdapter() {
    // Every section loads the same list with argument 0, and each adapter gets that list together
    // with lessonType.
    exams = partDb.getAllExams(0);
    lessonRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    // Each branch follows one pattern: start the pulse if this section's help flag is still false,
    // build the section's adapter with a listener that saves the scroll state, then tint the
    // toolbar.
    if (lessonType == 0) {
        if(!A.getBoolean(activity,"help_1100")) {
            animateHelpButton();
        }

        words1100Adapter = new Lessons1100WordsAdapter(activity, exams, lessonType, new Lessons1100WordsAdapter.OnItemClickListener() {
            @Override
            public void WhenOnItemClick(ExamsModels partModel, int position) {
                // Saved at click time, before the lesson screen opens, so that onResume can put
                // the list back at the same offset on return.
                recyclerViewState = lessonRecyclerView.getLayoutManager().onSaveInstanceState();
            }
        });
        lessonRecyclerView.setAdapter(words1100Adapter);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_1100));
    } else if (lessonType == 2) {
        if(!A.getBoolean(activity,"help_reading")) {
            animateHelpButton();
        }

        readingAdapter = new LessonsReadingAdapter(activity, exams, lessonType, new LessonsReadingAdapter.OnItemClickListener() {
            @Override
            public void WhenOnItemClick(ExamsModels partModel, int position) {
                recyclerViewState = lessonRecyclerView.getLayoutManager().onSaveInstanceState();
            }
        });
        lessonRecyclerView.setAdapter(readingAdapter);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Reading));
    } else if (lessonType == 1) {
        if(!A.getBoolean(activity,"help_smart")) {
            animateHelpButton();
        }

        smartAdapter = new LessonsSmartAdapter(activity, exams, lessonType, new LessonsSmartAdapter.OnItemClickListener() {
            @Override
            public void WhenOnItemClick(ExamsModels partModel, int position) {
                recyclerViewState = lessonRecyclerView.getLayoutManager().onSaveInstanceState();
            }
        });
        lessonRecyclerView.setAdapter(smartAdapter);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Smart));
    } else if (lessonType == 4) {
        if(!A.getBoolean(activity,"help_writing")) {
            animateHelpButton();
        }

        writingAdapter = new LessonsWritingAdapter(activity, exams, lessonType, new LessonsWritingAdapter.OnItemClickListener() {
            @Override
            public void WhenOnItemClick(ExamsModels partModel, int position) {
                recyclerViewState = lessonRecyclerView.getLayoutManager().onSaveInstanceState();
            }
        });
        lessonRecyclerView.setAdapter(writingAdapter);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Writing));
    } else if (lessonType == 3) {
        if(!A.getBoolean(activity,"help_Idioms")) {
            animateHelpButton();
        }

        idiomsAdapter = new LessonsIdiomsAdapter(activity, exams, lessonType, new LessonsIdiomsAdapter.OnItemClickListener() {
            @Override
            public void WhenOnItemClick(ExamsModels partModel, int position) {
                recyclerViewState = lessonRecyclerView.getLayoutManager().onSaveInstanceState();
            }
        });
        lessonRecyclerView.setAdapter(idiomsAdapter);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Idioms));
    } else if (lessonType == 5) {
        if(!A.getBoolean(activity,"help_exam")) {
            animateHelpButton();
        }

        examsAdapter = new LessonsExamsAdapter(activity, exams, lessonType, new LessonsExamsAdapter.OnItemClickListener() {
            @Override
            public void WhenOnItemClick(ExamsModels partModel, int position) {
                recyclerViewState = lessonRecyclerView.getLayoutManager().onSaveInstanceState();
            }
        });
        lessonRecyclerView.setAdapter(examsAdapter);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Exams));
    }
}

// Pulses the help button every two seconds until the help has been viewed. One pending pulse at
// most: a new start replaces it, and onPause and the help tap remove it.
final Handler pulseHandler = new Handler();
final Runnable pulse = new Runnable() {
    @Override
    public void run() {
        animateHelpButton();
    }
};
/**
 * Called by setupAdapter on every resume and by pulse itself, so the loop re-arms on each run:
 * animate at 0 ms, again at 2000 ms, then at 4000 ms.
 */
private void animateHelpButton() {
    helpButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.heart));
    pulseHandler.removeCallbacks(pulse);
    pulseHandler.postDelayed(pulse, 2000L);
}

public void showLoading(){
    // The null check covers the static field before any instance has run bindViews.
    if(rootLoading!=null)
        rootLoading.setVisibility(View.VISIBLE);
}
public void hideLoading(){
    if(rootLoading!=null)
        rootLoading.setVisibility(View.GONE);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Finishing before starting this activity's own intent makes the new instance read the same
    // put_type, so the same section reopens. Any other result code leaves the screen as it is.
    super.onActivityResult(requestCode, resultCode, intent);
    A.T("REQ "+requestCode);
    A.T("RES "+resultCode);
    // Result code 10 restarts this screen
    if(resultCode == 10){
        finish();
        startActivity(this.getIntent());
    }


}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
        // Finishes on the toolbar home item, then still passes the item on to super.
        finish();
    }

    return super.onOptionsItemSelected(item);
}

@Override
protected void onResume() {
    super.onResume();
    // Runs on every resume, not only the first, so the list is read again from the database and a
    // new adapter replaces the old one. It also restarts the pulse that onPause removed while the
    // help flag is still false.
    setupAdapter();
    A.C();

    // lessonType does not change within an instance, so only one adapter field is ever set and
    // only one branch runs. The chain checks them in the order 1100 words, smart, reading, exams,
    // writing, idioms.
    if (words1100Adapter != null) {
        words1100Adapter.notifyItemChanged(lastPosition);
        lessonRecyclerView.setAdapter(words1100Adapter);
    } else if (smartAdapter != null) {
        smartAdapter.notifyItemChanged(lastPosition);
        lessonRecyclerView.setAdapter(smartAdapter);
    } else if (readingAdapter != null) {
        readingAdapter.notifyItemChanged(lastPosition);
        lessonRecyclerView.setAdapter(readingAdapter);
    }else if (examsAdapter != null) {
        examsAdapter.notifyItemChanged(lastPosition);
        lessonRecyclerView.setAdapter(examsAdapter);
    }
    else if (writingAdapter != null) {
        writingAdapter.notifyItemChanged(lastPosition);
        lessonRecyclerView.setAdapter(writingAdapter);
    }
    else if (idiomsAdapter != null) {
        idiomsAdapter.notifyItemChanged(lastPosition);
        lessonRecyclerView.setAdapter(idiomsAdapter);
    }


    // Restored only after the adapter has been set; it is null until the first lesson click.
    if(recyclerViewState!=null)
        lessonRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
}

@Override
protected void onPause() {
    super.onPause();
    // onResume starts the pulse again while the help is still unviewed.
    pulseHandler.removeCallbacks(pulse);
}

@Override
protected void onStart() {
    super.onStart();
    // Each time this screen starts, the static reference in Player is dropped.
    if (Player.mediaPlayer != null) {
        Player.mediaPlayer = null;
    }
}

private void setupHelpButton() {

    // Swallows touches while the loading overlay is shown
    rootLoading.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    });

    helpButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The overlay is shown and the button disabled before the network check, so the
            // offline, failure and response paths each re-enable the button and hide the overlay.
            rootLoading.setVisibility(View.VISIBLE);
            helpButton.setClickable(false);
            helpButton.setEnabled(false);
            helpButton.clearAnimation();
            // Offline, the pending pulse is not removed and the flag is not set, so the button
            // keeps pulsing after the toast.
            if(A.isNetworkAvailable(activity)) {
                pulseHandler.removeCallbacks(pulse);

                Call<CallBackHellp1100> call = null;
                if (lessonType == 0) {
                    // The flag is set as soon as the request starts, not when it succeeds, so even
                    // a failed request stops the pulse on later resumes.
                    A.setBoolean(activity,"help_1100",true);
                    call = RetrofitWebServiceAdapter.createAPI().getHelp1100();
                }
                else if (lessonType == 5) {
                    A.setBoolean(activity,"help_exam",true);
                    call = RetrofitWebServiceAdapter.createAPI().getHelpExam();
                }
                else if (lessonType == 1) {
                    A.setBoolean(activity,"help_smart",true);
                    call = RetrofitWebServiceAdapter.createAPI().getHelpSmart();
                }
                else if (lessonType == 2) {
                    A.setBoolean(activity,"help_reading",true);
                    call = RetrofitWebServiceAdapter.createAPI().getHelpReading();
                }

                else if (lessonType == 4) {
                    A.setBoolean(activity,"help_writing",true);
                    call = RetrofitWebServiceAdapter.createAPI().getHelpDictation();
                }
                else if (lessonType == 3) {
                    A.setBoolean(activity,"help_Idioms",true);
                    call = RetrofitWebServiceAdapter.createAPI().getHelpIdioms();
                }

                // Retrofit on Android delivers these callbacks on the main thread, which is why
                // they touch views directly.
                call.enqueue(new Callback<CallBackHellp1100>() {
                    @Override
                    public void onFailure(Call<CallBackHellp1100> call, Throwable t) {

                        // On failure the overlay is hidden and the button re-enabled, with no
                        // message shown.
                        rootLoading.setVisibility(View.GONE);
                        helpButton.setClickable(true);
                        helpButton.setEnabled(true);
                    }
                    @Override
                    public void onResponse(Call<CallBackHellp1100> call, Response<CallBackHellp1100> response) {

                        rootLoading.setVisibility(View.GONE);
                        // HTTP error statuses also reach onResponse, with a null body, so an error
                        // or a body without topics just hides the overlay and opens no dialog.
                        if (response.body() != null) {
                            if (response.body().getTopics() != null) {
                                helpTopics = response.body().getTopics();
                                // Built with an empty string and a callback that does nothing, so
                                // closing the dialog has no effect on this screen.
                                new MySmartReviewHelperDialog(activity, helpTopics, "", new MySmartReviewHelperDialog.setYesDialog() {
                                    @Override
                                    public void setOkDialog(Dialog dialog, boolean isOkBtn) {
                                    }
                                });
                            }
                        }

                        helpButton.setClickable(true);
                        helpButton.setEnabled(true);
                    }
                });
            }else{
                helpButton.setClickable(true);
                helpButton.setEnabled(true);
                rootLoading.setVisibility(View.GONE);
                Toast.makeText(activity,activity.getResources().getString(R.string.errorConnection02),Toast.LENGTH_SHORT).show();

            }

        }
    });
}
private void setupTitle(String title) {
    // This local toolbar hides the toolbar field inside this method.
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    titleText = (TextView) findViewById(R.id.txtTitle);
    titleText.setText(title);

    ImageView backBtn = (ImageView) findViewById(R.id.btnBack);

    // The custom back image closes the screen the same way the toolbar home item does.
    backBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    });
}
@Override
protected void onDestroy() {
    super.onDestroy();
    // Replacing the static list clears the shared open-lesson state whenever any instance is
    // destroyed, including the old instance during a result-code-10 restart.
    listOfOpenLesson=new ArrayList<>();
}

}
