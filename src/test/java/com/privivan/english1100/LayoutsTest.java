/*
 * Checks the app's building blocks outside the user flows: every layout resource inflates, screens
 * that are reached only by intent get through setup, custom font views set their own typeface, the
 * hexagon mask has the right geometry, a fragment survives recreation, and the other-apps list has
 * the right rows. Each test builds its own activity or view with Robolectric, so the tests share
 * no state and can run in any order.
 */
package com.privivan.english1100;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View.MeasureSpec;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.privivan.english1100.customButton.Button_IRANSansWeb_Bold;
import com.privivan.english1100.customEditText.EditText_IRANSansWeb_Light;
import com.privivan.english1100.element.HexagonMaskView;
import com.privivan.english1100.element.textviewlight;
import com.privivan.english1100.fragment.Page04Fragment;
import org.robolectric.android.controller.ActivityController;
import java.lang.reflect.Field;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.activity.IdiomsActivity;
import com.privivan.english1100.activity.OthersAppActivity;
import com.privivan.english1100.activity.Test;
import com.privivan.english1100.activity.VerifyCodeActivity;
import com.privivan.english1100.activity.VideoPlayer;
import com.privivan.english1100.adapter.OthersAppAdapter;
import com.privivan.english1100.models.OthersAppModels;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app inflates: its view classes exist and take their attributes. */
    @org.junit.Test
    public void everyLayoutInflates() throws Exception {
        // An AppCompatActivity gives the inflater an AppCompat-themed context, which the appcompat
        // widgets in the layouts need.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        int count = 0;
        // Layout names are read from the source folder, relative to the directory the tests run
        // in; if that folder is missing, list() returns null and the loop throws.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // Each file name is looked up as a field of R.layout by reflection to get its id,
                // so a file with no matching field fails with NoSuchFieldException. A fresh
                // FrameLayout is passed as the parent without attaching, so the root's layout
                // attributes are still resolved.
                assertTrue(inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false) != null);
            } catch (RuntimeException e) {
                // Rewrapping the failure puts the name of the failing layout into the report.
                throw new AssertionError("layout " + name, e);
            }
            count++;
        }
        // The lower bound catches a folder that is read as empty or incomplete, which the loop
        // alone would let pass.
        assertTrue(count >= 86);
    }

    /** The screens that nothing in the app opens still open by intent with their layouts. */
    @org.junit.Test
    public void screensOpenedOnlyByIntentOpen() throws Exception {
        Intent verify = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class)
                .putExtra("verifyCode", "1234").putExtra("phoneNumber", "09120000000");
        // The screen is started with a code and a phone number in its extras and must not finish
        // itself during setup.
        assertFalse(Robolectric.buildActivity(VerifyCodeActivity.class, verify).setup().get().isFinishing());

        Activity others = Robolectric.buildActivity(OthersAppActivity.class).setup().get();
        RecyclerView list = others.findViewById(R.id.recyClerView);
        // With no apps supplied, the list holds only its single fixed row.
        assertEquals(1, list.getAdapter().getItemCount());

        // The video player gets a file name, a folder that does not exist, and empty subtitle and
        // question extras; setup only has to finish without throwing.
        Intent video = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class)
                .putExtra("put_videoname", "a.mp4").putExtra("put_videopath", "/none/")
                .putExtra("put_subTitles", "").putExtra("put_videoquestion", "");
        Robolectric.buildActivity(VideoPlayer.class, video).setup();
        Robolectric.buildActivity(IdiomsActivity.class).setup();
        Robolectric.buildActivity(Test.class).setup();
    }

    /** The custom font views show their own fonts, not the default one. */
    @org.junit.Test
    public void customFontViewsSetTheirFonts() {
        Context context = RuntimeEnvironment.getApplication();
        // Each custom view must end up with a typeface that differs from the one a plain widget of
        // the same kind gets in the same context.
        assertNotEquals(new Button(context).getTypeface(), new Button_IRANSansWeb_Bold(context).getTypeface());
        assertNotEquals(new EditText(context).getTypeface(), new EditText_IRANSansWeb_Light(context).getTypeface());
        assertNotEquals(new TextView(context).getTypeface(), new textviewlight(context).getTypeface());
    }

    /** The hexagon mask is a regular hexagon centred in the view: radius 40 in a 200 x 100 view. */
    @org.junit.Test
    public void hexagonMaskIsRegularAndCentred() throws Exception {
        HexagonMaskView hexagon = new HexagonMaskView(RuntimeEnvironment.getApplication());
        // Measuring the view at exactly 200 x 100 builds the private clipPath, which is then read
        // by reflection to get its exact bounds.
        hexagon.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        Field clip = HexagonMaskView.class.getDeclaredField("clipPath");
        clip.setAccessible(true);
        RectF bounds = new RectF();
        ((Path) clip.get(hexagon)).computeBounds(bounds, true);
        // A regular hexagon of radius 40 with vertices at the top and bottom reaches 40 above and
        // below the centre y of 50, giving 10 to 90. It reaches 40·cos 30° = 20√3 ≈ 34.64 either
        // side of the centre x of 100, giving about 65.36 to 134.64.
        float halfWidth = 20 * (float) Math.sqrt(3);
        assertArrayEquals(new float[]{100 - halfWidth, 10, 100 + halfWidth, 90},
                new float[]{bounds.left, bounds.top, bounds.right, bounds.bottom}, 0.01f);
    }

    /** A fragment that the system rebuilds, as after a rotation, keeps what it was made with. */
    @org.junit.Test
    public void page04FragmentSurvivesRecreation() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The fragment is built with 2 and 5 through its constructor, and commitNow adds it at
        // once under the tag "page" so it can be found again after the rebuild.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new Page04Fragment(2, 5, null), "page").commitNow();
        // recreate() destroys the activity and rebuilds it, so the fragment manager restores the
        // fragment itself; the text "Page > 2 > 5" shows that both values came through.
        controller.recreate();
        Fragment page = controller.get().getSupportFragmentManager().findFragmentByTag("page");
        assertEquals("Page > 2 > 5", ((TextView) page.getView().findViewById(R.id.txt1)).getText().toString());
    }

    /** Other apps: each supplied app gets its own row after the fixed one. */
    @org.junit.Test
    public void otherAppsListShowsEachSuppliedApp() {
        Activity others = Robolectric.buildActivity(OthersAppActivity.class).setup().get();
        RecyclerView list = others.findViewById(R.id.recyClerView);
        OthersAppModels app = new OthersAppModels();
        app.setTitle("Sample App");
        app.setLink("https://example.com/app");
        // A new adapter is given one app; position 0 is the fixed row, so the supplied app is
        // expected at position 1.
        list.setAdapter(new OthersAppAdapter(others, List.of(app)));
        // Idling the main looper lets the RecyclerView lay out the new rows, because
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out yet.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sample App", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        row.findViewById(R.id.btnDownloadApp).performClick();
        // The download button opens the app's own link as the data of the next started activity.
        assertEquals("https://example.com/app", shadowOf(others).getNextStartedActivity().getDataString());
    }
}
