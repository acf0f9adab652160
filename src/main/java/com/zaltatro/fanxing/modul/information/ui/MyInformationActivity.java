package com.zaltatro.fanxing.modul.information.ui;

import android.os.Bundle;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;

/**
 * 我的信息页（FxSdkLauncher.onResume打开）；页面内容属于个人信息部分，此处只有标题
 */
public class MyInformationActivity extends BaseUIActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		setTitle(R.string.fx_my_information);
	}
}
