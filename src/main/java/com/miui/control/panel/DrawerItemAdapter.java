/*
 * Serves the drawer grid's cells from a list of AppInfo. getCount and getItem read the held list
 * directly, and getView binds a DrawerItem, reused or newly inflated, to the entry at that
 * position.
 */
package com.miui.control.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of the drawer grid. It keeps the list it is handed, since DrawerHelper refills that same
 * list in place.
 */
public class DrawerItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<AppInfo> mAppList;

	public DrawerItemAdapter(Context context, List<AppInfo> appList) {
		mContext = context;
		mAppList = appList;
	}

	/**
	 * Swapping the reference and then notifying makes the grid call getCount and getView again
	 * against the new list.
	 */
	public void updateAppList(List<AppInfo> appList) {
		mAppList = appList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any recycled view the grid hands back came from this adapter, so the cast to DrawerItem
		// holds.
		DrawerItem item = (DrawerItem) convertView;
		if (item == null) {
			item = (DrawerItem) LayoutInflater.from(mContext).inflate(R.layout.drawer_item, parent, false);
		}
		item.setAppInfo(mAppList.get(position));
		return item;
	}
}
