package com.privivan.library;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose every word, as WordSegmenter splits it, is tappable. The spans of the text
 * given to setText (such as those of Html.fromHtml) are kept. The listener is read when a word is
 * tapped, so it may be set before or after the text.
 */
public class GetWordTextView extends AppCompatTextView {

    private OnWordClickListener onWordClickListener;

    public interface OnWordClickListener {
        void onClick(String word);
    }

    public GetWordTextView(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public GetWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public GetWordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnWordClickListener(OnWordClickListener onWordClickListener) {
        this.onWordClickListener = onWordClickListener;
    }

    /**
     * Also runs from the TextView constructor for the text of the layout, before this class's
     * fields are set; it uses none of them.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            text = "";
        }
        // SpannableString copies the spans of a Spanned text, so HTML styling stays.
        SpannableString spannable = new SpannableString(text);
        for (WordInfo wordInfo : WordSegmenter.segment(text.toString())) {
            final String word = text.subSequence(wordInfo.getStart(), wordInfo.getEnd()).toString().trim();
            if (word.length() == 0) {
                continue;
            }
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onWordClickListener != null) {
                        onWordClickListener.onClick(word);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Words keep the text's own color and carry no underline.
                }
            }, wordInfo.getStart(), wordInfo.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
