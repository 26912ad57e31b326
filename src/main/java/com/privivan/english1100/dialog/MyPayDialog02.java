/*
 * Builds and runs a pack-purchase dialog. It marks the packs the user already owns, lets the user
 * pick packs into a cart and totals their prices. It can apply a coupon, and when the user
 * confirms it hands the cart to ShoppingManager. Prices, titles and descriptions are fetched with
 * Retrofit, written through UtilsApplication.setString and read back by showPrices, so the dialog
 * first shows cached values and refreshes when the reply arrives. Other requests fill the
 * payment-method spinner, check coupons and read user flags that decide whether the dialog is
 * shown and which controls appear. The state shared by these callbacks lives in fields: the owned
 * list, the cart, the price ints and the total and discount amounts.
 */
package com.privivan.english1100.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.AgentListActivity;
import com.privivan.english1100.activity.LessonsActivity;
import com.privivan.english1100.activity.ShoppingManager;
import com.privivan.english1100.connection.RetrofitWebServiceAdapter;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.models.CallBackPrices;
import com.privivan.english1100.models.discountModel.CallDiscount;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.models.newServerModels.UserCallBack;
import com.privivan.english1100.models.paymentList.CallPaymentList;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance owns one Dialog and its views. These exist only when the constructor takes the
 * payment branch; in the support branch every view field stays null.
 */
public class MyPayDialog02 {

    private Activity activity;
    Dialog dialog;

    TextView totalPriceText,price02Text,doublePrice02Text,description02Text,price03Text,doublePrice03Text,description03Text,
            price04Text,doublePrice04Text,description04Text,price05Text,btnOkView,title02Text,title03Text,title04Text;
    TextView bundleDoublePriceText;
    protected TextView txtCounter;

    RelativeLayout paymentRoot;

    protected ImageView imgPack01;
    protected ImageView imgTick01;
    protected ImageView imgPack02;
    protected ImageView imgTick02;
    protected ImageView imgPack03;
    protected ImageView imgTick03;
    protected ImageView imgPack04;
    protected ImageView imgTick04;
    protected ImageView imgPack05;
    protected  View rootView;

    protected ImageView imgTick05;

    Db_Others database;

    Typeface titleTypeface;
    TextView titleText;
    /**
     * selectedPayment holds the internal name of the chosen payment method, not its display title.
     * totalText is the last cart total as a decimal string, reparsed when a coupon is rejected or
     * its request fails.
     */
    String selectedPayment,totalText;

    RelativeLayout pack01Root,pack02Root,pack03Root,pack04Root,pack05Root;
    TextView price01Text,doublePrice01Text,description01Text,title01Text,couponView,agentListView;
    /**
     * Cached integer prices for packs 1 to 5, refreshed by showPrices from stored strings and
     * summed by updateTotal.
     */
    int price01,price02,price03,price04,price05;

    /**
     * Pack numbers the user already owns, parsed from AppUtils.getShp. They only disable rows and
     * are never sent to ShoppingManager.
     */
    private List<Integer> selectedPacks = new ArrayList<>();
    /**
     * Pack numbers picked in this dialog. Each number appears at most once, because togglePack
     * checks contains before adding; this list is what checkout receives.
     */
    private List<Integer> cartPacks = new ArrayList<>();

    RelativeLayout discountRoot;
    ProgressBar progressBar;
    /**
     * totalAmount is the undiscounted cart sum. finalAmount is changed only by the coupon
     * callbacks, so a later cart change leaves it at the value from the last coupon reply.
     */
    int discountPercent,totalAmount,finalAmount;
    EditText couponInput;
    TextView submitButton;
    String appliedCoupon;
    Spinner paymentSpinner;
    ImageView disabledPack01Image,disabledPack02Image,disabledPack03Image, disabledPack04Image,disabledPack05Image;

