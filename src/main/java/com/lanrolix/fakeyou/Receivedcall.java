/*
 * Shows a fake in-call screen for the stored contact. onCreate picks a layout by theme, sizes the
 * photo by screen height, and fills in name, number and photo from the preferences. For OutGoing
 * it plays the chosen ringtone, shows dialing text and writes an outgoing call-log row. About a
 * second later it switches to the running Chronometer, and it closes after the outgoing duration.
 * For InComing the timer starts at once and the screen closes after the incoming duration.
 * Touching the end-call area stops the timer and sound and closes the screen early.
 */
package com.lanrolix.fakeyou;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.CallLog.Calls;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevo.Declaration;

public class Receivedcall extends Activity {
	TextView rec_name, rec_number, dialedtxt;
	LinearLayout endcalllayout, keypadLayout, contactlayout;
	Chronometer timer;
	long countUp;
	int calldurationt;
	ImageView img;
	RingtoneManager mRingtoneManager;
	Ringtone rt;
	Uri allcalls;
	sharedPrefs prefs;
	Declaration declaration;
	int counttime = 0;
	/**
	 * Set only once a ringtone was obtained and started, and checked before rt.stop so a null rt
	 * is never stopped.
	 */
	boolean ringtoneflag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		prefs = new sharedPrefs(this);

		// Theme 3 uses receivedcall; 2 and every other value use receivedcall2.
		if (prefs.getCallTheme() == 2) {

			setContentView(R.layout.receivedcall2);
		} else if (prefs.getCallTheme() == 3) {
			setContentView(R.layout.receivedcall);
		} else {
			setContentView(R.layout.receivedcall2);
		}
		declaration = new Declaration(Receivedcall.this);
		img = (ImageView) findViewById(R.id.receivedimg);
		allcalls = Uri.parse("content://call_log/calls");
		dialedtxt = (TextView) findViewById(R.id.ditxt);
	    timer = (Chronometer) findViewById(R.id.chronometer1);
		// Kept stopped so the Chronometer does not count while the dialing text shows; it is
		// started later.
		timer.stop();
		
		Display display = getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int displayh = display.getHeight();

		// Raw pixel sizes chosen by display height: 320 or less gives 70 by 75, 321 to 480 gives
		// 155 square (a 480 screen lands here), and taller gives 320 square.
		if (displayh <= 320) {
			img.getLayoutParams().height = 70;
			img.getLayoutParams().width = 75;
		} else if (displayh > 320 && displayh <= 480) {
			img.getLayoutParams().height = 155;
			img.getLayoutParams().width = 155;
		} else if (displayh > 480) {
			img.getLayoutParams().height = 320;
			img.getLayoutParams().width = 320;
		}

		keypadLayout = (LinearLayout) findViewById(R.id.keypadlayout);
		contactlayout = (LinearLayout) findViewById(R.id.contactlistlayout);
		endcalllayout = (LinearLayout) findViewById(R.id.endcalllayout);
		rec_name = (TextView) findViewById(R.id.receivednametxt);
		rec_number = (TextView) findViewById(R.id.receivednumbertxt);

		rec_name.setText(prefs.getCallName());
		rec_number.setText(prefs.getCallNumber());
		// Default picture, kept when the chosen source below is empty.
		img.setImageResource(R.drawable.center_android);

