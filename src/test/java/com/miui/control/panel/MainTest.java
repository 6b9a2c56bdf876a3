/*
 * Checks Main, the preference screen opened from the app's launch intent, against Settings.System:
 * checkboxes and lists write integer settings, and text fields write strings. click finds a
 * preference's row in the list adapter and performs an item click, as a tap would. change calls
 * the preference's change listener directly, as a dialog's OK does. Later tests cover the
 * date-pattern summaries, the about screen link, and the time receiver that pause and resume
 * register.
 */
package com.miui.control.panel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Checkbox keys, which are also the Settings.System keys they write; the expected defaults
	 * below follow this order.
	 */
	private static final String[] CHECKBOXES = {"show_clock", "show_alarm", "show_carrier",
			"custom_carrier", "show_logo", "custom_statusbar", "show_battery", "show_headset", "show_signal"};

	static ActivityController<Main> launch() {
		// Launching through the package's launch intent also checks that Main is the launcher
		// activity.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.miui.control.panel");
		return Robolectric.buildActivity(Main.class, launcher).setup();
	}

	/** Clicks the preference's row in the screen's list, as a tap does. */
	static void click(PreferenceActivity activity, String key) {
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// An identity match: each row's item is the Preference object itself.
			if (adapter.getItem(i) == activity.findPreference(key)) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				return;
			}
		}
		fail("no row for " + key);
	}

	/** What a preference's dialog does on OK: hands the new value to its change listener. */
	private static boolean change(Preference pref, Object value) {
		// Returns the listener's verdict; true means the value is accepted, as the assertions
		// expect.
		return pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value);
	}

	/**
	 * Throws when the key was never written, so a missing write fails the test.
	 */
	static int setting(String key) throws Settings.SettingNotFoundException {
		return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), key);
	}

	private static String stringSetting(String key) {
		return Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), key);
	}

	@Test
	public void launcherOpensMainWithEveryPreference() {
		Main main = launch().get();
		for (String key : CHECKBOXES) {
			assertTrue(key, main.findPreference(key) instanceof CheckBoxPreference);
		}
		for (String key : new String[] {"custom_carrier_text", "drop_down_date", "lockscreen_date"}) {
			assertTrue(key, main.findPreference(key) instanceof EditTextPreference);
		}
		for (String key : new String[] {"clock_am_pm", "layout_style", "pref_overscroll_effect", "pref_overscroll_weight"}) {
			assertTrue(key, main.findPreference(key) instanceof ListPreference);
		}
		for (String key : new String[] {"clock_color_pref", "battery_color_pref", "carrier_color_pref",
				"wallpaper_color_pref", "statusbar_color_pref", "app_drawer_pref", "about_pref"}) {
			assertNotNull(key, main.findPreference(key));
		}
	}

	@Test
	public void checkboxesStartFromSettingsOrDefaultsAndClicksWriteThem() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Settings.System.putInt(app.getContentResolver(), "show_clock", 0);
		Settings.System.putInt(app.getContentResolver(), "show_logo", 1);
		Main main = launch().get();
		// show_clock and show_logo are set; the rest fall back to the getters' defaults.
		boolean[] expected = {false, true, true, false, true, false, true, true, true};
		for (int i = 0; i < CHECKBOXES.length; i++) {
			CheckBoxPreference box = (CheckBoxPreference) main.findPreference(CHECKBOXES[i]);
			assertEquals(CHECKBOXES[i], expected[i], box.isChecked());
			click(main, CHECKBOXES[i]);
			// Each click flips the box and writes 1 or 0. show_clock starts off, so its first
			// click writes 1 and its second writes 0.
			assertEquals(CHECKBOXES[i], expected[i] ? 0 : 1, setting(CHECKBOXES[i]));
			click(main, CHECKBOXES[i]);
			assertEquals(CHECKBOXES[i], expected[i] ? 1 : 0, setting(CHECKBOXES[i]));
		}
	}

	@Test
	public void textAndListSettingsAreStored() throws Exception {
		Main main = launch().get();
		assertTrue(change(main.findPreference("custom_carrier_text"), "My carrier"));
		assertEquals("My carrier", stringSetting("custom_carrier_text"));
		EditTextPreference dropDown = (EditTextPreference) main.findPreference("drop_down_date");
		assertTrue(change(dropDown, "yyyy"));
		assertEquals("yyyy", stringSetting("drop_down_date"));
		// The summary is the pattern applied to today's date, so yyyy shows the current year.
		assertEquals(new SimpleDateFormat("yyyy").format(new Date()), dropDown.getSummary());
		EditTextPreference lockscreen = (EditTextPreference) main.findPreference("lockscreen_date");
		assertTrue(change(lockscreen, "MM"));
		assertEquals("MM", stringSetting("lockscreen_date"));
		assertEquals(new SimpleDateFormat("MM").format(new Date()), lockscreen.getSummary());

		// The third column is the Settings.System key, which differs from the preference key for
		// the overscroll lists.
		String[][] lists = {{"clock_am_pm", "2", "clock_am_pm"}, {"layout_style", "1", "layout_style"},
				{"pref_overscroll_effect", "2", "overscroll_effect"}, {"pref_overscroll_weight", "3", "overscroll_weight"}};
		for (String[] list : lists) {
			ListPreference pref = (ListPreference) main.findPreference(list[0]);
			// Confirms each chosen value is one of the list's own entries before storing it.
			assertEquals(list[1], pref.getEntryValues()[pref.findIndexOfValue(list[1])]);
			assertTrue(change(pref, list[1]));
			assertEquals(list[0], Integer.parseInt(list[1]), setting(list[2]));
		}
	}

	@Test
	public void badOrUnsetDatePatternsShowDoh() {
		Main main = launch().get();
		EditTextPreference dropDown = (EditTextPreference) main.findPreference("drop_down_date");
		EditTextPreference lockscreen = (EditTextPreference) main.findPreference("lockscreen_date");
		// With no pattern stored, both summaries show Doh!.
		assertEquals("Doh!", dropDown.getSummary());
		assertEquals("Doh!", lockscreen.getSummary());

		// An invalid pattern is handled differently by the two fields: drop_down_date shows an
		// error and stores an empty string, while lockscreen_date keeps qq and shows Doh!.
		assertTrue(change(dropDown, "qq"));
		assertEquals("Doh! Invalid Format. Try again", dropDown.getSummary());
		assertEquals("", stringSetting("drop_down_date"));
		assertTrue(change(lockscreen, "qq"));
		assertEquals("Doh!", lockscreen.getSummary());
		assertEquals("qq", stringSetting("lockscreen_date"));
	}

	@Test
	public void aboutOpensAboutScreenWhoseTwitterRowOpensTheLink() {
		Main main = launch().get();
		click(main, "about_pref");
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		click(aboutActivity, "about_dev_twitter");
		Intent view = shadowOf(aboutActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://twitter.com/sample_dev"), view.getData());
	}

	@Test
	public void pauseAndResumeRegisterTheTimeReceiverOnce() {
		ActivityController<Main> controller = launch();
		Application app = RuntimeEnvironment.getApplication();
		// Counts receivers while resumed. Pause must remove exactly one and resume must add
		// exactly one back, so repeated cycles don't stack registrations.
		int resumed = shadowOf(app).getRegisteredReceivers().size();
		controller.pause();
		assertEquals(resumed - 1, shadowOf(app).getRegisteredReceivers().size());
		controller.resume();
		assertEquals(resumed, shadowOf(app).getRegisteredReceivers().size());
	}
}
