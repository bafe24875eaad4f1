package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for the unserved me.jessyan.autosize library: the global settings of density adaptation.
 * The screen size is read once from the system display; the design width is 375 dp, the width the
 * app's own sizes are drawn for (see meta.uemapp.common.utils.foldDp).
 */
public class AutoSizeConfig {
    private static AutoSizeConfig sInstance;

    private final int mScreenWidth;
    private final int mScreenHeight;
    private final int mInitScreenWidthDp;
    private final int mDesignWidthInDp = 375;

    private AutoSizeConfig() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mInitScreenWidthDp = (int) (metrics.widthPixels / metrics.density);
    }

    public static synchronized AutoSizeConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AutoSizeConfig();
        }
        return sInstance;
    }

    /**
     * The screen width in dp at the system density, before any adaptation.
     */
    public int getInitScreenWidthDp() {
        return mInitScreenWidthDp;
    }

    int getScreenWidth() {
        return mScreenWidth;
    }

    int getScreenHeight() {
        return mScreenHeight;
    }

    int getDesignWidthInDp() {
        return mDesignWidthInDp;
    }
}
