/*
 * Drives the main activity under Robolectric: each test installs one user app and one
 * system-flagged app and fixes available memory at 300 MB, then checks the RAM readout, the app
 * list, the store-page buttons, the exit dialog or the clean-all button. Started intents are read
 * back one at a time, so each click's intent is checked before the next click.
 */
package com.Zensaza.SpeedBooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SpeedBoosterActivityTest {

	/**
	 * Both the rate button and the exit dialog's positive button are expected to open this page.
	 */
	static final String RATE = "https://play.google.com/store/apps/details?id=com.Zensaza.SpeedBooster";

	private final Context context = RuntimeEnvironment.getApplication();
	private final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

	/**
	 * Registers a fake installed package: flags decide whether it counts as a system app, and
	 * nonLocalizedLabel is the label the package manager reports for it.
	 */
	private void install(String packageName, String label, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	private SpeedBoosterActivity start() {
		install("com.example.notes", "Notes", 0);
		install("com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		// 300 MB in bytes; the tests expect the screen to show used memory as total minus 300 MB.
		memoryInfo.availMem = 300L * 1048576;
		shadowOf(activityManager).setMemoryInfo(memoryInfo);
		return Robolectric.buildActivity(SpeedBoosterActivity.class).setup().get();
	}

	private static String text(SpeedBoosterActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Pops the oldest started activity not yet read, so it must be called once per click, in click
	 * order.
	 */
	private static String nextUrl() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void startShowsRamFiguresAndUserAppsOnly() {
		SpeedBoosterActivity activity = start();
		long total = activity.getTotalMemory();
		long used = total - 300;
		assertEquals("Total: " + total + " MB", text(activity, R.id.textView2));
		assertEquals("Used: " + used + " MB", text(activity, R.id.textView1));
		// Progress is the truncated integer percentage, e.g. 700 used of 1000 total gives 70.
		assertEquals((int) (used * 100 / total), ((ProgressBar) activity.findViewById(R.id.progressBar1)).getProgress());

		ListView list = (ListView) activity.findViewById(R.id.lv);
		ListAdapter adapter = list.getAdapter();
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The system-flagged package must be left out of the list, while the user app's label
			// must appear among the rows.
			assertFalse(((PackageInfo) adapter.getItem(i)).packageName.equals("com.android.settings"));
			TextView label = (TextView) adapter.getView(i, null, list).findViewById(android.R.id.text1);
			labels.append(label.getText()).append(';');
		}
		assertTrue(labels.toString().contains("Notes;"));
	}

	@Test
	public void moreAppsAndRateOpenStorePages() {
		SpeedBoosterActivity activity = start();
		activity.findViewById(R.id.button3).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio", nextUrl());
		activity.findViewById(R.id.button2).performClick();
		assertEquals(RATE, nextUrl());
	}

	@Test
	public void backShowsExitDialogWhoseYesRatesAndNoStays() {
		SpeedBoosterActivity activity = start();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit Alert", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the button's click handling posted there run before the
		// intent is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RATE, nextUrl());

		activity.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void cleanAllRestartsOtherAppsStartsCleanerAndUpdatesDisplayOnce() {
		SpeedBoosterActivity activity = start();
		// Of the three processes, the last package passed to killBackgroundProcesses must be
		// com.other.app, the first process name with its ':remote' suffix cut off.
		shadowOf(activityManager).setProcesses(Arrays.asList(
				new RunningAppProcessInfo("com.other.app:remote", 1, null),
				new RunningAppProcessInfo("com.android.phone", 2, null),
				new RunningAppProcessInfo(context.getPackageName(), 3, null)));
		long total = activity.getTotalMemory();
		// Cleaning must lower the used figure by a further 21 MB, e.g. with a total of 1000 the
		// display goes from 700 to 679.
		long used = total - 300 - 21;

		activity.findViewById(R.id.button1).performClick();
		assertEquals("com.other.app", shadowOf(activityManager).getBackgroundPackage());
		assertEquals(Cleaner.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Used: " + used + " MB", text(activity, R.id.textView1));
		assertEquals((int) (used * 100 / total), ((ProgressBar) activity.findViewById(R.id.progressBar1)).getProgress());
		// After cleaning, the app list is removed rather than refilled.
		assertNull(((ListView) activity.findViewById(R.id.lv)).getAdapter());

		((TextView) activity.findViewById(R.id.textView1)).setText("kept");
		activity.findViewById(R.id.button1).performClick();
		assertEquals("kept", text(activity, R.id.textView1));
	}
}
