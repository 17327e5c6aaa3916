/*
 * Strategy that derives a string id for a DownloadTask; each implementation chooses which task
 * fields the id depends on.
 */
package com.melraro.thirdparty.com.xckevin.download;

/**
 * 生成下载任务ID接口
 */
public interface DownloadTaskIDCreator {
	public String createId(DownloadTask task);
}
