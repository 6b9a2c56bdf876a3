/*
 * One app cell in the drawer, showing the app's icon and title; a tap launches the app's activity
 * and a long press opens UninstallActivity for its package, each after asking the drawer to close.
 * setAppInfo must be called before either gesture, since both read mAppInfo.
 */
package com.miui.control.panel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DrawerItem extends LinearLayout implements View.OnClickListener,
		View.OnLongClickListener {
	private ImageView mAppImageView;
	private TextView mAppNameView;
	private AppInfo mAppInfo;

	public DrawerItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOnClickListener(this);
		setOnLongClickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		mAppImageView = (ImageView) findViewById(R.id.app_icon);
		mAppNameView = (TextView) findViewById(R.id.app_title);
		// Black is the default title colour until setTextColor changes it.
		mAppNameView.setTextColor(0xFF000000);
		super.onFinishInflate();
	}

	public void setAppInfo(AppInfo appInfo) {
		mAppInfo = appInfo;
		setTitle(mAppInfo.title);
		setIcon(mAppInfo.icon);
	}

	public void setTitle(String title) {
		mAppNameView.setText(title);
	}

	public void setIcon(Drawable icon) {
		mAppImageView.setImageDrawable(icon);
	}

	public void setTextColor(int color) {
		mAppNameView.setTextColor(color);
	}

	@Override
	public boolean onLongClick(View v) {
		DrawerHelper.getInstance().closeDrawer();
		// The uninstall screen starts 50 ms later on this view's handler, after the close request
		// has been issued.
		postDelayed(new Runnable() {
			public void run() {
				Intent i = new Intent(getContext(), UninstallActivity.class);
				i.putExtra(UninstallActivity.EXTRA_PACKAGE_NAME,
						mAppInfo.packageName);
				// Starting an activity from a context that is not an Activity requires
				// FLAG_ACTIVITY_NEW_TASK.
				i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(i);
			}
		}, 50L);
		// Returning true consumes the long press so onClick does not also fire.
		return true;
	}

	@Override
	public void onClick(View v) {
		DrawerHelper.getInstance().closeDrawer();
		postDelayed(new Runnable() {
			public void run() {
				Intent launchIntent = new Intent(Intent.ACTION_MAIN);
				launchIntent.setClassName(mAppInfo.packageName, mAppInfo.name);
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(launchIntent);
			}
		}, 50L);
	}
}
