/*
 * Shows lessons as expandable rows and carries a tap through to an opened lesson. onLessonClick
 * lets the first three rows through and checks login and purchase for the rest, then asks
 * CheckFiles whether the lesson is on disk. If it is, toggleChildList opens its sub-list;
 * otherwise downloadLesson fetches the zip and decompressLesson unpacks it, after which
 * DecompressCallback and CheckFilesCallback call back into this adapter. Expanded rows are kept as
 * positions in the static LessonsActivity.listOfOpenLesson so binding can reopen them. The
 * useOldDownloader field and the "alwaysOldDownloader" preference choose between FaraDownloader
 * and MyDownloadManager.
 */
package com.privivan.english1100.adapter.lessons;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.LessonsActivity;
import com.privivan.english1100.activity.ShoppingManager;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.dialog.MyLoginDialog;
import com.privivan.english1100.dialog.MyPayDialog02;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.CheckFiles;
import com.privivan.english1100.utils.Decompress;
import com.privivan.english1100.utils.FaraDownloader;
import com.privivan.english1100.utils.Global;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.MyDownloadManager;
import com.privivan.english1100.utils.OnOneOffClickListener;
import com.privivan.english1100.utils.ResizeAnimation;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.privivan.english1100.activity.LessonsActivity.listOfOpenLesson;
import static com.privivan.english1100.activity.LessonsActivity.rootLoading;

