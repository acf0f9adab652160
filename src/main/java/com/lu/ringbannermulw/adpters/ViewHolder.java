/*
 * Holds the views of one ringtone list row, looked up once per inflated row and kept in the row's
 * tag so recycled rows skip repeated lookups.
 */
package com.lu.ringbannermulw.adpters;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ViewHolder {
    public RelativeLayout listViewElementLayout;
	public ImageView playBackground;
	public ImageButton playMusicButton;
	public ImageButton pauseMusicButton;
	public ProgressBar progressBar;
	public TextView ringNameText;
	public TextView ringCategoryText;
	public ImageButton setRingButton;
}
