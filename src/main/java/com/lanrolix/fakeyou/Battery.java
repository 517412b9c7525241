/*
 * Shows a full-screen alert dialog built from the stored battery message type, title and message.
 * A default type gets a fixed title, and any other type uses the stored title; both put the stored
 * message into an inflated text view. OK closes the screen. The Battery button closes it too, and
 * opens the system power usage summary when some activity can handle it. Every key press is
 * consumed, and Back or Home closes the screen on its first press.
 */
package com.lanrolix.fakeyou;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class Battery extends Activity {
	sharedPrefs pref;
	TextView cus_battery_msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.battery);
		pref = new sharedPrefs(this);
		if (BuildConfig.DEBUG)
			Log.d("msg", "Inner Battery classsssssssssss");

		LayoutInflater adbFactory = LayoutInflater.from(Battery.this);
		// Inflated with no parent because the view goes to the dialog through setView;
		// cus_battery_msg is looked up inside it.
		View view = adbFactory.inflate(R.layout.alertdialog, null);

		cus_battery_msg = (TextView) view
				.findViewById(R.id.batterymessagetxt);

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Battery.this);

		// Any stored type other than default, compared ignoring case, is handled as custom.
		if (pref.getBatteryMessageType().equalsIgnoreCase("default")) {
			alertDialog.setTitle("Please Connect Charger");
			cus_battery_msg.setText(pref.getBatteryMessage());
			alertDialog.setView(view);
		} else {
			alertDialog.setTitle(pref.getBatteryTitle());
			if (BuildConfig.DEBUG) {
				Log.d("msg", "Battery Messssssssssage" + pref.getBatteryMessage());
			}
			cus_battery_msg.setText(pref.getBatteryMessage());
			alertDialog.setView(view);
		}
		alertDialog.setIcon(R.drawable.note);
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				Battery.this.finish();
			}
		});
		alertDialog.setNegativeButton("Battery", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Battery.this.finish();
				// Open the system battery usage screen if one exists
				Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
				PackageManager mgr = Battery.this.getPackageManager();
				// resolveActivity returns null when no activity matches, and startActivity would
				// then throw, so in that case the screen only closes.
				ResolveInfo resInfo = mgr.resolveActivity(intent, 0);

				if (resInfo != null)
					startActivity(intent);
			}
		});
		alertDialog.show();

	}

	/**
	 * Returning true for every key keeps all of them, including repeats of Back, from the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		if (keyCode == KeyEvent.KEYCODE_HOME
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return true;
	}
}
