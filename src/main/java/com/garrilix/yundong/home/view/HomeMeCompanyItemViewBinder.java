/*
 * Shows a HomeMeCompany item as a single TextView row. The holder finds the name view once, and
 * each bind sets its text from item.getData().getText().
 */
package com.garrilix.yundong.home.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.yundong.Bean.HomeMeCompany;
import com.garrilix.yundong.R;

import me.drakeet.multitype.ItemViewBinder;

public class HomeMeCompanyItemViewBinder extends ItemViewBinder<HomeMeCompany, HomeMeCompanyItemViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.home_me_company_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMeCompany item) {
        // With no data the bind returns early, so a recycled holder keeps the text of the item it
        // showed before.
        if (item == null || item.getData() == null) {
            return;
        }
        holder.mName.setText(item.getData().getText());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
        }
    }
}
