/*
 * Keeps a process-wide cache of launcher activities split into visible and hidden lists, and
 * forwards open, close and refresh requests to the drawer service once one is registered through
 * setService. The lists are rebuilt from a package-manager query for launcher activities, with
 * each app's hidden flag read from the HIDDEN_APPS preferences under the key package#class;
 * package add, remove and change events adjust them in place. Changes are reported through
 * notifyDataSetChanged to the service, and open, close and notify calls made before a service is
 * set do nothing.
 */
package com.miui.control.panel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DrawerHelper {
	private DrawerService mDrawerService;
	private List<AppInfo> mAppList = new ArrayList<AppInfo>();
	private List<AppInfo> mHiddenAppList = new ArrayList<AppInfo>();

	private DrawerHelper() {
	}

	/**
	 * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, and class
	 * initialisation runs only once, even across threads.
	 */
	private static class DrawerHelperHolder {
		public static final DrawerHelper INSTANCE = new DrawerHelper();
	}

	public static DrawerHelper getInstance() {
		return DrawerHelperHolder.INSTANCE;
	}

	protected void setService(DrawerService drawerService) {
		mDrawerService = drawerService;
	}

	protected void openDrawer() {
		openDrawer(SystemClock.uptimeMillis());
	}

	protected void closeDrawer() {
		closeDrawer(SystemClock.uptimeMillis());
	}

	protected void openDrawer(long eventTime) {
		if (mDrawerService != null) {
			mDrawerService.open(eventTime);
		}
	}

	protected void closeDrawer(long eventTime) {
		// A close already in progress is not restarted, so repeated requests do not issue a second
		// close.
		if ((mDrawerService != null) && !mDrawerService.isClosing()) {
			mDrawerService.close(eventTime);
		}
	}

	protected boolean isDrawerExpanded() {
		return mDrawerService.isExpanded();
	}

	protected List<AppInfo> getAppList(final Context context) {
		// Staleness is judged by count alone, comparing visible plus hidden entries against a
		// fresh query, so a change that keeps the total equal triggers no rebuild here.
		if ((mAppList.size() + mHiddenAppList.size()) != getAppListSize(context)) {
			// The rebuild is posted to the main thread, which the drawer reads the list on. The
			// caller gets the live list at once, which that task then clears and refills.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					updateAppList(context);
				}
			});
		}
		return mAppList;
	}

	protected List<AppInfo> getAllAppList(Context context) {
		if ((mAppList.size() + mHiddenAppList.size()) != getAppListSize(context)) {
			updateAppList(context);
		}
		// Unlike getAppList, this rebuilds synchronously when stale and returns a new merged,
		// sorted list, so callers cannot alter the cached lists through it.
		List<AppInfo> result = new ArrayList<AppInfo>(mAppList.size()
				+ mHiddenAppList.size());
		result.addAll(mAppList);
		result.addAll(mHiddenAppList);
		sortAppsAlphabetical(result);
		return result;
	}

	protected void updateAppList(Context context) {
		mAppList.clear();
		mHiddenAppList.clear();

		PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
		SharedPreferences prefs = context.getSharedPreferences("HIDDEN_APPS",
				Context.MODE_PRIVATE);
		// An entry already present, matched by package and class name, is skipped; each insertion
		// re-sorts its list and notifies the service.
		for (ResolveInfo resolveInfo : pkgAppsList) {
			AppInfo app = getAppInfoFor(resolveInfo, pm);
			// Apps with no stored flag default to visible.
			app.hidden = prefs.getBoolean(getKey(app), false);
			if (app.hidden && !mHiddenAppList.contains(app)) {
				mHiddenAppList.add(app);
				mAppList.remove(app);
				sortAppsAlphabetical(mHiddenAppList);
				notifyDataSetChanged();
			} else if (!app.hidden && !mAppList.contains(app)) {
				mAppList.add(app);
				mHiddenAppList.remove(app);
				sortAppsAlphabetical(mAppList);
				notifyDataSetChanged();
			}
		}
	}

	private AppInfo getAppInfoFor(ResolveInfo resolveInfo, PackageManager pm) {
		AppInfo newInfo = new AppInfo();

		ActivityInfo activityInfo = resolveInfo.activityInfo;
		newInfo.title = activityInfo.loadLabel(pm).toString();
		newInfo.icon = resolveInfo.loadIcon(pm);
		newInfo.packageName = activityInfo.packageName;
		newInfo.name = activityInfo.name;

		return newInfo;
	}

	private void sortAppsAlphabetical(List<AppInfo> appList) {
		Collections.sort(appList, new Comparator<AppInfo>() {
			@Override
			public int compare(AppInfo lhs, AppInfo rhs) {
				// The comparison ignores case, so "camera" sorts before "Clock".
				return lhs.title.compareToIgnoreCase(rhs.title);
			}
		});
	}

	public String getKey(AppInfo app) {
		// String.valueOf turns a null package into the text null; e.g. package a.b with activity
		// a.b.Main gives a.b#a.b.Main.
		return new StringBuilder(String.valueOf(app.packageName)).append("#").append(app.name)
				.toString();
	}

	public void packageAdded(Context context, String packageName) {
		if (mAppList != null) {
			PackageManager pm = context.getPackageManager();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Limits the query to the one package, so only its launcher activities are examined.
			mainIntent.setPackage(packageName);
			List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(
					mainIntent, 0);
			SharedPreferences prefs = context.getSharedPreferences(
					"HIDDEN_APPS", Context.MODE_PRIVATE);
			for (ResolveInfo resolveInfo : pkgAppsList) {
				AppInfo app = getAppInfoFor(resolveInfo, pm);
				app.hidden = prefs.getBoolean(getKey(app), false);
				if (app.hidden && !mHiddenAppList.contains(app)) {
					mHiddenAppList.add(app);
					sortAppsAlphabetical(mHiddenAppList);
				} else if (!app.hidden && !mAppList.contains(app)) {
					mAppList.add(app);
					sortAppsAlphabetical(mAppList);
				}
				// Notifies once per resolved activity, even when that activity was already listed.
				notifyDataSetChanged();
			}
		}
	}

	public void packageRemoved(Context context, String packageName) {
		if (mAppList != null) {
			// Matches are gathered first and removed afterwards, since removing from a list during
			// its for-each loop would throw ConcurrentModificationException.
			List<AppInfo> removedApps = new ArrayList<AppInfo>();
			for (AppInfo app : mAppList) {
				if (packageName.equals(app.packageName)) {
					removedApps.add(app);
				}
			}
			for (AppInfo app : mHiddenAppList) {
				if (packageName.equals(app.packageName)) {
					removedApps.add(app);
				}
			}
			for (AppInfo app : removedApps) {
				mAppList.remove(app);
				mHiddenAppList.remove(app);
			}
			notifyDataSetChanged();
		}
	}

	public void packageReplaced(Context context, String packageName) {
		packageChanged(context, packageName);
	}

	public void packageChanged(Context context, String packageName) {
		// Removing before re-adding lets changed labels, icons or hidden flags replace the old
		// entries, which contains() would otherwise treat as already present.
		packageRemoved(context, packageName);
		packageAdded(context, packageName);
	}

	public void notifyDataSetChanged() {
		if (mDrawerService != null) {
			mDrawerService.notifyDataSetChanged();
		}
	}

	public void startAtBoot(Context context) {
		// Reads the start-on-boot switch from the default preferences; when it is off or unset, no
		// service is started.
		boolean autoStart = PreferenceManager.getDefaultSharedPreferences(
				context).getBoolean(context.getString(R.string.prefs_start_on_boot),
				false);

		if (autoStart) {
			Intent intent = new Intent(context, DrawerService.class);
			context.startService(intent);
		}
	}

	private int getAppListSize(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
		return pkgAppsList.size();
	}
}
