/*
 * Wraps Glide to load string URLs as bitmaps into an ImageView, optionally with a center crop and
 * a placeholder. Every entry point first passes the URL through normalizeUrl, which turns a blank
 * URL into "" and puts "https:" before one that does not start with "http". The Activity and
 * Context constructors route loads through SizedUrlLoader, which replaces a __w-...__ width marker
 * with the first listed width at least as wide as the target. The Fragment constructor uses
 * Glide's default loader, so markers stay in the URL. The built GlideUrls are kept in one
 * 150-entry ModelCache shared by all SizedUrlLoader instances.
 */
package com.vellavik.jr.financial.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.vellavik.jr.financial.util.StringUtils;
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
     * Static, so every SizedUrlLoader shares it and it lives as long as the class, holding up to
     * 150 entries.
     */
    private static final ModelCache<String, GlideUrl>
            cache = new ModelCache<>(150);

    private final BitmapTypeRequest<String> requestBuilder;
    private final CenterCrop transformation;

    /**
     * -1 means no resource placeholder. Only the Context constructors set one, so an Activity
     * argument picks the Activity overload and gets no default placeholder.
     */
    private int placeholderRes = -1;

    public ImageLoader(Activity activity) {
        final SizedUrlLoader loader = new SizedUrlLoader(activity);
        this.requestBuilder = Glide.with(activity)
                .using(loader)
                .from(String.class)
                .asBitmap();

        this.transformation = new CenterCrop(Glide.get(activity)
                .getBitmapPool());
    }

    public ImageLoader(Context context) {
        final SizedUrlLoader loader = new SizedUrlLoader(context);
        this.requestBuilder = Glide.with(context)
                .using(loader)
                .from(String.class)
                .asBitmap();

        this.transformation = new CenterCrop(Glide.get(context)
                .getBitmapPool());

        placeholderRes = R.drawable.ic_default_banner;
    }

    /**
     * This constructor adds no width rewriting and no default placeholder. It takes the bitmap
     * pool from fragment.getActivity(), so the fragment must be attached when it is called.
     */
    public ImageLoader(Fragment fragment) {
        this.requestBuilder = Glide.with(fragment)
                .from(String.class)
                .asBitmap();

        this.transformation = new CenterCrop(Glide.get(fragment.getActivity())
                .getBitmapPool());
    }

    /**
     * this(context) first sets the default banner placeholder, and the assignment below then
     * replaces it.
     */
    public ImageLoader(Context context, int placeholderRes) {
        this(context);

        this.placeholderRes = placeholderRes;
    }

    public void display(String url, ImageView bindTo, RequestListener<String, Bitmap> listener, Drawable placeholder) {
        // Normalizing again further down is harmless: the result is either "" or starts with
        // "http", and both pass through unchanged.
        url = normalizeUrl(url);

        displayTransformed(url, bindTo, listener, placeholder, false);
    }

    public void displayTransformed(String url, ImageView bindTo, RequestListener<String, Bitmap> listener, Drawable placeholder,
            boolean isTransformed) {
        url = normalizeUrl(url);

        final BitmapRequestBuilder request = buildRequest(url, listener, isTransformed);

        // A Drawable passed by the caller wins over the resource placeholder, and with neither, no
        // placeholder is set.
        if (placeholder != null) {
            request.placeholder(placeholder);
        } else if (placeholderRes != -1) {
            request.placeholder(placeholderRes);
        }

        request.into(bindTo);
    }

    public BitmapRequestBuilder buildRequest(String url, RequestListener<String, Bitmap> listener,
            boolean isTransformed) {
        url = normalizeUrl(url);

        final BitmapRequestBuilder request;
        // The CenterCrop uses the bitmap pool taken in the constructor; without isTransformed the
        // bitmap is shown as Glide decodes it.
        if (isTransformed) {
            request = requestBuilder.load(url)
                    .listener(listener)
                    .transform(transformation);
        } else {
            request = requestBuilder.load(url)
                    .listener(listener);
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

    /**
     * Any string that starts with "http", including "https", is returned as is, while a
     * scheme-relative address starting with "//" gets "https:" in front.
     */
    public String normalizeUrl(String url) {
        if (StringUtils.isBlank(url)) {
            url = "";
        } else if (!url.startsWith("http")) {
            url = "https:" + url;
        }
        return url;
    }

    // 按请求宽度从地址中的 __w-...__ 标记选取合适宽度
    private static class SizedUrlLoader extends BaseGlideUrlLoader {

        /**
         * Captures the hyphen-separated numbers inside the marker: "__w-200-400-800__" gives group
         * "200-400-800".
         */
        private static final Pattern WIDTH_PATTERN = Pattern.compile("__w-((?:-?\\d+)+)__");

        @Override
        protected String getUrl(Object model, int width, int height) {
            return pickSizedUrl((String) model, width, height);
        }

        public SizedUrlLoader(Context context) {
            super(context, cache);
        }

        /**
         * The widths are checked in the order they are listed. For example, with 200, 400 and 800
         * and a target width of 300, the loop stops at 400 and the whole marker becomes "w400". A
         * target of 1000 matches none, so the last value, 800, is used.
         */
        protected String pickSizedUrl(String url, int width, int height) {
            final Matcher matcher = WIDTH_PATTERN.matcher(url);
            if (matcher.find()) {
                final String group = matcher.group(1);
                final String[] segs = group.split("-");

                int size = 0;
                for (String item : segs) {
                    size = Integer.parseInt(item);
                    if (size >= width) {
                        break;
                    }
                }

                // A width of 0 or less leaves the URL, marker included, unchanged.
                if (size > 0) {
                    url = matcher.replaceFirst("w" + size);
                }
            }

            return url;
        }
    }
}
