/*
 * Drives the home activity under Robolectric to check that each of its four buttons starts its own
 * screen. It also checks that a boot-completed broadcast matches exactly one receiver, a
 * BootReceiver, and that delivering the broadcast runs without throwing.
 */
package com.lanrolix.fakeyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brivevo.BootReceiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FakeYouSettingTest {

	@Test
	public void launcherButtonsOpenEachFeature() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// The activity is built with the manifest's launch intent, so it starts with the same
		// intent a launcher tap would give it.
		Intent launch = pm.getLaunchIntentForPackage("com.lanrolix.fakeyou");
		Activity home = Robolectric.buildActivity(FakeYouSetting.class, launch).setup().get();
		// buttons and screens are parallel arrays: entry i of one pairs with entry i of the other.
		// Both must keep the same length and order.
		int[] buttons = { R.id.callbtn, R.id.smsbtn, R.id.fakebalancebtn, R.id.batterybtn };
		Class<?>[] screens = { CallType.class, SMSSetting.class, FakeBalanceSetting.class,
				BatterySetting.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes the oldest start not yet read. Reading it after each
			// click keeps one click matched to one intent.
			assertEquals(screens[i].getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void bootCompletedReachesBootReceiver() {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(boot);
		assertEquals(1, receivers.size());
		assertTrue(receivers.get(0) instanceof BootReceiver);
		// The broadcast is only queued on the main looper; idling the looper runs the receiver.
		RuntimeEnvironment.getApplication().sendBroadcast(boot);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
