/*
 * Runs DrawerService under Robolectric and drives its overlay window by feeding touch events to
 * the bar, then advancing the animation threads and the main looper together. startDrawer builds
 * the service the way Done starts it and takes the last view added to the window manager as the
 * DrawerLayout. That layout's params show whether the window is collapsed or expanded. Other tests
 * cover gravity from preferences, the visible-app grid, configuration changes, cell clicks,
 * package broadcasts and the boot receiver, all against the shared DrawerHelper singleton that
 * forgetEarlierTests resets.
 */
package com.miui.control.panel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by startDrawer; each test that needs the drawer calls it first.
	 */
	private ServiceController<DrawerService> controller;
	private DrawerService service;
	private DrawerLayout layout;

	@Before
	public void forgetEarlierTests() {
		DrawerHelper.getInstance().setService(null);
		DrawerHelper.getInstance().updateAppList(app);
	}

	/** Starts the service as ServiceStarterActivity's Done does, and finds the window it adds. */
	private void startDrawer() {
		// Runs create, then startCommand with flags 0 and start id 1, as a first start from the
		// system would deliver.
		controller = Robolectric.buildService(DrawerService.class, new Intent(app, DrawerService.class)).create().startCommand(0, 1);
		service = controller.get();
		ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		// The drawer's window is the most recent view the service added, so the last entry is
		// taken.
		layout = (DrawerLayout) windows.getViews().get(windows.getViews().size() - 1);
	}

	private WindowManager.LayoutParams params() {
		return (WindowManager.LayoutParams) layout.getLayoutParams();
	}

	private int screenHeight() {
		return app.getResources().getDisplayMetrics().heightPixels;
	}

	/** Drags a finger on the bar from one screen y to another in the given time, then lets the animation end. */
	private void drag(int fromY, int toY, long millis) throws InterruptedException {
		View bar = layout.findViewById(R.id.bottombar);
		long down = SystemClock.uptimeMillis();
		assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, fromY, 0)));
		// Four evenly spaced steps, the last one an up. A 40 ms drag sends moves at 10, 20 and 30
		// ms and the release at 40 ms, each a quarter further along.
		for (int step = 1; step <= 4; step++) {
			int action = step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(down, down + millis * step / 4, action, 5,
					fromY + (toY - fromY) * step / 4, 0)));
		}
		settle();
	}

	/** Runs the animation threads and the main looper on together for four seconds of the host's clock. */
	private static void settle() throws InterruptedException {
		// A real 10 ms sleep lets the animation threads run while the looper advances 40 ms of
		// host time; 100 rounds give the four seconds.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		}
	}

	@Test
	public void drawerOpensOnAFlingDownAndBackInHiddenActivityClosesIt() throws Exception {
		startDrawer();
		int height = screenHeight();
		int width = app.getResources().getDisplayMetrics().widthPixels;
		// Collapsed, the window is a system alert a quarter of the screen wide, and the grid is
		// invisible.
		assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, params().type);
		assertEquals(width / 4, params().width);
		assertEquals(View.INVISIBLE, layout.findViewById(R.id.drawer).getVisibility());

		// Released above the quarter line: only the speed opens it.
		drag(10, height / 5, 40);
		assertTrue(service.isExpanded());
		// Expanded, the window sits at the top and spans the full width, and the open broadcast is
		// the first one sent.
		assertEquals(0, params().y);
		assertEquals(width, params().width);
		assertEquals("com.miui.control.panel.DRAWER_OPENED", shadowOf(app).getBroadcastIntents().get(0).getAction());
		Intent hidden = shadowOf(app).getNextStartedActivity();
		assertEquals(HiddenActivity.class.getName(), hidden.getComponent().getClassName());

		HiddenActivity hiddenActivity = Robolectric.buildActivity(HiddenActivity.class, hidden).setup().get();
		// Back in HiddenActivity closes the drawer through DrawerHelper. The close broadcast then
		// finishes the activity, and the window shrinks back.
		hiddenActivity.onBackPressed();
		settle();
		assertEquals("com.miui.control.panel.DRAWER_CLOSED", shadowOf(app).getBroadcastIntents().get(1).getAction());
		assertFalse(service.isExpanded());
		assertEquals(width / 4, params().width);
		assertEquals(View.INVISIBLE, layout.findViewById(R.id.drawer).getVisibility());
		assertTrue(hiddenActivity.isFinishing());
	}

	@Test
	public void slowReleasesOpenOrCloseByTheQuarterLinesAndFastUpFlingsClose() throws Exception {
		startDrawer();
		int quarter = screenHeight() / 4;
		// On an 800-pixel screen the line is at 200: a slow drag released at 180 stays closed, and
		// one released at 230 opens.
		drag(quarter - 30, quarter - 20, 2000);
		assertFalse(service.isExpanded());
		drag(quarter + 20, quarter + 30, 2000);
		assertTrue(service.isExpanded());
		// Once open, the line is at three quarters.
		drag(3 * quarter + 20, 3 * quarter + 30, 2000);
		assertTrue(service.isExpanded());
		drag(3 * quarter - 30, 3 * quarter - 20, 2000);
		assertFalse(service.isExpanded());
		drag(quarter + 20, quarter + 30, 2000);
		// A 40 ms upward fling from 790 to 610 closes the drawer, even though it ends below the
		// three-quarter line at 600.
		drag(4 * quarter - 10, 3 * quarter + 10, 40);
		assertFalse(service.isExpanded());
	}

	@Test
	public void gravityComesFromPrefsAndTheGridListsVisibleApps() throws Exception {
		DrawerSettingsTest.install("org.alpha", "alpha");
		app.getSharedPreferences("HIDDEN_APPS", 0).edit().putBoolean("org.alpha#org.alpha.Launcher", true).commit();
		DrawerHelper.getInstance().updateAppList(app);
		// Left and center map directly, while the unrecognised up falls back to right; each is
		// combined with bottom.
		String[] stored = {"left", "center", "up"};
		int[] gravity = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
		for (int i = 0; i < 3; i++) {
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.prefs_gravity), stored[i]).commit();
			startDrawer();
			controller.startCommand(0, 2);
			assertEquals(stored[i], Gravity.BOTTOM | gravity[i], params().gravity);
			// The last service is kept alive so the grid checks below can read its window.
			if (i < 2) {
				controller.destroy();
			}
		}
		DrawerView grid = layout.findViewById(R.id.drawer);
		shadowOf(Looper.getMainLooper()).idle();
		// Only Control Panel is counted, because alpha was marked hidden before the list was
		// rebuilt.
		assertEquals(4, grid.getNumColumns());
		assertEquals(1, grid.getAdapter().getCount());
		DrawerItem cell = (DrawerItem) grid.getAdapter().getView(0, null, grid);
		assertEquals("Control Panel", ((TextView) cell.findViewById(R.id.app_title)).getText().toString());
	}

	@Test
	public void configurationChangeResizesTheWindowAndDestroyRemovesIt() {
		startDrawer();
		int height = screenHeight();
		int bar = (int) app.getResources().getDimension(R.dimen.drawer_bar_height);
		// The change reapplies the window size: both y and height become the screen height less
		// the bar height from resources.
		service.onConfigurationChanged(new Configuration());
		assertEquals(height - bar, params().y);
		assertEquals(height - bar, params().height);
		controller.destroy();
		ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		assertFalse(windows.getViews().contains(layout));
	}

	@Test
	public void cellClickLaunchesTheExactActivityAndLongClickUninstallsItsPackage() throws Exception {
		startDrawer();
		ComponentName alpha = DrawerSettingsTest.install("org.alpha", "alpha");
		// The rebuild that the new app starts waits for the main thread, which the grid reads on.
		DrawerHelper.getInstance().getAppList(app);
		Thread.sleep(200);
		assertEquals(1, ((DrawerView) layout.findViewById(R.id.drawer)).getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		// Idling the main looper lays out the grid, so the first cell exists as child 0.
		View cell = ((DrawerView) layout.findViewById(R.id.drawer)).getChildAt(0);
		cell.performClick();
		settle();
		assertEquals(alpha, shadowOf(app).getNextStartedActivity().getComponent());
		// A long click starts UninstallActivity, which forwards a delete request for the cell's
		// package and finishes.
		cell.performLongClick();
		settle();
		Intent uninstall = shadowOf(app).getNextStartedActivity();
		// Only create is run; the delete intent is already started by then.
		UninstallActivity activity = Robolectric.buildActivity(UninstallActivity.class, uninstall).create().get();
		Intent delete = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals(Uri.parse("package:org.alpha"), delete.getData());
		assertTrue(activity.isFinishing());
	}

	/**
	 * Delivers a package broadcast to the receiver that the manifest declares for it. The host
	 * registers manifest receivers without their data schemes, so its sendBroadcast can't.
	 */
	private void sendPackage(String action, String packageName) throws Exception {
		Intent intent = new Intent(action, Uri.parse("package:" + packageName));
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		// Exactly one manifest receiver must match each package action.
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
	}

	/** The apps' titles in order, each hidden one marked. */
	static String titles(List<AppInfo> apps) {
		StringBuilder titles = new StringBuilder();
		// Beta shown and Gamma hidden render as Beta Control Panel Gamma(hidden); trim drops the
		// trailing space.
		for (AppInfo app : apps) {
			titles.append(app.title).append(app.hidden ? "(hidden) " : " ");
		}
		return titles.toString().trim();
	}

	@Test
	public void packageBroadcastsUpdateTheVisibleAndHiddenLists() throws Exception {
		// Gamma is marked hidden before it is installed, so handling the added broadcast must
		// consult the stored key.
		app.getSharedPreferences("HIDDEN_APPS", 0).edit().putBoolean("org.gamma#org.gamma.Launcher", true).commit();
		ComponentName beta = DrawerSettingsTest.install("org.beta", "Beta");
		sendPackage(Intent.ACTION_PACKAGE_ADDED, "org.beta");
		ComponentName gamma = DrawerSettingsTest.install("org.gamma", "Gamma");
		sendPackage(Intent.ACTION_PACKAGE_ADDED, "org.gamma");
		assertEquals("Beta Control Panel", titles(DrawerHelper.getInstance().getAppList(app)));
		assertEquals("Beta Control Panel Gamma(hidden)", titles(DrawerHelper.getInstance().getAllAppList(app)));

		// Changing the label before the replaced broadcast checks that the entry's title is read
		// again.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(beta).nonLocalizedLabel = "Beta 2";
		sendPackage(Intent.ACTION_PACKAGE_REPLACED, "org.beta");
		assertEquals("Beta 2 Control Panel", titles(DrawerHelper.getInstance().getAppList(app)));
		shadowOf(app.getPackageManager()).removeActivity(beta);
		sendPackage(Intent.ACTION_PACKAGE_REMOVED, "org.beta");
		assertEquals("Control Panel", titles(DrawerHelper.getInstance().getAppList(app)));
		// After the removal, changed drops Gamma from the full list as well.
		shadowOf(app.getPackageManager()).removeActivity(gamma);
		sendPackage(Intent.ACTION_PACKAGE_CHANGED, "org.gamma");
		assertEquals("Control Panel", titles(DrawerHelper.getInstance().getAllAppList(app)));
	}

	@Test
	public void bootStartsTheDrawerOnlyIfItWasRunning() {
		startDrawer();
		// The first boot broadcast arrives while the service runs and starts it again; after
		// destroy, another boot starts nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DrawerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		controller.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
