/*
 * Shows an ad image in a full-width dialog styled by R.style.AdDialog, with a close button that
 * dismisses it. The view is inflated and wired in the constructor, so setImage and
 * setImageOnClickListener can be chained straight after construction and before show().
 */
package com.vellavik.jr.financial.app.mine;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;

public class AdDialog extends Dialog {

    ImageView image;
    ImageView closeButton;

    public AdDialog(Context context) {
        super(context, R.style.AdDialog);
        // Inflated with a null parent, so the window width comes from the sizing in onCreate
        // rather than from a container.
        View view = LayoutInflater.from(context).inflate(R.layout.view_ad, null);
        image = ButterKnife.findById(view, R.id.image);
        closeButton = ButterKnife.findById(view, R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Runs after super.onCreate, when the window exists; it stretches the dialog to the screen
        // width and lets the height wrap the ad layout.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns this so calls chain, e.g. new
     * AdDialog(ctx).setImage(d).setImageOnClickListener(l).show().
     */
    public AdDialog setImage(Drawable drawable) {
        image.setImageDrawable(drawable);
        return this;
    }

    public AdDialog setImageOnClickListener(View.OnClickListener onClickListener) {
        image.setOnClickListener(onClickListener);
        return this;
    }
}
