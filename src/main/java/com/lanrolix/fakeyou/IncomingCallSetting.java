/*
 * Runs the screen where a scheduled fake incoming call is set up: caller number and name (typed or
 * taken from a contact), a caller picture, a ringtone or silence, a call duration from three
 * wheels, and a delay of 5, 15 or 30 seconds or a custom time from Schedule. Each choice is
 * written through sharedPrefs as it is made, after onCreate resets the picture, ringtone and
 * screen-shown values. The fake call button reads which delay button is selected, stores the call
 * date and hour, starts MyServiceCall and closes the screen. Picker activities answer through
 * onActivityResult, keyed by the request-code constants.
 */
package com.lanrolix.fakeyou;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IncomingCallSetting extends Activity {
	CheckBox chk;
	/**
	 * Set to this activity in onCreate; being static, it holds whichever instance was created
	 * last.
	 */
	public static Context ctx;

	Calendar now;
	Date d;
	/**
	 * generate_date and generate_hr split a moment into the "dd MMM yyyy" date and "H:mm:ss" hour
	 * strings that are stored separately; sdf1 joins both and is only used for logging.
	 */
	SimpleDateFormat generate_date, generate_hr,sdf1,hrparse;
	Button contactPickBtn,hintbtn;
	ImageButton imagepick;
	LinearLayout ImagePickerLayout;
	EditText call_number;
	String Error = "";
	EditText call_name;
	Button fakecallbtn;
	sharedPrefs preference;
	Declaration declaration;
	String durationh_m_s, hrminute;
	/**
	 * Static, so they point at the views of the latest created instance; their selected flags are
	 * the only record of which delay the user chose.
	 */
	public static Button in_5_secbtn, in_15secbtn, in_30secbtn,
			incustomizebtn;
	Button HomeBtn;
	public static TextView title;
	TextView Errortxt;

	/**
	 * String form of the last picked ringtone URI, handed back to the picker so it opens with that
	 * tone marked; null until a tone is picked.
	 */
	String uri;
	/**
	 * Request codes that onActivityResult uses to tell the five picker results apart; each value
	 * is distinct, so at most one result block acts on a given result.
	 */
	protected static final int PICK_CONTACT = 0;
	protected static final int PICK_RINGTONE = 1;
	protected static final int CUSTOMIZE = 2;
	private static final int PICK_FROM_CAMERA = 3;
	private static final int PICK_FROM_FILE = 4;
	Schedule schedule;
	Button callback;
	private RadioButton option1, option2;
	RadioGroup Ringtonoption_group;
	AlertDialog dialog;
	String radioButtonSelected = "", callduration;
	RadioGroup radioGroup;

	/**
	 * Call duration in seconds, recomputed by updateStatus from the three wheels.
	 */
	int calculate = 0;
	/**
	 * True while a wheel is being flung or dragged; it stops changedListener from saving on every
	 * intermediate item.
	 */
	private boolean wheelScrolled = false;
	String updated;
	AdView adview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.incomingcall);

		chk = (CheckBox) findViewById(R.id.inchk);
		
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		imagepick = (ImageButton) findViewById(R.id.inimagepickBtn);

		ctx = this;
		declaration = new Declaration(this);

		call_number = (EditText) findViewById(R.id.icallnumberedt);
		call_name = (EditText) findViewById(R.id.icallNameedt);

		fakecallbtn = (Button) findViewById(R.id.ifakecallbtn);

		contactPickBtn = (Button) findViewById(R.id.icontactPickBtn);
		hintbtn=(Button)findViewById(R.id.hintbtn);
		preference = new sharedPrefs(this);

		Ringtonoption_group = (RadioGroup) findViewById(R.id.Radio_soption_edgroup);
		option1 = (RadioButton) findViewById(R.id.iradio0);
		option2 = (RadioButton) findViewById(R.id.iradio2);

		now = Calendar.getInstance();
		generate_date = new SimpleDateFormat("dd MMM yyyy");
		generate_hr = new SimpleDateFormat("H:mm:ss");
		sdf1 = new SimpleDateFormat("dd MMM yyyy H:mm:ss");
		hrparse = new SimpleDateFormat("H:mm:ss");

		in_5_secbtn = (Button) findViewById(R.id.insec5btn);
		in_15secbtn = (Button) findViewById(R.id.insec15btn);
		in_30secbtn = (Button) findViewById(R.id.insec30btn);
		incustomizebtn = (Button) findViewById(R.id.customizebtn);
		HomeBtn = (Button) findViewById(R.id.icallhomebtnc);
		Errortxt = (TextView) findViewById(R.id.errortxt);
		title = (TextView) findViewById(R.id.calltitle);
		callback = (Button) findViewById(R.id.icallback);
		
		// An empty stored contact bitmap makes the Default image option fall back to the built-in
		// picture until a contact with a photo is picked.
		preference.InsaveContactBitmap("");
		schedule = new Schedule();
		
		// Each init sets its wheel to item 0, so the updateStatus call below stores the duration
		// built from the first entry of each array.
		initDurationHourWheel(R.id.icallwheelhoursd);
		initDurationMinuteWheel(R.id.icallwheelminutesd);
		initDurationSecondWheel(R.id.icallwheelsd);
		
		// Starts with the 5-second button selected, matching the title set below; the fake call
		// button decides the delay from these selected flags alone.
		in_5_secbtn.setBackgroundResource(R.drawable.leftbtnp);
		in_30secbtn.setBackgroundResource(R.drawable.leftbtn);
		in_5_secbtn.setSelected(true);
		in_15secbtn.setSelected(false);
		in_30secbtn.setSelected(false);
		incustomizebtn.setSelected(false);
		ImagePickerLayout = (LinearLayout) findViewById(R.id.inImagepickerLayout);
		// Clears any camera image stored by an earlier setup.
		preference.saveInGallaryImage("");
		title.setText("Schedule : After  5 Seconds");
		preference.saveCallIncomingScreen(true);
		updateStatus();
		
		// A popup with a single item whose title is the help text; hintbtn shows it anchored to
		// itself.
		final QuickAction mQuickAction = new QuickAction(this);
		
		final ActionItem addAction = new ActionItem();
		// The banner loads only when the internet check passes; any exception from the check or
		// the load is ignored, so the screen still opens.
		try {
			if (declaration.isInternetOn(IncomingCallSetting.this)) {
				adview = (AdView) findViewById(R.id.adView);
				adview.loadAd(new AdRequest());
			}
		} catch (Exception e) {
		}
		// "silent" is the default tone value; option1 writes it again, and only a pick from
		// option2's picker replaces it.
		preference.saveRingtonePath("silent");
		addAction.setTitle("If you Checked the box then It will Show the screen and Activate the Ringtone or If you Unchecked the box then It will enter data without Notify You.");
		
		mQuickAction.addActionItem(addAction);
		
		// Builds the dialog field that both image click listeners show, so it must run before
		// those clicks can happen.
		DialogSetImage();
		
		hintbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mQuickAction.show(v);
				
			}
		});
		option1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				preference.saveRingtonePath("silent");

			}
		});
		HomeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(IncomingCallSetting.this,
						FakeYouSetting.class);
				startActivity(i);
			}
		});
		// Opens the system ringtone picker without a silent entry; the choice arrives in
		// onActivityResult under PICK_RINGTONE. If no tone was picked yet, a null existing URI is
		// passed so nothing is preselected.
		option2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(
							RingtoneManager.ACTION_RINGTONE_PICKER);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
							RingtoneManager.TYPE_RINGTONE);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT,
							false);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
							"Select Tone");
					if (uri != null) {
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
								Uri.parse(uri));
					} else { 
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
								(Uri) null);
					}
					startActivityForResult(intent, PICK_RINGTONE);
				} catch (NullPointerException n) {
					Toast.makeText(IncomingCallSetting.this,
							"Select Again Rington", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Checked means the call screen is shown and a ringtone can be chosen; unchecked hides the
		// ringtone options and stores false. Either change sets the hint button's background to
		// the off drawable.
		chk.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				hintbtn.setBackgroundResource(R.drawable.off);
				if (isChecked) {
					preference.saveCallIncomingScreen(true);
					Ringtonoption_group.setVisibility(RadioGroup.VISIBLE);

				} else {
					preference.saveCallIncomingScreen(false);
					Ringtonoption_group.setVisibility(RadioGroup.GONE);
				}
			}
		});

		// Opens Schedule with calltype "in". The customize button is marked selected right away,
		// before any result comes back; onActivityResult undoes that unless Done was pressed.
		incustomizebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(IncomingCallSetting.this, Schedule.class);
				i.putExtra("calltype", "in");
				startActivityForResult(i, CUSTOMIZE);
				
				incustomizebtn.setBackgroundResource(R.drawable.rightbtnp);
				in_5_secbtn.setBackgroundResource(R.drawable.leftbtn);
				in_15secbtn.setBackgroundResource(R.drawable.rightbtn);
				in_30secbtn.setBackgroundResource(R.drawable.leftbtn);
				in_5_secbtn.setSelected(false);
				in_15secbtn.setSelected(false);
				in_30secbtn.setSelected(false);
				incustomizebtn.setSelected(true);
			}
		});
		// Each preset button sets the title text and makes itself the only selected one of the
		// four; the p variant of a background drawable marks the chosen button. Keep these four
		// blocks consistent, since one stale flag changes which branch the fake call button takes.
		in_5_secbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				title.setText("Schedule : After  5 Seconds");
				
				incustomizebtn.setBackgroundResource(R.drawable.rightbtn);
				in_5_secbtn.setBackgroundResource(R.drawable.leftbtnp);
				in_15secbtn.setBackgroundResource(R.drawable.rightbtn);
				in_30secbtn.setBackgroundResource(R.drawable.leftbtn);
				in_5_secbtn.setSelected(true);
				in_15secbtn.setSelected(false);
				in_30secbtn.setSelected(false);
				incustomizebtn.setSelected(false);
			}
		});
		in_15secbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				title.setText("Schedule : After  15 Seconds");

				incustomizebtn.setBackgroundResource(R.drawable.rightbtn);
				in_5_secbtn.setBackgroundResource(R.drawable.leftbtn);
				in_15secbtn.setBackgroundResource(R.drawable.rightbtnp);
				in_30secbtn.setBackgroundResource(R.drawable.leftbtn);
				in_5_secbtn.setSelected(false);
				in_15secbtn.setSelected(true);
				in_30secbtn.setSelected(false);
				incustomizebtn.setSelected(false);
			}
		});
		in_30secbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				title.setText("Schedule : After  30 Seconds");

				incustomizebtn.setBackgroundResource(R.drawable.rightbtn);
				in_5_secbtn.setBackgroundResource(R.drawable.leftbtn);
				in_15secbtn.setBackgroundResource(R.drawable.rightbtn);
				in_30secbtn.setBackgroundResource(R.drawable.leftbtnp);
				in_5_secbtn.setSelected(false);
				in_15secbtn.setSelected(false);
				in_30secbtn.setSelected(true);
				incustomizebtn.setSelected(false);
			}
		});
		
		imagepick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
		ImagePickerLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.show();

			}
		});
		// Asks for a phone-number row rather than a whole contact; the answer is read under
		// PICK_CONTACT.
		contactPickBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				startActivityForResult(intent, PICK_CONTACT);
			}
		});
		
		callback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(IncomingCallSetting.this,
						CallType.class);
				startActivity(i);
				
			}
		});
		// Validates input, stores number, name and schedule, then starts the call service. An
		// empty number shows the error text and stores nothing; the name may be empty.
		fakecallbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String callno = call_number.getText().toString();
				String callname = call_name.getText().toString();
				String setDateTime = title.getText().toString();
				if (callno.equalsIgnoreCase("")) {
					Error = "Enter The Phone Number";
					Errortxt.setText(Error);
					Errortxt.setVisibility(TextView.VISIBLE);

				} else if (setDateTime.equalsIgnoreCase("")) {
					Error = "Set The Date & Time ";
					Errortxt.setText(Error);
					Errortxt.setVisibility(TextView.VISIBLE);
				}
				else {
					Error = "";
					Errortxt.setText(Error);
					Errortxt.setVisibility(TextView.GONE);
					preference.saveCallNumber(callno);
					preference.saveCallName(callname);
					
					Log.d("msg", "Pressed in 1 min" + in_15secbtn.isSelected());
					Log.d("msg", "Pressed in 5 min" + in_30secbtn.isSelected());
					Log.d("msg", "Pressed in customize min"
							+ incustomizebtn.isSelected());
					// The first selected button in order 5, 15, 30 wins. Date and hour come from
					// one Calendar, so a midnight crossing is handled: at 23:59:50 the 15-second
					// choice stores 0:00:05 with the next day's date.
					if (in_5_secbtn.isSelected()) {
						
						now = Calendar.getInstance();
						now.add(Calendar.SECOND, 5);
						
						String aft_5_secd = generate_date.format(now.getTime());
						preference.saveCallDate(aft_5_secd);

						String aft_5_sech = generate_hr.format(now.getTime());
						preference.saveCallHour(aft_5_sech);

						Log.d("Check", "pDate " + aft_5_secd);
						Log.d("Check", "ptime " + aft_5_sech);

					} else if (in_15secbtn.isSelected()) {

						// A local Calendar, so the now field keeps its earlier value in this
						// branch and the 30-second one.
						Calendar now = Calendar.getInstance();
						now.add(Calendar.SECOND, 15);

						String aft_15_secd = generate_date.format(now.getTime());
						preference.saveCallDate(aft_15_secd);

						String aft_15_sech = generate_hr.format(now.getTime());
						preference.saveCallHour(aft_15_sech);

						Log.d("Check", "pDate " + aft_15_secd);
						Log.d("Check", "ptime " + aft_15_sech);

					} else if (in_30secbtn.isSelected()) {

						Calendar now = Calendar.getInstance();
						now.add(Calendar.SECOND, 30);

						Log.d("Msg", "After 5 Second set" + sdf1.format(now.getTime()));

						String aft_30_secd = generate_date.format(now.getTime());
						preference.saveCallDate(aft_30_secd);

						String aft_30_sech = generate_hr.format(now.getTime());
						preference.saveCallHour(aft_30_sech);

						Log.d("Check", "pDate " + aft_30_secd);
						Log.d("Check", "ptime " + aft_30_sech);

					} else {

						// For a custom time nothing is computed here; the date and hour already
						// held by preference are only shown in the title.
						title.setText("Schedule : After "
								+ preference.getCallDate() + " "
								+ preference.getCallHour());
					}

					// Disabled so a second tap cannot start the service again before finish takes
					// effect.
					fakecallbtn.setEnabled(false);
					
					Toast.makeText(IncomingCallSetting.this,
							"Fake Call Schedulate at Selected time",
							Toast.LENGTH_SHORT).show();
					startService(new Intent(IncomingCallSetting.this,
							MyServiceCall.class));
					finish();
				}
			}
		});
	}

	/**
	 * Builds the picture chooser used by imagepick and ImagePickerLayout. Items 0 and 1 start the
	 * camera or an image picker, item 2 shows the stored contact photo or the built-in picture,
	 * and item 3 has no branch, so choosing Cancel only closes the list. An OutOfMemoryError
	 * leaves the current picture unchanged.
	 */
	private void DialogSetImage() {
		try {
			final String[] items = new String[] { "From Camera",
					"From SD Card", "Default", "Cancel" };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, items);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("Select Image");

			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {

					try{
						if (item == 0) {
							// The contact-photo flag is cleared before capture, so Default
							// afterwards shows the built-in picture rather than a contact photo.
							preference.InsaveContactPhFlag(false);
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);

							startActivityForResult(intent, PICK_FROM_CAMERA);
							dialog.cancel();

						} else if (item == 1) {

							Intent intent = new Intent();

							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);

							startActivityForResult(Intent.createChooser(intent,
									"Complete action using"), PICK_FROM_FILE);

						} else if (item == 2) {
							// The contact photo is reused only when the flag is set and a
							// non-empty encoded bitmap was stored by the contact result; otherwise
							// the built-in drawable is scaled to 45 by 45.
							if (preference.IngetContactPhFlag() && !preference.IngetContactBitmap().equals("")) {
								Bitmap bitmap = declaration
										.StringToBitMap(preference
												.IngetContactBitmap());
								imagepick.setImageBitmap(bitmap);
								preference.InsaveContactPhFlag(true);
								preference.saveCameraOption(false);

							} else {
								Drawable d = getResources().getDrawable(
										R.drawable.center_android);
								Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
								Bitmap bitmaps = declaration.getResizedBitmap(
										bitmap, 45, 45);
								imagepick.setImageBitmap(bitmaps);
								preference.saveCameraOption(false);
								preference.InsaveContactPhFlag(false);

							}
						}
					}catch(OutOfMemoryError e){
						
					}
				}
			});
			dialog = builder.create();
		} catch (NullPointerException e) {

		}
		catch (OutOfMemoryError e) {
			
		}

	}

	/**
	 * Reads each wheel's current entry, stores them as "h:m:s", and stores the total in seconds.
	 * With entries "1", "30" and "15" the total is 3600 + 1800 + 15 = 5415. Each entry is parsed
	 * with Integer.parseInt, so the wheel arrays must hold plain integers.
	 */
	private String updateStatus() {
		durationh_m_s = declaration.hoursd[getWheel(R.id.icallwheelhoursd)
				.getCurrentItem()]
				+ ":"
				+ declaration.minutesd[getWheel(R.id.icallwheelminutesd)
						.getCurrentItem()]
				+ ":"
				+ declaration.secondd[getWheel(R.id.icallwheelsd)
						.getCurrentItem()];
		preference.saveICallDuration(durationh_m_s);

		// hour
		int hrtosec = Integer
				.parseInt(declaration.hoursd[getWheel(R.id.icallwheelhoursd)
						.getCurrentItem()]) * 3600;
		Log.d("Msg", "Hr to sec111" + hrtosec);
		// minute
		int mintosec = Integer
				.parseInt(declaration.minutesd[getWheel(R.id.icallwheelminutesd)
						.getCurrentItem()]) * 60;
		Log.d("Msg", "Hr to sec111" + mintosec);
		// second
		int sec = Integer
				.parseInt(declaration.secondd[getWheel(R.id.icallwheelsd)
						.getCurrentItem()]);
		
		Log.d("msg", "Alll to convet in second" + (hrtosec + mintosec + sec));
		calculate = hrtosec + mintosec + sec;

		Log.d("msg", "Call Duration " + durationh_m_s);
		Log.d("msg", "Hour minute set " + hrminute);

		preference.saveIncomingCallDuration(calculate);

		Log.d("time", "updated in update status:" + updated);
		return updated;
	}

	/**
	 * Scrolling suppresses per-item updates; when the wheel stops, updateStatus runs once for the
	 * final position.
	 */
	OnWheelScrollListener scroll = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			updateStatus();

		}
	};

	/**
	 * Saves on a change only when no scroll is in progress, which covers changes not made by
	 * scrolling.
	 */
	private final OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!wheelScrolled) {
				updateStatus();
			}
		}

	};

	/**
	 * The three init methods differ only in the value array; each wheel shows 2 items, starts at
	 * item 0 and shares the same two listener objects.
	 */
	private void initDurationHourWheel(int id) {
		WheelView wheel = (WheelView) findViewById(id);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
				declaration.hoursd));
		wheel.setVisibleItems(2);
		wheel.setCurrentItem(0);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scroll);
	}

	private void initDurationMinuteWheel(int id) {
		WheelView wheel = (WheelView) findViewById(id);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
				declaration.minutesd));
		wheel.setVisibleItems(2);
		wheel.setCurrentItem(0);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scroll);
	}

	private void initDurationSecondWheel(int id) {
		WheelView wheel = (WheelView) findViewById(id);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
				declaration.secondd));
		wheel.setVisibleItems(2);
		wheel.setCurrentItem(0);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scroll);
	}

	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	/**
	 * Index of the wheel's current item, not the value shown at that index.
	 */
	private int getWheelValue(int id) {
		return getWheel(id).getCurrentItem();
	}

	Uri uris;
	private Uri mImageCaptureUri;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_CONTACT && resultCode == Activity.RESULT_OK) {
			try {
				// The flag is set before the query, so it stays true even when the contact has no
				// photo.
				preference.InsaveContactPhFlag(true);
				Uri contactData = data.getData();
				Cursor c = getContentResolver().query(
						contactData,
						new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
								ContactsContract.CommonDataKinds.Phone.NUMBER,
								ContactsContract.CommonDataKinds.Phone.PHOTO_ID }, null,
						null, null);
				if (c.moveToFirst()) {
					String name = c.getString(0);
					String number = c.getString(1);
					// Kept in a field; when the cursor has no row, the photo lookup below uses
					// whatever photoId already held.
					photoId = c.getString(2);
					call_number.setText(number);
					call_name.setText(name);

				}
				c.close();
				Cursor photo = null;
				// The photo is a separate Data row whose _ID is the contact's PHOTO_ID; with no
				// id, the built-in picture is shown and the stored bitmap cleared.
				if (photoId != null) {
					photo = managedQuery(ContactsContract.Data.CONTENT_URI,
							new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO },
							ContactsContract.Data._ID + "=?",
							new String[] { photoId }, null);
				}
				if (photo != null) {

					if (photo.moveToFirst()) {
						byte[] photoBlob = photo.getBlob(photo
								.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
						Bitmap photoBitmap = BitmapFactory.decodeByteArray(
								photoBlob, 0, photoBlob.length);
						imagepick.setImageBitmap(photoBitmap);

						// Stored as a string so the Default option in the image dialog can restore
						// this photo later.
						String bitmapcode = declaration
								.BitMapToString(photoBitmap);
						preference.InsaveContactBitmap(bitmapcode);

					}
				} else {

					Drawable d = getResources().getDrawable(
							R.drawable.center_android);
					Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
					Bitmap bitmaps = declaration
							.getResizedBitmap(bitmap, 50, 50);
					preference.InsaveContactBitmap("");
					imagepick.setImageBitmap(bitmaps);
				}

				preference.saveCameraOption(false);

			} catch (NullPointerException e) {
				Toast.makeText(IncomingCallSetting.this,
						"Select Contact Again", Toast.LENGTH_SHORT).show();
			}catch (OutOfMemoryError e) {
				
			}

		}

		String path = "";
		if (requestCode == PICK_FROM_FILE && resultCode == RESULT_OK) {

			try {
				mImageCaptureUri = data.getData();
				// Resolves the picked content URI to a file path for decodeFile and for storage
				// under savein_ImagePath.
				path = getRealPathFromURI(mImageCaptureUri);

				// When the MediaStore query gives no path, the raw URI path is used instead.
				if (path == null)

					path = mImageCaptureUri.getPath();
				if (path != null) {

					preference.savein_ImagePath(path);
					Bitmap bitmap = BitmapFactory.decodeFile(path);

					Bitmap sdCardImage = declaration.getResizedBitmap(bitmap, 45,
							45);
					imagepick.setImageBitmap(sdCardImage);
					preference.InsaveContactPhFlag(false);
					preference.saveCameraOption(false);

				}
			} catch (OutOfMemoryError e) {
				
			}catch (NullPointerException e) {
				
			}
			Log.d("msg", "Save in Path" + path);
		}

		if (requestCode == PICK_RINGTONE && resultCode == RESULT_OK) {
			try {
				// A null picked URI leaves both the field and the stored path unchanged.
				uris = data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if (uris != null) {

					String ringTonePath = uris.toString();
					// Kept in the field so the next picker opens with this tone preselected.
					uri = ringTonePath;
					preference.saveRingtonePath(ringTonePath);
				}
			}
			catch (OutOfMemoryError e) {
				
			}catch (NullPointerException e) {
				
			}
		}

		if (requestCode == CUSTOMIZE && resultCode == RESULT_OK) {
			// After Done, the title shows the date and hour Schedule left in preference, and the
			// customize button stays selected.
			title.setText(preference.getCallDate() + " "
					+ preference.getCallHour());
		} else if (requestCode == CUSTOMIZE) {
			// Left without Done: nothing new is stored, so 5 seconds is selected again.
			in_5_secbtn.performClick();
		}

		// Without an output URI the camera returns only a small bitmap in the "data" extra; it is
		// stored encoded, with the camera option set, and shown at 45 by 45. Any failure, such as
		// missing extras, shows a toast instead.
		if (resultCode == RESULT_OK && requestCode == PICK_FROM_CAMERA) {

			try {
				preference.InsaveContactPhFlag(false);
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				preference.saveInGallaryImage(declaration.BitMapToString(bitmap));
				preference.saveCameraOption(true);
				Bitmap bitmaps = declaration.getResizedBitmap(bitmap, 45,
						45);
				imagepick.setImageBitmap(bitmaps);
			} catch (Exception e) {
				Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
			}
		}

	}

	String photoId;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	/**
	 * Only the first back press, not auto-repeats, returns to CallType. Back is reported as
	 * handled; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			finish();
			Intent i = new Intent(IncomingCallSetting.this,
					CallType.class);
			startActivity(i);

		}
		// Back is consumed even on repeats, so the default back handling never runs on this
		// screen.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Maps a content URI to a file path through the MediaStore DATA column. Returns null when the
	 * query gives no cursor, no DATA column or no row.
	 */
	@SuppressWarnings("deprecation")
	public String getRealPathFromURI(Uri contentUri) {
		// managedQuery ties the cursor to this activity's lifecycle, so the cursor is not closed
		// here.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (cursor == null)
			return null;
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst())
			return null;
		return cursor.getString(column_index);
	}

}
