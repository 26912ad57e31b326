/*
 * Lists exam entries (ExamsModels) as rows showing a title, an optional picture from local storage
 * and a circular progress of known answers out of 10; tapping a row opens ListOfExamsActivity with
 * the exam's id, this adapter's type and a combined title. It inflates the same row layout as
 * ChildLessons1100WordsAdapter, but on each bind it hides the lesson icon and shows the progress
 * views instead. The constructor reads the stored user with getMKUT and writes it back through
 * saveUser. The clickEnabled flag lets only the first launch through for the adapter's lifetime.
 */
package com.privivan.english1100.adapter.lessons;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.LessonsActivity;
import com.privivan.english1100.activity.ListOfExamsActivity;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.Global;
import com.privivan.english1100.utils.OnOneOffClickListener;
import com.privivan.english1100.utils.UtilsApplication;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChildLessonsExamsAdapter extends RecyclerView.Adapter<ChildLessonsExamsAdapter.HOLDER_Lessons> {
    /**
     * After construction this holds the same list object as Global.lessonIdDontDowload, not a
     * copy.
     */
    List<Integer> id = new ArrayList<>();
    Db_Part db;
    private Activity activity;
    private List<ExamsModels> exams;
    /**
     * Holds whatever getMKUT returned, which may be null; isLogin allows for that.
     */
    DatumUser user;
    Db_Others others;
    private int type;
    /**
     * Set to false by the first launch and never set back in this class, so later taps start no
     * further activity.
     */
    boolean clickEnabled = true;

    public ChildLessonsExamsAdapter(Activity activity, List<ExamsModels> exams, int type) {
        this.activity = activity;
        this.exams = exams;
        db = new Db_Part(activity);
        // The instance is not kept; only the effects of constructing it remain.
        new Db_Advance(activity);
        others = new Db_Others(activity);
        user = others.getMKUT();
        saveUser(user);
        this.type = type;
        id = Global.lessonIdDontDowload;
        UtilsApplication.logClick();
    }

    public interface SetOnPayClickListener {
        void WhenOnButtonClick();
    }

    public void refreshClicked(final ChildLessonsExamsAdapter.SetOnPayClickListener listener) {
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete does not remove
     * a directory that still has entries.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        if (exams != null) return exams.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is only reused for the same position
        // and the separator hidden on the last row does not carry over to other rows.
        return position;
    }


    /**
     * The first call clears clickEnabled and starts the exam list; a parent title "Unit 1" and
     * title "Test A" give the extra "Unit 1 , Test A".
     */
    private void launchExam(int pos, ChildLessonsExamsAdapter.HOLDER_Lessons holder, ExamsModels exam) {
        if (clickEnabled) {
            clickEnabled = false;
            Intent intent = new Intent(activity, ListOfExamsActivity.class);
            intent.putExtra("put_examid", exam.getId());
            intent.putExtra("put_type", type);
            intent.putExtra("put_examstitle", exam.getParentTitle() + " , " + exam.getTitle());
            activity.startActivity(intent);
        }

        // Restores the clickability that the click handler removed, whether or not an activity was
        // started.
        holder.itemView.setClickable(true);

    }

    /**
     * Returns false at the first permission that is not granted; a null context or a null
     * permission array skips the checks, and true is returned.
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
     * The loading view is a static field on LessonsActivity and is null until that activity sets
     * it, so both toggles check for null first.
     */
    public void showLoading() {
        if (LessonsActivity.rootLoading != null)
            LessonsActivity.rootLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (LessonsActivity.rootLoading != null)
            LessonsActivity.rootLoading.setVisibility(View.GONE);
    }

    /**
     * A user counts as logged in only with an id above zero; a null user gives false.
     */
    public boolean isLogin() {
        if (user != null) {
            return user.getId() > 0;
        } else return false;

    }

    @Override
    public void onBindViewHolder(ChildLessonsExamsAdapter.HOLDER_Lessons holder, int position) {
        ExamsModels exam = exams.get(position);
        // The shared layout's icon is hidden and the progress text and ring are shown on every
        // bind, so a reused holder always ends up in the same state.
        holder.lessonImage.setVisibility(View.GONE);
        holder.progressText.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        // The count for this exam id is used both as the ring's progress and as the text; for
        // example, 7 shows "7/10" with the ring at 7 of 10.
        int results = db.getQuizz_KnowExams_ById(exam.getId());
        holder.progressText.setText(results + "/10");
        holder.progressBar.setProgressMax(10);
        holder.progressBar.setProgress(results);
        // Scores below 10 use the "before" colour and anything at or above 10 uses the "after"
        // colour, so 9 and 10 differ while 10 and 12 look the same.
        if (results < 10) {
            holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.progressbarBeforeThenPoints));
        } else {
            holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.progressbarAfterThenPoints));
        }
        holder.title.setText(exam.getTitle());
        // The tint is applied even though the icon was hidden above, so it only matters if the
        // icon is made visible again.
        holder.lessonImage.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.SRC_IN);
        if (position == exams.size() - 1) {
            holder.separator.setVisibility(View.GONE);
        }
        try {

            // The picture is shown only if the file exists and is larger than 50 bytes; otherwise
            // the view keeps whatever image it already had.
            File file = new File(AppUtils.Base_Path(activity) + exam.getFileName() + "/Images", exam.getImages() + ".jpg");
            if (file.exists() && file.length() > 50) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                holder.image.setImageBitmap(bitmap);
            }
        } catch (Exception ex) {
            UtilsApplication.logMessage("Exception", ex.toString());
        }

        // The handler removes the view's clickability before launching, and launchExam restores it
        // afterwards.
        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                holder.itemView.setClickable(false);
                launchExam(position, holder, exam);
            }
        });

    }


    @Override
    public ChildLessonsExamsAdapter.HOLDER_Lessons onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_lesson_child_review_exams, viewGroup, false);
        UtilsApplication.logAdapter();
        return new ChildLessonsExamsAdapter.HOLDER_Lessons(view);
    }

    public class HOLDER_Lessons extends RecyclerView.ViewHolder {
        TextView title, progressText, dayLabel;
        ImageView lessonImage;
        ImageView image, separator;
        CircularProgressBar progressBar;

        public HOLDER_Lessons(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            image = itemView.findViewById(R.id.imgView);
            lessonImage = itemView.findViewById(R.id.imgLesson);
            dayLabel = itemView.findViewById(R.id.txtDay1);
            dayLabel = itemView.findViewById(R.id.txtDay2);
            dayLabel = itemView.findViewById(R.id.txtDay3);
            dayLabel = itemView.findViewById(R.id.txtDay4);
            separator = itemView.findViewById(R.id.imgSeprator);
            progressText = itemView.findViewById(R.id.txtLesson);
            progressBar = itemView.findViewById(R.id.circularProgressBar);
        }


    }

    private void saveUser(DatumUser user) {
        others.addToMKUT(user);
    }

}
