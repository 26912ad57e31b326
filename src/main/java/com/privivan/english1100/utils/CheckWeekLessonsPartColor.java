/*
 * A smart-review due check that only answers yes or no. doInBackground walks each group from
 * getAllExams(0) and every exam inside it, and maps step "1" to "5" to waits of 1, 2, 4, 8 or 16
 * days. seDayText adds "1" to dueFlags when last review plus the wait has reached today's local
 * midnight. Unlike CheckLessonsPartColor, it collects no week ids and writes nothing to AppUtils.
 * The only other effect is the secondary colour set on groups with never-reviewed exams.
 * onPostExecute passes true to the callback when any flag is "1".
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.privivan.english1100.R;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.models.StatuseLessonsSmartColorModels;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CheckWeekLessonsPartColor extends AsyncTask<String, String, String> {

    Db_Part db;
    Activity activity;
    List<ExamsModels> examsModelsList;
    /**
     * Holds "0" or "1" per examined exam; never-reviewed exams add nothing.
     */
    List<String> dueFlags = new ArrayList<>();

    int step1 = 1;
    int step2 = 2;
    int step3 = 4;
    int step4 = 8;
    int step5 = 16;
    /**
     * Unknown steps map here, and any such exam that has a review date counts as due immediately.
     */
    int stepWrong = 16000;

    int countDay1 = 1;
    int countDay2 = 1;
    int countDay3 = 1;
    int countDay4 = 2;
    int countDay5 = 4;
    int countDayWrong = 40000;
    private CheckComplete checkComplete;

    public CheckWeekLessonsPartColor(Activity activity, CheckComplete checkComplete) {
        this.activity = activity;
        db = new Db_Part(activity);
        this.checkComplete = checkComplete;
        // Holds the outer groups, which are also the entries whose colours seDayText sets; the
        // exams inside each group are loaded per group in doInBackground.
        examsModelsList = db.getAllExams(0);
        List<StatuseLessonsSmartColorModels> table = new ArrayList<>();
    }

    /**
     * Days between two second timestamps, rounded: both lie within the daylight-saving hour of a
     * local midnight, so flooring each to UTC days could be a day off. E.g. 259200 and 86399 give 2.
     */
    public int dayLeft(long Time1_Sec, long Time2_Sec) {
        long dayLeft = Math.round((Time1_Sec - Time2_Sec) / (24 * 60 * 60.0));

        // The long becomes an int through its string form; out-of-range values throw
        // NumberFormatException.
        return Integer.valueOf(String.valueOf(dayLeft));

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public void seDayText(int step, int countDay, ExamsModels examsModels, int i, int j) {

        Calendar dateTimeCalendar = Calendar.getInstance();
        dateTimeCalendar.set(Calendar.HOUR_OF_DAY, 00);
        dateTimeCalendar.set(Calendar.MINUTE, 0);
        dateTimeCalendar.set(Calendar.SECOND, 0);
        dateTimeCalendar.set(Calendar.MILLISECOND, 0);
        // Today's local midnight in milliseconds, divided by 1000 below to match the review date
        // in seconds.
        long todayStart = dateTimeCalendar.getTimeInMillis();

        // A never-reviewed exam ("0") adds nothing to dueFlags; positions 0 to 3 get the secondary
        // text colour.
        if (examsModels.getDateSmartReview().equals("0")) {
            if (j == 0) {
                // The activity is needed only here, to resolve the colour resource.
                examsModelsList.get(i).setColor1(activity.getResources().getColor(R.color.textColorSecondary));

            } else if (j == 1) {
                examsModelsList.get(i).setColor2(activity.getResources().getColor(R.color.textColorSecondary));

            } else if (j == 2) {
                examsModelsList.get(i).setColor3(activity.getResources().getColor(R.color.textColorSecondary));

            } else if (j == 3) {
                examsModelsList.get(i).setColor4(activity.getResources().getColor(R.color.textColorSecondary));

            }
        } else  {
            if (step == stepWrong) {
                dueFlags.add("1");
            } else {
                long TimeNow = todayStart / 1000;
                int dayint = 60 * 60 * 24;
                long beforDay = dayint * step;
                long beforDay2 = dayint * countDay;

                // The review date string holds milliseconds; a non-numeric value throws
                // NumberFormatException.
                long dateReviewSmart = Long.valueOf(examsModels.getDateSmartReview()) / 1000;
                long dateReviewSmartTime = dateReviewSmart + beforDay;
                int day1 = dayLeft(dateReviewSmartTime, TimeNow);
                int day2 = dayLeft(dateReviewSmartTime + beforDay2, TimeNow);
                // Example with step "5" (16 days): an exam reviewed at 14:00 on day D is due at
                // 14:00 on D+16. At midnight of D+16 the gap is 14 hours, which rounds to 1, so
                // the exam is not due. At midnight of D+17 the gap is -10 hours, which rounds to
                // 0, so it is due.
                if (day1 > 0) {
                    dueFlags.add("0");

                } else if (day1 == 0) {
                    dueFlags.add("1");

                } else {
                    dueFlags.add("1");
                }
            }
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        for (int i1 = 0; i1 < examsModelsList.size(); i1++) {
            StatuseLessonsSmartColorModels statuseLessonsSmartColorModels = new StatuseLessonsSmartColorModels();

            List<ExamsModels> examsModels = db.getAllExams(examsModelsList.get(i1).getId());
            for (int j = 0; j < examsModels.size(); j++) {
                // When the outer group row's step is null, every exam in that group is counted "0"
                // without being read.
                if (examsModelsList.get(i1).getStepSmart() == null) {
                    dueFlags.add("0");
                } else if (examsModels.get(j).getStepSmart().equals("1")) {
                    seDayText(step1, countDay1, examsModels.get(j), i1, j);

                } else if (examsModels.get(j).getStepSmart().equals("2")) {
                    seDayText(step2, countDay2, examsModels.get(j), i1, j);

                } else if (examsModels.get(j).getStepSmart().equals("3")) {
                    seDayText(step3, countDay3, examsModels.get(j), i1, j);

                } else if (examsModels.get(j).getStepSmart().equals("4")) {
                    seDayText(step4, countDay4, examsModels.get(j), i1, j);

                } else if (examsModels.get(j).getStepSmart().equals("5")) {
                    seDayText(step5, countDay5, examsModels.get(j), i1, j);

                } else {
                    seDayText(stepWrong, countDayWrong, examsModels.get(j), i1, j);
                }
            }

        }
        /////////////// check statuse : after all exams are checked
        if (dueFlags.contains("1")) {
            // One due exam is enough to return "Ok".
            return "Ok";
        } else {
            return "no";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Runs on the UI thread after the scan.
        if (s.equals("Ok")) {
            checkComplete.WhenComplite(true);
        } else {
            checkComplete.WhenComplite(false);
        }
    }


    public interface CheckComplete {
        void WhenComplite(boolean statuse);
    }
}
