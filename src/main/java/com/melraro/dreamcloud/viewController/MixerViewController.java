/*
 * Shows a mixer panel with three vertical seek bars for the music, voice and background volumes,
 * which are read from and written to a shared MainViewModel. Whether the current audio exists as a
 * local file, and whether it is playing online, sets a view state. The view state enables or
 * disables the bars and decides what the reset button does. Callbacks registered on MainViewModel
 * and DownloadViewModel in `onCreate` re-evaluate the state when the current audio or its download
 * status changes, and `onDestroy` removes them. A tap outside the panel saves the volumes and
 * notifies an optional listener.
 */
package com.melraro.dreamcloud.viewController;

import android.databinding.Observable;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melraro.base.ViewController;
import com.melraro.base.ViewModelMgr;
import com.melraro.dreamcloud.BR;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.util.FileUtil;
import com.melraro.dreamcloud.util.ToastUtil;
import com.melraro.dreamcloud.viewModel.DownloadViewModel;
import com.melraro.dreamcloud.viewModel.MainViewModel;
import com.melraro.dreamcloud.widget.VerticalSeekBar;

public class MixerViewController extends ViewController {
    private static final String TAG = "MixerViewController";

    /**
     * `viewState` drives both how `setUI` draws the panel and which action `onResetBtnClick`
     * takes.
     */
    private static final int ViewStateNotDownloaded = 0;
    private static final int ViewStateDownloaded = 1;
    private static final int ViewStateDownloadedButOnlinePlaying = 2;

    private int viewState = ViewStateNotDownloaded;

    /**
     * Optional listener, told when the panel is dismissed through `ll_root` or after a download
     * request. It may be null.
     */
    private OnClickListener listener;

    private MainViewModel mainVM;
    private DownloadViewModel downloadVM;

    @BindView(R.id.blurring_view)
    ImageView blurringView;

    @BindView(R.id.music)
    VerticalSeekBar seekBarMusic;
    @BindView(R.id.voice)
    VerticalSeekBar seekBarVoice;
    @BindView(R.id.background)
    VerticalSeekBar seekBarBg;

    @BindView(R.id.tvDownloadTips)
    TextView tvDownloadTips;
    @BindView(R.id.btnReset)
    TextView btnReset;

    private Unbinder unbinder;
    /**
     * Holds a blur bitmap handed in before the views were bound, so `onCreateView` can apply it
     * later.
     */
    private Bitmap blurringViewBitmap;
    // kept to be removed in onDestroy, since both view models outlive this controller
    private Observable.OnPropertyChangedCallback onMainVMChanged;
    private Observable.OnPropertyChangedCallback onDownloadVMChanged;

    /**
     * One listener serves all three bars and finds the bar by comparing references. `fromUser` is
     * not checked, so any callback the bar fires for a programmatic `setProgress` also writes that
     * value into the view model.
     */
    private VerticalSeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new VerticalSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
            Log.d(TAG, "onProgressChanged: " + progress);
            if (seekBar == seekBarMusic) {
                mainVM.setVolumeMusic(progress);
            } else if (seekBar == seekBarVoice) {
                mainVM.setVolumeVoice(progress);
            } else if (seekBar == seekBarBg) {
                mainVM.setVolumeBg(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(VerticalSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(VerticalSeekBar seekBar) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainVM = ViewModelMgr.getViewModel(MainViewModel.class);
        // The callback is stored in a field in the same expression, so `onDestroy` can pass that
        // same instance to `removeOnPropertyChangedCallback`.
        mainVM.addOnPropertyChangedCallback(onMainVMChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == BR.currentAudio) {
                    initViewState();
                }
            }
        });

