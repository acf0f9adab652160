/*
 * List adapter for the recharge screen. At construction it reads two parallel string arrays from
 * resources, star amounts and RMB amounts, and pairs them index by index into one map per row.
 * getView binds each row: every row but the last shows a fixed amount with a recharge button, and
 * the last row is a free-amount input. Clicks are passed as messages to the handler given by
 * setHandler.
 */
package com.zaltatro.fanxing.core.modul.recharge.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class RechargeAdapter extends BaseAdapter {
    Context context;
    /**
     * Receives the amount messages from StarAmountClickListener and OtherAmountClickListener;
     * StarAmountClickListener sends nothing while this is null.
     */
    Handler handler;
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    /**
     * These are the limits read by AmountLimitWatcher; -1 in either one turns its checks off.
     */
    int maxAmount = 1000000;
    int minAmount = 0;
    private String[] rmbAmounts;
    private int selectedPosition = -1;
    private String[] starAmounts;
    /**
     * Text of the custom amount field, kept up to date by CustomAmountWatcher so it can be
     * restored when the row is rebound.
     */
    private String customAmount;

    public RechargeAdapter(Context context2) {
        this.context = context2;
        loadAmounts();
    }

    public final void setHandler(Handler handler2) {
        this.handler = handler2;
    }

    public final void setCustomAmount(String str) {
        this.customAmount = str;
    }

    private void loadAmounts() {
        // The context must be an Activity, or this cast throws ClassCastException.
        Resources resources = ((Activity) this.context).getResources();
        this.starAmounts = resources.getStringArray(R.array.recharge_star_amount);
        this.rmbAmounts = resources.getStringArray(R.array.recharge_rmb_amount);
        // When either array is missing or they differ in length, no rows are built and getCount
        // returns 0.
        if (this.starAmounts != null && this.rmbAmounts != null && this.starAmounts.length == this.rmbAmounts.length) {
            for (int i = 0; i < this.starAmounts.length; i++) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("starAmount", this.starAmounts[i]);
                hashMap.put("rmbAmount", this.rmbAmounts[i]);
                this.items.add(hashMap);
            }
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder;
        // A new row is inflated only when there is no view to reuse; a reused view carries its
        // ItemViewHolder as its tag.
        if (view == null) {
            itemViewHolder = new ItemViewHolder(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.fx_recharge_item_layout, null);
            itemViewHolder.rmbAmountText = (TextView) view.findViewById(R.id.rmb_amount_text);
            itemViewHolder.checkedImage = (ImageView) view.findViewById(R.id.recharge_item_checked_image);
            itemViewHolder.starAmountText = (TextView) view.findViewById(R.id.star_amount_text);
            itemViewHolder.lineView = view.findViewById(R.id.view_line);
            itemViewHolder.rechargeButton = (Button) view.findViewById(R.id.recharge_btn);
            itemViewHolder.listLayout = (LinearLayout) view.findViewById(R.id.list_layout);
            itemViewHolder.otherAmountLayout = (RelativeLayout) view.findViewById(R.id.other_ammount_layout);
            itemViewHolder.amountEdit = (EditText) view.findViewById(R.id.edit_amount);
            itemViewHolder.payButton = (Button) view.findViewById(R.id.pay_button);
            view.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        itemViewHolder.starAmountText.setText(this.items.get(i).get("starAmount"));
        // The RMB value gets a unit suffix, so 6 is shown as 6元.
        itemViewHolder.rmbAmountText.setText(this.items.get(i).get("rmbAmount") + "元");
        // the last row is the free-amount input
        if (i < this.items.size() - 1) {
            // 8 is GONE and 0 is VISIBLE. With 5 rows, positions 0 to 3 show the fixed layout and
            // position 4 shows the input.
            itemViewHolder.otherAmountLayout.setVisibility(8);
            itemViewHolder.listLayout.setVisibility(0);
            itemViewHolder.lineView.setVisibility(0);
        } else {
            itemViewHolder.otherAmountLayout.setVisibility(0);
            itemViewHolder.listLayout.setVisibility(8);
            itemViewHolder.lineView.setVisibility(8);
            // Restores the amount typed before this row was rebound.
            itemViewHolder.amountEdit.setText(this.customAmount);
            itemViewHolder.amountEdit.addTextChangedListener(new AmountLimitWatcher(this, itemViewHolder.amountEdit));
        }
        itemViewHolder.amountEdit.addTextChangedListener(new CustomAmountWatcher(this));
        // These listeners capture this row's position and holder, so they are replaced on each
        // bind.
        itemViewHolder.rechargeButton.setOnClickListener(new StarAmountClickListener(this, i));
        itemViewHolder.payButton.setOnClickListener(new OtherAmountClickListener(this, itemViewHolder));
        itemViewHolder.starAmountText.setTextColor(this.context.getResources().getColor(R.color.fx_main_text_gray));
        itemViewHolder.rmbAmountText.setTextColor(this.context.getResources().getColor(R.color.fx_main_text_gray));
        // Each bind resets the row to the unselected look: gray text, the check mark hidden (4 is
        // INVISIBLE) and the view not selected.
        itemViewHolder.checkedImage.setVisibility(4);
        view.setSelected(false);
        return view;
    }

    public final String getRmbAmount(int i) {
        // Positions past the array end give an empty string, which StarAmountClickListener treats
        // as nothing to send; with 6 amounts, index 6 returns it.
        return i <= this.rmbAmounts.length + -1 ? this.rmbAmounts[i] : "";
    }
}
