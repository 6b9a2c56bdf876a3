/*
 * Sets the wallpaper to a single solid colour. It fills a square bitmap with that colour, then
 * uses NewWallpaperSetter or Context.setWallpaper depending on the platform's SDK level.
 */
package com.miui.control.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;

public class WallpaperSetter {

	public static void setWallpaper(int color, Context context) throws IOException {
		//Using deprecated functions to set the wallpaper solid colour.
		//Checking SDK Version depending on running of the archived version
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// The side is the larger screen dimension, for example 800 for a 480x800 display, so the
		// bitmap covers the screen in either orientation.
		int squareHeight = Math.max(width, height);
		Bitmap bitmap = Bitmap.createBitmap(squareHeight, squareHeight, Bitmap.Config.ARGB_8888);
		
		bitmap.eraseColor(color);
			
		// The SDK string is parsed as an integer; for example, "8" is greater than DONUT (4), so
		// the NewWallpaperSetter path is taken.
		if (Integer.parseInt(Build.VERSION.SDK) > android.os.Build.VERSION_CODES.DONUT) {
			NewWallpaperSetter.setWallpaper(bitmap, context);	
		} else {					
		    bitmap = Bitmap.createScaledBitmap(bitmap, squareHeight, squareHeight, true);
			context.setWallpaper(bitmap);
		}		
	}
}
