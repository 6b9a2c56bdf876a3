/*
 * Forwards package removed, added, replaced and changed broadcasts to the DrawerHelper singleton,
 * passing the package name from the intent's data URI. Other actions are ignored.
 */
package com.miui.control.panel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PackageChangedReceiver extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
		
		// For a data URI such as package:com.example.app, getSchemeSpecificPart yields
		// com.example.app.
		final Uri data = intent.getData();
		final String action = intent.getAction();
		if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			DrawerHelper.getInstance().packageRemoved(context, data.getSchemeSpecificPart());
		} else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			DrawerHelper.getInstance().packageAdded(context, data.getSchemeSpecificPart());
		} else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
			DrawerHelper.getInstance().packageReplaced(context, data.getSchemeSpecificPart());
		} else if (action.equals(Intent.ACTION_PACKAGE_CHANGED)) {
			DrawerHelper.getInstance().packageChanged(context, data.getSchemeSpecificPart());
		}
	}
}
