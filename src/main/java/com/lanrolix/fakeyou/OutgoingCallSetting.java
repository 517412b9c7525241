/*
 * Sets up a scheduled fake outgoing call from a number and name, typed or taken from a contact, a
 * caller image from the camera, the gallery or a default, an optional ringtone, a call duration
 * set on three wheels, and a delay of 5, 15 or 30 seconds or a custom time from the Schedule
 * screen. Most choices are written through the sharedPrefs instance as they are made, while
 * number, name and due time are written only when the fake call button is tapped. Picker screens
 * answer through onActivityResult, which is keyed by the request-code constants. The fake call
 * button checks the input, stores the due date and hour, starts MyServiceCall and closes the
 * screen.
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
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

/**
 * Fields mostly hold views looked up once in onCreate, plus formatters and a few values carried
 * from one callback to the next; the listeners and onActivityResult all read and write them on the
 * main thread.
 */
public class OutgoingCallSetting extends Activity {
RadioGroup radioGroup;
EditText call_name,call_number;
LinearLayout ImagePickerLayout;
CheckBox chk;
Button contactPickBtn,HomeBtn,fakecallbtn;
/**
 * These are static, so after each onCreate they refer to the views of the newest instance of this
 * screen.
 */
public static Button out_5_secbtn,out_15_secbtn,out_30_secbtn,incustomizebtn;
Button callback,fakesmsbtn,hintbtn;
Calendar now;
SimpleDateFormat generate_hr,generate_date;
public static TextView title;
/**
 * Every stored choice goes through this object. Values are read back only for the contact bitmap,
 * the contact-photo flag and the custom date and hour.
 */
sharedPrefs preference;
TextView Errortxt;
RadioGroup Ringtonoption_group;
SimpleDateFormat sdf1,hrparse;
String callduration;
/**
 * The methods called on this object handle connectivity, image encoding and resizing, and its
 * arrays supply the wheel entries.
 */
Declaration declaration;

private RadioButton option1, option2;
  /**
   * photoId holds the contact's photo row id from the last contact pick. uri holds the last picked
   * ringtone as a string and is handed back to the picker so it opens on that tone.
   */
  String photoId,uri;
  /**
   * Request codes for startActivityForResult. Each value is distinct so that onActivityResult can
   * tell which screen answered.
   */
  protected static final int PICK_CONTACT = 0;
  protected static final int PICK_RINGTONE = 1;
  protected static final int CUSTOMIZE = 2;
  private static final int PICK_FROM_CAMERA = 3;
  private static final int PICK_FROM_FILE = 4;
  /**
   * Content URI returned by the gallery chooser, kept while its file path is resolved.
   */
  private Uri mImageCaptureUri;
 
  AdView adview;

