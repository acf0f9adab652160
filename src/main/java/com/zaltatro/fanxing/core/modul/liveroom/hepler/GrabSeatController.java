/*
 * Keeps the seat list of the current live room and drives grabbing a seat. Seats are keyed by seat
 * id and filled from two sources: socket command 606 puts one seat and posts a SeatGrabEvent, and
 * loadSeats requests the whole list with a SeatListCallback. showTicketDialog sets ticketPrice and
 * seatId and wires the dialog listeners, which read ticketEdit and call back into grabSeat. The
 * activity is held weakly, so every call does nothing once it has been collected.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.SeatEntity;
import com.zaltatro.fanxing.core.modul.liveroom.event.SeatGrabEvent;
import com.zaltatro.fanxing.core.protocol.liveroom.RobSeatProtocol;
import com.zaltatro.fanxing.core.protocol.liveroom.SeatListProtocol;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class GrabSeatController {
	/**
	 * Millisecond timestamp that refreshIfStale compares against the clock.
	 */
	long lastRefreshTime = 0;
	/**
	 * Minimum ticket count for the open dialog, taken as seat.cost / 100 by integer division; e.g.
	 * a cost of 250 gives 2. TicketConfirmListener refuses any lower count.
	 */
	int ticketPrice = 1;
	/**
	 * Seat id of the seat the dialog was last opened for; the confirm listener grabs this id.
	 */
	int seatId = 1;
	/**
	 * While false, each 606 message triggers a full loadSeats.
	 */
	boolean seatsLoaded = false;
	/**
	 * loadSeats only sends a request while this is false and sets it itself, so it must be cleared
	 * after each request for later loads to run.
	 */
	boolean loading = false;

	private View dialogView = null;
	private Dialog dialog = null;
	/**
	 * Assigned each time the dialog is shown; the add and confirm listeners read it, so it is null
	 * before the first showTicketDialog.
	 */
	EditText ticketEdit = null;

	WeakReference<BaseActivity> activityRef;
	SparseArray<SeatEntity> seats = new SparseArray<SeatEntity>();
	private SeatsListener listener;

	public GrabSeatController(final BaseActivity activity, final SeatsListener listener) {
		activityRef = new WeakReference<BaseActivity>(activity);
		this.listener = listener;
	}

	final void notifyListener() {
		if (listener != null) listener.onSeatsChanged();
	}

	public final SeatEntity getSeat(final int index) {
		return seats.get(index);
	}

	public final void refreshIfStale() {
		// The limit is 30000 ms; e.g. 45 s after lastRefreshTime the list reloads, after 20 s it
		// does not.
		if (System.currentTimeMillis() - lastRefreshTime > 30000) {
			loadSeats();
		}
	}

	public final void grabSeat(final int roomId, final int seatId, final int amount) {
		if (activityRef != null) {
			final BaseActivity activity = activityRef.get();
			if (activity != null) {
				new RobSeatProtocol(activity).robSeat(roomId, seatId, amount, new GrabSeatCallback(this));
			}
		}
	}

	public final void showTicketDialog(final SeatEntity seat) {
		if (activityRef != null) {
			final BaseActivity activity = activityRef.get();
			if (activity != null) {
				ticketPrice = seat.cost / 100;
				seatId = seat.seatId;

				// The view and dialog are built once and reused, so later calls only show the
				// dialog again; the confirm listener is created only on this first call.
				if (dialogView == null) dialogView = LayoutInflater.from(activity).inflate(R.layout.fx_liveroom_grabseat_input_ticket_dialog, null);
				if (dialog == null) {
					dialog = DialogUtils.showCustomDialog(activity, dialogView, activity.getString(R.string.fx_common_ok), activity.getString(R.string.fx_common_cancel),
							new TicketConfirmListener(this, seat));
				} else {
					dialog.show();
				}

				ticketEdit = (EditText) dialogView.findViewById(R.id.ticket_count_edit);
				final View addImage = dialogView.findViewById(R.id.add_one_ticket_image);

				ticketEdit.setText("" + ticketPrice);
				ticketEdit.selectAll();
				dialog.setOnCancelListener(new DialogCancelListener(this));
				addImage.setOnClickListener(new AddTicketClickListener(this));
			}
		}
	}

	public final void onSocketMessage(final SocketMessage msg) {
		// Only command 606 is handled; every other message is ignored.
		if (msg.cmd == 606) {
			try {
				final JSONObject json = new JSONObject(msg.content);
				// If content is missing, optJSONObject returns null and the next line throws; the
				// catch below absorbs that.
				final JSONObject content = json.optJSONObject("content");
				final int seatId = content.optInt("seatid");
				final long userId = json.optLong("senderid");
				final long time = json.optLong("time");

				String head = content.optString("userlogo");
				// Removes the "45/" segment; e.g. ".../45/a.jpg" becomes ".../a.jpg".
				if (!TextUtils.isEmpty(head)) head = head.replace("45/", "");
				final String rhead = content.optString("robUserLogo");
				final String senderNickname = content.optString("nickname");
				final String robnickname = content.optString("robnickname");
				final int cost = content.optInt("cost");

				// The seat records only the new holder; the robbed user's name and logo go only
				// into the event.
				final SeatEntity seatEntity = new SeatEntity();
				seatEntity.nickName = senderNickname;
				seatEntity.seatId = seatId;
				seatEntity.cost = cost;
				seatEntity.userLogo = head;
				seatEntity.userId = userId;
				seatEntity.time = time;

				// put replaces any earlier entry for the same seat id.
				seats.put(seatId, seatEntity);
				notifyListener();

				final SeatGrabEvent event = new SeatGrabEvent();
				event.setSeatId(seatId);
				event.setUserLogo(head);
				event.setNickName(senderNickname);
				event.setRobNickName(robnickname);
				event.setRobUserLogo(rhead);

				EventBus.getDefault().post(event);

				// A 606 message that arrives before any full list triggers loadSeats, so the other
				// seats get filled too.
				if (!seatsLoaded) loadSeats();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void loadSeats() {
		// Skips the request when the room is reported unavailable, when the activity is gone, or
		// while a request is still pending.
		if (!LiveRoomHelper.isRoomUnavailable() && activityRef != null) {
			final BaseActivity activity = activityRef.get();
			if (activity != null && !loading) {
				loading = true;
				// The room id comes from the shared room info, not from a parameter.
				final int roomId = LiveRoomHelper.getRoomInfo().roomId;
				new SeatListProtocol(activity).requestSeatList(roomId, new SeatListCallback(this));
			}
		}
	}
}
