/*
 * Drives CaptureActivity under Robolectric with the camera permission granted, then hands its
 * camera NV21 preview frames built from QR codes and checks the result view, the status view and
 * whether the preview keeps running. The setup announces a surface by hand to every callback the
 * activity registered on the preview's fake holder, and only then do frame() and the tests read
 * activity.camera. Each frame goes through the shadow camera's preview callback, and the
 * assertions follow it directly, with no looper idling in between.
 */
package com.lu.barcodescannerbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	private CaptureActivity activity;

	/** Opens the scan screen as the Scan button does and lets its preview surface appear. */
	@Before
	public void openScanner() {
		// The grant comes before setup() so that the create path already finds the permission
		// held; setup() then runs create, start and resume in one call.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		SurfaceView preview = activity.findViewById(R.id.preview_view);
		// The fake surface holder does not announce a surface on its own, so each callback the
		// activity added is told of one here.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
	}

	/** A camera frame in NV21: the luminance plane, then the colour plane. */
	private byte[] frame(String text) throws Exception {
		Camera.Size size = activity.camera.getParameters().getPreviewSize();
		// An NV21 frame is width*height luminance bytes plus half as much colour data; for example
		// 640x480 gives 640*480*3/2 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// 128 is neutral chroma, so the colour plane adds no tint; the loop below overwrites the
		// first width*height bytes.
		Arrays.fill(frame, (byte) 128);
		// A null text leaves code null and yields an all-white frame with nothing to decode. The
		// matrix is sized to the full preview, so each pixel maps to one luminance byte.
		BitMatrix code = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Dark modules become luminance 0 and all other pixels 255; the row-major index
				// y*width+x matches the NV21 luminance layout.
				frame[y * size.width + x] = code != null && code.get(x, y) ? 0 : (byte) 255;
			}
		}
		return frame;
	}

	@Test
	public void showsTheTextOfABarcodeInTheFrame() throws Exception {
		shadowOf(activity.camera).invokePreviewCallback(frame("http://www.example.com/item/42"));
		TextView result = activity.findViewById(R.id.result_view);
		assertEquals(View.VISIBLE, result.getVisibility());
		assertEquals("http://www.example.com/item/42", result.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.status_view).getVisibility());
		// A stopped preview shows that a decoded frame ends scanning.
		assertFalse(shadowOf(activity.camera).isPreviewing());
	}

	@Test
	public void keepsScanningWhenTheFrameHoldsNoBarcode() throws Exception {
		Camera camera = activity.camera;
		// An all-white frame leaves the status view up and the preview running.
		shadowOf(camera).invokePreviewCallback(frame(null));
		assertEquals(View.GONE, activity.findViewById(R.id.result_view).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.status_view).getVisibility());
		assertTrue(shadowOf(camera).isPreviewing());

		// The same camera still accepts a frame after the empty one, and this second frame is
		// decoded.
		shadowOf(camera).invokePreviewCallback(frame("4006381333931"));
		assertEquals("4006381333931", ((TextView) activity.findViewById(R.id.result_view)).getText().toString());
	}
}
