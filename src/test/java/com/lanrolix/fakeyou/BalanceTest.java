/*
 * Drives the fake-balance feature through its screens under Robolectric. The setting screen is
 * opened from the home button and its fields are filled. The saved settings are then checked by
 * sending the phone's outgoing-call broadcast and reading what the app left as its result. Host's
 * nextStarted and start step from each recorded activity start to the running activity.
 */
package com.lanrolix.fakeyou;

import static com.lanrolix.fakeyou.Host.nextStarted;
import static com.lanrolix.fakeyou.Host.start;
import static com.lanrolix.fakeyou.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telriria.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

	@Before
	public void operator() {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Every company reply includes the operator name, so a fixed name is set before each test
		// and searched for in the messages.
		shadowOf(phone).setNetworkOperatorName("Acme");
	}

	/** Opens the balance screen from the home screen's balance button. */
	private static FakeBalanceSetting openBalanceScreen() throws Exception {
		// setupActivity takes the home screen through create, start and resume, so its click
		// listeners exist before the click.
		FakeYouSetting home = Robolectric.setupActivity(FakeYouSetting.class);
		home.findViewById(R.id.fakebalancebtn).performClick();
		// The click only records the started intent; start turns it into a running
		// FakeBalanceSetting.
		return start(nextStarted());
	}

	/** Dials a number as the phone does: an ordered broadcast whose last receiver reads the result. */
	private static String dial(String number) {
		// A one-element array lets the anonymous receiver pass its result back out.
		final String[] result = new String[1];
		Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
		// The final receiver runs after every registered receiver, so it sees the data as the
		// app's receiver left it. The original number lets the call through; null cancels it.
		RuntimeEnvironment.getApplication().sendOrderedBroadcast(call, null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				result[0] = getResultData();
			}
		}, null, Activity.RESULT_OK, number, null);
		// Ordered broadcasts are delivered on the main looper, so the looper is idled before the
		// result is read.
		shadowOf(Looper.getMainLooper()).idle();
		return result[0];
	}

	@Test
	public void companyMessageFollowsOperatorCurrencyAndBalance() throws Exception {
		FakeBalanceSetting setting = openBalanceScreen();
		((EditText) setting.findViewById(R.id.fbalnoedt)).setText("25.50");
		// The company message is rebuilt from the balance field. With the first currency in
		// Declaration.balcur it reads $25.50.
		String message = text(setting, R.id.cmessageedt);
		assertTrue(message, message.contains("Acme") && message.contains("$25.50"));
		((WheelView) setting.findViewById(R.id.balwheel)).setCurrentItem(2);
		message = text(setting, R.id.cmessageedt);
		assertTrue(message, message.contains("Acme") && message.contains("£25.50"));
	}

	@Test
	public void missingCustomMessageOrDialedNumberIsRefused() throws Exception {
		FakeBalanceSetting setting = openBalanceScreen();
		// With the custom choice and an empty custom field, the submit is refused.
		setting.findViewById(R.id.customradio).performClick();
		setting.findViewById(R.id.balancebtns).performClick();
		assertEquals("Enter the Custom Fake Balance Message", text(setting, R.id.balanceerrortxt));
		setting.findViewById(R.id.compradio).performClick();
		setting.findViewById(R.id.balancebtns).performClick();
		assertEquals("Enter the Dialed Number", text(setting, R.id.balanceerrortxt));
		// The saved dialed number is still *1234#, not the empty field's value, and no screen is
		// started, so neither refusal wrote anything.
		assertEquals("*1234#", new sharedPrefs(setting).getDialedno());
		assertNull(nextStarted());
	}

	@Test
	public void dialingTheSavedNumberShowsTheCompanyReplyInsteadOfCalling() throws Exception {
		FakeBalanceSetting setting = openBalanceScreen();
		((EditText) setting.findViewById(R.id.fbalnoedt)).setText("99");
		((EditText) setting.findViewById(R.id.dialnoedt)).setText("*111#");
		setting.findViewById(R.id.balancebtns).performClick();
		// A successful submit shows this toast and returns to the home screen.
		assertEquals("Fake Balance Set Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(FakeYouSetting.class.getName(), nextStarted().getComponent().getClassName());

		// A number other than the saved one comes back unchanged and opens nothing.
		assertEquals("5550000", dial("5550000"));
		assertNull(nextStarted());
		// The saved number is cancelled (null result) and FakeBalanceActivity starts instead. With
		// the default currency, its dialog shows the operator and $99.
		assertNull(dial("*111#"));
		FakeBalanceActivity reply = start(nextStarted());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message, message.contains("Acme") && message.contains("$99"));
		// The positive click is followed by a looper idle so the dismissal can finish the reply
		// activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(reply.isFinishing());
	}

	@Test
	public void customReplyIsShownAndTheOffChoiceLetsTheCallThrough() throws Exception {
		FakeBalanceSetting setting = openBalanceScreen();
		setting.findViewById(R.id.customradio).performClick();
		((EditText) setting.findViewById(R.id.cusmessageedt)).setText("Balance: 1 million");
		((EditText) setting.findViewById(R.id.dialnoedt)).setText("*111#");
		setting.findViewById(R.id.balancebtns).performClick();
		assertEquals("Balance: 1 million", new sharedPrefs(setting).getCustomMessage());
		assertEquals(FakeYouSetting.class.getName(), nextStarted().getComponent().getClassName());
		assertNull(dial("*111#"));
		start(nextStarted());
		assertEquals("Balance: 1 million", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// radio2 is the off choice: the same number then passes through untouched and no reply
		// screen starts.
		setting.findViewById(R.id.radio2).performClick();
		assertEquals("*111#", dial("*111#"));
		assertNull(nextStarted());
	}

	@Test
	public void onAndOffHintsShowTheirTextsAndRelabelTheButton() throws Exception {
		FakeBalanceSetting setting = openBalanceScreen();
		String[] hints = { "It will Show Fake Balance", "It will Show Original Balance" };
		int[] radios = { R.id.radio0, R.id.radio2 };
		String[] labels = { "Fake Balance", "Submit" };
		// The loop walks radio2 first, then radio0, so each click must change both the hint and
		// the button label away from the other state.
		for (int i = 1; i >= 0; i--) {
			setting.findViewById(radios[i]).performClick();
			// QuickAction shows through a PopupWindow, so its first row holds the hint text.
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertEquals(hints[i], ((TextView) ((ViewGroup) popup.getContentView()).getChildAt(0)).getText().toString());
			assertEquals(labels[i], text(setting, R.id.balancebtns));
		}
	}
}
