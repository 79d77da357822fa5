/*
 * Bottom popup that lists tag and detail pairs in a vertical RecyclerView. It closes through its
 * button, its close icon or a touch released above its content. The constructor inflates and binds
 * the layout, configures the window, and then attaches an adapter that reads the caller's tags
 * list by position without copying it.
 */
package com.vellavik.jr.financial.view.popupwindow;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavik.jr.base.view.ViewHolder;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.base.app.BaseActivity;
import com.vellavik.jr.financial.model.TagInfo;

import java.util.List;

public class SeeTagDetailPopupWindow extends PopupWindow {
    @BindView(R.id.recy_tag)
    RecyclerView recyTag;
    @BindView(R.id.btn_know)
    Button btnKnow;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private LayoutInflater inflater;
    private View contentView;

    public SeeTagDetailPopupWindow(BaseActivity context, final List<TagInfo> tags) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.contentView = this.inflater.inflate(R.layout.popupwindow_see_tag_detail, null);
        // Must run before recyTag is used below, since it fills the @BindView fields.
        ButterKnife.bind(this, this.contentView);
        initWindow();

        recyTag.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyTag.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every holder uses the same row layout; its text is filled per position in
                // onBindViewHolder.
                return new ViewHolder(parent, R.layout.item_popupwindow_tag_detail);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView tagView = (TextView) ((ViewHolder)holder).getView(R.id.tv_tag);
                TextView detailView = (TextView) ((ViewHolder)holder).getView(R.id.tv_detail);
                tagView.setText(tags.get(position).getTag());
                detailView.setText(tags.get(position).getDetails());
            }

            @Override
            public int getItemCount() {
                // A null list gives zero rows, so onBindViewHolder is never reached and tags.get
                // is never called.
                return (tags == null ? 0 : tags.size());
            }
        });
    }

    /**
     * Sets the popup to full width with a height that wraps the content, focusable, with a
     * transparent background and a slide animation.
     */
    @SuppressLint("InlinedApi")
    private void initWindow() {
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popupwindow_slide);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch counts as handled when contentView is null. Otherwise only an
                // ACTION_UP above contentView's top is consumed, and it closes the popup.
                boolean handled = true;
                if(contentView!=null) {
                    final int top = contentView.getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
                        dismiss();
                    } else {
                        handled = false;
                    }
                }
                return handled;
            }
        });
    }

    /**
     * btn_know falls through into the iv_close case, so the button and the close icon share one
     * branch that only dismisses.
     */
    @OnClick({R.id.btn_know, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_know:
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
