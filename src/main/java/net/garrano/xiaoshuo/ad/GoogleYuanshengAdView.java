package net.garrano.xiaoshuo.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Slot for a Google native ad; no ad SDK is served here, so it stays an empty frame.
 */
public class GoogleYuanshengAdView extends FrameLayout {
    public GoogleYuanshengAdView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor, so a layout that names this view needs it.
     */
    public GoogleYuanshengAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
