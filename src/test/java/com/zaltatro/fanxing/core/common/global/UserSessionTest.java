package com.zaltatro.fanxing.core.common.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;

import org.junit.Test;

/** The session: valid once the account's token and the live user are both in, and its clearing. */
public class UserSessionTest {

	@Test
	public void validOnlyWithTokenAndUserAndClearedInTwoSteps() {
		UserSession.clearUser();
		UserSession.clearSession();
		assertFalse(UserSession.isLoggedIn());

		UserSession.setSession(30001, "");
		assertFalse(UserSession.isLoggedIn());
		UserSession.setSession(30001, "tok");
		assertTrue(UserSession.isLoggedIn());
		assertFalse(UserSession.isSessionValid());

		UserInfo user = new Gson().fromJson("{\"userId\":80001,\"kugouId\":30001,\"vip\":1}", UserInfo.class);
		UserSession.setUser(user.getUserId(), user);
		assertTrue(UserSession.isSessionValid());
		assertTrue(UserSession.isLogin());
		assertEquals(80001, UserSession.getUserId());
		assertEquals(30001, UserSession.getKugouId());
		assertTrue(UserSession.isVip());

		// a session ended by the server keeps the user, but is no longer valid
		UserSession.clearSession();
		assertTrue(UserSession.hasUser());
		assertFalse(UserSession.isSessionValid());
		UserSession.clearUser();
		assertFalse(UserSession.hasUser());
		assertFalse(UserSession.isVip());
		assertEquals(0, UserSession.getKugouId());
	}
}
