/*
 * Fills the generic server list with sales agents: the localized title, the agent list request
 * with the app key and user id, and an AgentListAdapter over the returned data.
 */
package com.privivan.english1100.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.adapter.AgentListAdapter;
import com.privivan.english1100.connection.RetrofitWebServiceAdapter;
import com.privivan.english1100.models.agentList.CallAgentList;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.LocalizedStrings;

import java.util.List;

import retrofit2.Call;

/** Lists the sales agents fetched from the web service. */
public class AgentListActivity extends ServerListActivity<CallAgentList> {

    @Override
    String title() {
        return LocalizedStrings.agentListPayPal(this);
    }

    @Override
    Call<CallAgentList> request() {
        return RetrofitWebServiceAdapter.createAPI().getAgentList(AppUtils.api_key, AppUtils.UserId(this));
    }

    @Override
    List<?> rows(CallAgentList body) {
        // A null data list is handled by the base screen as a failed request.
        return body.getData();
    }

    @Override
    String message(CallAgentList body) {
        // Shown in place of the list when data is empty.
        return body.getMsg();
    }

    @Override
    RecyclerView.Adapter<?> adapter(CallAgentList body) {
        return new AgentListAdapter(this, body.getData());
    }
}
