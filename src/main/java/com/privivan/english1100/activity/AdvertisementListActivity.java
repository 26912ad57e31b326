/*
 * Supplies ServerListActivity with the localized advert title and the advert request with the app
 * key and user id. It also gives the answer's rows and message, and an AdvertisementListAdapter
 * over those rows.
 */
package com.privivan.english1100.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.adapter.AdvertisementListAdapter;
import com.privivan.english1100.connection.RetrofitWebServiceAdapter;
import com.privivan.english1100.models.advertisement.CallAdvertisementList;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.LocalizedStrings;

import java.util.List;

import retrofit2.Call;

/** Lists the adverts fetched from the web service; each row's "more" opens AdvertisementDetailsActivity. */
public class AdvertisementListActivity extends ServerListActivity<CallAdvertisementList> {

    @Override
    String title() {
        return LocalizedStrings.Advertisement(this);
    }

    @Override
    Call<CallAdvertisementList> request() {
        // Sends the app key and the user id stored for this screen's context.
        return RetrofitWebServiceAdapter.createAPI().getAdvertisement(AppUtils.api_key, AppUtils.UserId(this));
    }

    @Override
    List<?> rows(CallAdvertisementList body) {
        // A null data list makes the base screen treat the answer as a failed request.
        return body.getData();
    }

    @Override
    String message(CallAdvertisementList body) {
        // Shown in place of the list when data is empty.
        return body.getMsg();
    }

    @Override
    RecyclerView.Adapter<?> adapter(CallAdvertisementList body) {
        // Rows of this screen show their visit count, "more" link and share button.
        return new AdvertisementListAdapter(this, body.getData(), true);
    }
}
