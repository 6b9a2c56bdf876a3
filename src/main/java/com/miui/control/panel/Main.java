/*
 * Edits system-wide settings in Settings.System for the status bar, clock, carrier, date formats,
 * overscroll and colours. onCreate inflates the XML hierarchy and attaches click listeners to the
 * colour and navigation entries. It then calls initUI, which loads the current Settings.System
 * values into the checkboxes and the date summaries. Checkbox toggles are written in
 * onPreferenceTreeClick and list and text edits in onPreferenceChange. Colour choices come back
 * from ColorPicker through onActivityResult, matched by request code. Boolean settings are stored
 * as the integers 1 and 0.
 */
package com.miui.control.panel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Settings.System is the only store the shown code reads back; the values the framework also saves
 * into SharedPreferences are never read here.
 */
public class Main extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener,Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener {

    /**
     * These strings serve both as preference keys in the XML and as Settings.System names. The
     * exception is the two overscroll preference keys, which onPreferenceChange writes under
     * OVERSCROLL_EFFECT and OVERSCROLL_WEIGHT instead.
     */
    private static final String CUSTOM_CARRIER = "custom_carrier";
    private static final String SHOW_CARRIER = "show_carrier";
	private static final String SHOW_CLOCK = "show_clock";
	private static final String CUSTOM_STATUSBAR = "custom_statusbar";
	private static final String SHOW_LOGO = "show_logo";
	private static final String SHOW_BATTERY = "show_battery";
	private static final String SHOW_SIGNAL = "show_signal";
	private static final String OVERSCROLL_PREF = "pref_overscroll_effect";
	private static final String OVERSCROLL_WEIGHT_PREF = "pref_overscroll_weight";
	private static final String OVERSCROLL_EFFECT = "overscroll_effect";
	private static final String OVERSCROLL_WEIGHT = "overscroll_weight";
	private static final String SHOW_HEADSET = "show_headset";

    /**
     * initUI assigns these from findPreference, and onPreferenceTreeClick compares clicked
     * preferences against them by identity, so they must be set before any click arrives.
     */
    private ListPreference mIndicatorStyle;
    private ListPreference mClockStyle;
    private ListPreference mLayoutStyle;
    private CheckBoxPreference mStatusBarClock;
    private CheckBoxPreference mStatusBarAlarm;
    private CheckBoxPreference mStatusBarLogo;
    private CheckBoxPreference mCustomStatusBar;
    private CheckBoxPreference mStatusBarBattery;
    private CheckBoxPreference mStatusBarSignal;
    private CheckBoxPreference mStatusBarCarrier;
    private CheckBoxPreference mCustomCarrier;
    private CheckBoxPreference mStatusBarHeadset;
    private EditTextPreference mCustomCarrierText;
    private EditTextPreference mDropDownDate;
    private EditTextPreference mLockscreenDate;
    private ListPreference mOverscrollPref;
    private ListPreference mOverscrollWeightPref;
    
    /**
     * The application context, assigned in onCreate and used by the anonymous click listeners and
     * by onActivityResult to build intents and reach the content resolver; it is null before
     * onCreate.
     */
    Context context;
    
