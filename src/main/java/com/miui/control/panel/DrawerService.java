/*
 * Runs a floating system-alert window holding a DrawerLayout that is dragged open from its bottom
 * bar and animated between an expanded and a collapsed position. Touches on the bar move the
 * window, and on release performFling asks DrawerHelper to open or close the drawer. open and
 * close broadcast the change and run animateExpand or animateCollapse. Both animations step the
 * window's shared LayoutParams on a worker thread and post each layout update to the view.
 * mExpanded and mClosing hold the state that isExpanded and isClosing report. Start commands and
 * configuration changes reapply display size, preferences and placement.
 */
package com.miui.control.panel;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;

public class DrawerService extends Service {
	/**
	 * Set only once an expand has put the window at y 0 and full width; cleared when a collapse
	 * finishes.
	 */
	private boolean mExpanded = false;
	/**
	 * Set at the start of animateCollapse and cleared together with mExpanded when it ends.
	 */
	private boolean mClosing = false;
	/**
	 * Chooses the stepped animation over an immediate jump; onCreate and handleCommand both set it
	 * to true.
	 */
	private boolean mAnimatePulldown;
	private WindowManager mWindowManager;
	private DrawerLayout mDrawerLayout;
	private boolean mTracking = false;
	private VelocityTracker mVelocityTracker;
	private int mDisplayWidth;
	private int mDisplayHeight;
	/**
	 * Height from the drawer_bar_height dimension; it replaces mStatusBarHeight in the collapsed
	 * offset when the stored height is zero or negative.
	 */
	private int mBottomBarHeight;
	private int mStatusBarHeight;
	private boolean mStartonBoot;
	/**
	 * A downward speed above 1000 always opens; otherwise the drawer opens only if speed stays
	 * above -1000 and y is past a threshold. With mDisplayHeight 800, an expanded drawer needs y
	 * above 600 to stay open, while a collapsed one opens once dragged past y 200.
	 */
	private void performFling(int y, float vel) {
		if (mExpanded) {
			if (vel > 1000 || ((y > (mDisplayHeight - mDisplayHeight / 4)) && vel > -1000)) {
				DrawerHelper.getInstance().openDrawer(SystemClock.uptimeMillis());
			} else {
				DrawerHelper.getInstance().closeDrawer(SystemClock.uptimeMillis());
			}
		} else {
			if (vel > 1000 || ((y > (mDisplayHeight / 4)) && vel > -1000)) {
				DrawerHelper.getInstance().openDrawer(SystemClock.uptimeMillis());
			} else {
				DrawerHelper.getInstance().closeDrawer(SystemClock.uptimeMillis());
			}
		}
		// Releases the tracker from prepareTracking; it runs only after the velocity has been
		// used.
		stopTracking();
	}
	
