/*
 * Storage contract for DownloadTask records. It lists them all, finds one by id or by a query of
 * columns, selection, grouping and order, saves, updates and deletes them, and announces status
 * changes.
 */
package com.melraro.thirdparty.com.xckevin.download;

import java.util.List;

public interface DownloadProvider {
	public List<DownloadTask> getAllDownloadTask();
	public DownloadTask findDownloadTaskById(String id);
	public DownloadTask findDownloadTask(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy);
	public void updateDownloadTask(DownloadTask task);
	public void saveDownloadTask(DownloadTask info);
	public void deleteDownloadTask(DownloadTask task);
	public void notifyDownloadStatusChanged(DownloadTask task);

}
