/*
 * Shows a dialog for an unpaid investment order that offers two actions. The cancel action sends
 * the order id from the fragment arguments to ApiClient.cancelInvestOrder and closes the dialog
 * whether the call succeeds or fails. The pay action opens a fixed web page in WebViewActivity and
 * closes the dialog. The dialog window is sized after the activity is created, to three quarters
 * of the screen width and to the height of its content.
 */
package com.vellavik.jr.financial.app.invest;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.calc.ToastHelper;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.model.InvestResult;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;
import com.vellavik.jr.financial.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class CancelOrderDialog extends DialogFragment {

    TextView cancelView;
    TextView payView;
    /**
     * One map is kept for the dialog's lifetime, so each click overwrites the same "investOrderId"
     * entry.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * The order id is kept in the arguments, which a dialog rebuilt by the system gets back, so
     * instances must come from newInstance.
     */
    public static CancelOrderDialog newInstance(InvestResult investResult) {
        CancelOrderDialog fragment = new CancelOrderDialog();
        Bundle args = new Bundle();
        args.putString("investOrderId", investResult.getNonPaymentOrderId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so it takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CancleDialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog's window is read here, after onCreateView. The division is done first, so a
        // 1081-pixel screen gives 1081 / 4 = 270, and 270 × 3 = 810 pixels.
        WindowManager.LayoutParams attrs = getDialog().getWindow().getAttributes();
        // three quarters of the screen width
        attrs.width = ScreenUtils.getInstance().getScreenWidth() / 4 * 3;
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(attrs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancle_order, container, false);
        cancelView = ButterKnife.findById(view, R.id.tv_cancel);
        payView = ButterKnife.findById(view, R.id.tv_pay);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the arguments on each click, so it stays correct after the
                // system rebuilds the fragment.
                params.put("investOrderId", getArguments().getString("investOrderId"));
                ApiClient.getInstance().cancelInvestOrder(new ResultCallback<String>() {
                    @Override
                    protected void onSuccess(String value) {
                        ToastHelper.getInstance().show("关闭成功");
                        dismiss();
                    }

                    @Override
                    protected void onError(Response<Result<String>> response, Throwable t) {
                        // The base callback handles the error first, then the dialog closes, just
                        // as it does on success.
                        super.onError(response, t);
                        dismiss();
                    }
                }, params);
            }
        });
        payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page opens before dismiss runs, so the new activity is started while the
                // fragment is still attached.
                startActivity(WebViewActivity.createUrlIntent(getActivity(), "https://www.lender.example/wap/userhome/deal.html"));
                dismiss();
            }
        });

        return view;
    }
}
