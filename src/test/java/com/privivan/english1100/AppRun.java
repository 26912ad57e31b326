/*
 * Drives the app under Robolectric from its launcher onward. server() starts one StubServer per
 * JVM and publishes its URL before any screen loads, and start(), follow() and open() turn each
 * started-activity intent into a live activity. tap(), dialogWith() and login() act as a user
 * would. Every wait pumps the main looper in a loop, because answers from background work are
 * delivered there: idleUntil() polls, while stepUntil() runs single tasks so a test can act
 * between them. visibleTexts() flattens a view tree into its shown strings for assertions, and
 * Detour reroutes chosen URLs to a local socket until it is closed.
 */
package com.privivan.english1100;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privivan.english1100.activity.LessonsActivity;
import com.privivan.english1100.activity.SplashActivity;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.utils.OnOneOffClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Runs the app the way a user starts it: SplashActivity against the stand-in server. */
public final class AppRun {
    /**
     * Shared by every test class in the JVM. It is created at most once, under the lock of the
     * synchronized server(), and nothing here ever stops it.
     */
    private static StubServer server;

    private AppRun() {
    }

    /** The one server of this JVM; the app reads "server.url" once, when its adapters load. */
    public static synchronized StubServer server() throws Exception {
        // The check runs under the class lock, so two tests asking together still share one
        // server, and server.url is written only on this first call.
        if (server == null) {
            server = StubServer.start();
            System.setProperty("server.url", server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        // The deadline is wall-clock time, not looper time. The body runs at least once, so even 0
        // millis gives the condition one check after an idle.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            // The pause lets background threads post their results before the next idle; the loop
            // still checks the clock after it, so it can overrun the deadline by up to about 20
            // ms.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /**
     * Starts the launcher and follows it to the screen it opens. The open rows of the last lesson
     * list are forgotten first, as its onDestroy (never run here) would do.
     */
    public static Activity start() throws Exception {
        server();
        // The list is a static field, so rows from an earlier test's lesson screen would otherwise
        // carry into this launch.
        LessonsActivity.listOfOpenLesson.clear();
        // setup() takes the splash to resumed. The screen it starts is not built here; follow()
        // takes that screen's intent from the application's started-activity queue.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return follow(10000);
    }

    /** Opens the activity that the app started last, waiting for it up to the given time. */
    public static Activity follow(long millis) throws Exception {
        Intent next = started(millis);
        // A missing intent fails the test at once instead of handing null to open().
        if (next == null) throw new AssertionError("no activity was started");
        return open(next);
    }

    /** The next activity intent the app starts within the time, or null. */
    public static Intent started(long millis) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the queue, so the first
        // non-null one is kept in the one-slot array the lambda can write to. null is returned if
        // the time runs out first.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /**
     * Taps a view a second after the last tap: the app's double-tap guard (OnOneOffClickListener)
     * drops taps within 800 ms and keeps its lock in a static field that outlives a test.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        OnOneOffClickListener.isViewClicked = false;
        view.performClick();
        // performClick runs the listener at once; this idle then runs whatever the listener
        // posted, such as showing a dialog or starting a screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        // The class is loaded from the component's name, so the intent must be explicit: with no
        // component, getComponent() returns null and this line throws NullPointerException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Building with the intent makes it the activity's getIntent(), so extras reach onCreate;
        // the idle after it runs work posted during setup.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The last shown dialog that holds this view, waiting for it up to 10 s. */
    public static Dialog dialogWith(int id) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        idleUntil(() -> {
            // Every shown dialog is scanned and the last one that is still showing and holds the
            // view is kept, so a newer dialog wins over an older one.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) found[0] = dialog;
            }
            return found[0] != null;
        }, 10000);
        if (found[0] == null) {
            // The failure names the resource entry, for example edtPhoneNumber, instead of its int
            // id.
            throw new AssertionError("no dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        }
        // Half a second of looper time runs before the dialog is returned, so tasks it posted with
        // short delays have run by the time the caller touches its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return found[0];
    }

    /** Signs a new Iranian user in by SMS from a view that opens the login dialog; returns the stored user. */
    public static DatumUser login(View entry, String phone) throws Exception {
        tap(entry);
        Dialog ask = dialogWith(R.id.edtPhoneNumber);
        ((EditText) ask.findViewById(R.id.edtPhoneNumber)).setText(phone);
        tap(ask.findViewById(R.id.button));
        // The code is fetched from the server by phone number, so the phone request must already
        // have reached it. The whole code goes into the pin view's first child.
        ViewGroup pin = dialogWith(R.id.pinview).findViewById(R.id.pinview);
        ((EditText) pin.getChildAt(0)).setText(server().lastCode(phone));
        Db_Others users = new Db_Others(RuntimeEnvironment.getApplication());
        // The stored user counts as signed in once getMKUT() returns an id above zero, polled for
        // up to 10 s on the same Db_Others.
        if (!idleUntil(() -> users.getMKUT().getId() > 0, 10000)) throw new AssertionError("no user was stored");
        return users.getMKUT();
    }

    /** Local midnight some days ago in milliseconds, as the app stores review dates. */
    public static String midnight(int daysAgo) {
        // The clock fields are zeroed before the day shift, so the result is always local
        // midnight. add() rolls across month and year ends; for example, with daysAgo 1 at 15:30
        // it gives yesterday at 00:00:00.000, as epoch millis in a string.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return String.valueOf(day.getTimeInMillis());
    }

    /**
     * The casts are unchecked, so the id must name a TextView under root; otherwise findViewById
     * gives null or a ClassCastException is thrown.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static List<String> visibleTexts(Activity screen) {
        return visibleTexts(screen.getWindow().getDecorView());
    }

    public static List<String> visibleTexts(Dialog dialog) {
        return visibleTexts(dialog.getWindow().getDecorView());
    }

    /** The texts a user sees on a screen, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE drops its whole subtree, since the user can't see its
        // children either. Only each view's own visibility flag is read.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are skipped. Buttons and EditTexts are TextViews too, so button labels
        // and typed text are collected as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The walk is depth-first in child index order, so a parent's text comes before its
            // children's.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /**
     * Runs the main looper's tasks one at a time until the condition holds, so that a test can act
     * between two of them (e.g. before a download has reported anything).
     */
    public static boolean stepUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            // When the queue is empty the loop sleeps so background threads can post; otherwise it
            // runs exactly one task and rechecks. A condition that is already true returns true
            // before any task runs.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return true;
    }

    /**
     * Until closed, the app's requests to URLs holding `part` go through a stand-in proxy that reads
     * each request, writes `answer` and hangs up; with a null answer nothing listens there, as on a
     * broken network. OkHttp (the web service) gives only the server's root URL, HttpURLConnection
     * the whole one.
     */
    public static final class Detour implements AutoCloseable {
        /**
         * The selector in force at construction is kept. Requests for other URLs, and every
         * request after close(), are handed to it.
         */
        private final ProxySelector old = ProxySelector.getDefault();
        /**
         * Port 0 lets the system pick a free loopback port. The socket is opened even for a null
         * answer so the Proxy can take its address; it is then closed, and connections there are
         * refused.
         */
        private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        /**
         * volatile, because select() runs on the app's network threads while close() runs on the
         * test thread.
         */
        private volatile boolean closed;
        /** The connections sent here so far. */
        public final AtomicInteger requests = new AtomicInteger();

        public Detour(String part, String answer) throws IOException {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, socket.getLocalSocketAddress());
            if (answer == null) {
                socket.close();
            } else {
                Thread thread = new Thread(() -> {
                    while (!socket.isClosed()) {
                        try (Socket client = socket.accept()) {
                            InputStream in = client.getInputStream();
                            StringBuilder head = new StringBuilder();
                            // The request is read one byte at a time until the blank line ending
                            // the headers, or until end of stream. Each byte becomes one char.
                            for (int c; head.indexOf("\r\n\r\n") < 0 && (c = in.read()) != -1; ) head.append((char) c);
                            Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
                            // A body of the stated Content-Length is read and dropped before
                            // answering; with no such header, no body is read. answer is written
                            // as raw bytes, so it must be a whole HTTP response. The
                            // try-with-resources then closes the connection.
                            if (length.find()) in.readNBytes(Integer.parseInt(length.group(1)));
                            client.getOutputStream().write(answer.getBytes(StandardCharsets.UTF_8));
                        } catch (IOException e) {
                            // closed, or the app hung up first
                        }
                    }
                }, "detour");
                // The thread is a daemon, so an unclosed Detour doesn't keep the JVM alive. Its
                // loop ends when close() shuts the socket and accept() throws.
                thread.setDaemon(true);
                thread.start();
            }
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    // Matching is a substring test on the whole URI string. Each matching select()
                    // call counts once, so a client that asks again for the same connection is
                    // counted again.
                    if (closed || !uri.toString().contains(part)) return old.select(uri);
                    requests.incrementAndGet();
                    return Collections.singletonList(proxy);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            });
        }

        @Override
        public void close() throws IOException {
            // closed is set before the old selector is restored, so a reference to this selector
            // taken earlier still falls back to old. Closing the socket also ends the accept loop.
            closed = true;
            ProxySelector.setDefault(old);
            socket.close();
        }
    }
}
