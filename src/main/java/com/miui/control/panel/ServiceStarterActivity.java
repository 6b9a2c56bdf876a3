/*
 * Lets the user configure the drawer and then start or stop DrawerService. The screen combines the
 * add_list layout, which holds Done and Cancel buttons, with preferences loaded from drawer_prefs.
 * Done stores an int preference and starts the service; Cancel stops it; both close the activity.
 * The reset preference goes through ShowResetDialogListener to onCreateDialog. Confirming wipes
 * both preference files, updates the app list through DrawerHelper, and rebuilds the screen.
 */
package com.miui.control.panel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.Button;

public class ServiceStarterActivity extends PreferenceActivity{
	
	/**
	 * ShowResetDialogListener passes this id to showDialog, so it must match the case in
	 * onCreateDialog.
	 */
	static final int DIALOG_RESET_SETTINGS = 1;

    /**
     * Assigned in onCreate before any listener is attached, so the click handlers can rely on it
     * being set.
     */
    private SharedPreferences mPrefs;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_list);
        addPreferencesFromResource(R.xml.drawer_prefs);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        // Both buttons share this one Intent, so Done and Cancel start and stop the same service.
        final Intent service = new Intent(this, DrawerService.class);
        
        Button btnDone = (Button) findViewById(R.id.addListDone); 
        btnDone.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) { 
			    int offset = 53; 
			    // commit() writes synchronously, so the fixed value 53 is stored before
			    // startService runs.
			    mPrefs.edit().putInt(getString(R.string.prefs_status_bar_height), offset).commit();
				startService(service);
				finish();
			}
		});
        
        Button btnCancel = (Button) findViewById(R.id.addListCancel); 
        btnCancel.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) { 
				stopService(service);
				finish();
			}
		});
        
        // Must run after addPreferencesFromResource, because it looks preferences up by key;
        // refreshLayout calls it again after rebuilding the screen.
        initialize();
    }    
    
    private void initialize() {
        //Hide Apps
        Preference hideApps = findPreference(getString(R.string.prefs_hide_apps));
        hideApps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        	
            @Override
            public boolean onPreferenceClick(Preference preference) {
            	startActivity(
            		new Intent(getBaseContext(), HideAppsActivity.class)
            	);
            	
            	// Returning false leaves the click to the preference's default handling as well.
            	return false;
            }
        });

        //Reset
        findPreference(getString(R.string.prefs_reset)).setOnPreferenceClickListener(new ShowResetDialogListener(this));
    }
  
    /**
     * Activity calls this only the first time showDialog is used with a given id, then reuses the
     * returned Dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
            // Shown by ShowResetDialogListener.
            case DIALOG_RESET_SETTINGS:
                // confirm reset dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage(R.string.reset_settings_confirm)
                   .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                       @Override
					public void onClick(DialogInterface dialog, int id) {
                    	    mPrefs.edit().clear().commit(); // clear all data in SharedPreferences
                    	    // Hidden apps are kept in a separate preferences file, so clearing the
                    	    // default preferences alone would leave them in place.
                    	    getSharedPreferences("HIDDEN_APPS", Context.MODE_PRIVATE).edit().clear().commit(); // clear hidden apps
                    	    DrawerHelper.getInstance().updateAppList(getBaseContext());
                    	    refreshLayout();
                       }
                  })
                   .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                       @Override
					public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                       }
                  })
                  .setCancelable(true);
                dialog = builder.create();
                break;
            default:
                // Ids other than DIALOG_RESET_SETTINGS fall through to the platform default.
                dialog = super.onCreateDialog(id);
        }

        return dialog;
    }
    
    /**
     * The existing Preference widgets still show the old values after the clear. Removing them and
     * reloading the XML makes them read the reset values, and initialize reattaches the listeners
     * lost with the old objects.
     */
    private void refreshLayout() {
        PreferenceScreen screen = (PreferenceScreen) findPreference(getString(R.string.prefs_screen));
        screen.removeAll();
        addPreferencesFromResource(R.xml.drawer_prefs);
        initialize();
    }
    
}
