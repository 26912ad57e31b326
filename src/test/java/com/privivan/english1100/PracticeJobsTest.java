/*
 * Robolectric tests that drive the app's practice screens end to end against a local stub server:
 * dictation, the ten-question exams, week idioms, the word video player and its downloaders,
 * deleting a week's videos, and the menu dots that mark due reviews. Most tests start at the menu
 * through AppRun, tap their way into a section, week and day, and follow each started activity.
 * They then check both what the screen shows and what was written to the Db_Advance and Db_Part
 * databases. The private helpers at the bottom fill in dictation pages and pick exam answers.
 * Several tests swap the default time zone and restore it in a finally block, because other tests
 * read the clock in local time.
 */
package com.privivan.english1100;

import static com.privivan.english1100.AppRun.midnight;
import static com.privivan.english1100.AppRun.text;
import static com.privivan.english1100.AppRun.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.privivan.english1100.activity.DictationReaderActivity;
import com.privivan.english1100.activity.IdiomsDetailActivity;
import com.privivan.english1100.activity.ListOfExamsActivity;
import com.privivan.english1100.activity.NewVideoActivity;
import com.privivan.english1100.activity.RetryDictationActivity;
import com.privivan.english1100.adapter.ExampleListIdiomsAdapter;
import com.privivan.english1100.adapter.ListOfExamsAdapter;
import com.privivan.english1100.adapter.lessons.ChildLessonsWritingAdapter;
import com.privivan.english1100.adapter.lessons.LessonsWritingAdapter;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.FaraVideoDownloader;
import com.privivan.english1100.utils.MyVideoDownloadManager;
import com.privivan.english1100.utils.ChechLessonsIsReading;
import com.privivan.english1100.utils.CheckWeekLessonsPartColor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Dictation, exams, idioms, word video, deleting a week's videos, review-due dots. */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {
    /**
     * The placeholder an unanswered exam row and an answer dialog's question show in place of the
     * missing word; answer() substitutes an option for it to rebuild a sentence.
     */
    private static final String BLANK = "..........";
    /**
     * Lesson item id of Week 1's first day as the seeded data numbers it; Week 1 itself is lesson
     * 1, and DAY1 + 1 to DAY1 + 3 are its other days.
     */
    private static final int DAY1 = 5;

    /**
     * Runs before every test so that each MediaPlayer the app creates gets a default MediaInfo for
     * any source.
     */
    @Before
    public void playableMedia() {
        // Robolectric plays no media unless told what a source holds (the dictation applause).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    // ---- Dictation

    @Test
    public void dictationRecordsSpellingsStepDateAndRing() throws Exception {
        // Builds the menu, opens the Writing section and waits until Week 1's day rows have loaded
        // from the server.
        Activity lessons = openSection(R.id.rootMainWriting);
        Activity dictation = openDay(lessons);
        // "carefull" is the one misspelling, so item 2 is stored as unknown and the lessons list
        // later counts 5 of 6.
        spell(dictation, "brave", "carefull", "quiet", "borrow", "invite", "break the ice");
        Dialog result = ShadowDialog.getLatestDialog();
        RecyclerView words = result.findViewById(R.id.recyResult);
        assertEquals(6, words.getAdapter().getItemCount());
        // The adapter holds six rows but the visible texts are the first five, and the misspelt
        // row shows the correct spelling "careful".
        assertEquals(Arrays.asList("brave", "careful", "quiet", "borrow", "invite"), visibleTexts(words));
        // Exit (and Retry beside it) shows whole, text and padding, on the screen.
        TextView exit = result.findViewById(R.id.btnExit);
        int[] at = new int[2];
        exit.getLocationOnScreen(at);
        // Height must cover padding plus at least one text line, so a clipped button fails here.
        assertTrue(exit.getHeight() >= exit.getPaddingTop() + exit.getLineHeight() + exit.getPaddingBottom());
        assertTrue(at[1] + exit.getHeight() <= dictation.getResources().getDisplayMetrics().heightPixels);
        Db_Advance advance = new Db_Advance(dictation);
        // Spelling results are stored per word item as "1" or "0" strings, not booleans.
        assertEquals("1", advance.getAdvanceWordsByItemId(1).getKnowDictation());
        assertEquals("0", advance.getAdvanceWordsByItemId(2).getKnowDictation());
        assertEquals("1", advance.getAdvanceLessonByItemId(DAY1).getStepDictation());
        // Finishing all six pages sets the dictation step to 1 and stamps today's midnight as the
        // review date.
        assertEquals(midnight(0), advance.getAdvanceLessonByItemId(DAY1).getDateReviewDictation());

        AppRun.tap(result.findViewById(R.id.btnExit));
        assertTrue(AppRun.idleUntil(dictation::isFinishing, 5000));
        // The activity finishes with result code 10. The test then delivers that result to the
        // lessons screen by hand through receiveResult, which makes the list refresh.
        assertEquals(10, shadowOf(dictation).getResultCode());
        shadowOf(lessons).receiveResult(new Intent(lessons, DictationReaderActivity.class), 10, new Intent());
        List<String> list = visibleTexts(AppRun.follow(5000));
        // The progress count sits in the visible text just before the row's "Day 1" label.
        assertEquals("5/6", list.get(list.indexOf("Day 1") - 1));
    }

    @Test
    public void dictationRetryAndBackKeepTheStep() throws Exception {
        Activity dictation = openDay(openSection(R.id.rootMainWriting));
        spell(dictation, "brave", "carefull", "quiet", "borrow", "invite", "break the ice");
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRetry));
        assertTrue(AppRun.idleUntil(dictation::isFinishing, 5000));
        assertEquals(10, shadowOf(dictation).getResultCode());
        // Retry goes through RetryDictationActivity, which in turn starts a fresh dictation, hence
        // two follows.
        Activity retry = AppRun.follow(5000);
        assertTrue(retry instanceof RetryDictationActivity);
        Activity again = AppRun.follow(5000);
        assertEquals("1/6", text(page(again, 0), R.id.txtTitle));
        // A retry practises: the spelling counts, the step and date stay.
        Db_Advance advance = new Db_Advance(again);
        // A marker date of "7" shows afterwards whether the retry rewrote the review date.
        advance.updateDateReviewDictation(DAY1, "7");
        spell(again, "brave", "careful", "quiet", "borrow", "invite", "break the ice");
        assertEquals("1", advance.getAdvanceWordsByItemId(2).getKnowDictation());
        assertEquals("1", advance.getAdvanceLessonByItemId(DAY1).getStepDictation());
        assertEquals("7", advance.getAdvanceLessonByItemId(DAY1).getDateReviewDictation());

        // Leaving half way asks first; leaving stores the unheard words as not known, writes no step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DictationReaderActivity.class)
                .putExtra("put_examid", DAY1).putExtra("put_stepPluse", 1).putExtra("put_status", "1");
        Activity half = AppRun.open(intent);
        spellPage(half, 0, "brave");
        half.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Ok on the ask dialog means stay: the dialog closes and the dictation keeps running.
        AppRun.tap(ask.findViewById(R.id.btnOk));
        assertFalse(ask.isShowing() || half.isFinishing());
        half.onBackPressed();
        // Cancel is the button that leaves.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        assertTrue(AppRun.idleUntil(half::isFinishing, 5000));
        assertEquals(10, shadowOf(half).getResultCode());
        // Item 2 was spelled right in the retry above but was unheard this time, so leaving resets
        // it to "0".
        assertEquals("0", advance.getAdvanceWordsByItemId(2).getKnowDictation());
        assertEquals("1", advance.getAdvanceLessonByItemId(DAY1).getStepDictation());
    }

    // ---- Exams

    @Test
    public void examScoresShowsAnswersAndRetries() throws Exception {
        Activity lessons = openSection(R.id.rootMainExams);
        Activity exam = openDay(lessons);
        assertTrue(exam instanceof ListOfExamsActivity);
        List<String> rows = visibleTexts(exam);
        // A fresh exam shows all ten rows with the blank, none answered.
        assertEquals(10, rows.stream().filter(t -> t.contains(BLANK)).count());
        answer(exam, R.id.btnAnswer01, true);
        answer(exam, R.id.btnAnswer02, false);
        // An answered row shows its sentence with the chosen word in place of the blank.
        assertFalse(text(exam.getWindow().getDecorView(), R.id.txtExam01).contains(BLANK));

        AppRun.tap(exam.findViewById(R.id.btnResult));
        Dialog result = ShadowDialog.getLatestDialog();
        // One right out of ten gives "Percent : 10"; the eight untouched rows count as not
        // answered.
        assertTrue(visibleTexts(result).containsAll(Arrays.asList("Right Answers : 1", "Wrong Answers : 1", "Not Answered : 8", "Percent : 10")));
        AppRun.tap(result.findViewById(R.id.btnCorrectAnswer));
        assertFalse(result.isShowing());
        assertFalse(visibleTexts(exam).stream().anyMatch(t -> t.contains(BLANK)));
        // Once correct answers are shown, each row's status icon reflects its outcome: tick for
        // right, cross for wrong, yellow minus for unanswered.
        assertEquals(R.mipmap.tik, icon(exam, R.id.imgStatus01));
        assertEquals(R.mipmap.cancle256, icon(exam, R.id.imgStatus02));
        assertEquals(R.mipmap.minusyellow256, icon(exam, R.id.imgStatus03));
        // A sentence that ends with its word marks that word.
        Spanned quiet = null;
        for (int i = 1; i <= 10; i++) {
            // Row ids txtExam01 to txtExam10 are looked up by name; %02d pads 1 to "01".
            TextView row = exam.findViewById(exam.getResources().getIdentifier(String.format("txtExam%02d", i), "id", exam.getPackageName()));
            if (row.getText().toString().contains("be quiet")) quiet = (Spanned) row.getText();
        }
        // Only the first colour span is checked, and it must cover the sentence's final word with
        // its full stop.
        ForegroundColorSpan mark = quiet.getSpans(0, quiet.length(), ForegroundColorSpan.class)[0];
        assertEquals("quiet.", quiet.subSequence(quiet.getSpanStart(mark), quiet.getSpanEnd(mark)).toString().trim());

        exam.finish();
        // Resuming the lessons screen by hand makes it reread the stored score, which shows as
        // "1/10".
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(lessons);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> list = visibleTexts(lessons);
        assertEquals("1/10", list.get(list.indexOf("Day 1") - 1));

        Activity reopened = openDay(lessons);
        AppRun.tap(reopened.findViewById(R.id.btnResult));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRetry));
        // Retry closes the exam and starts a new ListOfExamsActivity, where all ten rows are blank
        // again.
        assertTrue(reopened.isFinishing());
        Activity fresh = AppRun.follow(5000);
        assertTrue(fresh instanceof ListOfExamsActivity);
        assertEquals(10, visibleTexts(fresh).stream().filter(t -> t.contains(BLANK)).count());
    }

    @Test
    public void examResultCountsAgainFromTheAnswersShown() throws Exception {
        Activity exam = openDay(openSection(R.id.rootMainExams));
        // The ten answer buttons in row order; each tap opens the answer dialog for that row.
        int[] buttons = {R.id.btnAnswer01, R.id.btnAnswer02, R.id.btnAnswer03, R.id.btnAnswer04, R.id.btnAnswer05,
                R.id.btnAnswer06, R.id.btnAnswer07, R.id.btnAnswer08, R.id.btnAnswer09, R.id.btnAnswer10};
        for (int button : buttons) answer(exam, button, true);
        AppRun.tap(exam.findViewById(R.id.btnResult));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(result).containsAll(Arrays.asList("Right Answers : 10", "Wrong Answers : 0", "Not Answered : 0", "Percent : 100")));
        Db_Part part = new Db_Part(exam);
        // The stored count of right answers for the day, read straight from Db_Part.
        assertEquals(10, part.getQuizz_KnowExams_ById(DAY1));
        result.dismiss();
        // Choosing again replaces the answer; the totals start again and the wrong half is unset.
        answer(exam, R.id.btnAnswer04, false);
        AppRun.tap(exam.findViewById(R.id.btnResult));
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog()).containsAll(Arrays.asList("Right Answers : 9", "Wrong Answers : 1", "Not Answered : 0", "Percent : 90")));
        assertEquals(9, part.getQuizz_KnowExams_ById(DAY1));
    }

    // ---- Idioms

    @Test
    public void idiomsOpenAWeekAndPageThroughIt() throws Exception {
        // Idioms stop at the week list: the first week row opens a separate screen rather than
        // expanding into days.
        Activity lessons = openSectionList(R.id.rootMainIdioms);
        AppRun.tap(((RecyclerView) lessons.findViewById(R.id.lessonList)).getChildAt(0));
        // Up to 20 seconds, since opening the week downloads its content from the stub server.
        Activity week = AppRun.follow(20000);
        assertTrue(visibleTexts(week).containsAll(Arrays.asList("Week 1 , Idioms", "break the ice", "piece of cake", "hit the books")));
        RecyclerView idioms = week.findViewById(R.id.lessonList);
        AppRun.tap(idioms.getChildAt(1));
        Activity detail = AppRun.follow(5000);
        assertTrue(detail instanceof IdiomsDetailActivity);
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // Tapping the second idiom row opens the pager on page index 1 of four.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(visibleTexts(detail).containsAll(Arrays.asList("piece of cake", "Something that is very easy to do.")));
        RecyclerView titles = detail.findViewById(R.id.recyTitle);
        // Scrolls first so that the holder for position 3 exists before it is tapped.
        titles.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.tap(titles.findViewHolderForAdapterPosition(3).itemView);
        assertEquals(3, pager.getCurrentItem());
        // The toast counts pages from 1, so index 3 of 4 reads "4/4".
        assertEquals("4/4", ShadowToast.getTextOfLatestToast());
    }

    // ---- Word video

    @Test
    public void videoDownloadsThenStopsAtDecryption() throws Exception {
        Activity words = openDay(openSection(R.id.rootMain1100Words));
        RecyclerView list = words.findViewById(R.id.lessonList);
        // The result is not asserted; the tap below fails anyway if no row has appeared.
        AppRun.idleUntil(() -> list.getChildCount() > 0, 5000);
        AppRun.tap(list.getChildAt(0));
        Activity word = AppRun.follow(5000);
        AppRun.tap(word.findViewById(R.id.btnVideo));
        Activity video = AppRun.follow(5000);
        assertTrue(video instanceof NewVideoActivity);
        // The first two visible texts are the counter, one of two videos, and the word.
        assertEquals(Arrays.asList("1/2", "brave"), visibleTexts(video).subList(0, 2));
        assertTrue(visibleTexts(video).contains("The brave girl jumped into the river to help her dog."));

        // Requests are counted from here so that only those caused by the play tap are examined.
        int before = AppRun.server().requests().size();
        Dialog shown = ShadowDialog.getLatestDialog();
        AppRun.tap(video.findViewById(R.id.videoPlayPause));
        // The download's progress dialog has come and gone, and then no request came for a second.
        assertTrue(idleUntilQuiet(() -> ShadowDialog.getLatestDialog() != shown && !ShadowDialog.getLatestDialog().isShowing(), 30000));
        List<String> asked = new ArrayList<>();
        for (Object r : AppRun.server().requests().subList(before, AppRun.server().requests().size())) asked.add(String.valueOf(r));
        // The first request after the tap fetches the link; the video GETs follow it.
        assertTrue(asked.get(0).startsWith("POST /api/v1/getroot_link"));
        // Fetched once (a connect and a read), not again and again while every copy fails.
        assertEquals(2, asked.stream().filter(r -> r.startsWith("GET /files/videos/week1/Videos/brave1.mp4")).count());
        // One POST for the link plus the two GETs for the video: nothing else was requested.
        assertEquals(3, asked.size());
        assertFalse(video.isFinishing());
        // No video file is left behind and the play button still shows the download icon, so the
        // next tap would download again.
        assertFalse(new File(AppUtils.Base_Path(video) + "week1/Videos", "brave1.mp4").exists());
        assertEquals(R.drawable.viddownload, icon(video, R.id.videoPlayPause));

        AppRun.tap(video.findViewById(R.id.videoForward));
        // Forward moves to the second video and its sentence.
        assertEquals("2/2", text(video.getWindow().getDecorView(), R.id.txtCounter));
        assertTrue(visibleTexts(video).contains("It was brave of you to speak in front of the whole school."));
    }

    // ---- Delete a week's videos

    @Test
    public void deleteAWeeksVideosFromTheDrawer() throws Exception {
        Activity menu = AppRun.start();
        File week1 = new File(AppUtils.Base_Path(menu) + "week1/Videos", "brave1.mp4");
        File week2 = new File(AppUtils.Base_Path(menu) + "week2/Videos", "arrive1.mp4");
        // mkdirs returns false if the folder already exists, so the test relies on each test
        // starting with empty app storage.
        for (File f : new File[]{week1, week2}) assertTrue(f.getParentFile().mkdirs() && f.createNewFile());

        Dialog weeks = weekList(menu);
        assertEquals(Arrays.asList("Week 1", "Week 2", "Week 3", "Week 4"), visibleTexts(weeks).subList(0, 4));
        // Child 1 of the week list is Week 2.
        AppRun.tap(((RecyclerView) weeks.findViewById(R.id.recyResult)).getChildAt(1));
        // Cancel on the confirmation closes the week list too and deletes nothing.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        assertFalse(weeks.isShowing());
        assertTrue(week2.exists());

        weeks = weekList(menu);
        AppRun.tap(((RecyclerView) weeks.findViewById(R.id.recyResult)).getChildAt(1));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation must show its delete label.
        assertTrue(visibleTexts(confirm).contains("حذف"));
        AppRun.tap(confirm.findViewById(R.id.btnOk));
        assertFalse(weeks.isShowing() || confirm.isShowing());
        // Confirming removes Week 2's whole Videos folder, not just the file, and leaves Week 1
        // alone.
        assertFalse(week2.getParentFile().exists());
        assertTrue(week1.exists());
    }

    // ---- Review-due dots

    @Test
    public void dotsShowDueSmartAndDictationReviews() throws Exception {
        Db_Advance advance = new Db_Advance(RuntimeEnvironment.getApplication());
        // The smart dot reads the exam step and date, the dictation dot reads the dictation step
        // and date, here set on different days of Week 1.
        advance.updateStepExam(DAY1, 1);
        advance.updateDateReviewExam(DAY1, midnight(1));
        advance.updateStepDictation(DAY1 + 1, 2);
        advance.updateDateReviewDictation(DAY1 + 1, midnight(2));
        Activity menu = AppRun.start();
        // dots() reads "smart dictation" when both dots are visible; polled because the check runs
        // in the background.
        assertTrue(AppRun.idleUntil(() -> dots(menu).equals("smart dictation"), 5000));
        // The smart dot sits inside the Smart tile, so it marks that tile rather than another one.
        assertEquals(R.id.rootMainSmart, ((View) menu.findViewById(R.id.imgShowColor).getParent()).getId());
    }

    @Test
    public void dotsWaitForTheStepInterval() throws Exception {
        Db_Advance advance = new Db_Advance(RuntimeEnvironment.getApplication());
        // Smart step 3 waits 4 days: reviewed 3 days ago is not due. Dictation step 1 (1 day),
        // reviewed 5 days ago, is past due and still shows.
        advance.updateStepExam(DAY1, 3);
        advance.updateDateReviewExam(DAY1, midnight(3));
        advance.updateStepDictation(DAY1, 1);
        advance.updateDateReviewDictation(DAY1, midnight(5));
        Activity menu = AppRun.start();
        // Only the dictation dot shows, so the string is " dictation" with a leading space.
        assertTrue(AppRun.idleUntil(() -> dots(menu).equals(" dictation"), 5000));
        // Reviewed today at step 1: due tomorrow, so neither dot.
        advance.updateDateReviewDictation(DAY1, midnight(0));
        // Resuming the menu runs the due check again with the new date, which leaves neither dot,
        // " ".
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);
        assertTrue(AppRun.idleUntil(() -> dots(menu).equals(" "), 5000));
    }

    @Test
    public void dotsShowReviewsDueTheDayAfterTheClocksGoForward() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        try {
            // Clocks go forward an hour at 01:00 yesterday (as in London in spring): yesterday's
            // local midnight is 00:00 UTC, today's 23:00 UTC the day before.
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // After the shift local time is UTC plus one hour, so the UTC date an hour from now is
            // today's local date, and one day back is yesterday's.
            day.add(Calendar.HOUR_OF_DAY, 1);
            day.add(Calendar.DAY_OF_MONTH, -1);
            int month = day.get(Calendar.MONTH), date = day.get(Calendar.DAY_OF_MONTH);
            day.add(Calendar.DAY_OF_MONTH, -1);
            // Raw offset 0, with daylight time starting at 01:00 on yesterday's date and the end
            // rule on the day before that. The end date therefore comes round only about a year
            // later, and the forward shift is the one in effect.
            TimeZone.setDefault(new SimpleTimeZone(0, "Forward", month, date, 0, 3600000,
                    day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 3600000));
            // Reviewed yesterday at step 1: due today.
            Db_Advance advance = new Db_Advance(RuntimeEnvironment.getApplication());
            // The exam step is set on the week (1) and on its first day, so both the day rows and
            // the week rows have a due review.
            for (int lesson : new int[]{1, DAY1}) {
                advance.updateStepExam(lesson, 1);
                advance.updateDateReviewExam(lesson, midnight(1));
            }
            advance.updateStepDictation(DAY1, 1);
            advance.updateDateReviewDictation(DAY1, midnight(1));
            Activity menu = AppRun.start();
            assertTrue(AppRun.idleUntil(() -> dots(menu).equals("smart dictation"), 5000));
            int[] due = {0};
            // The callback receives a count of due lessons; both lesson 1 and DAY1 were made due,
            // and the count checked is 1.
            new ChechLessonsIsReading(menu, count -> due[0] = count);
            assertEquals(1, due[0]);
            Boolean[] week = {null};
            // The week colour check runs asynchronously; week[0] stays null until its callback
            // fires.
            new CheckWeekLessonsPartColor(menu, statuse -> week[0] = statuse).execute();
            assertTrue(AppRun.idleUntil(() -> week[0] != null, 5000));
            assertTrue(week[0]);
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    // ---- helpers


    private static Activity openSectionList(int tile) throws Exception {
        Activity menu = AppRun.start();
        AppRun.tap(menu.findViewById(tile));
        Activity lessons = AppRun.follow(5000);
        RecyclerView list = lessons.findViewById(R.id.lessonList);
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() > 0, 5000));
        return lessons;
    }

    /** Opens a section from the menu and its first week (downloaded from the server). */
    private static Activity openSection(int tile) throws Exception {
        Activity lessons = openSectionList(tile);
        RecyclerView list = lessons.findViewById(R.id.lessonList);
        AppRun.tap(list.getChildAt(0));
        // Waits until the first week row shows its nested day list with at least one day, which
        // can take up to 20 seconds while the week downloads.
        assertTrue(AppRun.idleUntil(() -> days(lessons) != null && days(lessons).getChildCount() > 0, 20000));
        return lessons;
    }

    private static RecyclerView days(Activity lessons) {
        // The day list lives inside the first week row; it counts as absent until it is actually
        // shown, so days() returns null while the row is collapsed.
        RecyclerView days = ((RecyclerView) lessons.findViewById(R.id.lessonList)).getChildAt(0).findViewById(R.id.childRecy);
        return days != null && days.isShown() ? days : null;
    }

    private static Activity openDay(Activity lessons) throws Exception {
        AppRun.tap(days(lessons).getChildAt(0));
        return AppRun.follow(5000);
    }

    /**
     * Pages are found by their title's "n/6" counter rather than by child index, because a
     * ViewPager keeps only some pages attached and their child order need not match page order.
     * Throws if the page is not attached.
     */
    private static View page(Activity dictation, int index) {
        ViewGroup pager = dictation.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (text(page, R.id.txtTitle).endsWith((index + 1) + "/6")) return page;
        }
        throw new AssertionError("no page " + index);
    }

    private static void spellPage(Activity dictation, int index, String typed) {
        View page = page(dictation, index);
        ((EditText) page.findViewById(R.id.edtWord)).setText(typed);
        AppRun.tap(page.findViewById(R.id.btnCheck));
        assertEquals(typed, text(page, R.id.edtWord));
    }

    private static void spell(Activity dictation, String... typed) {
        for (int i = 0; i < typed.length; i++) {
            spellPage(dictation, i, typed[i]);
            // Next follows every page, including the sixth, which ends the run and brings up the
            // result dialog.
            AppRun.tap(page(dictation, i).findViewById(R.id.btnNext));
        }
    }

    /** Picks an answer in the AnswerDialog: the one that restores a sentence of the lesson, or another. */
    private static void answer(Activity exam, int row, boolean right) {
        Set<String> sentences = new HashSet<>();
        for (QuizzesModels quiz : new Db_Part(exam).getAllQuizzByExamIdAndType02(DAY1, 0)) {
            for (String example : new String[]{quiz.getOption_a(), quiz.getOption_b()}) {
                // Keeps the text before the first "#" and strips HTML tags. For example
                // "<b>brave</b> girl#x" becomes "brave girl".
                sentences.add(example.split("#")[0].replaceAll("<[^>]+>", ""));
            }
        }
        AppRun.tap(exam.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String question = text(dialog.getWindow().getDecorView(), R.id.txtQuestion);
        for (int id : new int[]{R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04}) {
            String option = text(dialog.getWindow().getDecorView(), id);
            if (sentences.contains(question.replace(BLANK, option)) == right) {
                AppRun.tap(dialog.findViewById(id));
                // A choice must close the dialog.
                assertFalse(dialog.isShowing());
                return;
            }
        }
        // Reached only if no option matches the requested outcome.
        throw new AssertionError("no such answer for " + question);
    }

    private static Dialog weekList(Activity menu) {
        // The delete-videos entry of the menu opens the week list dialog.
        AppRun.tap(menu.findViewById(R.id.rootDeleteVideos));
        Dialog weeks = ShadowDialog.getLatestDialog();
        assertTrue(weeks.isShowing());
        return weeks;
    }

    private static String dots(Activity menu) {
        // Returns "smart" and/or "dictation" joined by one space that is always present, e.g.
        // "smart dictation", " dictation" or " ".
        return (menu.findViewById(R.id.imgShowColor).getVisibility() == View.VISIBLE ? "smart" : "") + " "
                + (menu.findViewById(R.id.imgShowColor2).getVisibility() == View.VISIBLE ? "dictation" : "");
    }

    /** Runs the main looper until the condition holds and the server has had no new request for a second. */
    private static boolean idleUntilQuiet(BooleanSupplier done, long millis) throws Exception {
        StubServer server = AppRun.server();
        // last[0] starts at -1 so the first poll always records the count and stamps the time;
        // last[1] holds the time of the last change.
        long[] last = {-1, 0};
        return AppRun.idleUntil(() -> {
            int count = server.requests().size();
            if (count != last[0]) {
                last[0] = count;
                last[1] = System.currentTimeMillis();
            }
            return done.getAsBoolean() && System.currentTimeMillis() - last[1] >= 1000;
        }, millis);
    }

    private static int icon(Activity activity, int id) {
        // Identifies the drawable by the resource it was created from, read through Robolectric's
        // shadow.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anExamWithMoreThanFiveQuizzesCountsTheTenShown() throws Exception {
        // A sixth word in Day 1 (Day 2's first, with its media): twelve entries, ten shown.
        Db_Part part = new Db_Part(RuntimeEnvironment.getApplication());
        // Moves quiz 7 and its media into Day 1, giving six words, so the exam must still show and
        // count exactly ten rows.
        part.database.execSQL("UPDATE quizzes SET lesson_id = ? WHERE id = ?", new Object[]{DAY1, 7});
        part.database.execSQL("UPDATE media SET lesson_id = ? WHERE item_id = ?", new Object[]{DAY1, 7});
        Activity exam = openDay(openSection(R.id.rootMainExams));
        int[] buttons = {R.id.btnAnswer01, R.id.btnAnswer02, R.id.btnAnswer03, R.id.btnAnswer04, R.id.btnAnswer05,
                R.id.btnAnswer06, R.id.btnAnswer07, R.id.btnAnswer08, R.id.btnAnswer09, R.id.btnAnswer10};
        for (int button : buttons) answer(exam, button, true);
        AppRun.tap(exam.findViewById(R.id.btnResult));
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog()).containsAll(Arrays.asList("Right Answers : 10", "Wrong Answers : 0", "Not Answered : 0", "Percent : 100")));
    }

    @Test
    public void aWeekWithOneIdiomOpensIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Week 1 keeps Day 1 alone, with its one idiom.
        new Db_Part(app).database.execSQL("UPDATE quizzes SET lesson_id = ? WHERE lesson_id IN (?, ?, ?)", new Object[]{0, DAY1 + 1, DAY1 + 2, DAY1 + 3});
        // Opened for week 1 at position 0; the pager must have exactly one page.
        Activity detail = AppRun.open(new Intent(app, IdiomsDetailActivity.class).putExtra("put_examid", 1).putExtra("put_position", 0));
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(visibleTexts(detail).contains("break the ice"));
    }

    @Test
    public void videoSubtitlesPairWithTheVideosByPosition() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Names and subtitles are both "/"-separated and are paired by index: brave.mp4 with
        // "First line." and brave10.mp4 with "Second line.".
        Activity video = AppRun.open(new Intent(app, NewVideoActivity.class).putExtra("put_videoname", "brave.mp4/brave10.mp4")
                .putExtra("put_subTitles", "First line./Second line.").putExtra("put_videopath", app.getFilesDir() + "/week1")
                .putExtra("put_videoquestion", "brave").putExtra("fileName", "week1"));
        assertTrue(visibleTexts(video).contains("First line."));
        AppRun.tap(video.findViewById(R.id.videoForward));
        assertTrue(visibleTexts(video).contains("Second line."));
    }

    @Test
    public void dictationCountsLocalDaysAcrossAClockChange() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            // Written at step 1 on 30 March 2024: due on the 31st (the clocks went forward that
            // night), so on 1 April the review is a day late, on the day rows and the week rows.
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(2024, Calendar.MARCH, 30);
            // Step 1 adds 86400 s to the write date's local midnight. Across the clock change that
            // lands at 01:00 on the next day, which must still count as that day.
            long due = date.getTimeInMillis() / 1000 + 86400;
            date.set(2024, Calendar.APRIL, 1);
            long today = date.getTimeInMillis() / 1000;
            // Both the day adapter and the week adapter must compute -1, a day late, from the same
            // seconds.
            assertEquals(-1, new ChildLessonsWritingAdapter(screen, new ArrayList<>(), 4).dayLeft(due, today));
            assertEquals(-1, new LessonsWritingAdapter(screen, new ArrayList<>(), 4, null).dayLeft(due, today));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void anExamRowBindsWhenItsLessonHasTooFewOtherQuestions() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A quiz of Week 1 itself, which holds no questions (they belong to its days).
        QuizzesModels quiz = new QuizzesModels();
        quiz.setLesson_id("1");
        quiz.setQuestion("brave");
        quiz.setAnswer("0");
        // Wrapped in an ArrayList so the adapter gets a mutable list; binding must not fail when
        // the lesson has too few other questions.
        ListOfExamsAdapter adapter = new ListOfExamsAdapter(screen, new ArrayList<>(List.of(quiz)));
        // View type 0 with a throwaway parent, bound directly without a RecyclerView.
        ListOfExamsAdapter.HOLDER_ListOfExams holder = adapter.createViewHolder(new FrameLayout(screen), 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("brave", text(holder.itemView, R.id.txtExam));
    }

    @Test
    public void aRecycledIdiomRowClearsAPhoneticItDoesNotHave() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<QuizzesModels> idioms = new Db_Part(screen).getAllIdiomsByExamIdAndType(1, 0);
        idioms.get(0).setPhonetic("/breɪk/");
        ExampleListIdiomsAdapter adapter = new ExampleListIdiomsAdapter(screen, idioms, 3, 1);
        ExampleListIdiomsAdapter.HOLDER_ExampleList holder = adapter.createViewHolder(new FrameLayout(screen), 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("/breɪk/", text(holder.itemView, R.id.txtPhonetic));
        // The same holder is rebound to an idiom without a phonetic, and the old text must be
        // cleared to "".
        adapter.bindViewHolder(holder, 1);
        assertEquals("", text(holder.itemView, R.id.txtPhonetic));
    }

    // ---- Word video, failures and the downloaders

    @Test
    public void aVideoLinkOrCopyThatFailsLeavesNoFileAndTheNextTapTriesAgain() throws Exception {
        Activity video = videoScreen();
        View play = video.findViewById(R.id.videoPlayPause);
        StubServer server = AppRun.server();
        // The link request cannot connect, then gets a server error, then the copy breaks off after
        // 16 bytes: after each a later tap tries again, and no broken copy is kept.
        try (AppRun.Detour down = new AppRun.Detour("", null)) {
            AppRun.tap(play);
            assertTrue(AppRun.idleUntil(() -> down.requests.get() > 0, 10000));
        }
        try (AppRun.Detour error = new AppRun.Detour("", "HTTP/1.1 500 Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")) {
            // tapped() taps on every poll, so taps repeat until the detour has seen a request.
            assertTrue(AppRun.idleUntil(() -> tapped(play, () -> error.requests.get() > 0), 10000));
        }
        int toasts = ShadowToast.shownToastCount();
        try (AppRun.Detour broken = new AppRun.Detour("/Videos/", "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n"
                + "Connection: close\r\n\r\n10\r\n0123456789abcdef\r\n")) {
            assertTrue(AppRun.idleUntil(() -> tapped(play, () -> broken.requests.get() > 0), 10000));
            // A failed copy is reported with a toast.
            assertTrue(AppRun.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000));
        }
        assertFalse(new File(AppUtils.Base_Path(video) + "week1/Videos", "brave1.mp4").exists());
        int before = server.requests().size();
        // After the failures, taps repeat until one reaches the real video path on the stub
        // server, so the file is fetched again.
        assertTrue(AppRun.idleUntil(() -> tapped(play, () -> server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(r -> r.path.equals("/files/videos/week1/Videos/brave1.mp4"))), 10000));
        assertTrue(idleUntilQuiet(() -> !ShadowDialog.getLatestDialog().isShowing(), 30000));
    }

    @Test
    public void aFinishedVideoDownloadIsReportedOnceAsDone() throws Exception {
        Activity menu = AppRun.start();
        String dir = AppUtils.Base_Path(menu) + "week1/Videos";
        List<Boolean> results = new ArrayList<>();
        // The callback list records each reported outcome; exactly one true must arrive, and the
        // file's 1152 bytes must be written.
        new MyVideoDownloadManager(2, menu, "week1", "https://files.example/public/uploads/1100/week1/Videos/brave2.mp4", dir, results::add);
        assertTrue(idleUntilQuiet(() -> !results.isEmpty(), 10000));
        assertEquals(Arrays.asList(true), results);
        assertEquals(1152, new File(dir, "brave2.mp4").length());
    }

    @Test
    public void theVideoDownloaderIgnoresAnEarlyTapReportsAFailedLinkAndShowsGigabytes() throws Exception {
        Activity menu = AppRun.start();
        String dir = AppUtils.Base_Path(menu) + "week1/Videos";
        String url = "https://files.example/public/uploads/1100/week1/Videos/brave2.mp4";
        List<Boolean> results = new ArrayList<>();
        // The outcome is read from the completion callback's ok flag; the dialog and type
        // arguments are ignored.
        new FaraVideoDownloader(0, menu, "week1", url, dir, "brave2.mp4").WhenDownloadComplete((dialog, ok, type) -> results.add(ok));
        TextView start = ShadowDialog.getLatestDialog().findViewById(R.id.txtStart);
        // Tapped as soon as the download has started, before it has reported anything.
        assertTrue(AppRun.stepUntil(start::hasOnClickListeners, 10000));
        start.performClick();
        assertTrue(AppRun.idleUntil(() -> results.contains(true), 10000));
        assertEquals(1152, new File(dir, "brave2.mp4").length());

        results.clear();
        // With the detour the link cannot be reached, and the downloader must report false exactly
        // once.
        try (AppRun.Detour down = new AppRun.Detour("", null)) {
            new FaraVideoDownloader(0, menu, "week1", url, dir, "brave2.mp4").WhenDownloadComplete((dialog, ok, type) -> results.add(ok));
            assertTrue(AppRun.idleUntil(() -> !results.isEmpty(), 10000));
        }
        assertEquals(Arrays.asList(false), results);
        // 2L << 30 is 2147483648 bytes, which formats as "2.00GB".
        assertEquals("2.00GB", FaraVideoDownloader.getDataSize(2L << 30));
    }

    /** Words, Week 1, Day 1, the first word's video button: the video screen. */
    private static Activity videoScreen() throws Exception {
        Activity words = openDay(openSection(R.id.rootMain1100Words));
        RecyclerView list = words.findViewById(R.id.lessonList);
        AppRun.idleUntil(() -> list.getChildCount() > 0, 5000);
        AppRun.tap(list.getChildAt(0));
        Activity word = AppRun.follow(5000);
        AppRun.tap(word.findViewById(R.id.btnVideo));
        return AppRun.follow(5000);
    }

    /** Taps the view, then tells whether the condition holds. */
    private static boolean tapped(View view, BooleanSupplier done) {
        AppRun.tap(view);
        return done.getAsBoolean();
    }
}
