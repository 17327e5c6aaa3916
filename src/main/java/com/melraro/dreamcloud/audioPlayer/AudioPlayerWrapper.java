/*
 * Gives activities a local handle on the sleep audio service by binding to it through the
 * application context and forwarding calls over its binder interface. Both init variants bind with
 * the same connection object. Once the service connects, the ready listener is called and the
 * progress listener receives the service's current progress. play, stop, setVolume and the two
 * queries each check that the service is connected, logging and doing nothing or returning false
 * when it is not, and they log remote failures instead of throwing.
 */
package com.melraro.dreamcloud.audioPlayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.melraro.dreamcloud.ISleepAudioService;
import com.melraro.dreamcloud.model.Audio;
import com.melraro.dreamcloud.service.SleepAudioService;

public class AudioPlayerWrapper {
	private static final String TAG = "AudioPlayerWrapper";
	/**
	 * Null until onServiceConnected and again after a disconnect; every forwarding method tests
	 * it.
	 */
	private ISleepAudioService sleepAudioService;
	private OnReadyListener onReadyListener;
	private OnProgressListener onProgressListener;
		private Context context;
		
		/**
		 * Shared by both init methods and unInit, since unbinding needs this same instance.
		 */
		private ServiceConnection connection = new ServiceConnection() {
			
			public void onServiceDisconnected(ComponentName name) {
				sleepAudioService = null;	
			}
			
			public void onServiceConnected(ComponentName name, IBinder service) {
				sleepAudioService = ISleepAudioService.Stub.asInterface(service);
				// The ready listener fires before the progress query, so onReady can already call
				// into the service.
				if (null !=  onReadyListener) {
					onReadyListener.onReady(AudioPlayerWrapper.this);		
				}
				try {
					if (null != onProgressListener) {
						onProgressListener.onProgress(sleepAudioService.getProgress());
					}
				} catch (RemoteException e) {}

			}
		};
		
		/**
		 * 向Activity传递服务连接后的准备信号
		 * @param context 使用该播放器的Activity上下文句柄
		 * @param onReadyListener	当连接就绪时，向Activity返回一个信号
		 */
		public void init(Context context, OnReadyListener onReadyListener) {
			this.onReadyListener = onReadyListener;
			this.context         = context;
			
			Intent service = new Intent(context, SleepAudioService.class);
			// Binding through the application context ties it to the app rather than the caller,
			// so unInit unbinds through the application context as well.
			boolean bindResult = context.getApplicationContext().bindService(service, connection, Context.BIND_AUTO_CREATE);
			Log.d(TAG, "bindService result == " + bindResult);
		}
		/**
		 * 初始化进度播放监听器
		 */
		public void init(Context context , OnProgressListener onProgressListener) {
			this.context            = context;
			this.onProgressListener = onProgressListener;
			
			Intent service = new Intent(context, SleepAudioService.class);
			context.getApplicationContext().bindService(service, connection, Context.BIND_AUTO_CREATE);
		}
		
		
		public void unInit(Context context) {
			context.getApplicationContext().unbindService(connection);
		}
		
		
		/**
		 * 播放控制
		 */
		public void play(Audio audio) {
			// Calls made before the connection completes are dropped with a log entry, not queued.
			try {
				if(null != sleepAudioService)
					sleepAudioService.play(audio);
				else
					Log.e(TAG, "play error, sleepAudioService = null");
			} catch (RemoteException e) {
				Log.e(TAG, "play service error, msg =" + e.getMessage());
			}
			
		}
		
		
		
		public void stop() {
			try {
				if (null != sleepAudioService)
					sleepAudioService.stop();
				else
					Log.e(TAG, "stop error, sleepAudioService = null");
			} catch (RemoteException e) {
				Log.e(TAG, "stop service error, msg =" + e.getMessage());
			}
		}
		
		/**
		 * 调整音量
		 */
		public void setVolume(Audio audio, String type , int volume) {
			try {
				if (null != sleepAudioService) 
					sleepAudioService.setVolume(audio, type, volume);
				else
					Log.e(TAG, "setVolume error, sleepAudioService = null");
			} catch (RemoteException e) {
				Log.e(TAG, "setVolume service error, msg =" + e.getMessage());
			}
		}
		
		/**
		 * 是否正在播放本地音频
		 */
		public boolean isPlayingLocal() {
			try {
				if (null != sleepAudioService)
					return sleepAudioService.isPlayingLocal();
				else {
					Log.e(TAG, "isPlayingLocal error, sleepAudioService = null");
					return false;
				}
			} catch (RemoteException e) {
				Log.e(TAG, "isPlayingLocal service error, msg =" + e.getMessage());
			}
			// Reached only after a RemoteException, which is reported as not playing.
			return false;
		}
		
		
		/**
		 * 是否正在播放
		 */
		public boolean isPlaying() {
			try {
				if (null != sleepAudioService)
					return sleepAudioService.isPlaying();
				else {
					Log.e(TAG, "isPlaying error, sleepAudioService = null");
					return false;
				}
			} catch (RemoteException e) {
				Log.e(TAG, "isPlaying service error, msg =" + e.getMessage());
			}
			return false;
		}
		
		
		public interface OnReadyListener {
			public void onReady(AudioPlayerWrapper audioPlayerWapper);
		}
		
		public interface OnProgressListener {
			public void onProgress(int progress);
		}
	}
