package com.privivan.english1100.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.AdvertisementListAdapter;
import com.privivan.english1100.connection.RetrofitWebServiceAdapter;
import com.privivan.english1100.models.advertisement.CallAdvertisementList;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.UtilsApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the adverts fetched from the web service; each row's "more" opens
 * AdvertisementDetailsActivity. Without a network, or when the request fails, the loading view is
 * hidden and the empty text and a connection toast are shown.
 */
public class AdvertisementListActivity extends AppCompatActivity {

    Activity activity;
    RecyclerView recyclerAdvertisement;
    ProgressBar progressLoading;
    TextView txtTitle, txtEmpty;
    AdvertisementListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement_list);

        UtilsApplication.logActivity();

        bindViews();
        setupToolbar();
        recyclerAdvertisement.setLayoutManager(new LinearLayoutManager(activity));
        loadAdvertisements();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        activity = this;
        recyclerAdvertisement = findViewById(R.id.recyclerAdvertisement);
        progressLoading = findViewById(R.id.progressLoading);
        txtTitle = findViewById(R.id.txtTitle);
        txtEmpty = findViewById(R.id.txtEmpty);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        txtTitle.setText(LocalizedStrings.Advertisement(activity));
        LocalizedStrings.setFonts(activity, txtTitle);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The navigation icon exists only once the up button is enabled above.
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void loadAdvertisements() {
        if (!UtilsApplication.isNetworkAvailable(activity)) {
            showError(LocalizedStrings.isNetworkAvailable(activity));
            return;
        }
        RetrofitWebServiceAdapter.createAPI().getAdvertisement(AppUtils.api_key, AppUtils.UserId(activity)).enqueue(new Callback<CallAdvertisementList>() {
            @Override
            public void onResponse(Call<CallAdvertisementList> call, Response<CallAdvertisementList> response) {
                // A missing body or list counts as a failed request.
                if (response.body() == null || response.body().getData() == null) {
                    showError(getResources().getString(R.string.errorConnection));
                    return;
                }
                progressLoading.setVisibility(View.GONE);
                if (response.body().getData().size() > 0) {
                    // Rows of this screen show their visit count, "more" link and share button.
                    adapter = new AdvertisementListAdapter(activity, response.body().getData(), true);
                    recyclerAdvertisement.setAdapter(adapter);
                    txtEmpty.setVisibility(View.GONE);
                } else {
                    txtEmpty.setText(response.body().getMsg());
                    txtEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CallAdvertisementList> call, Throwable t) {
                showError(getResources().getString(R.string.errorConnection));
            }
        });
    }

    private void showError(String message) {
        progressLoading.setVisibility(View.GONE);
        txtEmpty.setText(message);
        txtEmpty.setVisibility(View.VISIBLE);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
