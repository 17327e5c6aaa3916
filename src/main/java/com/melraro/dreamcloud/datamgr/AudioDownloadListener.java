/*
 * Callbacks an AudioDownloadMgr.Task sends to its listener as a three-part audio download waits,
 * starts, progresses, and then succeeds, fails or is canceled.
 */
package com.melraro.dreamcloud.datamgr;

public interface AudioDownloadListener {
    void onDownloadUpdated(AudioDownloadMgr.Task task, long currentSize, long totalSize);

    void onDownloadStart(AudioDownloadMgr.Task task);
    void onDownloadFailed(AudioDownloadMgr.Task task);
    void onDownloadSuccessed(AudioDownloadMgr.Task task);
    void onDownloadCanceled(AudioDownloadMgr.Task task);

    void onDownloadWaiting(AudioDownloadMgr.Task task);
}
