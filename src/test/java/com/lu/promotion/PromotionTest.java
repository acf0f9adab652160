/*
 * Checks Promotion.loadCampaign against a main URL and its mirror. The listener records the
 * outcome in result, and a loaded campaign is shown from the UI thread as type 1. One test expects
 * the mirror's German campaign, whose dialog button opens its store page. The other expects
 * ERROR_NETWORK when both hosts are down and ERROR_INVALID_CAMPAIGN for an answer holding no
 * campaign.
 */
package com.lu.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicInteger;

import standin.AppsSite;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

	private Activity activity;
	/** 0 while loading, -1 once loaded, else the error code. */
	private final AtomicInteger result = new AtomicInteger();

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		// AppsSite.DOWN is static, so hosts marked down here would otherwise carry into other
		// tests.
		AppsSite.DOWN.clear();
	}

	/** Loads as the launcher's ShowLaunchPromotion does: shown on the UI thread once loaded. */
	private void load(String url, String mirrorUrl) throws InterruptedException {
		Promotion promotion = new Promotion(activity);
		promotion.setListener(new Promotion.Listener() {
			public void onPromotionFailedToLoad(Promotion p, int errorCode) {
				result.set(errorCode);
			}

			public void onPromotionLoaded(final Promotion p) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// The show is posted to the UI thread and runs only when load idles the
						// main looper.
						p.setType(1);
						p.show();
					}
				});
				result.set(-1);
			}
		});
		promotion.loadCampaign(url, mirrorUrl);
		// Waits up to 100 × 50 ms, about 5 s, for either listener call to move result off 0.
		for (int i = 0; i < 100 && result.get() == 0; i++) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loadedCampaignShowsAndOpensTheStore() throws Exception {
		AppsSite.DOWN.add("www.promo-cdn.example");// answered by the mirror
		load("http://www.promo-cdn.example/backgrounds/housead_de.xml", "http://www.promo-mirror.example/housead_de.xml");
		assertEquals(-1, result.get());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Flashlight (de)", shadowOf(dialog).getMessage().toString());
		// The positive button starts the campaign's market link.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.lu.flashlightbanner",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void noAnswerAndAnAnswerWithoutACampaignFail() throws Exception {
		AppsSite.DOWN.add("www.promo-cdn.example");
		AppsSite.DOWN.add("www.promo-mirror.example");
		load("http://www.promo-cdn.example/backgrounds/housead.xml", "http://www.promo-mirror.example/housead.xml");
		assertEquals(Promotion.ERROR_NETWORK, result.get());

		// Set back to 0 so the next load waits again instead of returning at once.
		result.set(0);
		load("http://www.updates.example/backgrounds/update.xml", "http://backup.updates.example/update.xml");
		assertEquals(Promotion.ERROR_INVALID_CAMPAIGN, result.get());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
	}
}
