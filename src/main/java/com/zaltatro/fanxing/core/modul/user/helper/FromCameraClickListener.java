/*
 * On click, opens the camera through ImagePickerUtils, using the helper's fragment when it is set
 * and its activity otherwise, then dismisses the helper's current dialog.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.view.View;

import com.zaltatro.fanxing.core.common.utils.ImagePickerUtils;

final class FromCameraClickListener implements View.OnClickListener {
    final UpdateDialogHelper owner;

    FromCameraClickListener(UpdateDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The fragment is checked first; the activity is used only when no fragment is set.
        if (owner.fragment != null) {
            ImagePickerUtils.openCamera(owner.fragment, true);
        } else {
            ImagePickerUtils.openCamera(owner.activity, true);
        }
        owner.dialog.dismiss();
    }
}
