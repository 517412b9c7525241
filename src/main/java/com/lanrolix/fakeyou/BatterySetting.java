/*
 * Sets up a fake low-battery alert. The user picks either a default message built from a
 * percentage wheel or a custom title and message, then a delay of 5, 15 or 30 seconds or a time
 * set on the Schedule screen. The message type and the wheel's percentage are stored in
 * sharedPrefs as they change. The schedule button computes the due date and hour, stores them with
 * the title and message, and starts MyServiceBattery. Which delay applies is read from the timing
 * buttons' selected state, not from their backgrounds. updateStatus keeps the default message
 * field and the stored message in step with the wheel.
 */
package com.lanrolix.fakeyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brivevo.Declaration;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.telriria.ArrayWheelAdapter;
import com.telriria.OnWheelChangedListener;
import com.telriria.OnWheelScrollListener;
import com.telriria.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BatterySetting extends Activity {
	String BatteryMsgText;
	SimpleDateFormat sdf, generate_date, generate_hr, sdf1, hrparse;
	Calendar now;
	
	EditText def_title_edt, cust_title_edt, def_msg_edt, cust_msg_edt;
	
	private RadioGroup batteryradio_group;
	private RadioButton defaultradio, customradio;
	LinearLayout defbattery_layout, custbattery_layout;
	sharedPrefs prefs;
	Button FakeBatterybtn, Fakebackbtn, Homebtn;
	/**
	 * Public and static, so after each onCreate these point at the views of the latest instance;
	 * the radio and timing handlers update them in place.
	 */
	public static TextView title, errorTitle;
	AdView adview;
	Declaration declaration;
	Schedule schedule;
	Button faketest;
	/**
	 * These four act as one group: each click handler marks exactly one as selected, and the
	 * schedule button reads isSelected to choose the delay.
	 */
	public static Button in_5_secbtn, in_15_secbtn, in_30_secbtn,
			incustomizebtn;

	String updated;
	/**
	 * Last percentage read from the wheel by updateStatus; empty until the wheel first changes or
	 * the default radio is tapped.
	 */
	String Battery_per_pick = "";
	/**
	 * True while the wheel is being scrolled, so changedListener skips the per-item updates and
	 * onScrollingFinished makes one update at the end.
	 */
	private boolean wheelScrolled = false;
	/**
	 * Last validation message; reset to empty once both custom fields pass.
	 */
	String Error = "";
	/**
	 * Request code for the Schedule screen, matched in onActivityResult.
	 */
	protected static final int CUSTOMIZE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.batterysetting);
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		faketest = (Button) findViewById(R.id.testbtn);
		// This must be assigned before initPercentageWheel, which reads declaration.battery_per.
		declaration = new Declaration(this);

		initPercentageWheel(R.id.batterywheel);
		title = (TextView) findViewById(R.id.bat_title);
		Fakebackbtn = (Button) findViewById(R.id.batterybackbtn);
		Homebtn = (Button) findViewById(R.id.bat_homebtnc);
		prefs = new sharedPrefs(this);
		defbattery_layout = (LinearLayout) findViewById(R.id.defaultbat_layout);
		custbattery_layout = (LinearLayout) findViewById(R.id.custombat_layout);

		sdf = new SimpleDateFormat("dd MMM yyyy");
		generate_date = new SimpleDateFormat("dd MMM yyyy");
		generate_hr = new SimpleDateFormat("H:mm:ss");
		sdf1 = new SimpleDateFormat("dd MMM yyyy H:mm:ss");
		hrparse = new SimpleDateFormat("H:mm:ss");

		def_title_edt = (EditText) findViewById(R.id.battery_def_title_edt);
		def_msg_edt = (EditText) findViewById(R.id.battery_def_msg_edt);
		cust_title_edt = (EditText) findViewById(R.id.battery_cust_titleedt);
		cust_msg_edt = (EditText) findViewById(R.id.battery_cust_msg_edt);

		batteryradio_group = (RadioGroup) findViewById(R.id.bat_messagegp);
		defaultradio = (RadioButton) findViewById(R.id.default_radio);
		customradio = (RadioButton) findViewById(R.id.custom_radio);

		// Starting text of the default message; updateStatus replaces it once the wheel changes or
		// the default radio is tapped.
		def_msg_edt
		.setText("The Battery  is getting low: less than 0% remaining.");

		FakeBatterybtn = (Button) findViewById(R.id.mfakebatterybtn);
		errorTitle = (TextView) findViewById(R.id.baterrortxt);
		// Each visit starts in default mode whatever type was stored before, so the stored type
		// matches a fresh screen until a radio is tapped.
		prefs.saveBatteryMessageType("default");

		in_5_secbtn = (Button) findViewById(R.id.bat_sec5btn);
		in_15_secbtn = (Button) findViewById(R.id.bat_sec15btn);
		in_30_secbtn = (Button) findViewById(R.id.bat_30secbtn);
		incustomizebtn = (Button) findViewById(R.id.bat_customizebtn);
		// 5 seconds is the preselected delay; the title text set further down matches it.
		in_5_secbtn.setBackgroundResource(R.drawable.leftbtnp);
		in_30_secbtn.setBackgroundResource(R.drawable.leftbtn);
		in_5_secbtn.setSelected(true);
		in_15_secbtn.setSelected(false);
		in_30_secbtn.setSelected(false);
		incustomizebtn.setSelected(false);

		schedule = new Schedule();

		try {
			// Ads load only when declaration reports a connection; any exception from the ad setup
			// is caught so it does not abort onCreate.
			if (declaration.isInternetOn(this)) {
				adview = (AdView) findViewById(R.id.adView);
				adview.loadAd(new AdRequest());
			}
		} catch (Exception e) {
		}
		defaultradio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				prefs.saveBatteryMessageType("default");
				defbattery_layout.setVisibility(View.VISIBLE);
				custbattery_layout.setVisibility(View.GONE);
				// Rebuilds the default message from the wheel, not from the saved message, which
				// may be an earlier custom one.
				updateStatus();
			}
		});
		customradio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only switches the type and layout; the custom title and message are read from
				// their fields when the schedule button is pressed.
				prefs.saveBatteryMessageType("custom");
				defbattery_layout.setVisibility(View.GONE);
				custbattery_layout.setVisibility(View.VISIBLE);
			}
		});
		title.setText("Schedule : After  5 Seconds");
		
		// Customize is marked selected before Schedule returns; if it comes back without
		// RESULT_OK, onActivityResult switches back to 5 seconds.
		incustomizebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BatterySetting.this,Schedule.class);
				i.putExtra("calltype", "battery");
				startActivityForResult(i, CUSTOMIZE);
				incustomizebtn.setBackgroundResource(R.drawable.rightbtnp);
				in_5_secbtn.setBackgroundResource(R.drawable.leftbtn);
				in_15_secbtn.setBackgroundResource(R.drawable.rightbtn);
				in_30_secbtn.setBackgroundResource(R.drawable.leftbtn);
				in_5_secbtn.setSelected(false);
				in_15_secbtn.setSelected(false);
				in_30_secbtn.setSelected(false);
				incustomizebtn.setSelected(true);
			}
		});

		in_5_secbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				title.setText("Schedule : After  5 Seconds");
				incustomizebtn.setBackgroundResource(R.drawable.rightbtn);
				in_5_secbtn.setBackgroundResource(R.drawable.leftbtnp);
				in_15_secbtn.setBackgroundResource(R.drawable.rightbtn);
				in_30_secbtn.setBackgroundResource(R.drawable.leftbtn);
				in_5_secbtn.setSelected(true);
				in_15_secbtn.setSelected(false);
				in_30_secbtn.setSelected(false);
				incustomizebtn.setSelected(false);
			}
		});

		in_15_secbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				title.setText("Schedule : After  15 Seconds");
				incustomizebtn.setBackgroundResource(R.drawable.rightbtn);
				in_5_secbtn.setBackgroundResource(R.drawable.leftbtn);
				in_15_secbtn.setBackgroundResource(R.drawable.rightbtnp);
				in_30_secbtn.setBackgroundResource(R.drawable.leftbtn);
				in_5_secbtn.setSelected(false);
				in_15_secbtn.setSelected(true);
				in_30_secbtn.setSelected(false);
				incustomizebtn.setSelected(false);
			}
		});

		in_30_secbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				title.setText("Schedule : After  30 Seconds");
				incustomizebtn.setBackgroundResource(R.drawable.rightbtn);
				in_5_secbtn.setBackgroundResource(R.drawable.leftbtn);
				in_15_secbtn.setBackgroundResource(R.drawable.rightbtn);
				in_30_secbtn.setBackgroundResource(R.drawable.leftbtnp);
				in_5_secbtn.setSelected(false);
				in_15_secbtn.setSelected(false);
				in_30_secbtn.setSelected(true);
				incustomizebtn.setSelected(false);
			}
		});

		// The stored message type decides between validating the custom fields and taking the
		// default ones; the selected timing button then decides the delay.
		FakeBatterybtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String custom_bat_title = cust_title_edt.getText().toString();
				String custom_bat_message = cust_msg_edt.getText().toString();

				if (prefs.getBatteryMessageType().equalsIgnoreCase("custom")) {
					// Title is checked before message, so with both empty only the title error
					// shows. Only the exact empty string is rejected, so whitespace passes.
					// Nothing is saved while an error shows.
					if (custom_bat_title.equalsIgnoreCase("")) {
						Error = "Enter the Battery Title";
						errorTitle.setText(Error);
						errorTitle.setVisibility(View.VISIBLE);
					} else if (custom_bat_message.equalsIgnoreCase("")) {
						Error = "Enter the Battery Message";
						errorTitle.setText(Error);
						errorTitle.setVisibility(View.VISIBLE);
					} else {
						Error = "";
						errorTitle.setVisibility(View.GONE);

						prefs.saveBatteryTitle(custom_bat_title);
						prefs.saveBatteryMessage(custom_bat_message);

						// Due time is now plus the delay, split into a dd MMM yyyy date and an
						// H:mm:ss hour, both formatted from the same Calendar, so a delay crossing
						// midnight moves the date too. At 14:07:58 a 5-second delay stores the
						// hour 14:08:03.
						if (in_5_secbtn.isSelected()) {
							now = Calendar.getInstance();
							now.add(Calendar.SECOND, 5);
							String aft_5_secd = generate_date.format(now
									.getTime());
							if (BuildConfig.DEBUG) {
								Log.d("Msg",
										"After 10 Second set"
												+ sdf1.format(now.getTime()));
							}
							prefs.saveBatteryDate(aft_5_secd);
							String aft_5_sech = generate_hr.format(now
									.getTime());
							prefs.saveBatteryHour(aft_5_sech);
							if (BuildConfig.DEBUG) {
								Log.d("Test", "Battry Setting Battery Date "
										+ aft_5_secd);
								Log.d("Test", "Battery Setting Hr "
										+ aft_5_sech);
							}
							Toast.makeText(BatterySetting.this,
									"Fake Battery Schedulate at Selected time",
									Toast.LENGTH_SHORT).show();
							 // The service is started only after the date and hour are written;
							 // the custom path then reopens FakeYouSetting.
							 startService(new Intent(BatterySetting.this,
							 MyServiceBattery.class));
							 finish();
							 Intent i = new Intent(BatterySetting.this,
										FakeYouSetting.class);
									startActivity(i);
						} else if (in_15_secbtn.isSelected()) {
							Calendar now = Calendar.getInstance();
							now.add(Calendar.SECOND, 15);
							if (BuildConfig.DEBUG) {
								Log.d("Msg",
										"After 10 Second set"
												+ sdf1.format(now.getTime()));
							}
							String aft_15_secd = generate_date.format(now
									.getTime());
							prefs.saveBatteryDate(aft_15_secd);
							String aft_15_sech = generate_hr.format(now
									.getTime());
							prefs.saveBatteryHour(aft_15_sech);
							if (BuildConfig.DEBUG) {
								Log.d("Check", "pDate " + aft_15_secd);
								Log.d("Check", "ptime " + aft_15_sech);
							}
							Toast.makeText(BatterySetting.this,
									"Fake Battery Schedulate at Selected time",
									Toast.LENGTH_SHORT).show();
							 finish();
							 startService(new Intent(BatterySetting.this,
							 MyServiceBattery.class));
							 Intent i = new Intent(BatterySetting.this,
										FakeYouSetting.class);
									startActivity(i);
						}
						else if (in_30_secbtn.isSelected()) {
							Calendar now = Calendar.getInstance();
							now.add(Calendar.SECOND, 30);
							if (BuildConfig.DEBUG) {
								Log.d("Msg",
										"After 5 Second set"
												+ sdf1.format(now.getTime()));
							}
							String aft_30_secd = generate_date.format(now
									.getTime());
							prefs.saveBatteryDate(aft_30_secd);
							String aft_30_sech = generate_hr.format(now
									.getTime());
							prefs.saveBatteryHour(aft_30_sech);
							if (BuildConfig.DEBUG) {
								Log.d("Check", "pDate " + aft_30_secd);
								Log.d("Check", "ptime " + aft_30_sech);
							}
							Toast.makeText(BatterySetting.this,
									"Fake Battery Schedulate at Selected time",
									Toast.LENGTH_SHORT).show();
							 startService(new Intent(BatterySetting.this,
							 MyServiceBattery.class));
							 finish();
							 Intent i = new Intent(BatterySetting.this,
										FakeYouSetting.class);
									startActivity(i);
						} else {
							Toast.makeText(BatterySetting.this,
									"Fake Battery Schedulate at Selected time",
									Toast.LENGTH_SHORT).show();

							startService(new Intent(BatterySetting.this,
									MyServiceBattery.class));
							finish();
							 Intent i = new Intent(BatterySetting.this,
										FakeYouSetting.class);
									startActivity(i);
						}

					}
				}
				/* DEFAULT */
				else {
					// Default path: the title comes from its field, and the message from
					// def_msg_edt as last filled by updateStatus or the starting text. Nothing is
					// validated, and unlike the custom path it does not reopen FakeYouSetting
					// after finishing.
					prefs.saveBatteryTitle(def_title_edt.getText().toString());
					prefs.saveBatteryMessage(def_msg_edt.getText().toString());
					errorTitle.setVisibility(View.GONE);
					Error = "";
					if (in_5_secbtn.isSelected()) {
						now = Calendar.getInstance();
						now.add(Calendar.SECOND, 5);
						String aft_5_secd = generate_date.format(now.getTime());
						if (BuildConfig.DEBUG) {
							Log.d("Msg",
									"After 10 Second set"
											+ sdf1.format(now.getTime()));
						}
						prefs.saveBatteryDate(aft_5_secd);
						String aft_5_sech = generate_hr.format(now
								.getTime());
						prefs.saveBatteryHour(aft_5_sech);
						if (BuildConfig.DEBUG) {
							Log.d("Test", "Battry Setting Battery Date "
									+ aft_5_secd);
							Log.d("Test", "Battery Setting Hr " + aft_5_sech);
						}
						Toast.makeText(BatterySetting.this,
								"Fake Battery Schedulate at Selected time",
								Toast.LENGTH_SHORT).show();
						 startService(new Intent(BatterySetting.this,
						 MyServiceBattery.class));
						 finish();
					} else if (in_15_secbtn.isSelected()) {
						Calendar now = Calendar.getInstance();
						now.add(Calendar.SECOND, 15);
						if (BuildConfig.DEBUG) {
							Log.d("Msg", "After 10 Second set"
									+ sdf1.format(now.getTime()));
						}
						
						String aft_15_secd = generate_date.format(now.getTime());
						prefs.saveBatteryDate(aft_15_secd);
						String aft_15_sech = generate_hr.format(now.getTime());
						prefs.saveBatteryHour(aft_15_sech);
						if (BuildConfig.DEBUG) {
							Log.d("Check", "pDate " + aft_15_secd);
							Log.d("Check", "ptime " + aft_15_sech);
						}
						Toast.makeText(BatterySetting.this,
								"Fake Battery Schedulate at Selected time",
								Toast.LENGTH_SHORT).show();
						 finish();
						startService(new Intent(BatterySetting.this,
								MyServiceBattery.class));
					}
					else if (in_30_secbtn.isSelected()) {
						Calendar now = Calendar.getInstance();
						now.add(Calendar.SECOND, 30);
						if (BuildConfig.DEBUG) {
							Log.d("Msg", "After 5 Second set"
									+ sdf1.format(now.getTime()));
						}
						String aft_30_secd = generate_date.format(now.getTime());
						prefs.saveBatteryDate(aft_30_secd);
						String aft_30_sech = generate_hr.format(now.getTime());
						prefs.saveBatteryHour(aft_30_sech);
						if (BuildConfig.DEBUG) {
							Log.d("Check", "pDate " + aft_30_secd);
							Log.d("Check", "ptime " + aft_30_sech);
						}
						Toast.makeText(BatterySetting.this,
								"Fake Battery Schedulate at Selected time",
								Toast.LENGTH_SHORT).show();
						 startService(new Intent(BatterySetting.this,
						 MyServiceBattery.class));
						 finish();
					} else {
						// Customize selected: as in the custom path, no date or hour is written.
						Toast.makeText(BatterySetting.this,
								"Fake Battery Schedulate at Selected time",
								Toast.LENGTH_SHORT).show();

						startService(new Intent(BatterySetting.this,
								MyServiceBattery.class));
						finish();
					}

				}
			}
		});

		// Both the back and home buttons close this screen and open FakeYouSetting.
		Fakebackbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				 Intent i = new Intent(BatterySetting.this,
				 FakeYouSetting.class);
				 startActivity(i);
			}
		});

		Homebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				 Intent i = new Intent(BatterySetting.this,
				 FakeYouSetting.class);
				 startActivity(i);
			}
		});
	}

	/**
	 * Fills the wheel from declaration.battery_per, shows two rows and starts at the first entry.
	 * The listeners are added after setCurrentItem, so the initial selection does not call
	 * updateStatus, which needs prefs and def_msg_edt; both are assigned later in onCreate.
	 */
	private void initPercentageWheel(int id) {
		WheelView wheel = (WheelView) findViewById(id);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
				declaration.battery_per));
		wheel.setVisibleItems(2);
		wheel.setCurrentItem(0);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scroll);
	}

	/**
	 * Fires on each item change, but not during a scroll, so values are stored once when the
	 * scroll ends rather than for every item it passes.
	 */
	private final OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!wheelScrolled) {
				updateStatus();
			}
		}
	};

	/**
	 * Brackets a scroll: sets wheelScrolled at the start and clears it before the final
	 * updateStatus, so the next change outside a scroll updates again.
	 */
	OnWheelScrollListener scroll = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}

		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			updateStatus();
		}
	};

	/**
	 * Reads the wheel's current index into declaration.battery_per, stores that percentage, and
	 * rebuilds the default message around it in both def_msg_edt and prefs. For an entry "20%" the
	 * message becomes "The Battery  is getting low: less than 20% remaining." It overwrites any
	 * stored custom message; the custom path saves its own again before scheduling.
	 */
	private String updateStatus() {

		Battery_per_pick = declaration.battery_per[getWheel(R.id.batterywheel)
				.getCurrentItem()];
		if (BuildConfig.DEBUG) {
			Log.d("msg", "Battery pick" + Battery_per_pick);
		}
		prefs.saveBatteryPercentage(Battery_per_pick);
		String battery_def_txt = "The Battery  is getting low: less than "
				+ Battery_per_pick + " remaining.";

		def_msg_edt.setText(battery_def_txt);
		prefs.saveBatteryMessage(battery_def_txt);

		return updated;
	}

	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	private int getWheelValue(int id) {
		return getWheel(id).getCurrentItem();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Left Schedule without Done: nothing new is stored, so 5 seconds is selected again.
		if (requestCode == CUSTOMIZE && resultCode != RESULT_OK) {
			// performClick runs the 5-second handler, which resets the title, the backgrounds and
			// the selection.
			in_5_secbtn.performClick();
		}
	}

	/**
	 * Back closes the screen and opens FakeYouSetting, and Home only closes it. Repeats of either,
	 * and all other keys, go to the default handling, and its result is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			Intent i = new Intent(BatterySetting.this, FakeYouSetting.class);
			startActivity(i);
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME && event.getRepeatCount() == 0) {
			finish();
			handled = true;
		}
		else 
		{
	        handled = super.onKeyDown(keyCode, event);
	    }
	    return handled;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();

	}
}
