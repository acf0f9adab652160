/*
 * Turns gift socket messages with cmd 601 into gift animations. For each message it looks up the
 * gift, grades price times count into a level and loads the gift image. GiftImageCallback then
 * adds an item to the inflated GiftAnimalLayout, reaching the controller through a weak reference.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;
import com.zaltatro.fanxing.core.view.GiftAnimalLayout;

import org.json.JSONObject;

public final class GiftAnimalController extends LiveRoomBasePresenter {
	
	private ViewStub stub;
	private boolean inflated = false;
	
	GiftAnimalLayout animalLayout;

    public GiftAnimalController(BaseActivity activity) {
        super(activity);
    }

    @Override
	public final void setView(View view) {
		super.setView(view);
		
		stub = (ViewStub) view;
	}

	@Override
	public final void detach() {
		super.detach();
	}
	
	public final void onEventMainThread(SocketMessage event) {
		if (event == null)
			return;
		
		switch (event.cmd) {
		case 601:
			String content = event.content;
			if (TextUtils.isEmpty(content))
				return;
			
        	// The stub is inflated on the first 601 message that has content, even if parsing then
        	// fails; setView must have supplied a ViewStub.
        	if (!inflated) {
                animalLayout = (GiftAnimalLayout) stub.inflate();
                inflated = true;
            }
			
			try {
				JSONObject json = new JSONObject(content);
				json = json.optJSONObject("content");
				if (json != null) {
					// getInt and getString throw when a field is missing; the catch below logs the
					// error and the event is dropped.
					int giftId = json.getInt("giftid");
					int num = json.getInt("num");
					String senderName = json.getString("sendername");
					// Unknown gift ids produce no animation.
					GiftListInfo.GiftList gift = host.getGiftListManager().findGiftById(giftId);
					if (gift != null) {
						int level = 0;
						// The level thresholds on total price are 200, 2000 and 10000. Price 100
						// with num 25 gives 2500, so level 2. Price 10 with num 5 gives 50, which
						// is below 200, so nothing is shown.
						double price = gift.price * num;
						if (price >= 10000) {
							level = 3;
						} else if (price >= 2000) {
							level = 2;
						} else if (price >= 200) {
							level = 1;
						} else {
							return;
						}
						// The callback reaches the controller only through a weak reference, so a
						// load that finishes after the controller is collected does nothing.
						GiftAnimalRef ref = new GiftAnimalRef(this);
						BaseActivity.getImageLoader().loadImage(gift.imageTrans, new GiftImageCallback(ref, level, senderName, num));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
