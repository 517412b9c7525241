/*
 * Writes a stored SMS into the device's inbox or sent folder once a stored date and hour arrive;
 * an inbox entry also plays the chosen sound and posts a notification. onStart builds a runnable
 * that a Handler first runs after one second, and the runnable reposts itself each second until
 * that moment is reached. A date before today acts on the first tick. A null schedule does nothing
 * and stops polling.
 */
package com.lanrolix.fakeyou;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyService extends Service {
	sharedPrefs Pref;
	Handler h;
	Runnable r;
	RingtoneManager mRingtoneManager;
	Ringtone rt;
	private Vibrator myVib;
	Uri smsreceived, smssent;
	SimpleDateFormat sdf;

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null makes the service unbindable, so it runs only through start requests.
		return null;
	}

	@Override
	public void onCreate() {
		Pref = new sharedPrefs(this);
		smsreceived = Uri.parse("content://sms/inbox");
		smssent = Uri.parse("content://sms/sent");

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onStart(Intent intent, int startid) {
		Pref = new sharedPrefs(this);
		Date d = new Date();
		// current_date is captured once here, so every later tick compares against the day onStart
		// ran, not the day of the tick. today is the start of that day.
		sdf = new SimpleDateFormat("dd MMM yyyy");
		final String current_date = sdf.format(d);
		final Date today = sharedPrefs.scheduled(current_date, "0:00:00");

		Log.d("Msg", "Start Service\n");
		Log.d("Msg", "Sms Number" + Pref.getSmsNumber());
		Log.d("Msg", "Sms Body" + Pref.getSmsBody());
		Log.d("Msg", "Current Date" + current_date);

		Log.d("Msg", "PreferenceDate " + Pref.getSmsDate());

		Log.d("Msg", "Preference Time " + Pref.getSmsHour());
		h = new Handler();
		r = new Runnable() {
			public void run() {
				// Re-read on each tick, so preference edits made while polling take effect at the
				// next check.
				Date when = sharedPrefs.scheduled(Pref.getSmsDate(), Pref.getSmsHour());
				// A day already past: this branch never reposts the runnable, so the insert happens
				// on the first tick, one second after start, and only once.
				if (when != null && when.before(today)) {
					// Matched case-insensitively; a value other than sent or received inserts
					// nothing.
					if (Pref.getSRSmsoption().equalsIgnoreCase("sent")) {

						Log.d("Msg", "Current hr cond");
						ContentValues values = new ContentValues();
						values.put("address", Pref.getSmsNumber());
						values.put("body", Pref.getSmsBody());
						getContentResolver().insert(smssent, values);

					}

					else if (Pref.getSRSmsoption().equalsIgnoreCase("received")) {
						Log.d("Msg", "Current hr cond");
						ContentValues values = new ContentValues();
						values.put("address", Pref.getSmsNumber());
						values.put("body", Pref.getSmsBody());
						getContentResolver().insert(smsreceived, values);
						RingtoneForSms();
						NotificationForSms();

					}

				}
				// Today or a later day: keep polling until the clock reaches the stored date and
				// hour, even when a tick comes late.
				if (when != null && !when.before(today)) {
					Log.d("Msg", "Inner date condition same");
					Log.d("msg", "Equal State........");
					String hr;
					// A fresh clock reading is taken on each tick.
					CharSequence s = android.text.format.DateFormat.format(
							"k:mm:ss", new Date().getTime());

					// hr only feeds the log lines; the decision below compares whole Date values.
					hr = s.toString();

					Log.d("Check", "New Hr is current" + hr);
					Log.d("Check", "Sms hur in Preference" + Pref.getSmsHour());
					// Reached or past: with when at 10:00:00, a tick at 10:00:00.4 inserts and a
					// tick at 09:59:59.4 reposts.
					if (!new Date().before(when)) {
						Log.d("Msg", "Current hr cond"
								+ Pref.getSRSmsoption());

						if (Pref.getSRSmsoption().equalsIgnoreCase("sent")) {
							ContentValues values = new ContentValues();
							values.put("address", Pref.getSmsNumber());
							values.put("body", Pref.getSmsBody());
							getContentResolver().insert(smssent, values);
						}
						if (Pref.getSRSmsoption().equalsIgnoreCase("received")) {
							Log.d("Msg", "Current hr cond");
							ContentValues values = new ContentValues();
							values.put("address", Pref.getSmsNumber());
							values.put("body", Pref.getSmsBody());
							getContentResolver().insert(smsreceived, values);
							RingtoneForSms();
							NotificationForSms();

						}

					} else {
						// This is the only repost, so polling ends after one insert, or once the
						// moment passes with an option that matches neither value.
						h.postDelayed(r, 1000);
					}
				}
			}
		};

		// The first check runs one second after start, on the thread that created the Handler.
		h.postDelayed(r, 1000);
	}

	private void NotificationForSms() {

		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Notification notify = new Notification(R.drawable.msg, Pref
				.getSmsNumber()
				+ "\n" + Pref.getSmsBody(), System.currentTimeMillis());
		// Auto-cancel clears the notification when it is tapped, and the intent below opens the
		// messaging app's conversation list.
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		CharSequence from = Pref.getSmsNumber();
		CharSequence message = Pref.getSmsBody();

		Intent ii = new Intent(Intent.ACTION_MAIN);

		ii.addCategory(Intent.CATEGORY_DEFAULT);
		ii.setType("vnd.android-dir/mms-sms");

		PendingIntent pen = PendingIntent.getActivity(getApplicationContext(),
				0, ii, 0);

		notify.setLatestEventInfo(this, from, message, pen);

		// The fixed id 0 makes each new fake message replace the earlier notification rather than
		// stack.
		nm.notify(0, notify);

	}

	public void RingtoneForSms() {
		Log.d("msg", "Ringtone Path" + Pref.getRingtoneSmsPath());
		try {
			// "silent" or an empty path means no sound; anything else is parsed as a ringtone URI.
			if (Pref.getRingtoneSmsPath().equalsIgnoreCase("silent")
					|| Pref.getRingtoneSmsPath().equalsIgnoreCase("")) {
			} else {

				rt = RingtoneManager.getRingtone(this, Uri.parse(Pref
						.getRingtoneSmsPath()));
				// getRingtone can return null for an unusable URI; the NullPointerException from
				// play is caught, so the message stays inserted without sound.
				rt.play();
			}
		} catch (NullPointerException e) {

		}
	}

}
