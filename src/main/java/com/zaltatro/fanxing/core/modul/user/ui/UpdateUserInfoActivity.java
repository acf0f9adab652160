/*
 * Lets the signed-in user edit nickname, sex, city and avatar, and shows wealth and star level
 * progress. Dialogs from UpdateDialogHelper write the chosen value into its TextView and call back
 * here. Every change then resubmits all four fields, read back from the views, through
 * submitUserInfo. The avatar goes through pick or capture, then crop, then ImageUploader, and the
 * returned URL is kept for later submissions. UpdateInfoCallback either merges the sent values
 * into userInfo or redraws from it, and refreshUserInfoView draws userInfo into the views.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.imageloader.RoundImageDrawable;
import com.zaltatro.fanxing.core.common.utils.AvatarUrlUtils;
import com.zaltatro.fanxing.core.common.utils.FileUtils;
import com.zaltatro.fanxing.core.common.utils.ImagePickerUtils;
import com.zaltatro.fanxing.core.common.utils.LevelResourceUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.entity.RichInfo;
import com.zaltatro.fanxing.core.modul.user.entity.StarInfo;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.modul.user.helper.ImageUploader;
import com.zaltatro.fanxing.core.modul.user.helper.LevelTipsPopup;
import com.zaltatro.fanxing.core.modul.user.helper.UpdateCallback;
import com.zaltatro.fanxing.core.modul.user.helper.UpdateDialogHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UploadListener;
import com.zaltatro.fanxing.core.protocol.photo.PhotoUploadProtocol;
import com.zaltatro.fanxing.core.protocol.user.SetUserInfoProtocol;
import com.zaltatro.fanxing.core.widget.circle.imageview.CircleImage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * @catogory 用户信息编辑
 */
public class UpdateUserInfoActivity extends BaseUIActivity implements View.OnClickListener, UpdateCallback, UploadListener {

    /**
     * Filled in onCreate with the three displayed sex labels mapped to 0, 1 and 2, the same order
     * refreshUserInfoView uses to turn a number back into a label.
     */
    private final Map<String, Integer> sexValueMap = new HashMap<String, Integer>(3); // 性别和值的对应关系

    /**
     * Cached session user, package-visible so UpdateInfoCallback can merge accepted updates into
     * it.
     */
    UserInfo userInfo;
    /**
     * Null until an avatar upload reports a URL; after that it is sent with every submission.
     */
    private String userLogoUrl;
    private CircleImage avatarImage;
    private TextView nicknameText;
    private TextView sexText;
    private TextView locationText;
    private TextView userIdText;
    private ImageView curRichLevelImage;
    private ProgressBar richLevelProgress;
    private ImageView nextRichLevelImage;
    private ImageView curStarLevelImage;
    private ProgressBar starLevelProgress;
    private ImageView nextStarLevelImage;
    private View richStarLayout;

    private UpdateDialogHelper userInfoHelper;
    private PopupWindow popupWindow;

    /**
     * 通过性别取值
     */
    private int getSexValue(String sex) {
        // Any label not in the map, an empty view included, becomes 0, the first label's value.
        if (sexValueMap.containsKey(sex)) {
            return sexValueMap.get(sex);
        }
        return 0;
    }

    /**
     * 保存用户更新
     */
    private void submitUserInfo() {
        // The request is built from what the views show now, not from userInfo, so one dialog
        // change also resends the other three fields as displayed.
        SetUserInfoProtocol protocol = new SetUserInfoProtocol(this);

        UserInfo info = new UserInfo();
        info.setNickName(nicknameText.getText().toString());
        info.setUserLogoM(userLogoUrl);
        info.setSex(getSexValue(sexText.getText().toString()));
        info.setLocation(locationText.getText().toString());

        UpdateInfoCallback callback = new UpdateInfoCallback(this);
        // Lets the callback apply exactly these values once the server accepts them.
        callback.pendingInfo = info;
        protocol.setUserInfo(info.getNickName(), userLogoUrl, info.getSex(), info.getLocation(), callback);
    }

