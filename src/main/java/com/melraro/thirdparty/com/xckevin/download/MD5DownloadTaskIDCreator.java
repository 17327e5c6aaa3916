/*
 * Makes a task's id the uppercase MD5 hex of its URL, so tasks with the same URL share one id.
 */
package com.melraro.thirdparty.com.xckevin.download;

import com.melraro.thirdparty.com.xckevin.download.util.MD5;

/**
 * 通过URL地址生成key
 * 
 */
public class MD5DownloadTaskIDCreator implements DownloadTaskIDCreator {

	@Override
	public String createId(DownloadTask task) {
		return MD5.getMD5(task.getUrl());
	}

}
