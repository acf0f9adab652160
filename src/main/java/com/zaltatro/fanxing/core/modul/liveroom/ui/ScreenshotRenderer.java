/*
 * GL renderer that draws the owner's player frames and, while captureInProgress is set, turns the
 * drawn frame into a Bitmap. The frame is read back from GL, flipped into an RGB_565 bitmap,
 * channel-corrected, converted to ARGB_8888 and handed to pendingCallback. Every callback does
 * nothing while the owner's player is null.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class ScreenshotRenderer implements GLSurfaceView.Renderer {
    final LiveRoomPlayer owner;

    private ScreenshotRenderer(LiveRoomPlayer player) {
        this.owner = player;
    }

    /**
     * Delegates to the private constructor; the byte argument is not used.
     */
    ScreenshotRenderer(LiveRoomPlayer player, byte unused) {
        this(player);
    }

    public final void onDrawFrame(GL10 gl) {
        if (this.owner.player != null) {
            this.owner.player.render();
            gl.glFlush();
            if (this.owner.captureInProgress) {
                int width = this.owner.playerView.getWidth();
                int height = this.owner.playerView.getHeight();
                // The buffer holds four bytes per pixel, so a 720 x 1280 view needs 921,600 pixels
                // and 3,686,400 bytes.
                int pixelCount = width * height;
                ByteBuffer pixelBuffer;
                (pixelBuffer = ByteBuffer.allocateDirect(4 * pixelCount)).order(ByteOrder.nativeOrder());
                gl.glReadPixels(0, 0, width, height, 6408, 5121, pixelBuffer);
                int[] pixels = new int[pixelCount];
                pixelBuffer.asIntBuffer().get(pixels);
                Bitmap bitmap;
                // GL rows are bottom-up, so fill the bitmap with a negative stride
                (bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)).setPixels(pixels, pixelCount - width, -width, 0, 0, width, height);
                short[] shorts = new short[pixelCount];
                ShortBuffer shortBuffer = ShortBuffer.wrap(shorts);
                // An RGB_565 bitmap copies out two bytes per pixel, exactly one short each, and
                // leaves the buffer position at its end.
                bitmap.copyPixelsToBuffer(shortBuffer);

                // Swap the red and blue channels of each RGB565 pixel
                int i;
                for (i = 0; i < pixelCount; ++i) {
                    short pixel = shorts[i];
                    // Masking before shifting matters because the short is sign-extended to int;
                    // e.g. 0xF800 becomes 0x001F and 0x001F becomes 0xF800, with the middle six
                    // bits kept.
                    shorts[i] = (short) ((pixel & 0xF800) >> 11 | ((pixel & 0x1F) << 11 | pixel & 0x7E0));
                }

                // Without the rewind, copyPixelsFromBuffer would start at the end of the buffer
                // and find no data.
                shortBuffer.rewind();
                bitmap.copyPixelsFromBuffer(shortBuffer);
                // Cleared before the callback, so one request yields one capture; the callback
                // runs on the GL render thread.
                this.owner.captureInProgress = false;
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);

                if (this.owner.pendingCallback != null) {
                    this.owner.pendingCallback.onCaptured(bitmap);
                }

            }
        }
    }

    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        if (this.owner.player != null) {
            this.owner.player.setViewport(0, 0, width, height);
        }
    }

    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (this.owner.player != null) {
            this.owner.player.initGL(gl);
        }
    }
}
