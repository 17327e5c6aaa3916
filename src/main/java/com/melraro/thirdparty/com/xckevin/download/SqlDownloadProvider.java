/*
 * Stores each task as one row of a single table keyed by task id. Tasks become ContentValues on
 * the way in and new DownloadTask objects on the way out. Every lookup returns a fresh object,
 * never the one the manager holds, so changes must be written back with updateDownloadTask.
 */
package com.melraro.thirdparty.com.xckevin.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the download tasks in a SQLite table, so an unfinished download is found again after a
 * restart.
 */
public class SqlDownloadProvider extends SQLiteOpenHelper implements DownloadProvider {
	private static final String TABLE = "download_task";

	public SqlDownloadProvider(DownloadManager manager) {
		// Opens download.db at schema version 1 with the manager's context, so
		// DownloadManager.init must have set the config before this runs.
		super(manager.getContext(), "download.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, url TEXT, save_file_name TEXT,"
				+ " status INTEGER, total_size INTEGER, finished_size INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public List<DownloadTask> getAllDownloadTask() {
		List<DownloadTask> tasks = new ArrayList<>();
		// Null columns and a null selection read every column of every row, in no set order.
		try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
			while (c.moveToNext())
				tasks.add(toTask(c));
		}
		return tasks;
	}

	@Override
	public DownloadTask findDownloadTaskById(String id) {
		return findDownloadTask(null, "id = ?", new String[] { id }, null, null, null);
	}

	@Override
	public DownloadTask findDownloadTask(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		try (Cursor c = getReadableDatabase().query(TABLE, columns, selection, selectionArgs, groupBy,
				having, orderBy)) {
			// Only the first matching row becomes a task, and no match gives null; the try block
			// closes the cursor either way.
			return c.moveToFirst() ? toTask(c) : null;
		}
	}

	@Override
	public void updateDownloadTask(DownloadTask task) {
		// Rewrites every column of the row with this id; if no such row exists, nothing changes.
		getWritableDatabase().update(TABLE, toValues(task), "id = ?", new String[] { task.getId() });
	}

	@Override
	public void saveDownloadTask(DownloadTask info) {
		// A second insert with an existing id breaks the primary key, and SQLiteDatabase.insert
		// reports that by returning -1 instead of throwing; the manager therefore looks the id up
		// first.
		getWritableDatabase().insert(TABLE, null, toValues(info));
	}

	@Override
	public void deleteDownloadTask(DownloadTask task) {
		getWritableDatabase().delete(TABLE, "id = ?", new String[] { task.getId() });
	}

	@Override
	public void notifyDownloadStatusChanged(DownloadTask task) {
		// nothing in the app observes download status changes
	}

	private static ContentValues toValues(DownloadTask task) {
		ContentValues values = new ContentValues();
		values.put("id", task.getId());
		values.put("url", task.getUrl());
		values.put("save_file_name", task.getSaveFileName());
		values.put("status", task.getStatus());
		values.put("total_size", task.getDownloadTotalSize());
		values.put("finished_size", task.getDownloadFinishedSize());
		return values;
	}

	// columns a query left out keep the task's defaults
	private static DownloadTask toTask(Cursor c) {
		DownloadTask task = new DownloadTask();
		int i;
		// getColumnIndex gives -1 for a column the query did not select. Example: with columns
		// {"id", "status"}, the url stays null and the sizes stay 0.
		if ((i = c.getColumnIndex("id")) >= 0)
			task.setId(c.getString(i));
		if ((i = c.getColumnIndex("url")) >= 0)
			task.setUrl(c.getString(i));
		if ((i = c.getColumnIndex("save_file_name")) >= 0)
			task.setSaveFileName(c.getString(i));
		if ((i = c.getColumnIndex("status")) >= 0)
			task.setStatus(c.getInt(i));
		if ((i = c.getColumnIndex("total_size")) >= 0)
			task.setDownloadTotalSize(c.getLong(i));
		if ((i = c.getColumnIndex("finished_size")) >= 0)
			task.setDownloadFinishedSize(c.getLong(i));
		return task;
	}
}
