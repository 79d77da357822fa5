package com.vellavik.jr.financial.app.main;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holds itemView and an empty view map. Nothing in this class ever adds to the map.
 */
public class SparseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public SparseViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }

}