    final void refreshUserInfoView() {
		// With no cached user nothing is drawn, and the views keep their current text.
		if(userInfo != null){
			nicknameText.setText(userInfo.getNickName());
			locationText.setText(userInfo.getLocation());
			int sex = userInfo.getSex();
			String[] sexes = {"保密", "男", "女"};
			// A sex outside 0 to 2 shows the first label, matching how an unknown label submits as
			// 0.
			sexText.setText(sex >= 0 && sex < 3 ? sexes[sex] : sexes[0]);
			
			AppNavigator.getOrCreateImageLoader().displayImage(AvatarUrlUtils.toFullUrl(this, userInfo.getUserLogoM()), avatarImage, R.drawable.fx_icon_user_default_100_square);
			
			RichInfo _RichInfo = userInfo.getRichInfo();
			curRichLevelImage.setImageResource(LevelResourceUtils.getRichLevelIcon(this, userInfo.getRichLevel()));
			nextRichLevelImage.setImageResource(LevelResourceUtils.getRichLevelIcon(this, userInfo.getRichLevel() + 1));
			//设置富豪等级进度
			double richProgress = ((_RichInfo.richValue-_RichInfo.richCurValue)*100.0)/(_RichInfo.richNextValue-_RichInfo.richCurValue);
			// Progress is the share of the current level's span already earned. For example,
			// richValue 150 with richCurValue 100 and richNextValue 200 gives (50*100.0)/100 = 50.
			// The cast drops any fraction, and at or above the top level the bar is set to 100.
			richLevelProgress.setProgress(userInfo.getRichLevel() >= LevelResourceUtils.getMaxRichLevel() ? 100 : (int)richProgress);
			
			StarInfo _StarInfo = userInfo.getStarInfo();
			curStarLevelImage.setImageResource(LevelResourceUtils.getStarLevelIcon(this, userInfo.getStarLevel()));
			nextStarLevelImage.setImageResource(LevelResourceUtils.getStarLevelIcon(this, userInfo.getStarLevel() + 1));
			//设置明星等级进度
			double startProgress = ((_StarInfo.starValue-_StarInfo.starCurValue)*100.0)/(_StarInfo.starNextValue-_StarInfo.starCurValue);
			// Star progress uses the same formula on StarInfo values and is also fixed at 100 from
			// the top star level.
			starLevelProgress.setProgress(userInfo.getStarLevel() >= LevelResourceUtils.getMaxStarLevel() ? 100 : (int)startProgress);
			userIdText.setText(String.valueOf(userInfo.getUserId()));
		}
    }

    @Override
    public final void onNicknameChanged(String nickname) {
        this.nicknameText.setText(nickname);
        // Each change is sent at once; there is no separate save step.
        submitUserInfo();
    }

    @Override
    public final void onProgress(String url, long progress) {
        // Each progress callback stores the URL and submits again, so the avatar is saved together
        // with the fields currently shown.
        userLogoUrl = url;
        submitUserInfo();
    }

    @Override
    public final void onError(String msg) {
        // The argument is ignored and a fixed text is shown; onActivityResult calls this with null
        // when no bitmap could be obtained.
        toast = ToastUtils.showToast(this, "修改头像失败");
    }

    @Override
    public final void onSexSelected(String sex) {
        sexText.setText(sex);
        submitUserInfo();
    }

    @Override
    public final void onLocationSelected(String location) {
        locationText.setText(location);
        submitUserInfo();
    }

