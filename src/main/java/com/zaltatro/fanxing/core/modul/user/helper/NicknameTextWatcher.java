/*
 * Toggles the nickname dialog's error and spacer views as the text changes: empty input shows the
 * error and hides the spacer, and any text does the reverse. Only onTextChanged acts; the before
 * and after hooks do nothing.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class NicknameTextWatcher implements TextWatcher {
    final UpdateDialogHelper helper;
    final View errorView;
    final View spaceView;

    NicknameTextWatcher(UpdateDialogHelper helper, View errorView, View spaceView) {
        this.helper = helper;
        this.errorView = errorView;
        this.spaceView = spaceView;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the helper's input field rather than s; when attached as in showNicknameDialog,
        // both refer to the same text.
        if (TextUtils.isEmpty(helper.nicknameInput.getText())) {
            errorView.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            spaceView.setVisibility(View.VISIBLE);
        }
    }
}
