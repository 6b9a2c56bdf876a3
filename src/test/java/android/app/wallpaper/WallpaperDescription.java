package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which SDK 35 lacks; without it the
 * WallpaperManager can't load under the host. Nothing calls it on SDK 35.
 */
public final class WallpaperDescription {
}
