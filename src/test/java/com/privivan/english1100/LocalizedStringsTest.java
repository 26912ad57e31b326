package com.privivan.english1100;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.UtilsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalizedStringsTest {

    @Test
    public void textsFollowTheLanguageSetting() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("انصراف", LocalizedStrings.Cancel(activity));
        UtilsApplication.setString(activity, "language", "english");
        assertEquals("Cancel", LocalizedStrings.Cancel(activity));
        UtilsApplication.setString(activity, "language", "persian");
        assertEquals("انصراف", LocalizedStrings.Cancel(activity));
    }
}
