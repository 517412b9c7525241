package com.brivevo;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.util.Base64;

import com.lanrolix.fakeyou.sharedPrefs;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

/**
 * What the screens and services share: the lists their wheels show, the call-log writes, the
 * balance reply and the picture-as-text conversions that sharedPrefs keeps.
 */
public class Declaration {
	Context context;
	sharedPrefs prefs;
	public Uri allcalls = Uri.parse("content://call_log/calls");

	public String[] balcur = { "$", "€", "£", "¥", "Rs." };
	public String[] battery_per = numbers(1, 20, "%d%%");
	/** A call's length: hours, minutes and seconds. */
	public String[] hoursd = numbers(0, 23, "%02d");
	public String[] minutesd = numbers(0, 59, "%02d");
	public String[] secondd = numbers(0, 59, "%02d");
	/** The schedule: day, month (index = Calendar.MONTH), year, hour, minute and second. */
	public String[] date = numbers(1, 31, "%d");
	public String[] month = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
			"Oct", "Nov", "Dec" };
	public String[] year;
	public String[] hours = numbers(0, 23, "%d");
	public String[] minutes = numbers(0, 59, "%02d");
	public String[] span = numbers(0, 59, "%02d");
	/** How long the missed-call screen shows; "0 Seconds" means no screen. */
	public String[] screenoption = { "0 Seconds", "5 Seconds", "10 Seconds", "15 Seconds",
			"30 Seconds" };

	public Declaration(Context context) {
		this.context = context;
		this.prefs = new sharedPrefs(context);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		year = numbers(thisYear, thisYear + 5, "%d");
	}

	/** The numbers from..to, each written with format. */
	private static String[] numbers(int from, int to, String format) {
		String[] list = new String[to - from + 1];
		for (int i = 0; i < list.length; i++) {
			list[i] = String.format(format, from + i);
		}
		return list;
	}

	public boolean isInternetOn(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Adds one outgoing entry, as long as the set outgoing call. */
	public void OutGoingno(Uri allCalls, String number) {
		addCall(allCalls, number, prefs.getOutgoingCallDuration(), Calls.OUTGOING_TYPE);
	}

	public void Missedcall(Uri allCalls, String number) {
		addCall(allCalls, number, 0, Calls.MISSED_TYPE);
	}

	private void addCall(Uri allCalls, String number, int duration, int type) {
		ContentValues cv = new ContentValues();
		cv.put(Calls.NUMBER, number);
		cv.put(Calls.DATE, System.currentTimeMillis());
		cv.put(Calls.DURATION, duration);
		cv.put(Calls.TYPE, type);
		cv.put(Calls.NEW, 1);
		cv.put(Calls.CACHED_NAME, "");
		cv.put(Calls.CACHED_NUMBER_TYPE, 0);
		cv.put(Calls.CACHED_NUMBER_LABEL, "");
		context.getContentResolver().insert(allCalls, cv);
	}

	/** The operator's reply with the saved currency and fake balance. */
	public String BalanceString(String operatorName) {
		return balanceReply(operatorName, prefs.getFakeBal());
	}

	/** The reply before any balance is typed. */
	public String BalanceDefString(String operatorName) {
		return balanceReply(operatorName, "0.00");
	}

	private String balanceReply(String operatorName, String balance) {
		return "Dear " + operatorName + " customer, your main balance is "
				+ prefs.getBalanceCurrancy() + balance + ".";
	}

	public String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	public Bitmap StringToBitMap(String text) {
		byte[] bytes = Base64.decode(text, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}
}
