/*
 * Lists exam items as dictation lessons in a RecyclerView and opens DictationReaderActivity when a
 * row is tapped. Each row shows its known-quiz count out of 6 from Db_Part, an image read from app
 * storage, and a review-due message. Both binding (seDayText) and clicking (dispatchByStep, then
 * openDictationByDueDate) map the item's step "1" to "5" to the same interval and grace field
 * pairs, and map any other step to maxDays. Tapping picks a status string from the stored review
 * date, sometimes through a dialog, and passes it to openDictation. openDictation clears
 * isLaunchAllowed, and nothing shown sets it again, so one adapter instance launches at most one
 * dictation.
 */
package com.privivan.english1100.adapter.lessons;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.DictationReaderActivity;
import com.privivan.english1100.activity.LessonsActivity;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.Global;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.MyReViewBeforeStepDialog;
import com.privivan.english1100.utils.MyReViewDialog;
import com.privivan.english1100.utils.OnOneOffClickListener;
import com.privivan.english1100.utils.UtilsApplication;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChildLessonsWritingAdapter extends RecyclerView.Adapter<ChildLessonsWritingAdapter.HOLDER_Lessons> {

    /**
     * Review interval in days for steps "1" to "5", doubling 1, 2, 4, 8, 16; maxDays is compared
     * by equality in both date methods to select the final branch for steps past "5".
     */
    int interval1, interval2, interval3, interval4, interval5,maxDays;
    /**
     * Grace days after each step's interval before an overdue review falls into the reset branch;
     * reviewDaysMax only travels with maxDays, whose branch returns before any arithmetic uses it.
     */
    int reviewDays1, reviewDays2,reviewDays3,reviewDays4,reviewDays5,reviewDaysMax;
    private Activity activity;
    private List<ExamsModels> exams = new ArrayList<>();
     Db_Others otherDb;
     DatumUser currentUser = new DatumUser();
    Db_Part partDb;


    private int lessonType;
    /**
     * Gate for openDictation: true from the constructor and set false on the first launch.
     */
    boolean isLaunchAllowed;

    /**
     * Reads the current user from Db_Others with getMKUT and writes it straight back through
     * saveUser, so currentUser holds whatever that call returned, possibly null.
     */
    public ChildLessonsWritingAdapter(Activity activity, List<ExamsModels> exams, int lessonType
    ) {
        this.isLaunchAllowed = true;
        interval1 = 1;
        interval2 = 2;
        interval3 = 4;
        interval4 = 8;
        interval5 = 16;

        reviewDays1 = 1;
        reviewDays2 = 1;
        reviewDays3 = 1;
        reviewDays4 = 2;
        reviewDays5 = 4;

        reviewDaysMax=2000*20;

        maxDays=1600*10;
        this.activity = activity;
        this.exams = exams;
        partDb = new Db_Part(activity);
        Db_Advance advanceDB = new Db_Advance(activity);
        otherDb=new Db_Others(activity);
        currentUser = otherDb.getMKUT();
        saveUser(currentUser);


        this.lessonType = lessonType;
        List<Integer> lessonIdDontDowload = Global.lessonIdDontDowload;
        UtilsApplication.logClick();


    }

    /**
     * Returns true when the context or the permission array is null or the array is empty;
     * otherwise returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Activity context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Forwards directly to handleItemClick, which dispatches the row by its step and review date.
     */
    public void CheckPermisions(int position, HOLDER_Lessons holder, ExamsModels item) {
        handleItemClick(position, holder, item);
    }


    private void handleItemClick(int position, HOLDER_Lessons holder, ExamsModels item) {
        dispatchByStep(position, holder, item);
    }


    // both arguments are in seconds
    public int dayLeft(long targetInSeconds, long todayInSeconds) {
        // Whole days between two second-based instants, rounded: both lie within the
        // daylight-saving hour of a local midnight, so flooring each to UTC days could be a day
        // off. Finish 259200 and today 86400 give 2. Going through String and Integer.valueOf
        // throws NumberFormatException if the difference falls outside int range.
        return Integer.valueOf((String.valueOf(Math.round((targetInSeconds - todayInSeconds) / 86400.0))));
    }

    /**
     * Picks the dictation status for an item whose review date is set. intervalDays is the step
     * interval and graceDays the grace window after it. An interval equal to maxDays skips the
     * date check and opens status "3".
     */
    public void openDictationByDueDate(int intervalDays,int graceDays, ExamsModels item, int position) {
        // Truncating to local midnight makes today a start-of-day instant, so differences with
        // stored dates come out as whole days once dayLeft rounds them.
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.set(Calendar.HOUR_OF_DAY, 0);
        myCalendar.set(Calendar.MINUTE, 0);
        myCalendar.set(Calendar.SECOND, 0);
        myCalendar.set(Calendar.MILLISECOND, 0);
        if(intervalDays==maxDays){
            openDictation("3", lessonType, item);
        }else {

            long todayInSeconds = myCalendar.getTimeInMillis() / 1000;
            // intervalDays * 86400 is computed in int before widening; the largest interval passed
            // here, 16, gives 1,382,400 seconds, well within range.
            long intervalInSeconds = intervalDays * 24 * 60 * 60;
            long graceInSeconds = graceDays * 24 * 60 * 60;
            // The stored review date is a millisecond count as text; dividing by 1000 puts it in
            // the same seconds unit as todayInSeconds.
            long reviewDateInSeconds = Long.valueOf(item.getDateReviewDictation()) / 1000;
            long dueInSeconds = reviewDateInSeconds + intervalInSeconds;
            // Worked case for step "3" (interval 4, grace 1), review stored at midnight of day D:
            // on D+2 daysLeft is 2, so the dialog shows; on D+4 daysLeft is 0 and dayResete is 1,
            // so status "4"; on D+5 they are -1 and 0, still "4"; on D+6 dayResete is -1, so the
            // reset dialog.
            int daysLeft = dayLeft(dueInSeconds, todayInSeconds);
            int dayResete = dayLeft(dueInSeconds + graceInSeconds, todayInSeconds);

            // Review not yet due: the dialog shows the level from getLevel and the days left, and
            // the answer picks status "2" for yes or "3" for no.
            if (daysLeft > 0) {
                MyReViewDialog myDialog9 = new MyReViewDialog(activity,LocalizedStrings.Dialog9(activity), getLevel(position),
                        LocalizedStrings.Dialog08(activity,daysLeft),
                        LocalizedStrings.JaiGozin(activity), LocalizedStrings.DarNazarGerefteNashavad(activity), new MyReViewDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog d, boolean yes) {
                        if (yes)
                            openDictation("2", lessonType, item);
                        else
                            openDictation("3", lessonType, item);

                        d.dismiss();
                    }
                });
            } else if (daysLeft <= 0) {
                if (dayResete >= 0) {
                    openDictation("4", lessonType, item);
                } else {//open dialogResetLesson
                    // Past the grace window the dialog's callback opens status "5" whatever the
                    // yes argument is.
                    MyReViewBeforeStepDialog myDialog1 = new MyReViewBeforeStepDialog(activity, LocalizedStrings.Dialog06(activity), LocalizedStrings.Dialog07(activity), new MyReViewBeforeStepDialog.setYesDialog() {
                        @Override
                        public void setOkDialog(Dialog d, boolean yes) {
                            openDictation("5", lessonType, item);
                        }
                    });
                }

            }
        }

    }


    /**
     * Depth-first, so every child is deleted before its directory, which must be empty for
     * File.delete to succeed.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        fileOrDirectory.delete();
    }

    private void saveUser(DatumUser u) {
        otherDb.addToMKUT(u);
    }

    @Override
    public int getItemCount() {
        if (exams != null) {
            return exams.size();
        }
        return 0;
    }

    /**
     * Maps step "1" to "5" to its localized review-level name and any other step to an empty
     * string; the result is passed to MyReViewDialog in openDictationByDueDate.
     */
    public String getLevel(int position) {
        String level="";
       if( exams.get(position).getStepDictation().equals("1")){
           level= LocalizedStrings.Level1Review(activity);
       }else if( exams.get(position).getStepDictation().equals("2")){
           level= LocalizedStrings.Level2Review(activity);
       }else if( exams.get(position).getStepDictation().equals("3")){
           level= LocalizedStrings.Level3Review(activity);
       }else if( exams.get(position).getStepDictation().equals("4")){
           level= LocalizedStrings.Level4Review(activity);
       }else if( exams.get(position).getStepDictation().equals("5")){
           level= LocalizedStrings.Level5Review(activity);
       }
       return level;
    }
    /**
     * Item id and view type both equal the position, so each row has its own view type and
     * RecyclerView reuses a holder only for the same position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Logged in means a non-null user with a positive id.
     */
    public boolean isLogin() {
        return currentUser != null && currentUser.getId() > 0;
    }

    @Override
    public HOLDER_Lessons onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_lesson_exams, parent, false);
        UtilsApplication.logAdapter();
        return new HOLDER_Lessons(view);
    }

    /**
     * Same date arithmetic as openDictationByDueDate, shown as text and colour instead of opening
     * anything. A date of "0" clears the text, and maxDays shows the fixed message without
     * reaching the day-to-second multiplication.
     */
    public void seDayText( HOLDER_Lessons holder,int intervalDays,int graceDays, ExamsModels item, int position) {
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.set(Calendar.HOUR_OF_DAY, 0);
        myCalendar.set(Calendar.MINUTE, 0);
        myCalendar.set(Calendar.SECOND, 0);
        myCalendar.set(Calendar.MILLISECOND, 0);
        // A review date of "0" clears the day text and skips date parsing, so Long.valueOf never
        // sees the "0" sentinel here.
        if (item.getDateReviewDictation().equals("0")) {
            holder.dayText.setText("");
        }else if(intervalDays==maxDays){
            // Fixed message with the reviewDayLeftColor colour, for steps mapped to maxDays.
            holder.dayText.setText("این درس را فراموش نخواهید کرد!");
            holder.dayText.setTextColor(activity.getResources().getColor(R.color.reviewDayLeftColor));
            holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewDayLeftColor));

        }else {
            long todayInSeconds=myCalendar.getTimeInMillis()/1000;
            long intervalInSeconds=intervalDays*24*60*60;
            long graceInSeconds=graceDays*24*60*60;
            long reviewDateInSeconds=Long.valueOf(item.getDateReviewDictation())/1000;
            long dueInSeconds=reviewDateInSeconds+intervalInSeconds;
            int daysLeft=dayLeft(dueInSeconds,todayInSeconds);
            int dayResete=dayLeft(dueInSeconds+graceInSeconds,todayInSeconds);

            String mStepName="";
            int stepIndex=0;
            // Two switches turn the step into an ordinal word used in the messages below. From
            // onBindViewHolder only steps "1" to "5" reach this branch, because every other
            // non-"0" step is passed maxDays; unmatched steps leave the word empty.
            switch (item.getStepDictation()) {
                case "1":stepIndex=0;
                    break;
                case "2":stepIndex=1;
                    break;
                case "3":stepIndex=2;
                    break;
                case "4":stepIndex=3;
                    break;
                case "5":stepIndex=4;
                    break;
                case "6":stepIndex=5;
                    break;
                default:
                    stepIndex=-1;
                    break;
            }

            switch (stepIndex) {
                case 0:mStepName="اول";
                    break;
                case 1:mStepName="دوم";
                    break;
                case 2:mStepName="سوم";
                    break;
                case 3:mStepName="چهارم";
                    break;
                case 4:mStepName="پنجم";
                    break;
                case 5:mStepName="ششم";
                    break;
                default:mStepName="";
                    break;
            }

            // Overdue messages show the positive number of days past due.
            int absDays=Math.abs(daysLeft);


            // Four bands: due later (1 day gets the tomorrow wording), due today, overdue within
            // grace and past grace. Step "4" (interval 8, grace 2) reviewed nine days ago gives
            // daysLeft -1 and dayResete 1, so the today colour shows 1 day overdue; eleven days
            // ago gives -3 and -1, so the reset colour.
            if (daysLeft > 0) {
                if(daysLeft==1) {
                    holder.dayText.setText("باید فردا مرور کنید \n"+"مرور "+mStepName);
                    holder.dayText.setTextColor(activity.getResources().getColor(R.color.reviewDayLeftColor));
                    holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewDayLeftColor));

                }else {
                    holder.dayText.setText(daysLeft + " روز تا زمان مرور "+mStepName);
                    holder.dayText.setTextColor(activity.getResources().getColor(R.color.reviewDayLeftColor));
                    holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewDayLeftColor));
                }

            }
           else if (daysLeft==0) {
                    holder.dayText.setText("باید امروز مرور کنید \n"+"مرور "+mStepName);
                holder.dayText.setTextColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));
                    holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));

            } else if (dayResete >= 0) {
                holder.dayText.setText(absDays + " روز از موعد مرور \nمرحله "+mStepName+" گذشته! ");
                holder.dayText.setTextColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));
                holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));
            } else {//open dialogResetLesson
                holder.dayText.setText(absDays + " روز از موعد مرور \nمرحله "+mStepName+" گذشته! ");
                holder.dayText.setTextColor(activity.getResources().getColor(R.color.reviewResetLevelColor));
                holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewResetLevelColor));

            }
        }
    }

    /**
     * Shows the loading overlay held in the static LessonsActivity.rootLoading; the null check
     * covers the case where that static is unset.
     */
    public void showLoading(){
        RelativeLayout l= LessonsActivity.rootLoading;
        if(l!=null){
            l.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Hides the same static overlay, with the same null check.
     */
    public void hideLoading(){
        RelativeLayout l= LessonsActivity.rootLoading;
        if(l!=null){
            l.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBindViewHolder(HOLDER_Lessons holder, int position) {
        ExamsModels exam = exams.get(position);


        holder.lessonIcon.setVisibility(View.GONE);
        holder.lessonCountText.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);

        // The database query runs on every bind; the number of quizzes for this exam with the
        // dictation flag 1 becomes both the "n/6" label and the progress value against a fixed
        // maximum of 6.
        int totalQP = partDb.getAllQuizzByExamIdAndKnowDictation(exam.getId(), 1).size();

        holder.lessonCountText.setText(totalQP+ "/6");

        holder.progressBar.setProgressMax(6f);
        holder.progressBar.setProgress(totalQP);
        holder.titleText.setText(exam.getTitle());

        holder.lessonIcon.setColorFilter(ContextCompat.getColor(activity, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
        // The image is read from Base_Path + fileName + "/Images"/images.jpg and decoded at full
        // size on the bind thread; a missing file leaves the ImageView unchanged, and any
        // exception is logged so the row still binds.
        try {
            File myFileDir = new File(AppUtils.Base_Path(activity) + exam.getFileName() + "/Images",
                    exam.getImages() + ".jpg");
            if (myFileDir.exists()) {

                Bitmap bmImg = BitmapFactory.decodeFile(myFileDir.getAbsolutePath());
                holder.lessonImage.setImageBitmap(bmImg);
            }
        } catch (Exception r) {
            UtilsApplication.logMessage("Exception", r.toString());
        }


        // Step "0" leaves the day text untouched; other steps pick their interval and grace pair,
        // with unmatched steps getting maxDays and the fixed message.
        if(!exam.getStepDictation().equals("0")){
               if(exam.getStepDictation().equals("1")){
                   seDayText(holder,interval1,reviewDays1, exam, position);

               }else if(exam.getStepDictation().equals("2")){
                   seDayText(holder,interval2,reviewDays2, exam, position);
               }else if(exam.getStepDictation().equals("3")){
                   seDayText(holder,interval3,reviewDays3, exam, position);
               }else if(exam.getStepDictation().equals("4")){
                   seDayText(holder,interval4,reviewDays4, exam, position);
               }
               else if(exam.getStepDictation().equals("5")){
                   seDayText(holder,interval5,reviewDays5, exam, position);
               }
               else{
                   seDayText(holder,maxDays,reviewDaysMax, exam, position);
               }


        }


        // OnOneOffClickListener wraps the click; position and exam are captured at bind time,
        // which matches the row because holders are never shared across positions.
        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleItemClick(position, holder, exam);
            }
        });


    }

    /**
     * A review date of "0" is tested before the step and always opens status "1"; otherwise steps
     * "1" to "5" go through the due-date check and any other step opens status "3" directly.
     */
    private void dispatchByStep(int position, HOLDER_Lessons holder, ExamsModels item) {
        if (!item.getDateReviewDictation().equals("0")) {
            if (item.getStepDictation().equals("1")) {
                openDictationByDueDate(interval1,reviewDays1, item, position);
            } else if (item.getStepDictation().equals("2")) {
                openDictationByDueDate(interval2,reviewDays2, item, position);
            } else if (item.getStepDictation().equals("3")) {
                openDictationByDueDate(interval3,reviewDays3, item, position);
            } else if (item.getStepDictation().equals("4")) {
                openDictationByDueDate(interval4,reviewDays4,item, position);
            }else if (item.getStepDictation().equals("5")) {
                openDictationByDueDate(interval5,reviewDays5, item, position);

            }else {
                openDictation("3", lessonType, item);

            }
        } else {
            openDictation("1", lessonType, item);

        }
    }


    /**
     * Launches for result with request code 10, passing the exam id, title, screen type, status
     * string and put_stepPluse fixed at 1; every call after the first does nothing, because the
     * flag is cleared before launching.
     */
    private void openDictation(String status, int screenType, ExamsModels item) {
        if (isLaunchAllowed) {
            isLaunchAllowed = false;
            Intent intent = new Intent(activity, DictationReaderActivity.class);
            intent.putExtra("put_examid", item.getId());
            intent.putExtra("put_type", screenType);
            intent.putExtra("put_stepPluse", 1);
            intent.putExtra("put_examstitle", item.getTitle());
            intent.putExtra("put_status", status);
            activity.startActivityForResult(intent, 10);
        }


    }


    public void refreshClicked(ChildLessonsWritingAdapter.SetOnPayClickListener mOnButtonClicked) {
    }
    public interface SetOnPayClickListener {

        void WhenOnButtonClick();

    }

    /**
     * Caches the row's title, count, day text, images and circular progress bar so binding avoids
     * repeated findViewById calls.
     */
    public class HOLDER_Lessons extends RecyclerView.ViewHolder {
        TextView titleText,lessonCountText,dayText;
        ImageView lessonImage,lessonIcon;
        CircularProgressBar progressBar;

        public HOLDER_Lessons(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtTitle);
            lessonImage = itemView.findViewById(R.id.imgView);
            lessonIcon = itemView.findViewById(R.id.imgLesson);
            lessonCountText = itemView.findViewById(R.id.txtLesson);
            dayText = itemView.findViewById(R.id.txtDayMandeh);
            progressBar = itemView.findViewById(R.id.circularProgressBar);

            LinearLayout rootSubCat = itemView.findViewById(R.id.rootSubCat);
            TextView txtDay1 = itemView.findViewById(R.id.txtDay1);
            TextView txtDay2 = itemView.findViewById(R.id.txtDay2);
            TextView txtDay3 = itemView.findViewById(R.id.txtDay3);
            TextView txtDay4 = itemView.findViewById(R.id.txtDay4);

        }
    }
}
