/*
 * Callbacks for each stage of a DownloadTask: start, size updates with the amount done and the
 * total, pause, resume, retry, success, failure and cancel.
 */
package com.melraro.thirdparty.com.xckevin.download;

public interface DownloadListener {
	public void onDownloadFailed(DownloadTask task);
	public void onDownloadSuccessed(DownloadTask task);
	public void onDownloadUpdated(DownloadTask task, long downloadSize, long totalSize);
	public void onDownloadCanceled(DownloadTask task);
	public void onDownloadStart(DownloadTask task);
	public void onDownloadPaused(DownloadTask task);
	public void onDownloadRetry(DownloadTask task);
	public void onDownloadResumed(DownloadTask task);	
}