  SimpleDateFormat sdf;
  String radioButtonSelected = "";
  String durationh_m_s,hrminute,updated;
  /**
   * Total call duration in seconds, recomputed by updateStatus from the three duration wheels.
   */
  int calculate = 0;
  /**
   * True while a wheel is scrolling, so change events are skipped until the scroll ends.
   */
  private boolean wheelScrolled = false;
  String Error = "";
  /**
   * Image-source dialog, built once by DialogSetImage and shown by both image controls.
   */
  AlertDialog dialog;
  ImageButton imagepick;
  Uri uris;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.outgoingcall);
    // Keeps the soft keyboard hidden when the screen opens, until a text field is touched.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
     declaration = new Declaration(OutgoingCallSetting.this);
    chk = (CheckBox) findViewById(R.id.outchk);
    call_number = (EditText) findViewById(R.id.ocallnumberedt);
    call_name = (EditText) findViewById(R.id.ocallNameedt);
    fakecallbtn = (Button) findViewById(R.id.ofakecallbtn);
    contactPickBtn = (Button) findViewById(R.id.ocontactPickBtn);
    hintbtn = (Button) findViewById(R.id.ohintbtn);
    preference = new sharedPrefs(OutgoingCallSetting.this);
    sdf1 = new SimpleDateFormat("dd MMM yyyy H:mm:ss");
    // generate_date and generate_hr split one moment into a day-month-year string and a 24-hour
    // H:mm:ss string. These are the two forms the stored date and hour take here.
    generate_date = new SimpleDateFormat("dd MMM yyyy");
    generate_hr = new SimpleDateFormat("H:mm:ss");
    sdf = new SimpleDateFormat("dd MMM yyyy");
    hrparse = new SimpleDateFormat("H:mm:ss");
    out_5_secbtn = (Button) findViewById(R.id.outonsec5btn);
    out_15_secbtn = (Button) findViewById(R.id.outonsec15btn);
    out_30_secbtn = (Button) findViewById(R.id.outonsec30btn);
    incustomizebtn = (Button) findViewById(R.id.ocustomizebtn);
    imagepick = (ImageButton) findViewById(R.id.oimagepickBtn);
    Errortxt = (TextView) findViewById(R.id.oerrortxt);
    title = (TextView) findViewById(R.id.ocalltitle);
    callback = (Button) findViewById(R.id.ocallback);
    // The duration wheels start at their first entry. No duration is stored until a wheel moves,
    // because only the wheel listeners call updateStatus.
    initDurationHourWheel(R.id.ocallwheelhoursd);
    initDurationMinuteWheel(R.id.ocallwheelminutesd);
    initDurationSecondWheel(R.id.ocallwheelsd);

    Ringtonoption_group = (RadioGroup) findViewById(R.id.ORadio_soption_edgroup);
    option1 = (RadioButton) findViewById(R.id.oradio0);
    option2 = (RadioButton) findViewById(R.id.oradio2);
    // Initial state: the 5-second delay is selected and drawn with the highlighted background,
    // which matches the title text set below.
    out_5_secbtn.setBackgroundResource(R.drawable.leftbtnp);
    out_30_secbtn.setBackgroundResource(R.drawable.leftbtn);
    out_5_secbtn.setSelected(true);
    out_15_secbtn.setSelected(false);
    out_30_secbtn.setSelected(false);
    incustomizebtn.setSelected(false);
    title.setText("Schedule : After  5 Seconds");

    // Defaults for this session: the call screen is shown, the ringtone is silent, and no gallery
    // image or contact bitmap is left over from earlier use.
    preference.saveCallOutgoingScreen(true);
    preference.saveRingtonePath("silent");
   preference.saveOutGallaryImage("");
    ImagePickerLayout = (LinearLayout) findViewById(R.id.outImagepickerLayout);
    HomeBtn = (Button) findViewById(R.id.outhomebtnc);
    preference.OutsaveContactBitmap("");
   

    // This must run before the image listeners below can fire, because they only show the dialog
    // it creates.
    DialogSetImage();

    // The ad banner loads only when declaration reports a connection. Any exception here is
    // swallowed, so setup continues without an ad.
    try {
    	
        if (declaration.isInternetOn(OutgoingCallSetting.this)) {

        	  adview = (AdView) findViewById(R.id.adView);
        	  adview.loadAd(new AdRequest());
        
         }
    } catch (Exception e) {
    }

    // Home and the back button both finish this screen before starting the next one, so it does
    // not stay on the back stack.
    HomeBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        Intent i = new Intent(OutgoingCallSetting.this, FakeYouSetting.class);
       startActivity(i);
      }
    });

    option1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

         // The first option resets the stored ringtone to silent without opening a picker.
         preference.saveRingtonePath("silent");
      }
    });

    option2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the system ringtone picker with no silent entry and preselects the last chosen
        // tone when there is one. The answer arrives under PICK_RINGTONE.
        try {
          Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
          intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
          intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
          intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
          
          if (uri != null)
          {
             
          intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(uri));
   
          } else
         {
          intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
          }
          startActivityForResult(intent, PICK_RINGTONE);
        } catch (NullPointerException e) {
          Toast.makeText(OutgoingCallSetting.this, "Select Ringtone Again", Toast.LENGTH_SHORT).show();
        }
      }
    });

    // This is the same view as imagepick. It and the surrounding layout both open the image-source
    // dialog.
    final ImageButton chofromgallary = (ImageButton) findViewById(R.id.oimagepickBtn);
    chofromgallary.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.show();
      }
    });

    ImagePickerLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.show();
      }
    });

    // The hint button pops up a single-item QuickAction anchored to itself, which explains the
    // checkbox.
    final QuickAction mQuickAction = new QuickAction(this);
    ActionItem addAction = new ActionItem();
    addAction.setTitle("If you Checked the box then It will Show the screen and Activate the Ringtone or If u Unchecked the box then It will enter data without Notify You.");
    mQuickAction.addActionItem(addAction);
    hintbtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mQuickAction.show(v);
      }
    });
    // The checkbox drives both the stored screen flag and whether the ringtone options are
    // visible. It acts only on changes, so the true flag set in onCreate stays until the box is
    // toggled.
    chk.setOnCheckedChangeListener(new OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          preference.saveCallOutgoingScreen(true);
          Ringtonoption_group.setVisibility(View.VISIBLE);
        } else {
          preference.saveCallOutgoingScreen(false);
          Ringtonoption_group.setVisibility(View.GONE);
        }
      }
    });

    incustomizebtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The customize choice opens Schedule with calltype "out". The title changes only when
        // Schedule returns; leaving it without RESULT_OK falls back to 5 seconds in
        // onActivityResult.
        Intent i = new Intent(OutgoingCallSetting.this, Schedule.class);
        i.putExtra("calltype", "out");
        startActivityForResult(i, CUSTOMIZE);
        incustomizebtn.setBackgroundResource(R.drawable.rightbtnp);
        out_5_secbtn.setBackgroundResource(R.drawable.leftbtn);
        out_15_secbtn.setBackgroundResource(R.drawable.rightbtn);
        out_30_secbtn.setBackgroundResource(R.drawable.leftbtn);

        out_5_secbtn.setSelected(false);
        out_15_secbtn.setSelected(false);
        out_30_secbtn.setSelected(false);
        incustomizebtn.setSelected(true);
      }
    });

    // Each delay button sets the title, gives itself the highlighted background and marks only
    // itself as selected. fakecallbtn later reads isSelected to pick the delay.
    out_5_secbtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        title.setText("Schedule : After  5 Seconds");
        incustomizebtn.setBackgroundResource(R.drawable.rightbtn);
        out_5_secbtn.setBackgroundResource(R.drawable.leftbtnp);
        out_15_secbtn.setBackgroundResource(R.drawable.rightbtn);
        out_30_secbtn.setBackgroundResource(R.drawable.leftbtn);

        out_5_secbtn.setSelected(true);
        out_15_secbtn.setSelected(false);
        out_30_secbtn.setSelected(false);
        incustomizebtn.setSelected(false);
      }
    });

    // Same pattern as the 5-second button, with the delay text and the highlighted drawable
    // changed.
    out_15_secbtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        title.setText("Schedule : After  15 Seconds");
        incustomizebtn.setBackgroundResource(R.drawable.rightbtn);
        out_5_secbtn.setBackgroundResource(R.drawable.leftbtn);
        out_15_secbtn.setBackgroundResource(R.drawable.rightbtnp);
        out_30_secbtn.setBackgroundResource(R.drawable.leftbtn);

        out_5_secbtn.setSelected(false);
        out_15_secbtn.setSelected(true);
        out_30_secbtn.setSelected(false);
        incustomizebtn.setSelected(false);
      }
    });

    out_30_secbtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        title.setText("Schedule : After  30 Seconds");
        incustomizebtn.setBackgroundResource(R.drawable.rightbtn);
        out_5_secbtn.setBackgroundResource(R.drawable.leftbtn);
        out_15_secbtn.setBackgroundResource(R.drawable.rightbtn);
        out_30_secbtn.setBackgroundResource(R.drawable.leftbtnp);

        out_5_secbtn.setSelected(false);
        out_15_secbtn.setSelected(false);
        out_30_secbtn.setSelected(true);
        incustomizebtn.setSelected(false);
      }
    });

    contactPickBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Asking for Phone.CONTENT_ITEM_TYPE returns a URI to a single phone-number row, which
        // onActivityResult then queries for name, number and photo id.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(Phone.CONTENT_ITEM_TYPE);
        startActivityForResult(intent, PICK_CONTACT);
      }
    });

    callback.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        finish();
        Intent i = new Intent(OutgoingCallSetting.this, CallType.class);
       startActivity(i);
      }
    });

    fakecallbtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Validation order: an empty number is reported first, then an empty title. Only when both
        // checks pass is the error line hidden and anything saved.
        String callno = call_number.getText().toString();
        String callname = call_name.getText().toString();
        String setDateTime = title.getText().toString();
        if (callno.equalsIgnoreCase("")) {
          Error = "Enter The Phone Number";
          Errortxt.setText(Error);
          Errortxt.setVisibility(View.VISIBLE);
        } else {
          if (setDateTime.equalsIgnoreCase("")) {
            Error = "Set The Date & Time ";
            Errortxt.setText(Error);
            Errortxt.setVisibility(View.VISIBLE);
          } else {
            Error = "";
            Errortxt.setText(Error);
            Errortxt.setVisibility(View.GONE);
            preference.saveCallNumber(callno);
            preference.saveCallName(callname);
            // After onCreate or any button handler above, exactly one of the four buttons is
            // selected, so only one branch runs. For a fixed delay the due moment is now plus that
            // many seconds, stored as date and hour strings. At 9:59:58 a 5-second delay stores
            // hour 10:00:03, and the date string moves on too if midnight is crossed.
            if (out_5_secbtn.isSelected()) {
              now = Calendar.getInstance();
              now.add(Calendar.SECOND, 5);
              String aft_5_secd = generate_date.format(now.getTime());
              preference.saveCallDate(aft_5_secd);
              String aft_5_sech = generate_hr.format(now.getTime());
              preference.saveCallHour(aft_5_sech);
              Log.d("Check", "pDate " + aft_5_secd);
              Log.d("Check", "ptime " + aft_5_sech);
            } else if (out_15_secbtn.isSelected()) {
              Calendar now = Calendar.getInstance();
              now.add(Calendar.SECOND, 15);
              String aft_15_secd = generate_date.format(now.getTime());
              preference.saveCallDate(aft_15_secd);
              String aft_15_sech = generate_hr.format(now.getTime());
              preference.saveCallHour(aft_15_sech);
              Log.d("Check", "pDate " + aft_15_secd);
              Log.d("Check", "ptime " + aft_15_sech);
            } else if (out_30_secbtn.isSelected()) {
              Calendar now = Calendar.getInstance();
              now.add(Calendar.SECOND, 30);
              String aft_30_secd = generate_date.format(now.getTime());
              preference.saveCallDate(aft_30_secd);
              String aft_30_sech = generate_hr.format(now.getTime());
              preference.saveCallHour(aft_30_sech);
              Log.d("Check", "pDate " + aft_30_secd);
              Log.d("Check", "ptime " + aft_30_sech);
            } else {
              title.setText("Schedule : After " + preference.getCallDate() + " " + preference.getCallHour());
            }

            // Disabled before the service starts, so a second tap while the screen is closing does
            // not save and start again.
            fakecallbtn.setEnabled(false);
            Toast.makeText(OutgoingCallSetting.this, "Fake Call Schedulate at Selected time", Toast.LENGTH_SHORT).show();
            // The intent carries no extras, so this screen passes nothing to MyServiceCall beyond
            // what was written to preference above.
            startService(new Intent(OutgoingCallSetting.this, MyServiceCall.class));
            Log.d("msg", "Service Started for outgoing");
            finish();
          }
        }

      }
    });

 }

  /**
   * Builds the image-source dialog once. The index given to onClick follows the items array, so
   * reordering the array changes which branch runs. Cancel has no branch: picking it only closes
   * the dialog, as picking any list item does.
   */
  private void DialogSetImage() {
    try {
      String[] items = new String[] {"From Camera", "From SD Card", "Default", "Cancel" };
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, items);
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("Select Image");
      builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int item) {
          try {
            // Camera: the contact-photo flag is cleared now, and the captured image is handled in
            // onActivityResult under PICK_FROM_CAMERA.
            if (item == 0) {
              preference.OutsaveContactPhFlag(false);
              Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
              startActivityForResult(intent, PICK_FROM_CAMERA);
              dialog.cancel();
            } else if (item == 1) {
              // SD card: any image type, offered through a chooser. The result comes back under
              // PICK_FROM_FILE.
              Intent intent = new Intent();
              intent.setType("image/*");
              intent.setAction(Intent.ACTION_GET_CONTENT);
              startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_FILE);
            
              
            } else if (item == 2) {
              // Default restores the picked contact's photo when a contact supplied one; otherwise
              // it shows the bundled image scaled to 45 by 45. The camera flag is cleared either
              // way.
              if (preference.OutgetContactPhFlag() && !preference.OutgetContactBitmap().equals("")) {
                Bitmap bitmap = declaration.StringToBitMap(preference.OutgetContactBitmap());
                imagepick.setImageBitmap(bitmap);
                preference.OutsaveContactPhFlag(true);
                preference.saveCameraOption(false);
              } else {
                Drawable d = getResources().getDrawable(R.drawable.center_android);
                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                Bitmap bitmaps = declaration.getResizedBitmap(bitmap, 45, 45);
                preference.OutsaveContactPhFlag(false);
                preference.saveCameraOption(false);
                
                imagepick.setImageBitmap(bitmaps);
              }
            }
          } catch (OutOfMemoryError e) {
          }
        }
      });
      dialog = builder.create();
    } catch (NullPointerException e) {
    } catch (OutOfMemoryError e) {
    }
  }

  /**
   * Reads the three duration wheels and stores the duration both as text joined with colons and as
   * total seconds. Each entry is parsed as an integer, so every entry must be numeric. Example:
   * entries 1, 2 and 30 give 1*3600 + 2*60 + 30 = 3750 seconds.
   */
  private String updateStatus() {
	  

    durationh_m_s = declaration.hoursd[getWheel(R.id.ocallwheelhoursd).getCurrentItem()] + ":" + declaration.minutesd[getWheel(R.id.ocallwheelminutesd).getCurrentItem()] + ":" + declaration.secondd[getWheel(R.id.ocallwheelsd).getCurrentItem()];
    preference.saveOCallDuration(durationh_m_s);
    
    int hrtosec = Integer.parseInt(declaration.hoursd[getWheel(R.id.ocallwheelhoursd).getCurrentItem()]) * 3600;
    Log.d("Msg", "Hr to sec111" + hrtosec);
    int mintosec = Integer.parseInt(declaration.minutesd[getWheel(R.id.ocallwheelminutesd).getCurrentItem()]) * 60;
    Log.d("Msg", "Hr to sec111" + mintosec);
    int sec = Integer.parseInt(declaration.secondd[getWheel(R.id.ocallwheelsd).getCurrentItem()]);
    Log.d("msg", "Alll to convet in second" + (hrtosec + mintosec + sec));
    calculate = hrtosec + mintosec + sec;
    Log.d("msg", "Call Duration " + durationh_m_s);
    Log.d("msg", "Hour minute set " + hrminute);
    preference.saveOutgoingCallDuration(calculate);
 
    Log.d("time", "updated in update status:" + updated);
    return updated;
  }

  private void initDateWheel(int id) {
    WheelView wheel = (WheelView) findViewById(id);
    wheel.setViewAdapter(new ArrayWheelAdapter<String>(OutgoingCallSetting.this, declaration.date));
    Calendar now = Calendar.getInstance();
    for (int i = 0; i < declaration.date.length; i++) {
      Log.d("Msg", "year is" + declaration.date[i]);
      if (declaration.date[i].equalsIgnoreCase(String.valueOf(now.get(Calendar.DATE)))) {
        wheel.setCurrentItem(i);
      }
    }
    wheel.setVisibleItems(2);
    wheel.addChangingListener(changedListener);
    wheel.addScrollingListener(scroll);
  }

  private void initMonthWheel(int id) {
    WheelView wheel = (WheelView) findViewById(id);
    wheel.setViewAdapter(new ArrayWheelAdapter<String>(OutgoingCallSetting.this, declaration.month));
    wheel.setVisibleItems(2);
    Calendar now = Calendar.getInstance();
    Log.d("Msg", "Monthssss is" + String.valueOf(now.get(Calendar.MONTH)));
    wheel.setCurrentItem(now.get(Calendar.MONTH));
    wheel.addChangingListener(changedListener);
    wheel.addScrollingListener(scroll);
  }

  private void initYearWheel(int id) {

    Calendar now = Calendar.getInstance();
    WheelView wheel = (WheelView) findViewById(id);
    wheel.setViewAdapter(new ArrayWheelAdapter<String>(OutgoingCallSetting.this, declaration.year));
    for (int i = 0; i < declaration.year.length; i++) {
      Log.d("Msg", "year is" + declaration.year[i]);
      if (declaration.year[i].equalsIgnoreCase(String.valueOf(now.get(Calendar.YEAR)))) {
        wheel.setCurrentItem(i);
      }
    }
    wheel.setVisibleItems(2);
    wheel.addChangingListener(changedListener);
    wheel.addScrollingListener(scroll);
  }

  private void initHourWheel(int id) {
    WheelView wheel = (WheelView) findViewById(id);
    wheel.setViewAdapter(new ArrayWheelAdapter<String>(OutgoingCallSetting.this, declaration.hours));
    Calendar now = Calendar.getInstance();
    for (int i = 0; i < declaration.hours.length; i++) {
      if (declaration.hours[i].equalsIgnoreCase(String.valueOf(now.get(Calendar.HOUR)))) {
        wheel.setCurrentItem(i);
      }
    }
    wheel.setVisibleItems(2);
    wheel.addChangingListener(changedListener);
    wheel.addScrollingListener(scroll);
  }

  private void initMinuteWheel(int id) {
    WheelView wheel = (WheelView) findViewById(id);
    wheel.setViewAdapter(new ArrayWheelAdapter<String>(OutgoingCallSetting.this, declaration.minutes));
    wheel.setVisibleItems(2);
    Calendar now = Calendar.getInstance();
    for (int i = 0; i < declaration.minutes.length; i++) {
      if (declaration.minutes[i].equalsIgnoreCase(String.valueOf(now.get(Calendar.MINUTE)))) {
        wheel.setCurrentItem(i);
      }
    }

    wheel.addChangingListener(changedListener);
    wheel.addScrollingListener(scroll);
  }

  private void initSecondWheel(int id) {
    WheelView wheel = (WheelView) findViewById(id);
    wheel.setViewAdapter(new ArrayWheelAdapter<String>(OutgoingCallSetting.this, declaration.span));
    wheel.setVisibleItems(2);
    Calendar now = Calendar.getInstance();
    Log.d("Msg", "" + now.get(Calendar.AM_PM));
    wheel.setCurrentItem(now.get(Calendar.AM_PM));
    wheel.addChangingListener(changedListener);
    wheel.addScrollingListener(scroll);
  }

  /**
   * Each duration wheel shows two items and starts at index 0. The shared listeners are attached
   * after the index is set, so the starting position does not call updateStatus.
   */
  private void initDurationHourWheel(int id) {
    WheelView wheel = (WheelView) findViewById(id);
    wheel.setViewAdapter(new ArrayWheelAdapter<String>(OutgoingCallSetting.this, declaration.hoursd));
    wheel.setVisibleItems(2);
    wheel.setCurrentItem(0);
    wheel.addChangingListener(changedListener);
    wheel.addScrollingListener(scroll);
  }

  private void initDurationMinuteWheel(int id) {
    WheelView wheel = (WheelView) findViewById(id);
    wheel.setViewAdapter(new ArrayWheelAdapter<String>(OutgoingCallSetting.this, declaration.minutesd));
    wheel.setVisibleItems(2);
    wheel.setCurrentItem(0);
    wheel.addChangingListener(changedListener);
    wheel.addScrollingListener(scroll);
  }

  private void initDurationSecondWheel(int id) {
    WheelView wheel = (WheelView) findViewById(id);
    wheel.setViewAdapter(new ArrayWheelAdapter<String>(OutgoingCallSetting.this, declaration.secondd));
    wheel.setVisibleItems(2);
    wheel.setCurrentItem(0);
    wheel.addChangingListener(changedListener);
    wheel.addScrollingListener(scroll);
  }

  /**
   * While a scroll is in progress, wheelScrolled holds back changedListener. The single
   * updateStatus call at the end stores only the final position, not every step passed.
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
   * Handles index changes that arrive while no scroll is in progress and stores the duration at
   * once.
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
   * Looks the wheel up by id on every call instead of keeping a reference.
   */
  private WheelView getWheel(int id) {
    return (WheelView) findViewById(id);
  }

  @SuppressWarnings("unused")
  private int getWheelValue(int id) {
    return getWheel(id).getCurrentItem();
  }

  /**
   * Contact and customize results are tested on their own. The camera, gallery and ringtone
   * branches all sit inside one RESULT_OK check.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == PICK_CONTACT && resultCode == RESULT_OK) {
      try {
        // The contact is marked as the image source and the camera flag is cleared before the
        // query, so both flags change even if the query then fails.
        preference.OutsaveContactPhFlag(true);
        preference.saveCameraOption(false);
        Uri contactData = data.getData();
        // The projection order fixes the column indexes read below: 0 is the name, 1 the number, 2
        // the photo id.
        Cursor c = getContentResolver().query(contactData, new String[] {Phone.DISPLAY_NAME, Phone.NUMBER, Contacts.PHOTO_ID}, null, null, null);
        if (c.moveToFirst()) {
          String name = c.getString(0);
          String number = c.getString(1);
          call_number.setText(number);
          photoId = c.getString(2);
           call_name.setText(name);
        }
        c.close();
        Cursor photo = null;
        // With a photo id, the photo blob is looked up in the contacts Data table by its _ID.
        // Without one, the bundled image is shown at 50 by 50 and the stored contact bitmap is
        // cleared.
        if (photoId != null) {
          photo = managedQuery(ContactsContract.Data.CONTENT_URI, new String[] {ContactsContract.CommonDataKinds.Photo.PHOTO }, ContactsContract.Data._ID + "=?", new String[] {photoId }, null);
        }
        if (photo != null) {
          if (photo.moveToFirst()) {
            // A null blob makes the length read throw, and the NullPointerException handler turns
            // that into the Select Contact Again toast, as it does for null result data.
            byte[] photoBlob = photo.getBlob(photo.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
            Bitmap photoBitmap = BitmapFactory.decodeByteArray(photoBlob, 0, photoBlob.length);
            imagepick.setImageBitmap(photoBitmap);
            // The full photo is stored as a string, which the Default choice in the image dialog
            // reads back.
            String bitmapcode = declaration.BitMapToString(photoBitmap);
            preference.OutsaveContactBitmap(bitmapcode);
          }
        } else {
          Drawable d = getResources().getDrawable(R.drawable.center_android);
          Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
          Bitmap bitmaps = declaration.getResizedBitmap(bitmap, 50, 50);
          preference.OutsaveContactBitmap("");
          imagepick.setImageBitmap(bitmaps);
        }
      } catch (NullPointerException e) {
        Toast.makeText(OutgoingCallSetting.this, "Select Contact Again", Toast.LENGTH_SHORT).show();
      } catch (OutOfMemoryError e) {
      }
    }

    if (requestCode == CUSTOMIZE && resultCode == RESULT_OK) {
      title.setText(preference.getCallDate() + " " + preference.getCallHour());
    } else if (requestCode == CUSTOMIZE) {
      // Left without Done: nothing new is stored, so 5 seconds is selected again.
      out_5_secbtn.performClick();
    }
    if (resultCode == RESULT_OK) {
      String path = "";

      if (requestCode == PICK_FROM_CAMERA) {

         preference.OutsaveContactPhFlag(false);
         // With no output URI given, the camera app returns only a small bitmap in the data extra.
         // That bitmap is stored unscaled as a string, and a 45 by 45 copy is shown.
         Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        
         preference.saveOutGallaryImage(declaration.BitMapToString(bitmap));
         Bitmap bitmaps = declaration.getResizedBitmap(bitmap, 45, 45);
         imagepick.setImageBitmap(bitmaps);
         preference.saveCameraOption(true);
      
       }

      if (requestCode == PICK_FROM_FILE) {

        try {

          // The path comes from the MediaStore DATA column, or from the URI itself when that
          // lookup returns null. It is saved before decoding, so a decode failure caught below
          // still leaves the path stored.
          mImageCaptureUri = data.getData();
          path = getRealPathFromURI(mImageCaptureUri);
          if (path == null) {
            path = mImageCaptureUri.getPath();
          }
          if (path != null) {
            preference.savein_ImagePath(path);
            preference.OutsaveContactPhFlag(false);
            preference.saveCameraOption(false);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
         
           Bitmap sdCardImage = declaration.getResizedBitmap(bitmap, 45, 45);
           
            imagepick.setImageBitmap(sdCardImage);
          }
        } catch (OutOfMemoryError e) {

        } catch (NullPointerException e) {

        } catch (Exception e) {
        }
        // This is logged even when every step above failed; in that case path may be empty or
        // null.
        Log.d("msg", "Save in Path" + path);
      }

      if (requestCode == PICK_RINGTONE) {
        try {
           
          // A null picked URI leaves both uri and the stored ringtone path unchanged, so an
          // earlier choice or the silent default remains.
          uris = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
          
          
          if (uris != null) {
            String ringTonePath = uris.toString();
            uri = ringTonePath;
            preference.saveRingtonePath(ringTonePath);
          }
        } catch (OutOfMemoryError e) {
        } catch (NullPointerException e) {
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    finish();
  }
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
  	    // Only the first Back press goes to CallType, and held-key repeats are ignored. Back is
  	    // consumed; other keys get the default handling.
  	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
  	    	finish();  
  	    	Intent i=new Intent(OutgoingCallSetting.this,CallType.class);
    	 	startActivity(i);
  	    }
  	    // Returning true for every Back event, repeats included, keeps the default Back handling
  	    // from running as well.
  	    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
  	}
  /**
   * Resolves a content URI to a file path through the MediaStore DATA column. It uses an
   * activity-managed cursor, which the activity closes itself.
   */
  public String getRealPathFromURI(Uri contentUri) {
    String[] proj = {MediaStore.Images.Media.DATA };
    Cursor cursor = managedQuery(contentUri, proj, null, null, null);

    if (cursor != null) {
      // Without a DATA column or a row, null lets the caller fall back to the raw URI path.
      int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
      if (column_index >= 0 && cursor.moveToFirst()) {
        return cursor.getString(column_index);
      }
    }

    return null;
  }
}