public class LessonsSmartAdapter extends RecyclerView.Adapter<LessonsSmartAdapter.HOLDER_Lessons> {
    private List<ExamsModels> exams = new ArrayList<>();
    Activity activity;
    private OnItemClickListener itemClickListener;
    private int childViewType;
    /**
     * User record read from othersDb at construction and reloaded after a language change; the
     * purchase check in onLessonClick and isLogin both read it.
     */
    DatumUser user;
    /**
     * Holds the most recently built child adapter; toggleChildList and restoreChildList replace it
     * on each call.
     */
    ChildLessonsSmartAdapter childAdapter;
    Db_Others othersDb;
    Db_Part partDb;
    /**
     * Starts false and is turned on by the "alwaysOldDownloader" preference, by
     * CheckFilesCallback, or when FaraDownloader fails with code 0; once true, downloadLesson
     * takes the MyDownloadManager branch.
     */
    boolean useOldDownloader = false;
    /**
     * Loads the stored user from othersDb and writes it straight back through saveUser; the exams
     * list is kept by reference.
     */
    public LessonsSmartAdapter(Activity activity, List<ExamsModels> exams, int childViewType, OnItemClickListener itemClickListener) {
        partDb = new Db_Part(activity);
        Db_Advance advanceDb = new Db_Advance(activity);
        othersDb = new Db_Others(activity);
        this.exams = exams;
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        user = othersDb.getMKUT();
        saveUser(user);
        this.childViewType = childViewType;
        List<Integer> offlinelist = Global.lessonIdDontDowload;
        UtilsApplication.logClick();

    }
    /**
     * Returns false at the first permission that is not granted; a null activity, a null array or
     * an empty array all give true.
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
     * Records a row as expanded, skipping a position that is already present so this method never
     * adds a duplicate.
     */
    public void addPosition(int pos) {
        if (!listOfOpenLesson.contains(pos)) {
            listOfOpenLesson.add(pos);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (exams != null) {
            return exams.size();
        } else {
            return 0;
        }
    }



    /**
     * Binds one lesson row (title, separator, thumbnail, progress ring and click handler), then
     * reopens the sub-list if the row was expanded before.
     */
    @Override
    public void onBindViewHolder(@NonNull final HOLDER_Lessons holder, final int position) {
        final ExamsModels model = exams.get(position);
       {
            holder.expandArrow.setVisibility(VISIBLE);
            holder.lessonLabel.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            float itemCount = partDb.getAllQuizzByExamIdAndTypeAndKnow(model.getId(),0,1).size();
            // Max and progress are both 6, so the ring is always drawn full.
            holder.progressBar.setProgressMax(6);
            holder.progressBar.setProgress(6);
        }
        holder.title.setText(model.getTitle());
        // Rows 15 and 31 show a separator line; every other row hides it, which matters when a
        // holder is bound again.
        if (position == 15 || position == 31) {
            holder.separator.setVisibility(VISIBLE);
        } else {
            holder.separator.setVisibility(GONE);

        }
        holder.expandArrow.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.SRC_IN);
        // The thumbnail exists only after the lesson zip has been unpacked into Base_Path +
        // fileName + "/Images"; until then a download icon is shown.
        File file = new File(AppUtils.Base_Path(activity) + model.getFileName() + "/Images", model.getImages() + ".jpg");
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            holder.thumbnail.setImageBitmap(bitmap);
        } else {
            // Green for the first three rows, the same ones onLessonClick lets through without
            // login; blue for the rest.
            if (position < 3) {
                holder.thumbnail.setImageDrawable(activity.getResources().getDrawable(R.mipmap.downloadgreen));
            } else {
                holder.thumbnail.setImageDrawable(activity.getResources().getDrawable(R.mipmap.downloadblue));
            }
        }
        // Lessons whose id is in AppUtils.lsitOfWeekIdSmart get a red ring.
        if (AppUtils.lsitOfWeekIdSmart.contains(model.getId())) {
            holder.progressBar.setProgressBarColor(activity.getResources().getColor(R.color.redColor02));
        }
        listOfOpenLesson.contains(position);
        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Rows from position 80 on only show a coming-soon toast.
                if (position < 80) {
                    onLessonClick(position, holder, model);
                } else {
                    Toast.makeText(activity, LocalizedStrings.thisLessonCommingSoon(activity),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Reopens the sub-list when this position is recorded in listOfOpenLesson, so an expanded
        // row stays expanded when it is bound again.
        restoreChildList(model, holder, position);
    }

    /**
     * Animates the view between the two given sizes over 300 ms using ResizeAnimation.
     */
    public void setVisibilityView(View view, int fromWidth, int fromHeight, int toWidth, int toHeight) {
        ResizeAnimation resizeAnimation = new ResizeAnimation(view, fromWidth, fromHeight, toWidth, toHeight);
        resizeAnimation.setDuration(300);
        view.startAnimation(resizeAnimation);
    }

    @NonNull
    @Override
    public HOLDER_Lessons onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_lesson_exams, parent, false);
        UtilsApplication.logAdapter();
        return new HOLDER_Lessons(itemView);
    }

    /**
     * Caches the views of one item_lesson_exams row; subCategoryLayout is the part that expands
     * and collapses, and childRecycler receives the sub-item adapter.
     */
    public class HOLDER_Lessons extends RecyclerView.ViewHolder {
        TextView title, lessonLabel;
        ImageView thumbnail, expandArrow, separator;
        RelativeLayout itemRoot;
        CircularProgressBar progressBar;
        LinearLayout subCategoryLayout;
        RecyclerView childRecycler;
        public HOLDER_Lessons(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txtTitle);
            thumbnail = (ImageView) view.findViewById(R.id.imgView);
            expandArrow = (ImageView) view.findViewById(R.id.imgLesson);
            separator = (ImageView)view.findViewById(R.id.imgSeparator);
            lessonLabel = (TextView)view.findViewById(R.id.txtLesson);
            TextView dayMandeh = (TextView) view.findViewById(R.id.txtDayMandeh);

            progressBar = view.findViewById(R.id.circularProgressBar);
            subCategoryLayout = view.findViewById(R.id.rootSubCat);
            childRecycler = view.findViewById(R.id.childRecy);
            itemRoot = view.findViewById(R.id.rootItem);
        }
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same row
     * position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Removes entries equal to pos from listOfOpenLesson by index.
     */
    public void removePositoion(int pos) {
        List<Integer> mylist = listOfOpenLesson;
        for (int i = 0; i < listOfOpenLesson.size(); i++) {
            if (listOfOpenLesson.get(i) == pos) {
                listOfOpenLesson.remove(i);
            }
        }
    }

    /**
     * Loads this lesson's sub-exams from partDb and sets a fresh child adapter each time, then
     * flips the row. A hidden sub-list is expanded and recorded with addPosition, the arrow turns
     * to 180 degrees and the title turns red. A visible one is collapsed, removed from the list
     * and given back its normal style.
     */
    private void toggleChildList(int position, HOLDER_Lessons holder, ExamsModels model) {
        List<ExamsModels> child = partDb.getAllExams(model.getId());
        childAdapter = new ChildLessonsSmartAdapter(activity, child, childViewType);
        holder.childRecycler.setLayoutManager(new LinearLayoutManager(activity));
        holder.childRecycler.setAdapter(childAdapter);
        if (holder.subCategoryLayout.getVisibility() == GONE) {
            addPosition(position);
            AppUtils.expand(holder.subCategoryLayout);
            holder.expandArrow.animate().rotation(180).start();
            holder.itemRoot.setBackground(activity.getResources().getDrawable(R.drawable.back_lesson_example_item_true));
            holder.title.setTextColor(activity.getResources().getColor(R.color.colorRed));
        } else {
            removePositoion(position);
            holder.expandArrow.animate().rotation(0).start();
            AppUtils.collapse(holder.subCategoryLayout);
            holder.itemRoot.setBackground(activity.getResources().getDrawable(R.drawable.back_lesson_example_item));
            holder.title.setTextColor(activity.getResources().getColor(R.color.black));
        }
    }

    /**
     * rootLoading is a static view in LessonsActivity; the null check makes showLoading and
     * hideLoading do nothing when it is not set.
     */
    public void hideLoading() {
        if (rootLoading != null) {
            rootLoading.setVisibility(GONE);
        }
    }

    public void showLoading() {
        if (rootLoading != null) {
            rootLoading.setVisibility(VISIBLE);
        }
    }

    public void refreshClicked(SetOnPayClickListener listener) {
    }

    /**
     * Entry point for a tap; it is also run again by CheckFilesCallback after unpacking and by the
     * login dialog after login.
     */
    final void onLessonClick(final int position, final HOLDER_Lessons holder, final ExamsModels model) {
        // The tapped position is stored in LessonsActivity.lastPosition before any check.
        LessonsActivity.lastPosition = position;

            // the first three lessons are free; the rest need a logged-in user with the smart review package
            if (position < 3) {
                showLoading();
                // The CheckFiles result picks the next step. The item listener is told first in
                // every case and the loading overlay is hidden. A lesson on disk toggles its
                // sub-list; otherwise the second flag decides whether to download, which needs a
                // network. With both flags false nothing more happens.
                CheckFiles checkFiles = new CheckFiles(activity, model, new CheckFiles.CheckFileDir() {
                    @Override
                    public void WhenCheckisComplete(boolean isAlredyDownload, boolean onlyImg) {
                        itemClickListener.WhenOnItemClick(model, position);
                        hideLoading();
                        if (isAlredyDownload) {
                            toggleChildList(position, holder, model);
                        } else {
                            if (onlyImg) {
                                if (UtilsApplication.isNetworkAvailable(activity)) {
                                    downloadLesson(position, holder, model);
                                } else {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
            } else {
                // Login is read from AppUtils.getUSER, while the purchase check below uses the
                // user field cached in this adapter.
                if (AppUtils.getUSER(activity).getId() > 0) {
                    // Once isTrueReading(user, 2, position) passes, the flow is the same as in the
                    // free branch.
                    if (AppUtils.isTrueReading(user, 2, position)) {
                        showLoading();
                        CheckFiles checkFiles = new CheckFiles(activity, model, new CheckFiles.CheckFileDir() {
                            @Override
                            public void WhenCheckisComplete(boolean isAlredyDownload, boolean onlyImg) {
                                itemClickListener.WhenOnItemClick(model, position);
                                hideLoading();
                                if (isAlredyDownload) {
                                    toggleChildList(position, holder, model);
                                } else {
                                    if (onlyImg) {
                                        if (UtilsApplication.isNetworkAvailable(activity)) {
                                            downloadLesson(position, holder, model);
                                        } else {
                                            Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        // Without the purchase and with a network, a fixed message is shown and
                        // MyPayDialog02 opens; the items and period chosen there go to a new
                        // ShoppingManager. Offline, only a network message is shown.
                        if (UtilsApplication.isNetworkAvailable(activity)) {
                            Toast.makeText(activity, "بسته مرور هوشمند خریداری نشده است",
                                    Toast.LENGTH_SHORT).show();
                            new MyPayDialog02(activity, new MyPayDialog02.GetListParam() {
                               
                                @Override
                                public void GetListOfItems(Dialog dialog, List<Integer> list, String Periods) {
                                    ShoppingManager shopMan = new ShoppingManager(activity, list, Periods);
                                    UtilsApplication.logClick();
                                }

                            });
                        } else {
                            Toast.makeText(activity, LocalizedStrings.isNetworkAvailable(activity),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // When the login dialog reports back, the same click runs again, so the login
                    // and purchase checks are made once more.
                    new MyLoginDialog(activity, new MyLoginDialog.AfterLogin() {
                        @Override
                        public void VenLogin( Dialog dialog, boolean cancled, String typelogin, DatumUser datumUser) {
                            onLessonClick(position, holder, model);
                        }

                        @Override
                        public void AfterChangeLanguage(Dialog dialog, String typelogin) {
                            // A language change reloads the cached user from othersDb.
                            user = othersDb.getMKUT();
                        }
                    });
                }
            }
        

    }

    /**
     * Downloads a lesson zip into Base_Path and, on success, unpacks it with decompressLesson.
     */
    final void downloadLesson(final int position, final HOLDER_Lessons holder, final ExamsModels model) {
        // If a zip is already there, it is deleted and the method calls itself, so each download
        // starts with no archive present.
        if (!UtilsApplication.isFile(activity, AppUtils.Base_Path(activity), model.getFileName() + ".zip")) {
            // The preference, once set by CheckFilesCallback, turns the field on here as well.
            if (UtilsApplication.getBoolean(activity, "alwaysOldDownloader", false)) {
                useOldDownloader = true;
            }
            if (!useOldDownloader) {
                String web = "https://lessons.example/public/uploads/1100/" + model.getFileName() + ".zip";
                // The unpacked lesson folder is deleted before downloading, so its files come only
                // from the new archive.
                File file = new File(AppUtils.Base_Path(activity) + "/" + model.getFileName());
                try {
                    FileUtils.deleteDirectory(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!file.exists()) {
                    UtilsApplication.logClick();
                }
                FaraDownloader faraDownloader = new FaraDownloader(1, activity, web,
                        AppUtils.Base_Path(activity), model.getFileName() + ".zip");
                faraDownloader.WhenDownloadComplete(new FaraDownloader.AfterDownload() {
                    @Override
                    public void WhenComplete(Dialog dialog, Boolean isOk, int code) {
                        // On success the downloader dialog is closed and unzipping starts. A
                        // failure with code 0 switches this adapter to the old downloader for the
                        // next try; other failure codes change nothing.
                        if (isOk) {
                            dialog.dismiss();
                            decompressLesson(position, holder, model);
                        } else {
                            if (code == 0) {
                                useOldDownloader = true;
                            }
                        }
                    }
                });
            } else {
                // The old-downloader branch does the same folder cleanup, then hands the download
                // to MyDownloadManager.
                String web = "https://lessons.example/public/uploads/1100/" + model.getFileName() + ".zip";
                File file = new File(AppUtils.Base_Path(activity) + "/" + model.getFileName());
                try {
                    FileUtils.deleteDirectory(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!file.exists()) {
                    UtilsApplication.logClick();
                }
                MyDownloadManager myMan = new MyDownloadManager(1, activity, web, model.getFileName() + ".zip",
                        AppUtils.Base_Path(activity), new MyDownloadManager.AfterDownload() {
                    @Override
                    public void DownloadComplete(boolean isSuccess) {
                        // A failed download is not unzipped.
                        if (isSuccess) decompressLesson(position, holder, model);
                    }
                });
            }
        } else {
            File f = new File(AppUtils.Base_Path(activity), model.getFileName() + ".zip");
            f.delete();
            downloadLesson(position, holder, model);
        }
    }

    /**
     * Removes the lesson folder if it is present, then unzips Base_Path + fileName + ".zip" into
     * Base_Path + fileName; DecompressCallback takes over when unzipping ends.
     */
    private void decompressLesson(int position, HOLDER_Lessons holder, ExamsModels model) {
        File lessonDir = new File(AppUtils.Base_Path(activity) + model.getFileName());
        if (lessonDir.exists()) {
            lessonDir.delete();
        }
        try {
            new Decompress(AppUtils.Base_Path(activity) + model.getFileName() + ".zip",
                    AppUtils.Base_Path(activity) + model.getFileName(), new DecompressCallback(this, model, holder, position));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Based on the cached user field: logged in means a non-null user with an id above 0.
     */
    public boolean isLogin() {
        if (user != null && user.getId() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the user back through othersDb.addToMKUT.
     */
    private void saveUser(DatumUser user) {
        othersDb.addToMKUT(user);
        UtilsApplication.logClick();
    }

    /**
     * Same setup as the expanding half of toggleChildList, but the sub-list is set VISIBLE at once
     * without animation and listOfOpenLesson is not changed.
     */
    private void restoreChildList(ExamsModels model, HOLDER_Lessons holder, int position) {
        if (listOfOpenLesson.contains(position)) {
            List<ExamsModels> child = partDb.getAllExams(model.getId());
            childAdapter = new ChildLessonsSmartAdapter(activity, child, childViewType);
            holder.childRecycler.setLayoutManager(new LinearLayoutManager(activity));
            holder.childRecycler.setAdapter(childAdapter);

            holder.subCategoryLayout.setVisibility(VISIBLE);
            holder.expandArrow.animate().rotation(180).start();
            holder.itemRoot.setBackground(activity.getResources().getDrawable(R.drawable.back_lesson_example_item_true));
            holder.title.setTextColor(activity.getResources().getColor(R.color.colorRed));
        }
    }

    /**
     * Called from the CheckFiles callbacks in onLessonClick with the tapped model and position,
     * whether or not the lesson is on disk.
     */
    public interface OnItemClickListener {
        void WhenOnItemClick(ExamsModels model, int position);
    }

    /**
     * Toggles a row's sub-list with an animation. The background step does nothing; onPostExecute
     * runs on the main thread, flips model.isShowChild and calls setVisibilityView on
     * subCategoryLayout, using 100 as the start height when opening and as the end height when
     * closing.
     */
    public class OpenChild extends AsyncTask<Void, Void, Void> {

        private final HOLDER_Lessons holder;
        private final ExamsModels model;

        public OpenChild(HOLDER_Lessons holder, ExamsModels model) {
            this.holder = holder;
            this.model = model;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!model.isShowChild) {
                setVisibilityView(holder.subCategoryLayout, -1, 100, -1, -1);
                holder.expandArrow.animate().rotation(180).start();
                model.setShowChild(true);
            } else {
                setVisibilityView(holder.subCategoryLayout, -1, -1, -1, 100);
                holder.expandArrow.animate().rotation(0).start();
                model.setShowChild(false);
            }
        }
    }

    public interface SetOnPayClickListener {
        void WhenOnButtonClick();
    }

}
