package com.miui.control.panel;

import static org.junit.Assert.*;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private static final String[] CHECKBOXES = {"show_clock", "show_alarm", "show_carrier",
			"custom_carrier", "show_logo", "custom_statusbar", "show_battery", "show_headset", "show_signal"};

	private Main launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.miui.control.panel");
		return Robolectric.buildActivity(Main.class, launcher).setup().get();
	}

	@Test
	public void launcherOpensMainWithEveryPreference() {
		Main main = launch();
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
}
