/*
 * Lets the user pick a date and time on six wheels and records the choice as the schedule for one
 * of several settings screens, chosen by the "calltype" intent extra. In onCreate each wheel is
 * moved to the current date and time where a matching entry exists. Once a wheel stops moving,
 * updateStatus rebuilds the date and time strings, stores them through sharedPrefs and writes them
 * into the matching screen's static title. Done closes with RESULT_OK only when the chosen moment
 * is not in the past. Cancel resets that screen's static buttons to the five-second option.
 */
package com.lanrolix.fakeyou;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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
import java.util.Date;

public class Schedule extends Activity {

	Button donebtn, cancelbtn;
	TextView headerscheduletxt;
	/**
	 * Static, so each instance overwrites the values left by the previous one; updateStatus
	 * rewrites wheelDate, scheduleDate and hrminute on every wheel update.
	 */
	public static String wheelDate,scheduleDate;
	/**
	 * The value set in onCreate separates the last part with a space, while updateStatus uses a
	 * colon, so the format depends on whether any wheel has moved.
	 */
	public static String hrminute;
	SimpleDateFormat sdf;
	Declaration declaration;
	sharedPrefs preference;
	/**
	 * Hour, minute and last wheel joined with a space; updateStatus sets it and returns it.
	 */
	String updated;
	String getcalltype;
	AdView adview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule);
		headerscheduletxt = (TextView) findViewById(R.id.headerschedule);
		preference = new sharedPrefs(Schedule.this);
		declaration = new Declaration(Schedule.this);
		sdf =new SimpleDateFormat("dd MMM yyyy");

		donebtn = (Button) findViewById(R.id.i_Okbtn);
		cancelbtn = (Button) findViewById(R.id.i_Cancelbtn);

		// The launching intent must carry a "calltype" extra. The header handles "sms" and
		// "battery", and any other value, such as "in", "out" or "mis", shows the call header.
		getcalltype = getIntent().getStringExtra("calltype");
		if (getcalltype.equalsIgnoreCase("sms")) {
			headerscheduletxt.setText("Sms Schedule");
		} else if (getcalltype.equalsIgnoreCase("battery")) {
			headerscheduletxt.setText("Battery Schedule");
		} else {
			headerscheduletxt.setText("Call Schedule");
		}

		// The ad loads only when the internet check passes, and any exception from it is swallowed
		// so the picker still opens.
		try {
			if (declaration.isInternetOn(Schedule.this)) {
				adview = (AdView) findViewById(R.id.adView);
				AdRequest adrequest = new AdRequest();
				adview.loadAd(adrequest);
			}
		} catch (Exception e) {
		}
		
		// The wheels are built before the strings below because those strings index the
		// declaration arrays by each wheel's current item.
		initDateWheel(R.id.icallwheeldate);
		initMonthWheel(R.id.icallwheelmonth);
		initYearWheel(R.id.icallwheelyear);
		initHourWheel(R.id.icallwheelhours);
		initMinuteWheel(R.id.icallwheelminutes);
		initSecondWheel(R.id.icallwheelspan);
		
		wheelDate = declaration.date[getWheelValue(R.id.icallwheeldate)]
				+ " - "
				+ declaration.month[getWheelValue(R.id.icallwheelmonth)]
				+ " - " + declaration.year[getWheelValue(R.id.icallwheelyear)];

		hrminute = declaration.hours[getWheelValue(R.id.icallwheelhours)] + ":"
				+ declaration.minutes[getWheelValue(R.id.icallwheelminutes)]
				+ " " + declaration.span[getWheelValue(R.id.icallwheelspan)];

		donebtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Calendar rightNow = Calendar.getInstance();
				// The chosen date and time, read from the wheels, against the clock.
				Calendar chosen = Calendar.getInstance();
				// wheelDate holds whatever onCreate or the last updateStatus stored, not a fresh
				// read of the date wheels. The hour, minute and second fields then take the wheel
				// item indices themselves, so index 9 on the hour wheel sets 09 o'clock.
				chosen.setTime(new Date(wheelDate));
				chosen.set(Calendar.HOUR_OF_DAY, getWheelValue(R.id.icallwheelhours));
				chosen.set(Calendar.MINUTE, getWheelValue(R.id.icallwheelminutes));
				chosen.set(Calendar.SECOND, getWheelValue(R.id.icallwheelspan));
				// A moment equal to now or later is accepted; only a strictly earlier one shows
				// the toast and keeps the screen open.
				if (chosen.before(rightNow)) {
					Toast.makeText(Schedule.this, "Please Select Valid Time",
							Toast.LENGTH_SHORT).show();
				} else {
					setResult(RESULT_OK);
					finish();
				}
			}
		});

		cancelbtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// The settings screens' static views may be null when that screen is not alive;
				// the NullPointerException is swallowed so finish() below still runs.
				try{
					if (getcalltype.equalsIgnoreCase("in")) {
						IncomingCallSetting.title.setText("Schedule : After" + "  " + "5 Seconds");
						IncomingCallSetting.in_5_secbtn.setBackgroundResource(R.drawable.leftbtnp);
						IncomingCallSetting.in_5_secbtn.setSelected(true);
						IncomingCallSetting.incustomizebtn.setBackgroundResource(R.drawable.rightbtn);
						IncomingCallSetting.incustomizebtn.setSelected(false);
						
					} else if (getcalltype.equalsIgnoreCase("out")) {
						OutgoingCallSetting.title.setText("Schedule : After" + "  " + "5 Seconds");
						OutgoingCallSetting.out_5_secbtn.setBackgroundResource(R.drawable.leftbtnp);
						OutgoingCallSetting.out_5_secbtn.setSelected(true);
						OutgoingCallSetting.incustomizebtn.setBackgroundResource(R.drawable.rightbtn);
						OutgoingCallSetting.incustomizebtn.setSelected(false);
						
					} else if (getcalltype.equalsIgnoreCase("sms")) {
						SMSSetting.title.setText("Schedule : After" + "  " + "5 Seconds");
						SMSSetting.in_5_secbtn.setBackgroundResource(R.drawable.leftbtnp);
						SMSSetting.in_5_secbtn.setSelected(true);
						SMSSetting.incustomizebtn.setBackgroundResource(R.drawable.rightbtn);
						SMSSetting.incustomizebtn.setSelected(false);
						
					} else if (getcalltype.equalsIgnoreCase("battery")) {
						BatterySetting.title.setText("Schedule : After" + "  " + "5 Seconds");
						BatterySetting.in_5_secbtn.setBackgroundResource(R.drawable.leftbtnp);
						BatterySetting.in_5_secbtn.setSelected(true);
						BatterySetting.incustomizebtn.setBackgroundResource(R.drawable.rightbtn);
						BatterySetting.incustomizebtn.setSelected(false);
					}
					else if (getcalltype.equalsIgnoreCase("mis")) {
						MissedcallSetting.title.setText("Schedule : After" + "  " + "5 Seconds");
						MissedcallSetting.in_5_secbtn.setBackgroundResource(R.drawable.leftbtnp);
						MissedcallSetting.in_5_secbtn.setSelected(true);
						MissedcallSetting.incustomizebtn.setBackgroundResource(R.drawable.rightbtn);
						MissedcallSetting.incustomizebtn.setSelected(false);
					}
				}catch (NullPointerException e) {
					
				}
				finish();
			}
		});
	}

	/**
	 * Called from both wheel listeners. It reads every wheel's current index, looks up the label
	 * in the declaration arrays and stores the result in the static fields, the preferences and
	 * the calling screen's title.
	 */
	public String updateStatus() {

		wheelDate = declaration.date[getWheelValue(R.id.icallwheeldate)]
				+ " - "
				+ declaration.month[getWheelValue(R.id.icallwheelmonth)]
				+ " - " + declaration.year[getWheelValue(R.id.icallwheelyear)];

		hrminute = declaration.hours[getWheelValue(R.id.icallwheelhours)] + ":"
				+ declaration.minutes[getWheelValue(R.id.icallwheelminutes)]
				+ ":" + declaration.span[getWheelValue(R.id.icallwheelspan)];

		// Parses wheelDate through the Date(String) constructor, then re-renders it as a two-digit day,
		// a short month name and a four-digit year.
		scheduleDate = sdf.format(new Date(wheelDate));
		Log.d("msg", "Hour minute set " + hrminute);

		updated = declaration.hours[getWheelValue(R.id.icallwheelhours)] + ":"
				+ declaration.minutes[getWheelValue(R.id.icallwheelminutes)]
				+ " " + declaration.span[getWheelValue(R.id.icallwheelspan)];

		Log.d("msg", "Set Own the hrmin and second" + hrminute);
		try{
		if (getcalltype.equalsIgnoreCase("in")) {
			IncomingCallSetting.title.setText("Schedule : After "
					+ scheduleDate + "\t\t\t\t\t\t  " + hrminute);
			// "in", "out" and "mis" all write the same call date and hour preferences, so the last
			// of them saved wins; "sms" and "battery" have their own keys.
			preference.saveCallDate(scheduleDate);
			preference.saveCallHour(hrminute);
			
		} else if (getcalltype.equalsIgnoreCase("out")) {
			preference.saveCallDate(scheduleDate);
			preference.saveCallHour(hrminute);
			OutgoingCallSetting.title.setText("Schedule : After" + scheduleDate
					+ "\t\t\t\t\t\t  " + hrminute);
		} else if (getcalltype.equalsIgnoreCase("mis")) {
			preference.saveCallDate(scheduleDate);
			preference.saveCallHour(hrminute);
			MissedcallSetting.title.setText("Schedule : After " + scheduleDate
					+ "\t\t\t\t\t\t  " + hrminute);
		} else if (getcalltype.equalsIgnoreCase("sms")) {
			preference.saveSmsDate(scheduleDate);
			preference.saveSmsHour(hrminute);
			SMSSetting.title.setText("Schedule : After " + scheduleDate
					+ "\t\t\t\t\t\t  " + hrminute);
		} else if (getcalltype.equalsIgnoreCase("battery")) {
			Log.d("Test", "Inner Battery Condition" + ":" + "\n" + scheduleDate);
			Log.d("Test", "Hr Min Battery Condition" + ":" + "\n" + hrminute);
			BatterySetting.title.setText("Schedule : After " + scheduleDate
					+ "\t\t\t\t\t\t  " + hrminute);
			preference.saveBatteryDate(scheduleDate);
			preference.saveBatteryHour(hrminute);
		}
		
		}catch (NullPointerException e) {
			Toast.makeText(Schedule.this, "Set Schedule Again", Toast.LENGTH_SHORT).show();
		}
		Log.d("time", "updated in update status:" + updated);
		// The listeners ignore this return value; callers inside the class rely only on the side
		// effects.
		return updated;
	}

	/**
	 * While a wheel is being dragged, wheelScrolled suppresses the per-step updates from
	 * changedListener, so a drag triggers a single updateStatus when it ends.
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
	
	private boolean wheelScrolled = false;

	private final OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Changes that happen outside a drag, which is the only case not covered by the scroll
			// listener, update at once.
			if (!wheelScrolled) {
				updateStatus();
			}
		}
	};
	
	/**
	 * Listeners are attached only after the wheel is positioned, so the initial setCurrentItem
	 * happens with none registered. The same order holds in every init method.
	 */
	private void initDateWheel(int id) {

		WheelView wheel = getWheel(id);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
				declaration.date));
        Calendar x = Calendar.getInstance();
		// The loop checks every entry, so if several match, the last one wins; if none match, the
		// wheel stays where the adapter left it. The day is compared without padding, e.g. day 7
		// becomes "7".
		for(int i=0; i<declaration.date.length; i++){
			Log.d("Msg", "year is" +declaration.date[i]);
			if(declaration.date[i].equalsIgnoreCase(String.valueOf(x.get(Calendar.DATE)))){
				wheel.setCurrentItem(i);
			}
		}
		wheel.setVisibleItems(2);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scroll);
	}	
	
	private void initMonthWheel(int id) {

		WheelView wheel = getWheel(id);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
				declaration.month));
		wheel.setVisibleItems(2);
		Calendar x = Calendar.getInstance();
		Log.d("Msg", "Monthssss is" + String.valueOf(x.get(Calendar.MONTH)));
		// Calendar.MONTH is zero-based (January is 0) and is used directly as the index, so
		// declaration.month must start with January at index 0.
		wheel.setCurrentItem(x.get(Calendar.MONTH));
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scroll);
	}

	private void initYearWheel(int id) {
		Calendar x = Calendar.getInstance();
		WheelView wheel = getWheel(id);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
				declaration.year));
		
		for(int i=0; i<declaration.year.length; i++){
			Log.d("Msg", "year is" +declaration.year[i]);
			if(declaration.year[i].equalsIgnoreCase(String.valueOf(x.get(Calendar.YEAR)))){
				wheel.setCurrentItem(i);
			}
		}
		wheel.setVisibleItems(2);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scroll);
	}

	private void initHourWheel(int id) {
		WheelView wheel = getWheel(id);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
				declaration.hours));
        Calendar x = Calendar.getInstance();
		for(int i=0; i<declaration.hours.length; i++){
			// HOUR_OF_DAY runs from 0 to 23 and is compared unpadded, e.g. 9 becomes "9".
			if(declaration.hours[i].equalsIgnoreCase(String.valueOf(x.get(Calendar.HOUR_OF_DAY)))){
				wheel.setCurrentItem(i);
			}
		}
		wheel.setVisibleItems(2);

		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scroll);
	}

	private void initMinuteWheel(int id) {
		WheelView wheel = getWheel(id);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
				declaration.minutes));
		wheel.setVisibleItems(2);
		Calendar x = Calendar.getInstance();
		for(int i=0; i<declaration.minutes.length; i++){
	
		// The minutes are written with two digits, as the services' "k:mm:ss" clock is.
		if(declaration.minutes[i].equalsIgnoreCase(String.format("%02d", x.get(Calendar.MINUTE)))){
			wheel.setCurrentItem(i);
		}
		}
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scroll);
	}

	private void initSecondWheel(int id) {
		WheelView wheel = getWheel(id);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
				declaration.span));
		wheel.setVisibleItems(2);
		Calendar x = Calendar.getInstance();
		Log.d("Msg", "" + x.get(Calendar.SECOND));
		// The current second (0 to 59) is used directly as the index into declaration.span.
		wheel.setCurrentItem(x.get(Calendar.SECOND));
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scroll);
	}
	
	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	/**
	 * Returns the item position, not its label; callers turn it into text by indexing the
	 * declaration arrays.
	 */
	private int getWheelValue(int id) {
		return getWheel(id).getCurrentItem();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming BACK and HOME means the user leaves this screen only through the done or
		// cancel buttons.
		switch (keyCode) {

		case KeyEvent.KEYCODE_HOME:
			return true;

		case KeyEvent.KEYCODE_BACK:
			return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}	
}
