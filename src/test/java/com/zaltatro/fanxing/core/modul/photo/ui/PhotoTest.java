/*
 * Checks the album that My information opens, with InfoSite's data served by StandInServer. The
 * tests cover full-screen paging and delete, uploading a gallery pick, a pick that cannot be read,
 * an empty album, and sending and deleting comments. StandInServer starts once for the class.
 * freshProcess and InfoSite.reset run before each test, which then opens the hall and logs in as
 * user701. Robolectric only records started intents, so openAlbum and tap build each next activity
 * from the intent its opener left on its shadow. main is kept as the context for opening comment
 * lists of photos that are not the user's own.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.openHall;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.LiveTestSupport;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.modul.photo.entity.PhotoCommentInfo;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.modul.information.ui.MyInformationActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.FanxingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.InfoSite;
import standin.StandInServer;

/** The album from My information (live section, FanxingManager.goMainUi): upload, full screen, delete, comments. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	/**
	 * Also used by the tests to start comment lists for photo 311.
	 */
	private FanxingActivity main;

	@BeforeClass
	public static void server() throws Exception {
		// Started once for all tests of this class, unlike the per-test setup below.
		StandInServer.start();
	}

	@Before
	public void start() throws Exception {
		freshProcess();
		// Reset before each test, as the tests here delete photos, upload, comment and set the
		// empty flag.
		InfoSite.reset();
		main = openHall().get();
		LiveTestSupport.logIn("user701", "pw701");
	}

	private PhotoListActivity openAlbum() {
		// A new My information page on each call, so a second album loads its photos again from
		// the server.
		MyInformationActivity info = LiveTestSupport.openMyInformation(main);
		info.findViewById(R.id.fx_myinfo_photos).performClick();
		return Robolectric.buildActivity(PhotoListActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
	}

	/** Taps the photo at position in the album grid and opens the full-screen page it starts. */
	private static ActivityController<PhotoFullScreenActivity> tap(PhotoListActivity album, int position) {
		// The adapter's holder is created by hand with a throwaway FrameLayout as parent and bound
		// to the position, and its itemView is then clicked as a tap would.
		PhotoListAdapter.Holder holder = album.adapter.onCreateViewHolder(new FrameLayout(album), 0);
		album.adapter.onBindViewHolder(holder, position);
		holder.itemView.performClick();
		Intent intent = shadowOf(album).getNextStartedActivity();
		// The controller is returned, not the activity, so a caller can drive its lifecycle, as
		// the upload test does with pause, stop and restart.
		return Robolectric.buildActivity(PhotoFullScreenActivity.class, intent).setup();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void albumOpensAPhotoFullScreenWhoseDeleteLeavesTheNeighbour() throws Exception {
		PhotoListActivity album = openAlbum();
		waitFor(() -> album.adapter.getDataCount() == 3);
		assertEquals(View.VISIBLE, album.findViewById(R.id.fx_photo_upload).getVisibility());
		PhotoFullScreenActivity photo = tap(album, 2).get();
		// The index is the 1-based position over the count, so position 2 of 3 shows "3/3".
		assertEquals("3/3", text(photo, R.id.fx_photo_index));
		// The comment count loads for each page: the third photo has none, the first has two.
		waitFor(() -> text(photo, R.id.fx_photo_comments).equals("评论(0)"));
		photo.viewPager.setCurrentItem(0);
		assertEquals("1/3", text(photo, R.id.fx_photo_index));
		waitFor(() -> text(photo, R.id.fx_photo_comments).equals("评论(2)"));

		// deleting the last photo shows the one before it; the album drops it too
		photo.viewPager.setCurrentItem(2);
		photo.findViewById(R.id.fx_photo_delete).performClick();
		// Deleting the page at index 2 of 3 leaves two photos and moves to index 1, shown as
		// "2/2".
		waitFor(() -> photo.photos.size() == 2);
		assertEquals(1, photo.viewPager.getCurrentItem());
		assertEquals("2/2", text(photo, R.id.fx_photo_index));
		// The open album already has two without being reloaded, and a newly opened one gets two
		// from the server too.
		assertEquals(2, album.adapter.getDataCount());
		PhotoListActivity again = openAlbum();
		waitFor(() -> again.adapter.getDataCount() == 2);
	}

	@Test
	public void aPhotoPickedFromTheGalleryIsUploadedAndAddedToTheAlbum() throws Exception {
		// a new account, registered through the login page
		UserHelper.logout(main);
		// A new account is used so that its album starts empty.
		String name = LiveTestSupport.register();

		PhotoListActivity album = openAlbum();
		TextView empty = (TextView) album.findViewById(R.id.fx_common_empty_text);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		album.findViewById(R.id.fx_photo_upload).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.from_photo).performClick();
		// The upload dialog's gallery item starts an activity for a result, whose intent is taken
		// from the shadow here.
		Intent gallery = shadowOf(album).getNextStartedActivityForResult().intent;
		File picked = new File(album.getCacheDir(), "picked.png");
		Bitmap image = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		image.eraseColor(0xff336699);
		try (OutputStream out = new FileOutputStream(picked)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A real 120 by 90 PNG is written to the cache directory, and its file Uri comes back as
		// the gallery's result.
		shadowOf(album).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		waitFor(() -> album.adapter.getDataCount() == 1);
		// The server gives the uploaded photo a path under /upload/img/.
		assertTrue(album.adapter.getData().get(0).url.startsWith("/upload/img/"));
		assertEquals(View.GONE, empty.getVisibility());

		// two comments on it and one deleted: back on the full-screen page the count shows the one left
		ActivityController<PhotoFullScreenActivity> full = tap(album, 0);
		waitFor(() -> text(full.get(), R.id.fx_photo_comments).equals("评论(0)"));
		full.get().findViewById(R.id.fx_photo_comments).performClick();
		PhotoCommentListActivity own = Robolectric.buildActivity(PhotoCommentListActivity.class, shadowOf(full.get()).getNextStartedActivity()).setup().get();
		// The full-screen page is paused and stopped while the comment page is in front, so
		// restart().resume() below makes it read its count again.
		full.pause().stop();
		ListView ownList = (ListView) own.findViewById(R.id.fx_message_list);
		for (int i = 1; i <= 2; i++) {
			// Copied to a local that the waitFor lambda can capture.
			int count = i;
			((EditText) own.findViewById(R.id.fx_input_edit)).setText("comment " + i);
			own.findViewById(R.id.fx_input_send).performClick();
			waitFor(() -> ownList.getAdapter().getCount() == count);
		}
		// The listener is called directly with a null view, and row 0 opens the menu with its
		// delete button.
		ownList.getOnItemLongClickListener().onItemLongClick(ownList, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();
		waitFor(() -> ownList.getAdapter().getCount() == 1);
		own.finish();
		full.restart().resume();
		// Two comments sent and one deleted leave a count of one.
		waitFor(() -> text(full.get(), R.id.fx_photo_comments).equals("评论(1)"));

		// it comments on another user's photo under its own name, and the list loads again after it
		PhotoCommentListActivity.start(main, 311, false);
		PhotoCommentListActivity others = Robolectric.buildActivity(PhotoCommentListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) others.findViewById(R.id.fx_message_list);
		((EditText) others.findViewById(R.id.fx_input_edit)).setText("great show");
		others.findViewById(R.id.fx_input_send).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		// The comment carries the nickname returned by register().
		assertEquals(name, ((PhotoCommentInfo) list.getAdapter().getItem(0)).nickName);
		PhotoCommentListActivity.start(main, 311, false);
		ListView again = (ListView) Robolectric.buildActivity(PhotoCommentListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get()
				.findViewById(R.id.fx_message_list);
		// A list opened anew on photo 311 loads the comment from the server.
		waitFor(() -> again.getAdapter().getCount() == 1);
	}

	@Test
	public void aGalleryPickThatCannotBeReadIsToldToTheUser() throws Exception {
		PhotoListActivity album = openAlbum();
		album.findViewById(R.id.fx_photo_upload).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.from_photo).performClick();
		Intent gallery = shadowOf(album).getNextStartedActivityForResult().intent;
		// Cleared so the check below sees only the toast this result causes.
		ShadowToast.reset();
		// gone.png is never written, so reading the pick fails.
		shadowOf(album).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(album.getCacheDir(), "gone.png"))));
		assertEquals("图片为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyAlbumShowsItsEmptyText() throws Exception {
		// Makes the album load with no photos.
		InfoSite.empty = true;
		PhotoListActivity album = openAlbum();
		TextView empty = (TextView) album.findViewById(R.id.fx_common_empty_text);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("还没有相片", empty.getText().toString());
	}

	@Test
	public void commentsListSendAReplyAndDeleteOnlyWhatMayBeDeleted() throws Exception {
		PhotoListActivity album = openAlbum();
		waitFor(() -> album.adapter.getDataCount() == 3);
		PhotoFullScreenActivity photo = tap(album, 0).get();
		photo.findViewById(R.id.fx_photo_comments).performClick();
		PhotoCommentListActivity comments = Robolectric.buildActivity(PhotoCommentListActivity.class, shadowOf(photo).getNextStartedActivity()).setup().get();
		ListView list = (ListView) comments.findViewById(R.id.fx_message_list);
		// Two comments on the first photo, with "Wow" in row 0.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("Wow", ((PhotoCommentInfo) list.getAdapter().getItem(0)).content);

		// a tap replies to the comment's author: the helper puts the prefix on
		list.performItemClick(null, 1, 0);
		((EditText) comments.findViewById(R.id.fx_input_edit)).setText("thanks");
		comments.findViewById(R.id.fx_input_send).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
		// The reply arrives in row 0 with the prefix and the author's name before the text.
		assertEquals("回复Ann:thanks", ((PhotoCommentInfo) list.getAdapter().getItem(0)).content);

		// on the own photo every comment may be deleted
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.delete_btn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		// After the delete, "Wow" is in row 1, below the reply.
		assertEquals("Wow", ((PhotoCommentInfo) list.getAdapter().getItem(1)).content);

		// on someone else's photo only the own comment
		photo.finish();
		PhotoCommentListActivity.start(main, 311, false);
		PhotoCommentListActivity others = Robolectric.buildActivity(PhotoCommentListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView othersList = (ListView) others.findViewById(R.id.fx_message_list);
		((EditText) others.findViewById(R.id.fx_input_edit)).setText("great show");
		others.findViewById(R.id.fx_input_send).performClick();
		waitFor(() -> othersList.getAdapter().getCount() == 1);
		othersList.getOnItemLongClickListener().onItemLongClick(othersList, null, 0, 0);
		// The user's own comment on photo 311 can be deleted.
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).getVisibility());
		LiveTestSupport.logIn("ann", "pw501");
		// The check is made on each long press against whoever is logged in now, so after logging
		// in as ann the same comment's delete button is hidden.
		othersList.getOnItemLongClickListener().onItemLongClick(othersList, null, 0, 0);
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).getVisibility());
	}
}
