/*
 * Lists lesson entries (ExamsModels) as rows with a title, a black-tinted icon, an optional
 * picture from local storage and a separator that is hidden on the last row. Tapping a row opens
 * ListOfWordsActivity with the entry's id, a combined title and this adapter's type. The
 * constructor reads the stored user from Db_Others with getMKUT and writes it straight back with
 * addToMKUT. The clickEnabled flag lets only the first launch through for the adapter's lifetime.
 * showLoading and hideLoading toggle a static loading view on LessonsActivity.
 */
package com.privivan.english1100.adapter.lessons;

import android.app.Activity;
import android.content.Intent;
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
import com.privivan.english1100.activity.ListOfWordsActivity;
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

public class ChildLessons1100WordsAdapter extends RecyclerView.Adapter<ChildLessons1100WordsAdapter.HOLDER_Lessons> {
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
     * Set to false by the first launch and not set back anywhere in this class, so later taps
     * start no further activity.
     */
    boolean clickEnabled = true;

    public ChildLessons1100WordsAdapter(Activity activity, List<ExamsModels> exams, int type) {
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

    public void refreshClicked(final SetOnPayClickListener listener) {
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
        // Every position gets its own view type, so RecyclerView only reuses a holder for the same
        // position, and per-row changes such as the hidden separator never carry over to other
        // rows.
        return position;
    }


    /**
     * The first call clears clickEnabled and starts the word list; a parent title "Unit 1" and
     * title "Lesson 2" give the extra "Unit 1 , Lesson 2".
     */
    private void launchWordList(int pos, ChildLessons1100WordsAdapter.HOLDER_Lessons holder, ExamsModels examsModels) {
        if (clickEnabled) {
            clickEnabled = false;
            Intent intent = new Intent(activity, ListOfWordsActivity.class);
            intent.putExtra("put_examid", examsModels.getId());
            intent.putExtra("put_examstitle", examsModels.getParentTitle() + " , " + examsModels.getTitle());
            intent.putExtra("put_type", type);
            activity.startActivity(intent);
        }
        // Restores the clickability that the click handler removed, whether or not an activity was
        // started.
        holder.itemView.setClickable(true);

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
        ExamsModels examsModels = exams.get(position);

        db.getAllQuizzByExamIdAndTypeAndKnow(examsModels.getId(), 0, 1).size();

        holder.title.setText(examsModels.getTitle());
        // SRC_IN replaces the icon's colours with solid black while keeping its shape.
        holder.lessonImage.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.SRC_IN);
        if (position == exams.size() - 1) {
            holder.separator.setVisibility(View.GONE);
        }
        try {

            File file = new File(AppUtils.Base_Path(activity) + examsModels.getFileName() + "/Images", examsModels.getImages() + ".jpg");
            // The picture is shown only if the file exists and is larger than 50 bytes; otherwise
            // the view keeps whatever image it already had.
            if (file.exists() && file.length() > 50) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                holder.image.setImageBitmap(bitmap);
            }
        } catch (Exception ex) {
            UtilsApplication.logMessage("Exception", ex.toString());
        }

        // The handler removes the view's clickability before launching, and launchWordList
        // restores it afterwards.
        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View view) {
                holder.itemView.setClickable(false);
                launchWordList(position, holder, examsModels);
            }
        });

    }


    @Override
    public HOLDER_Lessons onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_lesson_child_review_exams, viewGroup, false);
        UtilsApplication.logAdapter();
        return new HOLDER_Lessons(view);
    }

    public class HOLDER_Lessons extends RecyclerView.ViewHolder {
        TextView title, dayLabel;
        ImageView lessonImage;
        ImageView image, separator;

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
        }


    }

    private void saveUser(DatumUser user) {
        others.addToMKUT(user);
    }

}
