/*
 * Checks a broadcast that carries an outgoing phone number in EXTRA_PHONE_NUMBER. When the
 * fake-balance feature is enabled and the number equals the saved dialed number, ignoring case, it
 * opens FakeBalanceActivity and clears the broadcast's result data.
 */
package com.lanrolix.fakeyou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class FakeBalanaceReceiver extends BroadcastReceiver {
	String message = "";
	sharedPrefs prefs;

	public void onReceive(Context context, Intent intent) {
		String num = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);
		Log.d("msg", "Number is" + num);
		prefs = new sharedPrefs(context);
		try
		{
		// A broadcast without a number makes num null, so the NullPointerException is caught below
		// and a toast asks the user to set the fake balance again.
		if (prefs.getBroadcastBalanceEnable() && num.equalsIgnoreCase(prefs.getDialedno())) {
			Intent is = new Intent(context, FakeBalanceActivity.class);
			// The receiver's context is not an Activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			is.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(is);
			setResultData(null);
		}
	} catch(NullPointerException e) {
		Toast.makeText(context, "Set Fake Balance Again", Toast.LENGTH_SHORT).show();
	}
	}

	
}
