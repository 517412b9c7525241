package com.lanrolix.fakeyou;

import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.brivevo.Declaration;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Starts the Battery activity once the stored battery date and time are reached, polling once per
 * second until then.
 */
public class MyServiceBattery extends Service {
	sharedPrefs Pref;
	Handler h;
	Runnable r;
	RingtoneManager mRingtoneManager;
	Ringtone rt;
	private Vibrator myVib;
	SimpleDateFormat sdf;
	Declaration declaration;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		Pref = new sharedPrefs(this);

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onStart(Intent intent, int startid) {
		Pref = new sharedPrefs(this);
		Date d = new Date();
		sdf = new SimpleDateFormat("dd MMM yyyy");
		// Fixed at start; every tick compares against this day, not the tick's own date.
		final String current_date = sdf.format(d);
		final Date today = sharedPrefs.scheduled(current_date, "0:00:00");
		declaration = new Declaration(this);
		Log.d("Test", "Start Service\n");
		
		Log.d("Check", "Current Date" + current_date);

		Log.d("Test", "Battary Date " + Pref.getBatteryDate());

		Log.d("Test", "Battery time" + Pref.getBatteryHour());
		Log.d("Test", "Battery Message" + Pref.getBatteryMessage());
		Log.d("Test", "Battery Title " + Pref.getBatteryTitle());
		Log.d("Test", "Battery Message Type "
				+ Pref.getBatteryMessageType());
		Log.d("Test", "Current Date " + current_date);

		h = new Handler();
		r = new Runnable() {
			public void run() {
				Date when = sharedPrefs.scheduled(Pref.getBatteryDate(), Pref.getBatteryHour());
				Log.d("compare",
						"Current Date Compare:"
								+ current_date.compareTo(Pref
										.getBatteryDate()));
				// A day already past launches on the first tick and does not repost, so the screen
				// opens only once.
				if (when != null && when.before(today)) {
					

					Intent i = new Intent(MyServiceBattery.this,
							Battery.class);
					// Required because startActivity is called from a service context, which has
					// no task to join.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);

				}
				// Today or a later day: poll until the clock reaches the stored date and hour.
				if (when != null && !when.before(today)) {
					Log.d("Test", "Inner date condition same");
					Log.d("Test", "Equal state........");
					Date d1 = new Date();
					Log.d("Check", "Today Date" + d1.toString());
					CharSequence s = android.text.format.DateFormat.format(
							"k:mm:ss", d1.getTime());

					String hr = s.toString();
					Log.d("compare",
							"Current Date Hour:"
									+ Pref.getBatteryHour()
											.equalsIgnoreCase(hr));
					Log.d("Check", "New Hr is current" + hr);
					Log.d("Check", "Battery hur in Preference"
							+ Pref.getBatteryHour());
					// Reached or passed, with a new clock reading each tick, so a late tick still
					// launches.
					if (!d1.before(when)) {

						Intent i = new Intent(MyServiceBattery.this,
								Battery.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);

					} else {
						// Keep polling only until the match; after launching, no further ticks are
						// scheduled.
						h.postDelayed(r, 1000);
					}
				}
			}
		};

		h.postDelayed(r, 1000);
	}

}
