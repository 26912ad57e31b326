/*
 * Lists writing (dictation) lessons in a RecyclerView and controls how each one opens. Each row
 * shows the lesson picture from its unpacked folder, or a download icon, inside a full progress
 * ring. A tap on the first three rows goes straight to a file check. Other rows first need a
 * stored user and a purchase test, and otherwise show a login or pay dialog. A valid check toggles
 * a nested list of child lessons. A missing lesson is downloaded as a zip by one of two
 * downloaders, unpacked, checked again and passed back to checkAndOpen. Expanded rows, the last
 * tapped position and the loading overlay live in static fields of LessonsActivity.
 */
package com.privivan.english1100.adapter.lessons;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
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
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * The list passed to the constructor is kept by reference, so seDayText's color changes land on
 * the caller's objects.
 */
public class LessonsWritingAdapter extends RecyclerView.Adapter<LessonsWritingAdapter.HOLDER_Lessons> {
    /**
     * Used for resources, both databases, dialogs, toasts and the lesson folder path.
     */
    Activity context;
    private List<ExamsModels> exams = new ArrayList<>();
    Db_Part partDb;
    Db_Others othersDb;
    private OnItemClickListener itemClickListener;
    /**
     * Filled by updateUser and refreshed by isMKOk from AppUtils.getShp; isMKOk tests which digits
     * it contains.
     */
    String shp;
    /**
     * Passed unchanged to every child adapter this class builds.
     */
    private int listType;
    /**
     * Replaced on every expand or toggle, so it always refers to the child adapter built most
     * recently.
     */
    ChildLessonsWritingAdapter childAdapter;
    int forgetDays = 16000;
    /**
     * Loaded from Db_Others in the constructor and again after a language change. checkAndOpen's
     * purchase test reads this field, not AppUtils.getUSER.
     */
    DatumUser user = new DatumUser();
    /**
     * Once true it stays true for this adapter. It is set from the stored alwaysOldDownloader
     * flag, after a FaraDownloader failure with code 0, or when unpacked files fail their check.
     */
    boolean useOldDownloader = false;

    /**
     * othersDb must exist before getMKUT is called. The user it returns is written straight back
     * by updateUser, which also caches shp before it is logged.
     */
    public LessonsWritingAdapter(Activity c, List<ExamsModels> exams, int listType, OnItemClickListener OnItemClickListener) {
        this.context = c;
        this.exams = exams;
        partDb = new Db_Part(context);
        othersDb = new Db_Others(context);
        this.itemClickListener = OnItemClickListener;
        user = othersDb.getMKUT();
        updateUser(user);
        UtilsApplication.logToast(shp);
        this.listType = listType;
        List<Integer> lessonIdDontDowload = Global.lessonIdDontDowload;
        UtilsApplication.logAdapter();
    }

    /**
     * Returns false at the first permission that is not granted. With a null context, null
     * permissions or none at all, it returns true.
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
     * Reached from the row click listener and forwards directly to checkAndOpen with the same
     * arguments.
     */
    public void CheckPermisions(int position, final HOLDER_Lessons holder, final ExamsModels model) {
        checkAndOpen(position, holder, model);

    }

    /**
     * Starts a ResizeAnimation on v from the given size to the target size, running for 300 ms.
     */
    public void setVisibilityView(View v, int fromWidth, int fromHeight, int toWidth, int toHeight) {

        Animation a = new ResizeAnimation(v, fromWidth, fromHeight, toWidth, toHeight);
        a.setDuration(300);
        v.startAnimation(a);

    }

    /**
     * Keeps listOfOpenLesson free of duplicates, so each expanded row appears in it once.
     */
    public void addPosition(int position) {
        if (!LessonsActivity.listOfOpenLesson.contains(position)) {
            LessonsActivity.listOfOpenLesson.add(position);
        }
    }

