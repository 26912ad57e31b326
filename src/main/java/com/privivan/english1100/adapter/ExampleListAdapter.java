/*
 * Lists the words of one exam as numbered rows in a RecyclerView and adds one trailing row that
 * opens the reading screen for that exam. The constructor loads the exam's media records once from
 * Db_Part. Each bind fills a row from its quiz, loads the row picture from a .jpg on disk, and
 * wires British and American buttons that play sound files through one shared PlayDecAudio. Word
 * rows and the trailing row share one inflated layout, so each bind shows one root and hides the
 * other. Row taps start WordDetailActivity or ReadingActivity for a result with request code 10,
 * which the host activity receives.
 */
package com.privivan.english1100.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.ReadingActivity;
import com.privivan.english1100.activity.WordDetailActivity;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.encryption.PlayDecAudio;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.models.ExcelModels.MediaModels;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.AppUtils;

import java.io.File;
import java.util.List;

public class ExampleListAdapter extends RecyclerView.Adapter<ExampleListAdapter.HOLDER_ExampleList> {
    public static final int ITEM_TYPE_ONE = 0;
    public static final int ITEM_TYPE_TWO = 1;
    final Activity activity;
    private final List<QuizzesModels> quizzes;
    Db_Part partDb;
    /**
     * Media records for the exam, read once in the constructor. The audio buttons index this list
     * by row position, so its order and size must match quizzes.
     */
    final List<MediaModels> mediaList;
    /**
     * One player serves every row, so sounds from different rows all go through the same
     * PlayDecAudio.
     */
    PlayDecAudio audioPlayer;
    /**
     * Shared by all word rows. The first tap on any row sets it to false, so later taps start no
     * further WordDetailActivity while it stays false; nothing in this class sets it back to true.
     */
    boolean clickEnabled = true;
    private int examType;
    public ExampleListAdapter(Activity activity, int examId, List<QuizzesModels> quizzes,
                              int examType) {
        this.activity = activity;
        this.quizzes = quizzes;
        this.partDb = new Db_Part(this.activity);
        this.mediaList = partDb.getAllMediaByLssonId(examId);
        new Db_Advance(this.activity);
        this.audioPlayer = new PlayDecAudio(this.activity);
        this.examType = examType;
    }

