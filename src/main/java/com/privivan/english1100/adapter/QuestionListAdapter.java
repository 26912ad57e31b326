/*
 * Shows question-and-answer pairs as rows that expand on tap to reveal the answer. Each bind sets
 * both texts and their fonts, then resets the row to its collapsed look. The row's click listener
 * switches between expanded and collapsed by checking the answer view's visibility. Every toggle
 * also records the open position, or -1 when the row closes, through UtilsApplication under the
 * key posVisibility.
 */
package com.privivan.english1100.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.models.questionModels.DataQuestion;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.UtilsApplication;

import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.HOLDER> {

    private final Activity activity;
    private final List<DataQuestion> questions;

    public QuestionListAdapter(Activity activity, List<DataQuestion> questions) {
        this.activity = activity;
        this.questions = questions;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HOLDER holder, int position) {

        holder.questionView.setText(questions.get(position).getTitle());
        holder.answerView.setText(questions.get(position).getAnswer());

        // Fonts are applied on every bind, not once per holder, alongside the text.
        LocalizedStrings.setFonts(activity, holder.questionView);
        LocalizedStrings.setFonts(activity, holder.answerView);

        // Each row binds closed, as a recycled holder may still show another question open.
        holder.answerView.setVisibility(View.GONE);
        holder.arrowImage.setRotation(0);
        holder.questionView.setTextColor(activity.getResources().getColor(R.color.black));
        holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.white));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the view itself, so no per-question flag is kept, and a
                // rebound row starts collapsed again.
                if (holder.answerView.getVisibility() == View.GONE) {
                    // Stores the position captured at bind time, so opening another row overwrites
                    // it, and collapsing writes -1.
                    UtilsApplication.setInt(activity, "posVisibility", position);
                    holder.answerView.setVisibility(View.VISIBLE);
                    // The animated turn to 180 flips the arrow; the reset during bind uses
                    // setRotation(0) with no animation.
                    holder.arrowImage.animate().rotation(180).start();
                    holder.questionView.setTextColor(activity.getResources().getColor(R.color.thumb_active));
                    holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.liteBlue));
                } else {
                    UtilsApplication.setInt(activity, "posVisibility", -1);
                    holder.answerView.setVisibility(View.GONE);
                    holder.arrowImage.animate().rotation(0).start();

                    holder.questionView.setTextColor(activity.getResources().getColor(R.color.black));
                    holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.white));
                }
            }
        });


    }

    @NonNull
    @Override
    public HOLDER onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_list_question, parent, false);
        return new HOLDER(itemView);
    }

    public class HOLDER extends RecyclerView.ViewHolder {
        TextView questionView, answerView;
        ImageView arrowImage;

        public HOLDER(@NonNull View itemView) {
            super(itemView);

            questionView = itemView.findViewById(R.id.txtQuestion);
            answerView = itemView.findViewById(R.id.txtAnswer);
            arrowImage = itemView.findViewById(R.id.imgDown);
        }
    }
}
