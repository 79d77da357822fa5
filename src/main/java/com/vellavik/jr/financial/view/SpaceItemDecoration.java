/*
 * Gives every RecyclerView item the same left and right inset in pixels, so neighbouring items end
 * up two insets apart.
 */
package com.vellavik.jr.financial.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {  
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }  

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the sides are set here; top and bottom are not touched.
        outRect.left = space;
        outRect.right = space;
    }
}
