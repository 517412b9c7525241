package com.lanrolix.fakeyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.widget.TextView;

import com.telriria.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * What the host does between the app's parts in the tests: starting the activity or service that
 * the app asked for, and letting real time pass, since the services poll the real clock.
 */
final class Host {

	private Host() {
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Creates, starts and resumes the activity that an intent names. */
	static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Gives the activity's last request for a result the answer that the picker or camera gives. */
	static void answer(Activity activity, Intent data) {
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, data);
	}

	/** Picks a tone that the host can play through the screen's ringtone radio. */
	static Uri pickTone(Activity activity, int radio) {
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, tone), new ShadowMediaPlayer.MediaInfo(60000, 0));
		activity.findViewById(radio).performClick();
		answer(activity, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		return tone;
	}

	/** Submits the screen and checks that it shows the error and starts no service. */
	static void assertRefused(Activity setting, int submit, int error, String message) {
		setting.findViewById(submit).performClick();
		assertEquals(message, text(setting, error));
		assertNull(shadowOf(setting).getNextStartedService());
	}

	/**
	 * Opens the Schedule screen through the customize button, turns its wheels to that moment,
	 * presses Done and hands Schedule's result back to the setting screen.
	 */
	static void schedule(Activity setting, int customize, Calendar at) throws ClassNotFoundException {
		setting.findViewById(customize).performClick();
		Intent open = shadowOf(setting).getNextStartedActivity();
		Schedule schedule = start(open);
		int[] wheels = { R.id.icallwheelyear, R.id.icallwheelmonth, R.id.icallwheeldate, R.id.icallwheelhours,
				R.id.icallwheelminutes, R.id.icallwheelspan };
		int[] items = { at.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR), at.get(Calendar.MONTH),
				at.get(Calendar.DATE) - 1, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND) };
		for (int i = 0; i < wheels.length; i++) {
			((WheelView) schedule.findViewById(wheels[i])).setCurrentItem(items[i]);
		}
		schedule.findViewById(R.id.i_Okbtn).performClick();
		assertTrue(schedule.isFinishing());
		shadowOf(setting).receiveResult(open, shadowOf(schedule).getResultCode(), null);
	}

	/** The same moment tomorrow. */
	static Calendar tomorrow() {
		Calendar at = Calendar.getInstance();
		at.add(Calendar.DATE, 1);
		return at;
	}

	static File picked(Context context) {
		return new File(context.getCacheDir(), "picked.png");
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits for the middle of a second, so that the services' ticks fall far from its edges. */
	static void toMidSecond() throws InterruptedException {
		Thread.sleep(1500 - System.currentTimeMillis() % 1000);
	}

	/** Starts the service that the app last asked for and runs the looper for that many millis. */
	static void runStartedService(Class<? extends Service> service, long millis) throws InterruptedException {
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(service, started).create().startCommand(0, 1);
		run(millis);
	}

	/**
	 * Starts the service that the app last asked for, holds the main looper for five seconds of
	 * real time, then runs it, so that the service's ticks come late.
	 */
	static void runStartedServiceLate(Class<? extends Service> service) throws InterruptedException {
		runStartedService(service, 0);
		Thread.sleep(5000);
		run(1100);
	}

	/** Runs the main looper along with real time. */
	static void run(long millis) throws InterruptedException {
		long last = System.currentTimeMillis();
		long end = last + millis;
		while (last < end) {
			Thread.sleep(20);
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(now - last, TimeUnit.MILLISECONDS);
			last = now;
		}
	}

	/** A media provider that knows no picture: every query gives no row. */
	public static class NoRows extends Content {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return new MatrixCursor(projection);
		}
	}

	/**
	 * The host's contacts and media providers: one phone entry without a photo, and one gallery
	 * image whose file is picked.png in the cache folder.
	 */
	public static class Content extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(projection);
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				row[i] = projection[i].equals(Phone.DISPLAY_NAME) ? "Bob"
						: projection[i].equals(Phone.NUMBER) ? "5559876"
						: projection[i].equals(MediaStore.Images.Media.DATA) ? picked(getContext()).getPath() : null;
			}
			rows.addRow(row);
			return rows;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
