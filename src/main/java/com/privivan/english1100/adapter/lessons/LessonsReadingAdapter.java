/*
 * Lists reading lessons in a RecyclerView and, on a tap, gates each lesson before opening it. The
 * first three rows go straight to a file check; later rows need a logged-in user and a passing
 * AppUtils.isTrueReading result, and otherwise a login or payment dialog opens. When the check
 * asks for a download, downloadLesson fetches a zip, unzipLesson unpacks and rechecks it, and a
 * good recheck calls openLesson again, which then starts ExamsIdiomsActivity. Which rows are
 * expanded is kept in the static LessonsActivity.listOfOpenLesson, which binding reads and
 * addPosition and removePositoion change.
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
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.ExamsIdiomsActivity;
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

public class LessonsReadingAdapter extends RecyclerView.Adapter<LessonsReadingAdapter.HOLDER_Lessons> {
    private OnItemClickListener itemClickListener;
    Db_Others othersDb;
    DatumUser user;
    Activity activity;
    private List<ExamsModels> exams;
    /**
     * Replaced each time an expanded row is bound, so it refers only to the child list of the most
     * recently bound open row.
     */
    ChildLessonsReadingAdapter childAdapter;
    Db_Part partDb;
    private List<QuizzesModels> quizzes = new ArrayList<>();
    String shp;
    private int lessonType;
    /**
     * Chooses MyDownloadManager over FaraDownloader in downloadLesson. It becomes true from the
     * stored "alwaysOldDownloader" flag, from a FaraDownloader result with code 0, or after a
     * failed recheck in unzipLesson, and nothing in this class sets it back to false.
     */
    boolean useOldDownloader = false;

    public LessonsReadingAdapter(final Activity activity, final List<ExamsModels> examsList, int lessonType, LessonsReadingAdapter.OnItemClickListener onItemClickListener) {
        this.activity = activity;
        this.exams = examsList;
        this.partDb = new Db_Part(activity);
        this.othersDb = new Db_Others(activity);
        this.itemClickListener = onItemClickListener;
        UtilsApplication.logMessage("MYSHOP",shp);
        UtilsApplication.logActivity();
        this.lessonType = lessonType;
        List<Integer> lessonIdDontDowload = Global.lessonIdDontDowload;
        // The user record is read here before saveUser writes it back through othersDb and reads
        // the shp value.
        user = othersDb.getMKUT();

        saveUser(user);

    }


    @Override
    public HOLDER_Lessons onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_lesson_reading, parent, false);
        return new HOLDER_Lessons(v);
    }

    @Override
    public void onBindViewHolder(final HOLDER_Lessons holder, final int position) {

        final ExamsModels models = exams.get(position);
        holder.lessonArrow.setVisibility(View.VISIBLE);

        // The else branch matters because holders are reused. Without it, a separator shown for
        // row 15 or 31 would stay visible when the same view is bound to another row.
        if (position == 15 || position == 31) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.GONE);
        }
        // The thumbnail lives inside the unpacked lesson folder. For a fileName "L1" and images
        // "p", the path is <base>L1/Images/p.jpg. It exists only after unzipLesson has run, so its
        // absence marks a lesson that is not yet on disk.
        File fileThumbnail = new File (AppUtils.Base_Path(activity) + models.getFileName() + "/Images", models.getImages() + ".jpg");
        if (fileThumbnail.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(fileThumbnail.getAbsolutePath());
            holder.image.setImageBitmap(myBitmap);
        } else {
            // Rows 0 to 2 get the green download icon, which matches the rows that openLesson
            // opens without a login or purchase check.
            if (position < 3) {
                holder.image.setImageDrawable(activity.getResources().getDrawable(R.mipmap.downloadgreen));
            } else {
                holder.image.setImageDrawable(activity.getResources().getDrawable(R.mipmap.downloadblue));
            }
        }
        holder.titleText.setText(models.getTitle());
        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Positions 80 and above only show a coming-soon toast. Lower positions go through
                // CheckPermisions, which goes straight to openLesson.
                if (position < 80) {

                    CheckPermisions(position, holder, exams.get(position));
                } else {

                    Toast.makeText(activity, LocalizedStrings.thisLessonCommingSoon(activity), Toast.LENGTH_SHORT).show();
                }
            }
        });

        showChildLessons(models, holder, position);
    }

    /**
     * Records the position in LessonsActivity.lastPosition, then runs CheckFiles. Both check
     * callbacks work the same way: they notify itemClickListener and hide the loading view first.
     * Then isSuccess starts the exam, isDownload downloads when online or shows an error toast,
     * and when both are false nothing more happens.
     */
    final void openLesson(final int position, final HOLDER_Lessons holder, final ExamsModels model) {
        LessonsActivity.lastPosition = position;
        if (position < 3) {
            showLoading();
            new CheckFiles(activity, model, new CheckFiles.CheckFileDir() {
                @Override
                public void WhenCheckisComplete(boolean isSuccess, boolean isDownload) {
                    itemClickListener.WhenOnItemClick(model, position);
                    hideLoading();
                    if (isSuccess) {
                        startExamActivity(position, holder, model, quizzes);
                    } else if (isDownload) {
                        if (UtilsApplication.isNetworkAvailable(activity)) {
                            downloadLesson(position, holder, model);
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            // The login test reads the user through AppUtils.getUSER, while the entitlement test
            // below uses the adapter's own user field.
            if (AppUtils.getUSER(activity).getId() > 0) {
                if (AppUtils.isTrueReading(user, 1, position)) {
                    showLoading();
                    new CheckFiles(activity, model, new CheckFiles.CheckFileDir() {
                        @Override
                        public void WhenCheckisComplete(boolean isSuccess, boolean isDownload) {
                            itemClickListener.WhenOnItemClick(model, position);
                            hideLoading();
                            if (isSuccess) {
                                startExamActivity(position, holder, model, quizzes);
                            } else if (isDownload) {
                                if (UtilsApplication.isNetworkAvailable(activity)) {
                                    downloadLesson(position, holder, model);
                                } else {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else {
                    // Purchasing requires a connection. The dialog passes the requested ids and
                    // message to ShoppingManager, which is created here for that purpose.
                    if (UtilsApplication.isNetworkAvailable(activity)) {
                        new MyPayDialog02(activity, new MyPayDialog02.GetListParam() {
                            @Override
                            public void GetListOfItems(Dialog dialog, List<Integer> listRequestedIdsFoPayment, String message) {
                                new ShoppingManager(activity, listRequestedIdsFoPayment, message);
                                UtilsApplication.logClick();
                            }
                        });
                    } else {
                        Toast.makeText(activity, LocalizedStrings.isNetworkAvailable(activity), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // After the login dialog finishes, VenLogin calls openLesson again whatever isOk
                // is, so the gate is evaluated afresh against the user AppUtils.getUSER returns at
                // that moment. AfterChangeLanguage only reloads the user field.
                new MyLoginDialog(activity, new MyLoginDialog.AfterLogin() {
                    @Override
                    public void AfterChangeLanguage(Dialog dialog, String value) {
                        user = othersDb.getMKUT();
                    }

                    @Override
                    public void VenLogin(Dialog dialog, boolean isOk, String message, DatumUser user) {
                        openLesson(position, holder, model);
                    }
                });
            }
        }
    }

    /**
     * Because each position returns its own view type, RecyclerView reuses a holder only for the
     * same position. That keeps expanded-row state and images from moving between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void CheckPermisions(final int position, final HOLDER_Lessons holder, final ExamsModels model) {
        openLesson(position, holder, model);
    }

    /**
     * If a zip for this lesson is already in the base path, the else branch deletes it and calls
     * this method again, which then takes the download branch. Before either downloader starts,
     * the lesson folder is removed with FileUtils.deleteDirectory, and an IOException is only
     * printed.
     */
    final void downloadLesson(final int position, final HOLDER_Lessons holder, final ExamsModels myModel) {
        if (!UtilsApplication.isFile(activity, AppUtils.Base_Path(activity), myModel.getFileName() + ".zip"))
        {
            if (UtilsApplication.getBoolean(activity,"alwaysOldDownloader",false)){
                useOldDownloader=true;
            }
            if (!useOldDownloader) {
                File f = new File(AppUtils.Base_Path(activity) + "/" + myModel.getFileName());
                try {
                    FileUtils.deleteDirectory(f);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The click is logged only when the folder is really gone after the delete
                // attempt.
                if (!f.exists()) {
                    UtilsApplication.logClick();
                }
                // The zip is named after the lesson's fileName on both ends. On completion,
                // FaraDownloader's dialog is dismissed and the zip is unpacked. A failure with
                // code 0 switches useOldDownloader so the next attempt goes through
                // MyDownloadManager. Any other failure code leaves the flag as it was.
                new FaraDownloader(1, activity, "https://lessons.example/public/uploads/1100/" + myModel.getFileName() + ".zip",
                        AppUtils.Base_Path(activity), myModel.getFileName() + ".zip").WhenDownloadComplete(new FaraDownloader.AfterDownload() {
                    @Override
                    public void WhenComplete(Dialog dialog, Boolean isComplete, int code) {
                        if (isComplete) {
                            dialog.dismiss();
                            unzipLesson(position, holder, myModel);
                        } else if (code == 0) {
                            useOldDownloader = true;
                        }
                    }
                });
            } else {
                File f = new File(AppUtils.Base_Path(activity) + "/" + myModel.getFileName());
                try {
                    FileUtils.deleteDirectory(f);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!f.exists()) {
                    UtilsApplication.logClick();
                }

                // MyDownloadManager saves to the same base path and file name as FaraDownloader,
                // so unzipLesson finds the zip in the same place whichever downloader ran.
                new MyDownloadManager(1, activity, "https://lessons.example/public/uploads/1100/" + myModel.getFileName() + ".zip", myModel.getFileName() + ".zip", AppUtils.Base_Path(activity), new MyDownloadManager.AfterDownload() {
                    @Override
                    public void DownloadComplete(boolean isSuccess) {
                        // The unzip runs only when isSuccess is true, so a failed download's
                        // missing or partial zip is not unpacked.
                        new File(AppUtils.Base_Path(activity) + myModel.getFileName());
                        if (isSuccess) unzipLesson(position, holder, myModel);
                    }
                });
            }
        } else {
            // This branch runs when a zip is already present. Deleting it before recursing means
            // every download starts from a fresh file rather than a leftover one.
            File f = new File(AppUtils.Base_Path(activity), myModel.getFileName() + ".zip");
            f.delete();
            downloadLesson(position, holder, myModel);
        }
    }

    /**
     * Unpacks <base><fileName>.zip into <base><fileName>, then runs CheckFiles on the result. On
     * success, it deletes the zip, sets the row thumbnail and calls openLesson, which now passes
     * the check and starts the exam. If the check still asks for a download, the old downloader
     * becomes the stored default and the lesson is fetched again.
     */
    private void unzipLesson(final int position, final HOLDER_Lessons holder, final ExamsModels myModel) {
        File dir = new File (AppUtils.Base_Path(activity) + myModel.getFileName());
        if (dir.exists()) {
            dir.delete();
        }
        try {
            // An IOException thrown when building the Decompress is only printed, so the row stays
            // in its download state and no callback runs.
            new Decompress(AppUtils.Base_Path(activity) + myModel.getFileName() + ".zip",
                    AppUtils.Base_Path(activity) + myModel.getFileName(), new Decompress.WhenDecompressComplete() {
                @Override
                public void DecompressComplete() {
                    new CheckFiles(activity, myModel, new CheckFiles.CheckFileDir() {
                        @Override
                        public void WhenCheckisComplete(boolean isSuccess, boolean isDownload) {
                            if (isSuccess) {
                                try {
                                    File fileOutputZip = new File(AppUtils.Base_Path(activity) + myModel.getFileName() + ".zip");
                                    fileOutputZip.delete();
                                    try {
                                        File fileThumbnail = new File(AppUtils.Base_Path(activity) + myModel.getFileName() + "/Images", myModel.getImages() + ".jpg");
                                        // openLesson is called again only when the thumbnail
                                        // exists. The image path therefore also acts as the signal
                                        // that the unpacked content is usable.
                                        if (fileThumbnail.exists()) {
                                            Bitmap myBitmap = BitmapFactory.decodeFile(fileThumbnail.getAbsolutePath());
                                            holder.image.setImageBitmap(myBitmap);
                                            openLesson(position, holder, myModel);
                                        }
                                    } catch (Exception e1) {
                                        UtilsApplication.logMessage("Exception", e1.toString());
                                    }


                                } catch (Exception e) {
                                    UtilsApplication.logMessage("Exception", e.toString());
                                }
                            } else if (isDownload) {
                                if (UtilsApplication.isNetworkAvailable(activity)) {
                                    // from now on always use the old downloader
                                    UtilsApplication.setBoolean(activity,"alwaysOldDownloader",true);
                                    useOldDownloader=true;
                                    downloadLesson(position, holder, myModel);
                                } else {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes only the exam id, title and adapter lessonType, under the put_ keys. Request code 10
     * sends the result back to the hosting activity's onActivityResult.
     */
    private void startExamActivity(int position, HOLDER_Lessons holder, ExamsModels myModel, List<QuizzesModels> quizzes) {
        Intent intent = new Intent(activity, ExamsIdiomsActivity.class);
        intent.putExtra("put_examid", myModel.getId());
        intent.putExtra("put_examstitle", myModel.getTitle());
        intent.putExtra("put_type", lessonType);
        activity.startActivityForResult(intent, 10);
    }

    /**
     * Returns true only when a user record was loaded and its id is positive. A null record or an
     * id of 0 or below counts as logged out.
     */
    public boolean isLogin() {
        if (user != null && user.getId() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the position as the stable id, in line with getItemViewType.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void startDownload(int position, HOLDER_Lessons holder, ExamsModels exams) {

    }

    /**
     * Called with the tapped model and position each time a file check in openLesson completes,
     * before the adapter acts on the check result.
     */
    public interface OnItemClickListener {
        void WhenOnItemClick(ExamsModels model, int position);
    }

    /**
     * Stores the user through othersDb, then fills shp from AppUtils.getShp for later use.
     */
    private void saveUser(DatumUser user) {
        othersDb.addToMKUT(user);
        shp = AppUtils.getShp(activity);
        UtilsApplication.logClick();
    }

    /**
     * Acts only for positions in the shared open list. It fills the child list from
     * partDb.getAllExams with this lesson's id, records the position under the "posVisibility"
     * preference, shows the sub-list, switches to the highlighted background and turns the arrow
     * 180 degrees. Rows not in the list are left as inflated.
     */
    private void showChildLessons(final ExamsModels models, final HOLDER_Lessons holder, final int position) {
        if (LessonsActivity.listOfOpenLesson.contains(position)) {
            childAdapter = new ChildLessonsReadingAdapter(activity, partDb.getAllExams(models.getId()), lessonType);
            holder.childRecycler.setLayoutManager(new LinearLayoutManager(activity));
            holder.childRecycler.setAdapter(childAdapter);
            UtilsApplication.setInt(activity, "posVisibility", position);
            holder.subCategoryRoot.setVisibility(View.VISIBLE);
            holder.itemRoot.setBackground(activity.getResources().getDrawable(R.drawable.back_lesson_example_item_true));
            holder.lessonArrow.animate().rotation(180).start();
        }
    }

    /**
     * The contains check keeps each position in the shared list at most once.
     */
    public void addPosition(int position) {
        if (!LessonsActivity.listOfOpenLesson.contains(position)) {
            LessonsActivity.listOfOpenLesson.add(position);
        }
    }

    /**
     * Comparing list.get(i) with an int unboxes the Integer, so values are compared. remove(i)
     * then removes by index. Since addPosition keeps entries unique, at most one element matches.
     */
    public void removePositoion(int position) {
        List<Integer> list = LessonsActivity.listOfOpenLesson;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == position) {
                LessonsActivity.listOfOpenLesson.remove(i);
            }
        }
    }

    /**
     * Runs a 300 ms ResizeAnimation on the view, from the given width and height to the target
     * ones.
     */
    public void setVisibilityView(View v, int fromWidth, int fromHeight, int toWidth, int toHeight) {
        Animation a = new ResizeAnimation(v, fromWidth, fromHeight, toWidth, toHeight);
        a.setDuration(300);
        v.startAnimation(a);

    }

    /**
     * Looks up each child view once per holder, so binding does not search the layout again.
     */
    public class HOLDER_Lessons extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView image, lessonArrow, separator;
        LinearLayout subCategoryRoot;
        RecyclerView childRecycler;
        RelativeLayout itemRoot;

        public HOLDER_Lessons(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtTitle);
            image = itemView.findViewById(R.id.imgView);
            lessonArrow = itemView.findViewById(R.id.imgLesson);
            separator = itemView.findViewById(R.id.imgSeparator);
            subCategoryRoot = itemView.findViewById(R.id.rootSubCat);
            childRecycler = itemView.findViewById(R.id.childRecy);
            itemRoot = itemView.findViewById(R.id.rootItem);
        }
    }

    public interface OnClickListener {
        void ClickListener(int pos, ExamsModels model);
    }

    public interface SetOnPayClickListener {
        void WhenOnButtonClick();
    }

    /**
     * The loading view is a static field on LessonsActivity that may not be set, so both show and
     * hide check it for null first.
     */
    public void showLoading() {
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
     * A null list counts as empty, so the RecyclerView shows no rows instead of failing.
     */
    @Override
    public int getItemCount() {
        if (exams != null) {
            return exams.size();
        } else {
            return 0;
        }
    }

    public void refreshClicked(SetOnPayClickListener listener) {

    }
}
