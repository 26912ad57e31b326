/*
 * Binds the list of lessons, showing each one's thumbnail or a download icon and an expandable
 * list of its exams filled by ChildLessonsExamsAdapter. A tap goes to handleLessonClick, which
 * lets the first three rows through and otherwise requires login and a permission check, then
 * checks the lesson's files with CheckFiles. When all files are present the exam list opens or
 * shuts; when some are missing, downloadLesson fetches and unzips the archive, and the
 * DecompressListener chain checks again and calls handleLessonClick. Open rows are remembered in
 * the static LessonsActivity.listOfOpenLesson so rebinding restores them.
 */
package com.privivan.english1100.adapter.lessons;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.LessonsActivity;
import com.privivan.english1100.activity.ShoppingManager;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.dialog.MyLoginDialog;
import com.privivan.english1100.dialog.MyPayDialog02;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.CheckFiles;
import com.privivan.english1100.utils.Decompress;
import com.privivan.english1100.utils.FaraDownloader;
import com.privivan.english1100.utils.Global;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.MyDownloadManager;
import com.privivan.english1100.utils.OnOneOffClickListener;
import com.privivan.english1100.utils.ResizeAnimation;
import com.privivan.english1100.utils.UtilsApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class LessonsExamsAdapter extends RecyclerView.Adapter<LessonsExamsAdapter.HOLDER_Lessons> {

    Activity activity;
    private List<ExamsModels> exams;
    Db_Part partDb;
    ChildLessonsExamsAdapter childAdapter;
    Db_Others othersDb;
    private List<QuizzesModels> quizzes = new ArrayList<>();
    /**
     * Cached user loaded from Db_Others; isLogin and isTrueReading read this copy, while
     * handleLessonClick's login test asks AppUtils.getUSER instead.
     */
    DatumUser user = new DatumUser();
    private OnItemClickListener itemClickListener;
    private int childLayoutType;
    /**
     * When true, downloadLesson uses MyDownloadManager instead of FaraDownloader; it is also
     * raised by the alwaysOldDownloader preference or by a FaraDownloader failure with code 0.
     */
    boolean useOldDownloader = false;

    public LessonsExamsAdapter(Activity activity, List<ExamsModels> exams,int childLayoutType, OnItemClickListener onItemClickListener) {
        this.activity = activity;
        this.exams = exams;
        partDb = new Db_Part(activity);
        othersDb = new Db_Others(activity);
        itemClickListener = onItemClickListener;
        UtilsApplication.logActivity();
        this.childLayoutType=childLayoutType;
        List<Integer>list=Global.lessonIdDontDowload;
        // The stored user replaces the empty default and is then written straight back through
        // saveUser.
        user=othersDb.getMKUT();
        saveUser(user);

    }

    /**
     * The contains test keeps at most one entry per position, so removePositoion has a single
     * value to drop.
     */
    public void addPosition(int pos) {

        if (!LessonsActivity.listOfOpenLesson.contains(pos)) {
            LessonsActivity.listOfOpenLesson.add(pos);
        }
    }

    public int getItemCount() {
        return exams != null ? exams.size() : 0;
    }

    /**
     * rootLoading is a static view owned by LessonsActivity; the null checks let the adapter run
     * when that view has not been set.
     */
    public void showLoading() {

        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.VISIBLE);
        }
    }

    ;

    public void hideLoading() {
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.GONE);
        }
    }

    ;


    public interface OnItemClickListener {
        void WhenOnItemClick(ExamsModels models, int position);
    }

    public class HOLDER_Lessons extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView thumbnail;
        ImageView arrowIcon;
        ImageView separator;
        LinearLayout subCatRoot;
        RecyclerView childRecycler;
        RelativeLayout itemRoot;
        public HOLDER_Lessons(@NonNull View v) {
            super(v);

            titleText = v.findViewById(R.id.txtTitle);
            thumbnail = v.findViewById(R.id.imgView);
            arrowIcon = v.findViewById(R.id.imgLesson);
            separator = v.findViewById(R.id.imgSeparator);
            subCatRoot = v.findViewById(R.id.rootSubCat);
            childRecycler = v.findViewById(R.id.childRecy);
            itemRoot = v.findViewById(R.id.rootItem);
        }
    }

    public void refreshClicked(final LessonsExamsAdapter.SetOnPayClickListener payCallBack) {

    }

    /**
     * A missing user or an id of zero or below counts as logged out.
     */
    public boolean isLogin() {
        return user != null && user.getId() > 0;
    }

    public interface SetOnPayClickListener {
        void WhenOnButtonClick();
    }

    /**
     * Entries are removed with the int overload of remove, so i is used as an index and the stored
     * Integer value is never misread as one.
     */
    public void removePositoion(int pos) {
        List<Integer> listOfOpenLesson = LessonsActivity.listOfOpenLesson;

        for (int i = 0; i < listOfOpenLesson.size(); i++) {
            if (listOfOpenLesson.get(i) == pos) {
                LessonsActivity.listOfOpenLesson.remove(i);

            }
        }
    }

    /**
     * Animates v between the given sizes over 300 ms with ResizeAnimation.
     */
    public void setVisibilityView(View v, int fromWidth, int fromHeight, int toWidth, int toHeight) {
        Animation a = new ResizeAnimation(v, fromWidth, fromHeight, toWidth, toHeight);
        a.setDuration(300);
        v.startAnimation(a);

    }

    @Override
    public HOLDER_Lessons onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_lesson_review_exams, parent, false);
        return new HOLDER_Lessons(itemView);
    }

    /**
     * Each bind sets the separator, thumbnail and title, attaches the click handler and re-expands
     * the row if its position is in listOfOpenLesson.
     */
    @Override
    public void onBindViewHolder(final HOLDER_Lessons holder, final int position) {
        final ExamsModels models = exams.get(position);
        holder.arrowIcon.setVisibility(View.VISIBLE);

        // Rows 15 and 31 show a separator line; every other row explicitly hides it.
        if (position == 15 || position == 31) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.GONE);
        }

        // An extracted thumbnail means the lesson is already installed; otherwise a download icon
        // is shown, green for the first three rows and blue for the rest, matching the rows that
        // handleLessonClick opens without login.
        File imageFile = new File(AppUtils.Base_Path(activity) + models.getFileName() + "/Images", models.getImages() + ".jpg");
        if (imageFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            holder.thumbnail.setImageBitmap(bitmap);
        } else {
            if (position < 3) {
                holder.thumbnail.setImageDrawable(activity.getResources().getDrawable(R.mipmap.downloadgreen));
            } else {
                holder.thumbnail.setImageDrawable(activity.getResources().getDrawable(R.mipmap.downloadblue));
            }
        }

        holder.titleText.setText(models.getTitle());

        // Taps arrive through OnOneOffClickListener.onSingleClick; rows at position 80 and beyond
        // only show a coming-soon message.
        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (position < 80) {
                    handleLessonClick(position, holder, models);
                } else {
                    Toast.makeText(activity, LocalizedStrings.thisLessonCommingSoon(activity), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This call can only expand; a row not in listOfOpenLesson keeps whatever state its holder
        // already has.
        bindChildLessons(models, holder, position);
    }

    //====================================================Download======================================================

    final void downloadLesson(int position, HOLDER_Lessons holder, ExamsModels models) {

        // A download starts only when no archive is present. An existing zip is deleted in the
        // else branch and the method calls itself again, which then takes this branch; for
        // example, a stale zip left by an interrupted try is removed before a fresh copy is
        // fetched.
        if (!UtilsApplication.isFile(activity, AppUtils.Base_Path(activity), models.getFileName() + ".zip")) {

            // This preference is set by DecompressCheckListener after an incomplete extraction,
            // and once true it keeps selecting MyDownloadManager on later calls.
            if (UtilsApplication.getBoolean(activity, "alwaysOldDownloader", false)) {
                useOldDownloader = true;
            }

            if (!useOldDownloader) {
                // The old extracted folder is removed first so the unzip starts from nothing; a
                // failed delete is only printed.
                File dirFile = new File(AppUtils.Base_Path(activity) + "/" + models.getFileName());
                try {
                    FileUtils.deleteDirectory(dirFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!dirFile.exists()) {
                    UtilsApplication.logClick();
                }
                // FaraDownloader writes the zip into the base path; its callback dismisses the
                // dialog and unzips only on success.
                FaraDownloader downloader = new FaraDownloader(1, activity, "https://cdn.example/public/uploads/1100/" + models.getFileName() + ".zip", AppUtils.Base_Path(activity), models.getFileName() + ".zip");
                downloader.WhenDownloadComplete(new FaraDownloader.AfterDownload() {
                    @Override
                    public void WhenComplete(Dialog dialog, Boolean yes, int code) {
                        if (yes) {
                            dialog.dismiss();
                            decompressLesson(position, holder, models);
                        } else {
                            // A failure reported with code 0 does not retry; it only switches the
                            // next attempt on this adapter to MyDownloadManager.
                            if (code == 0) {
                                useOldDownloader = true;
                            }
                        }
                    }
                });
            } else {

                // Same folder cleanup as the FaraDownloader branch before MyDownloadManager takes
                // over.
                File dirFile = new File(AppUtils.Base_Path(activity) + "/" + models.getFileName());

                try {
                    FileUtils.deleteDirectory(dirFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!dirFile.exists()) {
                    UtilsApplication.logClick();
                }
                MyDownloadManager downloadManager = new MyDownloadManager(1, activity, "https://cdn.example/public/uploads/1100/" + models.getFileName() + ".zip",models.getFileName() + ".zip",  AppUtils.Base_Path(activity), new MyDownloadManager.AfterDownload() {
                    @Override
                    public void DownloadComplete(boolean downloadCompleted) {
                        File file = new File(AppUtils.Base_Path(activity) + models.getFileName());
                        // A failed download is not unzipped.
                        if (downloadCompleted) decompressLesson(position, holder, models);
                    }
                });
            }

        } else {
            File file = new File(AppUtils.Base_Path(activity), models.getFileName() + ".zip");
            file.delete();
            downloadLesson(position, holder, models);
        }
    }

    /**
     * Entry point both for a tap and for the reopen after extraction. It stores the position in
     * LessonsActivity.lastPosition; the first three rows go straight to the file check, while
     * other rows need a logged-in user and AppUtils.isTrueReading approval for this position, or
     * else get the purchase or login dialog.
     */
    final void handleLessonClick(final int position, final HOLDER_Lessons holder, final ExamsModels models) {
        LessonsActivity.lastPosition = position;
        if (position < 3) {
            showLoading();
            // CheckFiles reports through a callback, so the loading overlay shown just before is
            // hidden there, and the item listener hears about the click whatever the result.
            new CheckFiles(activity, models, new CheckFiles.CheckFileDir() {
                @Override
                public void WhenCheckisComplete(boolean allFileAvailable, boolean anyFileMissing) {

                    itemClickListener.WhenOnItemClick(models, position);
                    hideLoading();
                    // When all files are present the exam list toggles. When some are missing and
                    // the device is online the lesson is downloaded, otherwise an error toast
                    // appears. When both flags are false nothing more happens.
                    if (allFileAvailable) {
                        toggleLesson(position, holder, models, quizzes);
                    } else if (anyFileMissing) {
                        if (UtilsApplication.isNetworkAvailable(activity)) {
                            downloadLesson(position, holder, models);
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
        } else {

            // Login is read from AppUtils.getUSER, but the permission check below uses the cached
            // user field, which is refreshed only in the constructor and after a language change.
            if (AppUtils.getUSER(activity).getId() > 0) {

                if (AppUtils.isTrueReading(user, 1, position)) {
                    showLoading();
                    new CheckFiles(activity, models, new CheckFiles.CheckFileDir() {
                        @Override
                        public void WhenCheckisComplete(boolean allFileAvailable, boolean anyFileMissing) {
                            itemClickListener.WhenOnItemClick(models, position);
                            hideLoading();
                            if (allFileAvailable) {
                                toggleLesson(position, holder, models, quizzes);
                            } else if (anyFileMissing) {
                                if (UtilsApplication.isNetworkAvailable(activity)) {
                                    downloadLesson(position, holder, models);
                                } else {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });


                } else {
                    // Without permission, an online user gets the purchase dialog, whose callback
                    // hands the chosen ids and pack name to ShoppingManager.
                    if (UtilsApplication.isNetworkAvailable(activity)) {
                        MyPayDialog02 myPayDialog02 = new MyPayDialog02(activity, new MyPayDialog02.GetListParam() {
                            @Override
                            public void GetListOfItems(Dialog dialog, List<Integer> ids, String packName) {
                                ShoppingManager shoppingManager = new ShoppingManager(activity, ids, packName);
                                UtilsApplication.logClick();
                            }
                        });
                    } else {
                        Toast.makeText(activity,LocalizedStrings.isNetworkAvailable(activity),Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // After login the whole click is replayed, so the same row goes through the
                // permission check again.
                new MyLoginDialog(activity, new MyLoginDialog.AfterLogin() {
                    @Override
                    public void VenLogin(Dialog dialog, boolean isRegister, String packName, DatumUser datumUser) {
                        handleLessonClick(position, holder, models);
                    }

                    @Override
                    public void AfterChangeLanguage(Dialog dialog, String lang) {
                        // Reloads the cached user from the database after the dialog changes the
                        // language.
                        user=othersDb.getMKUT();
                    }
                });
            }
        }
    }

    private void saveUser(DatumUser datumUser) {
        othersDb.addToMKUT(datumUser);
        UtilsApplication.logClick();
    }

    /**
     * Restores an expanded row on bind. A fresh child adapter is filled from partDb.getAllExams
     * for this lesson id, posVisibility is set to this position and the arrow turns 180 degrees,
     * without the expand animation toggleLesson uses.
     */
    private void bindChildLessons(ExamsModels models, HOLDER_Lessons holder, int position) {
        if (LessonsActivity.listOfOpenLesson.contains(position)) {
            childAdapter = new ChildLessonsExamsAdapter(activity, partDb.getAllExams(models.getId()),childLayoutType);
            holder.childRecycler.setLayoutManager(new LinearLayoutManager(activity));
            holder.childRecycler.setAdapter(childAdapter);
            UtilsApplication.setInt(activity, "posVisibility", position);
            holder.subCatRoot.setVisibility(View.VISIBLE);
            holder.itemRoot.setBackground(activity.getResources().getDrawable(R.drawable.back_lesson_example_item_true));
            holder.arrowIcon.animate().rotation(180).start();
        }
    }

    /**
     * Unzips the lesson's zip from the base path into a folder of the same name, and completion
     * goes to DecompressListener, which checks the files again. An IOException while setting up
     * Decompress is only printed here.
     */
    private void decompressLesson(int position, HOLDER_Lessons holder, ExamsModels models) {
        File folderFile = new File(AppUtils.Base_Path(activity) + models.getFileName());
        if (folderFile.exists()) {
            folderFile.delete();
        }

        try {
            Decompress decompress = new Decompress(AppUtils.Base_Path(activity)
                    + models.getFileName() + ".zip", AppUtils.Base_Path(activity)
                    + models.getFileName(), new DecompressListener(this, models, holder, position));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens or closes one row depending on whether its exam panel is currently GONE. Opening adds
     * the position to listOfOpenLesson, stores it in posVisibility, expands with animation and
     * turns the arrow to 180 degrees; closing reverses each step and stores -1. The child adapter
     * is rebuilt from the database on every call, in both directions.
     */
    private void toggleLesson(int position, HOLDER_Lessons holder, ExamsModels models, List<QuizzesModels> quizzes) {
        childAdapter = new ChildLessonsExamsAdapter(activity, partDb.getAllExams(models.getId()),childLayoutType);
        holder.childRecycler.setLayoutManager(new LinearLayoutManager(activity));
        holder.childRecycler.setAdapter(childAdapter);
        if (holder.subCatRoot.getVisibility() == View.GONE) {
            addPosition(position);
            UtilsApplication.setInt(activity, "posVisibility", position);
            AppUtils.expand(holder.subCatRoot);
            holder.itemRoot.setBackground(activity.getResources().getDrawable(R.drawable.back_lesson_example_item_true));
            holder.arrowIcon.animate().rotation(180).start();
        } else {
            removePositoion(position);
            UtilsApplication.setInt(activity, "posVisibility", -1);
            AppUtils.collapse(holder.subCatRoot);
            holder.itemRoot.setBackground(activity.getResources().getDrawable(R.drawable.back_lesson_example_item));
            holder.arrowIcon.animate().rotation(0).start();
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView does not pass one
     * row's holder, with its expanded state and child list, to a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
