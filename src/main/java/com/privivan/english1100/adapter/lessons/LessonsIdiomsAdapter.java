/*
 * Drives a list of idiom lessons: each row shows a title and either the lesson's extracted
 * thumbnail or a download icon. A tap runs the lesson through an access check and a file check,
 * then a download and unzip step if needed, and finally launches the exam screen. A tap goes from
 * onLessonClicked to CheckFiles, then ensureLessonDownloaded, then decompressLesson, which calls
 * onLessonClicked again once the files pass, so the same path ends in openExam. The first three
 * positions skip the login and purchase checks; later ones need a logged-in user and a passing
 * access check, otherwise a login or payment dialog opens. State is shared through static members
 * of LessonsActivity (last tapped position, open-lesson list, loading overlay) and through the
 * useOldDownloader flag, which selects between two download helpers.
 */
package com.privivan.english1100.adapter.lessons;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.ExamsIdiomsActivity;
import com.privivan.english1100.activity.LessonsActivity;
import com.privivan.english1100.activity.ShoppingManager;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.dialog.MyLoginDialog;
import com.privivan.english1100.dialog.MyPayDialog02;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.CheckFiles;
import com.privivan.english1100.utils.Decompress;
import com.privivan.english1100.utils.FaraDownloader;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.MyDownloadManager;
import com.privivan.english1100.utils.OnOneOffClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class LessonsIdiomsAdapter extends RecyclerView.Adapter<LessonsIdiomsAdapter.HOLDER_Lessons> {

    /**
     * Rows to show, replaced by the constructor argument; if that argument is null, getItemCount
     * reports zero instead of failing.
     */
    private List<ExamsModels> lessons = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    Activity activity;
    Db_Others database;
    /**
     * Cached user for the access check in onLessonClicked; it is loaded from the database in the
     * constructor and reloaded only after a language change in the login dialog.
     */
    DatumUser user = new DatumUser();
    private int examType;
    /**
     * Chooses MyDownloadManager over FaraDownloader; the shown code only ever sets it to true, so
     * once switched it stays switched for this adapter's lifetime.
     */
    boolean useOldDownloader = false;

    /**
     * Reads the stored user via getMKUT and writes it back through saveUser, so the user field is
     * filled before the first tap can arrive.
     */
    public LessonsIdiomsAdapter(Activity activity, List<ExamsModels> lessons, int examType, OnItemClickListener itemClickListener) {
        this.activity = activity;
        this.lessons = lessons;
        this.database = new Db_Others(activity);
        this.examType = examType;
        this.itemClickListener = itemClickListener;

        UtilsApplication.logClick();

        user = database.getMKUT();

        saveUser(user);

        UtilsApplication.logClick();
    }

    public interface OnClickListener {
        public void ClickListener(int position, ExamsModels lessons);
    }

    @Override
    public HOLDER_Lessons onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(activity).inflate(R.layout.item_lesson_idioms, parent, false);
        UtilsApplication.logAdapter();
        return new HOLDER_Lessons(viewItem);
    }

    @Override
    public void onBindViewHolder(final HOLDER_Lessons holder, int position) {
        ExamsModels lesson = lessons.get(position);

        holder.lessonImageView.setVisibility(View.VISIBLE);

        // Only positions 15 and 31 show the separator; every other row hides it on each bind.
        if (position == 15) {
            holder.separatorView.setVisibility(View.VISIBLE);
        } else if (position == 31) {
            holder.separatorView.setVisibility(View.VISIBLE);
        } else {
            holder.separatorView.setVisibility(View.GONE);
        }

        // The path is Base_Path joined directly with the lesson folder name plus /Images, and the
        // image name plus .jpg; for folder L05 and image pic it resolves to Base_Path +
        // L05/Images/pic.jpg. It exists only after the lesson zip has been unzipped.
        File imageFile = new File(AppUtils.Base_Path(activity) + lesson.getFileName() + "/Images", lesson.getImages() + ".jpg");

        if (imageFile.exists()) {
            // Decoded synchronously, at full size, on every bind.
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            holder.imageView.setImageBitmap(myBitmap);
        } else {
            // No extracted image yet: the first three rows, which open without login, get the
            // green download icon and the rest get the blue one.
            if (position < 3) {
                holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.downloadgreen));
            } else {
                holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.downloadblue));
            }
        }


        holder.titleView.setText(lesson.getTitle());

        // OnOneOffClickListener routes taps to onSingleClick; the position captured here is the
        // one from this bind.
        holder.itemView.setOnClickListener(new OnOneOffClickListener() {

            @Override
            public void onSingleClick(View v) {
                // Rows at position 80 and above never start the lesson flow and only show a
                // coming-soon toast.
                if (position < 80) {
                    onLessonClicked(position, holder, lesson);
                } else {
                    Toast.makeText(activity, LocalizedStrings.thisLessonCommingSoon(activity), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (lessons != null) {
            return lessons.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder from one position at another.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshClicked(SetOnPayClickListener onPayClick) {
    }

    /**
     * Adds to the static list shared with LessonsActivity, skipping a position that is already
     * present.
     */
    public void addPosition(int position) {
        if (!LessonsActivity.listOfOpenLesson.contains(position)) {
            LessonsActivity.listOfOpenLesson.add(position);
        }
    }

    /**
     * Removes entries equal to the given position from the same static list; the Integer elements
     * are unboxed for the comparison and removal is by index.
     */
    public void removePositoion(int positon) {
        List<Integer> tmp = LessonsActivity.listOfOpenLesson;
        for (int i = 0; i < tmp.size(); i++) {
            if (tmp.get(i) == positon) {
                LessonsActivity.listOfOpenLesson.remove(i);
            }
        }
    }

    public void showLoading() {
        // rootLoading is a static view in LessonsActivity; when it is null both methods do
        // nothing.
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for a tap. Positions 0 to 2 go straight to the file check. Higher positions
     * first need AppUtils.getUSER to report an id above zero, then AppUtils.isTrueReading on the
     * cached user, for 1 and this position, to pass; failing either opens the login or payment
     * dialog instead. The method is also re-entered from the login callback and from
     * decompressLesson after unzipping.
     */
    final void onLessonClicked(final int position, final HOLDER_Lessons holder, final ExamsModels lessons) {

        // Recorded statically before any check, so it holds even when the tap ends in a dialog or
        // toast.
        LessonsActivity.lastPosition = position;

        if (position < 3) {


            // The overlay stays up until CheckFiles reports back.
            showLoading();

            CheckFiles checkFiles = new CheckFiles(activity, lessons, new CheckFiles.CheckFileDir() {
                @Override
                public void WhenCheckisComplete(boolean success, boolean needDownload) {
                    // The listener hears about every completed check, before the outcome is
                    // examined, whether the lesson then opens, downloads or stops.
                    itemClickListener.WhenOnItemClick(lessons, position);

                    hideLoading();

                    // success means the lesson files are in place, so the exam opens at once;
                    // otherwise a download starts only if CheckFiles also sets needDownload and a
                    // network is available.
                    if (success) {
                        openExam(lessons);
                    } else {
                        if (needDownload) {
                            if (UtilsApplication.isNetworkAvailable(activity)) {

                                ensureLessonDownloaded(position, holder, lessons);

                            } else {
                                Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        } else {
            // Login is judged by the user from AppUtils.getUSER, while the access check below uses
            // the user field read from the database.
            if (AppUtils.getUSER(activity).getId() > 0) {
                if (AppUtils.isTrueReading(user, 1, position)) {

                    showLoading();

                    CheckFiles checkFiles = new CheckFiles(activity, lessons, new CheckFiles.CheckFileDir() {
                        @Override
                        public void WhenCheckisComplete(boolean success, boolean needDownload) {
                            itemClickListener.WhenOnItemClick(lessons, position);

                            hideLoading();

                            if (success) {
                                openExam(lessons);
                            } else {
                                if (needDownload) {
                                    if (UtilsApplication.isNetworkAvailable(activity)) {

                                        ensureLessonDownloaded(position, holder, lessons);

                                    } else {
                                        Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });

                } else {
                    if (UtilsApplication.isNetworkAvailable(activity)) {
                        // Payment path: the dialog hands back chosen item ids and a string, which
                        // go to ShoppingManager; it needs the network, so offline taps only show a
                        // toast.
                        new MyPayDialog02(activity, new MyPayDialog02.GetListParam() {

                            @Override
                            public void GetListOfItems(Dialog myPaidDialog, List<Integer> list, String enOrigin) {
                                new ShoppingManager(activity, list, enOrigin);
                                UtilsApplication.logClick();
                            }
                        });
                    } else {
                        Toast.makeText(activity, LocalizedStrings.isNetworkAvailable(activity), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // After login the whole click is replayed with the same position, holder and
                // lesson, so every check runs again.
                new MyLoginDialog(activity, new MyLoginDialog.AfterLogin() {
                    @Override
                    public void VenLogin(Dialog myLoginDialog, boolean b, String token, DatumUser _user) {
                        onLessonClicked(position, holder, lessons);
                    }

                    @Override
                    public void AfterChangeLanguage(Dialog myLoginDialog, String response) {
                        // A language change only refreshes the cached user; the click is not
                        // replayed.
                        user = database.getMKUT();
                    }
                });
            }
        }
    }

    /**
     * Downloads the lesson zip into Base_Path and hands off to decompressLesson. A zip already
     * present is deleted and the method calls itself, so each run fetches a fresh copy. A stored
     * alwaysOldDownloader preference forces MyDownloadManager; otherwise FaraDownloader is used
     * and useOldDownloader flips only after a failure with error code 0.
     */
    final void ensureLessonDownloaded(final int position, final HOLDER_Lessons holder, final ExamsModels lessons) {
        if (!UtilsApplication.isFile(activity, AppUtils.Base_Path(activity), lessons.getFileName() + ".zip")) {
            if (UtilsApplication.getBoolean(activity, "alwaysOldDownloader", false)) {
                useOldDownloader = true;
            }

            if (!useOldDownloader) {
                // Any earlier extracted lesson folder is removed before downloading; a deletion
                // failure is only printed and the download still starts.
                File file = new File(AppUtils.Base_Path(activity) + "/" + lessons.getFileName());
                try {
                    FileUtils.deleteDirectory(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!file.exists())
                    UtilsApplication.logClick();

                new FaraDownloader(1, activity, "https://downloads.example/public/uploads/1100/" + lessons.getFileName() + ".zip", AppUtils.Base_Path(activity), lessons.getFileName() + ".zip").WhenDownloadComplete(new FaraDownloader.AfterDownload() {

                    @Override
                    public void WhenComplete(Dialog dialogPB, Boolean isComplete, int errorCode) {
                        if (isComplete) {
                            dialogPB.dismiss();
                            decompressLesson(position, holder, lessons);
                        } else {
                            // Nothing is retried here; error code 0 just sets the flag, so the
                            // next tap on any row goes through MyDownloadManager.
                            if (errorCode == 0) {
                                useOldDownloader = true;
                            }
                        }
                    }
                });
            } else {
                File file = new File(AppUtils.Base_Path(activity) + "/" + lessons.getFileName());
                try {
                    FileUtils.deleteDirectory(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!file.exists())
                    UtilsApplication.logClick();

                // Same source and file name as above, but through MyDownloadManager, whose
                // callback reports success as one boolean.
                MyDownloadManager downloadManager = new MyDownloadManager(1, activity, "https://downloads.example/public/uploads/1100/" + lessons.getFileName() + ".zip", lessons.getFileName() + ".zip", AppUtils.Base_Path(activity), new MyDownloadManager.AfterDownload() {
                    @Override
                    public void DownloadComplete(boolean downloadComplete) {

                        new File(AppUtils.Base_Path(activity) + lessons.getFileName());

                        // Decompression starts on the callback only when downloadComplete is
                        // true.
                        if (downloadComplete) decompressLesson(position, holder, lessons);
                    }
                });
            }
        } else {
            // Existing zip: delete it and recurse; the recursive call then takes the download
            // branch.
            File tmp = new File(AppUtils.Base_Path(activity), lessons.getFileName() + ".zip");
            tmp.delete();

            ensureLessonDownloaded(position, holder, lessons);

        }
    }

    /**
     * Stores the user through the database's addToMKUT; the constructor passes the value it has
     * just read with getMKUT.
     */
    private void saveUser(DatumUser user) {
        database.addToMKUT(user);
    }

    /**
     * True only for a non-null cached user with an id above zero; this reads the user field, not
     * AppUtils.getUSER.
     */
    public boolean isLogin() {
        if (user != null && user.getId() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unzips Base_Path + fileName + .zip into Base_Path + fileName, then runs CheckFiles on the
     * result. On success the zip is removed, the row's thumbnail is updated and onLessonClicked is
     * replayed, which now passes the file check and opens the exam. On failure, with the second
     * flag set and a network available, the alwaysOldDownloader preference is stored and the
     * download is retried through MyDownloadManager.
     */
    private void decompressLesson(final int position, final HOLDER_Lessons holder, final ExamsModels lessons) {
        File lessonDir = new File(AppUtils.Base_Path(activity) + lessons.getFileName());
        if (lessonDir.exists()) {
            lessonDir.delete();
        }
        try {
            Decompress dec = new Decompress(AppUtils.Base_Path(activity) + lessons.getFileName() + ".zip", AppUtils.Base_Path(activity) + lessons.getFileName(), new Decompress.WhenDecompressComplete() {
                @Override
                public void DecompressComplete() {
                    CheckFiles checkFiles = new CheckFiles(activity, lessons, new CheckFiles.CheckFileDir() {
                        @Override
                        public void WhenCheckisComplete(boolean success, boolean downloadComplete) {
                            if (success) {

                                File del = new File(AppUtils.Base_Path(activity) + lessons.getFileName() + ".zip");
                                del.delete();

                                try {

                                    File imageFile = new File(AppUtils.Base_Path(activity) + lessons.getFileName() + "/Images", lessons.getImages() + ".jpg");
                                    // The tap is replayed only when the thumbnail exists after
                                    // extraction; without it the row stays as it is and nothing
                                    // opens.
                                    if (imageFile.exists()) {
                                        Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                                        holder.imageView.setImageBitmap(myBitmap);

                                        onLessonClicked(position, holder, lessons);
                                    }
                                } catch (Exception e) {
                                    // Errors while decoding or replaying are logged, not shown to
                                    // the user.
                                    UtilsApplication.logMessage("Exception", e.toString());
                                }

                            } else {
                                if (downloadComplete) {
                                    if (UtilsApplication.isNetworkAvailable(activity)) {

                                        // Persisting the preference makes later downloads, in this
                                        // adapter and in any new one, use MyDownloadManager.
                                        UtilsApplication.setBoolean(activity, "alwaysOldDownloader", true);
                                        useOldDownloader = true;
                                        ensureLessonDownloaded(position, holder, lessons);

                                    } else {
                                        Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });

                }
            });

        } catch (IOException e2) {
            // If Decompress cannot be set up, the stack trace is printed and the tap ends
            // silently.
            e2.printStackTrace();
        }
    }

    /**
     * Starts the exam screen with the lesson id, title and this adapter's examType as extras;
     * request code 10 lets the calling activity tell this result apart.
     */
    private void openExam(ExamsModels lesson) {
        Intent intent = new Intent(activity, ExamsIdiomsActivity.class);
        intent.putExtra("put_examid", lesson.getId());
        intent.putExtra("put_examstitle", lesson.getTitle());
        intent.putExtra("put_type", examType);
        activity.startActivityForResult(intent, 10);
    }

    public interface SetOnPayClickListener {
        public void WhenOnButtonClick();
    }


    /**
     * Holds the row views, looked up once per inflated row; imageView shows the thumbnail or
     * download icon and separatorView the divider toggled during binding.
     */
    public class HOLDER_Lessons extends RecyclerView.ViewHolder {


        ImageView imageView, lessonImageView, separatorView;
        TextView titleView;

        public HOLDER_Lessons(View v) {
            super(v);

            titleView = (TextView) v.findViewById(R.id.txtTitle);
            imageView = (ImageView) v.findViewById(R.id.imgView);
            lessonImageView = (ImageView) v.findViewById(R.id.imgLesson);
            separatorView = (ImageView) v.findViewById(R.id.imgSeparator);
            LinearLayout rooSubCat = (LinearLayout) v.findViewById(R.id.rootSubCat);
            RecyclerView childRecy = (RecyclerView) v.findViewById(R.id.childRecy);
            RelativeLayout rootItem = (RelativeLayout) v.findViewById(R.id.rootItem);
        }
    }

    /**
     * Called after each file check started from a tap, with the lesson and its position.
     */
    public interface OnItemClickListener {
        void WhenOnItemClick(ExamsModels lessons, int position);
    }

}
