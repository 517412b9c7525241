/*
 * Everything is read from sharedPrefs in onCreate. The theme picks one of three layouts, the saved
 * name, number and picture fill it, and a saved ringtone starts playing. The answer, decline and
 * missed-call paths each stop the ringtone first. Answering also clears the handler, so a pending
 * missed-call timer cannot log the call and finish after Receivedcall has opened.
 */
package com.lanrolix.fakeyou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivevo.Declaration;

/**
 * Full-screen ringing imitation in the saved calling-screen theme. Answer opens Receivedcall;
 * decline closes. A missed call closes by itself after its screen time and is logged as missed.
 */
public class Incomingcall extends Activity {
	sharedPrefs prefs;
	Declaration declaration;
	Ringtone rt;
	Handler h = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		prefs = new sharedPrefs(this);
		declaration = new Declaration(this);
		// Themes 2 and 3 pick their own layouts; any other stored value falls back to samsung1.
		if (prefs.getCallTheme() == 2) {
			setContentView(R.layout.samsung2);
		} else if (prefs.getCallTheme() == 3) {
			setContentView(R.layout.htc);
		} else {
			setContentView(R.layout.samsung1);
		}
		((TextView) findViewById(R.id.nametxt)).setText(prefs.getCallName());
		((TextView) findViewById(R.id.numbertxt)).setText(prefs.getCallNumber());
		TelephonyManager phone = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		((TextView) findViewById(R.id.netnametxt)).setText(phone.getNetworkOperatorName());

		// The type is compared ignoring case. The result chooses both the picture keys read in
		// showPicture and whether the timer at the end is posted.
		final boolean missed = prefs.getCallType().equalsIgnoreCase("MissedCall");
		showPicture((ImageView) findViewById(R.id.in_image_path), missed);

		String tone = prefs.getRingtonePath();
		// A path of "silent" in any case, or an empty one, plays nothing and leaves rt null, which
		// stopRinging allows.
		if (!tone.equalsIgnoreCase("silent") && !tone.equals("")) {
			rt = RingtoneManager.getRingtone(this, Uri.parse(tone));
			// getRingtone can return null for a URI it cannot resolve, so play is guarded.
			if (rt != null) {
				rt.play();
			}
		}

		findViewById(R.id.answerbtn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				stopRinging();
				// Removing every pending callback cancels the missed-call timer. For a call that
				// is not missed, nothing is queued and this does nothing.
				h.removeCallbacksAndMessages(null);
				startActivity(new Intent(Incomingcall.this, Receivedcall.class));
				finish();
			}
		});
		findViewById(R.id.declinebtn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				stopRinging();
				finish();
			}
		});

		if (missed) {
			// The option is text such as "15 Seconds"; its first word is parsed, so 15 gives a
			// 15000 ms delay. "0 Seconds" posts with no delay, so the runnable runs on the next
			// turn of the main loop.
			int seconds = Integer.parseInt(prefs.getScreenOptionSecond().split(" ")[0]);
			h.postDelayed(new Runnable() {
				public void run() {
					stopRinging();
					// The missed call is logged only when this timer fires; declining before then
					// finishes without a log row.
					declaration.Missedcall(declaration.allcalls, prefs.getCallNumber());
					finish();
				}
			}, seconds * 1000);
		}
	}

	/** The caller picture, chosen as Receivedcall chooses it, from the missed-call keys if missed. */
	private void showPicture(ImageView img, boolean missed) {
		// Sources are tried in order: contact photo, then the camera option's Base64 string, then
		// a file path. Missed calls read the Mis keys for the first two, while the file path is
		// shared by both kinds of call.
		boolean contact = missed ? prefs.MisgetContactPhFlag() : prefs.IngetContactPhFlag();
		String picture;
		if (contact) {
			picture = missed ? prefs.MisgetContactBitmap() : prefs.IngetContactBitmap();
		} else if (prefs.getCameraOption()) {
			picture = missed ? prefs.getMisGallaryImage() : prefs.getInGallaryImage();
		} else {
			// An empty path keeps the layout's own picture. The early return skips the Base64
			// decode below, which only the first two sources need.
			if (!prefs.getin_ImagePath().equals("")) {
				img.setImageBitmap(BitmapFactory.decodeFile(prefs.getin_ImagePath()));
			}
			return;
		}
		// An empty stored string means nothing was picked, so the layout image is kept.
		if (!picture.equals("")) {
			img.setImageBitmap(declaration.StringToBitMap(picture));
		}
	}

	private void stopRinging() {
		if (rt != null) {
			rt.stop();
		}
	}
}
