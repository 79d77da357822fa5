/*
 * Confirmation dialog with a title, an explanatory text and two buttons. The Builder writes texts
 * and listeners straight into the dialog's package-private fields, and onCreateView copies them
 * into the inflated views, so every Builder setter must be called before show. A button without a
 * listener just dismisses the dialog. With a listener, the listener receives the dialog and
 * closing it is left to that listener. The window width is fixed once the activity is created.
 */
package com.vellavik.jr.financial.view.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.util.ScreenUtils;

/**
 * 取消订单的 Dialog
 */
public class CancelOrderDialog extends DialogFragment {

    /**
     * A null listener means the matching button only dismisses the dialog.
     */
    OnButtonClickListener cancelListener;
    OnButtonClickListener payListener;
    /**
     * The texts are set by the Builder; a null text leaves its TextView empty.
     */
    String title;
    String introduce;
    String cancelText;
    String payText;
    TextView titleView;
    TextView cancelView;
    TextView payView;
    TextView introduceView;

    public static CancelOrderDialog newInstance() {
        return new CancelOrderDialog();
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.CancleDialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by now, so sizing happens here. Width is four fifths of the
        // screen, with the division done first: 1080 gives 864, 1079 gives 860. The height wraps
        // the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getScreenWidth() / 5 * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancle_order, container, false);
        cancelView = ButterKnife.findById(view,R.id.tv_cancel);
        payView = ButterKnife.findById(view,R.id.tv_pay);
        introduceView = ButterKnife.findById(view,R.id.tv_introduce);
        titleView = ButterKnife.findById(view,R.id.tv_title);
        titleView.setText(title);
        introduceView.setText(introduce);
        cancelView.setText(cancelText);
        payView.setText(payText);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set, the dialog stays open until the listener closes it, for
                // example via dismissDialog.
                if (cancelListener != null) {
                    cancelListener.onClick(CancelOrderDialog.this);
                }else {
                    dismissDialog();
                }
            }
        });

        payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payListener != null) {
                    payListener.onClick(CancelOrderDialog.this);
                }else {
                    dismissDialog();
                }
            }
        });


        return view;
    }

    /**
     * Any exception thrown by dismiss is swallowed, such as the IllegalStateException raised when
     * the fragment state has already been saved.
     */
    public void dismissDialog(){
        try {
            dismiss();
        } catch (Exception ignore) {

        }
    }

    public interface OnButtonClickListener {
        void onClick(CancelOrderDialog dialog);
    }

    /**
     * Creates one dialog instance up front; each setter changes that instance and returns the
     * builder for chaining.
     */
    public static class Builder {
        private FragmentManager fragmentManager;
        private String tag = "";
        private CancelOrderDialog dialog;

        public Builder(FragmentManager fragmentManager, String tag) {
            this.fragmentManager = fragmentManager;
            this.tag = tag;
            dialog = CancelOrderDialog.newInstance();
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setIntroduce(String content) {
            dialog.introduce = content;
            return this;
        }

        public Builder setCancelButton(String text, OnButtonClickListener listener) {
            dialog.cancelText = text;
            dialog.cancelListener = listener;
            return this;
        }

        public Builder setPayButton(String text, OnButtonClickListener listener) {
            dialog.payText = text;
            dialog.payListener = listener;
            return this;
        }



        /**
         * Shows the dialog through the given FragmentManager under the tag and returns the same
         * instance, so the caller can dismiss it later.
         */
        public CancelOrderDialog show() {
            dialog.show(fragmentManager, tag);
            return dialog;
        }

    }
}
