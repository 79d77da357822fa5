/*
 * Wraps a screen's content in a frame that can cover it with a progress layer and an error page,
 * and lets the content be pulled to refresh. The status layout is inflated and bound once during
 * construction, and then the layout named by the contentLayout attribute is inflated into a stub.
 * Callers drive the view through setLoadStatus with a small integer code. Both button retries and
 * pull-to-refresh reach the single listener given to setReLoadListener.
 */
package com.vellavik.jr.financial.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.AppFlags;
import com.vellavik.jr.financial.util.NetworkUtils;

public class LoadingStatusView extends FrameLayout {

    @BindView(R.id.content_stub)
    public ViewStub mViewStub;
    @BindView(R.id.reLoad)
    Button mReLoad;
    @BindView(R.id.errorPage)
    LinearLayout mErrorPage;
    @BindView(R.id.progress_layout)
    ViewGroup mProgressLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.error_str)
    TextView mErrorStr;
    @BindView(R.id.error_img)
    ImageView mErrorImg;
    /**
     * Root of the content inflated from the contentLayout attribute; stays null when that
     * attribute is absent.
     */
    View inflatedView;

    public LoadingStatusView(Context context) {
        super(context);
        initView(context, null);
    }

    public LoadingStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Without attributes (the one-argument constructor) no content layout is named, and the stub
     * is left uninflated.
     */
    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the status layout's children here; it must
        // come before ButterKnife.bind, which looks the bound views up in this hierarchy.
        LayoutInflater.from(context).inflate(R.layout.view_loading_status, this);
        ButterKnife.bind(this);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LoadingStatusView);
        // The content layout; when absent it is 0.
        int childId = a.getResourceId(R.styleable.LoadingStatusView_contentLayout, 0);
        //释放资源
        a.recycle();
        // Only a nonzero id sets and inflates the stub; a ViewStub can be inflated once, and this
        // single call during construction is the only one.
        if (childId != 0) {
            mViewStub.setLayoutResource(childId);
            inflatedView = mViewStub.inflate();
        }
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_ff6633));
        // A listener, even an empty one, makes the progress layer clickable, so taps on it are
        // consumed instead of reaching the content below.
        mProgressLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 设置页面布局
     */
    public void setLoadStatus(int status) {
        // Each known code stops the refresh spinner and sets both layers; codes other than 1 to 5
        // change nothing. Code 1 uses INVISIBLE, which keeps the progress layer's space, while 3
        // and 5 use GONE and are identical.
        switch (status) {
            case 1:
                mRefreshLayout.setRefreshing(false);
                mProgressLayout.setVisibility(INVISIBLE);
                mErrorPage.setVisibility(GONE);
                break;
            // Code 2 shows the progress layer with the error page hidden.
            case 2:
                mRefreshLayout.setRefreshing(false);
                mProgressLayout.setVisibility(VISIBLE);
                mErrorPage.setVisibility(GONE);
                break;
            case 3:
                mRefreshLayout.setRefreshing(false);
                mProgressLayout.setVisibility(GONE);
                mErrorPage.setVisibility(GONE);
                break;
            case 4:
                // Message order: no network first, then the AppFlags.message text when
                // AppFlags.enabled is false and that text is non-empty, else the generic
                // load-failed string.
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    mErrorStr.setText("网络出状况啦，检查后点击屏幕重试");
                    mErrorImg.setImageResource(R.drawable.ic_system_maintenance);
                } else if (AppFlags.enabled == false && !TextUtils.isEmpty(AppFlags.message)) {
                    mErrorImg.setImageResource(R.drawable.ic_system_maintenance);
                    mErrorStr.setText(AppFlags.message);
                } else {
                    mErrorStr.setText(R.string.load_data_failed);
                    mErrorImg.setImageResource(R.drawable.ic_system_maintenance);
                }
                // Unlike the other codes, 4 shows the progress layer together with the error page;
                // all three message branches set the same image.
                mRefreshLayout.setRefreshing(false);
                mProgressLayout.setVisibility(VISIBLE);
                mErrorPage.setVisibility(VISIBLE);
                break;
            case 5:
                mRefreshLayout.setRefreshing(false);
                mProgressLayout.setVisibility(GONE);
                mErrorPage.setVisibility(GONE);
                break;
        }

    }


    public interface OnReloadListener {

        public void onReload();
    }

    /**
     * One listener serves both the reload button and pull-to-refresh, and calling again replaces
     * both; the listener must be non-null, since each callback calls it directly.
     */
    public void setReLoadListener(final OnReloadListener listener) {
        mReLoad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReload();
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onReload();
            }
        });

    }

    public SwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }
}
