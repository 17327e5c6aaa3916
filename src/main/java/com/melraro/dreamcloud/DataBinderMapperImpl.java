/*
 * Turns a layout resource id and a view tag into the binding object for one of five layouts, and
 * turns bindable property ids back into names. getDataBinder first maps an R.layout id to a small
 * local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag equals
 * that layout's expected tag before it builds the binding. getLayoutId goes the other way, from
 * tag to R.layout id, through InnerLayoutIdLookup. The lookup tables and the switch must list the
 * same layouts and tags, and collectDependencies returns the base-adapters mapper as the only
 * dependency.
 */
package com.melraro.dreamcloud;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.melraro.dreamcloud.databinding.ActivityAlarmBindingImpl;
import com.melraro.dreamcloud.databinding.ActivityAudioListBindingImpl;
import com.melraro.dreamcloud.databinding.ActivityLoadingBindingImpl;
import com.melraro.dreamcloud.databinding.ActivityMainBindingImpl;
import com.melraro.dreamcloud.databinding.VcTimepickerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYALARM = 1;

  private static final int LAYOUT_ACTIVITYAUDIOLIST = 2;

  private static final int LAYOUT_ACTIVITYLOADING = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_VCTIMEPICKER = 5;

  /**
   * Keys are R.layout ids and values are the local constants 1 to 5. SparseIntArray.get returns 0
   * for an absent key, so 0 is kept free as the "unknown layout" result.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm, LAYOUT_ACTIVITYALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_list, LAYOUT_ACTIVITYAUDIOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loading, LAYOUT_ACTIVITYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vc_timepicker, LAYOUT_VCTIMEPICKER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id yields 0 here, so control falls through to return null instead of
    // throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALARM: {
          // Only an exact match passes; any other tag, even one with a different suffix, reaches
          // the IllegalArgumentException below.
          if ("layout/activity_alarm_0".equals(tag)) {
            return new ActivityAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIOLIST: {
          if ("layout/activity_audio_list_0".equals(tag)) {
            return new ActivityAudioListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOADING: {
          if ("layout/activity_loading_0".equals(tag)) {
            return new ActivityLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_VCTIMEPICKER: {
          if ("layout/vc_timepicker_0".equals(tag)) {
            return new VcTimepickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vc_timepicker is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, and only views[0] supplies the tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout whose tag check passes still ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checked before unboxing, because an absent key gives a null Integer and unboxing it would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an absent key, so any id outside 0 to 21 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: Java builds its table only when getLayoutId first reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_alarm_0", R.layout.activity_alarm);
      sKeys.put("layout/activity_audio_list_0", R.layout.activity_audio_list);
      sKeys.put("layout/activity_loading_0", R.layout.activity_loading);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/vc_timepicker_0", R.layout.vc_timepicker);
    }
  }

  /**
   * Built lazily in the same way, with keys that mirror the BR constants; for example, 15 gives
   * "splashImageUrl". Putting 1 before 0 has no effect, because SparseArray keeps its keys sorted.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      sKeys.put(1, "LoadingVM");
      sKeys.put(0, "_all");
      sKeys.put(2, "alarmEnable");
      sKeys.put(3, "alarmHour");
      sKeys.put(4, "alarmMinute");
      sKeys.put(5, "alarmVM");
      sKeys.put(6, "audioDownloadStatus");
      sKeys.put(7, "audioList");
      sKeys.put(8, "audiosVM");
      sKeys.put(9, "currentAudio");
      sKeys.put(10, "downloadText");
      sKeys.put(11, "downloadVM");
      sKeys.put(12, "helloText");
      sKeys.put(13, "mainVM");
      sKeys.put(14, "playing");
      sKeys.put(15, "splashImageUrl");
      sKeys.put(16, "timeText");
      sKeys.put(17, "viewState");
      sKeys.put(18, "viewStateText");
      sKeys.put(19, "volumeBg");
      sKeys.put(20, "volumeMusic");
      sKeys.put(21, "volumeVoice");
    }
  }
}
