/*
 * Shows a list of QuizzesModels as rows with an image and the question text, and passes taps back
 * to one registered listener. Each bind looks up the quiz's media record in Db_Part by quiz id,
 * builds an Images directory path from the app base path and the quiz's file name, and has Picasso
 * load the picture named by the media record. The listener has to be registered through
 * OnItemSelected before a row can be tapped.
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
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.MediaModels;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class WordDetailTitleListAdapter extends RecyclerView.Adapter<WordDetailTitleListAdapter.HOLDER> {
    private final Activity activity;
    Db_Part db;
    SetOnItemClickListener itemClickListener;
    /**
     * Overwritten on every bind, so it only holds the media of the row bound most recently.
     */
    MediaModels media;

    private final List<QuizzesModels> quizzes;

    public interface SetOnItemClickListener {
        void OnItemSelected(QuizzesModels quizzesModels, int position);
    }

    /**
     * Registers the tap listener and replaces any earlier one; the row click handler calls it
     * directly, so it must be set before the first tap.
     */
    public void OnItemSelected(SetOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public WordDetailTitleListAdapter(Activity activity, List<QuizzesModels> quizzes) {
        this.activity = activity;
        this.quizzes = quizzes;
        db = new Db_Part(activity);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, which gives zero rows.
        if (quizzes != null) return quizzes.size();
        return 0;
    }


    @Override
    public void onBindViewHolder(@NonNull HOLDER holder, int position) {


        QuizzesModels entity = quizzes.get(position);
        // One database lookup runs on every bind, including when a row scrolls back into view.
        media = db.getMedia(entity.getId());

        // The file name is appended straight onto the base path, with no separator inserted, and
        // "/Images" follows it.
        String path = AppUtils.Base_Path(activity) + entity.getFileNam() + "/Images";

        // Only the text before the first slash of the media image string is used as the file name,
        // so "cat.jpg/x" gives "cat.jpg"; a string with no slash is used whole.
        File file = new File(path, media.getImage().split("/")[0]);
        Picasso.with(activity).load(file).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands back the quiz and the position that were captured when this row was bound.
                itemClickListener.OnItemSelected(entity, position);

            }
        });

        holder.title.setText(entity.getQuestion());
    }

    @NonNull
    @Override
    public HOLDER onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_word_review, parent, false);
        return new HOLDER(view);
    }


    public class HOLDER extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public HOLDER(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imgWord);
            title = itemView.findViewById(R.id.txtWord);

        }
    }
}
