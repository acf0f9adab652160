/*
 * Shows live-room panels as bottom-anchored dialogs built around a content view that the subclass
 * supplies. showDialog first closes any earlier dialog and takes the content view off its old
 * parent, then createDialog builds a new Dialog around it. The dialog field always holds the
 * latest one, and dismissDialog, isDialogShowing and detach all act on it, so detaching the
 * presenter also closes the panel. Neither show method calls show(); the caller must do that on
 * the returned dialog.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;

public abstract class BaseGiftDialog extends LiveRoomBasePresenter {
    /**
     * Latest dialog built by showDialog, or null before the first call; it is replaced on each
     * call and kept after it is dismissed.
     */
    protected Dialog dialog;

    public BaseGiftDialog(BaseActivity activity) {
        super(activity);
    }

    protected abstract View getContentView();

    /**
     * Always passes keepAlive as false, so the window keeps the background from its style.
     */
    protected final Dialog showAtBottom(int anchorX, int anchorY, boolean dimAmount) {
        return showDialog(anchorX, anchorY, dimAmount, false);
    }

    protected final Dialog showDialog(int anchorX, int anchorY, boolean dimAmount,boolean keepAlive) {
        dismissDialog();
        final View dialogView = getContentView();
        // The same content view is reused across dialogs, and Android refuses a child that already
        // has a parent, so the view is detached before setContentView.
        if (dialogView.getParent() != null) {
            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        }
        dialog = createDialog(dialogView, anchorX, anchorY, Gravity.BOTTOM,dimAmount, keepAlive);
        return dialog;
    }

    protected final Dialog createDialog(View view, int anchorX, int anchorY, int gravity,
                                  boolean dimAmount, boolean keepAlive) {
        Dialog dialog = new Dialog(activity, R.style.Fanxing_LiveRoom_Dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        WindowManager.LayoutParams params;
        Window window = dialog.getWindow();
        params = window.getAttributes();
        // If dimAmount is false, FLAG_DIM_BEHIND is cleared so the screen behind is not darkened;
        // if it is true, the theme's flags are left as they are.
        if (!dimAmount) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        params.gravity = gravity;
        // The anchorX and anchorY arguments become the window's width and height.
        params.width = anchorX;
        params.height = anchorY;
        window.setAttributes(params);
        if (keepAlive) {
            // A ColorDrawable of 0x0 is fully transparent, so only the content view is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0x0));
        }
        return dialog;
    }

    @Override
    public final void detach() {
        super.detach();
        dismissDialog();
    }

    public final void dismissDialog() {
        // The reference is not cleared, so isDialogShowing depends on isShowing() after a dismiss.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }
}
