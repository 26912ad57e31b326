package com.privivan.english1100;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privivan.english1100.activity.SplashActivity;
import com.privivan.english1100.utils.OnOneOffClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app the way a user starts it: SplashActivity against the stand-in server. */
public final class AppRun {
    private static StubServer server;

    private AppRun() {
    }

    /** The one server of this JVM; the app reads "server.url" once, when its adapters load. */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("server.url", server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Starts the launcher and follows it to the screen it opens. */
    public static Activity start() throws Exception {
        server();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return follow(10000);
    }

    /** Opens the activity that the app started last, waiting for it up to the given time. */
    public static Activity follow(long millis) throws Exception {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        if (next[0] == null) throw new AssertionError("no activity was started");
        return open(next[0]);
    }

    /**
     * Taps a view a second after the last tap: the app's double-tap guard (OnOneOffClickListener)
     * drops taps within 800 ms and keeps its lock in a static field that outlives a test.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        OnOneOffClickListener.isViewClicked = false;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts a user sees on a screen, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
