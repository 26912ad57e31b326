/*
 * Lists reading entries (ExamsModels) as rows showing a title, a subtitle taken from the subject
 * and an optional picture from local storage. Tapping a row opens ReadingActivity for a result
 * with request code 10, passing the entry's id, this adapter's type and a combined title. The
 * constructor reads the stored user with getMKUT and writes it back through saveUser. The
 * clickEnabled flag lets only the first launch through for the adapter's lifetime.
 */
package com.privivan.english1100.adapter.lessons;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.LessonsActivity;
import com.privivan.english1100.activity.ReadingActivity;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.Global;
import com.privivan.english1100.utils.OnOneOffClickListener;
import com.privivan.english1100.utils.UtilsApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChildLessonsReadingAdapter extends RecyclerView.Adapter<ChildLessonsReadingAdapter.HOLDER_Lessons> {
    /**
     * After construction this holds the same list object as Global.lessonIdDontDowload, not a
     * copy.
     */
    List<Integer> id = new ArrayList<>();
    Db_Part db;
    private Activity activity;
    private List<ExamsModels> exams;
    /**
     * The constructor replaces this with whatever getMKUT returns, which may be null; isLogin
     * allows for that.
     */
    DatumUser user = new DatumUser();
    Db_Others others;
    private int type;

    /**
     * Set to false by the first launch and never set back in this class, so later taps start no
     * further activity.
     */
    boolean clickEnabled = true;


    public ChildLessonsReadingAdapter(Activity activity, List<ExamsModels> exams, int type) {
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

    public void refreshClicked(final ChildLessonsReadingAdapter.SetOnPayClickListener listener) {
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
        // Every position gets its own view type, so RecyclerView only reuses a holder for the row
        // at that same position.
        return position;
    }


    /**
     * The first call clears clickEnabled and starts the reading screen; a parent title "Unit 1"
     * and title "Story" give the extra "Unit 1 , Story".
     */
    private void launchReading(int pos, ChildLessonsReadingAdapter.HOLDER_Lessons holder, ExamsModels exam) {
        if (clickEnabled) {
            clickEnabled = false;
            Intent intent = new Intent(activity, ReadingActivity.class);
            intent.putExtra("put_examid", exam.getId());
            intent.putExtra("put_type", type);
            intent.putExtra("put_examstitle", exam.getParentTitle() + " , " + exam.getTitle());
            // Because the activity is started for a result, the host activity's onActivityResult
            // receives request code 10 when the reading screen finishes.
            activity.startActivityForResult(intent, 10);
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
    public void onBindViewHolder(HOLDER_Lessons holder, int position) {
        ExamsModels exam = exams.get(position);

        db.getAllQuizzByExamIdAndTypeAndKnow(exam.getId(), 0, 1).size();
        // Only the part of the subject before the first slash is shown, so "Animals/Farm" shows
        // "Animals"; a subject with no slash is shown whole.
        holder.subtitle.setText(exam.getSubject().split("/")[0]);
        holder.title.setText(exam.getTitle());
        try {

            File file = new File(AppUtils.Base_Path(activity) + exam.getFileName() + "/Images", exam.getImages() + ".jpg");
            // The picture is shown only if the file exists and is larger than 50 bytes; otherwise
            // the view keeps whatever image it already had.
            if (file.exists() && file.length() > 50) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                holder.image.setImageBitmap(bitmap);
            }
        } catch (Exception ex) {
            UtilsApplication.logMessage("Exception", ex.toString());
        }

        // The handler removes the view's clickability before launching, and launchReading restores
        // it afterwards.
        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                holder.itemView.setClickable(false);
                launchReading(position, holder, exam);
            }
        });

    }


    @Override
    public HOLDER_Lessons onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Uses the reading row layout, which has none of the separator, icon or progress views
        // that the lesson and exam adapters use.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_list_reading, viewGroup, false);
        UtilsApplication.logAdapter();
        return new HOLDER_Lessons(view);
    }

    public class HOLDER_Lessons extends RecyclerView.ViewHolder {
        TextView title, subtitle;
        ImageView image;

        public HOLDER_Lessons(View itemView) {
            super(itemView);
            RelativeLayout rootItem = itemView.findViewById(R.id.rootItem);
            title = itemView.findViewById(R.id.txtTitle);
            subtitle = itemView.findViewById(R.id.txtTitle02);

            image = itemView.findViewById(R.id.imgLesson);
        }


    }

    private void saveUser(DatumUser user) {
        others.addToMKUT(user);
    }

}
