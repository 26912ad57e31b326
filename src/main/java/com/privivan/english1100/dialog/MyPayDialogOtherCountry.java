/*
 * Builds and shows a purchase dialog that fetches a price and user-specific flags from a web
 * service, lets the user enter a coupon, and then either starts a payment through ShoppingManager
 * or activates the account with that coupon. The constructor binds the views first, loads the
 * stored user, fires two asynchronous requests (user flags and prices) and attaches listeners. The
 * responses arrive later and update the views and the fields paypalAvailable and price. Those
 * fields, together with discountPercent, are the state the click handlers read, so what a tap does
 * depends on which responses have already arrived.
 */
package com.privivan.english1100.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.AgentListActivity;
import com.privivan.english1100.activity.LessonsActivity;
import com.privivan.english1100.activity.ShoppingManager;
import com.privivan.english1100.connection.RetrofitWebServiceAdapter;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.models.ActiveUserByCoupon;
import com.privivan.english1100.models.CallBackPrices;
import com.privivan.english1100.models.PriceDetailModels;
import com.privivan.english1100.models.PricesModels;
import com.privivan.english1100.models.discountModel.CallDiscount;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.models.newServerModels.UserCallBack;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.UtilsApplication;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPayDialogOtherCountry {


    Dialog dialog;
    private Activity activity;
    protected View rootView;
    Typeface headerTypeface;
    /**
     * Percent from the last accepted coupon, reset to 0 after a rejected or failed check; it is
     * passed on to ShoppingManager.
     */
    int discountPercent;
    /**
     * Holds the accepted coupon text, or "0" when the check fails or is rejected.
     */
    String appliedCoupon;
    protected EditText inputCoupon;
    DatumUser user;
    /**
     * Amount in whole units. It starts at 0, is filled from the stored price05 value, and is
     * lowered in place when a coupon is accepted.
     */
    int price;

    /**
     * Stays false until the user request succeeds with is_paypal set to 1, so until then both
     * rootPay and btnSubmit go to coupon activation.
     */
    boolean paypalAvailable = false;
    boolean packSelected = false;

    protected ImageView imgTitle, imgPack04;
    TextView payLabel;
    protected TextView txtTitles;
    protected ImageView imgClose;
    protected TextView txtAgentList;
    protected TextView txtCoupon;
    protected TextView txtDescriptionAgent;
    protected TextView txtLinePrice;
    protected RelativeLayout totlalLinePrice;
    protected TextView txtPrice;

    protected ImageView imgTick;
    protected TextView txtTitle;
    protected TextView txtTitlePack;
    protected ImageView rootDisablePack04;
    protected LinearLayout rootBtnPack;
    protected ProgressBar progressBar;
    protected TextView btnSubmit;
    RelativeLayout discountRoot;
    protected RelativeLayout rootPay;
    Db_Others database;

    public MyPayDialogOtherCountry(Activity ctx, GetListParam callback) {

        this.activity = ctx;
        database = new Db_Others(ctx);

        UtilsApplication.logDialog();

        dialog = new Dialog(ctx);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pay_dialog_other_country);
        UtilsApplication.setDialogOK(dialog);

        hideLoading();



        // The views are looked up after show(); findViewById works on a Dialog once setContentView
        // has run.
        dialog.show();
        hideLoading();
        // Must run before every later step, because they all use the view fields it fills.
        bindViews(dialog);
        // Stored user from the local database; its id is sent with the user request here and with
        // coupon activation later.
        user = database.getMKUT();
        applyUserFlags(dialog, user.getId());
        // Prices arrive asynchronously, so setupListeners below reads whatever price05 an earlier
        // fetch left in storage.
        updatePrices();
        setupListeners();
        bindLabels();
        txtTitle.setTypeface(headerTypeface);


    }

    /**
     * Sets the static labels and the coupon hint from LocalizedStrings.
     */
    private void bindLabels() {
        txtTitles.setText(LocalizedStrings.titlePayPal(activity));
        payLabel.setText(LocalizedStrings.payPayPal(activity));
        txtAgentList.setText(LocalizedStrings.agentListPayPal(activity));
        txtCoupon.setText(LocalizedStrings.CouponPaypal(activity));
        btnSubmit.setText(LocalizedStrings.SubmitCode(activity));
        inputCoupon.setHint(LocalizedStrings.CouponCode(activity));
    }

    /**
     * Hides the loading overlay held in a static field of LessonsActivity; the null check covers
     * the case where that field was never set.
     */
    public void hideLoading() {
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.GONE);

        }
    }

    /**
     * Counterpart of showProgressbar: it re-enables coupon entry and submit and hides the spinner.
     */
    public void hideProgressbar() {

        inputCoupon.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        btnSubmit.setEnabled(true);
    }


    public void showLoading() {

        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.VISIBLE);

        }
    }

    public void showProgressbar() {

        inputCoupon.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        btnSubmit.setEnabled(false);
    }

    /**
     * Requests the price list. On a non-null body it caches the fifth topic's first field as
     * price05, its title as title05 and its second field as desc05 in app storage, then redraws. A
     * list with fewer than five topics, or fewer than two fields, throws an
     * IndexOutOfBoundsException inside the callback. Failures are only logged, leaving the cached
     * values and the views as they were.
     */
    public void updatePrices() {
        Call<CallBackPrices> call = RetrofitWebServiceAdapter.createAPI().getPrice();
        call.enqueue(new Callback<CallBackPrices>() {
            @Override
            public void onFailure(Call<CallBackPrices> call, Throwable throwable) {
                UtilsApplication.logClick();
            }

            @Override
            public void onResponse(Call<CallBackPrices> call, Response<CallBackPrices> response) {

                if (response.body() != null) {

                    UtilsApplication.setString(activity, "price05", ((PriceDetailModels) ((PricesModels) response.body().getTopics().get(4)).getFields().get(0)).getValue());
                    UtilsApplication.setString(activity, "title05", ((PricesModels) response.body().getTopics().get(4)).getTitle());
                    UtilsApplication.setString(activity, "desc05", ((PriceDetailModels) ((PricesModels) response.body().getTopics().get(4)).getFields().get(1)).getValue());
                    showPrices();

                }
            }
        });
    }

    /**
     * Reads the cached strings rather than the response, so the same values appear when the dialog
     * next opens, even before a new fetch completes. The original-price row totlalLinePrice stays
     * hidden until a coupon is accepted.
     */
    private void showPrices() {
        AppUtils.getUSER(activity);
        Integer.valueOf(UtilsApplication.getString(activity, "price05", "0"));

        txtTitle.setText(UtilsApplication.getString(activity, "title05", ""));
        txtTitlePack.setText(UtilsApplication.getString(activity, "desc05", ""));

        txtPrice.setText(UtilsApplication.getString(activity, "price05", "") + " دلار ");
        txtLinePrice.setText(UtilsApplication.getString(activity, "price05", "") + " دلار ");

        totlalLinePrice.setVisibility(View.GONE);

    }

    /**
     * Fetches the user's flags and acts only when success is "1": is_discount shows the coupon
     * area, is_paypal shows the pack row and the pay button and sets paypalAvailable, and is_agent
     * shows the agent link. A failed call or any other success value leaves the layout's own
     * visibility in place and paypalAvailable false.
     */
    private void applyUserFlags(final Dialog dialog, int userId) {
        Call<UserCallBack> call = RetrofitWebServiceAdapter.createAPI().getUser(
                userId,
                AppUtils.verNumber,
                "APP_SERIAL_PLACEHOLDER"
        );
        call.enqueue(new Callback<UserCallBack>() {
            @Override
            public void onFailure(Call<UserCallBack> call, Throwable throwable) {
                UtilsApplication.logClick();
            }

            @Override
            public void onResponse(Call<UserCallBack> call, Response<UserCallBack> response) {
                if (response.body() != null && response.body().getSuccess().equals("1")) {

                    if (response.body().getIs_discount() == 1) {
                        discountRoot.setVisibility(View.VISIBLE);
                    } else {
                        discountRoot.setVisibility(View.GONE);
                        txtCoupon.setVisibility(View.GONE);
                    }

                    if (response.body().getIs_paypal() == 1) {
                        rootBtnPack.setVisibility(View.VISIBLE);
                    } else {
                        rootBtnPack.setVisibility(View.GONE);
                    }
                    if (response.body().getIs_agent() == 0) {
                        txtAgentList.setVisibility(View.GONE);
                        txtDescriptionAgent.setVisibility(View.GONE);

                    } else {
                        txtAgentList.setVisibility(View.VISIBLE);
                        txtDescriptionAgent.setVisibility(View.VISIBLE);

                    }
                    // This check comes after is_agent, so the description row ends up following
                    // only whether a non-empty description came back, whatever is_agent said.
                    if (response.body().getDescription() != null && !response.body().getDescription().equals("")) {
                        txtDescriptionAgent.setVisibility(View.VISIBLE);

                        txtDescriptionAgent.setText(response.body().getDescription());
                    } else {
                        txtDescriptionAgent.setVisibility(View.GONE);

                    }
                    if (response.body().getIs_paypal() == 0) {
                        rootPay.setVisibility(View.GONE);
                        paypalAvailable = false;
                    } else {
                        rootPay.setVisibility(View.VISIBLE);
                        paypalAvailable = true;
                    }

                }
            }
        });
    }

    /**
     * Seeds price from the stored price05 string, clears the coupon field and the price texts,
     * then attaches the click handlers. A non-numeric stored value throws NumberFormatException
     * here; with nothing stored, price stays 0.
     */
    private void setupListeners() {

        if (UtilsApplication.getString(activity, "price05") != null
                && !UtilsApplication.getString(activity, "price05").equals("")) {
            price = Integer.valueOf(UtilsApplication.getString(activity, "price05"));
        }
        inputCoupon.setText("");
        totlalLinePrice.setVisibility(View.GONE);
        txtLinePrice.setText(price + " دلار ");
        txtPrice.setText(price + " دلار ");

        packSelected = true;

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        rootPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the payment option, a tap on rootPay sends the field text as an
                // activation coupon instead of starting a purchase.
                if (paypalAvailable) {

                    if (packSelected) {

                        // A fixed list of ids 1 to 6, handed to ShoppingManager with the coupon
                        // text, the discount and the current price.
                        List<Integer> countries = new ArrayList<>();
                        countries.add(1);
                        countries.add(2);
                        countries.add(3);
                        countries.add(4);
                        countries.add(5);
                        countries.add(6);


                        new ShoppingManager(dialog, activity, countries, inputCoupon.getText().toString(), discountPercent, Integer.valueOf(price), "payment");
                    } else {
                        Toast.makeText(activity, "لطفا یک بسته انتخاب کنید", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    activateCoupon(activity, dialog, user, inputCoupon.getText().toString());
                }

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paypalAvailable) {

                    if (packSelected) {

                        showProgressbar();
                        // Only text that passes UtilsApplication.isValidName is sent; otherwise a
                        // toast is shown and no request is made.
                        if (UtilsApplication.isValidName(inputCoupon.getText().toString())) {

                            Call<CallDiscount> call = RetrofitWebServiceAdapter.createAPI().getCoupon(
                                    AppUtils.getUSERId(activity),
                                    "APP_SERIAL_PLACEHOLDER",
                                    inputCoupon.getText().toString()


                            );


                            call.enqueue(new Callback<CallDiscount>() {
                                @Override
                                public void onFailure(Call<CallDiscount> call, Throwable throwable) {

                                    // On a network failure the discount is reset and price is
                                    // reloaded from price05, which undoes any coupon accepted
                                    // earlier.
                                    appliedCoupon = "0";
                                    discountPercent = 0;

                                    price = Integer.valueOf(UtilsApplication.getString(activity, "price05"));
                                    txtLinePrice.setText(price + "دلار");
                                    totlalLinePrice.setVisibility(View.GONE);
                                    txtLinePrice.setText(price + " دلار ");

                                }

                                @Override
                                public void onResponse(Call<CallDiscount> call, Response<CallDiscount> response) {
                                    if (response.body() != null) {

                                        if (response.body().getSuccess().equals("1")) {

                                            appliedCoupon = inputCoupon.getText().toString();

                                            if (response.body().getData() != null) {
                                                // The percent string must parse as an integer, or
                                                // NumberFormatException is thrown inside the
                                                // callback.
                                                discountPercent = Integer.valueOf(response.body().getData().getPercent());

                                                if (discountPercent == 100) {
                                                    price = 0;
                                                } else {
                                                    // Uses integer math on the current price, so the
                                                    // discount is truncated: a price of 10 with 15
                                                    // percent gives 10 - 150/100 = 10 - 1 = 9. A 100
                                                    // percent coupon is set to 0 directly.
                                                    price = price - ((price * discountPercent) / 100);
                                                }

                                                hideProgressbar();

                                                txtPrice.setText(price + "دلار");
                                                totlalLinePrice.setVisibility(View.VISIBLE);

                                            }


                                        } else {
                                            appliedCoupon = "0";
                                            discountPercent = 0;

                                            // A rejected coupon restores the stored price, hides
                                            // the original-price row and shows the server's
                                            // message.
                                            price = Integer.valueOf(UtilsApplication.getString(activity, "price05"));
                                            txtLinePrice.setText(price + "دلار");
                                            totlalLinePrice.setVisibility(View.GONE);
                                            txtLinePrice.setText(price + " دلار ");
                                            Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });


                        } else {
                            Toast.makeText(activity, "کد تخفیف معتبر نیست", Toast.LENGTH_SHORT).show();
                        }
                        // Runs right after enqueue, before any response, so the field and button
                        // are unlocked while the request may still be pending.
                        hideProgressbar();

                    } else {

                        Toast.makeText(activity, "ابتدا یک پیکج انتخاب کنید", Toast.LENGTH_SHORT).show();


                    }
                } else {
                    activateCoupon(activity, dialog, user, inputCoupon.getText().toString());

                }

            }
        });

        // Opens the agent list over the current activity; the dialog stays open behind it.
        txtAgentList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AgentListActivity.class);
                activity.startActivity(intent);
            }
        });

    }


    /**
     * Sends the coupon with the user id. When success is "1" it stores the returned user data
     * locally and dismisses the dialog. Any non-null body shows the server message, or a fixed
     * success text when that message is empty. Network failures produce no feedback.
     */
    private void activateCoupon(Activity ctx, Dialog dialog, DatumUser user, String discount) {
        Call<ActiveUserByCoupon> call = RetrofitWebServiceAdapter.createAPI().activeByCoupon("APP_SERIAL_PLACEHOLDER", discount, user.getId());
        call.enqueue(new Callback<ActiveUserByCoupon>() {
            @Override
            public void onResponse(Call<ActiveUserByCoupon> call, Response<ActiveUserByCoupon> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess().equals("1")) {
                        database.addToMKUT((response.body().getData()));
                        dialog.dismiss();
                    }
                    if (response.body().getMsg() != null && !response.body().getMsg().equals("")) {
                        Toast.makeText(ctx, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ctx, "Activation Successful", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ActiveUserByCoupon> call, Throwable throwable) {

            }
        });
    }


    /**
     * Loads the header typeface and looks up every view the other methods use. Each id must exist
     * in layout_pay_dialog_other_country, because findViewById returns null for a missing id and
     * the later calls on that view would throw.
     */
    private void bindViews(Dialog dialog) {
        headerTypeface = Typeface.createFromAsset(activity.getAssets(), "font/Casablanca-Heavy.ttf");
        imgTitle = (ImageView) dialog.findViewById(R.id.imgTitle);
        payLabel = (TextView) dialog.findViewById(R.id.txtPay);
        txtTitles = (TextView) dialog.findViewById(R.id.txtTitles);
        imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        txtAgentList = (TextView) dialog.findViewById(R.id.txtAgentList);
        txtCoupon = (TextView) dialog.findViewById(R.id.txtCoupon);
        txtDescriptionAgent = (TextView) dialog.findViewById(R.id.txtDescriptionAgent);
        txtLinePrice = (TextView) dialog.findViewById(R.id.txtLinePrice);
        totlalLinePrice = (RelativeLayout) dialog.findViewById(R.id.totlalLinePrice);
        txtPrice = (TextView) dialog.findViewById(R.id.txtPrice);

        imgPack04 = (ImageView) dialog.findViewById(R.id.imgPack04);
        imgTick = (ImageView) dialog.findViewById(R.id.imgTick);
        txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitlePack = (TextView) dialog.findViewById(R.id.txtTitlePack);

        rootDisablePack04 = (ImageView) dialog.findViewById(R.id.rootDisablePack04);
        rootBtnPack = (LinearLayout) dialog.findViewById(R.id.rootBtnPack);
        inputCoupon = (EditText) dialog.findViewById(R.id.inputCoupon);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        btnSubmit = (TextView) dialog.findViewById(R.id.btnSubmit);
        discountRoot = (RelativeLayout) dialog.findViewById(R.id.rootShowDiscount);
        rootPay = (RelativeLayout) dialog.findViewById(R.id.rootPay);


        // Applies the shared body font to the text views here, while txtTitle is switched to the
        // header typeface at the end of the constructor.
        LocalizedStrings.setFonts(activity, payLabel, txtTitles, txtAgentList, txtCoupon, txtDescriptionAgent, txtLinePrice, txtPrice, txtTitle, txtTitlePack, btnSubmit);
    }


    //Interfaces

    public interface GetListParam {

        /**
         * Callback shape taking the dialog, a list of integer ids and a discount string.
         */
        public void GetListOfItems(Dialog dialog, List<Integer> countries, String discount);

    }

    public interface setYesDialog {

        /**
         * Callback shape taking the dialog and a numeric pay id.
         */
        public void setOkDialog(Dialog dialog, int PAY_ID);

    }
}
