/*
 * Bottom-sheet help dialog with two actions. The phone entry opens the dialer with a fixed number
 * already filled in, and the question entry opens a help page in WebViewActivity. The click wiring
 * is bound in onCreateView and released in onDestroyView.
 */
package com.vellavik.jr.financial.view.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class LoginHelpDialogFragment extends BottomSheetDialogFragment {


    Unbinder unbinder;

    public LoginHelpDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dialog_login_help, container, false);
        // Keeps the Unbinder so that onDestroyView can detach the click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ll_phone, R.id.tv_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.ll_phone:
            // ACTION_DIAL only fills in the number and does not place the call. Any failure to
            // start it, such as no app handling the intent, is ignored.
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
            } catch (Exception e) {
            }
            break;
        case R.id.tv_question:
            // Opens a fixed help page inside the app's own WebViewActivity.
            startActivity(WebViewActivity.createUrlIntent(getActivity(), "https://www.finance.example/wap/help/app.html"));
            break;
        }
    }
}
