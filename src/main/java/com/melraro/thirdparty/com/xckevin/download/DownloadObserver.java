/*
 * A single callback that is told when a DownloadTask's status changes.
 */
package com.melraro.thirdparty.com.xckevin.download;

public interface DownloadObserver {
	public void onDownloadTaskStatusChanged(DownloadTask task);
}
