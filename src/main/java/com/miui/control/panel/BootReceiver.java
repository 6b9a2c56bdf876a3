/*
 * Hands every broadcast it receives, whatever its action, to DrawerHelper's startAtBoot, which
 * decides from its own state whether to restart the drawer.
 */
package com.miui.control.panel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Restarts DrawerService at boot when it was running at shutdown.
 */
public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		DrawerHelper.getInstance().startAtBoot(context);
	}
}
