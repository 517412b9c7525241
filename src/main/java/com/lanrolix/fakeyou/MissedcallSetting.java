/*
 * Collects the settings for a scheduled fake missed call (number, name, picture, ringtone,
 * screen-display time and delay), stores each in sharedPrefs as the user picks it, then starts
 * MyServiceCall and closes. The delay is kept as UI state: one of the four delay buttons is marked
 * selected at a time, and the schedule button turns that choice into a date string and an hour
 * string saved to preferences. Contacts, gallery images, camera shots, ringtones and the custom
 * schedule come back through onActivityResult, told apart by the request codes held in fields.
 * onCreate first writes defaults for the image, ringtone and screen-option preferences, so choices
 * saved by an earlier run are replaced. The wheel listeners write the wheel's current entry into
 * preferences whenever it settles.
 */
package com.lanrolix.fakeyou;

import android.app.Activity;
import android.app.AlertDialog;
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

public class MissedcallSetting extends Activity {
	Button HomeBtn;
	Button hintbtn, fakecallbtn, contactPickBtn;
	private RadioButton option1, option2;
	RadioGroup Ringtonoption_group;
	/**
	 * Public static, so they are reachable without an instance and refer to the views of whichever
	 * instance ran onCreate last.
	 */
	public static Button in_5_secbtn, in_15_secbtn, in_30_secbtn;
	public static Button incustomizebtn;
	EditText call_name, call_number;

	/**
	 * Set to the current time plus 5 seconds by the schedule button; the 15- and 30-second
	 * branches use a local Calendar instead.
	 */
	Calendar now;

	/**
	 * generate_date gives day, short month name and four-digit year; generate_hr gives the hour
	 * without a leading zero, then minutes and seconds, such as 9:05:07; sdf1 joins both patterns
	 * and is only used in log lines.
	 */
	SimpleDateFormat generate_date, generate_hr, sdf1, hrparse;
	Date d;
	public static TextView title;

	/**
	 * True between scroll start and finish, so changedListener skips each step of a drag and the
	 * value is saved once, when scrolling ends.
	 */
	private boolean wheelScrolled = false;
	/**
	 * Last validation message shown in Errortxt; reset to empty once the input passes.
	 */
	String Error = "";
	TextView Errortxt, mscreendisplaytxt;
	/**
	 * Request codes for startActivityForResult; PICK_FROM_CAMERA (3) and PICK_FROM_FILE (4)
	 * continue the same sequence, so all five stay distinct in onActivityResult.
	 */
	protected static final int PICK_CONTACT = 0, PICK_RINGTONE = 1, CUSTOMIZE = 2;

