/*
 * Lets the user tick apps to hide from the drawer, storing each choice as a boolean in the
 * HIDDEN_APPS preferences under DrawerHelper's key for the app. onResume loads all apps on a
 * worker thread behind a progress dialog and fills the list back on the UI thread. Choices build
 * up in one editor and only Done commits them. Both Done and Cancel ask DrawerHelper to rebuild
 * its app list before finishing.
 */
package com.miui.control.panel;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.List;

public class HideAppsActivity extends ListActivity {
	public static final String PREFS_NAME = "HIDDEN_APPS";
	private List<AppInfo> mAppList;
	/**
	 * One editor serves the whole activity, so every toggle and select-all is held in it until
	 * Done commits.
	 */
	private SharedPreferences.Editor mEditor;
    private static final int DIALOG_LOADING_APPS = 1;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		final DrawerHelper helper = DrawerHelper.getInstance();
    	SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        mEditor = prefs.edit();
        setContentView(R.layout.add_list);
        ListView lv = getListView();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        		CheckBox cb = (CheckBox) v.findViewById(R.id.shown_checkbox);
        		// The new state is taken from the row's checkbox and mirrored into the editor and
        		// into the AppInfo the adapter holds.
        		boolean isChecked = !cb.isChecked();
        		cb.setChecked(isChecked);
        		AppInfo info = (AppInfo) parent.getAdapter().getItem(position);
        		String key = helper.getKey(info);
        		mEditor.putBoolean(key, isChecked);
        		info.hidden = isChecked;
        	}
        });
        Button done = (Button) findViewById(R.id.addListDone);
        done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mEditor.commit();
				helper.updateAppList(getBaseContext());
				finish();
			}
        });
        Button cancel = (Button) findViewById(R.id.addListCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				helper.updateAppList(getBaseContext());
				finish();
			}
        });
    }
    
    @Override
    protected void onResume() {
    	final Context activity = this;
    	super.onResume();
    	// The Handler is created on the UI thread in onResume, so the posted runnable sets the
    	// adapter and removes the dialog on that thread.
    	final Handler handler = new Handler();
    	showDialog(DIALOG_LOADING_APPS);
    	new Thread(new Runnable() {
			public void run() {
				DrawerHelper helper = DrawerHelper.getInstance();
				// mAppList is loaded again on every resume, replacing the previous list.
				mAppList = helper.getAllAppList(activity);
				handler.post(new Runnable() {
					public void run() {
						getListView().setAdapter(new AppListAdapter(activity, R.layout.hidden_app_panel_row_item, mAppList));
						removeDialog(DIALOG_LOADING_APPS);
					}
				});
			}
    	}).start();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.context_menu, menu);
    	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result = true;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.select_all:
            	checkAll();
            	break;
            case R.id.unselect_all:
            	uncheckAll();
                break;
            default:
            	result = super.onOptionsItemSelected(item);
                break;
        }
        
        return result;
    }
    /**
     * Marks every loaded app hidden in both the model and the editor, then redraws the rows; it
     * relies on mAppList having been loaded by onResume.
     */
    private void checkAll() {
    	for (AppInfo app : mAppList) {
			app.hidden = true;
    		mEditor.putBoolean(DrawerHelper.getInstance().getKey(app), true);
    	}
		AppListAdapter adapter = ((AppListAdapter) getListView().getAdapter());
		adapter.notifyDataSetChanged();
    }
    /**
     * Same as checkAll but clears the hidden flag for every app.
     */
    private void uncheckAll() {
    	for (AppInfo app : mAppList) {
			app.hidden = false;
    		mEditor.putBoolean(DrawerHelper.getInstance().getKey(app), false);
    	}
		AppListAdapter adapter = ((AppListAdapter) getListView().getAdapter());
		adapter.notifyDataSetChanged();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {
        case DIALOG_LOADING_APPS:
        	ProgressDialog pd = new ProgressDialog(this);
        	pd.setMessage(getString(R.string.loading_apps));
        	dialog = pd;
        	break;
        default:
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
}
