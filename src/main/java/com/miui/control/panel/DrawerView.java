/*
 * Grid of AppInfo items whose DrawerItemAdapter is created on the first setAppList call and reused
 * afterwards, with later lists handed to it; notifyDataSetChanged does nothing until that adapter
 * exists.
 */
package com.miui.control.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import java.util.List;

public class DrawerView extends GridView {

	public DrawerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setAppList(List<AppInfo> apps) {
		DrawerItemAdapter adapter = (DrawerItemAdapter) getAdapter();
		if (getAdapter() == null) {
			adapter = new DrawerItemAdapter(getContext(), apps);
			setAdapter(adapter);
		} else {
			adapter.updateAppList(apps);
		}
	}
	
	public void notifyDataSetChanged() {
		DrawerItemAdapter adapter = (DrawerItemAdapter) getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
