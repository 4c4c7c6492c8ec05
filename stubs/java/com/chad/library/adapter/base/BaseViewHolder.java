/* Replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): own code written from its callers. */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds only its view; the library's holder also offers setText, getView and other helpers.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
