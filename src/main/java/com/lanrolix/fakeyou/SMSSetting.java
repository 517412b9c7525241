/*
 * Lets the user set up a fake SMS: the phone number, the message body, whether it shows as
 * received or sent, a notification sound, and a delay of 5, 15 or 30 seconds or a custom time from
 * the Schedule activity. Each choice is written through sharedPrefs as it is made. The send button
 * then stores the number, body, trigger date and trigger hour, starts MyService and opens
 * FakeYouSetting. The selected flag on the four delay buttons is the state the handlers share:
 * each delay handler sets exactly one flag, and the send button picks its branch from them. The
 * contact picker, ringtone picker and Schedule activity report back through onActivityResult,
 * which tells them apart by request code.
 */
package com.lanrolix.fakeyou;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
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

import com.brivevo.Declaration;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SMSSetting extends Activity

{
	StringBuilder sb;

	/**
	 * Trigger time computed by the 5-second branch; the 15- and 30-second branches use their own
	 * local Calendar instead.
	 */
	Calendar now;

	/**
	 * Persistence helper that every handler writes the user's choices to.
	 */
	sharedPrefs prefence;

	
	RadioGroup Ringtonoption_group;
	private RadioButton option1, option2;

	/**
	 * Only smsGoption1 gets a listener (received or sent); smsGoption2 is looked up but not wired
	 * here.
	 */
	RadioGroup smsGoption1, smsGoption2;

	LinearLayout ReceivedoptionLayout;

	EditText smsbody;

	Button smsback;

	Schedule schedule;

	Button fakesmsbtn, ringtonPickBtn;

	String hrminute;

	String updated;

	EditText smsnumber;

	/**
	 * Request codes passed to startActivityForResult; onActivityResult compares requestCode
	 * against these to route each result.
	 */
	protected static final int PICK_CONTACT = 0;
	protected static final int PICK_RINGTONE = 1;
	protected static final int CUSTOMIZE = 2;

	private boolean wheelScrolled = false;

	/**
	 * Public static, and reassigned on every onCreate; their isSelected flags record the chosen
	 * delay that the send button reads.
	 */
	public static Button incustomizebtn, in_5_secbtn, in_15_secbtn, in_30_secbtn;
	public static TextView title, errorTitle;

	Button contactListBtn, HomeBtn, btnSave, btnBack;
	String Error = "";
	Declaration declaration;
	/**
	 * Static list that is replaced with a new empty list on each onCreate.
	 */
	public static ArrayList<String> numsArray;
	AdView adview;
	

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState)

	{

		super.onCreate(savedInstanceState);

		// Must run before any findViewById call, or those lookups return null.
		setContentView(R.layout.smssetting);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		title = (TextView) findViewById(R.id.title);

		Ringtonoption_group = (RadioGroup) findViewById(R.id.notificationg);

		option1 = (RadioButton) findViewById(R.id.ssilentradio);

		option2 = (RadioButton) findViewById(R.id.ringtoneradio);

		declaration = new Declaration(this);

		prefence = new sharedPrefs(this);

		ReceivedoptionLayout = (LinearLayout) findViewById(R.id.Receivednotiflayout);

		smsGoption1 = (RadioGroup) findViewById(R.id.sradioGroup1);

		smsGoption2 = (RadioGroup) findViewById(R.id.sradioGroup2);
		// generate_date and generate_hr split one trigger time into the separate date and hour
		// strings that get stored; "H:mm:ss" gives an hour without a leading zero, e.g. 9:05:07.
		generate_date = new SimpleDateFormat("dd MMM yyyy");
		generate_hr = new SimpleDateFormat("H:mm:ss");
		 sdf1 = new SimpleDateFormat("dd MMM yyyy H:mm:ss");
		hrparse= new SimpleDateFormat("H:mm:ss");
		sdf = new SimpleDateFormat("dd MMM yyyy");
		sb = new StringBuilder();
		numsArray = new ArrayList<String>();
		contactListBtn = (Button) findViewById(R.id.smscontactPickBtn);
		smsnumber = (EditText) findViewById(R.id.smsnumberedt);

		smsbody = (EditText) findViewById(R.id.smsbodyedt);

		fakesmsbtn = (Button) findViewById(R.id.fakesmsbtn);
		errorTitle = (TextView) findViewById(R.id.smserrortxt);

		in_5_secbtn = (Button) findViewById(R.id.smssec5btn);
		in_15_secbtn = (Button) findViewById(R.id.smssec15btn);
		in_30_secbtn = (Button) findViewById(R.id.sms30secbtn);

		incustomizebtn = (Button) findViewById(R.id.smscustomizebtn);
		smsback = (Button) findViewById(R.id.smsback);

		// Default state is the 5-second delay, which matches the title text set further down.
		in_5_secbtn.setBackgroundResource(R.drawable.leftbtnp);
		in_30_secbtn.setBackgroundResource(R.drawable.leftbtn);

		in_5_secbtn.setSelected(true);
		in_15_secbtn.setSelected(false);
		in_30_secbtn.setSelected(false);
		incustomizebtn.setSelected(false);

		schedule = new Schedule();

		// Every new instance resets the stored option to "received", to match the received-options
		// layout being shown at start.
		prefence.saveSRSmsoption("received");

		HomeBtn = (Button) findViewById(R.id.smshomebtnc);
		// Ads load only when a connection is detected; any exception is swallowed so the rest of
		// setup still runs.
		try {

			if (declaration.isInternetOn(SMSSetting.this)) {

				// show the ad
				 adview = (AdView) findViewById(R.id.adView);
				adview.loadAd(new AdRequest());

			}

		} catch (Exception ex) {

		}

		// on home button click

		HomeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes this screen and opens FakeYouSetting in its place; the back button and
				// the hardware back key do the same.
				finish();
				Intent i = new Intent(SMSSetting.this, FakeYouSetting.class);
				startActivity(i);
			}
		});

		// for back button

		smsback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(SMSSetting.this, FakeYouSetting.class);
				startActivity(i);
			}
		});

		smsGoption1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// "sent" hides the layout that holds received-only options, and "received" shows
				// it again.
				if (checkedId == R.id.receivedsradio) {

					prefence.saveSRSmsoption("received");
					Log.d("msg", "Test Received........");
					ReceivedoptionLayout.setVisibility(View.VISIBLE);
				} else if (checkedId == R.id.sentsradio) {
					prefence.saveSRSmsoption("sent");
					Log.d("msg", "Test sent");
					ReceivedoptionLayout.setVisibility(View.GONE);
				}

			}
		});

		// RadioGroup's listener fires only when the checked id changes, so this click handler
		// still stores "silent" when the already-checked silent option is tapped again.
		option1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prefence.saveRingtoneSmsPath("silent");

			}
		});

		// for sms notification sound option

		Ringtonoption_group
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						try {

							if (checkedId == R.id.ssilentradio) {
								prefence.saveRingtoneSmsPath("silent");
								Log.d("msg", "Test Received........");

							} else if (checkedId == R.id.ringtoneradio) {

								Intent intent = new Intent(
										RingtoneManager.ACTION_RINGTONE_PICKER);

								intent.putExtra(
										RingtoneManager.EXTRA_RINGTONE_TYPE,
										RingtoneManager.TYPE_NOTIFICATION);

								// With the silent and default entries hidden, a pick returns a
								// concrete tone URI.
								intent.putExtra(
										RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT,
										false);

								intent.putExtra(
										RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT,
										false);

								intent.putExtra(
										RingtoneManager.EXTRA_RINGTONE_TITLE,
										"Select Tone");

								// uri holds the last picked tone, so the picker opens with it
								// preselected; it is null until the first pick in this instance.
								if (uri != null)

									intent.putExtra(
											RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
											Uri.parse(uri));

								else

									intent.putExtra(
											RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
											(Parcelable) null);

								// The chosen tone comes back to onActivityResult under
								// PICK_RINGTONE.
								startActivityForResult(intent, PICK_RINGTONE);

							}

						} catch (NullPointerException e) {
							Toast.makeText(SMSSetting.this,
									"Select Ringtone Again", Toast.LENGTH_SHORT)
									.show();
						}

					}
				});

		title.setText("Schedule : After  5 Seconds");
		incustomizebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SMSSetting.this, Schedule.class);
				i.putExtra("calltype", "sms");
				// CUSTOMIZE comes back to onActivityResult, which selects 5 seconds again unless Done
				// was pressed. The final else branch of the send button reads the
				// stored SMS date and hour instead of computing them.
				startActivityForResult(i, CUSTOMIZE);
				// The customize button is marked selected right away, before Schedule returns, so
				// the send button would take the final else branch.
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
		// schedule set after 5 +sec

		in_5_secbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each delay handler sets the title, gives only the chosen button its pressed
				// ("p") background, and sets only that button's selected flag.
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
		in_15_secbtn.setOnClickListener(new View.OnClickListener() {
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
		in_30_secbtn.setOnClickListener(new View.OnClickListener() {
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

		contactListBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

				// Restricting the type to phone items makes the returned URI a phone row, which is
				// why onActivityResult can query Phone.NUMBER on it.
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

				startActivityForResult(intent, PICK_CONTACT);

			}

		});

		// for fake sms button

		fakesmsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String smsno = smsnumber.getText().toString();
				String smsmsg = smsbody.getText().toString();
				Log.d("Msg", "Sms number " + smsno + smsmsg);

				// Only an empty number is rejected; a number of spaces passes, and an empty body
				// is allowed.
				if (smsnumber.getText().toString().equalsIgnoreCase("")) {

					Error = "Enter the Phone Number";

					errorTitle.setText(Error);
					errorTitle.setVisibility(View.VISIBLE);

				}

				else {
					errorTitle.setVisibility(View.GONE);
					// Number and body are stored before any branch, so every delay choice saves
					// them.
					prefence.saveSmsNumber(smsno);
					prefence.saveSmsBody(smsmsg);

					if (in_5_secbtn.isSelected())

					{
						
						// Calendar.add carries over into minutes, hours and days: 9:59:58 plus 5
						// seconds is stored as hour 10:00:03, and a time just before midnight also
						// moves the stored date forward.
						now = Calendar.getInstance();
						 now.add(Calendar.SECOND, 5);
						 Log.d("Msg", "After 10 Second set" + sdf1.format(now.getTime()));
						 String aft_5_secd = generate_date.format(now.getTime());
						 prefence.saveSmsDate(aft_5_secd);
						 String aft_5_sech =  generate_hr.format(now.getTime());
						 prefence.saveSmsHour(aft_5_sech);
						 Log.d("Check", "pDate " + aft_5_secd);
						 Log.d("Check", "ptime " + aft_5_sech);
						Toast.makeText(SMSSetting.this,
								"Fake Sms Schedulate at Selected time",
								Toast.LENGTH_SHORT).show();
						
						// Started only after the number, body, date and hour have all been saved.
						startService(new Intent(SMSSetting.this, MyService.class));
						
						
						// Unlike the custom branch, the timed branches do not call finish(), so
						// this screen stays on the back stack under FakeYouSetting.
						Intent i = new Intent(SMSSetting.this,
								FakeYouSetting.class);
						startActivity(i);
						

					}

					else if (in_15_secbtn.isSelected())

					{
						
						Calendar now = Calendar.getInstance();
						now.add(Calendar.SECOND, 15);
						Log.d("Msg", "After 10 Second set" + sdf1.format(now.getTime()));
						String aft_15_secd = generate_date.format(now.getTime());
						prefence.saveSmsDate(aft_15_secd);
						String aft_15_sech =  generate_hr.format(now.getTime());
						prefence.saveSmsHour(aft_15_sech);
						Log.d("Check", "pDate " + aft_15_secd);
						Log.d("Check", "ptime " + aft_15_sech);
						Toast.makeText(SMSSetting.this,
								"Fake Sms Schedulate at Selected time",
								Toast.LENGTH_SHORT).show();
						
						startService(new Intent(SMSSetting.this, MyService.class));
						
						Intent i = new Intent(SMSSetting.this,
								FakeYouSetting.class);
						startActivity(i);

					}

					else if (in_30_secbtn.isSelected())

					{

						Calendar now = Calendar.getInstance();
						now.add(Calendar.SECOND, 30);
						Log.d("Msg", "After 5 Second set" + sdf1.format(now.getTime()));
						String aft_30_secd = generate_date.format(now.getTime());
						prefence.saveSmsDate(aft_30_secd);
						String aft_30_sech =  generate_hr.format(now.getTime());
						prefence.saveSmsHour(aft_30_sech);
						Log.d("Check", "pDate " + aft_30_secd);
						Log.d("Check", "ptime " + aft_30_sech);
						Toast.makeText(SMSSetting.this,
								"Fake Sms Schedulate at Selected time",
								Toast.LENGTH_SHORT).show();
						
						startService(new Intent(SMSSetting.this, MyService.class));
						
						Intent i = new Intent(SMSSetting.this,
								FakeYouSetting.class);
						startActivity(i);

					}

					else
					{
						
						// The title shows the stored values, e.g. "Schedule : After <date>
						// <hour>", just before this screen is finished.
						title.setText("Schedule : After "
								+ prefence.getSmsDate()
								+ " "
								+ prefence.getSmsHour());
						Toast.makeText(SMSSetting.this,
								"Fake Sms Schedulate at Selected time",
								Toast.LENGTH_SHORT).show();
						
						startService(new Intent(SMSSetting.this, MyService.class));
						
						Intent i = new Intent(SMSSetting.this,
								FakeYouSetting.class);
						startActivity(i);
						finish();
						
					}
					

				}

			}
		});

	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back behaves like the on-screen back button. The HOME branch is empty but still returns
		// true, so both keys are consumed; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			Intent i = new Intent(SMSSetting.this, FakeYouSetting.class);
			startActivity(i);

		}

		else if (keyCode == KeyEvent.KEYCODE_HOME);

		else {

			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	/**
	 * Last URI returned by the ringtone picker; it is kept only while it is non-null.
	 */
	Uri uris;

	/**
	 * Created in onCreate and used by the send handler to split the trigger time; sdf1 only
	 * formats log output.
	 */
	SimpleDateFormat generate_date,generate_hr;
	
SimpleDateFormat  sdf,sdf1,hrparse;
	String uri = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)

	{
		super.onActivityResult(requestCode, resultCode, data);
		// A Schedule result other than RESULT_OK, e.g. the user pressing back, goes through
		// performClick, so the 5-second listener resets the title, backgrounds and selected flags
		// together.
		if (requestCode == CUSTOMIZE && resultCode != RESULT_OK) {
			in_5_secbtn.performClick();
		}

		// A null Intent from either picker raises a NullPointerException here, and the catch asks
		// the user to pick again.
		try {

			if (requestCode == PICK_RINGTONE) {

				if (resultCode == Activity.RESULT_OK) {

					uris = data
							.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

					// A null picked URI leaves both uri and the stored path unchanged.
					if (uris != null) {
						String ringTonePath = uris.toString();
						uri = ringTonePath;

						prefence.saveRingtoneSmsPath(ringTonePath);

					}

				}

			}
			if (requestCode == PICK_CONTACT && resultCode == RESULT_OK)

			{

				Uri contactData = data.getData();

				// Only the NUMBER column is projected, so column index 0 below is that number.
				Cursor c = getContentResolver().query(contactData,

				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },

				null, null, null);

				// An empty cursor leaves the number field as it was; the cursor is closed in both
				// cases.
				if (c.moveToFirst()) {

					String number = c.getString(0);

					System.out.println("Number from piker....." + number);

					smsnumber.setText(number);

				}
				c.close();

			}

		} catch (NullPointerException e) {
			// The same message is shown for a failed ringtone result as for a failed contact
			// result, since both share this catch.
			Toast.makeText(this, "Select  Contact Again", Toast.LENGTH_SHORT)
					.show();
		}

	}

}
