/*
 * Shows a list of questions fetched from the web service and lets the user reach support through
 * WhatsApp or Telegram. onCreate binds the views and then starts two independent asynchronous
 * Retrofit requests. The first fills the RecyclerView with a QuestionListAdapter, or shows the
 * empty text. The second decides which contact rows are visible. Tapping a contact row fetches the
 * support links again and, once they arrive, opens the chosen channel with an ACTION_VIEW intent.
 * Every callback reads the view fields assigned in bindViews, so bindViews must run before any
 * request starts.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.QuestionListAdapter;
import com.privivan.english1100.connection.RetrofitWebServiceAdapter;
import com.privivan.english1100.models.contactUs.CallContackotUs;
import com.privivan.english1100.models.questionModels.CallQuestion;
import com.privivan.english1100.utils.UtilsApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionsActivity extends AppCompatActivity {

    /**
     * Set to this in bindViews. It is used as the Context for the layout manager, the adapter and
     * the toasts inside the Retrofit callbacks, where this would mean the anonymous callback.
     */
    Activity activity;
    RecyclerView recyclerQuestion;
    RelativeLayout loadingRoot;
    TextView  emptyText ;
    /**
     * Replaced by a new adapter each time a non-empty list arrives. It stays null when the list is
     * empty or the request fails.
     */
    QuestionListAdapter adapter;

    /**
     * Rows the user taps to contact support. Their final visibility is set from the support-link
     * response in loadContactVisibility and openContactChannel.
     */
    LinearLayout  telegramRoot ,whatsAppRoot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindViews, because every findViewById call below
        // searches it.
        setContentView(R.layout.activity_questions);

        UtilsApplication.logActivity();

        // bindViews comes first because every later step reads the fields it assigns. The two
        // request methods only enqueue calls, so their callbacks run after onCreate has finished
        // wiring the toolbar and listeners.
        bindViews();
        setupRecyclerView();
        loadQuestions();
        setupToolbar();
        bindClickListeners();
        loadContactVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in setupToolbar, and finishing returns to the
        // previous screen. Other items fall through to the default handling.
        if(item.getItemId() == android.R.id.home){

            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        activity = this;

        recyclerQuestion = findViewById(R.id.recyQuestion);
        loadingRoot = findViewById(R.id.rootLoading);
        emptyText = findViewById(R.id.txtEmpty);
        TextView telegramText = findViewById(R.id.txtTelegram);
        TextView whatsAppText = findViewById(R.id.txtWhatsApp);
        telegramRoot = findViewById(R.id.rootTelegram);
        whatsAppRoot = findViewById(R.id.rootWhatsApp);
    }

    private void setupRecyclerView() {
        // A vertical LinearLayoutManager stacks one question per row. The RecyclerView displays
        // nothing until a layout manager is set.
        recyclerQuestion.setLayoutManager(new LinearLayoutManager(activity));
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView txtTitle = findViewById(R.id.txtTitle);
        // The title is set in code on the custom title view rather than on the toolbar itself.
        txtTitle.setText("سوالات متداول");
        setSupportActionBar(toolbar);


        // getSupportActionBar is non-null only after setSupportActionBar has run, so the Up button
        // setup is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }



        // Applies the white color resource to the navigation icon in MULTIPLY mode. The icon is
        // present only because the Up button was enabled just above.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);

    }

    private void loadQuestions() {
        // Requests the question list with a fixed identifier argument. enqueue runs the call off
        // the main thread, and on Android Retrofit delivers the callbacks on the main thread, so
        // views can be changed directly inside them.
        RetrofitWebServiceAdapter.createAPI().GetQuestionList("402784613679330").enqueue(new Callback<CallQuestion>() {
            @Override
            public void onResponse(Call<CallQuestion> call, Response<CallQuestion> response) {
                // Retrofit gives a null body for a non-2xx or empty answer; it is shown like a
                // network failure.
                if (response.body() != null) {


                    // The loading overlay is hidden as soon as any body arrives, whether or not
                    // the list holds questions.
                    loadingRoot.setVisibility(View.GONE);



                    // getData must be non-null whenever a body exists, or this line throws. An
                    // empty list shows the empty text and the server's getMsg text as a toast, and
                    // no adapter is set.
                    if (response.body().getData().size() > 0)
                    {


                        // A fresh adapter is built over the returned list on every successful
                        // load.
                        adapter = new QuestionListAdapter(activity ,response.body().getData());
                        recyclerQuestion.setAdapter(adapter);
                        emptyText.setVisibility(View.GONE);

                    }else {

                        emptyText.setVisibility(View.VISIBLE);
                        Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Passing a null Throwable reuses the failure path for a missing body.
                    // onFailure never reads t, so the null is not dereferenced.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<CallQuestion> call, Throwable t) {
                // Both a network failure and a missing body end here: the loading overlay is
                // hidden, the empty text is shown and a fixed error toast appears.
                loadingRoot.setVisibility(View.GONE);
                emptyText .setVisibility(View.VISIBLE);
                Toast.makeText(activity ,"اشکال در برقراری ارتباط",Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void bindClickListeners() {
        // Channel codes for openContactChannel are 1 for WhatsApp and 2 for Telegram.
        whatsAppRoot.setOnClickListener(v -> openContactChannel(1));
        telegramRoot.setOnClickListener(v -> openContactChannel(2));
    }

    /**
     * Fetches the support links again on every tap. It refreshes row visibility from the new
     * response and then opens the requested channel.
     */
    private void openContactChannel(int channel){
        Call<CallContackotUs> call = RetrofitWebServiceAdapter.createAPI().getLinkSupport();


        call.enqueue(new Callback<CallContackotUs>() {
            @Override
            public void onResponse(Call<CallContackotUs> call, Response<CallContackotUs> response) {


                if (response.body() != null){



                    // Both addresses start empty and stay empty for any channel the response does
                    // not supply. With one topic, only the WhatsApp address is filled, from topic
                    // 0.
                    String whatsAppAdress= "", telegramAdress = "";

                    // Topic order carries the meaning: index 0 is WhatsApp and index 1 is
                    // Telegram. Each address is the value of its topic's first field.
                    if (response.body().getTopicsCount() == 2 ){

                        telegramRoot.setVisibility(View.VISIBLE);
                        whatsAppRoot.setVisibility(View.VISIBLE);
                        whatsAppAdress = response.body().getTopics().get(0).getFields().get(0).getValue();
                        telegramAdress = response.body().getTopics().get(1).getFields().get(0).getValue();

                    }else if (response.body() .getTopicsCount()  == 1){
                        telegramRoot.setVisibility(View.GONE);

                        whatsAppAdress = response.body().getTopics().get(0).getFields().get(0).getValue();

                    }else {
                        telegramRoot.setVisibility(View.GONE);
                        whatsAppRoot.setVisibility(View.GONE);
                    }



                    if (channel == 1 ){

                        // The WhatsApp package is checked first, so a missing app produces a toast
                        // instead of an intent.
                        if (isWhatsAppInstalled()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            String url = "http://api.whatsapp.com/send?phone=" + whatsAppAdress;
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }else {
                            Toast.makeText(activity, "اپلیکیشن واست آپ را نصب کنید", Toast.LENGTH_SHORT).show();
                        }
                    }

                    if (channel == 2){


                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse ("https://t.me/" + telegramAdress  ));
                        startActivity(intent);

                    }


                }
            }

            // A failed request does nothing: no intent is started and no message is shown.
            @Override
            public void onFailure(Call<CallContackotUs> call, Throwable t) {

            }
        });

    }

    /**
     * Runs once from onCreate. Two topics show both rows, one topic shows only WhatsApp, and any
     * other count hides both.
     */
    private void loadContactVisibility(){
        Call<CallContackotUs> call = RetrofitWebServiceAdapter.createAPI().getLinkSupport();
        call.enqueue(new Callback<CallContackotUs>() {
            @Override
            public void onResponse(Call<CallContackotUs> call, Response<CallContackotUs> response) {
                if (response.body() != null)
                {



                    if (response.body().getTopicsCount()  == 2 ){

                        telegramRoot.setVisibility(View.VISIBLE);
                        whatsAppRoot.setVisibility(View.VISIBLE);
                        String whatsAppAdress = response.body().getTopics().get(0).getFields().get(0).getValue();
                        String telegramAdress = response.body().getTopics().get(1).getFields().get(0).getValue();

                    }else if (response.body() .getTopicsCount()  == 1){
                        whatsAppRoot.setVisibility(View.VISIBLE);
                        telegramRoot.setVisibility(View.GONE);

                        String adress = response.body().getTopics().get(0).getFields().get(0).getValue();

                    }else {
                        telegramRoot.setVisibility(View.GONE);
                        whatsAppRoot.setVisibility(View.GONE);
                    }

                }
            }

            // On failure, both rows keep the visibility they were given in the layout.
            @Override
            public void onFailure(Call<CallContackotUs> call, Throwable t) {

            }
        });
    }
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent. That catch is the
     * only path that sets found to false.
     */
    private boolean isWhatsAppInstalled() {
        boolean found = true;
        PackageManager packageManager =  getPackageManager();
        try {
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }

        return found;
    }
}
