/*
 * Plain holder for a custom share entry's icon, label and click handler.
 */
package com.vellavik.jr.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
    public Bitmap logo;
    public String label;
    public View.OnClickListener listener;
}