	/**
	 * Built once by DialogSetImage during onCreate; both image click handlers only call show on
	 * it.
	 */
	AlertDialog dialog;
	sharedPrefs preference;
	Button callback;
	Schedule schedule;
	Declaration declaration;
	LinearLayout wheelnolayout, durationrslayout;
	CheckBox chk;
	String sc_second, hrminute, updated;
	/**
	 * uri holds the last picked ringtone as a string and is handed back to the picker as its
	 * existing selection; photoId is the contact photo row id read from the picked phone entry.
	 */
	String photoId, uri;
	AdView adview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.missedcall);
		declaration = new Declaration(MissedcallSetting.this);
		call_number = (EditText) findViewById(R.id.mcallnumberedt);
		call_name = (EditText) findViewById(R.id.mcallNameedt);
		fakecallbtn = (Button) findViewById(R.id.mfakecallbtn);
		contactPickBtn = (Button) findViewById(R.id.mcontactPickBtn);
		// Keeps the soft keyboard hidden when the screen opens, even though it starts with text
		// fields.
		MissedcallSetting.this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		preference = new sharedPrefs(MissedcallSetting.this);
		now = Calendar.getInstance();
		generate_date = new SimpleDateFormat("dd MMM yyyy");
		generate_hr = new SimpleDateFormat("H:mm:ss");
		sdf1 = new SimpleDateFormat("dd MMM yyyy H:mm:ss");
		hrparse = new SimpleDateFormat("H:mm:ss");
		Ringtonoption_group = (RadioGroup) findViewById(R.id.mRadio_soption_edgroup);
		option1 = (RadioButton) findViewById(R.id.mradio0);
		option2 = (RadioButton) findViewById(R.id.mradio2);
		hintbtn = (Button) findViewById(R.id.mhintbtn);
		wheelnolayout = (LinearLayout) findViewById(R.id.wheelnolayout);
		durationrslayout = (LinearLayout) findViewById(R.id.scoptionmlayout);
		in_5_secbtn = (Button) findViewById(R.id.msec5btn);
		in_15_secbtn = (Button) findViewById(R.id.msec15btn);
		in_30_secbtn = (Button) findViewById(R.id.msec30btn);

		incustomizebtn = (Button) findViewById(R.id.mcustomizebtn);
		chk = (CheckBox) findViewById(R.id.chk);
		Errortxt = (TextView) findViewById(R.id.merrortxt);
		title = (TextView) findViewById(R.id.mcalltitle);
		callback = (Button) findViewById(R.id.mcallback);
		schedule = new Schedule();
		initScreenOptionWheel(R.id.mscreenoptionp);
		// The default delay is 5 seconds: its button gets the pressed background and is the only
		// one selected, matching the title text set below.
		in_5_secbtn.setBackgroundResource(R.drawable.leftbtnp);
		in_30_secbtn.setBackgroundResource(R.drawable.leftbtn);
		in_5_secbtn.setSelected(true);
		in_15_secbtn.setSelected(false);
		in_30_secbtn.setSelected(false);
		incustomizebtn.setSelected(false);
		ImagePickerLayout = (LinearLayout) findViewById(R.id.misImagepickerLayout);
		imagepick = (ImageButton) findViewById(R.id.mismagepickBtn);
		title.setText("Schedule : After  5 Seconds");
		// Screen-display time starts at 0 Seconds, the same value written when the checkbox is
		// cleared.
		preference.saveScreenOptionSecond("0 Seconds");
		HomeBtn = (Button) findViewById(R.id.mishomebtnc);
		// Clears the gallery image and contact bitmap strings; they are set again only through the
		// image dialog, the camera or a picked contact.
		preference.saveMisGallaryImage("");
		preference.MissaveContactBitmap("");

		// Runs before any click handler can fire, since the image buttons rely on the dialog it
		// creates.
		DialogSetImage();
		// Ringtone defaults to silent, matching option1; option2 replaces it only once a tone
		// comes back from the picker.
		preference.saveRingtonePath("silent");

		// Call AdMob

		try {
			// Ads load only when the device is online; any exception is swallowed so the screen
			// still works without them.
			if (declaration.isInternetOn(MissedcallSetting.this)) {
				adview = (AdView) findViewById(R.id.adView);
				AdRequest adrequst = new AdRequest();
				adview.loadAd(adrequst);
			}
		} catch (Exception e) {
		}

		HomeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes this screen before opening the settings screen, so it is not left
				// underneath on the back stack.
				finish();
				Intent i = new Intent(MissedcallSetting.this,
						FakeYouSetting.class);
				startActivity(i);

			}
		});

		chk.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checked shows the duration wheel; unchecking hides it and writes 0 Seconds, so a
				// value chosen on the wheel earlier is dropped.
				if (isChecked) {
					durationrslayout.setVisibility(View.VISIBLE);
				} else {
					durationrslayout.setVisibility(View.GONE);
					preference.saveScreenOptionSecond("0 Seconds");
				}
			}

		});

		option1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Choosing the first option only rewrites the path as silent; no picker opens.
				preference.saveRingtonePath("silent");
			}
		});

		option2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Opens the system ringtone picker for ringtones, without a silent entry; the
					// chosen uri arrives in onActivityResult under PICK_RINGTONE.
					Intent intent = new Intent(
							RingtoneManager.ACTION_RINGTONE_PICKER);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
							RingtoneManager.TYPE_RINGTONE);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT,
							false);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
							"Select Tone");

					// set it to existing uri
					if (uri != null) {
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
								Uri.parse(uri));
					} else {
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
								(Uri) null);
					}

					startActivityForResult(intent, PICK_RINGTONE);
				} catch (NullPointerException e) {
					Toast.makeText(MissedcallSetting.this,
							"Select Again Rington", Toast.LENGTH_SHORT).show();
				}

			}
		});

		((ImageButton) findViewById(R.id.mismagepickBtn)).setOnClickListener(new OnClickListener() {

			// The image button and the layout around it both open the same picker dialog.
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

		// Popup holding the hint text for the checkbox; hintbtn shows it anchored at the tapped
		// view.
		QuickAction mQuickAction = new QuickAction(MissedcallSetting.this);
		final ActionItem addAction = new ActionItem();
		addAction
				.setTitle("If you Checked the box then It will Show the screen and Activate the Ringtone or If u Unchecked the box then It will enter data without Notify You.");
		mQuickAction.addActionItem(addAction);
		hintbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mQuickAction.show(v);

			}
		});
		incustomizebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens Schedule with calltype mis and waits for CUSTOMIZE. The buttons are marked
				// before the result arrives: an OK result keeps customize selected, and any other
				// result clicks the 5-second button again.
				Intent i = new Intent(MissedcallSetting.this, Schedule.class);
				i.putExtra("calltype", "mis");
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
				Log.d("Msg", "Before 10 Second set"
						+ sdf1.format(now.getTime()));
				// Each delay button sets the title and marks itself as the only selected button;
				// the schedule button reads the selection, and reads the title only to check that
				// it is not empty.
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
				// Same pattern for 15 seconds, with the pressed background on its own button.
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
				// Same pattern for 30 seconds.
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
		contactPickBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Asks for a single phone-number row, not a whole contact, so the returned uri can
				// be queried directly for name, number and photo id.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				startActivityForResult(intent, PICK_CONTACT);
			}
		});

		callback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes back to CallType, closing this screen first, the same as the back key.
				finish();
				Intent i = new Intent(MissedcallSetting.this, CallType.class);
				startActivity(i);

			}
		});

		fakecallbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The number is checked first, then the title; only when both are non-empty are
				// values saved and the service started.
				String callno = call_number.getText().toString();
				String callname = call_name.getText().toString();
				String setDateTime = title.getText().toString();

				if (callno.equalsIgnoreCase("")) {
					Errortxt.setVisibility(View.VISIBLE);
					Error = "Enter The Phone Number";
					Errortxt.setText(Error);
				} else if (setDateTime.equalsIgnoreCase("")) {
					Errortxt.setVisibility(View.VISIBLE);
					Error = "Set The Date & Time ";
					Errortxt.setText(Error);
				} else {
					Error = "";
					Errortxt.setVisibility(View.GONE);
					// Number and name are saved before the delay is worked out; an empty name is
					// saved as is.
					preference.saveCallNumber(callno);
					preference.saveCallName(callname);
					Log.d("msg", "Pressed in 10 sec" + in_5_secbtn.isSelected());
					Log.d("msg", "Pressed in 1 min" + in_15_secbtn.isSelected());
					Log.d("msg", "Pressed in 5 min" + in_30_secbtn.isSelected());
					Log.d("msg",
							"Pressed in customize min"
									+ incustomizebtn.isSelected());
					// Example: with 5 seconds selected at 9:05:58, now becomes 9:06:03, and the
					// date part and 9:06:03 are saved as separate strings. Both come from the same
					// Calendar, so at 23:59:58 the saved date moves to the next day as well.
					if (in_5_secbtn.isSelected()) {
						now = Calendar.getInstance();
						now.add(Calendar.SECOND, 5);
						Log.d("Msg", "After 10 Second set"
								+ sdf1.format(now.getTime()));
						String aft_5_secd = generate_date.format(now.getTime());
						preference.saveCallDate(aft_5_secd);
						String aft_5_sech = generate_hr.format(now.getTime());
						preference.saveCallHour(aft_5_sech);
						Log.d("Check", "pDate " + aft_5_secd);
						Log.d("Check", "ptime " + aft_5_sech);

					} else if (in_15_secbtn.isSelected()) {
						Calendar now = Calendar.getInstance();
						now.add(Calendar.SECOND, 15);
						Log.d("Msg", "After 10 Second set"
								+ sdf1.format(now.getTime()));
						String aft_15_secd = generate_date.format(now.getTime());
						preference.saveCallDate(aft_15_secd);
						String aft_15_sech = generate_hr.format(now.getTime());
						preference.saveCallHour(aft_15_sech);
						Log.d("Check", "pDate " + aft_15_secd);
						Log.d("Check", "ptime " + aft_15_sech);

					} else if (in_30_secbtn.isSelected()) {
						Calendar now = Calendar.getInstance();
						now.add(Calendar.SECOND, 30);
						String aft_30_secd = generate_date.format(now.getTime());
						preference.saveCallDate(aft_30_secd);
						String aft_30_sech = generate_hr.format(now.getTime());
						preference.saveCallHour(aft_30_sech);
						Log.d("Check", "pDate " + aft_30_secd);
						Log.d("Check", "ptime " + aft_30_sech);
					} else {
						title.setText(preference.getCallDate() + " "
								+ preference.getCallHour());
					}
					// Disabled before the service starts, so a second tap cannot start it again
					// before finish closes the screen.
					fakecallbtn.setEnabled(false);
					Toast.makeText(MissedcallSetting.this,
							"Fake Call Schedulate at Selected time",
							Toast.LENGTH_SHORT).show();
					// Started only after every preference for the call has been written.
					startService(new Intent(MissedcallSetting.this,
							MyServiceCall.class));
					finish();

				}
			}
		});
	}

	/**
	 * State for the image picker; mImageCaptureUri keeps the last uri returned from the gallery.
	 */
	LinearLayout ImagePickerLayout;
	ImageButton imagepick;
	Uri uris;
	private static final int PICK_FROM_CAMERA = 3;
	private static final int PICK_FROM_FILE = 4;
	private Uri mImageCaptureUri;

	/**
	 * Builds the four-entry image dialog: entry 0 launches the camera, 1 the gallery, 2 restores
	 * the contact photo or the default image, and 3 (Cancel) matches no branch, so the list just
	 * closes.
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
					try {
						if (item == 0) {
							// pick from
							// camera
							preference.MissaveContactPhFlag(false);
							// The flag goes false because the picture will no longer be the
							// contact's; the camera result later sets the camera option to true.
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							startActivityForResult(intent, PICK_FROM_CAMERA);

							dialog.cancel();

						} else if (item == 1) {
							// pick from file
							Intent intent = new Intent();

							// Any image type through a chooser; the result comes back under
							// PICK_FROM_FILE and is resolved to a file path.
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);

							startActivityForResult(
									Intent.createChooser(intent,
											"Complete action using"),
									PICK_FROM_FILE);
						} else if (item == 2) {

							// The contact photo is restored only when both hold: the flag is true
							// and a bitmap string was stored. A contact picked without a photo
							// sets the flag but stores an empty string, so it falls through to the
							// bundled image at 45 by 45.
							if (preference.MisgetContactPhFlag() && !preference.MisgetContactBitmap().equals("")) {
								Bitmap bitmap = declaration
										.StringToBitMap(preference
												.MisgetContactBitmap());
								preference.MissaveContactPhFlag(true);
								preference.saveCameraOption(false);
								imagepick.setImageBitmap(bitmap);
							} else {

								Drawable d = getResources().getDrawable(
										R.drawable.center_android);
								Bitmap bitmap = ((BitmapDrawable) d)
										.getBitmap();
								Bitmap bitmaps = declaration.getResizedBitmap(
										bitmap, 45, 45);
								imagepick.setImageBitmap(bitmaps);
								preference.MissaveContactPhFlag(false);
								preference.saveCameraOption(false);
							}

						}
					} catch (OutOfMemoryError e) {
					}
				}
			});

			// Created here and shown later; nothing is displayed until one of the image views is
			// tapped.
			dialog = builder.create();
		} catch (NullPointerException e) {
		} catch (OutOfMemoryError e) {
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The flag is set before the query so that the Default entry can later bring back this
		// contact's photo.
		if (requestCode == PICK_CONTACT && resultCode == RESULT_OK) {
			try {
				preference.MissaveContactPhFlag(true);
				preference.saveCameraOption(false);
				Uri contactData = data.getData();
				// Reads name, number and photo id from the picked phone row; only the first row is
				// used, and the fields are filled from it.
				Cursor c = getContentResolver()
						.query(contactData,
								new String[] {
										ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
										ContactsContract.CommonDataKinds.Phone.NUMBER,
										ContactsContract.CommonDataKinds.Phone.PHOTO_ID },
								null, null, null);
				if (c.moveToFirst()) {
					String name = c
							.getString(c
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					String number = c
							.getString(c
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					photoId = c
							.getString(c
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
					call_number.setText(number);
					call_name.setText(name);
				}
				c.close();

				// The photo row is looked up in Data by its _ID. Without a photo id the cursor
				// stays null, the stored bitmap is cleared and the bundled image is shown at 50 by
				// 50.
				Cursor photo = null;
				if (photoId != null) {
					photo = this.managedQuery(ContactsContract.Data.CONTENT_URI,
							new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO },
							ContactsContract.Data._ID + "=?",
							new String[] { photoId }, null);
				}

				if (photo != null) {
					if (photo.moveToFirst()) {
						byte[] data1 = photo.getBlob(photo
								.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
						// The full-size decoded photo is stored as a string for the Default entry;
						// the button shows it unscaled, and a photo cursor with no row changes
						// nothing.
						Bitmap photoBitmap = BitmapFactory.decodeByteArray(data1,
								0, data1.length);
						imagepick.setImageBitmap(photoBitmap);
						String bitmapcode = declaration
								.BitMapToString(photoBitmap);
						preference.MissaveContactBitmap(bitmapcode);
					}
				} else {

					Drawable d = getResources().getDrawable(
							R.drawable.center_android);
					Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
					Bitmap bitmaps = declaration.getResizedBitmap(bitmap, 50, 50);
					preference.MissaveContactBitmap("");
					imagepick.setImageBitmap(bitmaps);
				}
			} catch (NullPointerException e) {
				Toast.makeText(MissedcallSetting.this, "Select Contact Again",
						Toast.LENGTH_SHORT).show();
			} catch (OutOfMemoryError e) {
			}
		}
		String path_rel = "";
		// Gallery result: the resolved path is saved, the contact and camera flags are cleared,
		// and a 45 by 45 copy is shown.
		if (requestCode == PICK_FROM_FILE && resultCode == Activity.RESULT_OK) {
			try {
				mImageCaptureUri = data.getData();
				// The path comes from the MediaStore DATA column; when the query gives no path,
				// the raw uri path is used instead.
				path_rel = getRealPathFromURI(mImageCaptureUri);
				if (path_rel == null) {
					path_rel = mImageCaptureUri.getPath();
				}

				if (path_rel != null) {

					preference.savein_ImagePath(path_rel);
					preference.MissaveContactPhFlag(false);
					preference.saveCameraOption(false);
					Bitmap bitmap1 = BitmapFactory.decodeFile(path_rel);
					Bitmap sdCardImage = declaration.getResizedBitmap(bitmap1,
							45, 45);
					imagepick.setImageBitmap(sdCardImage);

				}
			} catch (OutOfMemoryError e) {
			} catch (NullPointerException e) {

			}

			Log.d("msg", "Save in Path" + path_rel);
		}

		// The picked tone replaces the silent default and is kept in uri for the next picker
		// launch; a null pick leaves both unchanged.
		if (requestCode == PICK_RINGTONE
				&& resultCode == RESULT_OK) {
			try {
				// the returned Uri value
				uris = data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if (uris != null) {
					String ringTonePath = uris.toString();
					uri = ringTonePath;
					preference.saveRingtonePath(ringTonePath);
				}
			} catch (OutOfMemoryError e) {
			} catch (NullPointerException e) {
			}
		}
		if (requestCode == CUSTOMIZE && resultCode == RESULT_OK) {
			// Shows the stored date and hour, so the title is non-empty when the schedule button's
			// custom branch runs.
			title.setText("Schedule : After " + preference.getCallDate() + " "
					+ preference.getCallHour());

		} else if (requestCode == CUSTOMIZE) {
			// Left without Done: nothing new is stored, so 5 seconds is selected again.
			in_5_secbtn.performClick();
		}
		// The camera returns a small bitmap in the data extra; it is stored as a string as the
		// gallery image, shown at 45 by 45, and the camera option is set to true.
		if (requestCode == PICK_FROM_CAMERA && resultCode == RESULT_OK) {
			if (resultCode == RESULT_OK) {
				try {
					preference.MissaveContactPhFlag(false);
					Bitmap bitmap1 = (Bitmap) data.getExtras().get("data");
					preference.saveMisGallaryImage(declaration
							.BitMapToString(bitmap1));
					Bitmap bitmaps = declaration
							.getResizedBitmap(bitmap1, 45, 45);
					imagepick.setImageBitmap(bitmaps);
					preference.saveCameraOption(true);
				} catch (OutOfMemoryError e) {
				} catch (NullPointerException e) {
				}

			}
		}

	}

	/**
	 * Updates the status.
	 */
	private String updateStatus() {
		// Maps the wheel's current index to the matching entry of declaration.screenoption and
		// saves it as the screen-display time; both callers ignore the returned string.
		sc_second = declaration.screenoption[getWheel(R.id.mscreenoptionp)
				.getCurrentItem()];
		Log.d("msg", "Screen Display in Second " + sc_second);
		preference.saveScreenOptionSecond(sc_second);
		return updated;

	}

	/**
	 * Initializes wheel
	 * 
	 * @param id
	 *            the wheel widget Id
	 */
	private void initScreenOptionWheel(int id) {
		// Shows declaration.screenoption with two rows visible, starts at index 0 and attaches
		// both listeners, so wheel movement reaches updateStatus.
		WheelView wheel = (WheelView) findViewById(id);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
				declaration.screenoption));
		wheel.setVisibleItems(2);
		wheel.setCurrentItem(0);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scroll);

	}

	/**
	 * Returns wheel by Id
	 * 
	 * @param id
	 *            the wheel Id
	 * @return the wheel with passed Id
	 */
	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	private int getWheelValue(int id) {
		return getWheel(id).getCurrentItem();
	}

	/**
	 * Wheel scrolled listener
	 */
	OnWheelScrollListener scroll = new OnWheelScrollListener() {
		// Starting a drag sets the flag that mutes changedListener; finishing clears it and saves
		// the settled value once.
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}

		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			updateStatus();
		}
	};

	/**
	 * Wheel changed listener
	 */
	private final OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Changes during a drag are skipped here; only changes made while no scroll is in
			// progress save at once.
			if (!wheelScrolled) {
				updateStatus();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press goes to CallType. Back is consumed; other keys get the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			Intent i = new Intent(MissedcallSetting.this, CallType.class);
			startActivity(i);
		}

		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns the file path stored in the MediaStore DATA column for the uri, or null when the
	 * query yields no cursor, no DATA column or no row.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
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
