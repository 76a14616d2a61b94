/*
 * Checks Setting against the myPrefs file. On launch, each choice's image reflects the stored bg,
 * temp and tt values, and each click writes its value at once and swaps the images. Back is
 * ignored, and done returns to MainClass.
 */
package com.valtemex.solar.charger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Test
	public void showsAndSavesChoicesThenDoneReturns() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0);
		// Stored bg 1, temp false and tt 1 should light p2, show off and light f.
		prefs.edit().putInt("bg", 1).putBoolean("temp", false).putInt("tt", 1).commit();
		Setting activity = Robolectric.buildActivity(Setting.class).setup().get();

		assertImage(activity, R.id.p2, R.drawable.p2_active);
		assertImage(activity, R.id.on, R.drawable.off);
		assertImage(activity, R.id.f, R.drawable.f_active);

		// Clicks p3, on and c; the checks below read the file directly, so each click must commit
		// without leaving the screen.
		activity.findViewById(R.id.p3).performClick();
		activity.findViewById(R.id.on).performClick();
		activity.findViewById(R.id.c).performClick();
		assertEquals(2, prefs.getInt("bg", -1));
		assertTrue(prefs.getBoolean("temp", false));
		assertEquals(0, prefs.getInt("tt", -1));
		// Choosing one option also turns its sibling inactive, as p2 and f show.
		assertImage(activity, R.id.p2, R.drawable.p2_unactive);
		assertImage(activity, R.id.p3, R.drawable.p3_active);
		assertImage(activity, R.id.on, R.drawable.on);
		assertImage(activity, R.id.c, R.drawable.c_active);
		assertImage(activity, R.id.f, R.drawable.f_unactive);

		// Back does not close Setting; done is the way out.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.done).performClick();
		assertEquals(MainClass.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	private static void assertImage(Setting activity, int id, int drawable) {
		// Compares the resource that the view's background was inflated from.
		assertEquals(drawable, shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId());
	}
}
