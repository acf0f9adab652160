/*
 * Checks that SameApkPkgListUtils answers from the packages the package manager reports. With only
 * com.lu.news installed, the news check is true, and the ringtone check and an unrelated package
 * name are false.
 */
package com.lu.figerflyads.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SameApkPkgListUtilsTest {

	@Test
	public void answersFromTheInstalledPackages() {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo news = new PackageInfo();
		news.packageName = "com.lu.news";
		shadowOf(context.getPackageManager()).installPackage(news);
		// init runs after installPackage so that the list it reads already holds the news package.
		SameApkPkgListUtils.init(context);
		assertTrue(SameApkPkgListUtils.isNewsInstalled(context));
		assertFalse(SameApkPkgListUtils.isRingtoneInstalled(context));
		assertFalse(SameApkPkgListUtils.isAppInstalled(context, "com.zaltatro.fanxing"));
	}
}
