/*
 * Lets the user choose a fake call type and a calling-screen theme. Tapping the incoming, outgoing
 * or missed-call row stores that type through sharedPrefs.saveCallType, opens the matching
 * settings screen and finishes this one. A sliding drawer holds three theme buttons, and each
 * stores a theme number through saveCallTheme. The Back button, the Home button and the hardware
 * Back key all return to FakeYouSetting.
 */
package com.lanrolix.fakeyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.Toast;

public class CallType extends Activity implements OnDrawerOpenListener, OnDrawerCloseListener, OnClickListener{
	LinearLayout incoming_layout,outgoing_layout,missedcall_layout;
	Button Backbtn,HomeBtn;
	sharedPrefs preference;
	 
	 /**
	  * themeContent is hidden while the drawer is closed and shown while it is open, driven by the
	  * drawer listeners below.
	  */
	 SlidingDrawer themeDrawer;
	 LinearLayout themeContent;
	 Button samTheme1,samTheme2,htcTheme,themeHandle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calltype);	
		preference=new sharedPrefs(this);	
		Backbtn=(Button)findViewById(R.id.backsettingbtn);
		incoming_layout=(LinearLayout) findViewById(R.id.inlayout);
		outgoing_layout=(LinearLayout) findViewById(R.id.outlayout);
		missedcall_layout=(LinearLayout) findViewById(R.id.Mislayout);
		themeDrawer=(SlidingDrawer)findViewById(R.id.SlidingDrawer1);
		themeHandle=(Button)findViewById(R.id.handle);
		themeContent=(LinearLayout)findViewById(R.id.content);
		samTheme1=(Button)findViewById(R.id.samsung1Btn);
		samTheme2=(Button)findViewById(R.id.samsung2Btn);
		htcTheme=(Button)findViewById(R.id.htc1Btn);
		
		
		
		// Registering this activity as the open and close listener is the only thing that toggles
		// themeContent's visibility.
		themeDrawer.setOnDrawerOpenListener(this);
		themeDrawer.setOnDrawerCloseListener(this);
		
		htcTheme.setOnClickListener(this);
		samTheme1.setOnClickListener(this);
		samTheme2.setOnClickListener(this);
		
		// The three call-type rows follow one pattern: save a fixed type string, start that type's
		// settings activity, then finish() so CallType is not left on the back stack.
		incoming_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				preference.saveCallType("InComing");
				Intent i=new Intent(CallType.this,IncomingCallSetting.class);
				startActivity(i);
				finish();
			}
		});
		outgoing_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				preference.saveCallType("OutGoing");
				Intent i=new Intent(CallType.this,OutgoingCallSetting.class);
				startActivity(i);
				finish();
			}
		});
		// Home and the on-screen back button both go to FakeYouSetting without saving anything.
		HomeBtn=(Button)findViewById(R.id.calltypehomebtnc);
		HomeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(CallType.this,FakeYouSetting.class);
				startActivity(i);
				finish();
			}
		});
		missedcall_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				preference.saveCallType("MissedCall");
				Intent i=new Intent(CallType.this,MissedcallSetting.class);
				startActivity(i);
				finish();
			}
		});
		Backbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(CallType.this,FakeYouSetting.class);
				startActivity(i);
				finish();
			}
		});
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {       
		// Only the first Back event, with repeat count 0, navigates; repeats from a held key are
		// still consumed but do nothing.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Intent is=new Intent(this,FakeYouSetting.class);
    		startActivity(is);
			finish();	
		}
		// Back is consumed; every other key, volume included, gets the default Activity handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	@Override
		protected void onDestroy() {
		super.onDestroy();
		this.finish();
		}
	
	@Override
	public void onDrawerClosed() {
		Log.d("close", "jai che");
		themeContent.setVisibility(View.GONE);
	}
	@Override
	public void onDrawerOpened() {
		themeContent.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Handles only the three theme buttons, mapping samsung1Btn to 1, samsung2Btn to 2 and htc1Btn
	 * to 3; any other id matches no case and nothing happens.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.samsung1Btn:
		{
			preference.saveCallTheme(1);
			// Reads the stored value back to log it, confirming that the save took effect.
			Log.d("msg","Preference Saved"+preference.getCallTheme());
			Toast.makeText(this, "Calling Screen Set Successfully", Toast.LENGTH_SHORT).show();
			break;
		}	
		case R.id.samsung2Btn:
		{
			preference.saveCallTheme(2);
			Toast.makeText(this, "Calling Screen Set Successfully", Toast.LENGTH_SHORT).show();
			break;
		}
		case R.id.htc1Btn:
		{
			preference.saveCallTheme(3);
			Toast.makeText(this, "Calling Screen Set Successfully", Toast.LENGTH_SHORT).show();
			break;
		}
		}
	}
}
