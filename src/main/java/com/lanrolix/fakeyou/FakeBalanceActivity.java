/*
 * Shows a title-less screen holding a single alert dialog with a balance message. The text is
 * either built by Declaration.BalanceString from the network operator name or is the custom
 * message saved in sharedPrefs, depending on the stored message type. Pressing OK dismisses the
 * dialog and finishes the activity.
 */
package com.lanrolix.fakeyou;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;

import com.brivevo.Declaration;

public class FakeBalanceActivity extends Activity{
	String message = "";
	Declaration declaration;
	 sharedPrefs prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fakebalanceshow);
		declaration=new Declaration(this);
		prefs=new sharedPrefs(this);
		TelephonyManager androidPhone = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String opename=androidPhone.getNetworkOperatorName();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Because the dialog is cancelable, Back can dismiss it, but only the OK button also
		// finishes the activity.
		builder.setCancelable(true);

		Log.d("msg", "Message type Innnnner Activity" + prefs.getBalanceMessageType());
		// "cmp" selects the generated company-style message; any other stored type, including
		// "custom", shows the saved custom text instead.
		if (prefs.getBalanceMessageType().equalsIgnoreCase("cmp")) {
			Log.d("msg", "In company......");
			message = declaration.BalanceString(opename);
		} else {
			Log.d("msg", "In custom......");
			message = prefs.getCustomMessage();
		}
		builder.setMessage(message);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			 
					public void onClick(DialogInterface dialog, int which) { 
						dialog.dismiss();
						FakeBalanceActivity.this.finish();
					}
					});
		AlertDialog alert = builder.create();
		alert.show();

	}
		@Override
		protected void onDestroy() {
		super.onDestroy();
		this.finish();
		}
}
