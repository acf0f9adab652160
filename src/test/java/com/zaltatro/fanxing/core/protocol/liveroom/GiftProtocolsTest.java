/*
 * Runs the gift protocols end to end against StandInServer with user 701 logged in. answerOf wraps
 * each call and blocks until its ResponseCallback reports success, failure or no network. Replies
 * are parsed with Gson into GiftListInfo or a list of owned gifts and loaded into GiftListManager.
 * GiftSite.coins shows the balance on the server side, so the test can check what a send charged.
 * Each test starts from a fresh process and StandInServer, and clears session and user afterwards.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.logIn;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.liveroom.controller.GiftListManager;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GiftSite;
import standin.StandInServer;

/** The gift protocols against the stand-in: the list, coin sends and storehouse sends. */
@RunWith(RobolectricTestRunner.class)
public class GiftProtocolsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Keeps what came back: the data on success, the code on failure. */
	private static final class Answer extends ResponseCallback {
		/**
		 * The fields are volatile because the callback thread writes them while waitFor polls
		 * done. Each callback sets done last, so data or code is already visible when the wait
		 * ends. onNoNetwork leaves both data and code null.
		 */
		volatile boolean done;
		volatile String data;
		volatile Integer code;

		@Override
		public void onNoNetwork() {
			done = true;
		}

		@Override
		public void onFailure(Integer code, String message) {
			this.code = code;
			done = true;
		}

		@Override
		public void onSuccess(String data) {
			this.data = data;
			done = true;
		}
	}

	private interface Call {
		void run(Answer answer);
	}

	/**
	 * Starts the call, then blocks in waitFor until one of the three callbacks has fired, so the
	 * returned Answer always holds the finished result.
	 */
	private static Answer answerOf(Call call) throws Exception {
		Answer answer = new Answer();
		call.run(answer);
		waitFor(() -> answer.done);
		return answer;
	}

	private static List<GiftListInfo.GiftList> owned(String data) {
		// The anonymous TypeToken subclass keeps the element type of the list at run time, so Gson
		// builds GiftList objects and not plain maps.
		return new Gson().fromJson(data, new TypeToken<List<GiftListInfo.GiftList>>() {
		}.getType());
	}

	@Before
	public void start() throws Exception {
		freshProcess();
		StandInServer.start();
		// the section starts as the app starts it (which hands the protocols their setup) and 701 logs in on its login page
		logIn("user701", "pw701");
	}

	@After
	public void end() {
		// Clearing both session and user after each test keeps the next test's fresh login from
		// seeing this user.
		UserSession.clearSession();
		UserSession.clearUser();
	}

	@Test
	public void theListPagesByCategoryAndCoinSendsPayUntilTheBalanceCannot() throws Exception {
		Answer list = answerOf(a -> new GiftListProtocol(context).requestGiftList(true, 1001, a));
		GiftListManager manager = new GiftListManager();
		manager.loadGiftListInfo(new Gson().fromJson(list.data, GiftListInfo.class));
		assertEquals(2, manager.getCategoryCount());
		assertEquals(5, manager.getGiftCount());
		assertEquals(2, manager.findGiftById(4).specialType);

		// ten gifts at 10 coins take 100 of the 1000
		Answer sent = answerOf(a -> new SendGiftProtocol(context).sendGift(701L, 1001L, 2, 10, 1001, a));
		// A null code means onFailure was never called; 1000 coins minus 10 gifts at 10 each
		// leaves 900.
		assertNull(sent.code);
		assertEquals(900.0, GiftSite.coins.get(701L), 0.001);
		// two at 500 cost more than is left: refused, nothing taken
		Answer refused = answerOf(a -> new SendGiftProtocol(context).sendGift(701L, 1001L, 3, 2, 1001, a));
		// The refusal comes through onFailure with code 1116022, and the balance stays at 900.
		assertEquals(Integer.valueOf(1116022), refused.code);
		assertEquals(900.0, GiftSite.coins.get(701L), 0.001);
	}

	@Test
	public void storehouseSendsTakeFromTheOwnedCountAndNoMore() throws Exception {
		Answer owned = answerOf(a -> new PersonalStorageProtocol(context).requestPersonalStorage(true, 701L, a));
		GiftListManager manager = new GiftListManager();
		manager.setStoreHouseGifts(owned(owned.data));
		// Item 9001 starts with 3 owned. The first send of 2 leaves 1, so the second send of 2 is
		// refused with 1116023, and a fresh read still shows 1.
		assertEquals(3, manager.findGiftByItemId(9001).num);

		Answer sent = answerOf(a -> new SendStorageGiftProtocol(context).sendStorageGift(701L, 1001L, 9001, 2, 1001, a));
		assertNull(sent.code);
		Answer refused = answerOf(a -> new SendStorageGiftProtocol(context).sendStorageGift(701L, 1001L, 9001, 2, 1001, a));
		assertEquals(Integer.valueOf(1116023), refused.code);
		Answer left = answerOf(a -> new PersonalStorageProtocol(context).requestPersonalStorage(true, 701L, a));
		assertEquals(1, owned(left.data).stream().filter(g -> g.itemId == 9001).findFirst().get().num);
	}
}
