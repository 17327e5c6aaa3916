/*
 * Holds bindable state for an online audio list: the list, the selected audio, a load state
 * (loading, loaded or error) and a text derived from that state. query sets loading and asks
 * OnlineAudioListMgr for the list. Its callback then either stores the list and marks it loaded,
 * or marks an error when an exception arrives or the list is null or empty. Each change of view
 * state refreshes viewStateText before announcing the new state.
 */
package com.melraro.dreamcloud.viewModel;

import android.content.Context;
import android.databinding.Bindable;
import android.util.Log;

import com.melraro.base.ViewModel;
import com.melraro.dreamcloud.BR;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.datamgr.OnlineAudioListMgr;
import com.melraro.dreamcloud.define.DJException;
import com.melraro.dreamcloud.model.Audio;

import java.util.List;

public class AudioListViewModel extends ViewModel {

    /**
     * These are the states viewStateToString maps. Loading gives the loading text, error gives the
     * error text, and loaded gives an empty string.
     */
    public static final int ViewStateLoading = 0;
    public static final int ViewStateLoaded = 1;
    public static final int ViewStateError = 2;

    private static String TAG = "AudioListViewModel";
    private List<Audio> audioList;
    private Audio currentAudio;
    private int viewState = ViewStateLoading;
    private String viewStateText;

    public AudioListViewModel(Context context) {
        super(context);
    }

    @Bindable
    public Audio getCurrentAudio() {
        return currentAudio;
    }

    public void setCurrentAudio(Audio currentAudio) {
        this.currentAudio = currentAudio;
        notifyPropertyChanged(BR.currentAudio);
    }

    @Bindable
    public List<Audio> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<Audio> audioList) {
        this.audioList = audioList;
        notifyPropertyChanged(BR.audioList);
    }

    @Bindable
    public int getViewState() {
        return viewState;
    }

    /**
     * The text is updated first, so observers reacting to the viewState change find the matching
     * text already in place.
     */
    public void setViewState(int viewState) {
        this.viewState = viewState;
        setViewStateText(viewStateToString());
        notifyPropertyChanged(BR.viewState);
    }

    @Bindable
    public String getViewStateText() {
        return viewStateText;
    }

    public void setViewStateText(String viewStateText) {
        this.viewStateText = viewStateText;
        notifyPropertyChanged(BR.viewStateText);
    }

    /**
     * Each call switches to loading and starts a new request. The state stays loading until the
     * callback arrives.
     */
    public void query() {
        setViewState(ViewStateLoading);
        OnlineAudioListMgr mgr = new OnlineAudioListMgr();
        mgr.getAudioList(new OnlineAudioListMgr.GetAudioListCallback() {
            @Override
            public void done(List<Audio> audios, DJException e) {
                // A failed request is logged with its code and message and leaves any earlier
                // audioList in place.
                if (e != null) {
                    Log.e(TAG, "getAudioList error, code = " + e.getCode() + ", msg = " + e.getMessage());
                    setViewState(ViewStateError);
                    return;
                }
                // An empty or null result is treated like an error, so the view never reaches
                // loaded without items.
                if (audios == null || audios.size() == 0) {
                    Log.e(TAG, "服务器居然没有数据");
                    setViewState(ViewStateError);
                    return;
                }
                // The list is set before the state, so observers of the loaded state see the new
                // list.
                setAudioList(audios);
                setViewState(ViewStateLoaded);
            }
        });
    }

    /**
     * Loaded or any other value gives an empty string.
     */
    public String viewStateToString() {
        switch (viewState) {
            case ViewStateLoading: return context.get().getString(R.string.loading);
            case ViewStateError: return context.get().getString(R.string.lanuch_err);
        }
        return "";
    }
}
