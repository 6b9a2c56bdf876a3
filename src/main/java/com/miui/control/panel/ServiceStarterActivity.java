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
import android.view.WindowManager;
import android.widget.Button;

/**
 * Settings screen for DrawerService: Done stores a value and starts the service, Cancel stops it;
 * both close the screen.
 */
public class ServiceStarterActivity extends PreferenceActivity{
	
	private static final int DIALOG_RESET_SETTINGS = 1;

    private SharedPreferences mPrefs;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resource ids not present in the generated R class
        setContentView(2130903049);
        addPreferencesFromResource(2130968578);

        WindowManager wm = getWindowManager();

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        final Intent service = new Intent(this, DrawerService.class);
        
        Button btnDone = (Button) findViewById(2131296283); 
        btnDone.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) { 
			    int offset = 53; 
			    // commit() writes synchronously, so the value is saved before the service starts.
			    mPrefs.edit().putInt(getString(2131165232), offset).commit();
				startService(service);
				finish();
			}
		});
        
        Button btnCancel = (Button) findViewById(2131296284); 
        btnCancel.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) { 
				// Stopping a service that is not running does nothing.
				stopService(service);
				finish();
			}
		});
        
        initialize();
    }    
    
    /**
     * Attaches listeners to the current Preference objects; findPreference returns null for a key
     * missing from the XML, and this then throws.
     */
    private void initialize() {
        PreferenceScreen screen = (PreferenceScreen) findPreference(getString(2131165233));   
        
        //Hide Apps
        Preference hideApps = findPreference(getString(2131165228));
        hideApps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        	
            @Override
            public boolean onPreferenceClick(Preference preference) {
            	startActivity(
            		new Intent(getBaseContext(), HideAppsActivity.class)
            	);
            	
            	return false;
            }
        });

        //Reset
        findPreference(getString(R.string.prefs_reset)).setOnPreferenceClickListener(new ShowResetDialogListener(this));
    }
  
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
            // Shown through showDialog(1) from ShowResetDialogListener.
            case DIALOG_RESET_SETTINGS:
                // confirm reset dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage(2131165229)
                   .setPositiveButton(2131165230, new DialogInterface.OnClickListener() {
                       @Override
					public void onClick(DialogInterface dialog, int id) {
                    	    // Clears both preference stores, then refreshes the app list and
                    	    // rebuilds the screen so it shows default values.
                    	    mPrefs.edit().clear().commit(); // clear all data in SharedPreferences
                    	    getSharedPreferences("HIDDEN_APPS", Context.MODE_PRIVATE).edit().clear().commit(); // clear hidden apps
                    	    DrawerHelper.getInstance().updateAppList(getBaseContext());
                    	    refreshLayout();
                       }
                  })
                   .setNegativeButton(2131165231, new DialogInterface.OnClickListener() {
                       @Override
					public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                       }
                  })
                  .setCancelable(true);
                dialog = builder.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }

        return dialog;
    }
    
    private void refreshLayout() {
        PreferenceScreen screen = (PreferenceScreen) findPreference(getString(2131165233));
        // addPreferencesFromResource adds to the existing hierarchy, so the old entries are
        // removed first.
        screen.removeAll();
        addPreferencesFromResource(2130968578);
        // The re-inflated preferences are new objects without click listeners.
        initialize();
    }
    
}