        downloadVM = ViewModelMgr.getViewModel(DownloadViewModel.class);
        downloadVM.addOnPropertyChangedCallback(onDownloadVMChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == BR.audioDownloadStatus) {
                    initViewState();
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing `container` as the root attaches the layout to it and returns the container
        // itself, so ButterKnife searches the container for the bound ids.
        View view = inflater.inflate(R.layout.vc_mixer, container);
        unbinder = ButterKnife.bind(this, view);

        seekBarMusic.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekBarVoice.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekBarBg.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // Runs after the listeners are set, so `setUI` and `initProgress` work on fully configured
        // bars.
        initViewState();

        // Applies a bitmap that `setBlurringBitmap` stored while `blurringView` was still null.
        if (blurringViewBitmap != null) {
            blurringView.setImageBitmap(blurringViewBitmap);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callbacks are removed before the view-model fields are nulled, because the view
        // models outlive this controller and would otherwise keep calling `initViewState`.
        mainVM.removeOnPropertyChangedCallback(onMainVMChanged);
        downloadVM.removeOnPropertyChangedCallback(onDownloadVMChanged);
        mainVM = null;
        downloadVM = null;
        blurringView = null;
        blurringViewBitmap = null;
        seekBarMusic.setOnSeekBarChangeListener(null);
        seekBarVoice.setOnSeekBarChangeListener(null);
        seekBarBg.setOnSeekBarChangeListener(null);
        // Unbinding comes last because it nulls the seek bars that the lines above still use.
        unbinder.unbind();
    }

    @OnClick(R.id.btnReset)
    void onResetBtnClick() {
        // For example, audio with no local file gives `ViewStateNotDownloaded`, so this button
        // starts a download. Audio that is stored locally and playing locally resets all three
        // volumes.
        switch (viewState) {
            case ViewStateNotDownloaded:
                downloadAudio();
                break;
            case ViewStateDownloaded:
                resetVolume();
                break;
            case ViewStateDownloadedButOnlinePlaying:
                switchToLocal();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_root)
    void onClick() {
        // The volumes are saved before the listener runs, so whatever the listener does next sees
        // the saved values.
        save();
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Giving the panel its own click handler makes it clickable, so taps on the panel are consumed
     * there and do not dismiss it through `ll_root`.
     */
    @OnClick(R.id.ll_panel)
    void onPanelClick() {

    }

    public void save() {
        mainVM.saveAudioVolume();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    private void initProgress() {
        setProgress(mainVM.getVolumeMusic(), mainVM.getVolumeVoice(), mainVM.getVolumeBg());
    }

    private void setProgress(int musicVolume, int voiceVolume, int bgVolume) {
        seekBarMusic.setProgress(musicVolume);
        seekBarVoice.setProgress(voiceVolume);
        seekBarBg.setProgress(bgVolume);
    }

    public void resetViewState() {
        initViewState();
    }

    private void initViewState() {
        // If the local file is missing, the state is "not downloaded" whatever the playing type
        // is. A file that exists but is playing online also maps to "not downloaded". Only a local
        // file played locally enables the bars.
        if (!FileUtil.localAudioFileExist(getContext(), mainVM.getCurrentAudio())) {
            viewState = ViewStateNotDownloaded; // 未下载，必然在线播放
        } else if (mainVM.getPlayingAudioType() == MainViewModel.PlayingOnlineAudio) {
            viewState = ViewStateNotDownloaded; // 已下载，在线播放
        } else {
            viewState = ViewStateDownloaded;    // 已下载，本地播放
        }
        // `setUI` also calls `initProgress`, so every re-evaluation reloads the bar positions from
        // the view model.
        setUI(viewState);
    }

    private void setUI(int viewState) {
        switch (viewState) {
            case ViewStateNotDownloaded:
                seekBarMusic.setDisabled(true);
                seekBarVoice.setDisabled(true);
                seekBarBg.setDisabled(true);
                tvDownloadTips.setVisibility(View.VISIBLE);
                btnReset.setText("下载");
                break;
            case ViewStateDownloaded:
                seekBarMusic.setDisabled(false);
                seekBarVoice.setDisabled(false);
                seekBarBg.setDisabled(false);
                tvDownloadTips.setVisibility(View.GONE);
                btnReset.setText("重置");
                break;
            case ViewStateDownloadedButOnlinePlaying:
                seekBarMusic.setDisabled(true);
                seekBarVoice.setDisabled(true);
                seekBarBg.setDisabled(true);
                tvDownloadTips.setVisibility(View.VISIBLE);
                btnReset.setText("立即切换");
                break;
            default:
                break;
        }
        // This runs after the enable and disable step in every case, including an unknown state.
        initProgress();
    }

    /**
     * The toast always shows, but startDownload runs only when the audio is not downloaded. The
     * listener is then notified without saving volumes, unlike onClick.
     */
    private void downloadAudio() {
        ToastUtil.makeText(getContext(), R.string.add_to_download, Toast.LENGTH_LONG);
        if (downloadVM.getAudioDownloadStatus() == DownloadViewModel.AudioDownloadStatusNotDownloaded) {
            downloadVM.startDownload();
        }
        if (listener != null) {
            listener.onClick();
        }
    }

    private void switchToLocal() {
    }

    private void resetVolume() {
        // The bars move to 50 first, and then the view model resets its own stored volumes.
        setProgress(50, 50, 50);
        mainVM.resetAudioVolume();
    }

    /**
     * If the views are bound, the bitmap is shown at once. Otherwise it is held until
     * `onCreateView` runs.
     */
    public void setBlurringBitmap(Bitmap blurringViewBitmap) {
        if (blurringView != null) {
            blurringView.setImageBitmap(blurringViewBitmap);
        } else {
            this.blurringViewBitmap = blurringViewBitmap;
        }
    }

    /**
     * Callback used by the hosting code to learn that the mixer panel should close.
     */
    public interface OnClickListener {
        void onClick();
    }
}
