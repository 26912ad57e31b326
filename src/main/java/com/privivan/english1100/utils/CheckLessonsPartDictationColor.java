/*
 * Background check of the dictation-review schedule, in the same shape as the smart-review scan
 * but reading the dictation step and date. doInBackground walks each group from getAllExams(0) and
 * every exam inside it, and maps step "1" to "5" to 1, 2, 4, 8 or 16 days. seDayText compares last
 * review plus that wait with today's local midnight. Due exams add a week id to weekId_Dictation,
 * which is shared as AppUtils.lsitOfWeekIdDictation, and set AppUtils.isShowImageWriting.
 * onPostExecute reports whether any exam was due.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.models.StatuseLessonsDictationColorModels;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CheckLessonsPartDictationColor extends AsyncTask<String, String, String> {

    Db_Part db;
    List<ExamsModels> examsModelsList;
    List<String> dueFlags = new ArrayList<>();
    /**
     * Holds one week id per due exam, so a week with several due exams repeats.
     */
    List<Integer> weekId_Dictation = new ArrayList<>();

    int step1 = 1;
    int step2 = 2;
    int step3 = 4;
    int step4 = 8;
    int step5 = 16;
    /**
     * Any step other than "1" to "5" maps here, and seDayText then counts the exam as due without
     * reading its date.
     */
    int stepWrong = 16000;

    int countDay1 = 1;
    int countDay2 = 1;
    int countDay3 = 1;
    int countDay4 = 2;
    int countDay5 = 4;
    int countDayWrong = 40000;
    private CheckComplete checkComplete;

    public CheckLessonsPartDictationColor(Activity activity, CheckComplete checkComplete) {
        db = new Db_Part(activity);
        this.checkComplete = checkComplete;
        // Holds the outer groups; each group's id is passed back to getAllExams for the exams
        // inside it.
        examsModelsList = db.getAllExams(0);
        List<StatuseLessonsDictationColorModels> table = new ArrayList<>();
    }

    /**
     * Whole-day difference of two second timestamps, rounded: both lie within the daylight-saving
     * hour of a local midnight, so flooring each to UTC days could be a day off. E.g. 172799 and
     * 86400 give 1.
     */
    public int dayLeft(long Time1_Sec, long Time2_Sec) {
        long dayLeft = Math.round((Time1_Sec - Time2_Sec) / (24 * 60 * 60.0));

        // Converts through the decimal string, so a long outside the int range throws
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
        // Today's local midnight is the fixed point every review date is measured against.
        long todayStart = dateTimeCalendar.getTimeInMillis();

        // Unlike the smart-review checks, a never-reviewed exam does add a "0" here, and no colour
        // is set.
        if (examsModels.getDateReviewDictation().equals("0")) {
            dueFlags.add("0");
        } else {
            if (step == stepWrong) {
                dueFlags.add("1");
            } else {
                long TimeNow = todayStart / 1000;
                int dayint = 60 * 60 * 24;
                long beforDay = dayint * step;
                long beforDay2 = dayint * countDay;

                // The dictation date is a millisecond count held as a string, cut to seconds to
                // match TimeNow.
                long dateReviewSmart = Long.valueOf(examsModels.getDateReviewDictation()) / 1000;
                long dateReviewSmartTime = dateReviewSmart + beforDay;
                int day1 = dayLeft(dateReviewSmartTime, TimeNow);
                int day2 = dayLeft(dateReviewSmartTime + beforDay2, TimeNow);
                // Example with step "3" (4 days): an exam reviewed at 09:00 on day D is due at
                // 09:00 on D+4. At midnight of D+3 the gap is 33 hours, which rounds to 1, so the
                // exam is not due. At midnight of D+4 the gap is 9 hours, which rounds to 0, so it
                // is due.
                if (day1 > 0) {
                    dueFlags.add("0");

                } else if (day1 == 0) {

                    // Nothing in this class sets the flag back, so it stays 1 after any due exam.
                    AppUtils.isShowImageWriting = 1;
                    dueFlags.add("1");
                    int weekId = db.getWeekIdById(examsModels.getId());
                    weekId_Dictation.add(weekId);

                } else {
                    AppUtils.isShowImageWriting = 1;
                    int weekId = db.getWeekIdById(examsModels.getId());
                    weekId_Dictation.add(weekId);
                    dueFlags.add("1");
                }
            }
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        for (int i1 = 0; i1 < examsModelsList.size(); i1++) {
            StatuseLessonsDictationColorModels statuseLessonsSmartColorModels = new StatuseLessonsDictationColorModels();

            List<ExamsModels> examsModels = db.getAllExams(examsModelsList.get(i1).getId());
            for (int j = 0; j < examsModels.size(); j++) {
                // This test reads the group row's dictation step; when that step is null, each
                // exam in the group is counted "0" unread.
                if (examsModelsList.get(i1).getStepDictation() == null) {
                    dueFlags.add("0");
                } else if (examsModels.get(j).getStepDictation().equals("1")) {
                    seDayText(step1, countDay1, examsModels.get(j), i1, j);

                } else if (examsModels.get(j).getStepDictation().equals("2")) {
                    seDayText(step2, countDay2, examsModels.get(j), i1, j);

                } else if (examsModels.get(j).getStepDictation().equals("3")) {
                    seDayText(step3, countDay3, examsModels.get(j), i1, j);

                } else if (examsModels.get(j).getStepDictation().equals("4")) {
                    seDayText(step4, countDay4, examsModels.get(j), i1, j);

                } else if (examsModels.get(j).getStepDictation().equals("5")) {
                    seDayText(step5, countDay5, examsModels.get(j), i1, j);

                } else {
                    seDayText(stepWrong, countDayWrong, examsModels.get(j), i1, j);
                }
            }


            // The same list object is assigned after every group, so AppUtils sees all week ids
            // collected so far.
            AppUtils.lsitOfWeekIdDictation = weekId_Dictation;
        }
        /////////////// check statuse : after all exams are checked
        if (dueFlags.contains("1")) {
            // At least one "1" anywhere in dueFlags leads here.
            return "Ok";
        } else {
            return "no";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Runs on the UI thread once doInBackground has returned.
        if (s.equals("Ok")) {
            checkComplete.WhenComplite(true);
        } else {
            checkComplete.WhenComplite(false);
        }
    }


    public interface CheckComplete {
        void WhenComplite(boolean isOk);
    }
}
