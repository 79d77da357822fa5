/*
 * Singleton that shows short toasts through the application context from App.getInstance(), so it
 * holds no activity and needs the application created.
 */
package com.vellavik.jr.financial.calc;

import android.widget.Toast;

import com.vellavik.jr.financial.App;

/** Shows short toasts with the app context. */
public class ToastHelper {

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final ToastHelper INSTANCE = new ToastHelper();
    }

    public void show(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
