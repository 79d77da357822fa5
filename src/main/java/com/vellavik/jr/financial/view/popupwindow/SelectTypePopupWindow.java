/*
 * A full-width drop-down list that reports taps for whichever filter group it was last filled
 * with. setItems stores the group index and swaps the adapter, so one window can be reused for
 * every group. A tap on a row passes that index and the row position to the listener, if one is
 * set, and then closes the window.
 */
package com.vellavik.jr.financial.view.popupwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.vellavik.jr.base.app.BaseActivity;
import com.vellavik.jr.financial.R;

import java.util.List;

/**
 * The drop-down of one filter group of the product list: a tap on a choice reports the group and
 * the choice's index, and closes it.
 */
public class SelectTypePopupWindow extends PopupWindow {

    private final BaseActivity activity;
    private final ListView listView;
    /**
     * Set only by setItems, so a tap before any setItems call reports group 0.
     */
    private int groupIndex;
    private OnTypeSelectedListener listener;

    public interface OnTypeSelectedListener {
        void onItemSelected(int groupIndex, int itemIndex);
    }

    public SelectTypePopupWindow(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        // Inflated with no parent, so the window's size comes from setWidth and setHeight below.
        listView = (ListView) LayoutInflater.from(activity).inflate(R.layout.popup_window_select_type, null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemSelected(groupIndex, position);
                }
                // Dismissed after the listener runs, whether or not a listener is set.
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background together with focusable lets a tap outside or the back key dismiss
        // the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItems(int groupIndex, List<String> items) {
        this.groupIndex = groupIndex;
        // A fresh adapter replaces the old rows; row positions map straight to indices in items.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }
}