    /**
     * Registered in onResume and unregistered in onPause for the time tick, time changed and time
     * zone changed actions; its handler has an empty body.
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };


    /**
     * Must run after addPreferencesFromResource. Each findPreference result is dereferenced at
     * once, so a key missing from the XML throws NullPointerException. Checkbox states come from
     * Settings.System through the getters, not from SharedPreferences, so the screen shows the
     * current system value.
     */
    private void initUI() {
   
        // When a setting is absent, clock, carrier and alarm default to checked; logo, custom
        // carrier and custom status bar default to unchecked.
        boolean hasRightSideClock = getShowClock();
        boolean hasRightSideCarrier = getShowCarrier();
        boolean hasLogo = getShowLogo();
        boolean hasCustomCarrier = getCustomCarrier();
        boolean hasCustomstatusbar = getCustomStatusbar();
        boolean hasRightSideAlarm = getShowAlarm();
        
        mStatusBarClock = (CheckBoxPreference) findPreference(SHOW_CLOCK);
        mStatusBarClock.setChecked(hasRightSideClock);
        
        mStatusBarAlarm = (CheckBoxPreference) findPreference("show_alarm");
        mStatusBarAlarm.setChecked(hasRightSideAlarm);
        
        mStatusBarCarrier = (CheckBoxPreference) findPreference(SHOW_CARRIER);
        mStatusBarCarrier.setChecked(hasRightSideCarrier);
       
        mCustomCarrier = (CheckBoxPreference) findPreference(CUSTOM_CARRIER);
        mCustomCarrier.setChecked(hasCustomCarrier);
      
        mStatusBarLogo = (CheckBoxPreference) findPreference(SHOW_LOGO);
        mStatusBarLogo.setChecked(hasLogo);
        
        mCustomStatusBar = (CheckBoxPreference) findPreference(CUSTOM_STATUSBAR);
        mCustomStatusBar.setChecked(hasCustomstatusbar);
  
        // The carrier text preference gets a change listener below but no summary.
        mCustomCarrierText = (EditTextPreference) findPreference("custom_carrier_text");
        mClockStyle = (ListPreference) findPreference("clock_am_pm");
        mClockStyle.setOnPreferenceChangeListener(this);
        mLayoutStyle = (ListPreference) findPreference("layout_style");
        mLayoutStyle.setOnPreferenceChangeListener(this);

        
    	mDropDownDate = (EditTextPreference) findPreference("drop_down_date");
    	// getString returns null when the setting is absent, and the SimpleDateFormat constructor
    	// then throws. A malformed pattern throws IllegalArgumentException. Both land in the
    	// catch, which shows the fallback summary. A valid pattern such as "EEEE" previews today's
    	// weekday name.
    	String timeDropDown = Settings.System.getString(getContentResolver(), "drop_down_date");
    	try 
    	{
    		Date date = new Date();
    		mDropDownDate.setSummary(new SimpleDateFormat(timeDropDown).format(date));
    	} catch (Exception e)
    	{
    		mDropDownDate.setSummary("Doh!");
    	}

		mLockscreenDate = (EditTextPreference) findPreference("lockscreen_date");
		// Same live preview as the drop-down date, built from the lock screen pattern.
		String timeLockscreen = Settings.System.getString(getContentResolver(), "lockscreen_date");
		try {
			Date date = new Date();
			mLockscreenDate.setSummary(new SimpleDateFormat(timeLockscreen).format(date));
		} catch (Exception e) {
			mLockscreenDate.setSummary("Doh!");
		}

    	mCustomCarrierText.setOnPreferenceChangeListener(this);
    	mDropDownDate.setOnPreferenceChangeListener(this);
    	mLockscreenDate.setOnPreferenceChangeListener(this);
    	
    	// These two preference keys differ from the Settings.System names that onPreferenceChange
    	// writes them to.
    	mOverscrollPref = (ListPreference) findPreference(OVERSCROLL_PREF);
        mOverscrollPref.setOnPreferenceChangeListener(this);
        mOverscrollWeightPref = (ListPreference) findPreference(OVERSCROLL_WEIGHT_PREF);
        mOverscrollWeightPref.setOnPreferenceChangeListener(this);
        
        // Battery, headset and signal default to checked when their setting is absent.
        boolean hasBattery = getShowBattery();
    	mStatusBarBattery = (CheckBoxPreference) findPreference(SHOW_BATTERY);
    	mStatusBarBattery.setChecked(hasBattery);
    	
    	boolean hasHeadset = getShowHeadset();
    	mStatusBarHeadset = (CheckBoxPreference) findPreference(SHOW_HEADSET);
    	mStatusBarHeadset.setChecked(hasHeadset);
    	
    	boolean hasSignal = getShowSignal();
    	mStatusBarSignal = (CheckBoxPreference) findPreference(SHOW_SIGNAL);
    	mStatusBarSignal.setChecked(hasSignal);

    }
    
