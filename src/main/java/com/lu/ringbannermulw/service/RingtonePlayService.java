/*
 * Plays one ringtone file at a time through a static MediaPlayer, driven by start intents whose
 * MSG extra selects start (1), pause/resume toggle (2) or stop (3). mp3Player and the flags
 * isPlaying, isPause and isReleased are public statics shared with the rest of the app, and each
 * playback path updates them together. While the service exists it listens for call state and
 * pauses playback when the phone rings. On completion or a ringing call it also resets the last
 * list row and clears the ringtone's playing mark.
 */
package com.lu.ringbannermulw.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lu.ringbannermulw.adpters.MyAdapter;
import com.lu.ringbannermulw.notification.PlayNotification;
import com.lu.ringbannermulw.utils.RingtoneDownUtils;

public class RingtonePlayService extends Service {
	public static boolean isPlaying = false;
	public static boolean isPause = true;
	public static boolean isReleased = false;
	public static MediaPlayer mp3Player = null;	// 播放铃声
	private PhoneStateListener listener;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Acts only on the ringing state, and only on a player that exists, is not released and is
		// not paused; a paused player is left alone. After pausing it sends the
		// lu.ACTIVITY.PHOTO.CHANGE.ACTION broadcast and resets the last row through MyAdapter. The
		// notification icon is not changed here.
		listener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				//state:电话状态 //incomingNumber:来电号码
				if(state==TelephonyManager.CALL_STATE_RINGING){// 电话响铃时执行
					if (mp3Player != null && !isReleased) {
						if (!isPause) {
							mp3Player.pause();
							isPause = true;

							Intent it = new Intent();
							it.setAction("lu.ACTIVITY.PHOTO.CHANGE.ACTION");
							sendBroadcast(it);
							MyAdapter.setHolderBeforePause();
							if (RingtoneDownUtils.myRingtone != null) {
								RingtoneDownUtils.myRingtone.setPlaying(false);
							}
						}
					}
				}
			}
		};
		telManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (telManager != null && listener != null) {
			// Registering with LISTEN_NONE detaches the call-state listener, so it stops firing
			// once the service is gone.
			telManager.listen(listener, PhoneStateListener.LISTEN_NONE);
		}
		listener = null;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
		try {
			// A missing MSG reads as 0, which matches no branch. Exceptions are printed, and the
			// default start result is still returned.
			int MSG = paramIntent.getIntExtra("MSG", 0);
			if (MSG == 1)
				start(paramIntent);
			if (MSG == 2)
				pause(paramIntent);
			if (MSG == 3)
				stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onStartCommand(paramIntent, paramInt1, paramInt2);
	}

	private void start(Intent intent) {
		// Stopping first releases any earlier player, so only one MediaPlayer exists at a time.
		stop();
		try {
			String filePath = intent.getStringExtra("filePath");
			mp3Player = new MediaPlayer();
			mp3Player.setDataSource(filePath);
			mp3Player.setLooping(false);
			// prepare() is synchronous, so the file is loaded on the calling thread before
			// playback starts.
			mp3Player.prepare();
			mp3Player.start();
			if (RingtoneDownUtils.myRingtone != null) {
				RingtoneDownUtils.myRingtone.setPlaying(true);
			}
			mp3Player
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						// When the file ends, the player is stopped and released, and both the
						// last list row and the notification switch to their paused look.
						@Override
						public void onCompletion(MediaPlayer mp) {
							if (RingtoneDownUtils.myRingtone != null) {
								RingtoneDownUtils.myRingtone.setPlaying(false);
							}
							stop();
							MyAdapter.setHolderBeforePause();
							PlayNotification.updateNotificationPause();
						}
					});
			// The flags are set only after start succeeds. If setDataSource or prepare throws, the
			// flags keep the values stop() left, and the unstarted player stays in mp3Player,
			// where a later stop() only releases it.
			isPlaying = true;
			isReleased = false;
			isPause = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void pause(Intent intent) {
		{
			// Toggles between pause and resume on the live player. With no player, for example
			// after completion cleared it, the intent is treated as a start and its filePath is
			// played.
			if (mp3Player != null) {
				if (!isReleased) {
					if (!isPause) {
						mp3Player.pause();
						isPause = true;
					} else {
						mp3Player.start();
						isPause = false;
					}
				}
			} else {
				start(intent);
			}
		}
	}

	/**
	 * The player is stopped and released when isPlaying is set and it is not released yet; a player
	 * that never started playing is only released. mp3Player is always cleared.
	 */
	public static void stop() {
		if (mp3Player != null) {
			if (isPlaying) {
				if (!isReleased) {
					mp3Player.stop();
					mp3Player.release();
					isReleased = true;
				}
				isPlaying = false;
				isPause = true;
			} else {
				mp3Player.release();
			}
			mp3Player = null;
		}
	}

}
