/*
 * On click, opens the photo album through ImagePickerUtils, using the helper's fragment when it is
 * set and its activity otherwise, then dismisses the helper's current dialog.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.view.View;

import com.zaltatro.fanxing.core.common.utils.ImagePickerUtils;

final class FromPhotoClickListener implements View.OnClickListener {
    final UpdateDialogHelper owner;

    FromPhotoClickListener(UpdateDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The fragment takes priority, as in the camera listener.
        if (owner.fragment != null) {
            ImagePickerUtils.openAlbum(owner.fragment, true);
        } else {
            ImagePickerUtils.openAlbum(owner.activity, true);
        }
        owner.dialog.dismiss();
    }
}
