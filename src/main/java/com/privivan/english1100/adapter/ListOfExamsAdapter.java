/*
 * Lists quiz entries, titling each row with the entry's question text and building answer choices
 * from other questions stored for the same lesson. onBindViewHolder parses the bound entry's
 * lesson id, fetches that lesson's type-0 quizzes from Db_Part, and draws random distinct texts to
 * join the answer. settextColor is a separate helper that shows a window of words around a search
 * term, with the match in red. The database helper is created once in the constructor and shared
 * by every bind.
 */
package com.privivan.english1100.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ListOfExamsAdapter extends RecyclerView.Adapter<ListOfExamsAdapter.HOLDER_ListOfExams> {


    /**
     * Rebuilt on each bind from the bound row's lesson, so it reflects only the most recently
     * bound row.
     */
    List<String> questionTexts;
    private final Context context;
    private List<QuizzesModels> quizzes;
    private Db_Part partDatabase;
    private List<QuizzesModels> examQuizzes;

    public ListOfExamsAdapter(Context context, List<QuizzesModels> quizzes) {
        this.context = context;
        this.quizzes = quizzes;
        partDatabase = new Db_Part(this.context);
        new Db_Advance(this.context);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        if (quizzes != null) {
            return quizzes.size();
        } else return 0;
    }


    /**
     * Takes the first word containing search, never the final word, and shows up to ten words
     * before it and up to nine after it, stopping before the final word. For example, with 30
     * words and a match at index 15, words 5 to 14 come before and 16 to 24 after. With no match,
     * tempIndex stays 0 and the window starts at the first word.
     */
    public void settextColor(TextView pText, String pFullText, String search) {
        // Html.fromHtml strips the tags first, so the split runs over plain text separated by
        // single spaces.
        String[] arrWord = String.valueOf(Html.fromHtml(pFullText)).split(" ");

        int tempIndex = 0;
        for (int i = 0; i < arrWord.length - 1; i++) {
            String sTemp = arrWord[i];
            if (sTemp.contains(search)) {
                tempIndex = i;
                break;
            }
        }
        String start = "";
        String end = "";
        String mid = "";

        for (int i = Math.max(0, tempIndex - 10); i < tempIndex; i++) {
            start += arrWord[i] + " ";
        }
        mid += arrWord[tempIndex];
        for (int i = tempIndex + 1; i < Math.min(arrWord.length - 1, tempIndex + 10); i++) {
            end += arrWord[i] + " ";
        }

        // SPANNABLE keeps the red font span from the HTML as styled text.
        pText.setText(Html.fromHtml(start + "<font color='red'>" + mid + "</font> " + end), TextView.BufferType.SPANNABLE);

    }

    @Override
    public void onBindViewHolder(HOLDER_ListOfExams holder, int position) {
        QuizzesModels quizzesModel = quizzes.get(position);
        // Integer.valueOf throws NumberFormatException if the lesson id is not numeric.
        examQuizzes = partDatabase.getAllQuizzByExamIdAndType(Integer.valueOf(quizzesModel.getLesson_id()), 0);

        // A second fetch with the same lesson and type. Its question texts set the index bound n
        // and the distinct set used below.
        List<QuizzesModels> examQuizzesForAdapter = partDatabase.getAllQuizzByExamIdAndType(Integer.valueOf(quizzesModel.getLesson_id()), 0);
        questionTexts = new ArrayList<>();

        for (int i = 0; i < examQuizzesForAdapter.size(); i++) {
            questionTexts.add(examQuizzesForAdapter.get(i).getQuestion());
        }

        holder.examTitle.setText(quizzesModel.getQuestion());

        List<String> choices = new ArrayList<>();
        choices.add(quizzesModel.getAnswer());
        int d = 0;
        // n is the last valid index. For an empty lesson it is -1, and the loop's target is then
        // one, so the loop does not run.
        int n = questionTexts.size() - 1;
        // Ends after three distinct texts other than the answer are found, or after all of them
        // when the lesson has fewer.
        Set<String> otherTexts = new HashSet<>(questionTexts);
        otherTexts.remove(quizzesModel.getAnswer());
        while (choices.size() < Math.min(4, otherTexts.size() + 1)) {
            Random rand = new Random();
            // With d at 0 this draws 0 to n inclusive; for example, six questions give n = 5, and
            // nextInt(6) returns 0 to 5.
            int result = rand.nextInt(n + d + 1) + d;
            String randomQuestion = examQuizzes.get(result).getQuestion();

            // Texts already chosen are skipped, so repeated questions never add the same choice
            // twice. A pick equal to the answer shows a toast and adds nothing.
            if (!choices.contains(randomQuestion)) {

                if (randomQuestion.equals(quizzesModel.getAnswer())) {

                    Toast.makeText(context, "جواب صحیح است", Toast.LENGTH_SHORT).show();

                } else {

                    choices.add(randomQuestion);

                }
            }
        }

        holder.answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public HOLDER_ListOfExams onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exams, parent, false);

        return new HOLDER_ListOfExams(view);
    }

    public class HOLDER_ListOfExams extends RecyclerView.ViewHolder {
        TextView examTitle;
        Button answerButton;

        public HOLDER_ListOfExams(View itemView) {
            super(itemView);
            examTitle = itemView.findViewById(R.id.txtExam);
            answerButton = itemView.findViewById(R.id.btnAnswer);
        }
    }
}
