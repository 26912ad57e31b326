/*
 * Fills rows that hold two copies of the same agent card, each row inflated from
 * item_agent_list_ltr: one set of views inside rootRtl and one inside rootLtr. onBindViewHolder
 * writes the same agent data into both sets: name, company, bank account, address, email, link,
 * phone and logo. It then shows one copy and hides the other based on the agent's getRighaoLeft
 * value. Because the choice is made on every bind, a recycled row switches direction correctly.
 */
package com.privivan.english1100.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.models.agentList.DataAgentList;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AgentListAdapter extends RecyclerView.Adapter<AgentListAdapter.HOLDER> {


    private final List<DataAgentList> items;
    private final Activity activity;

    public AgentListAdapter(Activity activity, List<DataAgentList> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HOLDER holder, int position) {
        // Every bind writes all text fields again, so a recycled holder never shows a previous
        // agent's values.
        DataAgentList model = items.get(position);

        holder.title.setText(model.getName());
        holder.companiName.setText(model.getmCompanyName());
        holder.payNumber.setText(model.getBankAccount());
        holder.address.setText(model.getAddress());
        holder.email.setText(model.getEmail());
        holder.website.setText(model.getLink());
        holder.phone.setText(model.getPhoneNumber());

        // The second set receives identical values, so whichever block is made visible is already
        // filled.
        holder.titleLtr.setText(model.getName());
        holder.companiNameLtr.setText(model.getmCompanyName());
        holder.payNumberLtr.setText(model.getBankAccount());
        holder.addressLtr.setText(model.getAddress());
        holder.emailLtr.setText(model.getEmail());
        holder.websiteLtr.setText(model.getLink());
        holder.phoneLtr.setText(model.getPhoneNumber());

        // Both logos are loaded even though one block is hidden, because the hidden block is
        // decided only below.
        Picasso.with(activity).load(model.getLogo()).into(holder.imgLogo);
        Picasso.with(activity).load(model.getLogo()).into(holder.imgLogoLtr);

        // "0" selects the right-to-left block; any other value selects the left-to-right one. A
        // null value throws NullPointerException on equals.
        if (model.getRighaoLeft().equals("0")){
            holder.rootRtl.setVisibility(View.VISIBLE);
            holder.rootLtr.setVisibility(View.GONE);
        }else {
            holder.rootRtl.setVisibility(View.GONE);
            holder.rootLtr.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public HOLDER onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type; this one layout contains both blocks.
        View v= LayoutInflater.from(activity).inflate(R.layout.item_agent_list_ltr,parent,false);
        return new HOLDER(v);
    }


    /**
     * Holds references to both view sets; the fields ending in Ltr are the second set.
     */
    public class HOLDER extends RecyclerView.ViewHolder {
        TextView title, companiName,email,address,payNumber,phone,website;
        ImageView imgLogo;
        LinearLayout rootLtr,rootRtl;

        TextView titleLtr, companiNameLtr,emailLtr,addressLtr,payNumberLtr,
                phoneLtr,websiteLtr;
        ImageView imgLogoLtr;


        public HOLDER(@NonNull View itemView) {
            super(itemView);
            LinearLayout rootDirection = itemView.findViewById(R.id.rootDirection);
            rootLtr = itemView.findViewById(R.id.rootLtr);
            rootRtl = itemView.findViewById(R.id.rootRtl);

            title = itemView.findViewById(R.id.txtTitle);
            companiName = itemView.findViewById(R.id.txtCompaniName);
            imgLogo = itemView.findViewById(R.id.imgLogo);
            email = itemView.findViewById(R.id.txtEmail);
            payNumber = itemView.findViewById(R.id.txtPayNumber);
            address = itemView.findViewById(R.id.txtAddress);
            phone = itemView.findViewById(R.id.txtPhone);
            website = itemView.findViewById(R.id.txtWebSite);

            LinearLayout rootDirectionLtr = itemView.findViewById(R.id.rootDirectionLtr);
            titleLtr = itemView.findViewById(R.id.txtTitleLtr);
            companiNameLtr = itemView.findViewById(R.id.txtCompaniNameLtr);
            imgLogoLtr = itemView.findViewById(R.id.imgLogoLtr);
            emailLtr = itemView.findViewById(R.id.txtEmailLtr);
            websiteLtr = itemView.findViewById(R.id.txtWebSiteLtr);
            payNumberLtr = itemView.findViewById(R.id.txtPayNumberLtr);
            addressLtr = itemView.findViewById(R.id.txtAddressLtr);
            phoneLtr = itemView.findViewById(R.id.txtPhoneLtr);


        }
    }
}
