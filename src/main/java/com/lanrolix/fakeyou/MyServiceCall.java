/*
 * Schedules a fake call for the stored date and hour, with a Handler polling once a second. When
 * the moment is reached it acts on the stored call type. OutGoing and InComing either make a
 * Declaration call or open the Receivedcall or Incomingcall screen, according to their screen
 * settings. MissedCall makes a Declaration call or opens Incomingcall, according to its seconds
 * option. A date before today acts on the first tick without any screen, and a null schedule stops
 * at once.
 */
package com.lanrolix.fakeyou;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.brivevo.Declaration;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyServiceCall extends Service {
	sharedPrefs Pref;
	Handler h;
	Runnable r;
	Uri allCalls;
	SimpleDateFormat sdf;
	Declaration declaration;
	AlarmManager am;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onStart(Intent intent, int startid) {
		// Preferences are read here, not in onCreate, so each start request reloads them.
		Pref = new sharedPrefs(this);
		Date d = new Date();
		sdf = new SimpleDateFormat("dd MMM yyyy");
		final String current_date = sdf.format(d);
		// today is midnight of the start day; comparing the schedule with it separates past days
		// from today or later.
		final Date today = sharedPrefs.scheduled(current_date, "0:00:00");
		declaration = new Declaration(this);
		Log.d("Msg", "Start Service\n");
		Log.d("Msg", "Call Number" + Pref.getCallNumber());
		Log.d("Msg", "Call Name" + Pref.getCallName());
		Log.d("Msg", "Call Type" + Pref.getCallType());
		Log.d("Msg", "Current Date" + current_date);
		Log.d("Msg", "Preference Call Date " + Pref.getCallDate());

		Log.d("Msg", "Preference Time " + Pref.getCallHour());
		h = new Handler();
		r = new Runnable() {
			public void run() {
				// Rebuilt on each tick from the stored date and hour, so preference edits made
				// while polling are picked up.
				Date when = sharedPrefs.scheduled(Pref.getCallDate(), Pref.getCallHour());

				// A day already past runs once, on the first tick, with no repost. InComing uses
				// the same OutGoingno call as OutGoing here.
				if (when != null && when.before(today)) {

					if (Pref.getCallType().equalsIgnoreCase("OutGoing")) {
						declaration.OutGoingno(declaration.allcalls, Pref
								.getCallNumber()); // call logged without screen

					}

					else if (Pref.getCallType().equalsIgnoreCase("InComing")) {
						declaration.OutGoingno(declaration.allcalls, Pref
								.getCallNumber()); // call logged without screen
					} else if (Pref.getCallType()
							.equalsIgnoreCase("MissedCall")) {
						declaration.Missedcall(declaration.allcalls, Pref
								.getCallNumber()); // missed call get without
													// screen
					}

				}
				// Today or a later day: act once the clock reaches the stored date and hour,
				// otherwise poll again in one second.
				if (when != null && !when.before(today)) {
					Log.d("Msg", "Inner date condition");
					Log.d("Msg", "Preference CallType " + Pref.getCallType());
					CharSequence s = android.text.format.DateFormat.format(
							"k:mm:ss", new Date().getTime());

					Log.d("Check", "Call hr..................." + s);
					Log.d("Check", "Preference se date is current"
							+ Pref.getCallDate());

					String hr = s.toString();

					Log.d("Check", "New Hr is current" + hr);
					Log.d("Check", "PHR" + Pref.getCallHour());

					// Reached or past: with when at 18:30:00, a tick at 18:30:00.7 acts and one at
					// 18:29:59.7 reposts.
					if (!new Date().before(when)) {
						Log.d("Msg", "Inner hr conditions");

						if (Pref.getCallType().equalsIgnoreCase("OutGoing")) {
							if (!Pref.getCallOutgoingScreen()) {
								declaration.OutGoingno(declaration.allcalls,
										Pref.getCallNumber()); // call logged
																// without
																// screen

							} else {
								Intent i = new Intent(MyServiceCall.this,
										Receivedcall.class);
								// FLAG_ACTIVITY_NEW_TASK is required when an activity is started
								// from a service context.
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
							}
						} else if (Pref.getCallType().equalsIgnoreCase(
								"InComing")) {
							Log.d("Msg", "Inner Incoming");
							if (!Pref.getCallIncomingScreen()) {
								declaration.OutGoingno(declaration.allcalls,
										Pref.getCallNumber()); // call logged
																// without
																// screen
							} else {
								Intent i = new Intent(MyServiceCall.this,
										Incomingcall.class);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);

							}
						} else if (Pref.getCallType().equalsIgnoreCase(
								"MissedCall")) {
							// Only the text "0 Seconds", in any case, skips the screen; every
							// other value shows Incomingcall.
							if (Pref.getScreenOptionSecond().equalsIgnoreCase(
									"0 Seconds")) {
								declaration.Missedcall(declaration.allcalls,
										Pref.getCallNumber()); // missed call
																// get without
																// screen
							} else {
								Intent i = new Intent(MyServiceCall.this,
										Incomingcall.class);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
							}
						}
					} else {
						// This is the only repost, so a call type that matches none of the three
						// ends polling with no action once the moment is reached.
						h.postDelayed(r, 1000);
					}
				}
			}

		};
		h.postDelayed(r, 1000);
	}

}
