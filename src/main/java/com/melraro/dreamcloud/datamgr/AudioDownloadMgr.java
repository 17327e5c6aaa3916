/*
 * Queues audio downloads and runs them one at a time through the shared DownloadManager. Each Task
 * bundles three DownloadTasks (music, voice, background) for one audio object id. addTask records
 * a task in taskMap, keyed by object id to reject duplicates, and appends it to taskQueue. go
 * polls the next task, hands its unfinished parts to DownloadManager with the shared
 * downloadListener, and makes it currentRunningTask. The listener forwards part events only to the
 * current task. When that task finishes, is canceled or fails, clearTask drops it from the map and
 * go starts the next one.
 */
package com.melraro.dreamcloud.datamgr;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melraro.dreamcloud.model.Audio;
import com.melraro.dreamcloud.util.FileUtil;
import com.melraro.thirdparty.com.xckevin.download.DownloadConfig;
import com.melraro.thirdparty.com.xckevin.download.DownloadListener;
import com.melraro.thirdparty.com.xckevin.download.DownloadManager;
import com.melraro.thirdparty.com.xckevin.download.DownloadProvider;
import com.melraro.thirdparty.com.xckevin.download.DownloadTask;
import com.melraro.thirdparty.com.xckevin.download.MD5DownloadTaskIDCreator;
import com.melraro.thirdparty.com.xckevin.download.util.MD5;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

/*
    NOTE: AudioDownloadMgr has a header data structure Task to indicate one task of downloading a audio
    NOTE: a Task contains three DownloadTasks, music/voice/background, each task is one resource from one audio
 */