    /**
     * The list holds Integer objects, so list.get(i) == position unboxes and compares values, not
     * references.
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
     * Children are deleted before their parent so the directory is empty when its own delete runs.
     * The boolean results are ignored.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    public void refreshClicked(SetOnPayClickListener setOnPayClickListener) {
    }

    public interface SetOnPayClickListener {
        void WhenOnButtonClick();
    }

    /**
     * The overlay belongs to LessonsActivity and may not exist yet, hence the null check. It is
     * shown just before each CheckFiles run in checkAndOpen.
     */
    public void showLoading() {
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the CheckFiles callback before the outcome is handled, so the overlay is gone
     * even when a download follows.
     */
    public void hideLoading() {
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.GONE);
        }
    }

    public interface OnItemClickListener {
        void WhenOnItemClick(ExamsModels model, int position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return exams != null ? exams.size() : 0;
    }


    /**
     * Colors the ring and one of four color slots on the exam at position, chosen by colorIndex 0
     * to 3; any other index changes only the ring. A stored review date of "0" clears the day text
     * and uses the secondary color. Otherwise due = review date in seconds + duration days,
     * compared with today's local midnight. Before due and on the due day the ring gets its
     * countdown or today color. After due it keeps the today color until the grace window closes,
     * then takes the reset color.
     */
    public void seDayText(HOLDER_Lessons holder, int duration, int graceDays, ExamsModels model, int position, int colorIndex) {
        // Today is cut to local midnight so the comparison counts whole days, not hours.
        Calendar calender = Calendar.getInstance();
        calender.set(Calendar.HOUR_OF_DAY, 0);
        calender.set(Calendar.MINUTE, 0);
        calender.set(Calendar.SECOND, 0);
        calender.set(Calendar.MILLISECOND, 0);

        if (!model.getDateReviewDictation().equals("0")) {
            // A duration equal to forgetDays (16000) skips the whole day calculation and leaves
            // the ring and slots untouched.
            if (duration == forgetDays) {
                context.getResources().getColor(R.color.textColorSecondary);
            } else {

                // duration * 86400 is computed in int before widening to long, so it fits for
                // durations up to 24855 days.
                long systemTimeInSecond = calender.getTimeInMillis() / 1000;
                long durationInSecond = duration * 86400;
                long graceInSecond = graceDays * 86400;
                // The review date is stored as a millisecond string; dividing by 1000 puts it in
                // seconds like the other values.
                long dueInSecond = durationInSecond + Long.valueOf(model.getDateReviewDictation()) / 1000;
                int daysLeftToDue = dayLeft(dueInSecond, systemTimeInSecond);
                // The grace window ends graceDays days after the due point. It only matters once
                // the due day has passed.
                int daysLeftToGraceEnd = dayLeft(dueInSecond + graceInSecond, systemTimeInSecond);
                // Example: reviewed at midnight of day D with duration 3, and today is D+2: due is
                // D+3, daysLeftToDue is 1, and the ring takes reviewDayLeftColor. Both positive
                // branches apply that same color.
                if (daysLeftToDue > 0) {
                    if (daysLeftToDue == 1) {
                        holder.progressBar.setProgressBarColor(context.getResources().getColor(R.color.reviewDayLeftColor));
                        if (colorIndex == 0) {
                            exams.get(position).setColor1_02(context.getResources().getColor(R.color.reviewDayLeftColor));
                        } else if (colorIndex == 1) {
                            exams.get(position).setColor2_02(context.getResources().getColor(R.color.reviewDayLeftColor));
                        } else if (colorIndex == 2) {
                            exams.get(position).setColor3(context.getResources().getColor(R.color.reviewDayLeftColor));
                        } else if (colorIndex == 3) {
                            exams.get(position).setColor4_02(context.getResources().getColor(R.color.reviewDayLeftColor));
                        }
                    } else {
                        holder.progressBar.setProgressBarColor(context.getResources().getColor(R.color.reviewDayLeftColor));
                        if (colorIndex == 0) {
                            exams.get(position).setColor1_02(context.getResources().getColor(R.color.reviewDayLeftColor));
                        } else if (colorIndex == 1) {
                            exams.get(position).setColor2_02(context.getResources().getColor(R.color.reviewDayLeftColor));
                        } else if (colorIndex == 2) {
                            exams.get(position).setColor3(context.getResources().getColor(R.color.reviewDayLeftColor));
                        } else if (colorIndex == 3) {
                            exams.get(position).setColor4_02(context.getResources().getColor(R.color.reviewDayLeftColor));
                        }
                    }
                } else if (daysLeftToDue == 0) {
                    holder.progressBar.setProgressBarColor(context.getResources().getColor(R.color.reviewTodayReviewColor));
                    if (colorIndex == 0) {
                        exams.get(position).setColor1_02(context.getResources().getColor(R.color.reviewTodayReviewColor));
                    } else if (colorIndex == 1) {
                        exams.get(position).setColor2_02(context.getResources().getColor(R.color.reviewTodayReviewColor));
                    } else if (colorIndex == 2) {
                        exams.get(position).setColor3(context.getResources().getColor(R.color.reviewTodayReviewColor));
                    } else if (colorIndex == 3) {
                        exams.get(position).setColor4_02(context.getResources().getColor(R.color.reviewTodayReviewColor));
                    }
                } else {
                    // Example: duration 2, grace 1, reviewed on day D. On D+3 the due day is 1
                    // behind and the grace end is 0 away, so the today color stays. On D+4 the
                    // grace end is -1, so the reset color applies.
                    if (daysLeftToGraceEnd >= 0) {
                        holder.progressBar.setProgressBarColor(context.getResources().getColor(R.color.reviewTodayReviewColor));
                        if (colorIndex == 0) {
                            exams.get(position).setColor1_02(context.getResources().getColor(R.color.reviewTodayReviewColor));
                        } else if (colorIndex == 1) {
                            exams.get(position).setColor2_02(context.getResources().getColor(R.color.reviewTodayReviewColor));
                        } else if (colorIndex == 2) {
                            exams.get(position).setColor3_02(context.getResources().getColor(R.color.reviewTodayReviewColor));
                        } else if (colorIndex == 3) {
                            exams.get(position).setColor4_02(context.getResources().getColor(R.color.reviewTodayReviewColor));
                        }
                    } else {
                        holder.progressBar.setProgressBarColor(context.getResources().getColor(R.color.reviewResetLevelColor));
                        if (colorIndex == 0) {
                            exams.get(position).setColor1_02(context.getResources().getColor(R.color.reviewResetLevelColor));
                        } else if (colorIndex == 1) {
                            exams.get(position).setColor2_02(context.getResources().getColor(R.color.reviewResetLevelColor));
                        } else if (colorIndex == 2) {
                            exams.get(position).setColor3_02(context.getResources().getColor(R.color.reviewResetLevelColor));
                        } else if (colorIndex == 3) {
                            exams.get(position).setColor4_02(context.getResources().getColor(R.color.reviewResetLevelColor));
                        }
                    }
                }
            }
        } else {
            // Only this branch writes dayLeftText; the dated branches leave its current text as it
            // is.
            holder.dayLeftText.setText("");
            if (colorIndex == 0) {
                exams.get(position).setColor1_02(context.getResources().getColor(R.color.textColorSecondary));
            } else if (colorIndex == 1) {
                exams.get(position).setColor2_02(context.getResources().getColor(R.color.textColorSecondary));
            } else if (colorIndex == 2) {
                exams.get(position).setColor3(context.getResources().getColor(R.color.textColorSecondary));
            } else if (colorIndex == 3) {
                exams.get(position).setColor4_02(context.getResources().getColor(R.color.textColorSecondary));
            }
        }
    }

    public int dayLeft(long soureday, long dateSystem) {
        // Whole days, rounded: both values lie within the daylight-saving hour of a local
        // midnight, so flooring each to UTC days could be a day off. For example, 259200 s and
        // 86400 s give 2. A difference outside int range makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(String.valueOf(Math.round((soureday - dateSystem) / (60 * 60 * 24.0))));
    }

    /**
     * Maps getStepDictation values "1" to "5" to fixed review-stage labels; any other value gives
     * an empty label.
     */
    public String getLevel(int position) {
        String level = "";
        if (exams.get(position).getStepDictation().equals("1")) {
            level = "مرحله اول مرور";

        } else if (exams.get(position).getStepDictation().equals("2")) {
            level = "مرحله دوم مرور";

        } else if (exams.get(position).getStepDictation().equals("3")) {
            level = "مرحله سوم مرور";

        } else if (exams.get(position).getStepDictation().equals("4")) {
            level = "مرحله چهارم مرور";

        } else if (exams.get(position).getStepDictation().equals("5")) {
            level = "مرحله پنجم مرور";

        }
        return level;
    }

    @Override
    public void onBindViewHolder(final HOLDER_Lessons holder, final int position) {
        // Returning the position from getItemViewType gives each row its own view type, so a
        // holder is only reused for the same position. Views are still reset here because that row
        // can be bound again.
        final ExamsModels model = exams.get(position);
        holder.lessonImage.setVisibility(View.VISIBLE);
        holder.lessonText.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        // The ring is drawn full, 6 of 6; only its color carries meaning.
        holder.progressBar.setProgressMax(6);
        holder.progressBar.setProgress(6);
        holder.titleText.setText(model.getTitle());

        // Only rows at positions 15 and 31 show the separator.
        if (position == 15 || position == 31) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.GONE);
        }
        // lessonImage is the expand arrow; it is tinted black here and rotated by the expand and
        // collapse code.
        holder.lessonImage.setColorFilter(ContextCompat.getColor(context, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
        // Example: fileName "L1" and images "p" give Base_Path + "L1/Images/p.jpg".
        // decompressLesson checks the same path after unpacking.
        File imageFile = new File(AppUtils.Base_Path(context) + model.getFileName()
                + "/Images", model.getImages() + ".jpg");

        if (imageFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            holder.image.setImageBitmap(bitmap);
        } else {
            // The first three rows, which open without login, get the green download icon; the
            // rest get the blue one.
            if (position < 3) {
                holder.image.setImageDrawable(context.getResources().getDrawable(R.mipmap.downloadgreen));
            } else {
                holder.image.setImageDrawable(context.getResources().getDrawable(R.mipmap.downloadblue));
            }
        }
        // Lessons whose id is in AppUtils' weekly dictation list get a red ring.
        if (AppUtils.lsitOfWeekIdDictation.contains(model.getId())) {
            holder.progressBar.setProgressBarColor(context.getResources().getColor(R.color.redColor02));
        }
        holder.itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Positions 80 and above show a coming-soon toast and never reach the access
                // checks.
                if (position < 80) {
                    CheckPermisions(position, holder, model);
                } else {
                    Toast.makeText(context, LocalizedStrings.thisLessonCommingSoon(context), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Restores the expanded state from listOfOpenLesson so an opened row stays open after
        // being bound again.
        expandIfOpen(model, holder, position);
    }

    /**
     * Does the same setup as the expand path of toggleChildLessons, but shows the child list at
     * once with no expand animation and records nothing new.
     */
    private void expandIfOpen(ExamsModels model, HOLDER_Lessons holder, int position) {
        if (LessonsActivity.listOfOpenLesson.contains(position)) {
            List<ExamsModels> childLessons = partDb.getAllExams(model.getId());
            childAdapter = new ChildLessonsWritingAdapter(context, childLessons, listType);
            holder.childRecycler.setLayoutManager(new LinearLayoutManager(context));
            holder.childRecycler.setAdapter(childAdapter);
            holder.lessonImage.animate().rotation(180).start();
            model.setShow(true);
            holder.subCategoryRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public HOLDER_Lessons onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_lesson_exams, parent, false);

        return new HOLDER_Lessons(v);

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the item id, matching getItemViewType.
        return position;
    }

    /**
     * Holds the views of one item_lesson_exams row, looked up once when the holder is created.
     */
    public class HOLDER_Lessons extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView dayLeftText;
        TextView lessonText;
        ImageView image;
        ImageView lessonImage;
        ImageView separator;
        CircularProgressBar progressBar;
        LinearLayout subCategoryRoot;
        RecyclerView childRecycler;

        public HOLDER_Lessons(View v) {
            super(v);
            titleText = (TextView) v.findViewById(R.id.txtTitle);
            image = (ImageView) v.findViewById(R.id.imgView);
            lessonImage = (ImageView) v.findViewById(R.id.imgLesson);
            separator = (ImageView) v.findViewById(R.id.imgSeparator);
            lessonText = (TextView) v.findViewById(R.id.txtLesson);
            dayLeftText = (TextView) v.findViewById(R.id.txtDayMandeh);
            progressBar = (CircularProgressBar) v.findViewById(R.id.circularProgressBar);
            subCategoryRoot = (LinearLayout) v.findViewById(R.id.rootSubCat);
            childRecycler = v.findViewById(R.id.childRecy);
        }
    }

    /**
     * Writes the user back through addToMKUT, then reloads shp from AppUtils.
     */
    private void updateUser(DatumUser user) {
        othersDb.addToMKUT(user);
        shp = AppUtils.getShp(context);
    }

    /**
     * Rebuilds the child adapter from partDb on every call, collapse included. The visibility of
     * subCategoryRoot decides the direction: GONE expands, records the position and turns the
     * arrow to 180; anything else collapses, forgets the position and turns it back to 0. The
     * model's show flag follows the same direction.
     */
    private void toggleChildLessons(final int position, final HOLDER_Lessons holder, ExamsModels model) {
        List<ExamsModels> childLessons = partDb.getAllExams(model.getId());
        childAdapter = new ChildLessonsWritingAdapter(context, childLessons, listType);
        holder.childRecycler.setLayoutManager(new LinearLayoutManager(context));
        holder.childRecycler.setAdapter(childAdapter);

        if (holder.subCategoryRoot.getVisibility() == View.GONE) {
            addPosition(position);
            holder.lessonImage.animate().rotation(180).start();
            model.setShow(true);
            AppUtils.expand(holder.subCategoryRoot);

        } else {
            removePositoion(position);
            holder.lessonImage.animate().rotation(0).start();
            model.setShow(false);
            AppUtils.collapse(holder.subCategoryRoot);

        }
    }

    /**
     * Sets lastPosition before any check, so it changes even when access is refused. Files are
     * validated only after the access rules pass. The branches after a check are the same for free
     * rows and purchased rows.
     */
    final void checkAndOpen(int position, final HOLDER_Lessons holder, final ExamsModels model) {
        LessonsActivity.lastPosition = position;
        // The first three positions skip both login and purchase checks.
        if (position < 3) {
            showLoading();
            new CheckFiles(context, model, new CheckFiles.CheckFileDir() {
                @Override
                public void WhenCheckisComplete(boolean validate, boolean needDownload) {
                    // The listener is told about every completed check, including ones that end in
                    // a download or a connection error.
                    itemClickListener.WhenOnItemClick(model, position);
                    hideLoading();
                    // validate means the files are ready and the row toggles. needDownload with no
                    // network shows only a connection toast. If neither flag is set, nothing
                    // happens beyond the listener call.
                    if (validate) {
                        toggleChildLessons(position, holder, model);
                    } else if (needDownload) {
                        if (UtilsApplication.isNetworkAvailable(context)) {
                            downloadLesson(position, holder, model);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else if (AppUtils.getUSER(context).getId() > 0) {
            // Login is judged by the user from AppUtils.getUSER, but access is decided by
            // isTrueReading with the user field, 2 and the position.
            if (AppUtils.isTrueReading(user, 2, position)) {
                showLoading();
                new CheckFiles(context, model, new CheckFiles.CheckFileDir() {
                    @Override
                    public void WhenCheckisComplete(boolean validate, boolean needDownload) {
                        itemClickListener.WhenOnItemClick(model, position);
                        hideLoading();
                        if (validate) {
                            toggleChildLessons(position, holder, model);
                        } else if (needDownload) {
                            if (UtilsApplication.isNetworkAvailable(context)) {
                                downloadLesson(position, holder, model);
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else if (UtilsApplication.isNetworkAvailable(context)) {
                // Shown when the purchase test fails and a network is available. Items chosen in
                // the pay dialog are passed with the mobile number to ShoppingManager.
                Toast.makeText(context, "بسته تمرین املا خریداری نشده است", Toast.LENGTH_SHORT).show();
                MyPayDialog02 myPayDialog02 = new MyPayDialog02(context, new MyPayDialog02.GetListParam() {
                    @Override
                    public void GetListOfItems(Dialog dialog, List<Integer> listItems, String mobile) {

                        new ShoppingManager(context, listItems, mobile);
                        UtilsApplication.logClick();
                    }

                });
            } else {
                // With no purchase and no network, only the localized network message is shown.
                Toast.makeText(context, LocalizedStrings.isNetworkAvailable(context), Toast.LENGTH_SHORT).show();

            }
        } else {
            // After a login the whole of checkAndOpen runs again with the same arguments, so the
            // access checks are repeated for the new user.
            MyLoginDialog myLoginDialog = new MyLoginDialog(context, new MyLoginDialog.AfterLogin() {
                @Override
                public void VenLogin(Dialog ld, boolean isReg, String mobile, DatumUser user) {
                    checkAndOpen(position, holder, model);

                }

                @Override
                public void AfterChangeLanguage(Dialog dialog, String lang) {
                    // A language change only reloads the user field; it does not retry the open.
                    user = othersDb.getMKUT();
                }
            });

        }
    }

    public boolean isLogin() {
        // False for a null user or an id of zero or less.
        return user != null && user.getId() > 0;
    }

    final void downloadLesson(int position, HOLDER_Lessons holder, ExamsModels model) {
        // The zip is looked up at Base_Path + fileName + ".zip". If one is already there, the else
        // branch deletes it and calls this method again, which then takes the download path.
        if (!UtilsApplication.isFile(context, AppUtils.Base_Path(context), model.getFileName() + ".zip")) {

            // The stored flag, which decompressLesson sets after a failed check of unpacked files,
            // switches every later download to MyDownloadManager.
            if (UtilsApplication.getBoolean(context, "alwaysOldDownloader", false)) {
                useOldDownloader = true;
            }

            if (!useOldDownloader) {
                // The old lesson folder is removed before downloading so the unpacked files start
                // fresh; an IOException is only printed.
                File deleteFolder = new File(AppUtils.Base_Path(context) + "/" + model.getFileName());
                try {
                    FileUtils.deleteDirectory(deleteFolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // logClick runs only when the folder is really gone.
                if (!deleteFolder.exists()) {
                    UtilsApplication.logClick();
                }
                // On success the downloader's dialog is dismissed and the zip is unpacked. A
                // failure with code 0 only switches this adapter to the old downloader for the
                // next tap, and other failure codes change nothing. No retry starts by itself.
                new FaraDownloader(1, context, "https://downloads.example/public/uploads/1100/" + model.getFileName() + ".zip",
                        AppUtils.Base_Path(context), model.getFileName() + ".zip")
                        .WhenDownloadComplete(new FaraDownloader.AfterDownload() {
                            @Override
                            public void WhenComplete(Dialog dialog, Boolean downloaded, int code) {
                                if (downloaded) {
                                    dialog.dismiss();
                                    decompressLesson(position, holder, model);
                                } else if (code == 0) {
                                    useOldDownloader = true;
                                }
                            }

                        });
            } else {

                File deleteFolder = new File(AppUtils.Base_Path(context) + "/" + model.getFileName());
                try {
                    FileUtils.deleteDirectory(deleteFolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!deleteFolder.exists()) {
                    UtilsApplication.logClick();
                }

                // Same target URL, zip name and folder as the other path, but it reports only a
                // boolean result.
                new MyDownloadManager(1, context, "https://downloads.example/public/uploads/1100/" + model.getFileName() + ".zip",
                        model.getFileName() + ".zip", AppUtils.Base_Path(context), new MyDownloadManager.AfterDownload() {

                    @Override
                    public void DownloadComplete(boolean result) {
                        File ImageFile = new File(AppUtils.Base_Path(context) + model.getFileName());

                        // A failed download is not unzipped.
                        if (result) decompressLesson(position, holder, model);

                    }
                });
            }
        } else {

            // a leftover zip is removed and the download starts again
            File zipFile = new File(AppUtils.Base_Path(context), model.getFileName() + ".zip");
            zipFile.delete();
            downloadLesson(position, holder, model);
        }
    }

    /**
     * Unpacks the zip into Base_Path + fileName, checks the files again and, once they are valid,
     * deletes the zip and reopens the row. File.delete removes a directory only when it is empty,
     * so this step deletes at most an empty leftover folder.
     */
    private void decompressLesson(int position, HOLDER_Lessons holder, ExamsModels model) {
        File lessonDir = new File(AppUtils.Base_Path(context) + model.getFileName());
        if (lessonDir.exists()) {
            lessonDir.delete();
        }
        try {
            new Decompress(AppUtils.Base_Path(context) + model.getFileName() + ".zip", AppUtils.Base_Path(context) + model.getFileName(), new Decompress.WhenDecompressComplete() {
                @Override
                public void DecompressComplete() {
                    // The check runs only after Decompress reports completion, so it sees the
                    // unpacked files.
                    new CheckFiles(context, model, new CheckFiles.CheckFileDir() {
                        @Override
                        public void WhenCheckisComplete(boolean validate, boolean needDownload) {
                            if (validate) {
                                try {
                                    // The zip is deleted only after the unpacked files pass, so a
                                    // failed unpack leaves it in place for downloadLesson's
                                    // leftover branch.
                                    new File(AppUtils.Base_Path(context) + model.getFileName() + ".zip").delete();
                                    try {

                                        File imageFile = new File(AppUtils.Base_Path(context) + model.getFileName()
                                                + "/Images", model.getImages() + ".jpg");

                                        if (imageFile.exists()) {

                                            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                                            holder.image.setImageBitmap(bitmap);
                                            // The picture is shown and checkAndOpen runs again
                                            // only when the picture file exists. The second file
                                            // check then passes and the child list toggles open.
                                            checkAndOpen(position, holder, model);
                                        }
                                    } catch (Exception e) {
                                        UtilsApplication.logMessage("Exception", e.toString());
                                    }
                                } catch (Exception e) {
                                    UtilsApplication.logMessage("Exception", e.toString());
                                }
                            } else if (needDownload) {
                                if (UtilsApplication.isNetworkAvailable(context)) {
                                    // Storing the flag makes later downloads, in this and any new
                                    // adapter, start with MyDownloadManager. The retry starts at
                                    // once with that downloader.
                                    UtilsApplication.setBoolean(context, "alwaysOldDownloader", true);
                                    useOldDownloader = true;
                                    downloadLesson(position, holder, model);
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }

            });
        } catch (IOException e) {
            // An IOException raised when the Decompress is constructed is only printed; the row
            // stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Reads shp again on each call. A "5" anywhere grants every position. With a "4", positions up
     * to 16 need "1", 17 to 31 need "2", and 32 to 48 need "3"; everything else is refused. The
     * tests are substring checks: shp "41" gives true at position 10 and false at 20, and "15"
     * counts as containing "5".
     */
    public boolean isMKOk(int position) {
        shp = AppUtils.getShp(context);
        if (shp.contains("5")) {
            return true;
        }
        if (shp.contains("4")) {
            if (position <= 16) {
                return shp.contains("1");
            }
            if (position <= 31) {
                return shp.contains("2");
            }
            if (position <= 48 && shp.contains("3")) {
                return true;
            }
        }
        return false;
    }
}
