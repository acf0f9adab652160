/*
 * Builds and shows profile-editing dialogs on the given activity: sex choice, nickname entry,
 * location picker and avatar source. Each show method creates a new Dialog and stores it in the
 * single dialog field. The listener classes in this package keep a reference to the helper and
 * read dialog, callback, nicknameInput, activity and fragment at click time, not when they are
 * created. Results leave only through UpdateCallback, and each listener skips the callback while
 * it is null, so setCallback must be called before the user confirms.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;

public final class UpdateDialogHelper {
    /**
     * When non-null, the camera and album listeners open the picker through it instead of through
     * the activity.
     */
    Fragment fragment;
    Activity activity;
    UpdateCallback callback;
    /**
     * Holds only the latest dialog; each show method overwrites it, so dismissDialog and the
     * listeners act only on the newest one.
     */
    Dialog dialog;
    /**
     * Assigned by showNicknameDialog and read by the nickname confirm listener and text watcher.
     */
    EditText nicknameInput;

    public UpdateDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 关闭对话框
     */
    public final void dismissDialog() {
        // Does nothing when no dialog has been shown yet or the current one is already hidden.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * 显示性别设置对话框
     */
    public final void showSexDialog(int index) {
        //@formatter:off
        dialog = new Dialog(activity, R.style.Fanxing_Custom_Dialog);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.fx_user_update_sex_dialog, null);
        TextView male = (TextView)rootView.findViewById(R.id.male);
        View male_right = rootView.findViewById(R.id.fx_sex_right1);
        TextView female = (TextView)rootView.findViewById(R.id.female);
        View female_right = rootView.findViewById(R.id.fx_sex_right2);
        TextView secrets = (TextView)rootView.findViewById(R.id.secrets);
        View secrets_right = rootView.findViewById(R.id.fx_sex_right3);
        View male_view = rootView.findViewById(R.id.info1);
        View female_view = rootView.findViewById(R.id.info2);
        View secrets_view = rootView.findViewById(R.id.info3);
        View cancelView = rootView.findViewById(R.id.sex_cancel);

        // The three arrays share one order—secrets, male, female—so index 0 is secrets, 1 is male
        // and 2 is female, matching the sexes labels and the row tags.
        TextView[] sexNames = new TextView[] { secrets, male, female };
        View[] rightViews = new View[] { secrets_right, male_right, female_right };
        View[] sexViews = new View[] { secrets_view, male_view, female_view };
        String[] sexes = new String[] { (String)activity.getText(R.string.fx_secrets),
                (String)activity.getText(R.string.fx_male), (String)activity.getText(R.string.fx_female) };
        // With index 2 the female row is selected and its check mark shown; an index outside 0–2
        // leaves every row unselected with all check marks hidden.
        for (int i = 0; i < 3; i++) {
            if (i == index) {
                sexNames[i].setTextColor(Color.parseColor("#333333"));
                sexNames[i].setSelected(true);
                rightViews[i].setVisibility(View.VISIBLE);
            } else {
                // Both branches set the same text color, so only the selected state and the check
                // mark differ.
                sexNames[i].setTextColor(Color.parseColor("#333333"));
                sexNames[i].setSelected(false);
                rightViews[i].setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < 3; i++) {
            sexViews[i].setTag(i);
            // Each row gets its own listener, but all share the sexes array; the tag set on the
            // line before tells which row was clicked.
            sexViews[i].setOnClickListener(new SexClickListener(this, sexes));
        }
        cancelView.setOnClickListener(new SexCancelListener(this));
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        final Window window = dialog.getWindow();
        // The attributes are changed after setContentView and written back with setAttributes, so
        // the dialog spans the full screen width and sits at the bottom.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(activity);
        window.setWindowAnimations(R.style.fx_dialog_show_from_bottom);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        // @formatter:on
    }

    public final void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * 显示昵称设置对话框
     */
    public final void showNicknameDialog(String nickname) {
        //@formatter:off
        dialog = new Dialog(activity, R.style.Fanxing_Custom_Dialog);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.fx_user_update_nickname_dialog, null);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.fx_dialog_show_fade);
        // Shows the keyboard as soon as the dialog opens and resizes the window so the input stays
        // above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        // This is the only dialog with a dismiss listener, so the keyboard is hidden again however
        // it closes.
        dialog.setOnDismissListener(new OnDialogDismissListener(this));
        nicknameInput = (EditText)rootView.findViewById(R.id.nickname_input);
        nicknameInput.setFocusable(true);
        nicknameInput.setFocusableInTouchMode(true);
        nicknameInput.requestFocus();
        // Uses the platform ids: button3 cancels and button1 confirms.
        Button cancelButton = (Button)rootView.findViewById(android.R.id.button3);
        View info_space = rootView.findViewById(R.id.info_space);
        View info_error1 = rootView.findViewById(R.id.info_error1);

        cancelButton.setOnClickListener(new NicknameCancelListener(this));
        ((Button)rootView.findViewById(android.R.id.button1)).setOnClickListener(new NicknameConfirmListener(this, info_error1,
                info_space));
        // The watcher is added before setText, so setting the initial nickname runs through it; an
        // empty or null nickname shows the error view at once.
        nicknameInput.addTextChangedListener(new NicknameTextWatcher(this, info_error1, info_space));
        nicknameInput.setText(nickname);
        dialog.show();
        //@formatter:on
    }

    /**
     * 显示地区选择对话框
     */
    public final void showLocationDialog() {
        dialog = new Dialog(activity, R.style.Fanxing_Custom_Dialog);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.fx_user_update_location_dialog, null);
        ((TextView)rootView.findViewById(R.id.common_dialog_title_text)).setText("地区选择");
        // A new picker is built for each dialog and bound to this layout; the confirm listener
        // reads its selection only when it is clicked.
        final CityPickerHelper helper = new CityPickerHelper(activity);
        helper.init(rootView);
        rootView.findViewById(android.R.id.button1).setOnClickListener(new LocationConfirmListener(this, helper));
        rootView.findViewById(android.R.id.button3).setOnClickListener(new LocationCancelListener(this));
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(activity);
        window.setWindowAnimations(R.style.fx_dialog_show_from_bottom);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 显示头像操作对话框
     */
    public final void showPhotoDialog() {
        //@formatter:off
        View rootView = LayoutInflater.from(activity).inflate(R.layout.fx_user_update_photo_dialog, null);
        View cameraView = rootView.findViewById(R.id.from_camera);
        View photoView = rootView.findViewById(R.id.from_photo);
        View cancelView = rootView.findViewById(R.id.cancel);

        dialog = new Dialog(activity, R.style.Fanxing_Custom_Dialog);
        cameraView.setOnClickListener(new FromCameraClickListener(this));
        photoView.setOnClickListener(new FromPhotoClickListener(this));
        cancelView.setOnClickListener(new CancelClickListener(this));
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // As in the other bottom dialogs, the width is set to the screen width and the window is
        // placed at the bottom.
        lp.width = ScreenUtils.getScreenWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.fx_dialog_show_from_bottom);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        //@formatter:on
    }

}
