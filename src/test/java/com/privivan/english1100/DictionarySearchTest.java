/*
 * Checks the word search of DictionaryActivity. Each search types a query, idles the main looper,
 * and reads the listed rows back as shown text, a word followed by its meaning. The tests cover
 * reaching the screen from the menu, how a query's letters choose the direction, the empty state,
 * the clear button, what the speak buttons say, and that one TextToSpeech engine serves the screen
 * and its rows and is shut down with it.
 */
package com.privivan.english1100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.activity.DictionaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

/** The dictionary search of DictionaryActivity on the shipped new1100_dic.db. */
@RunWith(RobolectricTestRunner.class)
public class DictionarySearchTest {

    @Test
    public void menuTileOpensTheSearch() throws Exception {
        // Goes through the splash and the menu, so it needs AppRun's server; the other tests build
        // the screen directly.
        Activity menu = AppRun.start();
        AppRun.tap(menu.findViewById(R.id.rootMainDictionary));
        Activity dictionary = AppRun.follow(5000);
        assertTrue(dictionary instanceof DictionaryActivity);

        assertEquals(List.of("angry", "عصبانی"), search(dictionary, "ang"));
    }

    @Test
    public void lettersPickTheTableAndEmptyClearAndSpeakWork() {
        Activity dictionary = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        View emptyState = dictionary.findViewById(R.id.rootDetail);

        // Before any row is listed, the last TextToSpeech made is the screen's own.
        assertEquals(List.of(), search(dictionary, "qzx"));
        // No row matches, so the empty-state view shows, and the screen's own speak button says
        // the typed query.
        assertEquals(View.VISIBLE, emptyState.getVisibility());
        dictionary.findViewById(R.id.btnSpeak).performClick();
        assertEquals("qzx", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Lower-case Latin letters after the first one search English->Persian, others Persian->English.
        assertEquals(List.of("water", "آب"), search(dictionary, "Wat"));
        assertEquals(View.GONE, emptyState.getVisibility());
        // A Persian query lists each match as the Persian word followed by its English meaning,
        // and every entry starting with the query appears, in this order.
        assertEquals(List.of("آب", "water", "آب و هوا", "weather"), search(dictionary, "آب"));

        // A Persian row speaks its English meaning.
        ((RecyclerView) dictionary.findViewById(R.id.recyClerView)).getChildAt(1).findViewById(R.id.btnSpeak).performClick();
        // Row index 1 is the second match, so its button speaks that row's English meaning, not
        // the text in the search field.
        assertEquals("weather", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        search(dictionary, "ang");
        // The clear button empties the field and the adapter, and the empty state returns; the
        // idle runs the text-change handling it caused.
        dictionary.findViewById(R.id.btnClear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) dictionary.findViewById(R.id.edtSearch)).getText().toString());
        assertEquals(0, ((RecyclerView) dictionary.findViewById(R.id.recyClerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, emptyState.getVisibility());
    }

    /** Types the query and returns the texts of the listed rows. */
    static List<String> search(Activity dictionary, String query) {
        ((EditText) dictionary.findViewById(R.id.edtSearch)).setText(query);
        // The idle runs the handling that setText queued, so rows are bound before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Texts are collected across all visible row children, so each row adds its word and then
        // its meaning.
        return AppRun.visibleTexts(dictionary.findViewById(R.id.recyClerView));
    }

    @Test
    public void closingTheScreenShutsItsSpeechEngineDown() {
        ActivityController<DictionaryActivity> screen = Robolectric.buildActivity(DictionaryActivity.class).setup();
        // This is taken right after setup, before any row is bound, so it is the screen's own
        // engine.
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Takes the screen all the way to destroyed; one of these steps must shut the engine down.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(speech).isShutdown());
    }

    @Test
    public void listedRowsShareOneSpeechEngine() {
        Activity dictionary = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        search(dictionary, "آب");
        RecyclerView list = dictionary.findViewById(R.id.recyClerView);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Rebinding every row must not build another engine, so the last instance made must still
        // be the one taken before.
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Row 0 speaks through that same engine, giving its English meaning.
        list.getChildAt(0).findViewById(R.id.btnSpeak).performClick();
        assertEquals("water", shadowOf(engine).getLastSpokenText());
    }
}
