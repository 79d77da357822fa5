/*
 * Base for the app's fragments. It adds nothing when the activity is created and reports every key
 * as unhandled by returning false from handleKey.
 */
package com.vellavik.jr.financial.base;

import android.os.Bundle;
import android.view.KeyEvent;

public abstract class BaseFragment extends com.vellavik.jr.base.app.BaseFragment{

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        return false;
    }
}
