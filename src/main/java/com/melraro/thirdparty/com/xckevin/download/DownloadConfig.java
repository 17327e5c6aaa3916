/*
 * Holds the settings DownloadManager reads: a save path and a cache path under Env.ROOT_DIR, a
 * thread limit and the creator of task ids. Builder fills in defaults when constructed, and its
 * setters override them. build hands back the same object the setters have been changing, so a
 * setter called after build still alters that config. DownloadManager.init calls getProvider to
 * get its store.
 */
package com.melraro.thirdparty.com.xckevin.download;

import android.content.Context;

import java.io.File;

/**
 * Where downloads go (cache path while running, save path when finished), how many run at once
 * and how task ids are made. Build it with {@link Builder}.
 */
public class DownloadConfig {
	private Context context;
	private String downloadSavePath;
	private String downloadCachePath;
	private int maxDownloadThread;
	private DownloadTaskIDCreator downloadTaskIDCreator;

	private DownloadConfig() {
	}

	/**
	 * A config with the defaults of {@link Builder}, on the manager's context.
	 */
	public static DownloadConfig getDefaultDownloadConfig(DownloadManager manager) {
		return new Builder(manager.getContext()).build();
	}

	/**
	 * Tasks are kept in SQLite; every config hands out the provider the manager was set up with.
	 */
	public DownloadProvider getProvider(DownloadManager manager) {
		// Reuses the manager's provider once one exists, so a second init on the same manager
		// keeps the same SQLite helper instead of opening another.
		return manager.provider != null ? manager.provider : new SqlDownloadProvider(manager);
	}

	public Context getContext() {
		return context;
	}

	public String getDownloadSavePath() {
		return downloadSavePath;
	}

	public String getDownloadCachePath() {
		return downloadCachePath;
	}

	public int getMaxDownloadThread() {
		return maxDownloadThread;
	}

	public DownloadTaskIDCreator getDownloadTaskIDCreator() {
		return downloadTaskIDCreator;
	}

	public static class Builder {
		private final DownloadConfig config = new DownloadConfig();

		public Builder(Context context) {
			// Only the application context is kept, whatever context the caller passes.
			config.context = context.getApplicationContext();
			config.downloadSavePath = Env.ROOT_DIR + File.separator + "download";
			config.downloadCachePath = Env.ROOT_DIR + File.separator + "cache";
			// Two downloads run at once unless setMaxDownloadThread changes it; with zero or less,
			// DownloadManager starts no task at all.
			config.maxDownloadThread = 2;
			config.downloadTaskIDCreator = new MD5DownloadTaskIDCreator();
		}

		public Builder setDownloadSavePath(String downloadSavePath) {
			config.downloadSavePath = downloadSavePath;
			return this;
		}

		public Builder setDownloadCachePath(String downloadCachePath) {
			config.downloadCachePath = downloadCachePath;
			return this;
		}

		public Builder setMaxDownloadThread(int maxDownloadThread) {
			config.maxDownloadThread = maxDownloadThread;
			return this;
		}

		public Builder setDownloadTaskIDCreator(DownloadTaskIDCreator downloadTaskIDCreator) {
			config.downloadTaskIDCreator = downloadTaskIDCreator;
			return this;
		}

		public DownloadConfig build() {
			return config;
		}
	}
}
