package android.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx's view binding interface (artifact not served here), which the data
 * binding library's ViewDataBinding implements.
 */
public interface ViewBinding {
    View getRoot();
}
