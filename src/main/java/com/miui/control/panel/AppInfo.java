/*
 * Describes one launcher activity for the drawer; equality uses only the package and class name,
 * so an entry with a changed label, icon or hidden flag still matches.
 */
package com.miui.control.panel;

import android.graphics.drawable.Drawable;

public class AppInfo {
	String title;
	Drawable icon;
	String packageName;
	String name;
	boolean hidden;

	@Override
	public boolean equals(Object o) {
		boolean result = false;

		if (o instanceof AppInfo) {
			AppInfo that = (AppInfo) o;
			result = that.packageName.equals(this.packageName)
					&& that.name.equals(this.name);
		}

		return result;
	}
}
