/*
 * Binds a list of MyRingtone entries to reusable row views and drives each row's play, pause,
 * cancel and set-as controls. getView inflates or reuses a row, records its ViewHolder in
 * holderList and wires the listeners. Play stops any download and playback, resets every known
 * row, marks this row in the shared AppConstant.RingtoneList.holderBefore, and asks
 * RingtoneDownUtils to download and then play the file. Download callbacks return to the UI thread
 * to switch the row to pause and mark the ringtone downloaded. The set button opens a dialog whose
 * choices go to setVoice, which registers the file with the media provider and makes it a default
 * sound or hands it to ChooseContactActivity.
 */
package com.lu.ringbannermulw.adpters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lu.barcodescannerbanner.R;
import com.lu.ringbannermulw.AppConstant;
import com.lu.ringbannermulw.activites.ChooseContactActivity;
import com.lu.ringbannermulw.entities.MyRingtone;
import com.lu.ringbannermulw.service.RingtonePlayService;
import com.lu.ringbannermulw.utils.FileUtils;
import com.lu.ringbannermulw.utils.FontUtils;
import com.lu.ringbannermulw.utils.MyDownloadThread;
import com.lu.ringbannermulw.utils.RingtoneDownUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The context must be an Activity, because the download callbacks cast it to post their UI changes
 * with runOnUiThread.
 */