public class AudioDownloadMgr {
    /**
     * init configures the shared DownloadManager before any task exists. It throws if the save or
     * cache folder can't be created.
     */
    public AudioDownloadMgr(Context context) {
        init(context);

        taskQueue = new LinkedList<>();
        taskMap = new HashMap<>();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The context is used
     * only by that first construction; later calls ignore theirs.
     */
    public static synchronized AudioDownloadMgr getInstance(Context context) {
        if (self == null)
            self = new AudioDownloadMgr(context);

        return self;
    }

    /**
     * state is the aggregate status of the three parts. The same constants are also compared with
     * each part's DownloadTask.getStatus(), so they must match the download library's status
     * values.
     */
    public static class Task {
        private AudioDownloadListener listener;

        private String audioObjectId;
        private DownloadTask taskMusic;
        private DownloadTask taskVoice;
        private DownloadTask taskBkg;

        // NOTE: this is just the flag for the downloading tasks, not the sth that will be involved into the callback
        public static final int STATUS_PENDDING = 0x0000001;// onDownloadWaiting
        public static final int STATUS_RUNNING = 0x0000002; // onDownloadStart
        public static final int STATUS_PAUSED = 0x0000004;
        public static final int STATUS_CANCELED = 0x0000008;
        public static final int STATUS_FINISHED = 0x0000010;
        public static final int STATUS_ERROR = 0x0000020; // onDownloadFailed
        private int state = STATUS_PENDDING;

        /**
         * Builds three fresh parts, each with a URL and a FileUtil save name suffixed "music",
         * "voice" or "background". It also sets audioObjectId, the key addTask and cancelTask use,
         * so it must be called before either.
         */
        public void setAudio(Audio audio) {
            audioObjectId = audio.getObjId();
            taskMusic = new DownloadTask();
            taskMusic.setUrl(audio.getAudioMusic());
            taskMusic.setSaveFileName(FileUtil.getAudioFileName(audio, "music"));

            taskVoice = new DownloadTask();
            taskVoice.setUrl(audio.getAudioVoice());
            taskVoice.setSaveFileName(FileUtil.getAudioFileName(audio, "voice"));

            taskBkg = new DownloadTask();
            taskBkg.setUrl(audio.getAudioBackground());
            taskBkg.setSaveFileName(FileUtil.getAudioFileName(audio, "background"));
        }

        public String getAudioObjectId() {
            return audioObjectId;
        }

        public DownloadTask getTaskMusic() {
            return taskMusic;
        }

        public DownloadTask getTaskVoice() {
            return taskVoice;
        }

        public DownloadTask getTaskBkg() {
            return taskBkg;
        }

        /**
         * The three parts' totals added together. This is the denominator for the listener's
         * progress.
         */
        public long getTotalSize() {
            return taskMusic.getDownloadTotalSize() +
                    taskVoice.getDownloadTotalSize() +
                    taskBkg.getDownloadTotalSize();
        }

        public long getCurrentSize() {
            long size = 0;
            long music = taskMusic.getDownloadTotalSize();
            long voice = taskVoice.getDownloadTotalSize();
            long bkg = taskBkg.getDownloadTotalSize();

            // Reports 0 until every part has a nonzero total, so progress is never measured
            // against a partial total. Example: totals of 1000, 2000 and 0 give 0 even after 500
            // bytes have arrived.
            if (music == 0 || voice == 0 || bkg == 0)
                return size;

            return taskMusic.getDownloadFinishedSize() +
                    taskVoice.getDownloadFinishedSize() +
                    taskBkg.getDownloadFinishedSize();
        }

        public int getState() {
            return state;
        }

        public void setListener(AudioDownloadListener listener) {
            this.listener = listener;
        }

        // The parts of a Task cleared after a failure may still report; only this Task's own parts
        // count.
        private boolean hasPart(DownloadTask downloadTask) {
            return downloadTask == taskMusic || downloadTask == taskVoice || downloadTask == taskBkg;
        }

        private void onDownloadStart(DownloadTask downloadTask) {
            Log.d(TAG, "onDownloadStart, task = " + downloadTask.getUrl());
            // All three parts report a start, but only the first one moves the task to running and
            // notifies the listener.
            if (state == STATUS_RUNNING)
                return;
            state = STATUS_RUNNING;

            if (listener != null) {
                listener.onDownloadStart(this);
            }
        }

        private void onDownloadUpdated(DownloadTask downloadTask, long downloadedSize, long totalSize) {
            // Ignores the part's own sizes and reports the whole task's sizes instead.
            if (listener != null)
                listener.onDownloadUpdated(this, getCurrentSize(), getTotalSize());
        }

        private void onDownloadSuccessed(DownloadTask downloadTask) {
            Log.d(TAG, "onDownloadSuccessed, task = " + downloadTask.getUrl());
            // Success is reported only when the last of the three parts finishes; earlier part
            // successes do nothing. The provider records are then deleted, so findTaskByAudio no
            // longer rebuilds this task from them.
            if (taskMusic.getStatus() == STATUS_FINISHED
                    && taskVoice.getStatus() == STATUS_FINISHED
                    && taskBkg.getStatus() == STATUS_FINISHED) {
                state = STATUS_FINISHED;
                Log.d(TAG, "onDownloadSuccessed, all task finished");

                DownloadManager downloadManager = DownloadManager.getInstance();
                DownloadProvider provider = DownloadConfig.getDefaultDownloadConfig(downloadManager).getProvider(downloadManager);
                provider.deleteDownloadTask(taskMusic);
                provider.deleteDownloadTask(taskVoice);
                provider.deleteDownloadTask(taskBkg);

                if (listener != null) {
                    listener.onDownloadSuccessed(this);
                }
            }
        }

        private void onDownloadCanceled(DownloadTask downloadTask) {
            Log.d(TAG, "onDownloadCanceled, task = " + downloadTask.getUrl());
            // The >= check counts canceled (0x8), finished (0x10) and error (0x20) as ended. A mix
            // such as music finished and the other two canceled therefore reports one cancel once
            // all three have stopped.
            if (taskMusic.getStatus() >= STATUS_CANCELED
                    && taskVoice.getStatus() >= STATUS_CANCELED
                    && taskBkg.getStatus() >= STATUS_CANCELED) {
                state = STATUS_CANCELED;
                Log.d(TAG, "onDownloadCanceled, all task canceled");

                if (listener != null)
                    listener.onDownloadCanceled(this);
            }
        }

        private void onDownloadFailed(DownloadTask downloadTask) {
            Log.d(TAG, "onDownloadFailed, task = " + downloadTask.getUrl());
            // The first failing part reports the failure; any later failure of the same task is
            // ignored.
            if (state == STATUS_ERROR)
                return;
            state = STATUS_ERROR;

            if (listener != null) {
                listener.onDownloadFailed(this);
            }
        }

        private void onDownloadPaused(DownloadTask downloadTask) {

        }

        private void onDownloadResumed(DownloadTask downloadTask) {

        }

        private void onDownloadRetry(DownloadTask downloadTask) {

        }
    }

    /**
     * Adding only queues the task; nothing starts until go() is called. The state reset and the
     * waiting callback happen only for a newly accepted task.
     */
    public void addTask(Task task) {
        // do not add the repetitive task
        if (taskMap.containsKey(task.audioObjectId))
            return;

        taskMap.put(task.audioObjectId, task);
        taskQueue.offer(task);
        task.state = Task.STATUS_PENDDING;

        if (task.listener != null)
            task.listener.onDownloadWaiting(task);
    }

    public void cancelTask(Task task) {
        // For the running task, only parts whose status is running are canceled. Map cleanup and
        // starting the next task happen later, in the listener's onDownloadCanceled, once every
        // part has ended.
        if (currentRunningTask == task) {
            if (task.taskMusic.getStatus() == Task.STATUS_RUNNING)
                DownloadManager.getInstance().cancelDownload(task.taskMusic);
            if (task.taskVoice.getStatus() == Task.STATUS_RUNNING)
                DownloadManager.getInstance().cancelDownload(task.taskVoice);
            if (task.taskBkg.getStatus() == Task.STATUS_RUNNING)
                DownloadManager.getInstance().cancelDownload(task.taskBkg);
        } else if (taskMap.containsKey(task.audioObjectId)) {
            taskMap.remove(task.audioObjectId);
            for (int i = 0; i < taskQueue.size(); i++) {
                if (TextUtils.equals(taskQueue.get(i).audioObjectId, task.audioObjectId)) {
                    taskQueue.remove(i);
                }
            }

            if (task.listener != null)
                task.listener.onDownloadCanceled(task);
        }
    }

    /**
     * Returns the live task for this audio if one is queued or running. Otherwise it rebuilds a
     * task from the provider's records, looked up by the MD5 of each part's URL, which matches the
     * ID creator set in init. Returns null when no part has a record.
     */
    public Task findTaskByAudio(Audio audio) {
        if (taskMap.containsKey(audio.getObjId()))
            return taskMap.get(audio.getObjId());

        DownloadManager downloadManager = DownloadManager.getInstance();
        DownloadProvider downloadProvider = DownloadConfig.getDefaultDownloadConfig(downloadManager).getProvider(downloadManager);
        String musicStr = audio.getAudioMusic();
        String voiceStr = audio.getAudioVoice();
        String bkgStr = audio.getAudioBackground();

        DownloadTask taskMusic = downloadProvider.findDownloadTaskById(MD5.getMD5(musicStr));
        DownloadTask taskVoice = downloadProvider.findDownloadTaskById(MD5.getMD5(voiceStr));
        DownloadTask taskBkg = downloadProvider.findDownloadTaskById(MD5.getMD5(bkgStr));

        if (taskMusic != null || taskVoice != null || taskBkg != null) {
            Task task = new Task();
            // A part the provider holds no record of starts afresh from the audio.
            task.setAudio(audio);
            // Any unfinished part is forced to paused, because no download is attached to it in
            // this rebuilt task.
            task.taskMusic = taskMusic != null ? taskMusic : task.taskMusic;
            if (task.taskMusic.getStatus() != Task.STATUS_FINISHED)
                task.taskMusic.setStatus(Task.STATUS_PAUSED);
            task.taskVoice = taskVoice != null ? taskVoice : task.taskVoice;
            if (task.taskVoice.getStatus() != Task.STATUS_FINISHED)
                task.taskVoice.setStatus(Task.STATUS_PAUSED);
            task.taskBkg = taskBkg != null ? taskBkg : task.taskBkg;
            if (task.taskBkg.getStatus() != Task.STATUS_FINISHED)
                task.taskBkg.setStatus(Task.STATUS_PAUSED);

            // Example: records of finished, finished and paused give an aggregate of paused. The
            // rebuilt task is not put into taskMap; it must go through addTask and go to resume.
            if (task.taskMusic.getStatus() == Task.STATUS_FINISHED
                    && task.taskVoice.getStatus() == Task.STATUS_FINISHED
                    && task.taskBkg.getStatus() == Task.STATUS_FINISHED)
                task.state = Task.STATUS_FINISHED;
            else
                task.state = Task.STATUS_PAUSED;

            return task;
        }

        return null;
    }

    public void go() {
        Log.d(TAG, "go() enter");
        // These two checks keep at most one task running at a time; a call while busy leaves the
        // queue untouched.
        if (taskQueue.size() == 0) {
            Log.d(TAG, "no task could be start, queue size = 0");
            return;
        }
        if (currentRunningTask != null) {
            Log.d(TAG, "some task is running, new added task could not be started, " +
                    "queue size = " + String.valueOf(taskQueue.size()));
            return;
        }

        Task task = taskQueue.poll();
        if (task == null) {
            return;
        }

        // Finished parts are skipped, so a resumed task downloads only the parts still missing.
        if (task.taskMusic.getStatus() != Task.STATUS_FINISHED)
            DownloadManager.getInstance().addDownloadTask(task.taskMusic, downloadListener);
        else
            Log.d(TAG, "addTask(), music task finished, do not need add, url = " + task.taskMusic.getUrl());

        if (task.taskVoice.getStatus() != Task.STATUS_FINISHED)
            DownloadManager.getInstance().addDownloadTask(task.taskVoice, downloadListener);
        else
            Log.d(TAG, "addTask(), voice task finished, do not need add, url = " + task.taskVoice.getUrl());

        if (task.taskBkg.getStatus() != Task.STATUS_FINISHED)
            DownloadManager.getInstance().addDownloadTask(task.taskBkg, downloadListener);
        else
            Log.d(TAG, "addTask(), bkg task finished, do not need add, url = " + task.taskBkg.getUrl());

        currentRunningTask = task;

        Log.d(TAG, "go(), add task successed");
    }

    /**
     * Tasks waiting to run, in the order they were added.
     */
    private LinkedList<Task> taskQueue;
    /**
     * Holds queued tasks and the running task by object id. An id is removed only by cancelTask or
     * clearTask.
     */
    private HashMap<String, Task> taskMap;
    /**
     * Null when no task is running. It is the only task whose part events reach a Task.
     */
    private Task currentRunningTask;

    /**
     * Three threads let all parts of one task download at once. The MD5 ID creator makes task ids
     * match the lookups in findTaskByAudio.
     */
    private void init(Context context) {
        final DownloadConfig.Builder builder = new DownloadConfig.Builder(context);
        String saveFilePath = FileUtil.getExternalAppMusicDir(context);
        String cacheFilePath = FileUtil.getExternalAppCacheDir(context);

        File saveFolder = new File(saveFilePath);
        if (!saveFolder.isDirectory()) {
            if (!saveFolder.mkdirs())
                throw new IllegalAccessError(" cannot create download save folder");
        }
        File cacheFolder = new File(cacheFilePath);
        if (!cacheFolder.isDirectory()) {
            if (!cacheFolder.mkdirs())
                throw new IllegalAccessError(" cannot create download cache folder");
        }
        builder.setDownloadSavePath(saveFilePath);
        builder.setDownloadCachePath(cacheFilePath);
        builder.setMaxDownloadThread(3);
        builder.setDownloadTaskIDCreator(new MD5DownloadTaskIDCreator());

        DownloadManager.getInstance().init(builder.build());
    }

    /**
     * Removing the map entry lets the same audio be added again later.
     */
    private void clearTask() {
        if (taskMap.containsKey(currentRunningTask.audioObjectId))
            taskMap.remove(currentRunningTask.audioObjectId);

        currentRunningTask = null;
    }

    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(DownloadTask downloadTask) {
            if (currentRunningTask != null && currentRunningTask.hasPart(downloadTask))
                currentRunningTask.onDownloadStart(downloadTask);
        }

        @Override
        public void onDownloadUpdated(DownloadTask downloadTask, long downloadedSize, long totalSize) {
            // Progress is forwarded only for parts whose status is running.
            if (downloadTask.getStatus() != Task.STATUS_RUNNING)
                return;

            if (currentRunningTask != null && currentRunningTask.hasPart(downloadTask))
                currentRunningTask.onDownloadUpdated(downloadTask, downloadedSize, totalSize);
        }

        @Override
        public void onDownloadPaused(DownloadTask downloadTask) {

        }

        @Override
        public void onDownloadResumed(DownloadTask downloadTask) {

        }

        @Override
        public void onDownloadSuccessed(DownloadTask downloadTask) {
            if (currentRunningTask != null && currentRunningTask.hasPart(downloadTask)) {
                currentRunningTask.onDownloadSuccessed(downloadTask);
                // all three downloads are done, then clear the current task
                if (currentRunningTask.state == Task.STATUS_FINISHED) {
                    clearTask();
                    go();
                }
            }
        }

        @Override
        public void onDownloadCanceled(DownloadTask downloadTask) {
            Log.d(TAG, "onDownloadCanceled in DownloadListener, task = " + downloadTask.getUrl());
            if (currentRunningTask != null && currentRunningTask.hasPart(downloadTask)) {
                currentRunningTask.onDownloadCanceled(downloadTask);
                // The task is cleared only after every part has ended; until then partial cancels
                // just wait.
                if (currentRunningTask.state == Task.STATUS_CANCELED) {
                    clearTask();
                    go();
                }
            }
        }

        // If failed, then this is done, another one can be started
        @Override
        public void onDownloadFailed(DownloadTask downloadTask) {
            Log.d(TAG, "onDownloadFailed in DownloadListener, task = " + downloadTask.getUrl());
            if (currentRunningTask != null && currentRunningTask.hasPart(downloadTask)) {
                // A failure ends the whole task at its first failed part. The other parts are not
                // canceled here, and go starts the next queued task straight away.
                currentRunningTask.onDownloadFailed(downloadTask);
                clearTask();
                go();
            }
        }

        @Override
        public void onDownloadRetry(DownloadTask task) {

        }
    };

    /**
     * The single instance returned by getInstance.
     */
    private static AudioDownloadMgr self;
    private static final String TAG = "AudioDownloadMgr";
}