    /**
     * Runs before the framework stores the new value, and every branch returns true, so
     * SharedPreferences keeps the value as well. Text and list preferences both deliver value as a
     * String.
     */
    @Override
	public boolean onPreferenceChange(Preference preference, Object value) {
		String key = preference.getKey();
		if ("custom_carrier_text".equals(key)) {
			Settings.System.putString(getContentResolver(), "custom_carrier_text", (String) value);
			return true;
		} else if ("drop_down_date".equals(key)) {
    		// The raw pattern is written first. If formatting then fails, the catch overwrites it
    		// with an empty string, so this branch does not leave a rejected pattern stored.
    		Settings.System.putString(getContentResolver(), "drop_down_date", (String) value);

    		try 
    		{
    			String timeDropDownValues = (String) value;
    			Date date = new Date();
    			mDropDownDate.setSummary(new SimpleDateFormat(timeDropDownValues).format(date));
    		} catch (Exception e)
    		{
    			mDropDownDate.setSummary("Doh! Invalid Format. Try again");
    			Settings.System.putString(getContentResolver(), "drop_down_date", "");
    			return true;
    		}
    		return true;
    	} else if ("lockscreen_date".equals(key)) {
            // Here a rejected pattern stays in the setting, and only the summary shows the
            // failure.
            Settings.System.putString(getContentResolver(), "lockscreen_date", (String) value);

            try {
            	String timeLockscreenValues = (String) value;
                Date date = new Date();
                mLockscreenDate.setSummary(new SimpleDateFormat(timeLockscreenValues).format(date));
            } catch (Exception e) {
                mLockscreenDate.setSummary("Doh!");
                return true;
            }
            return true;
        }else if ("clock_am_pm".equals(key)) {
    		// List entry values must be numeric strings, because Integer.parseInt throws
    		// NumberFormatException otherwise and nothing catches it. For example, the entry value
    		// "1" stores the integer 1.
    		int clockAmPm = Integer.parseInt((String) value);
    		Settings.System.putInt(getContentResolver(), "clock_am_pm", clockAmPm);
    	}else if (OVERSCROLL_PREF.equals(key)) {
    		// Stored under the name overscroll_effect, not under the preference key
    		// pref_overscroll_effect.
    		int overscrollPref = Integer.parseInt((String) value);
    		Settings.System.putInt(getContentResolver(), OVERSCROLL_EFFECT, overscrollPref);
    	}else if (OVERSCROLL_WEIGHT_PREF.equals(key)) {
    		int overscrollWeightPref = Integer.parseInt((String) value);
    		Settings.System.putInt(getContentResolver(), OVERSCROLL_WEIGHT, overscrollWeightPref);
    	}else if ("layout_style".equals(key)) {
    		int layoutStyle = Integer.parseInt((String) value);
    		Settings.System.putInt(getContentResolver(), "layout_style", layoutStyle);
    	}
		// Reached by the four integer branches and by any unmatched key; an unmatched key writes
		// nothing to Settings.System.
		return true;
	}

