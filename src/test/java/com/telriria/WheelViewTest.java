/*
 * Checks the wheel on the battery screen. Clicking its first child steps from item 0 to item 1 and
 * reports that one change. Indexes outside the range leave the item unchanged and fire no
 * listener.
 */
package com.telriria;

import static org.junit.Assert.assertEquals;

import com.lanrolix.fakeyou.BatterySetting;
import com.lanrolix.fakeyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void userStepsAreReportedAndOutOfRangeItemsIgnored() {
		WheelView wheel = Robolectric.setupActivity(BatterySetting.class).findViewById(R.id.batterywheel);
		final List<Integer> changes = new ArrayList<Integer>();
		// Each change adds its old and new values as a pair, so the list's size is twice the
		// number of changes.
		wheel.addChangingListener((view, oldValue, newValue) -> changes.addAll(Arrays.asList(oldValue, newValue)));
		wheel.getChildAt(0).performClick();
		assertEquals(1, wheel.getCurrentItem());
		assertEquals(Arrays.asList(0, 1), changes);

		// Both 99 and -1 fall outside the wheel's range. The item stays 1, and the list stays at
		// one pair.
		wheel.setCurrentItem(99);
		wheel.setCurrentItem(-1);
		assertEquals(1, wheel.getCurrentItem());
		assertEquals(2, changes.size());
	}
}
