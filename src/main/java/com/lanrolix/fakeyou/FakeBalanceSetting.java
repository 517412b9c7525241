/*
 * Settings screen for the fake balance. The amount, the currency wheel, the message type
 * (company-style or custom) and the enable flag are written to sharedPrefs as they change, and
 * each change rebuilds the preview text in cmpedt from Declaration.BalanceString. Every time
 * onCreate runs, it resets the amount to empty, the message type to "cmp" and the enable flag to
 * true. The submit button checks the inputs, saves the custom message and dialed number, and
 * returns to FakeYouSetting.
 */
package com.lanrolix.fakeyou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.brivevo.ActionItem;
import com.brivevo.Declaration;
import com.brivevo.QuickAction;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.telriria.ArrayWheelAdapter;
import com.telriria.OnWheelChangedListener;
import com.telriria.OnWheelScrollListener;
import com.telriria.WheelView;

public class FakeBalanceSetting extends Activity {

	private RadioButton option1, option2;
	private RadioGroup radiogp, balanceradiogp;
	private RadioButton customradio, compradio;
	Button FakeBalancebtn, Fakebackbtn,Homebtn;
	LinearLayout balfnc, comp_layout, cust_layout;
	EditText balanceedt, custommsgedt, cmpedt, dialnoedt,companymsgedt,Networknameedt;
	TextView errorTitle;
	sharedPrefs pref;
	String operatorName, updated;
	AdView adview;

	/**
	 * Set to true between the start and end of a wheel drag, so changedListener skips per-item
	 * updates; onScrollingFinished then makes a single update.
	 */
	private boolean wheelScrolled = false;

	/** variables of fakebalance */
	String balselect;
	String Balstring = "";
	String Error = "";
	Declaration declaration;

