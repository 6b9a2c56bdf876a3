/*
 * Root view of the drawer window, holding a bottom bar and the DrawerView; expand paints the bar
 * black and the drawer in the configured colour and shows it, while collapse makes both
 * transparent and hides the drawer.
 */
package com.miui.control.panel;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

public class DrawerLayout extends RelativeLayout {
	private ImageView mBottomBar;
	private DrawerView mDrawer;
	private int mDrawerColor;

	public DrawerLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mBottomBar = (ImageView) findViewById(R.id.bottombar);
		mDrawer = (DrawerView) findViewById(R.id.drawer);

		setFocusable(true);
		setFocusableInTouchMode(true);

		// Runs after the child lookups because it configures mDrawer.
		updateSettings();
	}

	public void setOnBottomBarTouchListener(View.OnTouchListener listener) {
		mBottomBar.setOnTouchListener(listener);
	}

	public void expand() {
		mBottomBar.setBackgroundColor(0xFF000000);
		mDrawer.setBackgroundColor(mDrawerColor);
		mDrawer.setVisibility(VISIBLE);
	}

	public void collapse() {
		mDrawer.setBackgroundColor(0x00000000);
		mBottomBar.setBackgroundColor(0x00000000);
		// INVISIBLE hides the drawer but keeps its layout space, unlike GONE.
		mDrawer.setVisibility(INVISIBLE);
	}

	public void setAppList(List<AppInfo> appList) {
		mDrawer.setAppList(appList);
	}

	public void updateSettings() {
		Resources resources = getResources();
		// The column count is stored as text, so a non-numeric resource value throws
		// NumberFormatException here.
		int appsPerRow = Integer.parseInt(resources
				.getString(R.string.pref_key_apps_per_row));
		mDrawerColor = resources.getColor(R.color.drawer_color_default);
		mDrawer.setNumColumns(appsPerRow);
	}

	public void notifyDataSetChanged() {
		mDrawer.notifyDataSetChanged();
	}
}
