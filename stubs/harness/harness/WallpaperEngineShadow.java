/*
 * Stand-in (runs and tests only) for the system's side of a live-wallpaper engine: under
 * Robolectric no wallpaper manager attaches the engine, so a Robolectric shadow of
 * WallpaperService.Engine answers isPreview, which the system sets when it attaches the engine:
 * true while the wallpaper chooser shows it, false once it is set as the wallpaper.
 */
package harness;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Every engine answers isPreview from one static flag, not from its own attach state.
 */
@Implements(WallpaperService.Engine.class)
public class WallpaperEngineShadow {
    /** Whether engines are attached as the chooser's preview. */
    public static boolean preview;

    @Implementation
    protected boolean isPreview() {
        return preview;
    }

    @Resetter
    public static void reset() {
        preview = false;
    }
}
