package com.lu.barcodescannerbanner.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tencent.android.tpush.XGPushManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {

	@Test
	public void aPushedMessageGoesToTheManifestsPushReceiver() {
		Application app = RuntimeEnvironment.getApplication();
		XGPushManager.registerPush(app);
		XGPushManager.pushTextMessage(app, "ADD_BEAUTIFULGIRLLIVE_SHORTCUT");
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent message = sent.get(sent.size() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(message, 0);
		assertEquals(1, receivers.size());
		assertEquals("com.lu.barcodescannerbanner.receiver.MyXGPushBaseReceiver", receivers.get(0).activityInfo.name);
	}
}
