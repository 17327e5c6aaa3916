/*
 * Runs downloads through a queue. addDownloadTask stores a task and queues it, and
 * startWaitingTasks hands queued tasks to new threads while fewer than the configured limit are
 * running. Each thread's download writes the body to the cache file; then, under the manager's
 * lock, it frees its slot, settles the status and starts the next task. runningCount and
 * waitingTasks are touched only under that lock. init must run before anything is added, because
 * config and provider come from it.
 */
package com.melraro.thirdparty.com.xckevin.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

/**
 * Downloads tasks over HTTP, at most maxDownloadThread at once, into the cache path and moves each
 * finished file to the save path. Every status change is written to the provider; listeners are
 * called on the main thread.
 */
public class DownloadManager {
	private static final String TAG = "DownloadManager";
	private static DownloadManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final LinkedList<DownloadTask> waitingTasks = new LinkedList<>();
	DownloadProvider provider;
	private DownloadConfig config;
	private int runningCount;

	public static synchronized DownloadManager getInstance() {
		if (instance == null)
			instance = new DownloadManager();
		return instance;
	}

	public void init(DownloadConfig config) {
		this.config = config;
		provider = config.getProvider(this);
	}

	Context getContext() {
		return config.getContext();
	}

	/**
	 * The task gets its id, is saved to (or updated in) the provider and waits for a free thread.
	 */
	public synchronized void addDownloadTask(DownloadTask task, DownloadListener listener) {
		if (task.getId() == null)
			task.setId(config.getDownloadTaskIDCreator().createId(task));
		task.listener = listener;
		task.setStatus(DownloadTask.STATUS_PENDDING);
		// A known id is updated rather than inserted, so re-adding a task never makes a second row
		// with the same key.
		if (provider.findDownloadTaskById(task.getId()) == null)
			provider.saveDownloadTask(task);
		else
			provider.updateDownloadTask(task);
		waitingTasks.offer(task);
		startWaitingTasks();
	}

	/**
	 * A waiting task is canceled at once; a running one stops at its next read, and its cache file
	 * is deleted before the listener hears of it.
	 */
	public synchronized void cancelDownload(DownloadTask task) {
		if (waitingTasks.remove(task)) {
			changeStatus(task, DownloadTask.STATUS_CANCELED);
			report(task);
		} else if (task.getStatus() == DownloadTask.STATUS_RUNNING) {
			// A running task only gets the new status here; its thread sees it at the next read
			// check, deletes the partial cache file and reports the cancel.
			changeStatus(task, DownloadTask.STATUS_CANCELED);
		}
	}

	private void changeStatus(DownloadTask task, int status) {
		task.setStatus(status);
		provider.updateDownloadTask(task);
	}

	private synchronized void startWaitingTasks() {
		// A slot is freed only in download's final block, which then calls this again. Example:
		// with a limit of 2 and three tasks added, two threads start and the third waits.
		while (runningCount < config.getMaxDownloadThread() && !waitingTasks.isEmpty()) {
			final DownloadTask task = waitingTasks.poll();
			runningCount++;
			changeStatus(task, DownloadTask.STATUS_RUNNING);
			report(task);
			new Thread(() -> download(task), "download-" + task.getId()).start();
		}
	}

	// tells the task's listener, on the main thread, the status the task has now
	private void report(final DownloadTask task) {
		// Read now, not inside the posted code, so the listener hears this moment's status even if
		// the thread changes it first; PENDDING and PAUSED call nothing.
		final int status = task.getStatus();
		handler.post(() -> {
			DownloadListener listener = task.listener;
			if (listener == null)
				return;
			if (status == DownloadTask.STATUS_RUNNING)
				listener.onDownloadStart(task);
			else if (status == DownloadTask.STATUS_FINISHED)
				listener.onDownloadSuccessed(task);
			else if (status == DownloadTask.STATUS_CANCELED)
				listener.onDownloadCanceled(task);
			else if (status == DownloadTask.STATUS_ERROR)
				listener.onDownloadFailed(task);
		});
	}

	private void download(final DownloadTask task) {
		File cacheFile = new File(config.getDownloadCachePath(), task.getSaveFileName());
		boolean read = false;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode());
			// This is -1 when the server sends no length, and then no progress is posted.
			task.setDownloadTotalSize(conn.getContentLengthLong());
			task.setDownloadFinishedSize(0);
			long percent = -1;
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(cacheFile)) {
				byte[] buffer = new byte[8192];
				int n;
				while (task.getStatus() == DownloadTask.STATUS_RUNNING && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					final long finished = task.getDownloadFinishedSize() + n;
					final long total = task.getDownloadTotalSize();
					task.setDownloadFinishedSize(finished);
					// one update per whole percent
					if (total > 0 && finished * 100 / total != percent) {
						// Example: for 200000 bytes, the first 8192-byte chunk gives 4 and the
						// next gives 8; percent starts at -1, so the first chunk always posts.
						percent = finished * 100 / total;
						handler.post(() -> {
							if (task.listener != null)
								task.listener.onDownloadUpdated(task, finished, total);
						});
					}
				}
			}
			read = true;
		} catch (IOException e) {
			Log.w(TAG, "download failed, url = " + task.getUrl(), e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}

		synchronized (this) {
			runningCount--;
			// Only a task still RUNNING is settled here. FINISHED needs the whole body read and
			// the rename into the save path to succeed; renameTo returning false gives ERROR. A
			// canceled task keeps its status and, like a failed one, loses its cache file.
			if (task.getStatus() == DownloadTask.STATUS_RUNNING)
				changeStatus(task, read && cacheFile.renameTo(new File(config.getDownloadSavePath(),
						task.getSaveFileName())) ? DownloadTask.STATUS_FINISHED : DownloadTask.STATUS_ERROR);
			if (task.getStatus() != DownloadTask.STATUS_FINISHED)
				cacheFile.delete();
			report(task);
			startWaitingTasks();
		}
	}
}
