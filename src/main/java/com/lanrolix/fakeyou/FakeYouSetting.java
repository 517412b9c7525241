/*
 * Wires the home screen's four buttons to their setting screens: onCreate inflates the layout,
 * then open attaches a click listener to each button id that starts the matching activity.
 */
package com.lanrolix.fakeyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * The home screen: one button per feature, each opening that feature's setting screen.
 */
public class FakeYouSetting extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingscreen);
		open(R.id.callbtn, CallType.class);
		open(R.id.smsbtn, SMSSetting.class);
		open(R.id.fakebalancebtn, FakeBalanceSetting.class);
		open(R.id.batterybtn, BatterySetting.class);
	}

	/**
	 * The screen class is final so the anonymous listener can capture it. Each click starts a new
	 * instance, and the home screen stays on the back stack because it is not finished.
	 */
	private void open(int buttonId, final Class<? extends Activity> screen) {
		findViewById(buttonId).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FakeYouSetting.this, screen));
			}
		});
	}
}
