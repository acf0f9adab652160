/*
 * Screen that shows one category's anchor list. start packs the title, type and id into the
 * intent, and onCreate hands that intent to a CategorySubListPresenter whose view becomes the
 * content. Lifecycle callbacks then forward visibility and teardown to the presenter.
 */
package com.zaltatro.fanxing.modul.category.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.core.common.base.BaseUIActivity;

public class CategorySubListActivity extends BaseUIActivity {
    private CategoryListPresenter presenter;

    public static void start(Context context, String title, int type, int id) {
        Intent intent = new Intent(context, CategorySubListActivity.class);
        // CategorySubListPresenter reads "type" and "id" to choose and build each list request.
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTopHomeAsUp(true);
        final Intent intent = getIntent();
        if (intent.hasExtra("title")) {
            setTitle(intent.getStringExtra("title"));
        }
        presenter = new CategorySubListPresenter(this, this, intent);
        setContentView(presenter.createView(getLayoutInflater(), null));
        // Called only after setContentView, once the loader is bound to the presenter's view.
        presenter.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onVisibilityChanged(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause report visibility, so the presenter can refresh a list older than five
        // minutes and update its data helper.
        presenter.onVisibilityChanged(true);
    }

}