	private final OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!wheelScrolled) {
				updateStatus();
			}
		}
	};
	OnWheelScrollListener scroll = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}

		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			updateStatus();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.balance);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialnoedt = (EditText) findViewById(R.id.dialnoedt);
		pref = new sharedPrefs(this);
		comp_layout = (LinearLayout) findViewById(R.id.comp_layout);
		cust_layout = (LinearLayout) findViewById(R.id.custom_layout);
		errorTitle = (TextView) findViewById(R.id.balanceerrortxt);
		balfnc = (LinearLayout) findViewById(R.id.balfnc);
		FakeBalancebtn = (Button) findViewById(R.id.balancebtns);
		balanceedt = (EditText) findViewById(R.id.fbalnoedt);
		declaration = new Declaration(this);
		// Must run after pref and declaration are assigned, because it uses both; cmpedt is still
		// null at this point.
		initCurrencyWheel(R.id.balwheel);
		// cmpedt and companymsgedt refer to the same view, the company-message preview.
		cmpedt=(EditText)findViewById(R.id.cmessageedt);
		companymsgedt=(EditText)findViewById(R.id.cmessageedt);
		custommsgedt=(EditText)findViewById(R.id.cusmessageedt);
		balanceradiogp = (RadioGroup) findViewById(R.id.messagegp);
		Fakebackbtn=(Button)findViewById(R.id.balancebackbtn);
		Homebtn=(Button)findViewById(R.id.balhomebtnc);
		TelephonyManager androidPhone = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		operatorName=androidPhone.getNetworkOperatorName();
		
		
		
		radiogp = (RadioGroup) findViewById(R.id.radioGroup1);
		option1 = (RadioButton) findViewById(R.id.radio0);
		option2 = (RadioButton) findViewById(R.id.radio2);
		compradio = (RadioButton) findViewById(R.id.compradio);
		customradio = (RadioButton) findViewById(R.id.customradio);
		
	
		// Clears any earlier amount on each visit, so a stale value is not kept until the user
		// types a new one.
		pref.saveFakeBal("");
		// Ads load only when a connection is reported, and any exception here is swallowed so the
		// screen still opens.
		try
		{
		if (declaration.isInternetOn(FakeBalanceSetting.this)) {
			adview = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest();
			adview.loadAd(adRequest);
		}
		} catch (Exception e1) {
		}
		// Two popups, each with a single label item, shown as hints when option1 or option2 is
		// tapped.
		final QuickAction mQuickAction 	= new QuickAction(this);
		ActionItem nextItem 	= new ActionItem();
		nextItem.setTitle("It will Show Fake Balance");
		mQuickAction.addActionItem(nextItem);
		
		final QuickAction mQuickAction1 	= new QuickAction(this);
		ActionItem nextItem1 	= new ActionItem();
		nextItem1.setTitle("It will Show Original Balance");
		mQuickAction1.addActionItem(nextItem1);
		
		pref.saveBalanceMessageType("cmp");
		// Before any amount is typed, the preview shows the default text that BalanceDefString
		// builds for the operator.
		cmpedt.setText(declaration.BalanceDefString(operatorName));
		pref.saveBroadcastBalanceEnable(true);
		balanceedt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// The preview is cleared before each edit and rebuilt in afterTextChanged, so it
			// always follows the latest typed amount.
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				cmpedt.getText().clear();
			}

			public void afterTextChanged(Editable s) {
				if (s.toString().equalsIgnoreCase("")) {
					pref.saveFakeBal("");
				} else {
					pref.saveFakeBal(s.toString());
				}
				// The amount is saved before BalanceString is called, and that method is passed
				// only the operator name.
				Balstring = declaration.BalanceString(operatorName);
				cmpedt.setText(Balstring);
			}
		});
		// option1 and option2 only show their hint and relabel the submit button; the enable flag
		// itself is set by radiogp's listener.
		option1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				mQuickAction.show(v);
				FakeBalancebtn.setText("Fake Balance");
			}
		});
		option2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				mQuickAction1.show(v);
				FakeBalancebtn.setText("Submit");
				}
		});
		compradio.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				pref.saveBalanceMessageType("cmp");
				comp_layout.setVisibility(View.VISIBLE);
				cust_layout.setVisibility(View.GONE);
				Balstring = declaration.BalanceString(operatorName);
				cmpedt.setText(Balstring);

			}
		});

		customradio.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				pref.saveBalanceMessageType("custom");
				comp_layout.setVisibility(View.GONE);
				cust_layout.setVisibility(View.VISIBLE);
			}
		});

		// radio0 enables the balance broadcast; any other checked id disables it.
		radiogp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio0) {
					pref.saveBroadcastBalanceEnable(true);
				} else {
					pref.saveBroadcastBalanceEnable(false);
				}
			}
		});
		FakeBalancebtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				// Checks run in order, custom message first (only when the type is "custom") and
				// then the dialed number; the first failure is shown in errorTitle and the balfnc
				// error area is revealed.
				if ((custommsgedt.getText().toString().equalsIgnoreCase("")) && (pref.getBalanceMessageType().equalsIgnoreCase("custom"))) {
					Error = "Enter the Custom Fake Balance Message";
					errorTitle.setText(Error);
					balfnc.setVisibility(View.VISIBLE);
				} else 
					if ((dialnoedt.getText().toString().equalsIgnoreCase(""))) {
					Error = "Enter the Dialed Number";
					errorTitle.setText(Error);
					balfnc.setVisibility(View.VISIBLE);
				
					
				} else {
					Error = "";
					balfnc.setVisibility(View.GONE);
					// Custom text is saved only in custom mode; in company mode
					// FakeBalanceActivity rebuilds the message when it is shown.
					if (pref.getBalanceMessageType().equalsIgnoreCase("custom")) {
						Log.d("TesT", "Balance Custom" + custommsgedt.getText().toString());
						pref.saveCustomMessage(custommsgedt.getText().toString());
					}
					// Saved exactly as typed; FakeBalanaceReceiver compares it to the outgoing
					// number ignoring case.
					pref.saveDialedno(dialnoedt.getText().toString());
					Toast.makeText(FakeBalanceSetting.this,"Fake Balance Set Successfully", Toast.LENGTH_LONG).show();
					Intent i=new Intent(FakeBalanceSetting.this,FakeYouSetting.class);
					startActivity(i);
					finish();
					
				}

			}
		});
		Fakebackbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Calling finish() before startActivity still lets FakeYouSetting open, because
				// finishing takes effect after this handler returns.
				finish();
				Intent i=new Intent(FakeBalanceSetting.this,FakeYouSetting.class);
				startActivity(i);
			}
		});
		Homebtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent i=new Intent(FakeBalanceSetting.this,FakeYouSetting.class);
				startActivity(i);
			}
		});
	}
	
	/**
	 * Maps the wheel's current index to its entry in declaration.balcur, saves that currency and
	 * regenerates the preview; for example, index 1 saves balcur[1].
	 */
	private String updateStatus() {
		balselect = declaration.balcur[getWheel(R.id.balwheel).getCurrentItem()];
		pref.saveBalanceCurrancy(balselect);
		Balstring = declaration.BalanceString(operatorName);
		cmpedt.setText(Balstring);
		return updated;
	}

	/**
	 * Shows balcur on the wheel with two items visible and selects index 0, saving balcur[0] as
	 * the currency. The listeners are added last, so setCurrentItem does not trigger updateStatus
	 * while cmpedt is still null.
	 */
	private void initCurrencyWheel(int id) {
		WheelView wheel = (WheelView) findViewById(id);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(this, declaration.balcur));
		wheel.setVisibleItems(2);
		wheel.setCurrentItem(0);
		balselect = declaration.balcur[getWheel(R.id.balwheel).getCurrentItem()];
		pref.saveBalanceCurrancy(balselect);
		Balstring = declaration.BalanceString(operatorName);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scroll);
	}

	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	private int getWheelValue(int id) {
		return getWheel(id).getCurrentItem();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the first press reopens FakeYouSetting. Back is consumed; other keys get the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
		finish();
		Intent i=new Intent(this,FakeYouSetting.class);
		startActivity(i);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
