/*
 * The camera is opened once the preview surface exists and released in onPause, so it is held only
 * while the screen is in front. hasSurface records whether the surface is alive. When it is,
 * onResume opens the camera at once; otherwise it waits for surfaceCreated. Each preview frame
 * goes to the one shared reader. The first successful decode stops frame delivery and the preview,
 * beeps, and replaces the viewfinder and status views with the result text.
 */
package com.lu.barcodescannerbanner;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scans a barcode: each camera preview frame goes to zxing; the text of a barcode found is shown,
 * and a frame without one leaves the scan running.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/**
	 * Null while paused; onPause clears it after release, so the next resume opens a fresh camera.
	 */
	Camera camera;
	private boolean hasSurface;
	/**
	 * One reader is reused for every frame and reset after each attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private View viewfinderView;
	private TextView statusView;
	private TextView resultView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.capture);
		viewfinderView = findViewById(R.id.viewfinder_view);
		statusView = (TextView) findViewById(R.id.status_view);
		resultView = (TextView) findViewById(R.id.result_view);

		// Once the camera permission is granted, onResume opens the camera as the screen comes back
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			initCamera(holder);
		} else {
			// Registering leads to surfaceCreated, which opens the camera, and later to
			// surfaceDestroyed, which clears hasSurface.
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The frame callback is removed before the preview stops and the camera is released,
			// so no frame is delivered after release.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			// Any failure here is only printed; the next onResume with a live surface tries again.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The first width*height bytes of a preview frame are the luminance plane. At 640x480 that
		// is 307200 bytes, and the whole frame is used as the crop, without mirroring.
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			// Removing the callback first stops later frames from reaching the reader. The preview
			// stays stopped until the activity pauses and resumes.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			playBeep();
			viewfinderView.setVisibility(View.GONE);
			statusView.setVisibility(View.GONE);
			resultView.setText(result.getText());
			resultView.setVisibility(View.VISIBLE);
		} catch (ReaderException e) {
			// no barcode in this frame: the next one is tried
		} finally {
			// Runs whether or not a barcode was found, so each frame starts from a clean reader.
			reader.reset();
		}
	}

	private void playBeep() {
		MediaPlayer player = MediaPlayer.create(this, R.raw.beep);
		// create returns null when the sound cannot be prepared, and then nothing plays.
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// No field keeps the player, so it releases itself when the sound ends.
					mp.release();
				}
			});
			player.start();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume then waits for surfaceCreated again instead of opening the camera.
		hasSurface = false;
	}
}
