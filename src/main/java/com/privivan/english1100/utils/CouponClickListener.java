/*
 * Handles the coupon submit button of MyDiscountDialog. It locks the input behind the progress
 * bar, checks the typed code, and enqueues a getCoupon request whose reply CouponCallback applies.
 * The fields hold the dialog, product, discount type, base price and context that the callback
 * reads back.
 */
package com.privivan.english1100.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.privivan.english1100.connection.RetrofitWebServiceAdapter;

class CouponClickListener implements View.OnClickListener {
    final MyDiscountDialog dialog;
    final int productId;
    final int discountType;
    final int price;
    final Context context;

    CouponClickListener(MyDiscountDialog dialog, int productId, int discountType, int price, Context context) {
        this.dialog = dialog;
        this.productId = productId;
        this.discountType = discountType;
        this.price = price;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.showProgressbar();
        // Input that fails the check gets a toast and sends no request.
        if (UtilsApplication.isValidName(dialog.couponInput.getText().toString())) {
            RetrofitWebServiceAdapter.createAPI().getCoupon
                    (productId, "YOUR_API_KEY",
                            dialog.couponInput.getText().toString()).enqueue(new CouponCallback(this));
        } else {
            Toast.makeText(context, "\u06a9\u062f \u062a\u062e\u0641\u06cc\u0641 \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a", Toast.LENGTH_SHORT).show();
        }
        // Runs as soon as enqueue returns, so the input is unlocked while the reply is still
        // pending.
        dialog.hideProgressbar();
    }
}
