package com.privivan.english1100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.activity.ReadingActivity;
import com.privivan.english1100.utils.MyDictionaryDialog;
import com.privivan.library.GetWordTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** A tapped word of a GetWordTextView opens MyDictionaryDialog on it. */
@RunWith(RobolectricTestRunner.class)
public class WordPopupTest {

    @Test
    public void tappingAWordOfAReadingOpensTheDictionaryOnIt() throws Exception {
        Activity menu = AppRun.start();
        AppRun.tap(menu.findViewById(R.id.rootMainReading));
        Activity weeks = AppRun.follow(5000);
        AppRun.tap(((RecyclerView) weeks.findViewById(R.id.lessonList)).getChildAt(0));
        Activity days = AppRun.follow(30000);
        AppRun.tap(((RecyclerView) days.findViewById(R.id.lessonList)).getChildAt(0));
        Activity reading = AppRun.follow(5000);
        assertTrue(reading instanceof ReadingActivity);

        tapWord(reading.findViewById(R.id.txtSentens01), "invite");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("invite", ((EditText) popup.findViewById(R.id.edtSearch)).getText().toString());
        assertEquals(List.of("invite", "دعوت کردن"), AppRun.visibleTexts(popup.findViewById(R.id.recyClerView)));
    }

    @Test
    public void everyWordIsReportedUpToTheLastOneAndStylesStay() {
        GetWordTextView view = new GetWordTextView(RuntimeEnvironment.getApplication());
        List<String> tapped = new ArrayList<>();
        view.setText(Html.fromHtml("Read the <b>book</b>, then  write", Html.FROM_HTML_MODE_COMPACT));
        view.setOnWordClickListener(tapped::add);
        for (ClickableSpan word : wordsOf(view)) word.onClick(view);
        assertEquals(List.of("Read", "the", "book", "then", "write"), tapped);
        Spanned text = (Spanned) view.getText();
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals("book", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());

        tapped.clear();
        view.setText("\"Hi!\" she said.");
        for (ClickableSpan word : wordsOf(view)) word.onClick(view);
        assertEquals(List.of("Hi", "she", "said"), tapped);
    }

    private static List<ClickableSpan> wordsOf(GetWordTextView view) {
        Spanned text = (Spanned) view.getText();
        List<ClickableSpan> spans = new ArrayList<>(Arrays.asList(text.getSpans(0, text.length(), ClickableSpan.class)));
        spans.sort(Comparator.comparingInt(text::getSpanStart));
        return spans;
    }

    /** Taps the first occurrence of the word: runs the ClickableSpan under it, as LinkMovementMethod does. */
    private static void tapWord(GetWordTextView view, String word) {
        Spanned text = (Spanned) view.getText();
        int offset = text.toString().indexOf(word) + word.length() / 2;
        text.getSpans(offset, offset, ClickableSpan.class)[0].onClick(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEmptyWordOpensTheDictionaryToTypeInAndClosingItStopsItsSpeech() throws Exception {
        Activity menu = AppRun.start();
        new MyDictionaryDialog(menu, "");
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ((EditText) popup.findViewById(R.id.edtSearch)).setText("invite");
        assertTrue(AppRun.idleUntil(() -> AppRun.visibleTexts(popup.findViewById(R.id.recyClerView))
                .equals(List.of("invite", "دعوت کردن")), 2000));
        AppRun.tap(popup.findViewById(R.id.btnClear));
        assertFalse(popup.isShowing());
        assertTrue(shadowOf(speech).isShutdown());
    }
}
