/*
 * Applies the server's answer to a coupon check to the discount dialog that sent it. Each callback
 * holds the CouponClickListener that enqueued the request and reads the base price, discount type
 * and context from it. It then writes discountPercent, totalPrice and couponCode and updates the
 * two price labels on the listener's MyDiscountDialog. On a network failure or a rejected coupon
 * the dialog goes back to the full price, so a later OK press sees no discount.
 */
package com.privivan.english1100.utils;

import android.widget.Toast;

import com.privivan.english1100.models.discountModel.CallDiscount;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for one coupon request; it reaches the dialog through the listener instead of
 * holding the dialog itself.
 */
class CouponCallback implements Callback<CallDiscount> {
    final CouponClickListener clickListener;

    CouponCallback(CouponClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(Call<CallDiscount> call, Throwable t) {
        // A network failure clears any earlier discount and shows the undiscounted price, with a
        // dash in the discount label.
        clickListener.dialog.discountPercent = 0;
        clickListener.dialog.totalPrice = clickListener.price;
        clickListener.dialog.discountPercent = 0;
        clickListener.dialog.totalPrice = clickListener.price;
        clickListener.dialog.totalPriceText.setText(clickListener.dialog.totalPrice + " \u062a\u0648\u0645\u0627\u0646 ");
        clickListener.dialog.discountText.setText("-");
    }

    @Override
    public void onResponse(Call<CallDiscount> call, Response<CallDiscount> response) {
        // A null body leaves the dialog exactly as it was.
        if (response.body() != null) {
            if (response.body().getSuccess().equals("1")) {
                // Records the code that is in the box when the reply arrives, not when the request
                // was sent.
                clickListener.dialog.couponCode = clickListener.dialog.couponInput.getText().toString();

                if (response.body().getData() != null) {
                    // Type 0 treats the returned value as a percentage; price 50000 and percent 20
                    // give 50000 - (20*50000)/100 = 40000, with integer division truncating any
                    // fraction.
                    if (clickListener.discountType == 0) {
                        clickListener.dialog.discountPercent = Integer.valueOf(response.body().getData().getPercent());
                        // Exactly 100 percent sets the total straight to zero.
                        if (clickListener.dialog.discountPercent == 100) {
                            clickListener.dialog.totalPrice = 0;
                        } else {
                            clickListener.dialog.totalPrice = clickListener.price - ((clickListener.dialog.discountPercent * clickListener.price) / 100);
                        }
                        clickListener.dialog.hideProgressbar();
                        clickListener.dialog.discountText.setText(clickListener.dialog.discountPercent + " \u062f\u0631\u0635\u062f ");
                    } else {
                        // This branch compares and subtracts the dialog's current discountPercent
                        // field; when that amount is larger than the price, totalPrice keeps its
                        // previous value.
                        if (clickListener.dialog.discountPercent == clickListener.price) {
                            clickListener.dialog.totalPrice = 0;
                        } else if (clickListener.price > clickListener.dialog.discountPercent) {
                            clickListener.dialog.totalPrice = clickListener.price - clickListener.dialog.discountPercent;
                        }
                        clickListener.dialog.discountText.setText(clickListener.dialog.discountPercent + " \u062a\u0648\u0645\u0627\u0646 ");
                    }
                    clickListener.dialog.totalPriceText.setText(clickListener.dialog.totalPrice + " \u062a\u0648\u0645\u0627\u0646 ");
                }
            } else {
                // A success value other than "1" resets the code to "0", clears the discount,
                // restores the full price and shows the server's message.
                clickListener.dialog.couponCode = "0";
                clickListener.dialog.discountPercent = 0;
                clickListener.dialog.totalPrice = clickListener.price;
                clickListener.dialog.totalPriceText.setText(clickListener.dialog.totalPrice + " \u062a\u0648\u0645\u0627\u0646 ");
                clickListener.dialog.discountText.setText("-");
                Toast.makeText(clickListener.context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
