/*
 * Tests the fake call screens. CallType's rows open the incoming, missed and outgoing setting
 * screens, and a submit starts MyServiceCall, which after its delay opens Incomingcall or
 * Receivedcall and writes call-log rows. Log writes are read back from the shadow resolver's
 * insert statements. Pictures, contacts and ringtones are fed in as activity results through Host.
 * Robolectric resets app state between tests, so preferences saved in one test do not reach
 * another.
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

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.graphics.drawable.ColorDrawable;
import android.provider.CallLog.Calls;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.SlidingDrawer;

import com.telriria.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

	/**
	 * Returns every insert made through the application's resolver, in order; Declaration writes
	 * call-log rows this way.
	 */
	private static List<InsertStatement> inserts() {
		return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
	}

	/** Opens CallType as the home screen does and taps one of its call-type rows. */
	static <T extends Activity> T openCallScreen(int row) throws Exception {
		CallType callType = Robolectric.setupActivity(CallType.class);
		callType.findViewById(row).performClick();
		// The row click only records an intent, and start turns it into the typed setting
		// activity.
		return start(nextStarted());
	}

	/** Fills the number and name, sets the call's seconds and submits with the 5-second delay. */
	private static void submit(Activity setting, int number, int name, int seconds, int fake) throws Exception {
		((EditText) setting.findViewById(number)).setText("5551234");
		((EditText) setting.findViewById(name)).setText("Alice");
		((WheelView) setting.findViewById(seconds)).setCurrentItem(3);
		// Index 3 of the seconds wheel (00..59) is 3 seconds. The default schedule is 5 seconds,
		// so 5600 ms of service time covers every submit that uses this helper.
		Host.toMidSecond();
		setting.findViewById(fake).performClick();
		assertTrue(setting.isFinishing());
	}

	@Test
	public void incomingCallRingsThenAnswerRunsTheCallForItsLength() throws Exception {
		IncomingCallSetting setting = openCallScreen(R.id.inlayout);
		// Submitting with no number shows this error and starts nothing.
		Host.assertRefused(setting, R.id.ifakecallbtn, R.id.errortxt, "Enter The Phone Number");

		submit(setting, R.id.icallnumberedt, R.id.icallNameedt, R.id.icallwheelsd, R.id.ifakecallbtn);
		((WheelView) Robolectric.setupActivity(OutgoingCallSetting.class).findViewById(R.id.ocallwheelsd)).setCurrentItem(7);
		Host.runStartedService(MyServiceCall.class, 5600);
		Incomingcall ringing = start(nextStarted());
		assertEquals("Alice", text(ringing, R.id.nametxt));
		assertEquals("5551234", text(ringing, R.id.numbertxt));
		ringing.findViewById(R.id.answerbtn).performClick();
		// Answering finishes the ringing screen and opens Receivedcall.
		assertTrue(ringing.isFinishing());

		Receivedcall call = start(nextStarted());
		assertEquals(View.VISIBLE, call.findViewById(R.id.chronometer1).getVisibility());
		assertEquals("Alice", text(call, R.id.receivednametxt));
		// A 3-second call is still open at 2000 ms and has closed by 3500 ms.
		Host.run(2000);
		assertFalse(call.isFinishing());
		Host.run(1500);
		assertTrue(call.isFinishing());

		// The same intent reopens the ringing screen. Declining finishes it and starts nothing,
		// since only answering opens Receivedcall.
		Incomingcall again = start(ringing.getIntent());
		again.findViewById(R.id.declinebtn).performClick();
		assertTrue(again.isFinishing());
		assertNull(nextStarted());
	}

	@Test
	public void outgoingCallDialsThenTimesAndLogsTheCall() throws Exception {
		OutgoingCallSetting setting = openCallScreen(R.id.outlayout);
		Host.assertRefused(setting, R.id.ofakecallbtn, R.id.oerrortxt, "Enter The Phone Number");

		submit(setting, R.id.ocallnumberedt, R.id.ocallNameedt, R.id.ocallwheelsd, R.id.ofakecallbtn);
		Host.runStartedService(MyServiceCall.class, 5600);
		Receivedcall call = start(nextStarted());
		assertEquals("Alice", text(call, R.id.receivednametxt));
		assertEquals("5551234", text(call, R.id.receivednumbertxt));
		assertEquals(View.VISIBLE, call.findViewById(R.id.ditxt).getVisibility());
		InsertStatement row = inserts().get(0);
		assertEquals(Calls.CONTENT_URI, row.getUri());
		assertEquals("5551234", row.getContentValues().getAsString(Calls.NUMBER));
		assertEquals(Calls.OUTGOING_TYPE, (int) row.getContentValues().getAsInteger(Calls.TYPE));
		assertEquals(3, (int) row.getContentValues().getAsInteger(Calls.DURATION));
		// After about a second, the dialing text gives way to the chronometer, and the call has
		// ended by 3200 ms.
		Host.run(1200);
		assertEquals(View.VISIBLE, call.findViewById(R.id.chronometer1).getVisibility());
		assertEquals(View.GONE, call.findViewById(R.id.ditxt).getVisibility());
		Host.run(2000);
		assertTrue(call.isFinishing());
	}

	@Test
	public void leavingTheScheduleWithoutDoneGoesBackToFiveSeconds() throws Exception {
		// The four arrays are parallel: entry i of each belongs to the incoming, missed or
		// outgoing screen in that order.
		int[] rows = { R.id.inlayout, R.id.Mislayout, R.id.outlayout };
		int[] customize = { R.id.customizebtn, R.id.mcustomizebtn, R.id.ocustomizebtn };
		int[] fiveSeconds = { R.id.insec5btn, R.id.msec5btn, R.id.outonsec5btn };
		int[] titles = { R.id.calltitle, R.id.mcalltitle, R.id.ocalltitle };
		for (int i = 0; i < rows.length; i++) {
			Activity setting = openCallScreen(rows[i]);
			setting.findViewById(customize[i]).performClick();
			// The customize button opens the schedule screen for a result. Finishing it without
			// Done delivers RESULT_CANCELED to the setting screen.
			Intent open = shadowOf(setting).getNextStartedActivity();
			start(open).finish();
			shadowOf(setting).receiveResult(open, Activity.RESULT_CANCELED, null);
			// A cancelled schedule selects the 5-second button again and resets the title.
			assertTrue(setting.findViewById(fiveSeconds[i]).isSelected());
			assertFalse(setting.findViewById(customize[i]).isSelected());
			assertEquals("Schedule : After  5 Seconds", text(setting, titles[i]));
		}
	}

	@Test
	public void withTheScreenBoxUncheckedOnlyTheCallLogRowIsAdded() throws Exception {
		OutgoingCallSetting outgoing = openCallScreen(R.id.outlayout);
		// The click unchecks the screen box. Both submits then log a call without opening a
		// screen: 2 rows, both for the submitted number.
		outgoing.findViewById(R.id.outchk).performClick();
		submit(outgoing, R.id.ocallnumberedt, R.id.ocallNameedt, R.id.ocallwheelsd, R.id.ofakecallbtn);
		Host.runStartedService(MyServiceCall.class, 5600);
		IncomingCallSetting incoming = openCallScreen(R.id.inlayout);
		incoming.findViewById(R.id.inchk).performClick();
		submit(incoming, R.id.icallnumberedt, R.id.icallNameedt, R.id.icallwheelsd, R.id.ifakecallbtn);
		Host.runStartedService(MyServiceCall.class, 5600);
		assertNull(nextStarted());
		assertEquals(2, inserts().size());
		for (InsertStatement row : inserts()) {
			assertEquals("5551234", row.getContentValues().getAsString(Calls.NUMBER));
		}
	}

	@Test
	public void hintButtonShowsItsPopup() throws Exception {
		OutgoingCallSetting setting = openCallScreen(R.id.outlayout);
		setting.findViewById(R.id.ohintbtn).performClick();
		// The hint is read from the latest popup window, whose first row holds the text.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		TextView line = (TextView) ((ViewGroup) popup.getContentView()).getChildAt(0);
		assertTrue(line.getText().toString().startsWith("If you Checked the box then It will Show the screen"));
	}

	@Test
	public void eachThemeButtonSavesItsCallingScreen() throws Exception {
		CallType callType = Robolectric.setupActivity(CallType.class);
		((SlidingDrawer) callType.findViewById(R.id.SlidingDrawer1)).open();
		assertEquals(View.VISIBLE, callType.findViewById(R.id.content).getVisibility());
		int[] buttons = { R.id.samsung1Btn, R.id.samsung2Btn, R.id.htc1Btn };
		int[] ringing = { R.layout.samsung1, R.layout.samsung2, R.layout.htc };
		// Each screen is matched to its layout by comparing root background colours with those of
		// the same layout inflated directly. Themes 1 and 2 share one in-call layout.
		int[] inCall = { R.layout.receivedcall2, R.layout.receivedcall2, R.layout.receivedcall };
		for (int i = 0; i < 3; i++) {
			callType.findViewById(buttons[i]).performClick();
			// Button i saves theme i + 1, the values 1..3 that Incomingcall switches on.
			assertEquals(i + 1, new sharedPrefs(callType).getCallTheme());
			assertEquals("Calling Screen Set Successfully", ShadowToast.getTextOfLatestToast());
			assertEquals(background(ringing[i]), background(Robolectric.setupActivity(Incomingcall.class)));
			assertEquals(background(inCall[i]), background(Robolectric.setupActivity(Receivedcall.class)));
		}
	}

	private static int background(int layout) {
		View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
		return ((ColorDrawable) root.getBackground()).getColor();
	}

	/**
	 * The first child of android.R.id.content is the root of the layout passed to setContentView.
	 */
	private static int background(Activity screen) {
		ViewGroup content = screen.findViewById(android.R.id.content);
		return ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
	}

	@Test
	public void pickedPictureContactAndRingtoneReachTheCallScreens() throws Exception {
		// The stub provider answers the contact lookup made after the contact pick.
		Robolectric.setupContentProvider(Host.Content.class, ContactsContract.AUTHORITY);
		IncomingCallSetting setting = openCallScreen(R.id.inlayout);
		ImageButton picture = setting.findViewById(R.id.inimagepickBtn);
		picture.performClick();
		// Item 2 needs no activity result, and the button then shows a picture 45 pixels wide.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(45, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		setting.findViewById(R.id.icontactPickBtn).performClick();
		// The result is a contact data URI, and Host.Content supplies Bob and 5559876 for it.
		Host.answer(setting, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
		assertEquals("5559876", text(setting, R.id.icallnumberedt));
		assertEquals("Bob", text(setting, R.id.icallNameedt));

		picture.performClick();
		// Item 0 takes its picture from the result's "data" extra. Its 30-pixel width later
		// identifies this picture on both call screens, apart from the 45-pixel button image.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		Host.answer(setting, new Intent().putExtra("data", photo));

		// The tone picked with iradio2 is saved as the ringtone path, which Incomingcall then
		// plays.
		Uri tone = Host.pickTone(setting, R.id.iradio2);
		assertEquals(tone.toString(), new sharedPrefs(setting).getRingtonePath());

		Host.toMidSecond();
		setting.findViewById(R.id.ifakecallbtn).performClick();
		Host.runStartedService(MyServiceCall.class, 5600);
		Incomingcall ringing = start(nextStarted());
		assertEquals(30, ((BitmapDrawable) ((ImageView) ringing.findViewById(R.id.in_image_path)).getDrawable()).getBitmap().getWidth());
		// rt is package-visible, so the test can check that answering stops the ringtone before
		// Receivedcall opens.
		assertTrue(ringing.rt.isPlaying());
		ringing.findViewById(R.id.answerbtn).performClick();
		assertFalse(ringing.rt.isPlaying());
		Receivedcall call = start(nextStarted());
		assertEquals(30, ((BitmapDrawable) ((ImageView) call.findViewById(R.id.receivedimg)).getDrawable()).getBitmap().getWidth());
	}

	/** Decodes the file as the device does, through the host's native graphics. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void galleryPictureReachesTheInCallScreen() throws Exception {
		// The media provider stub resolves the gallery URI to the file written below.
		Robolectric.setupContentProvider(Host.Content.class, MediaStore.AUTHORITY);
		OutgoingCallSetting setting = openCallScreen(R.id.outlayout);
		// A 24-pixel-wide PNG is written to that file. Its width on the call screen shows that the
		// file reached it, not the 45-pixel button image.
		try (FileOutputStream png = new FileOutputStream(Host.picked(setting))) {
			Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		ImageButton picture = setting.findViewById(R.id.oimagepickBtn);
		picture.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Host.answer(setting, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
		assertEquals(45, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		submit(setting, R.id.ocallnumberedt, R.id.ocallNameedt, R.id.ocallwheelsd, R.id.ofakecallbtn);
		Host.runStartedService(MyServiceCall.class, 5600);
		Receivedcall call = start(nextStarted());
		assertEquals(24, ((BitmapDrawable) ((ImageView) call.findViewById(R.id.receivedimg)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aGalleryPickWithoutAMediaRowKeepsTheUriPath() throws Exception {
		// NoRows answers the media query with no row, so each screen must keep the URI's own path.
		Robolectric.setupContentProvider(Host.NoRows.class, MediaStore.AUTHORITY);
		int[] rows = { R.id.inlayout, R.id.outlayout, R.id.Mislayout };
		int[] buttons = { R.id.inimagepickBtn, R.id.oimagepickBtn, R.id.mismagepickBtn };
		for (int i = 0; i < rows.length; i++) {
			Activity setting = openCallScreen(rows[i]);
			// The index is appended so each of the three screens saves a different path, and each
			// assertion proves a fresh save into the one shared image-path key.
			Uri gallery = Uri.parse("content://media" + Host.picked(setting).getPath() + i);
			setting.findViewById(buttons[i]).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			Host.answer(setting, new Intent().setData(gallery));
			assertEquals(gallery.getPath(), new sharedPrefs(setting).getin_ImagePath());
		}
	}
}
