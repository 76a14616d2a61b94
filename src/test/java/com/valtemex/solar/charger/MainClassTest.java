/*
 * Drives MainClass through Robolectric to check what it shows and does: the battery temperature
 * text, the background and frame animation, the option button, the exit dialog's buttons, and the
 * animation thread across pause and resume. Each test builds a fresh activity with setup, stores
 * choices in the myPrefs file before launching, and ends with pause then destroy. Broadcasts and
 * dialog clicks are delivered by idling the main looper before results are checked.
 */
package com.valtemex.solar.charger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainClassTest {

	/** Starts the app as Android does, with the battery state already broadcast. */
	@Test
	public void startShowsBackgroundAnimationAndTemperature() {
		// Sticky, so the battery intent is still held when MainClass starts; 315 is in tenths of a
		// degree Celsius, giving 31.5.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
		ActivityController<MainClass> controller = Robolectric.buildActivity(MainClass.class).setup();
		MainClass activity = controller.get();

		// With no unit stored, the text is Celsius with one decimal and the Celsius sign.
		assertEquals("31.5\u2103", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
		// With no bg stored, the root layout gets bg1.
		assertEquals(R.drawable.bg1, shadowOf(activity.findViewById(R.id.rl1).getBackground()).getCreatedFromResId());
		AnimationDrawable frames = (AnimationDrawable) ((ImageView) activity.findViewById(R.id.ch)).getDrawable();
		assertEquals(11, frames.getNumberOfFrames());

		// Pausing before destroying lets the activity stop its thread and drop its receiver, as
		// animationThreadFollowsLifecycle checks.
		controller.pause().destroy();
	}

	@Test
	public void temperatureFollowsUnitAndToggle() {
		// Unit 1 switches to Fahrenheit: 31.5 × 9 / 5 + 32 = 88.7.
		prefs().edit().putInt("tt", 1).commit();
		assertEquals("88.7\u2109", temperatureShownFor315());

		prefs().edit().putBoolean("temp", false).commit();
		// tt is still 1, but with temp false the text is left empty.
		assertEquals("", temperatureShownFor315());
	}

	/** Launches MainClass, broadcasts a battery temperature of 31.5 °C and returns what tv shows. */
	private static String temperatureShownFor315() {
		ActivityController<MainClass> controller = Robolectric.buildActivity(MainClass.class).setup();
		// A plain broadcast sent after setup reaches the activity's receiver only once the main
		// looper runs, hence the idle below.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
		shadowOf(Looper.getMainLooper()).idle();
		String shown = ((TextView) controller.get().findViewById(R.id.tv)).getText().toString();
		controller.pause().destroy();
		return shown;
	}

	@Test
	public void backgroundFollowsStoredChoice() {
		// Stored index n picks bg(n+1), so 2 gives bg3, while 3 leaves the layout with no
		// background.
		prefs().edit().putInt("bg", 2).commit();
		ActivityController<MainClass> controller = Robolectric.buildActivity(MainClass.class).setup();
		assertEquals(R.drawable.bg3, shadowOf(controller.get().findViewById(R.id.rl1).getBackground()).getCreatedFromResId());
		controller.pause().destroy();

		prefs().edit().putInt("bg", 3).commit();
		controller = Robolectric.buildActivity(MainClass.class).setup();
		assertNull(controller.get().findViewById(R.id.rl1).getBackground());
		controller.pause().destroy();
	}

	@Test
	public void optionButtonOpensSettingAndFinishes() {
		ActivityController<MainClass> controller = Robolectric.buildActivity(MainClass.class).setup();
		MainClass activity = controller.get();

		// The option button hands over to Setting and finishes MainClass.
		activity.findViewById(R.id.option).performClick();

		assertEquals(Setting.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		controller.pause().destroy();
	}

	@Test
	public void exitDialogButtons() {
		ActivityController<MainClass> controller = Robolectric.buildActivity(MainClass.class).setup();
		MainClass activity = controller.get();

		// Back opens the exit dialog, and the negative button just dismisses it.
		AlertDialog dialog = pressBack(activity);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// The neutral button opens this package's store listing through a market URI.
		pressBack(activity).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.valtemex.solar.charger", rate.getDataString());

		// No app store installed: rate starts nothing and the app stays up.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Robolectric now throws ActivityNotFoundException for intents that no app resolves, and
		// the activity has to survive that.
		pressBack(activity).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		// With no active network, the neutral button starts nothing and shows the toast instead.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pressBack(activity).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Please enable wifi or data from settings", ShadowToast.getTextOfLatestToast());

		// The positive button finishes the activity.
		pressBack(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		controller.pause().destroy();
	}

	@Test
	public void animationThreadFollowsLifecycle() throws InterruptedException {
		ActivityController<MainClass> controller = Robolectric.buildActivity(MainClass.class).setup();
		MainClass activity = controller.get();
		// Keeps the first thread to compare it with the one that resume creates.
		ThreadingClass first = activity.mthread;

		controller.pause();
		// join waits at most 5 s, so a thread that fails to stop makes the test fail instead of
		// hang.
		first.join(5000);
		assertFalse(first.isAlive());

		controller.resume();
		// Resume starts a new thread, since a finished Thread cannot be started again.
		assertNotSame(first, activity.mthread);
		assertTrue(activity.mthread.isAlive());

		controller.pause().destroy();
		activity.mthread.join(5000);
		assertFalse(activity.mthread.isAlive());
		// After destroy, no battery receiver may stay registered with the application.
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(wrapper.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED));
		}
	}

	/**
	 * The same file and mode 0 that the activities read, so values written here are what MainClass
	 * and Setting see at launch.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0);
	}

	/**
	 * Idling first lets the dialog show before it is fetched; each call opens a new dialog, so
	 * buttons are clicked on the latest one.
	 */
	private static AlertDialog pressBack(MainClass activity) {
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
