/*
 * Backs a RecyclerView list of lessons where each row shows a title, a cover image read from the
 * lesson's unpacked folder, and a nested list of parts that opens and closes on tap. A tap runs
 * handleItemClick, which gates rows from index 3 on behind a user id and an isTrueReading check,
 * then uses CheckFiles to choose between toggleExpansion and prepareLesson. prepareLesson
 * downloads the lesson zip with FaraDownloader or MyDownloadManager, decompressLesson unpacks it
 * and checks the files again, and a passing check re-enters handleItemClick so the row expands.
 * Open rows live in the static LessonsActivity.listOfOpenLesson, which restoreExpanded reads on
 * each bind.
 */
package com.privivan.english1100.adapter.lessons;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import com.privivan.english1100.utils.A;
import com.privivan.english1100.utils.C;
import com.privivan.english1100.utils.CheckFiles;
import com.privivan.english1100.utils.Decompress;
import com.privivan.english1100.utils.FaraDownloader;
import com.privivan.english1100.utils.Global;
import com.privivan.english1100.utils.L;
import com.privivan.english1100.utils.MyDownloadManager;
import com.privivan.english1100.utils.OnOneOffClickListener;
import com.privivan.english1100.utils.ResizeAnimation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class Lessons1100WordsAdapter extends RecyclerView.Adapter<Lessons1100WordsAdapter.HOLDER_Lessons> {

    Activity activity;
    private List<ExamsModels> exams;
    private List<QuizzesModels> quizzes = new ArrayList<>();
    Db_Part partDb;
    ChildLessons1100WordsAdapter childAdapter;
    Db_Others othersDb;
    /**
     * Selects MyDownloadManager instead of FaraDownloader in prepareLesson; it is set to true by a
     * code 0 failure, by a failed check after unzipping or by the "alwaysOldDownloader"
     * preference, and no shown code sets it back to false.
     */
    boolean useOldDownloader = false;
    String savedShop;
    /**
     * Passed unchanged to every ChildLessons1100WordsAdapter this adapter builds.
     */
    private int childMode;
    private OnItemClickListener itemClickListener;

    /**
     * The exams list is kept by reference, so changes the caller makes to it show up in
     * getItemCount and binding once the adapter is notified.
     */
    public Lessons1100WordsAdapter(Activity activity, List<ExamsModels> exams, int childMode, OnItemClickListener itemClickListener) {
        this.activity = activity;
        this.exams = exams;
        this.partDb = new Db_Part(activity);
        // Must be created before saveUser runs at the end of the constructor, which writes through
        // it.
        this.othersDb = new Db_Others(activity);
        this.itemClickListener = itemClickListener;
        A.L("MYSHOP" , savedShop);
        A.A();
        this.childMode = childMode;
        List<Integer> lessonIdDontDowload = Global.lessonIdDontDowload;
        saveUser(C.getUSER(activity));
    }


    @Override
    public Lessons1100WordsAdapter.HOLDER_Lessons onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params resolve against it.
        View v = LayoutInflater.from(activity).inflate(R.layout.item_lesson_1100, parent, false);
        return new HOLDER_Lessons(v);
    }

    @Override
    public void onBindViewHolder(final HOLDER_Lessons holder, @SuppressLint("RecyclerView") final int position) {

        final ExamsModels lesson = exams.get(position);
        holder.lessonArrow.setVisibility(View.VISIBLE);

        // Both branches set the separator so no earlier state on the holder carries over; it is
        // visible only at positions 15 and 31.
        if (position == 15 || position == 31) {
            holder.separator.setVisibility(View.VISIBLE);
        }else {
            holder.separator.setVisibility(View.GONE);
        }


        // The cover path joins Base_Path and the file name with no separator added, e.g. fileName
        // "L4" and images "cover" give Base_Path + "L4/Images/cover.jpg".
        File imageFile = new File(C.Base_Path(activity) + lesson.getFileName() + "/Images", lesson.getImages() +  ".jpg");
        if (imageFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            holder.image.setImageBitmap(myBitmap);
        }else {
            // Until the cover exists the row shows a download icon: green for rows 0 to 2, which
            // handleItemClick opens without the login and purchase checks, blue for the rest.
            if (position <3) {
                holder.image.setImageDrawable(activity.getResources().getDrawable(R.mipmap.downloadgreen));
            }else {
                holder.image.setImageDrawable(activity.getResources().getDrawable(R.mipmap.downloadblue));
            }
        }

        holder.title.setText(lesson.getTitle());

        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Rows at index 80 or above only show a coming-soon toast and never reach the
                // download or expansion logic.
                if (position < 80) {
                    handleItemClick(position, holder, lesson);
                }else {
                    Toast.makeText(activity, L.thisLessonCommingSoon(activity), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Reopens the nested list when this position is recorded in listOfOpenLesson, for example
        // when the row is bound again after scrolling.
        restoreExpanded(lesson, holder, position);

    }

    /**
     * Records the position in LessonsActivity.lastPosition first; rows 0 to 2 go straight to
     * CheckFiles, while later rows need a user id above 0 and a true C.isTrueReading(user, 1,
     * position) before the same check runs.
     */
    final void handleItemClick(final int position, final HOLDER_Lessons holder, final ExamsModels lesson) {
        LessonsActivity.lastPosition = position;
        if (position < 3) {
            showLoading();
            // The item listener fires and the loading overlay hides before any branch; b true
            // toggles the row, b false with isFileDirThere true downloads when
            // A.isNetworkAvailable is true or shows an error toast, and both false ends after the
            // listener call.
            new CheckFiles(activity, lesson, new CheckFiles.CheckFileDir() {
                @Override
                public void WhenCheckisComplete(boolean b, boolean isFileDirThere) {
                    itemClickListener.WhenOnItemClick(lesson, position);
                    hideLoading();
                    if (b) {
                        toggleExpansion(position, holder, lesson, quizzes);
                    } else if (isFileDirThere) {
                        if (A.isNetworkAvailable(activity)) {
                            prepareLesson(position, holder, lesson);
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });


        } else {
            // A user id of 0 or less opens MyLoginDialog instead of checking files.
            if (C.getUSER(activity).getId() > 0) {
                if (C.isTrueReading(C.getUSER(activity), 1, position)) {
                    showLoading();
                    new CheckFiles(activity, lesson, new CheckFiles.CheckFileDir() {
                        @Override
                        public void WhenCheckisComplete(boolean b, boolean isFileDirThere) {
                            itemClickListener.WhenOnItemClick(lesson, position);
                            hideLoading();
                            if (b) {
                                toggleExpansion(position, holder, lesson, quizzes);
                            } else if (isFileDirThere) {
                                if (A.isNetworkAvailable(activity)) {
                                    prepareLesson(position, holder, lesson);
                                } else {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    });


                } else {
                    if (A.isNetworkAvailable(activity)) {
                        // When isTrueReading fails and A.isNetworkAvailable is true, MyPayDialog02
                        // is offered and the chosen item ids and count are handed to a new
                        // ShoppingManager.
                        new MyPayDialog02(activity, new MyPayDialog02.GetListParam() {
                            @Override
                            public void GetListOfItems(Dialog dialog, List<Integer> i, String count) {
                                new ShoppingManager(activity, i, count);
                                A.C();
                            }
                        });
                    } else {
                        Toast.makeText(activity, L.isNetworkAvailable(activity), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                new MyLoginDialog(activity, new MyLoginDialog.AfterLogin() {
                    @Override
                    public void VenLogin(Dialog dialog, boolean b, String msg, DatumUser us) {
                        // Re-runs the whole click for the same row whatever b reports, so the id
                        // and purchase checks repeat with the user C.getUSER returns after the
                        // dialog.
                        handleItemClick(position, holder, lesson);
                    }

                    @Override
                    public void AfterChangeLanguage(Dialog dialog, String lan) {

                    }


                });
            }
        }
    }

    /**
     * Called once from the constructor: passes the user to othersDb.addToMKUT and caches the
     * C.getShp result in savedShop.
     */
    private void saveUser(DatumUser o) {
        othersDb.addToMKUT(o);
        savedShop = C.getShp(activity);
        A.C();
    }


    /**
     * Applies the expanded state without calling C.expand and builds a fresh child adapter from
     * partDb.getAllExams(lesson id); rows not in the list are left as the holder already shows
     * them.
     */
    private void restoreExpanded(ExamsModels lesson, HOLDER_Lessons holder, int position) {
        if (LessonsActivity.listOfOpenLesson.contains(position)) {
            childAdapter = new ChildLessons1100WordsAdapter(activity, partDb.getAllExams(lesson.getId()), childMode);
            holder.childRecycler.setLayoutManager(new LinearLayoutManager(activity));
            holder.childRecycler.setAdapter(childAdapter);
            A.setInt(activity, "posVisibility", position);
            holder.subCatRoot.setVisibility(View.VISIBLE);
            holder.itemRoot.setBackground(activity.getResources().getDrawable(R.drawable.back_lesson_example_item_true));
            holder.lessonArrow.animate().rotation(180).start();
        }
    }

    /**
     * Unpacks Base_Path + fileName + ".zip" into Base_Path + fileName, then runs CheckFiles on the
     * result; only after that check does the flow either expand the row or start a second
     * download.
     */
    private void decompressLesson(final int position, final HOLDER_Lessons holder, final ExamsModels lesson) {

        File lessonDir = new File(C.Base_Path(activity) + lesson.getFileName());
        if (lessonDir.exists()) {
            lessonDir.delete();
        }
        try {
            new Decompress(C.Base_Path(activity) + lesson.getFileName() + ".zip", C.Base_Path(activity) + lesson.getFileName(), new Decompress.WhenDecompressComplete() {
                @Override
                public void DecompressComplete() {
                    new CheckFiles(activity, lesson, new CheckFiles.CheckFileDir() {
                        @Override
                        public void WhenCheckisComplete(boolean b, boolean isFileDirThere) {
                            // On a passing check the zip is removed before the cover is loaded, so
                            // a later prepareLesson does not see a leftover zip.
                            if (b) {
                                File zipFile = new File(C.Base_Path(activity) + lesson.getFileName() + ".zip");
                                zipFile.delete();
                                try {
                                    File dirImage = new File(C.Base_Path(activity) + lesson.getFileName() + "/Images", lesson.getImages() + ".jpg");
                                    // handleItemClick is re-entered only when the cover image
                                    // exists; without it the zip is still deleted but the row does
                                    // not expand.
                                    if (dirImage.exists()) {
                                        Bitmap myBitmap = BitmapFactory.decodeFile(dirImage.getAbsolutePath());
                                        holder.image.setImageBitmap(myBitmap);
                                        handleItemClick(position, holder, lesson);
                                    }
                                } catch (Exception ex) {
                                    // Any exception from decoding the cover or from the re-entered
                                    // click is only passed to A.L with the tag "Exception".
                                    A.L("Exception", ex.toString());
                                }
                            } else {
                                if (isFileDirThere) {
                                    if (A.isNetworkAvailable(activity)) {
                                        // prepareLesson reads this key back, so later calls there
                                        // also pick MyDownloadManager; because the zip is still on
                                        // disk here, prepareLesson first deletes it and calls
                                        // itself before downloading.
                                        A.setBoolean(activity, "alwaysOldDownloader", true);
                                        useOldDownloader = true;
                                        prepareLesson(position, holder, lesson);
                                    } else {
                                        Toast.makeText(activity, activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                                    }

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
     * If the zip already exists it is deleted and the method calls itself, so the download
     * branches run once A.isFile no longer finds it. Each branch removes the lesson folder with
     * FileUtils.deleteDirectory first; an IOException there is printed and the download still
     * starts.
     */
    final void prepareLesson(final int position, final HOLDER_Lessons holder, final ExamsModels lesson) {
        if (!A.isFile(activity, C.Base_Path(activity), lesson.getFileName() + ".zip")) {
            // The saved preference can only switch useOldDownloader on; a false preference leaves
            // an earlier true value in place.
            if (A.getBoolean(activity, "alwaysOldDownloader", false)) {
                useOldDownloader = true;
            }
            if (!useOldDownloader) {

                File lessonDir = new File(C.Base_Path(activity) + "/" + lesson.getFileName());
                try {
                    FileUtils.deleteDirectory(lessonDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!lessonDir.exists()) {
                    A.C();
                }
                // FaraDownloader takes the target directory before the file name; completion is
                // reported through WhenDownloadComplete with the dialog it showed.
                FaraDownloader faraDnLesson = new FaraDownloader(1, activity, "https://content.example/public/uploads/1100/" + lesson.getFileName() + ".zip", C.Base_Path(activity), lesson.getFileName() + ".zip");
                faraDnLesson.WhenDownloadComplete(new FaraDownloader.AfterDownload() {
                    @Override
                    public void WhenComplete(Dialog dialog, Boolean isComplete, int code) {
                        // Only a complete download dismisses the dialog here and moves on to
                        // unpacking.
                        if (isComplete) {
                            dialog.dismiss();
                            decompressLesson(position, holder, lesson);
                        } else {
                            // A failure with code 0 switches this adapter to MyDownloadManager
                            // for the next attempt. This is not saved, unlike the preference set
                            // in decompressLesson.
                            if (code == 0) {
                                useOldDownloader = true;
                            }
                        }
                    }
                });

            } else {
                File lessonDir = new File(C.Base_Path(activity) + "/" + lesson.getFileName());
                try {
                    FileUtils.deleteDirectory(lessonDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!lessonDir.exists()) {
                    A.C();
                }

                // MyDownloadManager takes the file name before the directory, the reverse of
                // FaraDownloader's argument order, and reports only a boolean result.
                new MyDownloadManager(1, activity, "https://content.example/public/uploads/1100/" + lesson.getFileName() + ".zip", lesson.getFileName() + ".zip", C.Base_Path(activity), new MyDownloadManager.AfterDownload() {
                    @Override
                    public void DownloadComplete(boolean b) {
                        // Decompression runs only when b reports success; the later file check
                        // decides what happens next.
                        new File(C.Base_Path(activity) + lesson.getFileName());
                        if (b) decompressLesson(position, holder, lesson);
                    }
                });
            }
        } else {
            File zipFile = new File(C.Base_Path(activity), lesson.getFileName() + ".zip");
            zipFile.delete();
            prepareLesson(position, holder, lesson);
        }
    }

    /**
     * Skips positions already listed, which keeps at most one entry per position for
     * removePositoion to clear.
     */
    public void addPosition(int position) {
        if (!LessonsActivity.listOfOpenLesson.contains(position)) {
            LessonsActivity.listOfOpenLesson.add(position);
        }
    }

    /**
     * get(i) is unboxed for the == test, so positions compare by value even outside the Integer
     * cache range, e.g. 200 matches 200.
     */
    public void removePositoion(int position) {
        List<Integer> Listofopenpos = LessonsActivity.listOfOpenLesson;
        for (int i = 0; i < Listofopenpos.size(); i++) {
            if (Listofopenpos.get(i) == position) {
                LessonsActivity.listOfOpenLesson.remove(i);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same
     * position, while onCreateViewHolder ignores the type and inflates one layout for all.
     */
    @Override
    public int getItemViewType(int position) {
        return (position);
    }

    /**
     * Looks up the row's views once per inflate; subCatRoot wraps childRecycler and is the view
     * that expansion shows, hides and tests for GONE.
     */
    public class HOLDER_Lessons extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        ImageView lessonArrow;
        LinearLayout subCatRoot;
        RecyclerView childRecycler;
        RelativeLayout itemRoot;
        ImageView separator;

        public HOLDER_Lessons(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            image = itemView.findViewById(R.id.imgView);
            lessonArrow = itemView.findViewById(R.id.imgLesson);
            subCatRoot = itemView.findViewById(R.id.rootSubCat);
            childRecycler = itemView.findViewById(R.id.childRecy);
            itemRoot = itemView.findViewById(R.id.rootItem);
            separator = itemView.findViewById(R.id.imgSeparator);

        }
    }

    /**
     * Runs a 300 ms ResizeAnimation on v from the given width and height to the target ones.
     */
    public void setVisibilityView(View v, int fromWidth, int fromHeight, int toWidth, int toHeight) {
        ResizeAnimation a = new ResizeAnimation(v, fromWidth, fromHeight, toWidth, toHeight);
        a.setDuration(300);
        v.startAnimation(a);
    }

    /**
     * Rebuilds the child adapter on every toggle, opening or closing, and uses subCatRoot's
     * current visibility to pick the direction: GONE opens and records the position, any other
     * value closes and removes it. "posVisibility" becomes the opened position, or -1 on close.
     */
    private void toggleExpansion(int position, final HOLDER_Lessons holder, final ExamsModels lesson, List<QuizzesModels> q) {

        childAdapter = new ChildLessons1100WordsAdapter(activity, partDb.getAllExams(lesson.getId()), childMode);
        holder.childRecycler.setLayoutManager(new LinearLayoutManager(activity));
        holder.childRecycler.setAdapter(childAdapter);

        if (holder.subCatRoot.getVisibility() == View.GONE) {
            addPosition(position);
            C.expand(holder.subCatRoot);
            A.setInt(activity, "posVisibility", position);
            holder.itemRoot.setBackground(activity.getResources().getDrawable(R.drawable.back_lesson_example_item_true));
            holder.lessonArrow.animate().rotation(180).start();
        } else {
            removePositoion(position);
            A.setInt(activity, "posVisibility", -1);
            C.collapse(holder.subCatRoot);
            holder.itemRoot.setBackground(activity.getResources().getDrawable(R.drawable.back_lesson_example_item));
            holder.lessonArrow.animate().rotation(0).start();
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty adapter instead of failing.
        return exams != null ? exams.size() : 0;
    }

    public interface SetOnPayClickListener {
        void WhenOnButtonClick();
    }

    public interface OnClickListener {
        void ClickListener(int position, ExamsModels Cat);
    }

    /**
     * Treats a null user or an id of 0 or less as logged out.
     */
    public boolean isLogin() {
        return C.getUSER(activity) != null && C.getUSER(activity).getId() > 0;
    }


    /**
     * rootLoading is a static view on LessonsActivity; the null check lets the adapter run while
     * that view is unset, and hideLoading uses the same guard.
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
     * Called from every CheckFiles result in handleItemClick, before the row toggles or a download
     * starts.
     */
    public interface OnItemClickListener {
        void WhenOnItemClick(ExamsModels model, int position);
    }

}
