/*
 * Shows a list of exam lessons as rows and opens a spaced-review reader when a row is tapped. Each
 * row shows a title, an optional image from disk, a known-over-total quiz count with a circular
 * progress bar, and a colored label for when the next review is due. The step string of each exam
 * picks a pair of gaps: days until the next review, and grace days after that. onBindViewHolder
 * passes the pair to seDayText to build the label. A tap goes through CheckPermisions,
 * routeAfterPermission and routeByStep to openReaderByDueDate, which compares the same dates to
 * choose a status code. openReader then starts SmartReaderActivity with that code, guarded by the
 * shared canLaunchReader flag.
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
import com.privivan.english1100.activity.LessonsActivity;
import com.privivan.english1100.activity.SmartReaderActivity;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.Global;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.MyDialog;
import com.privivan.english1100.utils.MyReViewBeforeStepDialog;
import com.privivan.english1100.utils.MyReViewDialog;
import com.privivan.english1100.utils.OnOneOffClickListener;
import com.privivan.english1100.utils.UtilsApplication;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each row binds one ExamsModels from the list passed in. The exams field is replaced by that
 * list, so an empty ArrayList only remains if the field is never assigned.
 */
public class ChildLessonsSmartAdapter extends RecyclerView.Adapter<ChildLessonsSmartAdapter.HOLDER_Lessons> {
    private Activity activity;
    private List<ExamsModels> exams = new ArrayList<>();
    Db_Part partDb;
    Db_Others othersDb;
    DatumUser user;
    /**
     * Days from the last review date until the next review is due, for steps "1" to "5". The gap
     * doubles each step (1, 2, 4, 8, 16). onBindViewHolder and routeByStep choose it by comparing
     * the exam's step string.
     */
    int step1Days = 1; // 1
    int step2Days = 2; // 2
    int step3Days = 4;
    int step4Days = 8;
    int step5Days = 16;
    /**
     * Marks the final step rather than a real gap. openReaderByDueDate and seDayText compare the
     * step gap against this value and skip all date arithmetic when it matches.
     */
    int forgetDays = 16000;


    /**
     * Grace days after the due date that pair with the step gap above. If today is no later than
     * the due date plus this many days, an overdue row keeps the "review now" color and opens with
     * status "4". Later than that, it gets the reset color, and a tap shows a dialog before
     * opening with status "5".
     */
    int step1ReviewDays = 1; ///1
    int step2ReviewDays = 1;// 1
    int step3ReviewDays = 1;// 1
    int step4ReviewDays = 2;// 2
    int step5ReviewDays = 4;// 4
    /**
     * Paired with forgetDays for any step other than "0" to "5". Both methods that receive it
     * return before any date arithmetic when the step gap equals forgetDays, so this value is
     * never multiplied.
     */
    int forgetReviewDays = 40000;

    /**
     * Handed unchanged to SmartReaderActivity as the "put_type" extra.
     */
    private int sourceType;
    /**
     * Cleared by the first successful openReader call. After that, openReader starts nothing until
     * the flag is set back to true.
     */
    boolean canLaunchReader = true;


    /**
     * Loads the stored user through getMKUT and writes it straight back through storeUser, so
     * isLogin can check it later.
     */
    public ChildLessonsSmartAdapter(Activity activity, List<ExamsModels> exams, int sourceType) {
        this.activity = activity;
        this.exams = exams;
        Db_Advance advanceDb = new Db_Advance(activity);
        partDb = new Db_Part(activity);
        othersDb = new Db_Others(activity);
        user = othersDb.getMKUT();
        storeUser(user);
        this.sourceType = sourceType;
        List<Integer> list = Global.lessonIdDontDowload;
        UtilsApplication.logClick();
    }

    /**
     * Returns true when every listed permission is granted. It also returns true when context or
     * permissions is null, or when no permissions are given.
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
     * Forwards directly to routeAfterPermission, which forwards to routeByStep. No permission is
     * checked along this path.
     */
    public void CheckPermisions(final int position, final HOLDER_Lessons holder, final ExamsModels exams) {
        routeAfterPermission(position, holder, exams);
    }

