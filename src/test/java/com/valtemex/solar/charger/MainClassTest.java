package com.valtemex.solar.charger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainClassTest {

	/** Starts the app as Android does, with the battery state already broadcast. */
	@Test
	public void startShowsBackgroundAnimationAndTemperature() {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
		ActivityController<MainClass> controller = Robolectric.buildActivity(MainClass.class).setup();
		MainClass activity = controller.get();

		assertEquals("31.5\u2103", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
		assertEquals(R.drawable.bg1, shadowOf(activity.findViewById(R.id.rl1).getBackground()).getCreatedFromResId());
		AnimationDrawable frames = (AnimationDrawable) ((ImageView) activity.findViewById(R.id.ch)).getDrawable();
		assertEquals(11, frames.getNumberOfFrames());

		controller.pause().destroy();
	}
}