    /**
     * getListParam is accepted, but no shown line calls it.
     */
    public MyPayDialog02(final Activity context, final GetListParam getListParam) {


        // If the stored user's mobile equals AppUtils.number, only a contact-support dialog is
        // built. Its OK action opens an ACTION_VIEW intent whose URI is built from that number,
        // and no payment field is initialised.
        if (AppUtils.getUSER(context).getMobile().equals(AppUtils.number)){
            MyDialogContactSupport myDialogContactSupport = new MyDialogContactSupport(context, new MyDialogContactSupport.setYesDialog() {
                @Override
                public void setOkDialog() {
                    Intent i = new Intent("android.intent.action.VIEW");
                    i.setData(Uri.parse("https://wa.me/"+AppUtils.number));
                    context.startActivity(i);
                }
            });

        }else {
            // activity must be set before bindViews and the network callbacks, which all read it
            // for resources, stored strings and toasts.
            activity = context;
            database = new Db_Others(context);
            UtilsApplication.logDialog();


            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_pay_dialog03);
            dialog.setCancelable(true);

            UtilsApplication.setDialogOK(dialog);

            // Packs the user already owns, stored as a comma separated list
            String shp = AppUtils.getShp(context);
            // An empty string means no owned packs. The value is either a single number such as
            // "2", giving [2], or a comma list such as "1,3", giving [1, 3]. Any part that is not
            // an integer makes Integer.valueOf throw NumberFormatException.
            if (!shp.equals("")) {


                if (shp.contains(",")){
                    String[] splStr = AppUtils.getShp(context).split(",");
                    for (int i =0;i<splStr.length;i++){



                        selectedPacks.add(Integer.valueOf(splStr[i]));
                    }
                }else {
                    selectedPacks.add(Integer.valueOf(AppUtils.getShp(context)));


                }
            }
            if (AppUtils.getShp(context) != null) {

                String data = AppUtils.getShp(context);

            }
            // Order matters. Views must be bound before anything touches them, and showPrices runs
            // at once so cached prices appear while updatePrices is still in flight. setPayButton
            // needs both the views and the parsed owned list.
            bindViews(dialog);
            loadPaymentList();
            updatePrices();
            showPrices();
            setPayButton(selectedPacks);
            setClickListeners();


            // titleTypeface is loaded inside bindViews, so this has to come after it.
            titleText.setTypeface(titleTypeface);

            DatumUser datumUser = database.getMKUT();
            // The dialog is not shown here; loadUserStatus calls dialog.show() only when the
            // server allows payment.
            loadUserStatus(dialog, datumUser.getId());

            agentListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent inAgentList = new Intent(context, AgentListActivity.class);
                    context.startActivity(inAgentList);
                }
            });
        }
    }

    /**
     * rootLoading is a static view on LessonsActivity and may be null when that activity has not
     * set it, hence the check.
     */
    public void hideLoading() {
        if (LessonsActivity.rootLoading != null)
            LessonsActivity.rootLoading.setVisibility(View.GONE);
    }

    /**
     * Re-enables the coupon input and submit button that showProgressbar disabled.
     */
    public void hideProgressbar() {
        couponInput.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        submitButton.setEnabled(true);



    }

    /**
     * Greys out each owned pack with its overlay image and disables its row so clicks are ignored.
     * Owning any of packs 1 to 4 hides the bundle row 5 entirely. For example, an owned list of
     * [2] disables row 2 and hides row 5.
     */
    public void setPayButton(List<Integer> selectedPackList){
        if (selectedPackList.contains(1)) {
            disabledPack01Image.setVisibility(View.VISIBLE);
            pack01Root.setEnabled(false);
            pack05Root.setVisibility(View.GONE);
        }
        if (selectedPackList.contains(2)) {
            disabledPack02Image.setVisibility(View.VISIBLE);
            pack02Root.setEnabled(false);
            pack05Root.setVisibility(View.GONE);
        }
        if (selectedPackList.contains(3)) {
            disabledPack03Image.setVisibility(View.VISIBLE);
            pack03Root.setEnabled(false);
            pack05Root.setVisibility(View.GONE);
        }
        if (selectedPackList.contains(4)) {
            disabledPack04Image.setVisibility(View.VISIBLE);
            pack04Root.setEnabled(false);
            pack05Root.setVisibility(View.GONE);
        }
        if (selectedPackList.contains(5)) {
            disabledPack05Image.setVisibility(View.VISIBLE);
            pack05Root.setEnabled(false);
        }

    }

    public void showLoading() {
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disabling the input and button while a coupon request is pending stops the same code from
     * being sent twice.
     */
    public void showProgressbar() {
        couponInput.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);


    }

    /**
     * Topic index i fills the keys numbered i+1: fields[0] is the price and fields[1] the
     * description. For example, topic 0 writes price01, title01 and desc01. Topic 4 stores only
     * price05, and topics past index 4 are ignored.
     */
    public void updatePrices() {
        Call<CallBackPrices> callUpdatePrices = RetrofitWebServiceAdapter.createAPI().getPrice();
        callUpdatePrices.enqueue(new Callback<CallBackPrices>() {
            @Override
            public void onResponse(Call<CallBackPrices> call, Response<CallBackPrices> response) {
                if (response.body() != null) {
                    // A topic with fewer than two fields makes getFields().get(1) throw
                    // IndexOutOfBoundsException for indexes 0 to 3.
                    for (int i = 0; i < response.body().getTopics().size(); i++) {
                        switch (i) {
                            case 0:
                                UtilsApplication.setString(activity, "price01", response.body().getTopics().get(i).getFields().get(0).getValue());
                                UtilsApplication.setString(activity, "title01", response.body().getTopics().get(i).getTitle());
                                UtilsApplication.setString(activity, "desc01", response.body().getTopics().get(i).getFields().get(1).getValue());
                                break;
                            case 1:
                                UtilsApplication.setString(activity, "price02", response.body().getTopics().get(i).getFields().get(0).getValue());
                                UtilsApplication.setString(activity, "title02", response.body().getTopics().get(i).getTitle());
                                UtilsApplication.setString(activity, "desc02", response.body().getTopics().get(i).getFields().get(1).getValue());
                                break;
                            case 2:
                                UtilsApplication.setString(activity, "price03", response.body().getTopics().get(i).getFields().get(0).getValue());
                                UtilsApplication.setString(activity, "title03", response.body().getTopics().get(i).getTitle());
                                UtilsApplication.setString(activity, "desc03", response.body().getTopics().get(i).getFields().get(1).getValue());
                                break;
                            case 3:
                                UtilsApplication.setString(activity, "price04", response.body().getTopics().get(i).getFields().get(0).getValue());
                                UtilsApplication.setString(activity, "title04", response.body().getTopics().get(i).getTitle());
                                UtilsApplication.setString(activity, "desc04", response.body().getTopics().get(i).getFields().get(1).getValue());
                                break;
                            case 4:
                                UtilsApplication.setString(activity, "price05", response.body().getTopics().get(i).getFields().get(0).getValue());
                                break;
                        }
                    }
                    // Re-renders from the keys just written, so the text fields reflect the server
                    // values.
                    showPrices();
                }
            }

            @Override
            public void onFailure(Call<CallBackPrices> call, Throwable t) {
                // On failure the stored values are kept, and the dialog keeps showing whatever
                // showPrices read earlier.
                UtilsApplication.logClick();
            }
        });



    }

    /**
     * Two parallel lists are filled in the callback: display titles for the spinner and internal
     * names for selectedPayment. Index i in one matches index i in the other. On failure nothing
     * happens, and the spinner stays without an adapter.
     */
    private void loadPaymentList(){
        ArrayList<String> list= new ArrayList<String>();
        ArrayList<String> list1= new ArrayList<String>();
        Call<CallPaymentList> callUserStatus = RetrofitWebServiceAdapter.createAPI().getPaymentList("YOUR_APP_ID");
        callUserStatus.enqueue(new Callback<CallPaymentList>() {
            @Override
            public void onResponse(Call<CallPaymentList> call, Response<CallPaymentList> response) {

                if (response.body() != null) {

                    for (int i = 0;i<response.body().getData().size();i++){
                        list.add(response.body().getData().get(i).getTitle());
                        list1.add(response.body().getData().get(i).getName());
                    }
                    setupSpinner(list,list1);



                }



            }

            @Override
            public void onFailure(Call<CallPaymentList> call, Throwable t) {
            }
        });
    }

    /**
     * Reads the stored price strings with "0" as the default. On a first run, before any price
     * reply, every price therefore shows as 0. A stored price that is not an integer string makes
     * Integer.valueOf throw NumberFormatException.
     */
    private void showPrices() {

        DatumUser datumUser = AppUtils.getUSER(activity);


        price01 = Integer.valueOf(UtilsApplication.getString(activity, "price01", "0"));
        price02 = Integer.valueOf(UtilsApplication.getString(activity, "price02", "0"));
        price03 = Integer.valueOf(UtilsApplication.getString(activity, "price03", "0"));
        price04 = Integer.valueOf(UtilsApplication.getString(activity, "price04", "0"));
        price05 = Integer.valueOf(UtilsApplication.getString(activity, "price05", "0"));
        UtilsApplication.logToast(price01+":"+price02+":"+price03+":"+price04+":"+price05);

        description01Text.setText(UtilsApplication.getString(activity, "desc01", ""));
        description02Text.setText(UtilsApplication.getString(activity, "desc02", ""));
        description03Text.setText(UtilsApplication.getString(activity, "desc03", ""));
        description04Text.setText(UtilsApplication.getString(activity, "desc04", ""));
        title01Text.setText(UtilsApplication.getString(activity, "title01", ""));
        title02Text.setText(UtilsApplication.getString(activity, "title02", ""));
        title03Text.setText(UtilsApplication.getString(activity, "title03", ""));
        title04Text.setText(UtilsApplication.getString(activity, "title04", ""));

        // A stored title of exactly "0" hides the pack 4 title instead of showing the digit.
        if (UtilsApplication.getString(activity, "title04", "").equals("0")){
            title04Text.setVisibility(View.GONE);
        }else {
            title04Text.setVisibility(View.VISIBLE);
        }

        price01Text.setText(formatPrice(price01));
        // The second price label shows twice the real price; for example, a price01 of 50000
        // renders "100,000" next to "50,000".
        doublePrice01Text.setText(formatPrice(price01 * 2));
        price02Text.setText(formatPrice(price02));
        doublePrice02Text.setText(formatPrice(price02 * 2));
        price03Text.setText(formatPrice(price03));
        doublePrice03Text.setText(formatPrice(price03 * 2));
        price04Text.setText(formatPrice(price04));
        doublePrice04Text.setText(formatPrice(price04 * 2));
        price05Text.setText(formatPrice(price05));
        // The bundle's comparison price is twice the sum of packs 1 to 3 only; pack 4 is not
        // included.
        bundleDoublePriceText.setText(formatPrice((price01 + price02 + price03) * 2));

        if ((price01 + price02 + price03 + price04) - price05 > 100) {
            int bundleDiscount = ((price01 + price02 + price03 + price04) - price05) * 100 / (price01 + price02 + price03 + price04);
        }
    }

    /**
     * list supplies the visible titles to the adapter. list1 is read only in onItemSelected to map
     * the chosen position to its internal name.
     */
    private void setupSpinner(ArrayList<String> list,ArrayList<String> list1) {
        ArrayAdapter<String> paymentArray = new ArrayAdapter<String>(activity,
                R.layout.layout_text_spinner, list) {



            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;

                // Centres each row in the open drop-down list. The closed view is handled by
                // getView below.
                tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                // setTextSize(float) takes scaled pixels, so this is 14sp for the collapsed
                // spinner text.
                tv.setTextSize(14);
                return view;
            }
        };


        paymentSpinner.setAdapter(paymentArray);
        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saves the name, not the title. With titles [A, B] and names [x, y], picking
                // position 1 stores "y".
                selectedPayment = list1.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Toggles one pack in the cart and then redraws the counter, tick marks and total. Pack 5 and
     * packs 1 to 4 exclude each other: picking 5 clears the cart, and picking any of 1 to 4 first
     * drops 5. Trace: cart [1, 2], tap 5, cart [5]; tap 3, cart [3]; tap 3 again, cart [].
     */
    private void togglePack(int packNumber) {

        // Pack 5 is the full bundle: choosing it replaces every other pack in the cart
        if (packNumber ==5){
            if (cartPacks.contains(5)){
                removeItem(cartPacks,packNumber);
            }else {
                cartPacks.clear();
                cartPacks.add(packNumber);

            }
        }else if (packNumber ==4){
            removeItem(cartPacks,5);

            if (cartPacks.size()<=0 && selectedPacks.size()<=0){
                Toast.makeText(activity, "پکیج مرور هوشمند به تنهایی قابل خرید نیست", Toast.LENGTH_SHORT).show();
            }else {
                if (cartPacks.contains(4)){
                    removeItem(cartPacks,packNumber);
                }else {
                    cartPacks.add(packNumber);

                }
            }
        }else if (packNumber ==3){
            removeItem(cartPacks,5);

            if (cartPacks.contains(3)){
                removeItem(cartPacks,packNumber);
            }else {


                cartPacks.add(packNumber);
            }
        }else if (packNumber ==2){
            removeItem(cartPacks,5);

            if (cartPacks.contains(2)){
                removeItem(cartPacks,packNumber);
            }else {
                cartPacks.add(packNumber);
            }
        }else if (packNumber ==1){
            removeItem(cartPacks,5);

            if (cartPacks.contains(1)){
                removeItem(cartPacks,packNumber);
            }else {


                cartPacks.add(packNumber);
            }
        }
        // The counter is visible only while the cart holds at least one pack. The coupon submit
        // handler relies on that visibility as its "cart not empty" test.
        if (cartPacks.size()>0){

            txtCounter.setVisibility(View.VISIBLE);
            txtCounter.setText(""+cartPacks.size());
        }else {
            txtCounter.setVisibility(View.GONE);
            txtCounter.setText(""+cartPacks.size());
        }

        // Ticks use INVISIBLE rather than GONE, so the row layout does not shift when a pack is
        // toggled.
        if (cartPacks.contains(1)) {
            imgTick01.setVisibility(View.VISIBLE);
        } else {
            imgTick01.setVisibility(View.INVISIBLE);
        }
        if (cartPacks.contains(2)) {
            imgTick02.setVisibility(View.VISIBLE);
        } else {
            imgTick02.setVisibility(View.INVISIBLE);
        }
        if (cartPacks.contains(3)) {
            imgTick03.setVisibility(View.VISIBLE);
        } else {
            imgTick03.setVisibility(View.INVISIBLE);
        }
        if (cartPacks.contains(4)) {
            imgTick04.setVisibility(View.VISIBLE);
        } else {
            imgTick04.setVisibility(View.INVISIBLE);
        }
        if (cartPacks.contains(5)) {
            imgTick05.setVisibility(View.VISIBLE);
        } else {
            imgTick05.setVisibility(View.INVISIBLE);
        }
        // Recomputes totalAmount from the new cart. Any earlier coupon result in finalAmount is
        // left as it was.
        updateTotal( cartPacks);
    }

    /**
     * Reads per-user flags from the server. Each flag is compared to 1 or 0 and switches one part
     * of the UI. Nothing changes if the body is null or success is not "1", and the dialog then
     * stays hidden.
     */
    private void loadUserStatus(Dialog dialog, int userId) {
        Call<UserCallBack> callUserStatus = RetrofitWebServiceAdapter.createAPI().getUser(userId, AppUtils.verNumber,"YOUR_APP_ID");
        callUserStatus.enqueue(new Callback<UserCallBack>() {
            @Override
            public void onResponse(Call<UserCallBack> call, Response<UserCallBack> response) {
               hideLoading();
                if (response.body() != null) {
                   hideLoading();
                    if (response.body().getSuccess().equals("1")) {
                        // is_discount 1 shows the coupon toggle; any other value hides it.
                        if (response.body().getIs_discount()==1){
                            couponView.setVisibility(View.VISIBLE);

                        }else {
                            couponView.setVisibility(View.GONE);

                        }
                        // When payment is not allowed, this dialog is never shown and
                        // MyPayDialogOtherCountry is built instead, with a callback that does
                        // nothing.
                        if (response.body().getIs_show_payment() == 1) {
                                dialog.show();
                            }else {
                                MyPayDialogOtherCountry myPayDialogOtherCountry = new MyPayDialogOtherCountry(activity, new MyPayDialogOtherCountry.GetListParam() {
                                    @Override
                                    public void GetListOfItems(Dialog dialog, List<Integer> selectedPacks, String paymentMethod) {

                                    }
                                });


                            }


                        // Agent list uses INVISIBLE, keeping its space in the layout.
                        if (response.body().getIs_agent() ==0){
                            agentListView.setVisibility(View.INVISIBLE);
                        }else {
                            agentListView.setVisibility(View.VISIBLE);
                        }
                        // With is_paypal 0, the payment chooser is hidden and selectedPayment is
                        // set to "paypal". A later spinner selection can overwrite that value,
                        // since the adapter may still be attached.
                        if (response.body().getIs_paypal() ==0){
                            paymentRoot.setVisibility(View.INVISIBLE);
                            selectedPayment = "paypal";

                        }else {
                            paymentRoot.setVisibility(View.VISIBLE);
                        }

                    }
                }


            }

            @Override
            public void onFailure(Call<UserCallBack> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Wires each pack row to togglePack with its number. Rows disabled by setPayButton do not
     * deliver clicks.
     */
    private void setClickListeners() {
        pack01Root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePack(1);

            }
        });

        pack02Root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePack(2);
            }
        });


        pack03Root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePack(3);
            }
        });

        pack04Root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePack(4);
            }
        });

        pack05Root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                togglePack(5);

            }
        });
        btnOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout needs a non-empty cart. It passes the coupon text as typed, together
                // with the current discountPercent, finalAmount and selectedPayment.
                if (cartPacks.size()>0){
                    // A cart holding only pack 4 is allowed only if the stored user owns at least
                    // one of packages 1 to 3. Each is stored as a string and counted as not owned
                    // when it equals "0".
                    if (cartPacks.size() ==1 && cartPacks.contains(4)){
                        if (AppUtils.getUSER(activity).getPackage1().equals("0") && AppUtils.getUSER(activity).getPackage2().equals("0") && AppUtils.getUSER(activity).getPackage3().equals("0") ){
                            Toast.makeText(activity, "برنامه مرور هوشمند به تنهایی قابل خرید نیست", Toast.LENGTH_SHORT).show();
                        }else {
                            ShoppingManager shoppingManager = new ShoppingManager(dialog, activity, cartPacks,couponInput.getText().toString(),discountPercent,finalAmount,selectedPayment);
                        }
                    }else {
                        ShoppingManager shoppingManager = new ShoppingManager(dialog, activity, cartPacks,couponInput.getText().toString(),discountPercent,finalAmount,selectedPayment);
                    }
                }else {
                    Toast.makeText(activity, "لطفا یک بسته انتخاب کنید", Toast.LENGTH_SHORT).show();
                }
            }
        });

        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the coupon panel between GONE and VISIBLE.
                if (discountRoot.getVisibility() == View.GONE)
                    discountRoot.setVisibility(View.VISIBLE);
                else
                    discountRoot.setVisibility(View.GONE);

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the counter's visibility as a proxy for a non-empty cart, since togglePack
                // shows it only then.
                if (txtCounter.getVisibility() == View.VISIBLE) {
                    showProgressbar();
                    // The coupon text must pass UtilsApplication.isValidName before it is sent;
                    // otherwise a toast is shown and no request is made.
                    if (UtilsApplication.isValidName(couponInput.getText().toString())) {
                        String coupon = couponInput.getText().toString();
                        Call<CallDiscount> call = RetrofitWebServiceAdapter.createAPI().getCoupon(AppUtils.getUSERId(activity), "YOUR_APP_ID",coupon);
                        call.enqueue(new Callback<CallDiscount>() {
                            @Override
                            public void onResponse(Call<CallDiscount> call, Response<CallDiscount> response) {
                                if (response.body() != null) {
                                    if (response.body().getSuccess().equals("1")) {
                                        appliedCoupon = couponInput.getText().toString();
                                        if (response.body().getData() != null) {
                                            // percent arrives as a string and is parsed to int; a
                                            // non-numeric value makes Integer.valueOf throw
                                            // NumberFormatException.
                                            discountPercent = Integer.valueOf(response.body().getData().getPercent());
                                            if (discountPercent == 100){
                                                finalAmount = 0;
                                            }else {
                                                // Integer arithmetic truncates. A totalAmount of
                                                // 150000 with 20 percent gives 150000 - 30000 =
                                                // 120000, and 99999 with 15 percent gives 99999 -
                                                // 14999 = 85000.
                                                finalAmount = totalAmount - (totalAmount * discountPercent / 100);
                                            }
                                            hideProgressbar();
                                            Toast.makeText(activity, "تخفیف " + discountPercent + " درصد اعمال شد", Toast.LENGTH_SHORT).show();

                                            // The displayed total switches to the discounted
                                            // amount, with thousands separators forced by
                                            // Locale.ENGLISH.
                                            totalPriceText.setText("جمع کل :" + "(" + String.format(Locale.ENGLISH, "%,d", finalAmount) + ")" + " تومان ");
                                        }

                                    } else {
                                        // A rejected coupon resets the discount state and restores
                                        // the undiscounted total, parsed from totalText, before
                                        // showing the server message.
                                        appliedCoupon = "0";
                                        discountPercent = 0;
                                        finalAmount = Integer.valueOf(totalText);
                                        totalPriceText.setText("جمع کل :" + "(" + String.format(Locale.ENGLISH, "%,d", finalAmount) + ")" + " تومان ");
                                        Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CallDiscount> call, Throwable t) {

                                appliedCoupon = "0";
                                discountPercent = 0;
                                discountPercent = 0;
                                // A network failure resets the discount the same way as a rejected
                                // coupon, but shows no toast.
                                finalAmount = Integer.valueOf(totalText);
                                totalPriceText.setText("جمع کل :" + "(" + String.format(Locale.ENGLISH, "%,d", finalAmount) + ")" + " تومان ");
                            }
                        });
                    } else {
                        Toast.makeText(activity, "کد تخفیف معتبر نیست", Toast.LENGTH_SHORT).show();
                    }
                    // Runs right after enqueue, before the reply arrives, so the input and button
                    // are re-enabled while the request is still pending.
                    hideProgressbar();
                } else {
                    Toast.makeText(activity, "ابتدا یک پیکج انتخاب کنید", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Sums the cached price of each pack number found in the list, ignoring numbers outside 1 to
     * 5. A cart [1, 3] with price01 100000 and price03 50000 gives 150000, shown as "150,000".
     */
    private void updateTotal(List<Integer> selectedPacks) {
        int totalPrice = 0;

        if (selectedPacks.contains(1)) {
            totalPrice += price01;
        }
        if (selectedPacks.contains(2)) {
            totalPrice += price02;
        }
        if (selectedPacks.contains(3)) {
            totalPrice += price03;
        }

        if (selectedPacks.contains(4)) {
            totalPrice += price04;
        }
        if (selectedPacks.contains(5)) {
            totalPrice += price05;
        }

        // totalText and totalAmount carry the same number; the coupon code reads the string form
        // and the discount formula reads the int.
        totalText = totalPrice + "";
        totalAmount = totalPrice;
        totalPriceText.setText("جمع کل :" + "(" + String.format(Locale.ENGLISH, "%,d", Integer.valueOf(totalText)) + ")" + " تومان ");
    }

    /**
     * remove(i) with an int argument removes by index, not by value. The comparison unboxes the
     * stored Integer, so the check is by numeric value.
     */
    private void removeItem(List<Integer> selectedPacks,int itemToRemove) {
        for (int i = 0; i < selectedPacks.size(); i++) {
            if (selectedPacks.get(i) == itemToRemove) {
                selectedPacks.remove(i);
            }
        }
    }

    /**
     * Looks up every view from the inflated layout_pay_dialog03 content and attaches the cancel
     * button's dismiss handler. It must run after setContentView, since findViewById searches the
     * dialog's content.
     */
    private void bindViews(Dialog dialog) {
        titleText = this.dialog.findViewById(R.id.txtTitle);
        paymentRoot = this.dialog.findViewById(R.id.rootPayment);
        titleTypeface = Typeface.createFromAsset(activity.getAssets(), "font/Casablanca-Heavy.ttf");
        titleText = dialog.findViewById(R.id.txtTitle);
        totalPriceText = dialog.findViewById(R.id.txtTotalPrice);
        price01Text = dialog.findViewById(R.id.txtPrice01);
        doublePrice01Text = dialog.findViewById(R.id.txtPrice01_0);
        description01Text = dialog.findViewById(R.id.txtTitlePack01);
        pack01Root = dialog.findViewById(R.id.rootBtnPack01);
        price02Text = dialog.findViewById(R.id.txtPrice02);
        doublePrice02Text = dialog.findViewById(R.id.txtPrice02_0);
        description02Text = dialog.findViewById(R.id.txtTitlePack02);
        pack02Root = dialog.findViewById(R.id.rootBtnPack02);

        price03Text = dialog.findViewById(R.id.txtPrice03);
        doublePrice03Text = dialog.findViewById(R.id.txtPrice03_0);
        description03Text = dialog.findViewById(R.id.txtTitlePack03);
        pack03Root = dialog.findViewById(R.id.rootBtnPack03);

        price04Text = dialog.findViewById(R.id.txtPrice04);
        doublePrice04Text = dialog.findViewById(R.id.txtPrice04_0);
        bundleDoublePriceText = dialog.findViewById(R.id.txtPrice05_0);
        description04Text = dialog.findViewById(R.id.txtTitlePack04);
        pack04Root = dialog.findViewById(R.id.rootBtnPack04);

        price05Text = dialog.findViewById(R.id.txtPrice05);
        pack05Root = dialog.findViewById(R.id.rootBtnPack05);
        btnOkView = dialog.findViewById(R.id.btnOk);
        // The cancel button only dismisses the dialog; the cart is kept in this instance's fields.
        TextView btnCancelView = dialog.findViewById(R.id.btnCancel);
        btnCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtCounter = dialog.findViewById(R.id.txtCounter);

        ImageView imgBox = dialog.findViewById(R.id.imgBox);

        imgPack01 = dialog.findViewById(R.id.imgPack01);
        imgTick01 = dialog.findViewById(R.id.imgTick01);

        imgPack02 = dialog.findViewById(R.id.imgPack02);
        imgTick02 = dialog.findViewById(R.id.imgTick02);

        imgPack03 = dialog.findViewById(R.id.imgPack03);
        imgTick03 = dialog.findViewById(R.id.imgTick03);

        imgPack04 = dialog.findViewById(R.id.imgPack04);
        imgTick04 = dialog.findViewById(R.id.imgTick04);

        imgPack05 = dialog.findViewById(R.id.imgPack05);
        imgTick05 = dialog.findViewById(R.id.imgTick05);

        title01Text = dialog.findViewById(R.id.txtTitle01);
        title02Text = dialog.findViewById(R.id.txtTitle02);
        title03Text = dialog.findViewById(R.id.txtTitle03);
        title04Text = dialog.findViewById(R.id.txtTitle04);

        couponView = dialog.findViewById(R.id.txtCoupon);
        agentListView = dialog.findViewById(R.id.txtAgentList);
        discountRoot = dialog.findViewById(R.id.rootShowDiscount);
        submitButton = dialog.findViewById(R.id.btnSubmit);
        progressBar = dialog.findViewById(R.id.progressBar);
        couponInput = dialog.findViewById(R.id.inputCoupon);
        paymentSpinner = dialog.findViewById(R.id.spinner);
        // The overlay views for owned packs, shown by setPayButton.
        disabledPack01Image = dialog.findViewById(R.id.rootDisablePack01);
        disabledPack02Image = dialog.findViewById(R.id.rootDisablePack02);
        disabledPack03Image = dialog.findViewById(R.id.rootDisablePack03);

        disabledPack04Image = dialog.findViewById(R.id.rootDisablePack04);
        disabledPack05Image = dialog.findViewById(R.id.rootDisablePack05);
    }

    /**
     * Adds thousands separators under Locale.ENGLISH so digits stay Latin whatever the device
     * locale, then appends the currency word; for example, 1500000 becomes "1,500,000" followed by
     * that word.
     */
    private String formatPrice(int price) {

        return String.format(Locale.ENGLISH, "%,d", price) + " تومان";

    }


    /**
     * Callback shape carrying the dialog, a list of pack numbers and a payment method name; the
     * constructor takes one as its second argument.
     */
    public interface GetListParam {
        void GetListOfItems(Dialog dialog, List<Integer> selectedPacks, String paymentMethod);
    }

    /**
     * Callback shape receiving a dialog and an int timer.
     */
    public interface setYesDialog {
        void setOkDialog(Dialog dialog, int timer);
    }



}
