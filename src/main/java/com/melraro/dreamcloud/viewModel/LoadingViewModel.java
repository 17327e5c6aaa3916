/*
 * Prepares the splash screen: initData runs a first-launch data step and then a local ad lookup,
 * and decides whether the splash stays or the main screen opens. On a first launch only, queryData
 * fetches the online audio list and stores its first entry through UserConfigMgr; otherwise it
 * emits at once. loadAds picks the first locally stored ad whose time window contains the current
 * moment. lastInitDate is shared between initData and its mapping step, so each call to initData
 * restarts the timing.
 */
package com.melraro.dreamcloud.viewModel;

import android.content.Context;
import android.databinding.Bindable;
import android.util.Log;

import com.melraro.base.ViewModel;
import com.melraro.dreamcloud.BR;
import com.melraro.dreamcloud.datamgr.AdsMgr;
import com.melraro.dreamcloud.datamgr.OnlineAudioListMgr;
import com.melraro.dreamcloud.datamgr.UserConfigMgr;
import com.melraro.dreamcloud.define.DJException;
import com.melraro.dreamcloud.model.Audio;
import com.melraro.dreamcloud.model.SplashAd;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class LoadingViewModel extends ViewModel {
    private static String TAG = "LoadingViewModel";

    public static final int UI_STATE_KEEP_SPLASH = 0;
    public static final int UI_STATE_GO_MAIN = 1;

    private Date lastInitDate = null;

    private String splashImageUrl;
    @Bindable
    public String getSplashImageUrl() {
        return splashImageUrl;
    }

    public void setSplashImageUrl(String url) {
        this.splashImageUrl = url;
        notifyPropertyChanged(BR.splashImageUrl);
    }

    private UserConfigMgr userConfigMgr;

    public LoadingViewModel(Context ctx) {
        super(ctx);
    }

    /**
     * concat subscribes to loadAds only after queryData completes, and each emits one item, so the
     * list holds the query result at index 0 and the ad (possibly null) at index 1. Time is
     * measured from this call, not from subscription: over 5000 ms gives UI_STATE_GO_MAIN, and for
     * example 3200 ms gives UI_STATE_KEEP_SPLASH. An error from queryData ends the stream with no
     * state.
     */
    public Observable<Integer> initData() {
        lastInitDate = new Date();
        return Observable.concat(queryData(), loadAds()).toList()
                .map(objects -> {
                    SplashAd ad = (SplashAd)objects.get(1);
                    Date now = new Date();
                    if (now.getTime() - lastInitDate.getTime() > 5 * 1000) {
                        return UI_STATE_GO_MAIN;
                    }
                    return UI_STATE_KEEP_SPLASH;
                });
    }

    public Observable<Object> queryData() {
        return Observable.create(subscriber -> {
            // Created on first subscription and kept; saveAudio relies on it being set here before
            // getAudioList runs.
            if (userConfigMgr == null) {
                userConfigMgr = new UserConfigMgr();
            }
            if (userConfigMgr.isFirstLanuch(context.get())) {
                getAudioList(subscriber);
            } else {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * now is taken when loadAds is called. A null list becomes a single null, which the filter
     * drops, so the result is null. An ad survives only if both dates are set and now lies
     * strictly between them; the first survivor is emitted, or null if none.
     */
    public Observable<SplashAd> loadAds() {
        final Date now = new Date();
        Observable<SplashAd> adsObservable = (new AdsMgr()).getAdsFromLocal(context.get())
                .flatMap(ads -> (ads != null) ? Observable.from(ads) : Observable.just(null))
                .filter(ad -> {
                    if (ad == null) {
                        return false;
                    }
                    Date startTime = ad.getStartTime();
                    Date endTime = ad.getEndTime();
                    if (startTime != null && endTime != null) {
                        if (now.after(startTime) && now.before(endTime)) {
                            return true;
                        }
                    }
                    return false;
                })
                .toList()
                .map(ads -> (ads.size() > 0) ? ads.get(0) : null)
                ;
        return adsObservable;
    }

    /**
     * Emits one null item after saving; a service error or a null or empty list fails the
     * subscriber instead.
     */
    private void getAudioList(Subscriber<? super Object> subscriber) {
        OnlineAudioListMgr onlineAudioListMgr = new OnlineAudioListMgr();
        onlineAudioListMgr.getAudioList(new OnlineAudioListMgr.GetAudioListCallback() {
            @Override
            public void done(List<Audio> audioList, DJException error) {
                if (error != null) {
                    Log.e(TAG, "getAudioList error, code = " + error.getCode() +
                            ", msg = " + error.getMessage());
                    subscriber.onError(error);
                    return;
                }
                if (audioList == null || audioList.size() == 0) {
                    Log.e(TAG, "服务器居然没有数据");
                    subscriber.onError(new Throwable("no data on server"));
                    return;
                }
                saveAudio(audioList);
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    private void saveAudio(List<Audio> audioList) {
        userConfigMgr.saveAlarmAudio(context.get(), audioList.get(0));
        userConfigMgr.setLanuch(context.get());
    }

}
