/*
 * Bottom picker that lets the user choose how many of a gift to send. The first show call inflates
 * a grid of items from parallel resource arrays of labels, counts and icons, tags each item with
 * its count, and defers cell sizing to a pre-draw listener. Separate listener classes handle item
 * taps, the send button and the cancel button by reading and writing the package-visible fields
 * gridLayout, selectedView and selectedNumber. Sending passes selectedNumber to the registered
 * OnNumberSelectedListener and then dismisses the dialog.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.app.Dialog;
import android.content.res.Resources;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;

public final class GiftNumberDialog {
    /**
     * Holds one child per label; every child's tag is an Integer count, which updateSelection and
     * the item click handler unbox.
     */
    GridLayout gridLayout;
    /**
     * Item currently drawn as selected; null until a tap or a matching updateSelection sets it.
     */
    View selectedView = null;
    /**
     * Count reported on send; starts at 0 and is replaced by show's argument or by the tag of a
     * tapped item.
     */
    int selectedNumber = 0;
    private BaseActivity activity;
    private Dialog dialog;
    private OnNumberSelectedListener listener;
    private View contentView;
    private android.view.View.OnClickListener itemClickListener = new GiftNumberItemClickListener(this);

    public GiftNumberDialog(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Marks each grid child whose tag equals selectedNumber and unmarks the rest; with repeated
     * counts several items stay marked and selectedView points at the last match, and with no
     * match selectedView keeps its old value. Does nothing before the grid exists.
     */
    private void updateSelection() {
        if (this.gridLayout != null) {
            for (int i = 0; i < this.gridLayout.getChildCount(); ++i) {
                View child;
                if (((Integer) (child = this.gridLayout.getChildAt(i)).getTag()).intValue() == this.selectedNumber) {
                    child.setSelected(true);
                    this.selectedView = child;
                } else {
                    child.setSelected(false);
                }
            }

        }
    }

    public final void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

    }

    /**
     * With no listener set, the chosen count is simply dropped.
     */
    protected final void notifyNumberSelected(int number) {
        if (this.listener != null) {
            this.listener.onNumberSelected(number);
        }
    }

    /**
     * Shows the picker with the given count preselected. The content and the Dialog are each built
     * once and reused, so width and height only take effect on the call that creates the Dialog;
     * later calls ignore them.
     */
    public final void show(int number, int width, int height) {
        LayoutInflater inflater;
        Window window;
        WindowManager.LayoutParams attributes;
        if (this.contentView == null) {
            inflater = LayoutInflater.from(this.activity);
            this.contentView = inflater.inflate(R.layout.fx_liveroom_giftstore_select_num_layout, null);
            Resources resources;
            // labels drives the loop, and numbers and icons are read at the same index, so numbers
            // must be at least as long as labels and labels may have at most the twelve entries of
            // icons, or the loop throws ArrayIndexOutOfBoundsException.
            String[] labels = (resources = this.activity.getResources()).getStringArray(R.array.fx_liveroom_gift_number_label);
            int[] numbers = resources.getIntArray(R.array.fx_liveroom_gift_number);
            int[] icons = new int[]{R.drawable.fx_liveroom_select_num_1, R.drawable.fx_liveroom_select_num_2, R.drawable.fx_liveroom_select_num_3, R.drawable.fx_liveroom_select_num_4, R.drawable.fx_liveroom_select_num_5, R.drawable.fx_liveroom_select_num_6, R.drawable.fx_liveroom_select_num_7, R.drawable.fx_liveroom_select_num_8, R.drawable.fx_liveroom_select_num_9, R.drawable.fx_liveroom_select_num_10, R.drawable.fx_liveroom_select_num_11, R.drawable.fx_liveroom_select_num_12};
            this.contentView.findViewById(R.id.send_gift_text).setOnClickListener(new SendGiftClickListener(this));
            this.contentView.findViewById(R.id.cancel_text).setOnClickListener(new CancelGiftClickListener(this));
            this.gridLayout = (GridLayout) this.contentView.findViewById(R.id.gridlayout);

            for (int i = 0; i < labels.length; ++i) {
                View item = inflater.inflate(R.layout.fx_liveroom_giftstore_select_num_item, null);
                TextView nameText = (TextView) item.findViewById(R.id.name);
                ImageView imageView = (ImageView) item.findViewById(R.id.image);
                nameText.setText(labels[i]);
                imageView.setImageResource(icons[i]);
                item.setTag(Integer.valueOf(numbers[i]));
                item.setOnClickListener(this.itemClickListener);
                this.gridLayout.addView(item);
            }

            // The grid has no measured size yet here, so cell sizing waits for the first pre-draw
            // pass.
            this.gridLayout.getViewTreeObserver().addOnPreDrawListener(new GridLayoutPreDrawListener(this));
        }

        if (this.dialog == null) {
            this.dialog = new Dialog(this.activity, R.style.Fanxing_LiveRoom_Dialog);
            // Touching outside closes the dialog the same way cancel does, without notifying the
            // listener.
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.setContentView(this.contentView);
            attributes = (window = this.dialog.getWindow()).getAttributes();
            attributes.gravity = 80;
            attributes.width = width;
            attributes.height = height;
            // Clear the dim-behind flag
            attributes.flags = attributes.flags & -3;
            window.setAttributes(attributes);
        }

        // Reselects only when the count changed; on a first show with 0 the grid is left untouched
        // and no item is marked.
        if (number != this.selectedNumber) {
            this.selectedNumber = number;
            this.updateSelection();
        }

        this.dialog.show();
    }

    /**
     * Replaces any previous listener; null turns notifications off.
     */
    public final void setOnNumberSelectedListener(OnNumberSelectedListener listener) {
        this.listener = listener;
    }
}
