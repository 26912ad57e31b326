/*
 * Builds a purchase dialog that cannot be cancelled by back press or outside touch. It shows a
 * base price, lets the user enter a coupon and reports the result through setYesDialog. Coupon
 * submission goes through CouponClickListener and CouponCallback, which write back into the
 * package-visible fields discountPercent, totalPrice and couponCode, update the price labels, and
 * call showProgressbar and hideProgressbar. The OK button reads only totalPrice and the current
 * coupon text, so its result depends on whatever the last coupon reply left behind.
 */
package com.privivan.english1100.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privivan.english1100.R;

public class MyDiscountDialog {
    Dialog dialog;
    /**
     * Written by CouponCallback: the percent from the server for discount type 0, and reset to 0
     * on failure or rejection.
     */
    int discountPercent;
    /**
     * Starts at basePrice and is recomputed by CouponCallback; zero means there is nothing left to
     * pay.
     */
    int totalPrice;
    ProgressBar progressBar;
    EditText couponInput;
    Button submitButton;
    TextView totalPriceText;
    TextView discountText;
    TextView priceText;
    TextView okButton;
    TextView cancelButton;
    TextView showDiscountButton;
    /**
     * Set to the typed text when a coupon is accepted and to "0" when it is rejected; it stays
     * null until a coupon reply arrives.
     */
    String couponCode;
    LinearLayout discountLayout;

    public MyDiscountDialog(final Context context, int courseId, int basePrice, int discountFlag, setYesDialog interfaceOkDialog){
        UtilsApplication.logDialog();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_discount_dialog);
        // Because the dialog cannot be cancelled, only the cancel button or the setYesDialog
        // implementation, which receives the dialog, can close it.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        submitButton = (Button) dialog.findViewById(R.id.btnSubmit);
        okButton = (TextView) dialog.findViewById(R.id.btnOk);
        cancelButton = (TextView) dialog.findViewById(R.id.btnCancle);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        discountLayout = (LinearLayout) dialog.findViewById(R.id.rootDiscount);
        showDiscountButton = (TextView) dialog.findViewById(R.id.btnShowDiscount);
        priceText = (TextView) dialog.findViewById(R.id.txtPrice);
        discountText = (TextView) dialog.findViewById(R.id.txtDiscount);
        totalPriceText = (TextView) dialog.findViewById(R.id.txtTotalPrice);
        couponInput = (EditText) dialog.findViewById(R.id.inputCoupon);

        priceText.setText(basePrice + " \u062a\u0648\u0645\u0627\u0646 ");
        totalPriceText.setText(basePrice + " \u062a\u0648\u0645\u0627\u0646 ");
        // The total starts undiscounted, so OK works without any coupon.
        totalPrice = basePrice;

        showDiscountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (discountLayout.getVisibility() == View.VISIBLE) {
                    discountLayout.setVisibility(View.GONE);
                } else {
                    discountLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // discountFlag becomes the listener's discountType and basePrice becomes its price.
        submitButton.setOnClickListener(new CouponClickListener(this, courseId, discountFlag, basePrice, context));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOK is true while anything is left to pay and false for a zero total; conflict
                // is always true, and the code sent is the box's current text rather than
                // couponCode.
                if (totalPrice > 0){
                    interfaceOkDialog.setOkDialog(dialog, true, true, couponInput.getText().toString());
                }else {
                    interfaceOkDialog.setOkDialog(dialog, true,false, couponInput.getText().toString());
                }

            }
        });
        dialog.show();
    }
    /**
     * Re-enables the input and submit button and hides the spinner; showProgressbar does exactly
     * the reverse.
     */
    public void hideProgressbar(){
        couponInput.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        submitButton.setEnabled(true);
    }
    public void showProgressbar(){
        couponInput.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
    }
    /**
     * Called by the OK button; it receives the dialog, so the implementer decides when to dismiss
     * it.
     */
    public interface setYesDialog{
        void setOkDialog(Dialog dialog,boolean conflict,boolean isOK, String couponCode);
    }
}
