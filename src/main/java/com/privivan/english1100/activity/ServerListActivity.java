/*
 * Holds the loading, empty and error handling shared by the server list screens. Subclasses supply
 * the title, the request, and how an answer maps to rows, message and adapter. onCreate binds the
 * views, sets the title and back arrow, gives the list a vertical layout manager and enqueues the
 * request. The Retrofit callback then either fills the list or shows a message.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.UtilsApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * A screen listing what one web service call returns. Without a network, or when the request
 * fails, the loading view is hidden and the empty text and a connection toast are shown; an empty
 * list shows the answer's message.
 */
public abstract class ServerListActivity<T> extends BackToolbarActivity {

    Activity activity;
    RecyclerView recyclerList;
    ProgressBar progressLoading;
    TextView txtTitle, txtEmpty;

    abstract String title();

    /**
     * Called once per screen creation, so each load enqueues a fresh Call.
     */
    abstract Call<T> request();

    /** The rows of an answer; null counts as a failed request. */
    abstract List<?> rows(T body);

    /**
     * Text shown in txtEmpty when the answer has no rows.
     */
    abstract String message(T body);

    /**
     * Called only for a non-empty row list, after the progress bar is hidden.
     */
    abstract RecyclerView.Adapter<?> adapter(T body);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_list);

        UtilsApplication.logActivity();

        // Views are bound before setupToolbar writes the title into txtTitle, and the layout
        // manager is set before load can attach an adapter.
        bindViews();
        setupToolbar();
        recyclerList.setLayoutManager(new LinearLayoutManager(activity));
        load();
    }

    private void bindViews() {
        activity = this;
        recyclerList = findViewById(R.id.recyclerList);
        progressLoading = findViewById(R.id.progressLoading);
        txtTitle = findViewById(R.id.txtTitle);
        txtEmpty = findViewById(R.id.txtEmpty);
    }

    private void setupToolbar() {
        txtTitle.setText(title());
        LocalizedStrings.setFonts(activity, txtTitle);
        setupBackToolbar();
    }

    private void load() {
        if (!UtilsApplication.isNetworkAvailable(activity)) {
            showError(LocalizedStrings.isNetworkAvailable(activity));
            return;
        }
        request().enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A missing body or list counts as a failed request.
                if (response.body() == null || rows(response.body()) == null) {
                    showError(getResources().getString(R.string.errorConnection));
                    return;
                }
                progressLoading.setVisibility(View.GONE);
                // Example: an answer with 0 rows shows its message instead of a list, while 3 rows
                // get an adapter and hide the empty text.
                if (rows(response.body()).size() > 0) {
                    recyclerList.setAdapter(adapter(response.body()));
                    txtEmpty.setVisibility(View.GONE);
                } else {
                    txtEmpty.setText(message(response.body()));
                    txtEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                showError(getResources().getString(R.string.errorConnection));
            }
        });
    }

    /**
     * The message appears both as the empty text on the page and as a toast.
     */
    private void showError(String message) {
        progressLoading.setVisibility(View.GONE);
        txtEmpty.setText(message);
        txtEmpty.setVisibility(View.VISIBLE);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
