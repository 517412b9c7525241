/*
 * Tests the missed-call screen from input to call-log row, running its service against the real
 * clock through Host. A submit with no number is refused. A filled form makes the service write
 * one missed-type row for the number, even when the looper runs five seconds late, and nothing
 * when the schedule is a day ahead. With the screen option on, a ringing screen shows the camera
 * picture first and closes after the chosen seconds. The Schedule screen's wheels save the time as
 * they turn, and Cancel restores the five-second default.
 */
package com.lanrolix.fakeyou;

import static com.lanrolix.fakeyou.Host.nextStarted;
import static com.lanrolix.fakeyou.Host.start;
import static com.lanrolix.fakeyou.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.CallLog.Calls;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telriria.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MissedCallTest {

	/**
	 * Every insert made through the app's content resolver during the test, in order.
	 * assertMissedRow expects exactly one.
	 */
	private static List<InsertStatement> inserts() {
		return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
	}

	private static void assertMissedRow() {
		assertEquals(1, inserts().size());
		assertEquals(Calls.CONTENT_URI, inserts().get(0).getUri());
		assertEquals("5551234", inserts().get(0).getContentValues().getAsString(Calls.NUMBER));
		assertEquals(Calls.MISSED_TYPE, (int) inserts().get(0).getContentValues().getAsInteger(Calls.TYPE));
	}

	/**
	 * Fills only the two fields the tests need; the name shows up on the ringing screen.
	 */
	private static void fill(MissedcallSetting setting) {
		((EditText) setting.findViewById(R.id.mcallnumberedt)).setText("5551234");
		((EditText) setting.findViewById(R.id.mcallNameedt)).setText("Alice");
	}

	@Test
	public void missedCallWithoutScreenIsLoggedAtTheSavedSecond() throws Exception {
		MissedcallSetting setting = CallsTest.openCallScreen(R.id.Mislayout);
		Host.assertRefused(setting, R.id.mfakecallbtn, R.id.merrortxt, "Enter The Phone Number");

		fill(setting);
		// Submitting half a second into a second keeps the service's whole-second checks away from
		// a second boundary, so 5600 ms reliably covers a five-second delay.
		Host.toMidSecond();
		setting.findViewById(R.id.mfakecallbtn).performClick();
		Host.runStartedService(MyServiceCall.class, 5600);
		// No activity is started because the screen option was never turned on, so the call goes
		// straight to the log.
		assertNull(nextStarted());
		assertMissedRow();
	}

	@Test
	public void aLateTickStillLogsAndALaterDayWaits() throws Exception {
		MissedcallSetting setting = CallsTest.openCallScreen(R.id.Mislayout);
		fill(setting);
		Host.toMidSecond();
		setting.findViewById(R.id.mfakecallbtn).performClick();
		// The service's ticks are held back five seconds, well past the five-second moment, and
		// the row is still written.
		Host.runStartedServiceLate(MyServiceCall.class);
		assertMissedRow();

		setting = CallsTest.openCallScreen(R.id.Mislayout);
		// With the date set to tomorrow, the 1.5 seconds of running adds nothing: the single row
		// is still the one from the late tick.
		Host.schedule(setting, R.id.mcustomizebtn, Host.tomorrow());
		fill(setting);
		setting.findViewById(R.id.mfakecallbtn).performClick();
		Host.runStartedService(MyServiceCall.class, 1500);
		assertMissedRow();
	}

	@Test
	public void missedCallScreenShowsTheCameraPictureThenClosesAndLogs() throws Exception {
		MissedcallSetting setting = CallsTest.openCallScreen(R.id.Mislayout);
		setting.findViewById(R.id.chk).performClick();
		assertEquals(View.VISIBLE, setting.findViewById(R.id.scoptionmlayout).getVisibility());
		((WheelView) setting.findViewById(R.id.mscreenoptionp)).setCurrentItem(1);
		// Turning the wheel to item 1 writes "5 Seconds" to the prefs at once, with no button
		// press.
		assertEquals("5 Seconds", new sharedPrefs(setting).getScreenOptionSecond());

		setting.findViewById(R.id.mismagepickBtn).performClick();
		// The first item of the picker dialog leads to a request that is answered with a "data"
		// bitmap, the form a camera result takes.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Host.answer(setting, new Intent().putExtra("data", Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));

		fill(setting);
		Host.toMidSecond();
		setting.findViewById(R.id.mfakecallbtn).performClick();
		Host.runStartedService(MyServiceCall.class, 5600);
		Incomingcall ringing = start(nextStarted());
		assertEquals("Alice", text(ringing, R.id.nametxt));
		assertEquals("5551234", text(ringing, R.id.numbertxt));
		ImageView picture = ringing.findViewById(R.id.in_image_path);
		// The width of 30 matches the bitmap given to the camera answer, showing the picture
		// reached the ringing screen.
		assertEquals(30, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		// After 4.5 s the screen is still open and nothing is logged. One more second crosses the
		// five-second option, so the screen finishes and the row appears.
		Host.run(4500);
		assertFalse(ringing.isFinishing());
		assertTrue(inserts().isEmpty());
		Host.run(1000);
		assertTrue(ringing.isFinishing());
		assertMissedRow();
	}

	@Test
	public void customScheduleSavesTheWheelsTimeAndTheServiceFiresThen() throws Exception {
		MissedcallSetting setting = CallsTest.openCallScreen(R.id.Mislayout);
		setting.findViewById(R.id.mcustomizebtn).performClick();
		Intent open = shadowOf(setting).getNextStartedActivity();
		// Schedule learns which call screen opened it from the "calltype" extra, here "mis".
		assertEquals("mis", open.getStringExtra("calltype"));
		Schedule schedule = start(open);

		Calendar now = Calendar.getInstance();
		WheelView hours = schedule.findViewById(R.id.icallwheelhours);
		WheelView minutes = schedule.findViewById(R.id.icallwheelminutes);
		WheelView seconds = schedule.findViewById(R.id.icallwheelspan);
		// The date wheel counts from zero, so item 0 is day 1. The month wheel uses Calendar's
		// zero-based month as it is.
		assertEquals(now.get(Calendar.DATE), ((WheelView) schedule.findViewById(R.id.icallwheeldate)).getCurrentItem() + 1);
		assertEquals(now.get(Calendar.MONTH), ((WheelView) schedule.findViewById(R.id.icallwheelmonth)).getCurrentItem());
		assertEquals(now.get(Calendar.HOUR_OF_DAY), hours.getCurrentItem());
		assertEquals(now.get(Calendar.MINUTE), minutes.getCurrentItem());

		// A time two minutes in the past is refused with a toast, and Schedule stays open.
		Calendar earlier = Calendar.getInstance();
		earlier.add(Calendar.MINUTE, -2);
		minutes.setCurrentItem(earlier.get(Calendar.MINUTE));
		hours.setCurrentItem(earlier.get(Calendar.HOUR_OF_DAY));
		schedule.findViewById(R.id.i_Okbtn).performClick();
		assertEquals("Please Select Valid Time", ShadowToast.getTextOfLatestToast());
		assertFalse(schedule.isFinishing());

		// Aiming three seconds ahead from mid-second gives a target that lies 2.5 to 3.5 seconds
		// away once the service runs, so neither later check lands on the edge.
		Host.toMidSecond();
		Calendar later = Calendar.getInstance();
		later.add(Calendar.SECOND, 3);
		hours.setCurrentItem(later.get(Calendar.HOUR_OF_DAY));
		minutes.setCurrentItem(later.get(Calendar.MINUTE));
		seconds.setCurrentItem(later.get(Calendar.SECOND));
		String date = new SimpleDateFormat("dd MMM yyyy").format(later.getTime());
		String hour = new SimpleDateFormat("H:mm:ss").format(later.getTime());
		// Both prefs and the setting screen's title already show the new time before Done is
		// pressed, so the wheels save on every turn.
		assertEquals(date, new sharedPrefs(setting).getCallDate());
		assertEquals(hour, new sharedPrefs(setting).getCallHour());
		assertTrue(text(setting, R.id.mcalltitle).contains(date) && text(setting, R.id.mcalltitle).endsWith(hour));
		schedule.findViewById(R.id.i_Okbtn).performClick();
		assertTrue(schedule.isFinishing());

		fill(setting);
		setting.findViewById(R.id.mfakecallbtn).performClick();
		// 2.2 s is too early for a time about three seconds ahead. After 1.3 s more, 3.5 s in all,
		// it has passed and the row exists.
		Host.runStartedService(MyServiceCall.class, 2200);
		assertTrue(inserts().isEmpty());
		Host.run(1300);
		assertMissedRow();

		// The same intent opens a fresh Schedule. Cancel sets the title back to "After  5
		// Seconds", with two spaces, and selects the five-second button.
		Schedule cancelled = start(open);
		cancelled.findViewById(R.id.i_Cancelbtn).performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals("Schedule : After  5 Seconds", text(setting, R.id.mcalltitle));
		assertTrue(setting.findViewById(R.id.msec5btn).isSelected());
	}
}