		try {
			if (prefs.getCallType().equalsIgnoreCase("OutGoing")) {
				// A set contact photo flag uses the stored contact bitmap string; otherwise the
				// camera option uses the stored gallery string; otherwise an image file path is
				// decoded. Each source falls back to the default picture when its string is empty.
				if (prefs.OutgetContactPhFlag()) {

					if (!prefs.OutgetContactBitmap().equals("")) {
						Bitmap bitmap = declaration.StringToBitMap(prefs
								.OutgetContactBitmap());
						img.setImageBitmap(bitmap);
					} else {
						img.setImageResource(R.drawable.center_android);
					}
				}

				else {

					if (prefs.getCameraOption()) {
						Log.d("Screen", "IN CAMERA OPTION");
						if (!prefs.getOutGallaryImage().equals("")) {
							Bitmap bitmap = declaration.StringToBitMap(prefs
									.getOutGallaryImage());
							img.setImageBitmap(bitmap);
						} else {
							img.setImageResource(R.drawable.center_android);
						}
					} else {

						if (!prefs.getin_ImagePath().equals("")) {
							Bitmap bitmap = BitmapFactory.decodeFile(prefs
									.getin_ImagePath());
							// decodeFile returns null for an unreadable file, which leaves the
							// view without a picture.
							img.setImageBitmap(bitmap);
						} else {
							img.setImageResource(R.drawable.center_android);
						}
					}
				}

				// "silent" or an empty path means no sound while dialing.
				if (prefs.getRingtonePath().equalsIgnoreCase("silent")
						|| prefs.getRingtonePath().equalsIgnoreCase("")) {

				} else {
					rt = RingtoneManager.getRingtone(this, Uri.parse(prefs
							.getRingtonePath()));
					if (rt != null) {
						rt.play();
						ringtoneflag = true;
					}
				}

				timer.setVisibility(View.GONE);

				dialedtxt.setVisibility(View.VISIBLE);
				// The row is written as dialing starts, stamped with the current time.
				OutGoingno(allcalls, prefs.getCallNumber());

				// after the short dialing phase, show the running call timer
				new CountDownTimer(1050, 1000) {

					@Override
					public void onFinish() {
						Log.d("timer", "done!");
						timer.setVisibility(View.VISIBLE);
						dialedtxt.setVisibility(View.GONE);
						timer.start();
						if (prefs.getRingtonePath().equalsIgnoreCase(
								"silent")
								|| prefs.getRingtonePath().equalsIgnoreCase(
										"")) {

						} else {
							// Reached only when a sound was requested, and ringtoneflag confirms
							// that it actually started.
							if(ringtoneflag) {
								rt.stop();	
							}	
						}
					}

					@Override
					public void onTick(long millisUntilFinished) {

					}
				}.start();

				Log.d("Test", "call Duration" + prefs.getOCallDuration());
				new CountDownTimer(
						prefs.getOutgoingCallDuration() * 1000, 1000) {

					@Override
					public void onFinish() {
						finish();
					}

					@Override
					public void onTick(long millisUntilFinished) {

					}
				}.start();

			}

			else if (prefs.getCallType().equalsIgnoreCase("InComing")) {
				if (prefs.IngetContactPhFlag()) {
					if (!prefs.IngetContactBitmap().equals("")) {
						Bitmap bitmap = declaration.StringToBitMap(prefs
								.IngetContactBitmap());
						img.setImageBitmap(bitmap);
					} else {
						img.setImageResource(R.drawable.center_android);
					}
				}

				else {
					if (prefs.getCameraOption()) {
						Log.d("Screen", "IN CAMERA OPTION");
						if (!prefs.getInGallaryImage().equals("")) {
							Bitmap bitmap = declaration.StringToBitMap(prefs
									.getInGallaryImage());
							img.setImageBitmap(bitmap);
						} else {
							img.setImageResource(R.drawable.center_android);
						}
					} else {

						Log.d("Screen", "IN SDCARD");

						if (!prefs.getin_ImagePath().equals("")) {
							Bitmap bitmap = BitmapFactory.decodeFile(prefs
									.getin_ImagePath());
							img.setImageBitmap(bitmap);
						} else {
							img.setImageResource(R.drawable.center_android);
						}
					}
				}

				Log.d("msg", "Innnnner Incoming state....................");

				// Incoming has no dialing phase or sound; the timer runs from the moment the
				// screen opens.
				timer.setVisibility(View.VISIBLE);
				dialedtxt.setVisibility(View.GONE);

				timer.start();

				new CountDownTimer(prefs
						.getIncomingCallDuration() * 1000, 1000) {

					@Override
					public void onFinish() {
						finish();
					}

					@Override
					public void onTick(long arg0) {
						
					}
				}.start();

			}
		}

		catch (NullPointerException E) {

		} catch (OutOfMemoryError OM) {

		}
		// If a NullPointerException or OutOfMemoryError ends the block above early, the rest of
		// that branch, possibly including its closing countdown, is skipped, but these listeners
		// are still installed.
		endcalllayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

				int action = event.getAction();

				// Acts on finger down; returning false leaves the event unconsumed, so later
				// events of that touch do not reach this listener.
				if (action == MotionEvent.ACTION_DOWN) {

					timer.stop();
					try {
						if (prefs.getRingtonePath().equalsIgnoreCase("silent")
								|| prefs.getRingtonePath().equalsIgnoreCase("")) {

						} else {
							if(ringtoneflag) {
								rt.stop();	
							}	
							
						}
					} catch (NullPointerException e) {

					}

					finish();
				}

				return false;
			}

		});

		contactlayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				int action = arg1.getAction();
				if (action == MotionEvent.ACTION_DOWN) {

					Intent im = new Intent(Intent.ACTION_GET_CONTENT);
					im.setType("vnd.android.cursor.item/phone_v2");  
					startActivityForResult(im, 1);

				}

				return false;
			}

		});

		keypadLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {

					InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (m != null) {
						// Toggles the soft keyboard, showing it when hidden.
						m.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}

				}

				return false;
			}

		});

	}

		@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			// Returning true consumes Back, so the screen closes only through the end-call area or
			// the countdown.
			return true;
		}

		if ((keyCode == KeyEvent.KEYCODE_HOME)) {

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	

	private void OutGoingno(Uri allCalls, String number) {
		ContentValues cv = new ContentValues();
		cv.put(Calls.NUMBER, number);
		cv.put(Calls.DATE, System.currentTimeMillis());
		// CallLog durations are in seconds, so the row records the configured outgoing length
		// before the call has run it.
		cv.put(Calls.DURATION, prefs.getOutgoingCallDuration());
		cv.put(Calls.TYPE, Calls.OUTGOING_TYPE);
		cv.put(Calls.NEW, 1);
		cv.put(Calls.CACHED_NAME, "");
		cv.put(Calls.CACHED_NUMBER_TYPE, 0);
		cv.put(Calls.CACHED_NUMBER_LABEL, "");
		getContentResolver().insert(allCalls, cv);
	}

	
}
