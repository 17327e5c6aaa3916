// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshListView:
// own code, only what the app calls; a frame holding the list, without the pull gesture.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends FrameLayout {

    private final ListView listView;

    /**
     * The attribute set only reaches FrameLayout here, while the library also reads its own
     * pull-to-refresh attributes from it.
     */
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The wrapped list, which takes the adapter. */
    public ListView getRefreshableView() {
        return listView;
    }
}
