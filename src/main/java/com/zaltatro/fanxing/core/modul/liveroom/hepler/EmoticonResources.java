/*
 * Builds a Resources view over an emoticon package file: a new AssetManager is pointed at the
 * given path through the reflective addAssetPath call, and the base display metrics and
 * configuration are reused. Every identifier lookup resolves in one fixed package, whatever
 * package the caller passes.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.lang.reflect.Method;

final class EmoticonResources extends Resources {

    public EmoticonResources(final Resources base, final String emoticonPath) {
        super(createAssetManager(emoticonPath), base.getDisplayMetrics(), base.getConfiguration());
    }

    private static AssetManager createAssetManager(String path) {
        AssetManager assetManager = null;
        try {
            assetManager = AssetManager.class.newInstance();
            final Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, path);

        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure hands a null AssetManager to the Resources constructor.
            assetManager = null;
        }
        return assetManager;
    }

    @Override
    public final int getIdentifier(final String name, final String defType, final String defPackage) {
        return super.getIdentifier(name, defType, "com.zaltatro.fanxing.emoticon");
    }
}
