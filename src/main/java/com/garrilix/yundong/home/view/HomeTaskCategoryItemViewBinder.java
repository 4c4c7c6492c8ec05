/*
 * Binds a task-category title bean to a one-line heading in a list, showing the text of the bean's
 * data.
 */
package com.garrilix.yundong.home.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.yundong.Bean.HomeTaskCategoryTitle;
import com.garrilix.yundong.R;

import me.drakeet.multitype.ItemViewBinder;

public class HomeTaskCategoryItemViewBinder extends ItemViewBinder<HomeTaskCategoryTitle, HomeTaskCategoryItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected HomeTaskCategoryItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_main_task_category_layout, parent, false);
        return new HomeTaskCategoryItemViewBinder.ViewHolder(root);
    }


    @Override
    protected void onBindViewHolder(@NonNull HomeTaskCategoryItemViewBinder.ViewHolder holder, @NonNull
            HomeTaskCategoryTitle homeTaskCategoryTitle) {
        // With no data the recycled holder's title is cleared.
        if (homeTaskCategoryTitle == null || homeTaskCategoryTitle.getData() == null) {
            holder.mCategoryTitle.setText("");
            return;
        }
        // The title comes from the bean's nested data object, so a bean whose data is non-null
        // still shows whatever that object's text returns.
        holder.mCategoryTitle.setText(homeTaskCategoryTitle.getData().getText());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mCategoryTitle;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCategoryTitle = itemView.findViewById(R.id.category_title);
        }
    }

}