    @Override
    public final void onUserLogout() {
        super.onUserLogout();
        // Redraws from whatever UserSession now holds; a null user leaves the views unchanged.
        userInfo = UserSession.getCurrentUser();
        refreshUserInfoView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 11 returns the chosen image's URI in data, which is set on the intent
                // from createCaptureIntent and started as request 13.
                case 11:
                    if (data != null) {
                        Intent photo_crop_intent = ImagePickerUtils.createCaptureIntent(this);
                        photo_crop_intent.setData(data.getData());
                        startActivityForResult(photo_crop_intent, 13);
                    }
                    break;
                case 12:
                    // Request 12 reads the file at capturePath. The flag is cleared after
                    // forwarding, so a later result does not reuse the same file.
                    if (ImagePickerUtils.captureRequested && FileUtils.fileExists(ImagePickerUtils.capturePath)) {
                        Intent photo_crop_intent = ImagePickerUtils.createCaptureIntent(this);
                        photo_crop_intent.setData(Uri.fromFile(new File(ImagePickerUtils.capturePath)));
                        startActivityForResult(photo_crop_intent, 13);
                        ImagePickerUtils.captureRequested = false;
                    }
                    break;
                case 13:
                    if (data != null) {
                        // For request 13 the action string picks the source. Anything other than
                        // "inline-data" is parsed as a URI and loaded through the content
                        // resolver; otherwise the bitmap comes from the "data" extra.
                        final String scheme = data.getAction();
                        Bitmap bitMap = null;
                        if (TextUtils.isEmpty(scheme) || !"inline-data".equals(scheme))
                        {
                            try {
                                final Uri path = Uri.parse(scheme);
                                bitMap = MediaStore.Images.Media.getBitmap(getContentResolver(), path);
                            } catch (Exception e) {
                                // A failed load leaves bitMap null, which the check below handles.
                                e.getMessage();
                            }
                        } else {
                            Bundle extras = data.getExtras();
                            bitMap = (Bitmap) extras.get("data");
                        }
                        // The break leaves the switch, so no upload starts without an image.
                        if (bitMap == null) {
                            onError(null);
                            break;
                        }

                        final Resources resources = getResources();
                        RoundImageDrawable roundImageDrawable = new RoundImageDrawable(resources,bitMap);
                        // The local round image is shown at once, before the upload finishes.
                        avatarImage.setImageDrawable(roundImageDrawable);
                        //上传用户头像
                        new ImageUploader(this).uploadImage(bitMap, PhotoUploadProtocol.ImageModel.FxUserlogo, this);
                    }
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // Each row id opens its own dialog.
        if (id == R.id.fx_user_update_location_line) {
            // 所在城市对话框
            userInfoHelper.showLocationDialog();
        } else if (id == R.id.fx_user_update_photo_line) {
            // 选择头像
            userInfoHelper.showPhotoDialog();
        } else if (id == R.id.fx_user_update_sex_line) {
            // 性别对话框
            String sex = sexText.getText().toString();
            // The sex dialog receives the current numeric value, mapped from the displayed label.
            userInfoHelper.showSexDialog(getSexValue(sex));
        } else if (id == R.id.fx_user_update_nickname_line) {
            // 昵称对话框
            userInfoHelper.showNicknameDialog(nicknameText.getText().toString());
        } else if (id == R.id.fx_rich_star_level_layout) {
            LevelTipsPopup.showLevelTips(this, userInfo, richStarLayout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a valid session the activity closes before any view is bound or the helper is
        // created.
        if (!UserSession.isSessionValid()) {
            finish();
            return;
        }

        showTopHomeAsUp(true);
        setContentView(R.layout.fx_user_update_info_activity);

        userInfo = UserSession.getCurrentUser();

        // Must be filled before any click or callback reaches getSexValue.
        sexValueMap.put("保密", 0);
        sexValueMap.put("男", 1);
        sexValueMap.put("女", 2);

        avatarImage = (CircleImage) findViewById(R.id.fx_user_update_photo);

        nicknameText = (TextView) findViewById(R.id.fx_user_update_nickname);
        sexText = (TextView) findViewById(R.id.fx_user_update_sex);
        locationText = (TextView) findViewById(R.id.fx_user_update_location);
        userIdText = (TextView)findViewById(R.id.fx_user_id_text);
        curRichLevelImage = (ImageView)findViewById(R.id.fx_cur_rich_level_image);
        richLevelProgress = (ProgressBar)findViewById(R.id.fx_rich_level_progress);
        nextRichLevelImage = (ImageView)findViewById(R.id.fx_next_rich_level_image);
        curStarLevelImage = (ImageView)findViewById(R.id.fx_cur_star_level_image);
        starLevelProgress = (ProgressBar)findViewById(R.id.fx_star_level_progress);
        nextStarLevelImage = (ImageView)findViewById(R.id.fx_next_star_level_image);

        
        findClickView(R.id.fx_user_update_location_line, this);
        findClickView(R.id.fx_user_update_photo_line, this);
        findClickView(R.id.fx_user_update_sex_line, this);
        findClickView(R.id.fx_user_update_nickname_line, this);
        richStarLayout = findClickView(R.id.fx_rich_star_level_layout, this);

        // All views are looked up above before this first draw, since refreshUserInfoView writes
        // to each of them.
        refreshUserInfoView();

        // Created after the first draw; its dialogs report back through this activity's
        // UpdateCallback methods.
        userInfoHelper = new UpdateDialogHelper(UpdateUserInfoActivity.this);
        userInfoHelper.setCallback(this);
    }

    @Override
    protected void onDestroy() {
    	// userInfoHelper stays null when onCreate returned early for an invalid session, hence the
    	// check.
    	if (this.userInfoHelper != null) {
    		this.userInfoHelper.dismissDialog();// 销毁时关闭所有dialog
    	}
    	if(null != popupWindow && popupWindow.isShowing()){
    		popupWindow.dismiss();
    	}
		super.onDestroy();
	}
}
