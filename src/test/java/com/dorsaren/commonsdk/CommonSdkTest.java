/*
 * Checks that SharedPreferencesUtil keeps a user code, a step goal and a saved list across a
 * second init. Also checks that DateUtil builds repeat-day text from the app's string resources.
 */
package com.dorsaren.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The health module's shared settings and texts, through the app's own Context. */
@RunWith(RobolectricTestRunner.class)
public class CommonSdkTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void userSettingsAreStoredAndReadBack() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        prefs.init(context);
        prefs.setUserCode("u1001");
        prefs.setUserGoal(8000);
        prefs.saveData(context, "contacts", new ArrayList<>(Arrays.asList("Li", "Wang")));

        // A second init with the same Context must read back what the first round wrote.
        prefs.init(context); // a later start reads the same file
        assertEquals("u1001", prefs.getUserCode());
        assertEquals(8000, prefs.getUserGoal());
        assertEquals(Arrays.asList("Li", "Wang"), prefs.getData(context, "contacts"));
        // A key that was never saved reads as null.
        assertNull(prefs.getData(context, "missing"));
    }

    @Test
    public void repeatDaysReadFromTheAppResources() {
        // Index 0 is Monday, so "0,2,4" gives Monday, Wednesday and Friday joined by spaces. An
        // empty string gives the "no repeat" text.
        assertEquals("周一 周三 周五", DateUtil.getRepeatWeek(context, "0,2,4"));
        assertEquals("不重复", DateUtil.getRepeatWeek(context, ""));
    }
}
