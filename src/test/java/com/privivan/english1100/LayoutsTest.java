package com.privivan.english1100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.activity.IdiomsActivity;
import com.privivan.english1100.activity.OthersAppActivity;
import com.privivan.english1100.activity.Test;
import com.privivan.english1100.activity.VerifyCodeActivity;
import com.privivan.english1100.activity.VideoPlayer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app inflates: its view classes exist and take their attributes. */
    @org.junit.Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        int count = 0;
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                assertTrue(inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false) != null);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name, e);
            }
            count++;
        }
        assertTrue(count >= 86);
    }

    /** The screens that nothing in the app opens still open by intent with their layouts (job 28). */
    @org.junit.Test
    public void screensOpenedOnlyByIntentOpen() throws Exception {
        Intent verify = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class)
                .putExtra("verifyCode", "1234").putExtra("phoneNumber", "09120000000");
        assertFalse(Robolectric.buildActivity(VerifyCodeActivity.class, verify).setup().get().isFinishing());

        Activity others = Robolectric.buildActivity(OthersAppActivity.class).setup().get();
        RecyclerView list = others.findViewById(R.id.recyClerView);
        assertEquals(1, list.getAdapter().getItemCount());

        Intent video = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class)
                .putExtra("put_videoname", "a.mp4").putExtra("put_videopath", "/none/")
                .putExtra("put_subTitles", "").putExtra("put_videoquestion", "");
        Robolectric.buildActivity(VideoPlayer.class, video).setup();
        Robolectric.buildActivity(IdiomsActivity.class).setup();
        Robolectric.buildActivity(Test.class).setup();
    }
}
