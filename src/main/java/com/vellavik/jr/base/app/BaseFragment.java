/*
 * Fragment base that forwards the loading calls to its host BaseActivity and routes onKeyDown
 * through handleKey, which subclasses override.
 */
package com.vellavik.jr.base.app;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

/** A fragment hosted by a BaseActivity, which hands it key events first. */
public abstract class BaseFragment extends Fragment {

    public BaseActivity getHostActivity() {
        // The cast fails when the host is not a BaseActivity, and getActivity is null while the
        // fragment is detached.
        return (BaseActivity) getActivity();
    }

    public void showLoading(String message) {
        getHostActivity().showLoading(message);
    }

    public void hideLoading() {
        getHostActivity().hideLoading();
    }

    /** True when the fragment consumed the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleKey(keyCode, event);
    }

    public boolean handleKey(int keyCode, KeyEvent event) {
        // By default no key is consumed.
        return false;
    }
}