    @Override
    public int getItemCount() {
        // One more than the quiz count, for the trailing reading row. For example, three quizzes
        // give four items: positions 0 to 2 are words and position 3 is the reading row. A null
        // list shows nothing.
        return quizzes != null ? quizzes.size() + 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull HOLDER_ExampleList holder, int position) {
        // Both branches set the visibility of both roots, because a recycled holder may last have
        // shown the other kind of row.
        if (position == quizzes.size()) { // Add the extra item at the end
            holder.rootItem.setVisibility(View.GONE);
            holder.rootItem02.setVisibility(View.VISIBLE);
            // The trailing row reads its exam from the last quiz's lesson id, so it needs at least
            // one quiz in the list.
            ExamsModels examsModels=partDb.getExamsById(quizzes.get(position-1).getLesson_id());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ReadingActivity.class);
                    intent.putExtra("put_examid", examsModels.getId());
                    intent.putExtra("put_type", examType);
                    intent.putExtra("put_examstitle", examsModels.getTitle());
                    activity.startActivityForResult(intent, 10);
                }
            });
            // Only the text before the first slash of the subject is shown: "A/B" displays as "A",
            // and a subject without a slash shows whole.
            holder.subjectText.setText(examsModels.getSubject().split("/")[0]);
        } else {
            holder.rootItem.setVisibility(View.VISIBLE);
            holder.rootItem02.setVisibility(View.GONE);
            final QuizzesModels quiz=quizzes.get(position);
            // "0" marks a missing phonetic, and in that case the view is cleared.
            if (!quiz.getPhonetic().equals("0")){
                holder.phoneticText.setText(quiz.getPhonetic());
            } else {
                holder.phoneticText.setText("");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickEnabled) {
                        clickEnabled = false;
                        Intent intent = new Intent(activity, WordDetailActivity.class);
                        intent.putExtra("put_position", position);
                        intent.putExtra("put_examid", quiz.getLesson_id());
                        intent.putExtra("put_id", quiz.getId());
                        intent.putExtra("put_word", quiz.getQuestion());
                        activity.startActivityForResult(intent, 10);
                    }
                }
            });
            // Rows are numbered from 1, so position 0 shows "1".
            holder.numberText.setText(String.valueOf((position + 1)));
            // A view value of "1" gives the number the oval_background_true circle, and any other
            // value gives the plain oval. Both branches set it because holders are recycled.
            if (quiz.getView().equals("1")) {
                holder.numberText.setBackground(activity.getResources().getDrawable(R.drawable.oval_background_true));
            } else {
                holder.numberText.setBackground(activity.getResources().getDrawable(R.drawable.oval_background));
            }
            holder.titleText.setText(quiz.getQuestion());
            // The question also goes into phonetic03Text, which only idiom rows make visible.
            holder.phonetic03Text.setText(quiz.getQuestion());
            holder.idiomText.setText("Today's Idiom:");
            // picUrl is the first slash-separated part of the media record's image path and feeds
            // only the log line below. fileName, the exam's file name, picks the sound folder for
            // both audio buttons.
            String picUrl = partDb.getMedia(quizzes.get(position).getId()).getImage().split("/")[0];
            String fileName = partDb.getExamsById(quizzes.get(position).getLesson_id()).getFileName();
            UtilsApplication.logToast(AppUtils.Base_Path(activity) + fileName + "/Images/" + picUrl);
            // The picture comes from Base_Path plus the quiz's file name plus "/Images", named by
            // the quiz's simage with ".jpg" added. If the file is missing or unreadable,
            // decodeFile returns null and the image view is cleared.
            File imgFile = new File(AppUtils.Base_Path(activity) + quiz.getFileNam() + "/Images", quiz.getSimage() + ".jpg");
            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.toString());
            holder.lessonImage.setImageBitmap(bitmap);
            // Pressing British swaps its icon to the _02 look and resets the American icon, and
            // the completion callback then restores the British icon; the American button below
            // mirrors this. The sound name comes from mediaList at the same position, under
            // Base_Path plus the exam file name plus "/Sounds".
            holder.britishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audioPlayer != null) {
                        holder.britishButton.setImageResource(R.mipmap.btn_british_02);
                        holder.americanButton.setImageResource(R.mipmap.btn_american);
                        audioPlayer.play(AppUtils.Base_Path(activity) + fileName + "/Sounds", mediaList.get(position).getWordaudioBritish(),
                                new PlayDecAudio.AfterComplite() {
                                    @Override
                                    public void WhenComplite() {
                                        holder.britishButton.setImageResource(R.mipmap.btn_british);
                                    }
                                });
                    }
                }
            });
            holder.americanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audioPlayer != null) {
                        holder.britishButton.setImageDrawable(activity.getResources().getDrawable(R.mipmap.btn_british));
                        holder.americanButton.setImageDrawable(activity.getResources().getDrawable(R.mipmap.btn_american_02));
                        audioPlayer.play(AppUtils.Base_Path(activity) + fileName + "/Sounds", mediaList.get(position).getWordaudioAmerican(),
                                new PlayDecAudio.AfterComplite() {
                                    @Override
                                    public void WhenComplite() {
                                        holder.americanButton.setImageDrawable(activity.getResources().getDrawable(R.mipmap.btn_american));
                                    }
                                });
                    }
                }
            });
            // Idiom rows hide the word title and phonetic and show the idiom label and text
            // instead. Word rows set the layout's look back, as the holder may have shown an idiom.
            if (quiz.getIsIdioms().equals("1")) {
                holder.titleText.setVisibility(View.INVISIBLE);
                holder.phoneticText.setVisibility(View.INVISIBLE);
                holder.idiomText.setVisibility(View.VISIBLE);
                holder.phonetic03Text.setVisibility(View.VISIBLE);
                holder.rootItem.setBackgroundColor(activity.getResources().getColor(R.color.c_backgroundIdiomsColor));
            } else {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.phoneticText.setVisibility(View.VISIBLE);
                holder.idiomText.setVisibility(View.INVISIBLE);
                holder.phonetic03Text.setVisibility(View.INVISIBLE);
                holder.rootItem.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
        }

    }

    @NonNull
    @Override
    public HOLDER_ExampleList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is not used. Every row, word or trailing, inflates item_words, and
        // onBindViewHolder picks which root to show.
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.item_words, parent, false);
        UtilsApplication.logAdapter();
        return new HOLDER_ExampleList(v);
    }

    /**
     * Holds the item_words views, found once per holder so binding does not search the tree again.
     * rootItem holds the word row and rootItem02 the trailing reading row.
     */
    public class HOLDER_ExampleList extends RecyclerView.ViewHolder {
        ImageView britishButton, americanButton, lessonImage;
        TextView titleText, phoneticText, numberText, subjectText, idiomText, phonetic03Text;
        RelativeLayout rootItem, rootItem02;

        public HOLDER_ExampleList(View itemView) {
            super(itemView);

            britishButton = itemView.findViewById(R.id.btnPlayAudioBritish);
            americanButton = itemView.findViewById(R.id.btnPlayAudioAmerican);
            ImageView reading = itemView.findViewById(R.id.btnShowLesson);
            reading = itemView.findViewById(R.id.btnShowLesson);
            titleText = itemView.findViewById(R.id.txtTitle);
            idiomText = itemView.findViewById(R.id.txtTitle03);
            lessonImage = itemView.findViewById(R.id.imgLesson);
            ImageView checkButton = itemView.findViewById(R.id.imgTik);
            phoneticText = itemView.findViewById(R.id.txtPhonetic);
            phonetic03Text = itemView.findViewById(R.id.txtPhonetic03);
            numberText = itemView.findViewById(R.id.txtNumber);
            rootItem = itemView.findViewById(R.id.rootItem);
            rootItem02 = itemView.findViewById(R.id.rootItem02);
            subjectText = itemView.findViewById(R.id.txtTitle02);
        }
    }


}
