/*
 * Drives Main's colour preferences end to end under Robolectric. A preference click starts
 * ColorPicker for a result, and the test builds that picker from the captured intent, edits it,
 * presses OK or Cancel, and feeds the result back to Main. It then reads the stored value from
 * Settings.System. A separate test exercises ColorPicker alone, checking that the sliders, number
 * fields and sample swatch stay in step. The wallpaper test swaps in a shadow that records the
 * size hint, so both the square bitmap and the doubled desired width can be checked.
 */
package com.miui.control.panel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

@RunWith(RobolectricTestRunner.class)
public class ColorTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Clicks the preference in Main and opens the picker that it starts for a result. */
	private ColorPicker open(Main main, String pref, int requestCode) {
		MainTest.click(main, pref);
		// The click only records the start request; the shadow yields its intent and request code,
		// which must match the code Main uses for that preference.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return Robolectric.buildActivity(ColorPicker.class, started.intent).setup().get();
	}

	/** Presses the picker's button and hands its result back to Main. */
	private void answer(Main main, ColorPicker picker, int button) {
		picker.findViewById(button).performClick();
		assertTrue(picker.isFinishing());
		// Robolectric pairs the picker's starting intent with Main's pending request, so Main's
		// onActivityResult sees the request code used in open along with the picker's result code
		// and data.
		shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void colourPrefsOpenThePickerOnTheStoredColourAndStoreItsResult() throws Exception {
		// Only the battery colour is seeded; the other three keys are absent, so their pickers are
		// expected to open on -1, opaque white.
		Settings.System.putInt(app.getContentResolver(), "battery_color", 0x80112233);
		Main main = MainTest.launch().get();
		String[][] prefs = {{"clock_color_pref", "90", "clock_color"}, {"battery_color_pref", "100", "battery_color"},
				{"carrier_color_pref", "110", "carrier_color"}, {"statusbar_color_pref", "140", "statusbar_color"}};
		for (String[] pref : prefs) {
			int stored = pref[2].equals("battery_color") ? 0x80112233 : -1;
			ColorPicker picker = open(main, pref[0], Integer.parseInt(pref[1]));
			assertEquals(pref[0], stored, picker.getIntent().getIntExtra("BgColor", 0));
			((EditText) picker.findViewById(R.id.tvBgRed)).setText("7");
			answer(main, picker, R.id.btnOk);
			// Typing 7 in the red field replaces only the red byte: white 0xFFFFFFFF becomes
			// 0xFF07FFFF, and 0x80112233 becomes 0x80072233.
			assertEquals(pref[2], (stored & 0xFF00FFFF) | 0x070000, MainTest.setting(pref[2]));
		}
		// Across all four stores Main sent exactly one broadcast, and it was a time-changed one.
		assertEquals(Intent.ACTION_TIME_CHANGED, shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());

		// Cancel must leave clock_color at the 0xFF07FFFF that the loop stored.
		ColorPicker cancelled = open(main, "clock_color_pref", 90);
		answer(main, cancelled, R.id.btnCancel);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		assertEquals(0xFF07FFFF, MainTest.setting("clock_color"));
	}

	@Test
	public void pickerMirrorsSlidersAndFieldsCapsAndParsesTypingAndReturnsTheColour() {
		Intent intent = new Intent(app, ColorPicker.class).putExtra("BgColor", 0x80112233);
		ColorPicker picker = Robolectric.buildActivity(ColorPicker.class, intent).setup().get();
		SeekBar red = picker.findViewById(R.id.sbBgRed);
		EditText redText = picker.findViewById(R.id.tvBgRed);
		int[] sliders = {R.id.sbBgAlpha, R.id.sbBgRed, R.id.sbBgGreen, R.id.sbBgBlue};
		int[] fields = {R.id.tvBgAlpha, R.id.tvBgRed, R.id.tvBgGreen, R.id.tvBgBlue};
		// The seeded 0x80112233 split into its alpha, red, green and blue bytes: 128, 17, 34 and
		// 51.
		int[] values = {0x80, 0x11, 0x22, 0x33};
		for (int i = 0; i < 4; i++) {
			assertEquals(values[i], ((SeekBar) picker.findViewById(sliders[i])).getProgress());
			assertEquals(String.valueOf(values[i]), ((EditText) picker.findViewById(fields[i])).getText().toString());
		}

		// Wrapping setProgress in start and stop tracking reproduces a user's drag. Afterwards the
		// red field shows 100 and the swatch is redrawn with the new red.
		SeekBar.OnSeekBarChangeListener drag = shadowOf(red).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(red);
		red.setProgress(100);
		drag.onStopTrackingTouch(red);
		assertEquals("100", redText.getText().toString());
		assertEquals(Color.argb(0x80, 100, 0x22, 0x33), ((ColorDrawable) picker.findViewById(R.id.llSample).getBackground()).getColor());

		// Typed text drives the slider too. 300 is capped at 255, and the unparseable blue becomes
		// 0, which leaves the swatch at alpha 0x80, red 255, green 0x22, blue 0.
		redText.setText("300");
		assertEquals(255, red.getProgress());
		((EditText) picker.findViewById(R.id.tvBgBlue)).setText("blue");
		assertEquals(0, ((SeekBar) picker.findViewById(R.id.sbBgBlue)).getProgress());
		assertEquals(Color.argb(0x80, 255, 0x22, 0), ((ColorDrawable) picker.findViewById(R.id.llSample).getBackground()).getColor());

		// OK returns the swatch's colour in the same BgColor extra that the picker was opened
		// with.
		picker.findViewById(R.id.btnOk).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(Color.argb(0x80, 255, 0x22, 0), shadowOf(picker).getResultIntent().getIntExtra("BgColor", 0));
	}

	/** Records the size hint, which the host's wallpaper service drops. */
	@Implements(WallpaperManager.class)
	public static class HintedWallpaperManager extends ShadowWallpaperManager {
		/**
		 * Static, so the test can read the recorded value without reaching the shadow instance.
		 */
		static int desiredWidth;

		@Implementation
		protected void suggestDesiredDimensions(int width, int height) {
			desiredWidth = width;
		}
	}

	@Test
	@Config(shadows = HintedWallpaperManager.class)
	public void wallpaperPrefSetsASquareSolidWallpaper() throws Exception {
		Main main = MainTest.launch().get();
		answer(main, open(main, "wallpaper_color_pref", 115), R.id.btnOk);
		// Pressing OK unchanged stores the picker's starting colour, -1, which is white.
		assertEquals(-1, MainTest.setting("wallpaper_color"));
		assertEquals("Setting wallpaper", ShadowToast.getTextOfLatestToast());
		DisplayMetrics screen = app.getResources().getDisplayMetrics();
		// The bitmap is a square on the longer screen side: a 480 by 800 screen gives 800 by 800,
		// and the hint asks for twice that width, 1600.
		int side = Math.max(screen.widthPixels, screen.heightPixels);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(side, wallpaper.getWidth());
		assertEquals(side, wallpaper.getHeight());
		assertEquals(Color.WHITE, wallpaper.getPixel(side / 2, side / 2));
		assertEquals(side * 2, HintedWallpaperManager.desiredWidth);
	}
}
