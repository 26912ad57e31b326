/*
 * Counts how many type-0 exam items are due for spaced review today. The constructor loads them
 * through Db_Part.getAllExams(0), passes each to checkExamStep, then reports dueCount through
 * ReturnCounter before it returns, so the callback runs synchronously. Review steps "1" to "5" map
 * to intervals of 1, 2, 4, 8 and 16 days, with grace windows of 1, 1, 1, 2 and 4 days. seDayText
 * counts an item on the exact due day, or when it is late but still within its window.
 */
package com.privivan.english1100.utils;

import android.content.Context;

import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.ExamsModels;

import java.util.Calendar;
import java.util.List;

public class ChechLessonsIsReading {

    /**
     * Counts across all items of one instance; each new instance starts from zero.
     */
    int dueCount = 0;
    int step1Days = 1;
    int step2Days = 2;
    int step3Days = 4;
    int step4Days = 8;
    int step5Days = 16;
    /**
     * Any non-zero step other than "1" to "5" maps to these values, and seDayText skips the date
     * check for them, so such items are never counted.
     */
    int step6Days = 16000;

    int step1Window = 1;
    int step2Window = 1;
    int step3Window = 1;
    int step4Window = 2;
    int step5Window = 4;
    int step6Window = 40000;

    Db_Part partDb;

    public interface ReturnCounter {
        void GetCounter(int count);
    }

    public ChechLessonsIsReading(Context context, ReturnCounter returnCounter) {
        partDb = new Db_Part(context);


        List<ExamsModels> listSmartReviewEntity = partDb.getAllExams(0);

        for (int i = 0; i < listSmartReviewEntity.size(); i++) {

            checkExamStep(listSmartReviewEntity.get(i));
        }
        returnCounter.GetCounter(dueCount);
    }

    private void checkExamStep(ExamsModels item) {

        if (!item.getStepSmart().equals("0")) {
            if (item.getStepSmart().equals("1")) {
                seDayText(step1Days, step1Window, item);
            } else if (item.getStepSmart().equals("2")) {
                seDayText(step2Days, step2Window, item);
            } else if (item.getStepSmart().equals("3")) {
                seDayText(step3Days, step3Window, item);
            } else if (item.getStepSmart().equals("4")) {
                seDayText(step4Days, step4Window, item);
            } else if (item.getStepSmart().equals("5")) {
                seDayText(step5Days, step5Window, item);
            } else {
                seDayText(step6Days, step6Window, item);
            }
        }

    }

    /**
     * Whole-day difference of epoch seconds, rounded: both lie within the daylight-saving hour of
     * a local midnight, so flooring each to UTC days could be a day off. Example: 172800 and 86400
     * give 1.
     */
    public int dayLeft(long t1, long t2) {

        return Integer.valueOf(String.valueOf(Math.round((t1 - t2) / 86400.0)));
    }

    public void seDayText(int stepDay, int windowDay, ExamsModels item) {
        String dayText = "";
        Calendar finalcalender = Calendar.getInstance();
        // start of the current day
        finalcalender.set(Calendar.HOUR_OF_DAY, 0);
        finalcalender.set(Calendar.MINUTE, 0);
        finalcalender.set(Calendar.SECOND, 0);
        finalcalender.set(Calendar.MILLISECOND, 0);

        // A stored date of "0" means no review date is recorded, so the item is not counted.
        if (!item.getDateSmartReview().equals("0") && stepDay != step6Days) {

            long currentDate = finalcalender.getTimeInMillis() / 1000;

            long stepCount = stepDay * 86400;
            // The stored date is in milliseconds and is converted to seconds here; Long.valueOf
            // throws on non-numeric text.
            long dayShouldReview = Long.valueOf(item.getDateSmartReview()) / 1000 + stepCount;
            long windowCount = windowDay * 86400;
            int leftDay = dayLeft(dayShouldReview, currentDate);
            int leftDayWindow = dayLeft(dayShouldReview + windowCount, currentDate);

            dayText = " (R" + item.getStepSmart() + ")";

            // Example with step 4 (8 days, window 2): a stored date 9 days before today's midnight
            // gives leftDay -1 and leftDayWindow 1, so it is counted. At 11 days it gives -3 and
            // -1, so it is not counted. A positive leftDay means the item is not yet due.
            if (leftDay <= 0) {
                if (leftDay == 0) {
                    //ready for review
                    dueCount++;

                } else {
                    if (leftDayWindow >= 0) {
                        //in loss window
                        dueCount++;
                    }
                }
            }


        }

    }
}
