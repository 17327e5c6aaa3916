/*
 * Holds one download's state, which the manager's download thread writes while callers on other
 * threads read it.
 */
package com.melraro.thirdparty.com.xckevin.download;

/**
 * One file to download: its url, the file name it gets in the save path, its status and sizes.
 * The status values match the ones AudioDownloadMgr.Task compares with.
 */
public class DownloadTask {
	/**
	 * Each status is its own bit, though the shown code only compares them with ==. The int is
	 * also what SqlDownloadProvider stores in the status column.
	 */
	public static final int STATUS_PENDDING = 0x0000001;
	public static final int STATUS_RUNNING = 0x0000002;
	public static final int STATUS_PAUSED = 0x0000004;
	public static final int STATUS_CANCELED = 0x0000008;
	public static final int STATUS_FINISHED = 0x0000010;
	public static final int STATUS_ERROR = 0x0000020;

	private String id;
	private String url;
	private String saveFileName;
	/**
	 * These are volatile because the download thread writes them while other threads read them. A
	 * cancel's write to status is what ends the thread's read loop.
	 */
	private volatile int status;
	private volatile long downloadTotalSize;
	private volatile long downloadFinishedSize;
	// the listener handed to DownloadManager.addDownloadTask
	DownloadListener listener;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSaveFileName() {
		return saveFileName;
	}

	public void setSaveFileName(String saveFileName) {
		this.saveFileName = saveFileName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getDownloadTotalSize() {
		return downloadTotalSize;
	}

	public void setDownloadTotalSize(long downloadTotalSize) {
		this.downloadTotalSize = downloadTotalSize;
	}

	public long getDownloadFinishedSize() {
		return downloadFinishedSize;
	}

	public void setDownloadFinishedSize(long downloadFinishedSize) {
		this.downloadFinishedSize = downloadFinishedSize;
	}
}
