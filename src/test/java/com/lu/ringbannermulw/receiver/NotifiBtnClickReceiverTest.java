/*
 * Checks that a notification-button broadcast makes NotifiBtnClickReceiver click exactly one
 * control of the row saved in AppConstant.RingtoneList.holderBefore. The first visible control
 * wins, tried in the order pause, progress bar, play. Without a saved row, or with another action,
 * nothing is clicked. Every control appends its name to one shared log, so both which control was
 * pressed and the order of presses can be asserted.
 */
package com.lu.ringbannermulw.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.lu.ringbannermulw.AppConstant;
import com.lu.ringbannermulw.adpters.ViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifiBtnClickReceiverTest {
	private final StringBuilder clicks = new StringBuilder();

	/**
	 * Sets the view's visibility and a listener that appends "name;" to clicks, so each press
	 * leaves exactly one entry.
	 */
	private View button(View view, final String name, int visibility) {
		view.setVisibility(visibility);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { clicks.append(name).append(';'); }
		});
		return view;
	}

	/**
	 * Builds a fresh row of three controls with the given visibilities and publishes it through
	 * the static holderBefore, which is where the receiver looks. It then delivers the click
	 * action once.
	 */
	private void press(int pause, int progress, int play) {
		Context context = RuntimeEnvironment.getApplication();
		ViewHolder holder = new ViewHolder();
		holder.pauseMusicButton = (ImageButton) button(new ImageButton(context), "pause", pause);
		holder.progressBar = (ProgressBar) button(new ProgressBar(context), "stop download", progress);
		holder.playMusicButton = (ImageButton) button(new ImageButton(context), "play", play);
		AppConstant.RingtoneList.holderBefore = holder;
		new NotifiBtnClickReceiver().onReceive(context, new Intent(AppConstant.RING.NOTIFICATION_BTN_CLICK));
	}

	@After
	public void tearDown() {
		// holderBefore is static, so resetting it keeps this row from leaking into later tests.
		AppConstant.RingtoneList.holderBefore = null;
	}

	@Test
	public void theNotificationButtonPressesTheLastRowsVisibleControl() {
		press(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		press(View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
		press(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
		// With every control visible only "pause" is logged, so a single broadcast presses one
		// control, and pause comes first.
		press(View.VISIBLE, View.VISIBLE, View.VISIBLE);
		assertEquals("pause;stop download;play;pause;", clicks.toString());

		// With no saved row, neither the click action nor PAUSE_ACTION adds anything to the log.
		AppConstant.RingtoneList.holderBefore = null;
		Context context = RuntimeEnvironment.getApplication();
		new NotifiBtnClickReceiver().onReceive(context, new Intent(AppConstant.RING.NOTIFICATION_BTN_CLICK));
		new NotifiBtnClickReceiver().onReceive(context, new Intent(AppConstant.MSG.PAUSE_ACTION));
		assertEquals("pause;stop download;play;pause;", clicks.toString());
	}
}