    // Clicks are handled by the listeners set on each preference
    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }

    // Settings are written directly in onPreferenceChange and onPreferenceTreeClick
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    /**
     * The XML must be inflated before any findPreference call. initUI runs last, after every click
     * listener is attached.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        addPreferencesFromResource(R.xml.main_prefs); 
        
        context = getApplicationContext();
        Preference clockColor = findPreference("clock_color_pref");
        
    	clockColor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
    	{
			@Override
			public boolean onPreferenceClick(Preference preference) {

				Bundle bundle = new Bundle();
				// If clock_color has never been written, -1 is sent, because getInt without a
				// default throws SettingNotFoundException.
				int clockColor = -1;
				try 
				{
					clockColor = Settings.System.getInt(getContentResolver(), "clock_color");
				} catch (Settings.SettingNotFoundException e) {	}
				
				// ColorPicker receives the current colour under BgColor, and onActivityResult
				// reads the reply under the same key. Request code 90 routes that reply to the
				// clock_color case.
				bundle.putInt("BgColor", clockColor);
		        Intent colorPicker = new Intent(context, ColorPicker.class);
		        colorPicker.putExtras(bundle);
		        startActivityForResult(colorPicker, 90);                 

				return true;
			}
    	});
    	Preference batteryColor = findPreference("battery_color_pref");
        
    	batteryColor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
    	{
			@Override
			public boolean onPreferenceClick(Preference preference) {

				Bundle bundle = new Bundle();
				int batteryColor = -1;
				try 
				{
					batteryColor = Settings.System.getInt(getContentResolver(), "battery_color");
				} catch (Settings.SettingNotFoundException e) {	}
				
				bundle.putInt("BgColor", batteryColor);
		        Intent colorPicker = new Intent(context, ColorPicker.class);
		        colorPicker.putExtras(bundle);
		        // Request code 100 pairs with the battery_color case in onActivityResult.
		        startActivityForResult(colorPicker, 100);                 

				return true;
			}
    	});
    	
    	Preference carrierColor = findPreference("carrier_color_pref");
        
    	carrierColor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
    	{
			@Override
			public boolean onPreferenceClick(Preference preference) {

				Bundle bundle = new Bundle();
				int carrierColor = -1;
				try 
				{
					carrierColor = Settings.System.getInt(getContentResolver(), "carrier_color");
				} catch (Settings.SettingNotFoundException e) {	}
				
				bundle.putInt("BgColor", carrierColor);
		        Intent colorPicker = new Intent(context, ColorPicker.class);
		        colorPicker.putExtras(bundle);
		        // Request code 110 pairs with the carrier_color case.
		        startActivityForResult(colorPicker, 110);                 

				return true;
			}
    	});
    	
    	Preference wallpaperColor = findPreference("wallpaper_color_pref");
        
    	wallpaperColor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
    	{
			@Override
			public boolean onPreferenceClick(Preference preference) {

				Bundle bundle = new Bundle();
				int wallpaperColor = -1;
				try 
				{
					wallpaperColor = Settings.System.getInt(getContentResolver(), "wallpaper_color");
				} catch (Settings.SettingNotFoundException e) {	}
				
				bundle.putInt("BgColor", wallpaperColor);
		        Intent colorPicker = new Intent(context, ColorPicker.class);
		        colorPicker.putExtras(bundle);
		        // Request code 115 pairs with the wallpaper_color case, which also applies the
		        // colour as wallpaper.
		        startActivityForResult(colorPicker, 115);                 

				return true;
			}
    	});
    	
    	Preference statusbarColor = findPreference("statusbar_color_pref");
        
    	statusbarColor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
    	{
			@Override
			public boolean onPreferenceClick(Preference preference) {

				Bundle bundle = new Bundle();
				int statusbarColor = -1;
				try 
				{
					statusbarColor = Settings.System.getInt(getContentResolver(), "statusbar_color");
				} catch (Settings.SettingNotFoundException e) {	}
				
				bundle.putInt("BgColor", statusbarColor);
		        Intent colorPicker = new Intent(context, ColorPicker.class);
		        colorPicker.putExtras(bundle);
		        // Request code 140 pairs with the statusbar_color case.
		        startActivityForResult(colorPicker, 140);                 

				return true;
			}
    	});
    	
    	Preference drawer = findPreference("app_drawer_pref");
        
    	drawer.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
    	{
			@Override
			public boolean onPreferenceClick(Preference preference) {

				// Nothing is returned from this screen, so a plain startActivity is used rather
				// than a request code.
				Intent drawerApp = new Intent(context, ServiceStarterActivity.class);
		        startActivity(drawerApp);                 

				return true;
			}
    	});
    	
    	Preference about = findPreference("about_pref");
        
    	about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
    	{
			@Override
			public boolean onPreferenceClick(Preference preference) {

				Intent aboutApp = new Intent(context, AboutActivity.class);
		        startActivity(aboutApp);                 

				return true;
			}
    	});
        initUI();
    }
   
    
    // This is to handle all the preferences from the menu
    @Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
	boolean value = false;
    	
    	// Identity comparison against the fields set in initUI; a preference those fields do not
    	// reference matches no branch.
    	if (preference == mStatusBarClock) {
    		value = mStatusBarClock.isChecked();
    		Settings.System.putInt(getContentResolver(), SHOW_CLOCK, value ? 1 : 0);
     	} else if (preference == mStatusBarCarrier) {
     		value = mStatusBarCarrier.isChecked();
    		Settings.System.putInt(getContentResolver(), SHOW_CARRIER, value ? 1 : 0);
    	} else if (preference == mCustomCarrier) {
     		value = mCustomCarrier.isChecked();
    		Settings.System.putInt(getContentResolver(), CUSTOM_CARRIER, value ? 1 : 0);
    	} else if (preference == mStatusBarAlarm) {
     		value = mStatusBarAlarm.isChecked();
    		Settings.System.putInt(getContentResolver(), "show_alarm", value ? 1 : 0);
    	}else if (preference == mStatusBarLogo) {
    		value = mStatusBarLogo.isChecked();
    		Settings.System.putInt(getContentResolver(), SHOW_LOGO, value ? 1 : 0);
    	} else if (preference == mCustomStatusBar) {
    		value = mCustomStatusBar.isChecked();
    		Settings.System.putInt(getContentResolver(), CUSTOM_STATUSBAR, value ? 1 : 0);
    	} else if (preference == mStatusBarBattery) {
    		value = mStatusBarBattery.isChecked();
    		Settings.System.putInt(getContentResolver(), SHOW_BATTERY, value ? 1 : 0);
    	}else if (preference == mStatusBarHeadset) {
    		value = mStatusBarHeadset.isChecked();
    		Settings.System.putInt(getContentResolver(), SHOW_HEADSET, value ? 1 : 0);
    	}else if (preference == mStatusBarSignal) {
    		value = mStatusBarSignal.isChecked();
    		Settings.System.putInt(getContentResolver(), SHOW_SIGNAL, value ? 1 : 0);
    	}
    		return value;
	}
    
    /**
     * This registration must stay paired with unregisterReceiver in onPause, because unregistering
     * a receiver that is not registered throws IllegalArgumentException.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK );
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(mIntentReceiver, filter, null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(mIntentReceiver);
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Each getter reads an integer setting and treats any value above zero as on, while an absent
     * setting keeps the getter's initial default. For example, a stored 0 gives false, a stored 2
     * gives true, and an absent setting gives false here.
     */
    private boolean getCustomCarrier() {
        boolean visible = false;
        try {
            visible = Settings.System.getInt(getContentResolver(), CUSTOM_CARRIER) > 0;
        } catch (Settings.SettingNotFoundException e) {
        }
        return visible;
    }

    private boolean getCustomStatusbar() {
        boolean visible = false;
        try {
            visible = Settings.System.getInt(getContentResolver(), CUSTOM_STATUSBAR) > 0;
        } catch (Settings.SettingNotFoundException e) {
        }
        return visible;
    }
    
    /**
     * Unlike the custom carrier getter, an absent setting here yields true.
     */
    private boolean getShowAlarm() {
        boolean visible = true;
        try {
            visible = Settings.System.getInt(getContentResolver(), "show_alarm") > 0;
        } catch (Settings.SettingNotFoundException e) {
        }
        return visible;
    }

    private boolean getShowBattery() {
        boolean visible = true;
        try {
            visible = Settings.System.getInt(getContentResolver(), SHOW_BATTERY) > 0;
        } catch (Settings.SettingNotFoundException e) {
        }
        return visible;
    }

    private boolean getShowCarrier() {
        boolean visible = true;
        try {
            visible = Settings.System.getInt(getContentResolver(), SHOW_CARRIER) > 0;
        } catch (Settings.SettingNotFoundException e) {
        }
        return visible;
    }
    
    private boolean getShowClock() {
        boolean visible = true;
        try {
            visible = Settings.System.getInt(getContentResolver(), SHOW_CLOCK) > 0;
        } catch (Settings.SettingNotFoundException e) {
        }
        return visible;
    }
    
    private boolean getShowHeadset() {
        boolean visible = true;
        try {
            visible = Settings.System.getInt(getContentResolver(), SHOW_HEADSET) > 0;
        } catch (Settings.SettingNotFoundException e) {
        }
        return visible;
    }
    
    /**
     * Defaults to false, as the custom carrier and custom status bar getters do.
     */
    private boolean getShowLogo() {
        boolean visible = false;
        try {
            visible = Settings.System.getInt(getContentResolver(), SHOW_LOGO) > 0;
        } catch (Settings.SettingNotFoundException e) {
        }
        return visible;
    }
    
    private boolean getShowSignal() {
        boolean visible = true;
        try {
            visible = Settings.System.getInt(getContentResolver(), SHOW_SIGNAL) > 0;
        } catch (Settings.SettingNotFoundException e) {
        }
        return visible;
    }



