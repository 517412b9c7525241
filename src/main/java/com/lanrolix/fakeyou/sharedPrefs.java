/*
 * Keeps the app's settings for staged calls, SMS, balance and battery messages in one private
 * SharedPreferences file named "PREFS", with a getter and a setter for each key. Every setter puts
 * its value through the single editor made in the constructor and commits at once, so the value is
 * written before the setter returns. Every getter passes its own default, so reads made before
 * anything is saved get that default rather than null. The static scheduled method joins a stored
 * date string and hour string into one Date.
 */
package com.lanrolix.fakeyou;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class sharedPrefs {

    /**
     * Read handle for the "PREFS" file. Every getter reads through it, and the editor below writes
     * back into the same file.
     */
    private SharedPreferences appSharedPrefs;
    /**
     * One editor is shared by all setters. An Editor holds pending changes until commit, and each
     * setter commits right after its put, so no change is left waiting for a later call.
     */
    private SharedPreferences.Editor prefsEditor;

    public sharedPrefs(Context ctx) {
        // MODE_PRIVATE keeps the file to this app. Any two instances made from the same context
        // name the same file, so they see each other's committed values.
        this.appSharedPrefs = ctx.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    void clearAll() {
        // Removes every key in the file, not only the ones this class writes. After the commit
        // each getter falls back to its default; for example, getCallTheme returns 1 again.
        prefsEditor.clear();
        prefsEditor.commit();
    }

    public void saveCallTheme(int callTheme) {
        prefsEditor.putInt("callTheme", callTheme);
        prefsEditor.commit();
    }

    public int getCallTheme() {
        // Stored with putInt, so it must be read as an int. Reading a key as a different type than
        // it was written with throws ClassCastException.
        return appSharedPrefs.getInt("callTheme", 1);
    }

    public String getInGallaryImage() {
        // The gallery image getters for incoming, outgoing and missed calls default to the empty
        // string, so callers can test for "" rather than for null.
        return appSharedPrefs.getString("ingallaryimage", "");
    }

    public void saveInGallaryImage(String photobitmap) {
        prefsEditor.putString("ingallaryimage", photobitmap);
        prefsEditor.commit();
    }

    public String getLastImageFormat() {
        // Defaults to "png" when no format has been saved.
        return appSharedPrefs.getString("lastformat", "png");
    }

    public void saveLastImageFormat(String photobitmap) {
        prefsEditor.putString("lastformat", photobitmap);
        prefsEditor.commit();
    }

    public String getOutGallaryImage() {
        return appSharedPrefs.getString("outgallaryimage", "");
    }

    public void saveOutGallaryImage(String photobitmap) {
        prefsEditor.putString("outgallaryimage", photobitmap);
        prefsEditor.commit();
    }

    public String getMisGallaryImage() {
        return appSharedPrefs.getString("misgallaryimage", "");
    }

    public void saveMisGallaryImage(String photobitmap) {
        prefsEditor.putString("misgallaryimage", photobitmap);
        prefsEditor.commit();
    }

    public void InsaveContactPhFlag(boolean photoflag) {
        // Incoming calls keep the flag under "photoflag" and the image string under "photoBitmap";
        // the outgoing and missed calls below use the same pair with an "out" or "mis" prefix. The
        // flag and the image are separate keys, so saving one leaves the other as it was.
        prefsEditor.putBoolean("photoflag", photoflag);
        prefsEditor.commit();
    }

    public boolean IngetContactPhFlag() {
        return appSharedPrefs.getBoolean("photoflag", false);
    }

    public String IngetContactBitmap() {
        return appSharedPrefs.getString("photoBitmap", "");
    }

    public void InsaveContactBitmap(String photobitmap) {
        prefsEditor.putString("photoBitmap", photobitmap);
        prefsEditor.commit();
    }

    //outgoing call contact photo


    public void OutsaveContactPhFlag(boolean photoflag) {
        prefsEditor.putBoolean("outphotoflag", photoflag);
        prefsEditor.commit();
    }

    public boolean OutgetContactPhFlag() {
        return appSharedPrefs.getBoolean("outphotoflag", false);
    }

    public String OutgetContactBitmap() {
        return appSharedPrefs.getString("outphotoBitmap", "");
    }

    public void OutsaveContactBitmap(String photobitmap) {
        prefsEditor.putString("outphotoBitmap", photobitmap);
        prefsEditor.commit();
    }

    //missed call contact photo


    public void MissaveContactPhFlag(boolean photoflag) {
        prefsEditor.putBoolean("misphotoflag", photoflag);
        prefsEditor.commit();
    }

    public boolean MisgetContactPhFlag() {
        return appSharedPrefs.getBoolean("misphotoflag", false);
    }

    public String MisgetContactBitmap() {
        return appSharedPrefs.getString("misphotoBitmap", "");
    }

    public void MissaveContactBitmap(String photobitmap) {
        prefsEditor.putString("misphotoBitmap", photobitmap);
        prefsEditor.commit();
    }

    public void saveFirstTimeDialog(boolean ftimedialog) {
        prefsEditor.putBoolean("fdialog", ftimedialog);
        prefsEditor.commit();
    }

    boolean getFirstTimeDialog() {
        // Defaults to false, so the first read on a fresh install sees the dialog as not yet
        // shown.
        return appSharedPrefs.getBoolean("fdialog", false);
    }

    //for email

    public void saveFirstTimeEMail(boolean flag) {
        prefsEditor.putBoolean("EmailFlag", flag);
        prefsEditor.commit();
    }

    boolean getFirstTimeEmail() {
        return appSharedPrefs.getBoolean("EmailFlag", false);
    }

    //for balance

    void saveFakeBal(String Balance) {
        prefsEditor.putString("fbalance", Balance);
        prefsEditor.commit();
    }

    public String getFakeBal() {
        // The balance is kept as text and never parsed here. The default "0.0" is returned as a
        // string.
        return appSharedPrefs.getString("fbalance", "0.0");
    }

    //Battery Percentage

    void saveBatteryPercentage(String percentage) {
        prefsEditor.putString("bat_percentage", percentage);
        prefsEditor.commit();
    }

    public String getBatteryPercentage() {
        // The stored percentage is free text, and the default "10%" already carries its percent
        // sign.
        return appSharedPrefs.getString("bat_percentage", "10%");
    }

    //Battery Title

    public void saveBatteryTitle(String title) {
        prefsEditor.putString("bat_title", title);
        prefsEditor.commit();
    }

    public String getBatteryTitle() {
        return appSharedPrefs.getString("bat_title", "Please Connect Charger");
    }


    //Battery MessageType

    public void saveBatteryMessageType(String MessageType) {
        prefsEditor.putString("bat_msgType", MessageType);
        prefsEditor.commit();
    }

    public String getBatteryMessageType() {
        return appSharedPrefs.getString("bat_msgType", "Default");
    }

    //Battery  Message

    public void saveBatteryMessage(String Message) {
        prefsEditor.putString("bat_msg", Message);
        prefsEditor.commit();
    }

    public String getBatteryMessage() {
        // The default message is fixed text. It is not built from the stored percentage or title.
        return appSharedPrefs.getString("bat_msg", "The Battery  is getting low: less than 0% remaining.");
    }

    //Battery Date

    void saveBatteryDate(String batterydate) {
        prefsEditor.putString("batterydate", batterydate);
        prefsEditor.commit();
    }

    String getBatteryDate() {
        // The date and hour keys default to the empty string. Passed to scheduled, two empty
        // strings give the input " ", which does not parse, so the result is null.
        return appSharedPrefs.getString("batterydate", "");
    }

    //Battery Hour

    public void saveBatteryHour(String BatteryHour) {
        prefsEditor.putString("batteryhr", BatteryHour);
        prefsEditor.commit();
    }

    String getBatteryHour() {
        return appSharedPrefs.getString("batteryhr", "");
    }

    //Dialed no

    void saveDialedno(String dialno) {
        prefsEditor.putString("dialno", dialno);
        prefsEditor.commit();
    }

    String getDialedno() {
        // The default "*1234#" is the dial string used until the user saves one.
        return appSharedPrefs.getString("dialno", "*1234#");
    }

    //Natwork Name

    void saveNatworkOpName(String Nname) {
        prefsEditor.putString("networkname", Nname);
        prefsEditor.commit();
    }

    String getNatworkOpName() {
        return appSharedPrefs.getString("networkname", "AirTel");
    }

    //SMS option

    void saveSRSmsoption(String soption) {
        prefsEditor.putString("soption", soption);
        prefsEditor.commit();
    }

    String getSRSmsoption() {
        // Defaults to "received" when no SMS option has been saved.
        return appSharedPrefs.getString("soption", "received");
    }
    //Ringtonepath

    void saveRingtonePath(String ringtonepath) {
        prefsEditor.putString("ringtonepath", ringtonepath);
        prefsEditor.commit();
    }

    String getRingtonePath() {
        // The default is the word "silent" rather than a file path, and the SMS ringtone below
        // uses the same default. Callers must check for that word before treating the value as a
        // path.
        return appSharedPrefs.getString("ringtonepath", "silent");
    }

    //Sms Ringtonepath

    void saveRingtoneSmsPath(String ringtonepath) {
        prefsEditor.putString("sringtonepath", ringtonepath);
        prefsEditor.commit();
    }

    String getRingtoneSmsPath() {
        return appSharedPrefs.getString("sringtonepath", "silent");
    }


    //Set Screen Options In Second


    void saveScreenOptionSecond(String screeonoptions) {
        prefsEditor.putString("screenoptions", screeonoptions);
        prefsEditor.commit();
    }

    String getScreenOptionSecond() {
        // Kept as display text with its unit. The default "0 Seconds" is not a number, and nothing
        // here converts it.
        return appSharedPrefs.getString("screenoptions", "0 Seconds");
    }

    //MissedCall Save option

    void saveMissedCallSave(String msave) {
        prefsEditor.putString("msave", msave);
        prefsEditor.commit();
    }

    String getMissedCallSave() {
        // This yes/no choice is stored as the strings "Yes"/"No"-style text, not as a boolean. The
        // default is "No".
        return appSharedPrefs.getString("msave", "No");
    }

    //sms Date

    void saveSmsDate(String smsdate) {
        prefsEditor.putString("smsdate", smsdate);
        prefsEditor.commit();
    }

    String getSmsDate() {
        return appSharedPrefs.getString("smsdate", "");
    }

    //call Date

    void saveCallDate(String calldate) {
        prefsEditor.putString("calldate", calldate);
        prefsEditor.commit();
    }

    String getCallDate() {
        return appSharedPrefs.getString("calldate", "");
    }

    //Call Name
    void saveCallName(String callName) {
        prefsEditor.putString("callName", callName);
        prefsEditor.commit();

    }

    String getCallName() {
        return appSharedPrefs.getString("callName", "");
    }

    //Call Number
    public void saveCallNumber(String callNumber) {
        prefsEditor.putString("callNumber", callNumber);
        prefsEditor.commit();

    }

    public String getCallNumber() {
        return appSharedPrefs.getString("callNumber", "");
    }

    //Call Type

    public void saveCallType(String callType) {
        prefsEditor.putString("callType", callType);
        prefsEditor.commit();
    }

    public String getCallType() {
        return appSharedPrefs.getString("callType", "");
    }

    //Camera Option
    public void saveCameraOption(boolean inscreen) {
        prefsEditor.putBoolean("cameraOption", inscreen);
        prefsEditor.commit();
    }

    boolean getCameraOption() {
        // Unlike most flags here, the camera option defaults to true. So do the incoming and
        // outgoing screen switches below.
        return appSharedPrefs.getBoolean("cameraOption", true);
    }

    //incoming screen Enable or Disable

    public void saveCallIncomingScreen(boolean inscreen) {
        prefsEditor.putBoolean("inscreen", inscreen);
        prefsEditor.commit();
    }

    //getin Screen Enable or Disable
    boolean getCallIncomingScreen() {
        return appSharedPrefs.getBoolean("inscreen", true);
    }

    //Balnce broadcast Enable or Disable

    public void saveBroadcastBalanceEnable(boolean brodcastoption) {
        prefsEditor.putBoolean("fbalanceb", brodcastoption);
        prefsEditor.commit();
    }

    //get Balance broadcast Enable or Disable
    boolean getBroadcastBalanceEnable() {
        // The balance broadcast is off (false) until it is saved as enabled.
        return appSharedPrefs.getBoolean("fbalanceb", false);
    }

    //outgoing screen Enable or Disable

    void saveCallOutgoingScreen(boolean inscreen) {
        prefsEditor.putBoolean("outscreen", inscreen);
        prefsEditor.commit();
    }

    boolean getCallOutgoingScreen() {
        return appSharedPrefs.getBoolean("outscreen", true);
    }

    //call Hour

    public void saveCallHour(String callHour) {
        prefsEditor.putString("callHour", callHour);
        prefsEditor.commit();
    }

    public String getCallHour() {
        return appSharedPrefs.getString("callHour", "");
    }

    //SMS Hr Set.......

    public void saveSmsHour(String SmsHour) {
        prefsEditor.putString("SmsHour", SmsHour);
        prefsEditor.commit();
    }

    String getSmsHour() {
        return appSharedPrefs.getString("SmsHour", "");
    }

    //SMS Phone NO

    void saveSmsNumber(String smsNumber) {
        prefsEditor.putString("SmsNumber", smsNumber);
        prefsEditor.commit();
    }

    public String getSmsNumber() {
        return appSharedPrefs.getString("SmsNumber", "");
    }

    //SMS Body

    public void saveSmsBody(String SmsBody) {
        prefsEditor.putString("SmsBody", SmsBody);
        prefsEditor.commit();
    }

    public String getSmsBody() {
        return appSharedPrefs.getString("SmsBody", "");
    }

    //Incoming Call Duration

    public void saveIncomingCallDuration(int callDuration) {
        prefsEditor.putInt("callDuration", callDuration);
        prefsEditor.commit();
    }

    public int getIncomingCallDuration() {
        // The incoming and outgoing durations are ints under different keys ("callDuration" and
        // "callO_seconds"). Each defaults to 0.
        return appSharedPrefs.getInt("callDuration", 0);
    }

    //Outgoing Call Duration

    public void saveOutgoingCallDuration(int callDuration) {
        prefsEditor.putInt("callO_seconds", callDuration);
        prefsEditor.commit();
    }

    public int getOutgoingCallDuration() {
        return appSharedPrefs.getInt("callO_seconds", 0);
    }

    //Incoming

    public void saveICallDuration(String callDuration) {
        prefsEditor.putString("callI_duration", callDuration);
        prefsEditor.commit();
    }

    public String getICallDuration() {
        // The formatted duration strings for incoming, outgoing and missed calls each default to
        // "00:00:01". These are stored apart from the int durations above, so the two kinds are
        // not kept in step.
        return appSharedPrefs.getString("callI_duration", "00:00:01");
    }

    //Outgoing

    public void saveOCallDuration(String callDuration) {
        prefsEditor.putString("callO_duration", callDuration);
        prefsEditor.commit();
    }

    public String getOCallDuration() {
        return appSharedPrefs.getString("callO_duration", "00:00:01");
    }

    //Missed

    public void saveMCallDuration(String callDuration) {
        prefsEditor.putString("callM_duration", callDuration);
        prefsEditor.commit();
    }

    public String getMCallDuration() {
        return appSharedPrefs.getString("callM_duration", "00:00:01");
    }

    //Balance Currancy

    public void saveBalanceCurrancy(String Curruncy) {
        prefsEditor.putString("currancy", Curruncy);
        prefsEditor.commit();
    }

    public String getBalanceCurrancy() {
        // Defaults to the "$" symbol.
        return appSharedPrefs.getString("currancy", "$");
    }

    //Balance MessageType

    public void saveBalanceMessageType(String string) {
        prefsEditor.putString("baltype", string);
        prefsEditor.commit();
    }

    public String getBalanceMessageType() {
        // Defaults to "cmp" when no balance message type has been saved.
        return appSharedPrefs.getString("baltype", "cmp");
    }

    //Custom Message

    public void saveCustomMessage(String string) {
        prefsEditor.putString("customm", string);
        prefsEditor.commit();
    }

    public String getCustomMessage() {
        // Default text returned until a custom balance message is saved.
        return appSharedPrefs.getString("customm", "Your bal is Rs.00.00");
    }

    //In Image Path

    public void savein_ImagePath(String string) {
        prefsEditor.putString("inPath", string);
        prefsEditor.commit();
    }

    public String getin_ImagePath() {
        // Defaults to the empty string when no path has been saved.
        return appSharedPrefs.getString("inPath", "");
    }

    //Schedule moment

    /**
     * A saved "dd MMM yyyy" date and "H:mm:ss" hour, as the setting screens and Schedule write
     * them, read back as one moment. Null when they don't read as one, as before anything is saved.
     */
    static Date scheduled(String date, String hour) {
        // The date and hour are joined with one space and parsed from position 0. The
        // ParsePosition overload returns null on failure instead of throwing. Text after the
        // seconds field is ignored rather than rejected. A new SimpleDateFormat is made on each
        // call, so no formatter state is shared between threads. The parser uses the default
        // locale for month names and the default time zone, and it is lenient: an hour of
        // "25:00:00" rolls forward to 1:00:00 on the following day.
        return new SimpleDateFormat("dd MMM yyyy H:mm:ss").parse(date + " " + hour, new ParsePosition(0));
    }
}
