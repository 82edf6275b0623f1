package com.renrotix.wordchallenge.util.screen;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

/**
 * Computes the full physical screen size, including the area taken by a navigation bar.
 */
public final class ResolutionResolver {

    private static final int ICE_CREAM_SANDWICH = 14;
    private static final int JELLY_BEAN_MR1 = 17;


    /**
     * The lint check is suppressed because every newer API call is guarded by a runtime SDK check.
     */
    @SuppressLint("NewApi")
    public Point getPhysicalSize(final Display display) {
        final Point physicalSize = new Point();

        // From API 13 the width comes from getSize, from API 17 the real size; below that the older
        // getWidth is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(physicalSize);
            //In case that the device has a navigation bar active
            //we have to update the height, and the width for a bar on the side
            if (Build.VERSION.SDK_INT >= JELLY_BEAN_MR1) {
                display.getRealSize(physicalSize);
            }
            physicalSize.y = getPhysicalHeight(display);
        } else {
            physicalSize.x  = display.getWidth();
            physicalSize.y = getPhysicalHeight(display);
        }
        return physicalSize;
    }

    @SuppressLint("NewApi")
    private int getPhysicalHeight(final Display display) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // Fallback height from the metrics, used when neither branch below applies or both fail.
        int newPhysicalHeight = displayMetrics.heightPixels;
        // API 14 to 16 have no public raw-height call, so getRawHeight is looked up by reflection;
        // on failure the metrics height remains.
        if (Build.VERSION.SDK_INT >= ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < JELLY_BEAN_MR1) {
            // Some nasty stuff to get the actual height in case we have a navigation bar active
            try {
                newPhysicalHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (final Exception e) {
                Log.e("WordChallengeActivity", "Some error ocurred during detection of physical device size", e);
            }
        }
        // This range does not overlap the reflection branch, so at most one of them overrides the
        // height.
        if (Build.VERSION.SDK_INT >= JELLY_BEAN_MR1) {
            //Get a less destructive method then in the previous block
            try {
                final Point realSize = new Point();
                display.getRealSize(realSize);
                newPhysicalHeight = realSize.y;
            } catch (final Exception e) {
                Log.e("WordChallengeActivity", "Some error ocurred during detection of physical device size", e);
            }
        }
        return newPhysicalHeight;
    }
}
