/*
 * RecyclerView holder that caches findViewById results by id in a SparseArray, so repeated binds
 * skip the view-tree search.
 */
package com.vellavik.jr.base.view;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds itemView and the views found in it by id, each looked up once.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public ViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }

    public ViewHolder(ViewGroup parent, int layoutRes) {
        // Inflates without attaching; the parent only supplies layout params, and RecyclerView
        // adds the view itself.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public View getView(int id) {
        View view = views.get(id);
        // An id that is not found is stored as null, which reads as uncached, so it is searched
        // again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
