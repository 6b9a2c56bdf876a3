/*
 * Ties an invisible activity to the drawer's state. A receiver registered in onCreate finishes it
 * on the close broadcast, and Back asks DrawerHelper to close an expanded drawer instead of
 * leaving.
 */
package com.miui.control.panel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * Shows nothing; started by DrawerService once the drawer is open, so that Back closes the drawer.
 * It finishes when the drawer broadcasts DRAWER_CLOSED.
 */
public class HiddenActivity extends Activity {
	private BroadcastReceiver mClosedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(mClosedReceiver, new IntentFilter("com.miui.control.panel.DRAWER_CLOSED"));
	}

	@Override
	public void onBackPressed() {
		if (DrawerHelper.getInstance().isDrawerExpanded()) {
			DrawerHelper.getInstance().closeDrawer();
		} else {
			// When the drawer is already closed, Back falls through to the default and finishes
			// the activity.
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering pairs with the registration in onCreate, so the receiver does not outlive
		// the activity.
		unregisterReceiver(mClosedReceiver);
		super.onDestroy();
	}
}
