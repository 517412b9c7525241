/*
 * Tests the fake battery alert. BatterySetting takes a percentage or a custom title and message
 * and starts MyServiceBattery; the service later opens Battery, whose dialog shows the saved text.
 * Host moves the clock and runs the started service for a given number of milliseconds, so the
 * test can check the moments just before and just after the scheduled alert.
 */
package com.lanrolix.fakeyou;

import static com.lanrolix.fakeyou.Host.nextStarted;
import static com.lanrolix.fakeyou.Host.start;
import static com.lanrolix.fakeyou.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brivevo.Declaration;
import com.telriria.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

	/**
	 * This is the default text the percentage wheel builds for 20%. It has two spaces after
	 * "Battery", and the equality checks need them exactly.
	 */
	private static final String LOW_20 = "The Battery  is getting low: less than 20% remaining.";

	/** Opens the battery screen from the home screen's battery button. */
	private static BatterySetting openBatteryScreen() throws Exception {
		FakeYouSetting home = Robolectric.setupActivity(FakeYouSetting.class);
		home.findViewById(R.id.batterybtn).performClick();
		return start(nextStarted());
	}

	private static String dialogMessage(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(R.id.batterymessagetxt)).getText().toString();
	}

	@Test
	public void defaultAlertShowsThePickedPercentageAtTheSavedSecond() throws Exception {
		BatterySetting setting = openBatteryScreen();
		WheelView percentage = setting.findViewById(R.id.batterywheel);
		// The index is looked up in Declaration.battery_per, so the test follows that list: 20% is
		// the last of 1%..20%, at index 19.
		percentage.setCurrentItem(Arrays.asList(new Declaration(setting).battery_per).indexOf("20%"));
		assertEquals(LOW_20, text(setting, R.id.battery_def_msg_edt));
		// Picking a percentage both rewrites the default message field and saves it.
		assertEquals(LOW_20, new sharedPrefs(setting).getBatteryMessage());

		// With the clock at mid-second, the default 5-second schedule falls between the 4500 ms
		// run, which starts nothing, and the following 1100 ms (5600 ms in all), which start
		// Battery.
		Host.toMidSecond();
		setting.findViewById(R.id.mfakebatterybtn).performClick();
		assertTrue(setting.isFinishing());
		Host.runStartedService(MyServiceBattery.class, 4500);
		assertNull(nextStarted());
		Host.run(1100);
		Battery alert = start(nextStarted());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// With no custom choice, the dialog uses this fixed title and the percentage message.
		assertEquals("Please Connect Charger", shadowOf(dialog).getTitle().toString());
		assertEquals(LOW_20, dialogMessage(dialog));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alert.isFinishing());
	}

	@Test
	public void aLateTickStillAlertsAndALaterDayWaits() throws Exception {
		BatterySetting setting = openBatteryScreen();
		Host.toMidSecond();
		setting.findViewById(R.id.mfakebatterybtn).performClick();
		// Even when the service is run late, Battery still starts.
		Host.runStartedServiceLate(MyServiceBattery.class);
		assertEquals(Battery.class.getName(), nextStarted().getComponent().getClassName());

		setting = openBatteryScreen();
		// A schedule for tomorrow, set through the customize button, means 1500 ms of service time
		// opens nothing.
		Host.schedule(setting, R.id.bat_customizebtn, Host.tomorrow());
		setting.findViewById(R.id.mfakebatterybtn).performClick();
		Host.runStartedService(MyServiceBattery.class, 1500);
		assertNull(nextStarted());
	}

	@Test
	public void customAlertNeedsTitleAndMessageAndShowsThem() throws Exception {
		BatterySetting setting = openBatteryScreen();
		// On the custom choice, the title is checked before the message, and neither refusal
		// starts the service.
		setting.findViewById(R.id.custom_radio).performClick();
		setting.findViewById(R.id.mfakebatterybtn).performClick();
		assertEquals("Enter the Battery Title", text(setting, R.id.baterrortxt));
		((EditText) setting.findViewById(R.id.battery_cust_titleedt)).setText("Battery Warning");
		setting.findViewById(R.id.mfakebatterybtn).performClick();
		assertEquals("Enter the Battery Message", text(setting, R.id.baterrortxt));
		assertNull(shadowOf(setting).getNextStartedService());

		((EditText) setting.findViewById(R.id.battery_cust_msg_edt)).setText("Only 3% left");
		setting.findViewById(R.id.mfakebatterybtn).performClick();
		assertEquals(MyServiceBattery.class.getName(),
				shadowOf(setting).getNextStartedService().getComponent().getClassName());
		assertEquals(FakeYouSetting.class.getName(), nextStarted().getComponent().getClassName());

		// Battery is opened directly instead of through the service, and it reads the saved custom
		// title and message.
		Battery alert = Robolectric.setupActivity(Battery.class);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Battery Warning", shadowOf(dialog).getTitle().toString());
		assertEquals("Only 3% left", dialogMessage(dialog));
		// The negative button finishes the alert. No power-usage screen resolves here, so nothing
		// else starts.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alert.isFinishing());
		assertNull(nextStarted());
	}

	@Test
	public void batteryButtonOpensTheUsageScreenWhenOneResolves() throws Exception {
		Intent usage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		ResolveInfo settings = new ResolveInfo();
		settings.activityInfo = new ActivityInfo();
		settings.activityInfo.packageName = "com.android.settings";
		settings.activityInfo.name = "PowerUsageSummary";
		Battery alert = Robolectric.setupActivity(Battery.class);
		// The resolve info is added after Battery is created but before the click, so it is found
		// when the button is clicked.
		shadowOf(alert.getPackageManager()).addResolveInfoForIntent(usage, settings);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alert.isFinishing());
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(alert).getNextStartedActivity().getAction());
	}
}
