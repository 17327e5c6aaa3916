/*
 * Tracks the download state of one current audio for a view. It keeps a status code, a label
 * showing the default text, a waiting text or a percentage, and the AudioDownloadMgr task for that
 * audio. Setting the current audio derives the starting status from a local file, an existing
 * task's state, or neither. startDownload and stopDownload add or cancel that task on the shared
 * manager. The single listener built in the constructor ignores events for tasks whose audio id
 * differs from the current audio's, updates status and label for matching ones, and clears
 * currentTask after success, failure or cancellation. Download start and finish are reported
 * through UmengUpload.
 */
package com.melraro.dreamcloud.viewModel;

import android.content.Context;
import android.databinding.Bindable;
import android.util.Log;
import android.widget.Toast;

import com.melraro.base.ViewModel;
import com.melraro.dreamcloud.BR;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.datamgr.AudioDownloadListener;
import com.melraro.dreamcloud.datamgr.AudioDownloadMgr;
import com.melraro.dreamcloud.model.Audio;
import com.melraro.dreamcloud.util.FileUtil;
import com.melraro.dreamcloud.util.ToastUtil;
import com.melraro.dreamcloud.util.UmengUpload;

public class DownloadViewModel extends ViewModel {

    /**
     * Unknown is only the starting value. Because setAudioDownloadStatus skips equal values, the
     * first real status is announced.
     */
    public static final int AudioDownloadStatusUnknown = 0;
    public static final int AudioDownloadStatusNotDownloaded = 1;
    public static final int AudioDownloadStatusDownloading = 2;
    public static final int AudioDownloadStatusDownloaded = 3;

    private static final String TAG = "DownloadViewModel";

    private Audio currentAudio;
    private int audioDownloadStatus = AudioDownloadStatusUnknown;
    /**
     * Default label, restored whenever the status becomes not downloaded or downloaded.
     */
    private String downloadText = "音频下载";

    private AudioDownloadListener downloadListener;
    private AudioDownloadMgr downloadMgr;
    private AudioDownloadMgr.Task currentTask;
    private UmengUpload umengUpload;
    public DownloadViewModel(Context context) {
        super(context);
        // Built once and attached to every task this model starts or adopts.
        downloadListener = new AudioDownloadListener() {
            @Override
            public void onDownloadWaiting(AudioDownloadMgr.Task task) {
                // Waiting counts as the downloading status but shows its own label.
                if (isCurrentTask(task)) {
                    Log.d(TAG, "onDownloadWaiting ");
                    setAudioDownloadStatus(AudioDownloadStatusDownloading);
                    setDownloadText("等待下载");
                }
            }

            @Override
            public void onDownloadStart(AudioDownloadMgr.Task task) {
                if (isCurrentTask(task)) {
                    Log.d(TAG, "onDownloadStart ");
                    umengUpload.uploadAudioEvent("download_music", getCurrentAudio(), "");
                }
            }

            @Override
            public void onDownloadUpdated(AudioDownloadMgr.Task task, long current, long total) {
                if (isCurrentTask(task)) {
                    // Uses the task's own sizes rather than the callback arguments, truncating
                    // toward zero: 3,000,000 of 12,000,000 bytes gives "25%". A total size of zero
                    // makes the float division yield NaN or infinity rather than throw.
                    String progress = String.format("%d%%", (int) (((float) task.getCurrentSize() / task.getTotalSize()) * 100));
                    setDownloadText(progress);
                }
            }

            @Override
            public void onDownloadSuccessed(AudioDownloadMgr.Task task) {
                if (isCurrentTask(task)) {
                    Log.d(TAG, "onDownloadSuccessed ");
                    // 清除当前任务
                    if (currentTask != null) {
                        currentTask.setListener(null);
                        currentTask = null;
                    }
                    setAudioDownloadStatus(AudioDownloadStatusDownloaded);
                    umengUpload.uploadAudioEvent("download_finish", getCurrentAudio(), "");
                }
            }

            @Override
            public void onDownloadCanceled(AudioDownloadMgr.Task task) {
                if (isCurrentTask(task)) {
                    Log.d(TAG, "onDownloadCanceled ");
                    if (currentTask != null) {
                        currentTask.setListener(null);
                        currentTask = null;
                    }
                    setAudioDownloadStatus(AudioDownloadStatusNotDownloaded);
                }
            }

            @Override
            public void onDownloadFailed(AudioDownloadMgr.Task task) {
                // Every failure is logged, even for a task that is not the current one.
                Log.e(TAG, "onDownloadFailed,  task id = " + task.getAudioObjectId());
                if (isCurrentTask(task)) {
                    if (currentTask != null) {
                        currentTask.setListener(null);
                        currentTask = null;
                    }
                    setAudioDownloadStatus(AudioDownloadStatusNotDownloaded);
                    // Only a failure of the current audio's task shows the toast.
                    ToastUtil.makeText(DownloadViewModel.this.context.get(), R.string.download_fail, Toast.LENGTH_LONG);
                }
            }
        };
        umengUpload = new UmengUpload(this.context.get());
    }

