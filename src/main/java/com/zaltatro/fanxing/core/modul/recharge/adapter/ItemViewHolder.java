/*
 * Holds the views of one recharge row. RechargeAdapter.getView finds them once, when the row is
 * inflated, and stores the holder as the row's tag, so reused rows skip the lookups. Every row
 * holds both the fixed-amount and the custom-amount views.
 */
package com.zaltatro.fanxing.core.modul.recharge.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ItemViewHolder {
    EditText amountEdit;
    final RechargeAdapter adapter;
    Button payButton;
    LinearLayout listLayout;
    RelativeLayout otherAmountLayout;
    TextView starAmountText;
    TextView rmbAmountText;
    ImageView checkedImage;
    Button rechargeButton;
    View lineView;

    ItemViewHolder(RechargeAdapter rechargeAdapter) {
        this.adapter = rechargeAdapter;
    }
}
