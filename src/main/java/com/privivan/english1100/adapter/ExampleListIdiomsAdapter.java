/*
 * Lists one exam's idioms in a RecyclerView as numbered "Day" rows, one row per quiz with no extra
 * row. Each bind fills the row from its quiz, loads its picture from a .jpg on disk, and wires
 * British and American buttons that play the quiz's own media sounds through one shared
 * PlayDecAudio. A row tap opens IdiomsDetailActivity for a result with request code 10. It passes
 * the exam id and type given to the constructor, along with the row position and the idiom text.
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
import com.privivan.english1100.activity.IdiomsDetailActivity;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.encryption.PlayDecAudio;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.AppUtils;

import java.io.File;
import java.util.List;

public class ExampleListIdiomsAdapter extends RecyclerView.Adapter<ExampleListIdiomsAdapter.HOLDER_ExampleList> {
    final Activity activity;
    final List<QuizzesModels> quizzes;
    Db_Part partDb;
    PlayDecAudio audioPlayer;
    /**
     * Sent with every row tap, so all rows open the detail screen for this one exam id rather than
     * for each quiz's lesson id.
     */
    private int examId;
    private int examType;

    public ExampleListIdiomsAdapter(Activity activity, List<QuizzesModels> quizzes, int examType, int examId) {
        this.activity = activity;
        this.quizzes = quizzes;
        this.partDb = new Db_Part(this.activity);
        new Db_Advance(this.activity);
        this.audioPlayer = new PlayDecAudio(this.activity);
        this.examType = examType;
        this.examId = examId;
        UtilsApplication.logAdapter();
    }

    @Override
    public int getItemCount() {
        // Exactly one row per quiz; a null list gives zero rows.
        return quizzes != null ? quizzes.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull HOLDER_ExampleList holder, int position) {
        final QuizzesModels quiz = quizzes.get(position);
        // "0" marks a missing phonetic, which clears the view.
        if (!quiz.getPhonetic().equals("0")) {

            holder.phoneticText.setText(quiz.getPhonetic());
        } else {
            holder.phoneticText.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, IdiomsDetailActivity.class);
                intent.putExtra("put_examid", examId);
                // position is the row's index when it was bound, and it goes to the detail screen
                // as put_position.
                intent.putExtra("put_position", position);
                intent.putExtra("put_examstitle", quiz.getQuestion());
                intent.putExtra("put_type", examType);
                activity.startActivityForResult(intent, 10);
            }
        });
        holder.numberText.setText(String.valueOf(position + 1));
        // A view value of "1" picks the oval_background_true circle and anything else the plain
        // oval. Both branches set it because holders are recycled.
        if (quiz.getView().equals("1")) {
            holder.numberText.setBackground(activity.getResources().getDrawable(R.drawable.oval_background_true));
        } else {
            holder.numberText.setBackground(activity.getResources().getDrawable(R.drawable.oval_background));
        }
        // The question fills both the title view and the txtTitle03 view of item_words3.
        holder.titleText.setText(quiz.getQuestion());
        holder.idiomText.setText(quiz.getQuestion());
        // The number and the day label both count from 1: position 0 shows "1" and "Day 1".
        holder.subtitleText.setText("Day " + (position + 1));
        // picUrl, the first slash-separated part of the media image path, is only logged. The
        // picture shown comes from the quiz's file name and simage, and the sound folder from the
        // exam's file name.
        String picUrl = partDb.getMedia(quizzes.get(position).getId()).getImage().split("/")[0];
        String fileName = partDb.getExamsById(quizzes.get(position).getLesson_id()).getFileName();
        UtilsApplication.logToast(AppUtils.Base_Path(activity) + fileName + "/Images/" + picUrl);
        File imgFile = new File(AppUtils.Base_Path(activity) + quiz.getFileNam() + "/Images", quiz.getSimage() + ".jpg");
        // decodeFile returns null for a missing or unreadable file, which leaves the image view
        // empty.
        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.toString());
        holder.lessonImage.setImageBitmap(bitmap);
        // The sound names come from the quiz's own media object, not from a list loaded by the
        // adapter. Pressing one button shows it in its _02 look and resets the other, and the
        // completion callback then puts the pressed icon back.
        holder.britishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioPlayer != null) {
                    holder.britishButton.setImageDrawable(activity.getResources().getDrawable(R.mipmap.btn_british_02));
                    holder.americanButton.setImageDrawable(activity.getResources().getDrawable(R.mipmap.btn_american));
                    audioPlayer.play(AppUtils.Base_Path(activity) + fileName + "/Sounds", quizzes.get(position).getMedias().getWordaudioBritish(),
                            new PlayDecAudio.AfterComplite() {
                                @Override
                                public void WhenComplite() {
                                    holder.britishButton.setImageDrawable(activity.getResources().getDrawable(R.mipmap.btn_british));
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
                    audioPlayer.play(AppUtils.Base_Path(activity) + fileName + "/Sounds", quizzes.get(position).getMedias().getWordaudioAmerican(),
                            new PlayDecAudio.AfterComplite() {
                                @Override
                                public void WhenComplite() {
                                    holder.americanButton.setImageDrawable(activity.getResources().getDrawable(R.mipmap.btn_american));
                                }
                            });
                }
            }
        });
        // Only an isIdioms value of "1" sets the idiom background colour on the row root.
        if (quiz.getIsIdioms().equals("1")) {

            holder.rootItem.setBackgroundColor(activity.getResources().getColor(R.color.c_backgroundIdiomsColor));
        }
    }

    @NonNull
    @Override
    public HOLDER_ExampleList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, and every row uses item_words3.
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.item_words3, parent, false);
        return new HOLDER_ExampleList(v);
    }

    /**
     * Holds the item_words3 views, found once per holder so each bind reuses them.
     */
    public class HOLDER_ExampleList extends RecyclerView.ViewHolder {
        ImageView britishButton, americanButton, lessonImage;
        TextView titleText, phoneticText, numberText, subtitleText, idiomText;
        RelativeLayout rootItem;

        public HOLDER_ExampleList(View itemView) {
            super(itemView);
            britishButton = itemView.findViewById(R.id.btnPlayAudioBritish);
            americanButton = itemView.findViewById(R.id.btnPlayAudioAmerican);
            ImageView reading = itemView.findViewById(R.id.btnShowLesson);
            titleText = itemView.findViewById(R.id.txtTitle);
            lessonImage = itemView.findViewById(R.id.imgLesson);
            phoneticText = itemView.findViewById(R.id.txtPhonetic);
            subtitleText = itemView.findViewById(R.id.txtTitle01);
            idiomText = itemView.findViewById(R.id.txtTitle03);
            numberText = itemView.findViewById(R.id.txtNumber);
            rootItem = itemView.findViewById(R.id.rootItem);
        }
    }
}
