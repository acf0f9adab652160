/*
 * Handles the nickname confirm button. Empty input only toggles the error views. Otherwise it runs
 * three validation rules in order and shows a toast for the first failing rule, or, if all pass,
 * closes the dialog and passes the nickname to the callback.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.common.validate.StringValidate;
import com.zaltatro.fanxing.core.common.validate.ValidateRule;

final class NicknameConfirmListener implements View.OnClickListener {
    final UpdateDialogHelper helper;
    final View errorView;
    final View spaceView;

    NicknameConfirmListener(UpdateDialogHelper helper, View errorView, View spaceView) {
        this.helper = helper;
        this.errorView = errorView;
        this.spaceView = spaceView;
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public final void onClick(View v) {
        // Empty text never reaches the rules; the error view is shown, the spacer is hidden, and
        // the dialog stays open.
        if (TextUtils.isEmpty(helper.nicknameInput.getText())) {
            // 空昵称
            errorView.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.GONE);
        } else {
            // 检查昵称合法性
            String nickname = helper.nicknameInput.getText().toString();
            boolean validate = true;
            int tipId = 0;
            // Each rule names a check, a tip string resource and the check's arguments; the length
            // check receives the nickname with 3 and 20, and the last rule checks the allowed
            // character set.
            ValidateRule[] rules = new ValidateRule[] {
                    new ValidateRule<Integer, String>("isEmpty", R.string.fx_reg_tip_nickname, nickname),
                    new ValidateRule<Integer, Object[]>(false, "validateLength", R.string.fx_reg_tip_nickname_length,
                            new Object[] { nickname, 3, 20 }),
                    new ValidateRule<Integer, Object[]>(false, "chineseAndLetterAndNumber", R.string.fx_reg_tip_not_nickname,
                            new Object[] { nickname }) };
            for (ValidateRule rule : rules) {
                // A validate result of true counts as a failure; the loop stops at the first such
                // rule, so only its tip is shown.
                if (StringValidate.validate(rule)) {
                    // The raw ValidateRule type makes tip an Object, hence the Integer cast and
                    // the suppressed warnings.
                    tipId = (Integer)rule.tip;
                    validate = false;
                    break;
                }
            }
            // On failure the dialog stays open so the user can edit the text.
            if (!validate)
                ToastUtils.show(helper.activity, tipId);
            // 校验成功
            if (validate) {
                // The dialog closes before the callback runs, and the callback receives the text
                // exactly as typed, with no trimming.
                helper.dialog.dismiss();
                if (helper.callback != null) {
                    helper.callback.onNicknameChanged(nickname);
                }
            }
        }
    }
}
