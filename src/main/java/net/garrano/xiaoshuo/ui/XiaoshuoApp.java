package net.garrano.xiaoshuo.ui;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;

import net.garrano.xiaoshuo.db.XiaoshuoDB;

/**
 * The application: image loading, utilcode, the bookshelf database and the two source flags that
 * the splash screen's probe sets.
 */
public class XiaoshuoApp extends Application {
    public static XiaoshuoApp instance;

    public boolean sourceOne = false;
    public boolean sourceTwo = false;
    public XiaoshuoDB xiaoshuoDB;

    /**
     * Returns null until onCreate has run.
     */
    public static XiaoshuoApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the libraries and database are built, so anything they call back into can
        // already reach the app.
        instance = this;
        Fresco.initialize(this);
        Utils.init(this);
        xiaoshuoDB = new XiaoshuoDB(this);
    }

    /**
     * Both sources, or neither, give ALL; otherwise the one that answered.
     */
    public SourceType getSourceType() {
        // The two flags are independent, so all four combinations are possible. Only a single true
        // flag narrows the source.
        if (sourceOne && !sourceTwo) {
            return SourceType.ONLY_ONE;
        }
        if (sourceTwo && !sourceOne) {
            return SourceType.ONLY_TWO;
        }
        return SourceType.ALL;
    }
}
