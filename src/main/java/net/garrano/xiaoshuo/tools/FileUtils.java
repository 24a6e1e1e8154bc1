/*
 * Gives the application's cache directory path through the XiaoshuoApp singleton.
 */
package net.garrano.xiaoshuo.tools;

import net.garrano.xiaoshuo.ui.XiaoshuoApp;

public class FileUtils {
    /**
     * The app's cache folder.
     */
    public static String getCachePath() {
        return XiaoshuoApp.getInstance().getCacheDir().getPath();
    }
}
