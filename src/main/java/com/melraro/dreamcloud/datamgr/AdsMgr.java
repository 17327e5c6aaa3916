/*
 * Keeps splash ads. updateAdsFromRemote subscribes to the remote source and stores each emitted
 * list under the key AD_LOCAL_STORAGE, logging any error. getAdsFromLocal emits one null list and
 * then completes.
 */
package com.melraro.dreamcloud.datamgr;

import android.content.Context;
import android.util.Log;

import com.melraro.dreamcloud.model.SplashAd;
import com.melraro.dreamcloud.util.Storage;

import java.util.List;

import rx.Observable;

public class AdsMgr {
    // update cached file
    public void updateAdsFromRemote(final Context context) {
        getAdsFromRemote()
            .subscribe(ads -> {
                // setSync writes the list under a fixed key, so each new list overwrites the
                // previous one.
                Storage.setSync(context, "AD_LOCAL_STORAGE", ads);
            }, error -> {
                Log.e(TAG, error.getMessage());
            });
    }

    // emits null for now
    public Observable<List<SplashAd>> getAdsFromLocal(final Context context) {
        return Observable
                .create(subscriber -> {
                    List<SplashAd> ads = null;
                    // Subscribers receive null rather than an empty list and must handle it.
                    subscriber.onNext(ads);

                    subscriber.onCompleted();
                });
    }

    protected Observable<List<SplashAd>> getAdsFromRemote() {
        // TODO send a http request to the server
        return null;
    }

    private static final String TAG = "AdsMgr";
}