    @Bindable
    public int getAudioDownloadStatus() {
        return audioDownloadStatus;
    }

    public void setAudioDownloadStatus(int audioDownloadStatus) {
        // An equal value returns without notifying and without resetting the label.
        if (this.audioDownloadStatus == audioDownloadStatus) {
            return;
        }
        Log.d(TAG, "setAudioDownloadStatus: " + audioDownloadStatus);
        this.audioDownloadStatus = audioDownloadStatus;

        // Downloading keeps the current label, so a waiting text or percentage set by the listener
        // stays.
        if (audioDownloadStatus == AudioDownloadStatusNotDownloaded
                || audioDownloadStatus == AudioDownloadStatusDownloaded) {
            setDownloadText("音频下载");
        }

        notifyPropertyChanged(BR.audioDownloadStatus);
    }

    @Bindable
    public Audio getCurrentAudio() {
        return currentAudio;
    }

    public void setCurrentAudio(Audio currentAudio) {
        // Compares by identity. Another object for the same audio is set up again, and a null
        // audio fails at getName below.
        if (this.currentAudio == currentAudio) {
            return;
        }

        Log.d(TAG, "current audio changed, audio name: " + currentAudio.getName());
        this.currentAudio = currentAudio;

        // initStatus announces the status for the new audio before the audio change itself is
        // announced.
        initStatus(currentAudio);
        notifyPropertyChanged(BR.currentAudio);
    }

    @Bindable
    public String getDownloadText() {
        return downloadText;
    }

    public void setDownloadText(String downloadText) {
        this.downloadText = downloadText;
        notifyPropertyChanged(BR.downloadText);
    }

    /**
     * Needs a current audio. An existing manager task for that audio is reused, otherwise a new
     * one is created. A task that is already running returns early with its listener and status
     * unchanged.
     */
    public void startDownload() {
        Log.d(TAG, "startDownload");
        if (downloadMgr == null) {
            downloadMgr = AudioDownloadMgr.getInstance(context.get());
        }
        currentTask = downloadMgr.findTaskByAudio(currentAudio);
        if (currentTask == null) {
            currentTask = new AudioDownloadMgr.Task();
            currentTask.setAudio(currentAudio);
        }
        if (currentTask.getState() == AudioDownloadMgr.Task.STATUS_RUNNING) {
            return;
        }
        currentTask.setListener(downloadListener);
        downloadMgr.addTask(currentTask);
        downloadMgr.go();
        // The status turns to downloading here, while the label keeps its text until a listener
        // event changes it.
        setAudioDownloadStatus(AudioDownloadStatusDownloading);
    }

    public void stopDownload() {
        Log.d(TAG, "stopDownload");
        if (currentTask != null) {
            // Status and label change only when the cancel callback arrives. The task may come from
            // initStatus, before any startDownload here.
            AudioDownloadMgr.getInstance(context.get()).cancelTask(currentTask);
        }
    }

    private void initStatus(Audio audio) {
        // A local file takes precedence over any task in the manager.
        if (FileUtil.localAudioFileExist(context.get(), audio)) {
            setAudioDownloadStatus(AudioDownloadStatusDownloaded);
            return;
        }

        AudioDownloadMgr.Task task = AudioDownloadMgr.getInstance(context.get()).findTaskByAudio(audio);
        if (task == null) {
            setAudioDownloadStatus(AudioDownloadStatusNotDownloaded);
            return;
        }
        int state = task.getState();
        // Waiting and running tasks get this listener so their events update this view. Other
        // states show not downloaded.
        if (state == AudioDownloadMgr.Task.STATUS_PENDDING || state == AudioDownloadMgr.Task.STATUS_RUNNING) {
            task.setListener(downloadListener);
            setAudioDownloadStatus(AudioDownloadStatusDownloading);
        } else {
            setAudioDownloadStatus(AudioDownloadStatusNotDownloaded);
        }
        // currentTask is kept even when the task is in another state, so stopDownload can still
        // cancel it.
        currentTask = task;
    }

    private boolean isCurrentTask(AudioDownloadMgr.Task task) {
        // A compareTo result of zero counts as the same audio. Both the current audio and the
        // task's id must be non-null.
        return task.getAudioObjectId().compareTo(currentAudio.getObjId()) == 0;
    }
}
