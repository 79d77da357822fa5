package com.vellavik.jr.financial.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.g.f;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.c.d;
import com.bumptech.glide.load.c.k;
import com.bumptech.glide.load.resource.bitmap.e;
import com.vellavik.jr.base.util.StringUtils;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.util.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 技术：Glide
 * 特性：依据目标宽度自动使用不同尺寸的原图
 */
public class ImageLoader {

    private static final String TAG = LogUtils.tagOf(ImageLoader.class);

    /**
     * Static, so every SizedUrlLoader created by any ImageLoader is handed this same instance.
     */
    private static final k<String, d>
            cache = new k<>(150);

    private final b_2<String> requestBuilder;
    private final e transformation;

    /**
     * -1 means no placeholder resource. Only the Context constructors set one.
     */
    private int placeholderRes = -1;

    public ImageLoader(Activity activity) {
        final SizedUrlLoader loader = new SizedUrlLoader(activity);
        this.requestBuilder = g_2.a(activity)
                .a(loader)
                .a(String.class)
                .h();

        this.transformation = new e(g_2.a((Context) activity)
                .a());
    }

    public ImageLoader(Context context) {
        final SizedUrlLoader loader = new SizedUrlLoader(context);
        this.requestBuilder = g_2.b(context)
                .a(loader)
                .a(String.class)
                .h();

        this.transformation = new e(g_2.a(context)
                .a());

        // Only Context-based loaders default to the banner placeholder. Activity and Fragment
        // loaders show none unless one is passed in.
        placeholderRes = R.drawable.ic_default_banner;
    }

    public ImageLoader(Fragment fragment) {
        // No SizedUrlLoader is registered here, so pickSizedUrl never rewrites width markers for
        // Fragment loaders.
        this.requestBuilder = g_2.a(fragment)
                .a(String.class)
                .h();

        this.transformation = new e(g_2.a((Context) fragment.getActivity())
                .a());
    }

    public ImageLoader(Context context, int placeholderRes) {
        this(context);

        this.placeholderRes = placeholderRes;
    }

    public void display(String url, ImageView bindTo, f<String, Bitmap> listener, Drawable placeholder) {
        url = normalizeUrl(url);

        displayTransformed(url, bindTo, listener, placeholder, false);
    }

    public void displayTransformed(String url, ImageView bindTo, f<String, Bitmap> listener, Drawable placeholder,
            boolean isTransformed) {
        url = normalizeUrl(url);

        final com.bumptech.glide.a_2 request = buildRequest(url, listener, isTransformed);

        // An explicit placeholder drawable takes precedence over placeholderRes.
        if (placeholder != null) {
            request.a(placeholder);
        } else if (placeholderRes != -1) {
            request.a(placeholderRes);
        }

        request.a(bindTo);
    }

    public com.bumptech.glide.a_2 buildRequest(String url, f<String, Bitmap> listener,
            boolean isTransformed) {
        url = normalizeUrl(url);

        final com.bumptech.glide.a_2 request;
        if (isTransformed) {
            request = requestBuilder.a(url)
                    .a(listener)
                    .a(transformation);
        } else {
            request = requestBuilder.a(url)
                    .a(listener);
        }

        return request;
    }

    public void loadInto(String url, ImageView bindTo) {
        url = normalizeUrl(url);

        loadIntoTransformed(url, bindTo, false);
    }

    public void loadIntoTransformed(String url, ImageView bindTo, boolean isTransformed) {
        url = normalizeUrl(url);

        displayTransformed(url, bindTo, null, null, isTransformed);
    }

    public String normalizeUrl(String url) {
        if (StringUtils.isBlank(url)) {
            url = "";
        } else if (!url.startsWith("http")) {
            url = "https:" + url;
        }
        return url;
    }

    // 按请求宽度从地址中的 __w-...__ 标记选取合适宽度
    private static class SizedUrlLoader extends com.bumptech.glide.load.c.b.a {

        /**
         * Matches markers such as "__w-200-400-800__", capturing "200-400-800".
         */
        private static final Pattern WIDTH_PATTERN = Pattern.compile("__w-((?:-?\\d+)+)__");

        @Override
        protected String b(Object model, int width, int height) {
            return pickSizedUrl((String) model, width, height);
        }

        public SizedUrlLoader(Context context) {
            super(context, cache);
        }

        /**
         * Picks the first listed width that is at least the requested width, or else the last one.
         * Height is ignored. For a request of 300, "a__w-200-400-800__.jpg" becomes "aw400.jpg".
         * Widths are scanned in listed order, so they must be ascending for the pick to be the
         * smallest fit. A chosen size of 0 or less leaves the URL unchanged.
         */
        protected String pickSizedUrl(String url, int width, int height) {
            final int sizeExpected = width;

            final Matcher matcher = WIDTH_PATTERN.matcher(url);
            if (matcher.find()) {
                final String group = matcher.group(1);
                final String[] segs = group.split("-");

                int size = 0;
                for (String item : segs) {
                    size = Integer.parseInt(item);
                    if (size >= sizeExpected) {
                        break;
                    }
                }

                if (size > 0) {
                    url = matcher.replaceFirst("w" + size);
                }
            }

            return url;
        }
    }
}
