/*
 * Starts lesson purchases in two ways: it builds payment URLs from the user id given by C.getUSER
 * or from the MKUT record in db and opens them in a browser with an ACTION_VIEW intent, or it
 * activates a coupon through a Retrofit call. The first constructor encodes lessons 1 to 6 as
 * slash-separated flags and uses its from argument to choose coupon activation or payment. The
 * second constructor joins lesson numbers with commas and pays through setParam03 after a
 * five-second wait. setParam02 first asks MyDiscountDialog for a coupon and payment outcome, and
 * it needs db, which both constructors create.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.privivan.english1100.connection.RetrofitWebServiceAdapter;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.models.ActiveUserByCoupon;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.utils.A;
import com.privivan.english1100.utils.C;
import com.privivan.english1100.utils.L;
import com.privivan.english1100.utils.MyDiscountDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingManager {
    /**
     * Shared by setParam02 and setParam03; each call replaces it with a new dialog.
     */
    ProgressDialog progressDialog;
    Db_Others db;

    /**
     * Each of lessons 1 to 6 becomes "1" if it is in lessons and "0" otherwise, joined by "/":
     * lessons [2, 5] give "0/1/0/0/1/0". Values outside 1 to 6 are ignored. When from is 100 the
     * coupon Id is activated; any other value opens the payment link with Price and Id.
     */
    public ShoppingManager(Dialog dl, Activity activity, List<Integer> lessons, String Id, int from, int totalDiscount, String Price) {
        DatumUser user = C.getUSER(activity);


        List<String> lessonCount = new ArrayList<>();

        String Params = "";


        for (int i = 1; i < 7; i++) {
            if (lessons.contains(i)) {
                lessonCount.add("1");
                if (Params.equals("")) {
                    Params = "1";
                } else {
                    Params += "/1";
                }
            } else {
                lessonCount.add("0");
                if (Params.equals("")) {
                    Params = "0";
                } else {
                    Params += "/0";
                }
            }
        }

        // db must exist before activeCoupon runs, because its callback writes to it.
        db = new Db_Others(activity);


        if (from == 100) {
            activeCoupon(activity, dl, user, Id);
        } else {
            OPENLINK1(activity, Params, Price, Id);
        }

    }

    /**
     * Sends Id and the user id asynchronously. If the body reports success "1", the returned data
     * goes into db through addToMKUT and the dialog closes. Any non-null body shows its msg, so a
     * refusal keeps the dialog open with the server's message. A null body or a failed call shows
     * nothing.
     */
    private void activeCoupon(Activity activity, Dialog dl, DatumUser user, String Id) {

        Call<ActiveUserByCoupon> call = RetrofitWebServiceAdapter.createAPI().activeByCoupon("YOUR_API_KEY", Id, user.getId());

        call.enqueue(new Callback<ActiveUserByCoupon>() {
            @Override
            public void onResponse(Call<ActiveUserByCoupon> call, Response<ActiveUserByCoupon> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess().equals("1")) {
                        db.addToMKUT(response.body().getData());
                        dl.dismiss();
                    }

                    Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ActiveUserByCoupon> call, Throwable t) {

            }
        });
    }

    /**
     * Opens MyDiscountDialog with the MKUT id and endPrice, and its callback decides what happens.
     * Only isYes with isPaid opens the bank page, after a 3000 ms delay, at
     * payment/<Items><endPrice>/<mobile>/<coupon>, where Items and endPrice are joined with no
     * separator. isYes without isPaid shows a Persian toast instead, and the discount dialog is
     * dismissed in every case.
     */
    public void setParam02(Activity activity, String Items, int endPrice) {
        progressDialog = new ProgressDialog(activity);

        progressDialog.setTitle(L.ConnectToBank(activity));
        progressDialog.setMessage(L.PleaseWait(activity));
        // Replaces the PleaseWait message set just above, so the dialog shows the TurnOffVpn text.
        progressDialog.setMessage(L.TurnOffVpn(activity));

        new MyDiscountDialog(activity, db.getMKUT().getId(), endPrice,0,new MyDiscountDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean isYes,boolean isPaid,String coupon) {
                if (isYes) {
                    if (isPaid) {
                        progressDialog.show();
                        A.setDelay(3000L, new A.OnDelay() {
                            @Override
                            public void AfterOnDelay() {
                                progressDialog.hide();
                                A.T(Items + endPrice);
                                String url = "https://api.shop.example/api/v1/payment/" + Items + endPrice + "/" + db.getMKUT().getMobile()+"/"+coupon;
                                A.T(url);
                                Intent viewIntent =
                                        new Intent("android.intent.action.VIEW",
                                                Uri.parse(url));
                                activity.startActivity(viewIntent);
                            }
                        });

                    } else {
                        Toast.makeText(activity, "این درس رایگان شد", Toast.LENGTH_SHORT).show();
                    }
                }

                dialog.dismiss();
            }
        });


    }

    /**
     * Shows a progress dialog, then after 5000 ms builds payment/<userId>/i1/i2/i3/i4/i5/<Id>,
     * opens it and dismisses the progress dialog. Each digit from 1 to 5 is tested with contains
     * on Items, so "1,3" gives 1/0/3/0/0; a code such as 12 would also mark both 1 and 2.
     */
    public void setParam03(Activity activity, String Items, String endPrice, String Id) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(L.ConnectToBank(activity));
        progressDialog.setMessage(L.PleaseWait(activity));
        progressDialog.setMessage(L.TurnOffVpn(activity));
        progressDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String item1 = Items.contains("1") ? "1" : "0";
                String item2 = Items.contains("2") ? "2" : "0";
                String item3 = Items.contains("3") ? "3" : "0";
                String item4 = Items.contains("4") ? "4" : "0";
                String item5 = Items.contains("5") ? "5" : "0";
                String url = "https://api.shop.example/api/v1/payment/" + C.getUSER(activity).getId() + "/" + item1 + "/" + item2 + "/" + item3 + "/" + item4 + "/" + item5 + "/" + Id;
                A.T(url);
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(url));
                activity.startActivity(viewIntent);

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }
        }, 5000L);
    }


    /**
     * An empty Id is sent as "0" so the path keeps all its segments: Params "0/1/0/0/1/0", Price
     * "900" and Id "" give payment/<userId>/0/1/0/0/1/0/900/0.
     */
    private void OPENLINK1(Activity activity, String params, String Price, String Id) {
        if (Id.equals("")) Id = "0";

        String url = "https://api.shop.example/api/v1/payment/" + C.getUSER(activity).getId() + "/" + params + "/" + Price + "/" + Id;
        A.T(url);
        Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
        activity.startActivity(viewIntent);
    }

    /**
     * Joins lesson numbers with commas in list order, so [1, 3] becomes "1,3", and passes that to
     * setParam03 with endPrice "0". An empty list gives an empty code, so every item in the URL
     * becomes "0".
     */
    public ShoppingManager(Activity activity, List<Integer> lessons, String Id) {
        String lessonCode="";
        for (int i = 0; i < lessons.size(); i++) {
            if (lessonCode.equals("")) {
                lessonCode=String.valueOf(lessons.get(i));
            } else {
                lessonCode=lessonCode+","+String.valueOf(lessons.get(i));
            }
        }

        db = new Db_Others(activity);

        setParam03(activity, lessonCode, "0", Id);
    }

}