    /**
     * Whole days between two epoch-second values, rounded: both lie within the daylight-saving
     * hour of a local midnight, so flooring each to UTC days could be a day off. For example,
     * 190000 and 90000 give 1. A difference outside the int range throws NumberFormatException
     * when it is parsed back.
     */
    public int dayLeft(long examDate, long nowDate) {
        return Integer.valueOf(String.valueOf(Math.round((examDate - nowDate) / (60 * 60 * 24.0))));
    }


    /**
     * Decides how a tapped exam opens. Every date is taken at local midnight in epoch seconds. The
     * due date is the last review date plus stepDay days. Example for step "2" (gap 2, grace 1),
     * last reviewed on day D: on D+1, 1 day is left, so the dialog offers status "2" or "3". On
     * D+2 (0 left) and D+3 (-1 left, 0 to forget), status "4" is used. On D+4, the forget count is
     * -1, so the reset dialog leads to status "5".
     */
    public void openReaderByDueDate(int stepDay, int forgetStepDay, ExamsModels exams, int position) {
        // Truncating to midnight counts whole calendar days, so a review done late one evening is
        // due the same number of days later as one done in the morning.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if (stepDay == forgetDays) {
            openReader("3", sourceType, exams);
        } else {

            long nowDate = calendar.getTimeInMillis() / 1000;
            // The product is computed in int and then widened. With the step gaps used here (at
            // most 16 days), it stays far below the int limit.
            long day = stepDay * 60 * 60 * 24;
            long forgetDay = forgetStepDay * 60 * 60 * 24;
            // dateSmartReview holds milliseconds as a string. routeByStep only calls this method
            // when it is not "0", and a non-numeric value would throw NumberFormatException here.
            long examDate = Long.valueOf(exams.getDateSmartReview()) / 1000;

            long examDate_sum_StepDay = examDate + day;
            int dayLeftForNextExam = dayLeft(examDate_sum_StepDay, nowDate);
            int dayLeftToForget = dayLeft(examDate_sum_StepDay + forgetDay, nowDate);
            if (dayLeftForNextExam > 0) {
                MyReViewDialog myDialog = new MyReViewDialog(activity, LocalizedStrings.Dialog9(activity), getLevel(position), LocalizedStrings.Dialog08(activity,dayLeftForNextExam), LocalizedStrings.JaiGozin(activity), LocalizedStrings.DarNazarGerefteNashavad(activity), new MyReViewDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog progressDialog, boolean isYes) {
                        if (isYes) {
                            openReader("2", sourceType, exams);
                        } else {
                            openReader("3", sourceType, exams);
                        }
                    }
                });

            } else {
                // Always true in this branch. The inner test splits overdue exams still within the
                // grace gap from those past it.
                if (dayLeftForNextExam <= 0) {
                    if (dayLeftToForget < 0) {
                        MyReViewBeforeStepDialog myDialog = new MyReViewBeforeStepDialog(activity, LocalizedStrings.Dialog9(activity), LocalizedStrings.Dialog06(activity), LocalizedStrings.Dialog07(activity), new MyReViewBeforeStepDialog.setYesDialog() {
                            @Override
                            public void setOkDialog(Dialog progressDialog, boolean isYes) {
                                openReader("5", sourceType, exams);
                            }
                        });
                    } else {
                        openReader("4", sourceType, exams);
                    }
                }
            }
        }
    }

    /**
     * Deletes children before their parent, so each directory is empty by the time it is deleted.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        fileOrDirectory.delete();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        if (exams != null)
            return exams.size();
        return 0;
    }

    /**
     * Maps step strings "1" to "5" to localized level labels, and returns an empty string for any
     * other step. openReaderByDueDate shows the result in the early-review dialog.
     */
    public String getLevel(int position) {
        if (exams.get(position).getStepSmart().equals("1"))
            return LocalizedStrings.Level1Review(activity);

        if (exams.get(position).getStepSmart().equals("2"))
            return LocalizedStrings.Level2Review(activity);

        if (exams.get(position).getStepSmart().equals("3"))
            return LocalizedStrings.Level3Review(activity);

        if (exams.get(position).getStepSmart().equals("4"))
            return LocalizedStrings.Level4Review(activity);

        if (exams.get(position).getStepSmart().equals("5"))
            return LocalizedStrings.Level5Review(activity);

        return "";
    }

    public void hideLoading() {
        // The loading overlay is a static field on LessonsActivity, so it is null-checked in case
        // that screen has not set it.
        RelativeLayout rootLoading = LessonsActivity.rootLoading;
        if (rootLoading != null)
            rootLoading.setVisibility(View.GONE);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isLogin() {
        // Logged in means a stored user exists and has a positive id.
        return (user != null && user.getId() > 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void refreshClicked(SetOnPayClickListener payClickListener) {
    }

    /**
     * Sets the due-date label and progress-bar color using the same date arithmetic as
     * openReaderByDueDate. A review date of "0" clears the text. The forget step shows a fixed
     * message. Otherwise, future, today and overdue rows get different texts. Example, step "1"
     * reviewed on day D: on D the text says one day left (tomorrow); on D+1 it says today; on D+3
     * it shows 2 days overdue with the reset color, because D+1+1 has passed.
     */
    public void seDayText(final HOLDER_Lessons holder, int step, int forgetStepDay, ExamsModels exams, int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        String stepText = "";


        if (exams.getDateSmartReview().equals("0")) {
            holder.dayLeftText.setText("");
        } else if (step == forgetDays) {
            holder.dayLeftText.setText("این درس را فراموش نخواهید کرد!");
            holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewDayLeftColor));
            holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewDayLeftColor));

        } else {

            long nowDate = calendar.getTimeInMillis() / 1000;
            long day = step * 60 * 60 * 24;
            long forgetDay = forgetStepDay * 60 * 60 * 24;
            long examDate = Long.valueOf(exams.getDateSmartReview()) / 1000;


            long examDate_sum_StepDay = examDate + day;
            int dayLeftForNextExam = dayLeft(examDate_sum_StepDay, nowDate);
            int dayLeftToForget = dayLeft(examDate_sum_StepDay + forgetDay, nowDate);

            // Overdue counts are negative, so the absolute value is what the overdue text shows.
            int dayLeftForNextExamAbs = Math.abs(dayLeftForNextExam);
            int dayLeftToForgetAbs = Math.abs(dayLeftToForget);


            // Only the step words "1" to "6" are set. Any other step leaves stepText empty, so the
            // label shows no step word.
            switch (exams.getStepSmart()) {
                case "1":
                    stepText = "اول";
                    break;
                case "2":
                    stepText = "دوم";
                    break;
                case "3":
                    stepText = "سوم";
                    break;
                case "4":
                    stepText = "چهارم";

                    break;
                case "5":
                    stepText = "پنجم";

                    break;
                case "6":
                    stepText = "ششم";
                    break;
            }
            if (dayLeftForNextExam > 0) {
                if (dayLeftForNextExam == 1) {
                    holder.dayLeftText.setText("باید فردا مرور کنید \n" + "مرور " + stepText);
                    holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewDayLeftColor));
                    holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewDayLeftColor));


                } else {
                    holder.dayLeftText.setText(dayLeftForNextExam + " روز تا زمان مرور " + stepText);
                    holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewDayLeftColor));
                    holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewDayLeftColor));

                }
            } else {
                if (dayLeftForNextExam == 0) {
                    holder.dayLeftText.setText("باید امروز مرور کنید \n" + "مرور " + stepText);
                    holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));
                    holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));


                } else {
                    if (dayLeftToForget >= 0) {
                        holder.dayLeftText.setText(dayLeftForNextExamAbs + " روز از موعد مرور \n" + "مرحله " + stepText + " گذشته! ");
                        holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));
                        holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewTodayReviewColor));

                    } else {
                        holder.dayLeftText.setText(dayLeftForNextExamAbs + " روز از موعد مرور \n" + "مرحله " + stepText + " گذشته! ");
                        holder.dayLeftText.setTextColor(activity.getResources().getColor(R.color.reviewResetLevelColor));
                        holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.reviewResetLevelColor));

                    }


                }
            }
        }
    }

    public void showLoading() {
        RelativeLayout rootLoading = LessonsActivity.rootLoading;
        if (rootLoading != null)
            rootLoading.setVisibility(View.VISIBLE);
    }


    /**
     * Holds the row views that onBindViewHolder fills. The day views looked up by id are local and
     * are not kept.
     */
    public class HOLDER_Lessons extends RecyclerView.ViewHolder {
        TextView title, progressText, dayLeftText;
        ImageView image;
        ImageView separator;
        ImageView lessonIcon;
        CircularProgressBar progressBar;

        public HOLDER_Lessons(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            image = itemView.findViewById(R.id.imgView);
            lessonIcon = itemView.findViewById(R.id.imgLesson);
            progressText = itemView.findViewById(R.id.txtLesson);
            dayLeftText = itemView.findViewById(R.id.txtDayMandeh);
            progressBar = itemView.findViewById(R.id.circularProgressBar);
            LinearLayout rootSubCat = itemView.findViewById(R.id.rootSubCat);
            TextView txtDay1 = itemView.findViewById(R.id.txtDay1);
            TextView txtDay2 = itemView.findViewById(R.id.txtDay2);
            TextView txtDay3 = itemView.findViewById(R.id.txtDay3);
            TextView txtDay4 = itemView.findViewById(R.id.txtDay4);
            separator = itemView.findViewById(R.id.imgSeprator);

        }
    }

    @Override
    public HOLDER_Lessons onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as RecyclerView requires, so the parent's
        // layout params apply.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_lesson_exams, parent, false);
        UtilsApplication.logAdapter();
        return new HOLDER_Lessons(itemView);
    }

    private void routeAfterPermission(final int position, final HOLDER_Lessons holder, final ExamsModels exams) {
        routeByStep(position, holder, exams);
    }

    @Override
    public void onBindViewHolder(final HOLDER_Lessons holder, final int position) {
        ExamsModels examsModels = exams.get(position);

        // Type-0 quizzes for this exam give the total, and those marked known (1) give the count
        // shown. For example, 3 known of 10 shows "3/10" with the bar at 3 of 10.
        List allQuizz = partDb.getAllQuizzByExamIdAndType(examsModels.getId(), 0);
        holder.lessonIcon.setVisibility(View.GONE);
        holder.progressText.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressText.setVisibility(View.VISIBLE);
        List knew = partDb.getAllQuizzByExamIdAndKnow(examsModels.getId(), 1);
        holder.progressText.setText(knew.size() + "/" + allQuizz.size());
        holder.progressBar.setProgressMax(allQuizz.size());
        holder.progressBar.setProgress(knew.size());


        holder.title.setText(examsModels.getTitle());
        holder.lessonIcon.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.SRC_IN);


        // The separator is only ever hidden here, never set back to visible. This relies on each
        // position having its own view type.
        if (position == exams.size() - 1) {
            holder.separator.setVisibility(View.GONE);
        }

        // The image is read from the exam's folder under the app base path. If the file is absent,
        // the row keeps whatever image it already had. Decoding errors are logged instead of
        // breaking the bind.
        try {
            File img = new File(AppUtils.Base_Path(activity) + examsModels.getFileName() + "/Images", examsModels.getImages() + ".jpg");
            if (img.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(img.getAbsolutePath());
                holder.image.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            UtilsApplication.logMessage("Exception", e.toString());
        }

        // Step "0" gets no due-date label. Steps "1" to "5" use their own gaps, and any other step
        // is treated as the forget step.
        if (!examsModels.getStepSmart().equals("0")) {
            if (examsModels.getStepSmart().equals("1")) {
                seDayText(holder, step1Days, step1ReviewDays, examsModels, position);

            } else if (examsModels.getStepSmart().equals("2")) {
                seDayText(holder, step2Days, step2ReviewDays, examsModels, position);


            } else if (examsModels.getStepSmart().equals("3")) {
                seDayText(holder, step3Days, step3ReviewDays, examsModels, position);


            } else if (examsModels.getStepSmart().equals("4")) {
                seDayText(holder, step4Days, step4ReviewDays, examsModels, position);

            } else if (examsModels.getStepSmart().equals("5")) {
                seDayText(holder, step5Days, step5ReviewDays, examsModels, position);


            } else {
                seDayText(holder, forgetDays, forgetReviewDays, examsModels, position);

            }
        }

        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // An exam with step "0" is not routed to the reader. A dialog is shown instead:
                // answering yes finishes this activity, and the dialog is dismissed either way.
                if (!examsModels.getStepSmart().equals("0")) {
                    CheckPermisions(position, holder, examsModels);
                } else {
                    MyDialog myDialog = new MyDialog(activity, LocalizedStrings.studiedYet(activity), LocalizedStrings.studiedYet02(activity), LocalizedStrings.go(activity), LocalizedStrings.Cancel(activity), new MyDialog.setYesDialog() {
                        @Override
                        public void setOkDialog(Dialog progressDialog, boolean isYes) {
                            if (isYes) {
                                activity.finish();
                            }
                            progressDialog.dismiss();

                        }
                    });
                }

            }
        });


    }

    /**
     * A review date of "0" opens with status "1". Otherwise steps "1" to "5" go through the
     * due-date check. Any other step opens directly with status "3", matching the forget-step case
     * in openReaderByDueDate.
     */
    private void routeByStep(int position, HOLDER_Lessons holder, ExamsModels exams) {
        if (!exams.getDateSmartReview().equals("0")) {

            if (exams.getStepSmart().equals("1")) {
                openReaderByDueDate(step1Days, step1ReviewDays, exams, position);

            } else if (exams.getStepSmart().equals("2")) {
                openReaderByDueDate(step2Days, step2ReviewDays, exams, position);


            } else if (exams.getStepSmart().equals("3")) {
                openReaderByDueDate(step3Days, step3ReviewDays, exams, position);


            } else if (exams.getStepSmart().equals("4")) {
                openReaderByDueDate(step4Days, step4ReviewDays, exams, position);

            } else if (exams.getStepSmart().equals("5")) {
                openReaderByDueDate(step5Days, step5ReviewDays, exams, position);


            } else {
                openReader("3", sourceType, exams);
            }
        } else {
            openReader("1", sourceType, exams);
        }

    }

    /**
     * Passes the exam id, title, week id, source type and status code as extras. Request code 10
     * is how the result is matched in the activity's onActivityResult.
     */
    private void openReader(String status, int type, ExamsModels exams) {
        if (canLaunchReader) {
            canLaunchReader = false;
            Intent intent = new Intent(activity, SmartReaderActivity.class);
            intent.putExtra("put_examid", exams.getId());
            intent.putExtra("put_type", type);
            intent.putExtra("put_examstitle", exams.getTitle());
            intent.putExtra("weekId", exams.getWeekId());
            intent.putExtra("put_status", status);
            activity.startActivityForResult(intent, 10);
        }
    }

    /**
     * Callback type accepted by refreshClicked.
     */
    public interface SetOnPayClickListener {
        void WhenOnButtonClick();
    }

    /**
     * Writes the user record back through Db_Others.addToMKUT.
     */
    private void storeUser(DatumUser datum) {
        othersDb.addToMKUT(datum);
    }

}
