/*
 * Tests the drawer's settings screens, ServiceStarterActivity and HideAppsActivity, by opening
 * them from Main's preference rows and capturing each started intent. The shared DrawerHelper
 * singleton is reset before each test and carries the app list between steps, so apps added with
 * install only appear after a rebuild picks them up. Hidden apps live in the HIDDEN_APPS
 * preferences under package#class keys. The tests check both that store and DrawerHelper's visible
 * list after Done, Cancel and Reset.
 */
package com.miui.control.panel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DrawerSettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Installs a package with one launcher activity, PACKAGE.Launcher, labelled TITLE. */
	static ComponentName install(String packageName, String title) throws Exception {
		// Naming the activity PACKAGE.Launcher gives hidden-app keys such as
		// org.alpha#org.alpha.Launcher.
		ComponentName component = new ComponentName(packageName, packageName + ".Launcher");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addActivityIfNotPresent(component).nonLocalizedLabel = title;
		// The MAIN and LAUNCHER filter is what lets a launcher query match the new activity.
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, launcher);
		return component;
	}

	@Before
	public void forgetEarlierTests() {
		// DrawerHelper is a process-wide singleton, so any service and app list left by an earlier
		// test are cleared, and the list is rebuilt from the current packages.
		DrawerHelper.getInstance().setService(null);
		DrawerHelper.getInstance().updateAppList(app);
	}

	private ServiceStarterActivity openDrawerSettings() {
		Main main = MainTest.launch().get();
		MainTest.click(main, "app_drawer_pref");
		// The preference row starts the settings screen with a plain intent; building from that
		// intent gives the activity exactly what Main sent.
		Intent started = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ServiceStarterActivity.class, started).setup().get();
	}

	private HideAppsActivity openHideApps() throws Exception {
		install("org.zebra", "Zebra");
		install("org.alpha", "alpha");
		ServiceStarterActivity settings = openDrawerSettings();
		MainTest.click(settings, app.getString(R.string.prefs_hide_apps));
		Intent started = shadowOf(settings).getNextStartedActivity();
		assertEquals(HideAppsActivity.class.getName(), started.getComponent().getClassName());
		HideAppsActivity hideApps = Robolectric.buildActivity(HideAppsActivity.class, started).setup().get();
		// Loading starts behind a progress dialog. The loop then waits up to 500 rounds of 10 ms,
		// about five seconds, idling the main looper until the adapter appears.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		for (int i = 0; i < 500 && hideApps.getListView().getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The host's removeDialog forgets the dialog without dismissing it.
		assertNull(shadowOf(hideApps).getDialogById(1));
		return hideApps;
	}

	@Test
	public void doneStoresTheBarHeightAndStartsTheDrawerCancelStopsIt() {
		ServiceStarterActivity settings = openDrawerSettings();
		ListPreference gravity = (ListPreference) settings.findPreference(app.getString(R.string.prefs_gravity));
		assertEquals(Arrays.asList("left", "center", "right"), Arrays.asList(gravity.getEntryValues()));

		settings.findViewById(R.id.addListDone).performClick();
		// Done wrote the bar height, 53 in this environment, before starting DrawerService and
		// finishing.
		assertEquals(53, PreferenceManager.getDefaultSharedPreferences(app).getInt(app.getString(R.string.prefs_status_bar_height), 0));
		assertEquals(DrawerService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
		assertTrue(settings.isFinishing());

		ServiceStarterActivity again = openDrawerSettings();
		again.findViewById(R.id.addListCancel).performClick();
		// Cancel on a fresh copy of the screen stops the service and also finishes.
		assertEquals(DrawerService.class.getName(), shadowOf(again).getNextStoppedService().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void resetAsksFirstAndYesClearsDrawerSettingsAndHiddenApps() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		SharedPreferences hidden = app.getSharedPreferences("HIDDEN_APPS", 0);
		ServiceStarterActivity settings = openDrawerSettings();
		prefs.edit().putString(app.getString(R.string.prefs_gravity), "left").putInt(app.getString(R.string.prefs_status_bar_height), 53).commit();
		// Hidden-app keys join the package and the activity class with a #.
		hidden.edit().putBoolean("org.alpha#org.alpha.Launcher", true).commit();

		MainTest.click(settings, app.getString(R.string.prefs_reset));
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// No leaves the stored gravity untouched; idling lets the dialog's dismissal run before
		// the check.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(confirm.isShowing());
		assertEquals("left", prefs.getString(app.getString(R.string.prefs_gravity), null));

		MainTest.click(settings, app.getString(R.string.prefs_reset));
		confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs.contains(app.getString(R.string.prefs_status_bar_height)));
		assertTrue(hidden.getAll().isEmpty());
		// The rebuilt screen holds the defaults again, and its rows work.
		assertEquals("right", prefs.getString(app.getString(R.string.prefs_gravity), null));
		MainTest.click(settings, app.getString(R.string.prefs_hide_apps));
		assertNotNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void hideAppsListsAppsByTitleAndDoneHidesTheCheckedOnes() throws Exception {
		HideAppsActivity hideApps = openHideApps();
		ListView list = hideApps.getListView();
		ListAdapter adapter = list.getAdapter();
		// Sorting ignores case. A plain string order would put Control Panel and Zebra before
		// alpha, because capitals sort first.
		String[] sorted = {"alpha", "Control Panel", "Zebra"};
		assertEquals(sorted.length, adapter.getCount());
		for (int i = 0; i < sorted.length; i++) {
			assertEquals(sorted[i], ((AppInfo) adapter.getItem(i)).title);
		}

		// Clicking row 0 checks its box and marks alpha hidden in the adapter's AppInfo before
		// anything is saved.
		android.view.View row = adapter.getView(0, null, list);
		list.performItemClick(row, 0, 0);
		assertTrue(((CheckBox) row.findViewById(R.id.shown_checkbox)).isChecked());
		assertTrue(((AppInfo) adapter.getItem(0)).hidden);

		hideApps.findViewById(R.id.addListDone).performClick();
		// Done saves alpha under its package#class key and drops it from DrawerHelper's visible
		// list.
		assertTrue(app.getSharedPreferences("HIDDEN_APPS", 0).getBoolean("org.alpha#org.alpha.Launcher", false));
		assertEquals("Control Panel Zebra", DrawerTest.titles(DrawerHelper.getInstance().getAppList(app)));
		assertTrue(hideApps.isFinishing());
	}

	@Test
	public void selectAllAndUnselectAllSetEveryAppAndCancelSavesNothing() throws Exception {
		HideAppsActivity hideApps = openHideApps();
		ListAdapter adapter = hideApps.getListView().getAdapter();
		// Select all and unselect all act on the whole list, as seen through both the row
		// checkboxes and each AppInfo's hidden flag.
		shadowOf(hideApps).clickMenuItem(R.id.select_all);
		for (int i = 0; i < adapter.getCount(); i++) {
			assertTrue(((CheckBox) adapter.getView(i, null, null).findViewById(R.id.shown_checkbox)).isChecked());
		}
		shadowOf(hideApps).clickMenuItem(R.id.unselect_all);
		for (int i = 0; i < adapter.getCount(); i++) {
			assertFalse(((AppInfo) adapter.getItem(i)).hidden);
		}
		shadowOf(hideApps).clickMenuItem(R.id.select_all);
		// Cancel after select all writes nothing, so all three apps, Zebra, alpha and Control
		// Panel, stay visible.
		hideApps.findViewById(R.id.addListCancel).performClick();
		assertTrue(app.getSharedPreferences("HIDDEN_APPS", 0).getAll().isEmpty());
		assertEquals(3, DrawerHelper.getInstance().getAppList(app).size());
	}
}
