/*
 * Holds an anchor card's CategorySubView so that CategoryItemHelper can reach its child views
 * during binding.
 */
package com.zaltatro.fanxing.core.modul.category.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.core.widget.CategorySubView;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    protected CategorySubView subView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        // Any other kind of view leaves subView null.
        if (itemView instanceof CategorySubView) {
            this.subView = (CategorySubView) itemView;
        }
    }

    /**
     * The adapter passes a CategorySubView, so Java picks this more specific overload.
     */
    public CategoryViewHolder(CategorySubView secondCategorySubView) {
        super(secondCategorySubView);
        this.subView = secondCategorySubView;
    }
}
