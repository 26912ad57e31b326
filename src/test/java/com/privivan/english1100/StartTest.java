/*
 * Covers start-up: the splash screen's version label and dictionary seed, the update notice driven
 * by fields of topic 13 on the StubServer, the intro slides opened from the menu's help row, a
 * direct update download, and failure reporting by the copy helpers. withText finds a visible view
 * by its exact text, and notice waits for a dialog to show. Tests that change topic fields put
 * them back in finally blocks, so later requests see the topic unchanged.
 */
package com.privivan.english1100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privivan.english1100.activity.Main2Activity;
import com.privivan.english1100.activity.SplashActivity;
import com.privivan.english1100.database.Db_Dic;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.MyCopyFileManager;
import com.privivan.english1100.utils.MyCopyFileManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;

/** Start, update notice, intro slides. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {


    /** The first visible view showing exactly this text. */
    private static View withText(View view, String text) {
        // The search is depth-first and checks a view before its children. Visibility is tested
        // only on the matching view, so children of a hidden group are still searched.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Callers call performClick on the result directly, so a missing text fails with a
        // NullPointerException.
        return null;
    }

    private static Dialog notice() throws InterruptedException {
        // Waits up to 5000 for a showing dialog. The wait's result is not checked, so on timeout
        // the latest dialog is returned anyway, even if it is null or hidden.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void splashShowsTheVersionSeedsTheDictionaryAndOpensTheMenu() throws Exception {
        StubServer server = AppRun.server();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version 2.0", ((TextView) splash.findViewById(R.id.versionName)).getText().toString());
        // The category is read right after setup, so the dictionary must be seeded while the
        // splash screen starts.
        assertEquals("دسته بندی 1", new Db_Dic(splash).getAllCategory().get(0).getTitle());
        Activity menu = AppRun.follow(10000);
        assertTrue(menu instanceof Main2Activity);
        assertTrue(AppRun.visibleTexts(menu.getWindow().getDecorView()).containsAll(
                Arrays.asList("Words", "Smart review", "Reading", "Writing", "Idioms", "Exams", "Dictionary", "Favorites")));
        // The server records every request, and the app must have fetched page 0 of topic 13 with
        // a count of 20.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/api/v1/topics/13/page/0/count/20")));
    }

    @Test
    public void anUpdateNoticeAboveCode19IsShownAndCanBeForced() throws Exception {
        StubServer server = AppRun.server();
        // Field 2 set to "20", above 19, makes the notice appear. With field 1 at "1" the test
        // leaves through the exit button, and with "0" it uses the later button.
        server.setTopicField(13, 2, "20");
        server.setTopicField(13, 1, "1");
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Dialog notice = notice();
            View root = notice.getWindow().getDecorView();
            assertTrue(AppRun.visibleTexts(root).contains("نسخه جدید برنامه منتشر شد. برای استفاده از امکانات تازه، برنامه را به روز کنید."));
            withText(root, "آپدیت").performClick();
            // The update button opens the store page without closing the notice, so the exit
            // button can still be clicked afterwards.
            Intent store = shadowOf(splash.getApplication()).getNextStartedActivity();
            assertEquals("https://play.google.com/store/apps/details?id=com.privivan.english1100", store.getDataString());
            withText(root, "خروج از برنامه").performClick();
            assertTrue(splash.isFinishing());
            // The store intent was already taken off the queue, so null here means exiting started
            // no further activity.
            assertNull(shadowOf(splash.getApplication()).getNextStartedActivity());

            server.setTopicField(13, 1, "0");
            // A second splash with field 1 at "0" checks the path where the user chooses to
            // continue.
            Robolectric.buildActivity(SplashActivity.class).setup();
            withText(notice().getWindow().getDecorView(), "بعداً").performClick();
            assertTrue(AppRun.follow(1000) instanceof Main2Activity);
        } finally {
            // Field 2 goes back to "19" and field 1 to "0" whether or not the assertions passed.
            server.setTopicField(13, 2, "19");
            server.setTopicField(13, 1, "0");
        }
    }

    @Test
    public void helpShowsSixIntroSlidesAndDoneClosesThem() throws Exception {
        Activity menu = AppRun.start();
        AppRun.tap(menu.findViewById(R.id.rootItemHelp));
        Activity intro = AppRun.follow(1000);
        View root = intro.getWindow().getDecorView();
        assertTrue(AppRun.visibleTexts(root).contains(LocalizedStrings.getIntro01(intro)));
        // Five Next clicks move from slide 1 to slide 6.
        for (int i = 0; i < 5; i++) withText(root, "Next").performClick();
        // The looper is idled so the page change finishes before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppRun.visibleTexts(root).contains(LocalizedStrings.getIntro06(intro)));
        withText(root, "Done").performClick();
        assertTrue(intro.isFinishing());
        // Done only finishes the intro and starts no other activity.
        assertNull(shadowOf(intro.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aDirectUpdateLinkDownloadsIntoTheAppsFolder() throws Exception {
        StubServer server = AppRun.server();
        server.setTopicField(13, 2, "20");
        // Field 0 now holds a file URL on the server instead of the store link, so the update
        // button downloads the file rather than opening the store.
        server.setTopicField(13, 0, server.url() + "files/videos/week1/Videos/brave1.mp4");
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The permissions are granted before tapping, so the download is not held up by a
            // permission request.
            shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
            withText(notice().getWindow().getDecorView(), "آپدیت").performClick();
            // txtOk confirms the download dialog that the update button opens.
            ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
            // The download is saved in the files directory under the URL's last path segment.
            File update = new File(splash.getFilesDir(), "brave1.mp4");
            // Polls for up to 20000 because the download runs off the main thread.
            assertTrue(AppRun.idleUntil(update::isFile, 20000));
        } finally {
            server.setTopicField(13, 2, "19");
            // Restores the store link in field 0.
            server.setTopicField(13, 0, "https://play.google.com/store/apps/details?id=com.privivan.english1100");
        }
    }

    @Test
    public void aCopyOfOldLessonsThatMissesAFileReportsFailure() throws Exception {
        Activity menu = AppRun.start();
        // Builds Podcasts/week1 in the cache with one readable file and one link whose target does
        // not exist.
        File old = new File(menu.getCacheDir(), "Podcasts/week1");
        assertTrue(old.mkdirs());
        Files.write(new File(old, "brave.jpg").toPath(), new byte[]{1, 2, 3});
        // A file that cannot be read: a link to a file that is gone.
        File lost = new File(old, "brave_br.mp3");
        Files.createSymbolicLink(lost.toPath(), new File(old, "gone.mp3").toPath());
        // The source is the Podcasts folder, ending in a slash.
        String from = old.getParent() + "/";
        // A null entry means that copy's callback has not run yet.
        Boolean[] copied = new Boolean[3];
        // From the paths checked below, MyCopyFileManager2 puts week1 under copy2, while
        // MyCopyFileManager copies the whole Podcasts folder into copy1. The third copy uses the
        // broken link itself as its source.
        new MyCopyFileManager2(menu, from, menu.getCacheDir().getPath() + "/", "copy2", ok -> copied[0] = ok);
        new MyCopyFileManager(menu, from, menu.getCacheDir().getPath() + "/copy1", ok -> copied[1] = ok);
        new MyCopyFileManager2(menu, lost.getPath(), menu.getCacheDir().getPath() + "/", "copy3", ok -> copied[2] = ok);
        assertTrue(AppRun.idleUntil(() -> copied[0] != null && copied[1] != null && copied[2] != null, 5000));
        // All three report failure: the first two because of the unreadable link, and the third
        // because its only source cannot be read.
        assertEquals(Arrays.asList(false, false, false), Arrays.asList(copied));
        // The files that could be read are still copied.
        assertTrue(new File(menu.getCacheDir(), "copy2/week1/brave.jpg").isFile());
        assertTrue(new File(menu.getCacheDir(), "copy1/Podcasts/week1/brave.jpg").isFile());
    }
}