/**
 * Request codes match those given to startActivityForResult by the colour listeners, and any other
 * code falls through the switch. Only RESULT_OK writes, so a cancelled picker leaves the old
 * colour in place.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

	switch (requestCode)
	{
		case 90:		
		    	
	    	  if (resultCode == RESULT_OK) 
	    	  {

	    		  // getExtras must be non-null on success. A Bundle without BgColor makes getInt
	    		  // return 0, which would then be stored.
	    		  int tempBgColor = intent.getExtras().getInt("BgColor");
	    	  
	    		  Settings.System.putInt(context.getContentResolver(), "clock_color", tempBgColor);    	  
	
	    		  // Only the clock colour case sends this broadcast after saving.
	    		  sendTimeIntent();
	    	  }
		      break;    
		case 100:

	    	if (resultCode == RESULT_OK) 
	    	{
	    		int tempBgColor = intent.getExtras().getInt("BgColor");

	    		Settings.System.putInt(context.getContentResolver(), "battery_color", tempBgColor);    	  
	    	}
		    break;    
		
		case 110:
	    	
	    	if (resultCode == RESULT_OK) 
	    	{
	    		int tempBgColor = intent.getExtras().getInt("BgColor");

	     		Settings.System.putInt(context.getContentResolver(), "carrier_color", tempBgColor);    	  
	    	}
		    break;
		    
		case 115:
	    	
	    	if (resultCode == RESULT_OK) 
	    	{
	    		int tempBgColor = intent.getExtras().getInt("BgColor");
	    		
	     		Settings.System.putInt(context.getContentResolver(), "wallpaper_color", tempBgColor);
	     		
	 		    // The toast is shown before the wallpaper call, which runs on this thread.
	 		    Toast.makeText(this, "Setting wallpaper", Toast.LENGTH_SHORT).show();
	     		
	 		    try {
	 		    	// The colour is already saved, and an IOException from this call is ignored,
	 		    	// so the setting keeps the new value even if the wallpaper is not applied.
	 		    	WallpaperSetter.setWallpaper(tempBgColor, context);
	 		    } catch (IOException e) { }
	    	}
		    break;
		    
		case 140:
	    	
	    	if (resultCode == RESULT_OK) 
	    	{
	    		int tempBgColor = intent.getExtras().getInt("BgColor");

	     		Settings.System.putInt(context.getContentResolver(), "statusbar_color", tempBgColor);    	  
	    	}
	    	
		    break;
   }
}

/**
 * Broadcasts ACTION_TIME_CHANGED with no extras; it is called only after a new clock colour is
 * stored.
 */
public void sendTimeIntent()
{
	Intent intent = new Intent();
	intent.setAction(Intent.ACTION_TIME_CHANGED);
	sendBroadcast(intent);
	
}
}
