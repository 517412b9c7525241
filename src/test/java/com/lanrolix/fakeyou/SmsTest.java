/*
 * Tests the SMS screen and the service it starts, reached from the home screen's SMS button. A
 * submit without a number is refused. A received message is inserted into the inbox after five
 * seconds, plays the picked tone and posts a notification whose tap opens the messaging app. A
 * sent message goes to the sent box with no notification. A late tick still inserts, and a
 * schedule for tomorrow inserts nothing. The contact button fills the number from the host's
 * contacts provider.
 */
package com.lanrolix.fakeyou;

import static com.lanrolix.fakeyou.Host.nextStarted;
import static com.lanrolix.fakeyou.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsTest {

	/**
	 * The resolver's insert log keeps every insert made in the test, so counts include rows from
	 * earlier steps.
	 */
	private static List<InsertStatement> inserts() {
		return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
	}

	/**
	 * Every notification posted through the app's notification manager during the test.
	 */
	private static List<Notification> notifications() {
		Context app = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Opens the SMS screen from the home screen's SMS button. */
	private static SMSSetting openSmsScreen() throws Exception {
		FakeYouSetting home = Robolectric.setupActivity(FakeYouSetting.class);
		home.findViewById(R.id.smsbtn).performClick();
		return Host.start(nextStarted());
	}

	private static void submit(SMSSetting setting) throws Exception {
		((EditText) setting.findViewById(R.id.smsnumberedt)).setText("5551234");
		((EditText) setting.findViewById(R.id.smsbodyedt)).setText("See you at six");
		Host.toMidSecond();
		setting.findViewById(R.id.fakesmsbtn).performClick();
		// Submitting sends the user back to the home screen, and that start must be read before
		// the service start is taken.
		assertEquals(FakeYouSetting.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void emptyNumberIsRefused() throws Exception {
		SMSSetting setting = openSmsScreen();
		Host.assertRefused(setting, R.id.fakesmsbtn, R.id.smserrortxt, "Enter the Phone Number");
	}

	@Test
	public void receivedSmsGoesToTheInboxWithNotificationAndTone() throws Exception {
		SMSSetting setting = openSmsScreen();
		// The stream volume and the 60-second media entry let the service's ringtone actually play
		// in the test.
		Uri tone = Host.pickTone(setting, R.id.ringtoneradio);
		submit(setting);

		// The service is built here rather than through Host so the controller stays at hand and
		// the service's rt field can be read.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		ServiceController<MyService> service = Robolectric.buildService(MyService.class, started);
		service.create().startCommand(0, 1);
		// After 4.5 s nothing is inserted; 1.1 s more crosses five seconds and the message lands.
		Host.run(4500);
		assertTrue(inserts().isEmpty());
		Host.run(1100);
		assertEquals(1, inserts().size());
		assertEquals(Uri.parse("content://sms/inbox"), inserts().get(0).getUri());
		assertEquals("5551234", inserts().get(0).getContentValues().getAsString("address"));
		assertEquals("See you at six", inserts().get(0).getContentValues().getAsString("body"));
		assertTrue(service.get().rt.isPlaying());

		Notification shown = notifications().get(0);
		assertEquals("5551234", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("See you at six", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification's PendingIntent keeps the intent it wraps, so its action and type can
		// be checked without sending it.
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_MAIN, tap.getAction());
		assertEquals("vnd.android-dir/mms-sms", tap.getType());
	}

	@Test
	public void sentSmsGoesToTheSentBoxWithoutNotification() throws Exception {
		SMSSetting setting = openSmsScreen();
		setting.findViewById(R.id.sentsradio).performClick();
		submit(setting);
		Host.runStartedService(MyService.class, 5600);
		assertEquals(1, inserts().size());
		assertEquals(Uri.parse("content://sms/sent"), inserts().get(0).getUri());
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void aLateTickStillSendsAndALaterDayWaits() throws Exception {
		SMSSetting setting = openSmsScreen();
		setting.findViewById(R.id.sentsradio).performClick();
		submit(setting);
		// Five seconds late, the tick still sends.
		Host.runStartedServiceLate(MyService.class);
		assertEquals(1, inserts().size());

		setting = openSmsScreen();
		Host.schedule(setting, R.id.smscustomizebtn, Host.tomorrow());
		submit(setting);
		Host.runStartedService(MyService.class, 1500);
		// The count stays 1 because the log still holds the first insert and tomorrow's message
		// has not come.
		assertEquals(1, inserts().size());
	}

	@Test
	public void contactButtonFillsTheNumber() throws Exception {
		// The host's contacts provider answers every query with one row whose number is 5559876.
		Robolectric.setupContentProvider(Host.Content.class, ContactsContract.AUTHORITY);
		SMSSetting setting = openSmsScreen();
		setting.findViewById(R.id.smscontactPickBtn).performClick();
		// Any contacts data URI will do, since the provider ignores the URI it is given.
		Host.answer(setting, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
		assertEquals("5559876", text(setting, R.id.smsnumberedt));
	}
}