	/**
	 * Moves lp.y toward 0 at mDisplayHeight/400 pixels per millisecond, so a full travel takes
	 * about 400 ms. With height 800 that is 2 px/ms, roughly 30 px per 15 ms step, and the first
	 * step covers the time since startTime.
	 */
	private void animateExpand(final long startTime) {
		final WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mDrawerLayout.getLayoutParams();
		final float rate = mDisplayHeight / (float)400;
		if (mAnimatePulldown) {
			new Thread(new Runnable() {
				public void run() {
					long lastTime = startTime;
					// The loop mutates the same LayoutParams object that the posted runnables hand
					// to updateViewLayout, so each update applies whatever position lp holds when
					// it runs.
					while (lp.y > 0) {
						long now = SystemClock.uptimeMillis();
						float time = now - lastTime;
						lastTime = now;
						// The compound assignment casts the float step back to int, and the clamp
						// keeps the window from going below 0.
						lp.y += -(rate * time);
						if (lp.y < 0) {
							lp.y = 0;
						}
						mDrawerLayout.post(new Runnable() {
							public void run() {
								mWindowManager.updateViewLayout(mDrawerLayout, lp);
							}
						});
						try {
							Thread.sleep(15);
						} catch (InterruptedException ie) {}
					}
					// Last step, on the view's thread: 100 ms later it widens the window, starts
					// HiddenActivity in a new task as a Service context requires, and only then
					// marks the drawer expanded.
					mDrawerLayout.post(new Runnable() {
						public void run() {
							mDrawerLayout.postDelayed(new Runnable() {
								public void run() {
									WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mDrawerLayout.getLayoutParams();
									lp.y = 0;
									lp.width = mDisplayWidth;
									Intent i = new Intent(getBaseContext(), HiddenActivity.class);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(i);
									mWindowManager.updateViewLayout(mDrawerLayout, lp);
									mExpanded = true;
								}
							}, 100);
						}
					});
				}
			}).start();
		} else {
			// Without animation, the same end state is applied at once.
			lp.y = 0;
			lp.width = mDisplayWidth;
			mWindowManager.updateViewLayout(mDrawerLayout, lp);
			Intent i = new Intent(getBaseContext(), HiddenActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			mExpanded = true;
		}
	}
	/**
	 * Mirrors animateExpand at the same rate, growing lp.y to the collapsed offset. With height
	 * 800 and bar 50, endPos is 750.
	 */
	private void animateCollapse(final long startTime) {
		mClosing = true;
		final WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mDrawerLayout.getLayoutParams();
		final float rate = mDisplayHeight / (float)400;
		if (mAnimatePulldown) {
			new Thread(new Runnable() {
				public void run() {
					final int endPos = mDisplayHeight - ((mStatusBarHeight <= 0) ? mBottomBarHeight : mStatusBarHeight);
					long lastTime = startTime;
					while (lp.y < endPos) {
						long now = SystemClock.uptimeMillis();
						float time = now - lastTime;
						lastTime = now;
						lp.y += rate * time;
						if (lp.y > endPos) {
							lp.y = endPos;
						}
						mDrawerLayout.post(new Runnable() {
							public void run() {
								mWindowManager.updateViewLayout(mDrawerLayout, lp);
							}
						});
						try {
							Thread.sleep(15);
						} catch (InterruptedException ie) {}
					}
					mDrawerLayout.post(new Runnable() {
						public void run() {
							// Content collapses first; the window shrinks to a quarter width 100
							// ms later.
							mDrawerLayout.collapse();
							mDrawerLayout.postDelayed(new Runnable() {
								public void run() {
									lp.y = endPos;
									lp.width = mDisplayWidth / 4;
									mWindowManager.updateViewLayout(mDrawerLayout, lp);
									mClosing = false;
									mExpanded = false;
								}
							}, 100);
						}
					});
				}
			}).start();
		} else {
			mDrawerLayout.collapse();
			mDrawerLayout.postDelayed(new Runnable() {
				public void run() {
					lp.y = mDisplayHeight - ((mStatusBarHeight <= 0) ? mBottomBarHeight : mStatusBarHeight);
					lp.width = mDisplayWidth / 4;
					mWindowManager.updateViewLayout(mDrawerLayout, lp);
				}
			}, 100);
			mClosing = false;
			mExpanded = false;
		}
	}
	
	/**
	 * Each drag gets a fresh tracker and stopTracking recycles it, so the MOVE and UP cases check
	 * mTracking before using it.
	 */
	private void prepareTracking() {
		mTracking = true;
		mVelocityTracker = VelocityTracker.obtain();
	}
	
	private void stopTracking() {
		mTracking = false;
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		DrawerHelper.getInstance().setService(this);
		mExpanded = false;
		mTracking = false;
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Display size is read here and again in handleCommand and onConfigurationChanged; every
        // offset derives from it.
        Display disp = mWindowManager.getDefaultDisplay();
        mDisplayWidth = disp.getWidth();
        mDisplayHeight = disp.getHeight();
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDrawerLayout = (DrawerLayout) layoutInflater.inflate(R.layout.drawer_layout, null, false);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		mBottomBarHeight = (int) getResources().getDimension(R.dimen.drawer_bar_height);
		mStatusBarHeight = prefs.getInt(getResources().getString(R.string.prefs_status_bar_height), mBottomBarHeight); 
		mAnimatePulldown = true;
		// Window of quarter width and display height minus 25. Not focusable and not touch-modal,
		// so touches outside it pass to windows behind, and it may extend past the screen edges.
		WindowManager.LayoutParams params = 
				new WindowManager.LayoutParams(
					mDisplayWidth / 4,
					mDisplayHeight - 25,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
			        PixelFormat.TRANSLUCENT);
		params.setTitle("Launcher");
		// The preference picks only the horizontal anchor, defaulting to right; BOTTOM is always
		// set, so lp.y counts upward from the bottom edge.
		String gravity = prefs.getString(getString(R.string.prefs_gravity), getString(R.string.radiobox_right_key));
		if (gravity.equals(getString(R.string.radiobox_center_key))) {
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		} else if (gravity.equals(getString(R.string.radiobox_left_key))) {
			params.gravity = Gravity.BOTTOM | Gravity.LEFT;
		} else {
			params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		}
		params.x = 0;
		// With height 800 and bar 50, y is 750, which lifts the window's bottom edge to 50 px
		// below the top of the screen.
		params.y = mDisplayHeight - (mStatusBarHeight <= 0 ? mBottomBarHeight : mStatusBarHeight);
		mDrawerLayout.setOnBottomBarTouchListener(mBottomBarTouchListener);
		mDrawerLayout.setAppList(DrawerHelper.getInstance().getAppList(getBaseContext()));
		mWindowManager.addView(mDrawerLayout, params);
		mDrawerLayout.collapse();
		
	}

	/**
	 * DOWN widens the window and expands the content, MOVE keeps the window's bottom edge under
	 * the finger, and UP or CANCEL turns the tracked velocity into a fling.
	 */
	private View.OnTouchListener mBottomBarTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mDrawerLayout.getLayoutParams();
			boolean action = false;
			int y = (int)event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lp.width = mDisplayWidth;
				mWindowManager.updateViewLayout(mDrawerLayout, lp);
				mDrawerLayout.expand();
				prepareTracking();
				mVelocityTracker.addMovement(event);
				action = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mTracking) {
					mVelocityTracker.addMovement(event);
					if (y > 0 && y < mDisplayHeight) {
						// With BOTTOM gravity, height minus rawY puts the window's bottom edge at
						// the finger; touches at or beyond the screen edges do not move it.
						lp.y = mDisplayHeight - y;
						lp.width = mDisplayWidth;
						mWindowManager.updateViewLayout(mDrawerLayout, lp);
					}
					action = true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (mTracking) {
					// Velocity is in pixels per 2000 ms, the unit of performFling's ±1000
					// thresholds.
					mVelocityTracker.computeCurrentVelocity(2000);
					float yVel = mVelocityTracker.getYVelocity();
					// The sign comes from yVel alone and horizontal speed counts for at most 150:
					// yVel -900 and xVel 400 give hypot(900, 150) ≈ 912, passed on as -912.
					boolean negative = yVel < 0;
					float xVel = mVelocityTracker.getXVelocity();
			        if (xVel < 0) {
			            xVel = -xVel;
			        }
			        if (xVel > 150.0f) {
			            xVel = 150.0f;
			        }
			        float vel = (float)Math.hypot(yVel, xVel);
			        if (negative) {
			            vel = -vel;
			        }
			        performFling(y, vel);
			        action = true;
				}
				break;
			}
			return action;
		}
	};
	
	public void close(long time) {
		// The broadcast is sent before the collapse starts, so it arrives while the animation is
		// still running.
		sendBroadcast(new Intent("com.miui.control.panel.DRAWER_CLOSED"));
		animateCollapse(time);
	}
	public void open(long time) {
		sendBroadcast(new Intent("com.miui.control.panel.DRAWER_OPENED"));
		animateExpand(time);
	}
	public boolean isExpanded() {
		return mExpanded;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onStart(Intent intent, int startId) {
		// Both the older onStart and onStartCommand route to handleCommand.
		handleCommand(intent);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand(intent);
		return START_STICKY_COMPATIBILITY;
	}
	
	/**
	 * Re-reads display size and preferences and reapplies gravity to the live window. It writes
	 * the height and start-on-boot values back, so values that came from defaults are stored
	 * afterwards.
	 */
	public void handleCommand(Intent intent) {
			Display disp = mWindowManager.getDefaultDisplay();
		    mDisplayWidth = disp.getWidth();
		    mDisplayHeight = disp.getHeight();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			mStartonBoot = prefs.getBoolean(getString(R.string.prefs_start_on_boot), true); 
			String heightKey = getString(R.string.prefs_status_bar_height);
			mBottomBarHeight = (int) getResources().getDimension(R.dimen.drawer_bar_height);
			mStatusBarHeight = prefs.getInt(heightKey, (int) getResources().getDimension(R.dimen.drawer_bar_height)); 
			mAnimatePulldown = true;
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mDrawerLayout.getLayoutParams();
			String gravity = prefs.getString(getString(R.string.prefs_gravity), getString(R.string.radiobox_right_key));
			if (gravity.equals(getString(R.string.radiobox_center_key))) {
				lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			} else if (gravity.equals(getString(R.string.radiobox_left_key))) {
				lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
			} else {
				lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			}
			mWindowManager.updateViewLayout(mDrawerLayout, lp);
			prefs.edit().putInt(heightKey, mStatusBarHeight).putBoolean(getString(R.string.prefs_start_on_boot), mStartonBoot).commit();
			mDrawerLayout.updateSettings();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mDrawerLayout != null) {
			WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			windowManager.removeView(mDrawerLayout);
			mDrawerLayout = null;
		}
		// Stopping the service clears start-on-boot in preferences.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		prefs.edit().putBoolean(getString(R.string.prefs_start_on_boot), false).commit();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Display disp = mWindowManager.getDefaultDisplay();
	    mDisplayWidth = disp.getWidth();
	    mDisplayHeight = disp.getHeight();
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mDrawerLayout.getLayoutParams();
		if (mExpanded) {
			lp.y = 0;
			lp.width = mDisplayWidth;
			lp.height = mDisplayHeight - mStatusBarHeight;
		} else {
			lp.y = mDisplayHeight - ((mStatusBarHeight <= 0) ? mBottomBarHeight : mStatusBarHeight);
			lp.width = mDisplayWidth / 4;
			lp.height = mDisplayHeight - mStatusBarHeight;
		}
		mWindowManager.updateViewLayout(mDrawerLayout, lp);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The refresh is posted to the view's thread, and mDrawerLayout is checked again there because
	 * onDestroy may null it before the runnable runs.
	 */
	public void notifyDataSetChanged() {
		if (mDrawerLayout != null) {
			mDrawerLayout.post(new Runnable() {
				public void run() {
					if (mDrawerLayout != null) {
						mDrawerLayout.notifyDataSetChanged();
					}
				}
			});
		}
	}
	public boolean isClosing() {
		return mClosing;
	}
}
