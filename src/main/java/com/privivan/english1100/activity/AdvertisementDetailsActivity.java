/*
 * Fetches one advert from the web service and fills the detail screen with it. onCreate binds the
 * views, reads the id and name extras, shows the name as the title and then starts the request.
 * The answer arrives in a Retrofit callback, which hides the progress bar and shows either the
 * advert or a connection toast. The share button is wired only to the loaded model, so nothing can
 * be shared before the request succeeds.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.privivan.english1100.R;
import com.privivan.english1100.connection.RetrofitWebServiceAdapter;
import com.privivan.english1100.models.advertisement.CallAdvertisementDetail;
import com.privivan.english1100.models.advertisement.DataAdvertisementDetail;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.UtilsApplication;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one advert, chosen by the "id" extra; the "name" extra is the title until the advert is
 * loaded. The share button appears once the text is loaded and sends it with ACTION_SEND.
 */
public class AdvertisementDetailsActivity extends BackToolbarActivity {

    Activity activity;
    ImageView imgView;
    TextView txtTitle, txtName, txtText;
    Button btnShare;
    ProgressBar progressLoading;
    /**
     * Zero when the intent carries no id extra; the request is then sent with id 0.
     */
    int advertisementId;
    String advertisementName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement_details);

        UtilsApplication.logActivity();

        bindViews();
        // Extras must be read before setupToolbar, which shows advertisementName, and before
        // loadDetails, which sends advertisementId.
        loadExtras();
        setupToolbar();
        loadDetails();
    }

    private void bindViews() {
        activity = this;
        imgView = findViewById(R.id.imgView);
        txtTitle = findViewById(R.id.txtTitle);
        txtName = findViewById(R.id.txtName);
        txtText = findViewById(R.id.txtText);
        btnShare = findViewById(R.id.btnShare);
        progressLoading = findViewById(R.id.progressLoading);
    }

    private void loadExtras() {
        advertisementId = getIntent().getIntExtra("id", 0);
        advertisementName = getIntent().getStringExtra("name");
    }

    private void setupToolbar() {
        txtTitle.setText(advertisementName);
        setupBackToolbar();
    }

    private void loadDetails() {
        // Without a network no request is made: the progress bar is hidden and only a toast
        // explains why, so the screen stays empty apart from the title.
        if (!UtilsApplication.isNetworkAvailable(activity)) {
            showError(LocalizedStrings.isNetworkAvailable(activity));
            return;
        }
        RetrofitWebServiceAdapter.createAPI().getAdvertisement_details(AppUtils.api_key, AppUtils.UserId(activity), advertisementId).enqueue(new Callback<CallAdvertisementDetail>() {
            @Override
            public void onResponse(Call<CallAdvertisementDetail> call, Response<CallAdvertisementDetail> response) {
                // A missing body or advert counts as a failed request.
                if (response.body() == null || response.body().getData() == null) {
                    showError(getResources().getString(R.string.errorConnection));
                    return;
                }
                progressLoading.setVisibility(View.GONE);
                showDetails(response.body().getData());
            }

            @Override
            public void onFailure(Call<CallAdvertisementDetail> call, Throwable t) {
                showError(getResources().getString(R.string.errorConnection));
            }
        });
    }

    private void showDetails(DataAdvertisementDetail model) {
        // A null name keeps the title taken from the name extra, while txtName below is set either
        // way.
        if (model.getName() != null) {
            txtTitle.setText(model.getName());
        }
        txtName.setText(model.getName());
        txtText.setText(model.getText());
        // Picasso rejects an empty path, so only a non-empty image is loaded.
        if (model.getImage() != null && !model.getImage().equals("")) {
            imgView.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(model.getImage()).into(imgView);
        } else {
            imgView.setVisibility(View.GONE);
        }
        // The share button becomes visible only here, after a successful load.
        btnShare.setVisibility(View.VISIBLE);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The advert's name goes in as the subject and its text as the body, both read
                // from the loaded model at click time.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, model.getName());
                sendIntent.putExtra(Intent.EXTRA_TEXT, model.getText());
                // The chooser is shown with a fixed title, so the user picks the target app each
                // time.
                startActivity(Intent.createChooser(sendIntent, "اشتراک گذاری"));
            }
        });
    }

    /**
     * Used for no network and for failed or empty answers. Unlike the list screens, it only shows
     * a toast and puts no message on the page.
     */
    private void showError(String message) {
        progressLoading.setVisibility(View.GONE);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
