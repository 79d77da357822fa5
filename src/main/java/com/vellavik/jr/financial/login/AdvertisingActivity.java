/*
 * Shows a full-screen image decoded from the file path passed in the intent while a countdown
 * runs, then moves on to the main screen. There are three ways out: the countdown ends and calls
 * onFinish, the countdown view is tapped and stopped, or the image is tapped while a non-blank
 * advertising URL is saved, which opens the main screen with a web page for that URL on top. Each
 * way out starts the main screen with the same argument, 0, and finishes this activity.
 */
package com.vellavik.jr.financial.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.StartUpPrefs;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.financial.view.CountDownTextView;

public class AdvertisingActivity extends BaseActivity implements CountDownTextView.FinishListener {

    @BindView(R.id.imgv) ImageView imgv ;
    @BindView(R.id.tv_time) CountDownTextView tvTime ;

    private StartUpPrefs startUpPrefs;

    /**
     * Builds the launch intent; the "path" extra is read back in onCreate and decoded as a bitmap
     * file.
     */
    public static Intent getStartIntent(Context context,String path) {
        Intent intent = new Intent(context, AdvertisingActivity.class) ;
        intent.putExtra("path",path) ;
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is shown without the
        // status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_advertising);

        ButterKnife.bind(this);
        startUpPrefs = new StartUpPrefs(this) ;
        // The callback is registered before the countdown starts, so its end always reaches
        // onFinish.
        tvTime.setOnFinishCallBack(this);
        tvTime.start();
        // BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the
        // image view empty.
        imgv.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        imgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a blank URL the tap does nothing and the countdown keeps running. Otherwise
                // the main screen is started before the web page, so the page sits on top and
                // going back from it lands on the main screen.
                if(!StringUtils.isBlank(startUpPrefs.getAdvertisingUrl())) {
                    startActivity(MainActivity.newIntent(AdvertisingActivity.this, 0));
                    startActivity(WebViewActivity.createUrlIntent(AdvertisingActivity.this,startUpPrefs.getAdvertisingUrl()));
                    finish();
                }
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown is halted before leaving, whereas the image-tap path leaves it
                // running.
                tvTime.stop();
                startActivity(MainActivity.newIntent(AdvertisingActivity.this, 0));
                finish();
            }
        });
    }

    @Override
    public void onFinish() {
        startActivity(MainActivity.newIntent(this, 0));
        finish();
    }
}
