/*
 * Sets a bitmap as the system wallpaper through WallpaperManager, then suggests a desired size
 * twice the bitmap's width at its height. An IOException from setBitmap propagates to the caller.
 */
package com.miui.control.panel;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

public class NewWallpaperSetter{
	
	public static void setWallpaper(Bitmap bitmap, Context context) throws IOException {
		
	    WallpaperManager wallpaperManager = (WallpaperManager)context.getSystemService(Context.WALLPAPER_SERVICE);
	    wallpaperManager.setBitmap(bitmap);
	    wallpaperManager.suggestDesiredDimensions(bitmap.getWidth() * 2, bitmap.getHeight());
	}
}
