/*
 * Shows a HomeMeDivider item as a fixed row inflated from home_me_divider_layout. The item holds
 * nothing to display, so the binder reads no data and the holder keeps no view references.
 */
package com.garrilix.yundong.home.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrilix.yundong.Bean.HomeMeDivider;
import com.garrilix.yundong.R;

import me.drakeet.multitype.ItemViewBinder;

public class HomeDividerItemViewBinder extends ItemViewBinder<HomeMeDivider, HomeDividerItemViewBinder.ViewHolder>{

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.home_me_divider_layout, parent, false));
    }

    /**
     * Left empty because every divider row looks the same whatever the item holds.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMeDivider item) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