public class MyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Rows read this list directly by position, so getCount and getView follow whatever the caller
	 * puts in it.
	 */
	private List<MyRingtone> mData = null;
	private Context context;
	/**
	 * Gets one holder for each row view ever inflated and never removes any, so the play handler
	 * can reset every on-screen row, including recycled ones.
	 */
	private List<ViewHolder> holderList = new ArrayList<ViewHolder>();

	public MyAdapter(Context context, List<MyRingtone> data) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A null convertView means a new row, so its views are looked up once and cached in the
		// tag; a recycled row reuses the cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.ringtone_listviewelement, null);
			holder.listViewElementLayout = (RelativeLayout) convertView
					.findViewById(com.lu.news.R.id.listViewElement);
			holder.playBackground = (ImageView) convertView
					.findViewById(R.id.playBackground);
			holder.playMusicButton = (ImageButton) convertView
					.findViewById(R.id.playMusic);
			holder.pauseMusicButton = (ImageButton) convertView
					.findViewById(R.id.pauseMusic);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			holder.ringNameText = (TextView) convertView
					.findViewById(R.id.ringName);
			holder.ringCategoryText = (TextView) convertView
					.findViewById(R.id.ringCategory);
			holder.setRingButton = (ImageButton) convertView
					.findViewById(R.id.setRing);
			convertView.setTag(holder);
			holderList.add(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.ringNameText.setTypeface(FontUtils.listViewFont);
		holder.ringCategoryText.setTypeface(FontUtils.listViewFont);
		final MyRingtone myRingtone = mData.get(position);
		// A recycled row may still show another position's spinner or buttons, so every visibility
		// is reset here from this ringtone's isPlaying and isDownLoadComplete state.
		holder.progressBar.setVisibility(View.INVISIBLE);
		if (myRingtone.isPlaying()) {
			holder.playMusicButton.setVisibility(View.INVISIBLE);
			holder.pauseMusicButton.setVisibility(View.VISIBLE);
		} else {
			holder.pauseMusicButton.setVisibility(View.INVISIBLE);
			holder.playMusicButton.setVisibility(View.VISIBLE);
		}
		if (myRingtone.isDownLoadComplete()) {
			holder.setRingButton.setVisibility(View.VISIBLE);
		} else {
			holder.setRingButton.setVisibility(View.INVISIBLE);
		}

		final ViewHolder finalHolder = holder;
		// A tap anywhere on the row forwards to whichever control is visible: play, then pause,
		// and otherwise the progress bar, whose click cancels the download.
		holder.listViewElementLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (finalHolder.playMusicButton.getVisibility() == View.VISIBLE) {
					finalHolder.playMusicButton.performClick();
				} else if (finalHolder.pauseMusicButton.getVisibility() == View.VISIBLE) {
					finalHolder.pauseMusicButton.performClick();
				}else {
					finalHolder.progressBar.performClick();
				}
			}
		});

		// Cycles through seven consecutive background drawables
		holder.playBackground
				.setImageResource(2130837537 + position
						% 7);
		final String fileName = mData.get(position).getName();
		final String url = mData.get(position).getUrl();
		holder.playMusicButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any running download and the previously active row are stopped first, then every
				// cached row is set back to its play icon, so at most one row shows pause or the
				// spinner.
				RingtoneDownUtils.stopDownload();
				setHolderBeforePause();
				for (int i = 0; i < holderList.size(); i++) {
					ViewHolder holderTemp = holderList.get(i);
					holderTemp.pauseMusicButton.setVisibility(View.INVISIBLE);
					holderTemp.progressBar.setVisibility(View.INVISIBLE);
					holderTemp.playMusicButton.setVisibility(View.VISIBLE);
				}
				// Remembered in shared state so that setHolderBeforePause can reset this row
				// later, even from another adapter instance.
				AppConstant.RingtoneList.holderBefore = finalHolder;
				finalHolder.playMusicButton.setVisibility(View.INVISIBLE);
				finalHolder.progressBar.setVisibility(View.VISIBLE);
				RingtonePlayService.stop();
				RingtoneDownUtils.download(fileName, url, context,
						new MyDownloadThread.RingDownLoadListener() {

							@Override
							public void onRingLoaded() {
								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// On success the row shows pause and the set button, and
										// the ringtone is flagged as downloaded, so getView keeps
										// the set button visible after the row is recycled.
										finalHolder.playMusicButton
												.setVisibility(View.INVISIBLE);
										finalHolder.progressBar
												.setVisibility(View.INVISIBLE);
										finalHolder.pauseMusicButton
												.setVisibility(View.VISIBLE);
										finalHolder.setRingButton
												.setVisibility(View.VISIBLE);
										myRingtone.setDownLoadComplete(true);
										// A default locale whose language is "zh" plays from the
										// PhoneRing/cn/ folder and any other from PhoneRing/en/;
										// initSetDialog builds the same path, so the two must stay
										// in step.
										Locale loc = Locale.getDefault();
										if (loc.getLanguage().equals("zh")) {
											RingtoneDownUtils.playRingtone(context, FileUtils.SDPATH
													+ "PhoneRing/cn/"
													+ fileName, myRingtone);
										} else {
											RingtoneDownUtils.playRingtone(context, FileUtils.SDPATH
													+ "PhoneRing/en/"
													+ fileName, myRingtone);
										}
									}
								});

							}

							@Override
							public void onRingFailedToLoad() {
								((Activity) context).runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// On failure the spinner gives way to the play icon again
										// so the user can retry.
										Toast.makeText(context, context.getString(com.lu.news.R.string.no_net_words), Toast.LENGTH_SHORT).show();
										finalHolder.progressBar.setVisibility(View.INVISIBLE);
										finalHolder.playMusicButton.setVisibility(View.VISIBLE);
									}
								});
							}
						});
			}
		});

		holder.pauseMusicButton
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finalHolder.pauseMusicButton
								.setVisibility(View.INVISIBLE);
						finalHolder.progressBar.setVisibility(View.INVISIBLE);
						finalHolder.playMusicButton.setVisibility(View.VISIBLE);
						// Only this row's icons change here; playback itself is paused through
						// RingtoneDownUtils.
						RingtoneDownUtils.pauseRingtone(context);
					}
				});

		holder.progressBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The spinner acts as a cancel button: it stops the download and puts the row back
				// to its play state.
				RingtoneDownUtils.stopDownload();
				finalHolder.pauseMusicButton.setVisibility(View.INVISIBLE);
				finalHolder.progressBar.setVisibility(View.INVISIBLE);
				finalHolder.playMusicButton.setVisibility(View.VISIBLE);
			}
		});

		holder.ringNameText.setText(fileName);
		holder.ringCategoryText.setText(mData.get(position).getCategory());
		holder.setRingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initSetDialog(fileName);
			}
		});

		return convertView;
	}

	/**
	 * Builds and shows the set-as dialog for one file; the returned view is not used by getView.
	 */
	private View initSetDialog(final String fileName) {
		View view = LayoutInflater.from(context).inflate(R.layout.set_ringtone_dialog,
				null);
		final RelativeLayout setAsRingtoneLayout = (RelativeLayout) view
				.findViewById(R.id.setAsRingtoneLayout);
		final RelativeLayout setAsNotificationLayout = (RelativeLayout) view
				.findViewById(R.id.setAsNotificationLayout);
		final RelativeLayout setAsAlarmLayout = (RelativeLayout) view
				.findViewById(R.id.setAsAlarmLayout);
		final RelativeLayout setAsContactsLayout = (RelativeLayout) view
				.findViewById(R.id.setAsContactsLayout);
		final CheckBox setAsRingtoneChkbox = (CheckBox) view
				.findViewById(R.id.setAsRingtoneChkbox);
		final CheckBox setAsNotificationChkbox = (CheckBox) view
				.findViewById(R.id.setAsNotificationChkbox);
		final CheckBox setAsAlarmChkbox = (CheckBox) view
				.findViewById(R.id.setAsAlarmChkbox);

		// The file path follows the same locale rule as playback, so the dialog acts on the
		// downloaded copy.
		String pathTemp = null;
		Locale loc = Locale.getDefault();
		if (loc.getLanguage().equals("zh")) {
			pathTemp = FileUtils.SDPATH + "PhoneRing/cn/" + fileName;
		} else {
			pathTemp = FileUtils.SDPATH + "PhoneRing/en/" + fileName;
		}
		final String path = pathTemp;

		final AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.set_ringtone))
				.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Each checked box is applied in turn, so checking all three calls
						// setVoice three times with types 0, 1 and 2, each showing its own toast.
						if (setAsRingtoneChkbox.isChecked()) {
							setVoice(path, fileName, 0);
						}
						if (setAsNotificationChkbox.isChecked()) {
							setVoice(path, fileName, 1);
						}
						if (setAsAlarmChkbox.isChecked()) {
							setVoice(path, fileName, 2);
						}
					}
				}).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).setView(view).create();

		alertDialog.show();
		// Tapping a whole row of the dialog toggles its checkbox, so the row and the box behave as
		// one control.
		setAsRingtoneLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setAsRingtoneChkbox.performClick();
			}
		});
		setAsNotificationLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setAsNotificationChkbox.performClick();
			}
		});
		setAsAlarmLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setAsAlarmChkbox.performClick();
			}
		});
		// The contacts row does not wait for OK: it runs setVoice with type 3 and closes the
		// dialog.
		setAsContactsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setVoice(path, fileName, 3);
				alertDialog.dismiss();
			}
		});

		return view;
	}

	// type: 0 ringtone, 1 notification, 2 alarm, 3 contact ringtone
	private void setVoice(String path, String name, int type) {
		// Marks the file for the chosen use, finds or creates its media-provider entry, then
		// applies the choice.
		ContentValues cv = new ContentValues();
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
		switch (type) {
		case 0:
			cv.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			break;
		case 1:
			cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			break;
		case 2:
			cv.put(MediaStore.Audio.Media.IS_ALARM, true);
			break;
		case 3:
			cv.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			break;
		default:
			break;
		}

		// The media provider keeps its own copy of the file: by its name, in the ringtones folder.
		String folder = Environment.DIRECTORY_RINGTONES + path.substring(FileUtils.SDPATH.length() - 1, path.length() - name.length());
		// The folder keeps the part of path after SDPATH minus its final character, up to the file
		// name. For SDPATH + "PhoneRing/en/a.mp3" with name "a.mp3", it is SDPATH's last character
		// followed by "PhoneRing/en/", appended to the ringtones directory. An entry with the same
		// title in that folder is reused.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns._ID },
				MediaStore.MediaColumns.TITLE + "=? AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=?",
				new String[] { name, folder }, null);
		Uri newUri = null;
		if (cursor != null) {
			// An existing entry only gets its use flag updated, so repeated settings do not create
			// duplicate media rows.
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				String _id = cursor.getString(0);
				context.getContentResolver().update(
						ContentUris.withAppendedId(uri, Long.valueOf(_id)),
						cv,
						null,
						null);
				newUri = ContentUris.withAppendedId(uri, Long.valueOf(_id));
			} else {
				// A new entry takes its MIME type from the file's first bytes, is inserted, and
				// then gets the file's bytes copied into the provider's own output stream.
				try {
					cv.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
					cv.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
					cv.put(MediaStore.MediaColumns.TITLE, name);
					InputStream in = new BufferedInputStream(new FileInputStream(path));
					cv.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromStream(in));
					in.close();
					newUri = context.getContentResolver().insert(uri, cv);
					OutputStream out = context.getContentResolver().openOutputStream(newUri);
					Files.copy(new File(path).toPath(), out);
					out.close();
				} catch (Exception e) {
					// A refusal of the media provider sets nothing.
					e.printStackTrace();
					// The cursor is closed here, because the early return skips the close below.
					cursor.close();
					return;
				}
			}
			cursor.close();
			// Types 0 to 2 become the device default for that sound class. Type 3 checks both
			// contact permissions before opening the contact picker.
			switch (type) {
			case 0:
				RingtoneManager.setActualDefaultRingtoneUri(context,
						RingtoneManager.TYPE_RINGTONE, newUri);
				Toast.makeText(context, context.getString(R.string.set_as_ringtone),
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				RingtoneManager.setActualDefaultRingtoneUri(context,
						RingtoneManager.TYPE_NOTIFICATION, newUri);
				Toast.makeText(context, context.getString(R.string.set_as_notification),
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				RingtoneManager.setActualDefaultRingtoneUri(context,
						RingtoneManager.TYPE_ALARM, newUri);
				Toast.makeText(context, context.getString(R.string.set_as_alarm),
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				if (!havePermission(android.Manifest.permission.READ_CONTACTS)
						|| !havePermission(android.Manifest.permission.WRITE_CONTACTS)) {
					Toast.makeText(context, R.string.no_contacts_permission,
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(context, ChooseContactActivity.class);
					// The picker gets the media Uri as the "uri" extra.
					intent.putExtra("uri", newUri);
					context.startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Puts the last played row back to its play icon. It does nothing when no row has been played
	 * yet.
	 */
	public static void setHolderBeforePause() {
		if (AppConstant.RingtoneList.holderBefore != null) {
			AppConstant.RingtoneList.holderBefore.pauseMusicButton
					.setVisibility(View.INVISIBLE);
			AppConstant.RingtoneList.holderBefore.progressBar.setVisibility(View.INVISIBLE);
			AppConstant.RingtoneList.holderBefore.playMusicButton
					.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Checks the permission against this app's package through PackageManager, without any request
	 * to the user.
	 */
	private boolean havePermission(String permissionName) {
		PackageManager pm = context.getPackageManager();
		return pm.checkPermission(permissionName, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}
}
