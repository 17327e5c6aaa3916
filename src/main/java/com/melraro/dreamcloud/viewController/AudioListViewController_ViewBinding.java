/*
 * Wires AudioListViewController's views: looks up each required view by id, casts it to the
 * field's type, and hooks the tip area and the close button to onViewClick and onCloseBtnClick
 * through debouncing listeners. The constructor needs the inflated layout, because a missing id
 * fails the lookup. unbind reverses this, nulling the fields and detaching both listeners, and
 * throws if called a second time.
 */
package com.melraro.dreamcloud.viewController;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melraro.dreamcloud.R;

public class AudioListViewController_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already released.
   */
  private AudioListViewController target;

  /**
   * Kept only so unbind can detach the tip area's listener.
   */
  private View view7f070082;

  /**
   * Kept only so unbind can detach the close button's listener.
   */
  private View view7f07006a;

  public AudioListViewController_ViewBinding(final AudioListViewController target, View source) {
    this.target = target;

    View view;
    target.tvCurrentAudioName = Utils.findRequiredViewAsType(source, R.id.textView_currentAudioName, "field 'tvCurrentAudioName'", TextView.class);
    target.lvAudioList = Utils.findRequiredViewAsType(source, R.id.listView_audioList, "field 'lvAudioList'", PullToRefreshListView.class);
    // One lookup serves both the tipLayout field and the onViewClick handler.
    view = Utils.findRequiredView(source, R.id.ll_tip, "field 'tipLayout' and method 'onViewClick'");
    target.tipLayout = Utils.castView(view, R.id.ll_tip, "field 'tipLayout'", LinearLayout.class);
    view7f070082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    target.load_progress = Utils.findRequiredViewAsType(source, R.id.load_progress, "field 'load_progress'", ImageView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // The close button has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.imageButton_close, "method 'onCloseBtnClick'");
    view7f07006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    AudioListViewController target = this.target;
    // Guards against a second unbind, which would otherwise dereference the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentAudioName = null;
    target.lvAudioList = null;
    target.tipLayout = null;
    target.load_progress = null;
    target.tip = null;

    view7f070082.setOnClickListener(null);
    view7f070082 = null;
    view7f07006a.setOnClickListener(null);
    view7f07006a = null;
  }
}
