/*
 * Live-room tab that shows a header row of VIP seats above a pull-to-refresh list of the room's
 * fans. onCreate builds the fans adapter, a GrabSeatController wired to SeatDataListener, and a
 * SeatPullRefresh. onCreateView needs these and creates one SeatViewHolder for each child of the
 * seat layout. Seat data flows through SeatDataListener into renderSeats; fans data flows through
 * SeatFansListCallback into fansAdapter and lastRefreshTime. Visibility and room-state reloads are
 * skipped in a restricted room.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.modul.liveroom.adapter.FansListAdapter;
import com.zaltatro.fanxing.core.modul.liveroom.entity.SeatEntity;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomStateEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.GrabSeatController;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.SeatViewHolder;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.SeatsListener;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import java.util.List;

public class VipSeatFragment extends LiveRoomFragment {

    /**
     * Package-visible so the seat listeners can reach it; onCreate creates it if it is still null.
     */
    GrabSeatController seatHelper;

    private SeatsListener seatCallback = new SeatDataListener(this);

    /**
     * One listener is shared by every seat view; each view carries its SeatEntity as its tag.
     */
    private View.OnClickListener seatClickListener = new SeatClickListener(this);

    /**
     * Set only by SeatFansListCallback. It is 0 before the first load, so the first visible pass
     * always passes the 30-second check.
     */
    long lastRefreshTime;

    @Override
    public final void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (!LiveRoomHelper.isRoomRestricted()) {
            // Nothing happens when the tab becomes hidden, or before onCreate has created
            // refreshController.
            if (refreshController != null && isVisibleToUser) {
                if (seatHelper != null) {
                    seatHelper.refreshIfStale();
                }
                // 出现时，超过30秒或列表为空时自动刷新
                if (System.currentTimeMillis() - lastRefreshTime >= 30000L
                        || (fansAdapter != null && fansAdapter.isEmpty())) {
                    // With lastRefreshTime 100000 and now 129999, the gap is 29999 and a non-empty
                    // list is left alone; at 130000 the gap reaches 30000 and refresh(true) runs.
                    refreshController.refresh(true);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Each object is built only when missing, so a repeated onCreate keeps the existing
        // adapter, seat helper and controller.
        if (fansAdapter == null) {
            fansAdapter = new FansListAdapter(activity);
        }
        if (seatHelper == null) {
            seatHelper = new GrabSeatController(activity, seatCallback);
        }
        if (refreshController == null) {
            refreshController = new SeatPullRefresh(this, activity);
            // The same layout id serves as both the refresh view and the content view.
            refreshController.setRefreshViewId(R.id.fx_common_pulltorefresh_layout);
            refreshController.setContentViewId(R.id.fx_common_pulltorefresh_layout);
            refreshController.setOnRefreshListener(new SeatRefreshListener(this));
        }
    }

    /**
     * Filled by SeatFansListCallback; an empty adapter also forces a refresh in
     * onVisibilityChanged.
     */
    FansListAdapter fansAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fx_liveroom_vip_fragment2, container, false);
        refreshController.attachView(root);

        // The layout's refreshable view must be a ListView for this cast to hold.
        ListView listView = (ListView) refreshController.getRefreshableView();
        {
            View header = inflater.inflate(R.layout.fx_liveroom_vip_header, listView, false);
            header.setClickable(true);

            ViewGroup seatLayout = (ViewGroup) header.findViewById(R.id.seat_layout);
            // The size follows the layout's child count, not seatIds.length. With four children
            // each view gets one seat; a fifth child would always show as empty.
            seatViews = new SeatViewHolder[seatLayout.getChildCount()];
            for (int i = 0; i < seatLayout.getChildCount(); i++) {
                View seat = seatLayout.getChildAt(i);
                seat.setOnClickListener(seatClickListener);

                SeatViewHolder viewHolder = new SeatViewHolder();
                viewHolder.itemView = seat;
                viewHolder.logoImage = (ImageView) seat.findViewById(R.id.logo_image);
                viewHolder.nameText = (TextView) seat.findViewById(R.id.name_text);
                viewHolder.robText = (TextView) seat.findViewById(R.id.rob_text);

                seatViews[i] = viewHolder;
            }

            listView.setHeaderDividersEnabled(false);
            // addHeaderView is called before setAdapter, which older ListView versions require.
            listView.addHeaderView(header);
            listView.setAdapter(fansAdapter);
        }

        return root;
    }

    /**
     * A list shorter than seatViews leaves the trailing views with null data, so they are drawn as
     * empty seats and their tags are cleared.
     */
    void renderSeats(List<SeatEntity> list) {
        for (int i = 0; i < seatViews.length; i++) {
            SeatEntity data = null;
            if (list.size() > i) {
                data = list.get(i);
            }

            SeatViewHolder viewHolder = seatViews[i];
            // SeatClickListener reads this tag back, so an empty seat triggers a reload instead of
            // the ticket dialog.
            viewHolder.itemView.setTag(data);
            // A seat that has data but an empty userLogo is also drawn as an empty sofa with its
            // name hidden.
            if (data != null && !TextUtils.isEmpty(data.userLogo)) {
                viewHolder.logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BaseActivity.getImageLoader().displayImage(data.userLogo, viewHolder.logoImage,
                        R.drawable.fx_icon_user_default_160_square);
                viewHolder.nameText.setVisibility(View.VISIBLE);
                viewHolder.nameText.setText(data.nickName);
            } else {
                // 空座位显示沙发图标
                viewHolder.logoImage.setImageResource(R.drawable.fx_liveroom_vip_sofa);
                // Each branch sets its own scale type because the same view switches between a
                // cropped avatar and the centered sofa across calls.
                viewHolder.logoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewHolder.nameText.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onEventMainThread(SocketMessage message) {
        // This path is not gated by room restriction, unlike the visibility and room-state
        // reloads.
        if (message != null && !isDetached() && seatHelper != null) {
            seatHelper.onSocketMessage(message);
        }
    }

    public void onEventMainThread(RoomStateEvent event) {
        if (!isDetached()) {
            if (!LiveRoomHelper.isRoomRestricted()) {
                // The fans list and the seats are reloaded together only if the tab is visible and
                // the controller's shouldRefresh() agrees.
                if (visible && refreshController != null && refreshController.shouldRefresh()) {
                    refreshController.refresh(true);
                    if (seatHelper != null)
                        seatHelper.loadSeats();
                }
            }
        }
    }


    /**
     * Built in onCreateView; renderSeats relies on it being there.
     */
    private SeatViewHolder[] seatViews;

    /**
     * Seat ids requested from the seat helper, in display order.
     */
    static final int[] seatIds = new int[]{1, 2, 3, 4};

    private SeatPullRefresh refreshController;
}
