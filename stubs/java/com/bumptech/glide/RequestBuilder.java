// Stand-in for Glide's RequestBuilder (library not served as a jar): only the members this app calls.
// diskCacheStrategy, thumbnail, dontAnimate and centerCrop leave the request as it is: nothing is cached, scaled or animated.
// into() shows the placeholder, fetches the URL off the main thread, decodes it and sets it on the main thread (error image on failure).
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder {
    // The request each view was last given, so a recycled list row keeps only its latest image (main thread only).
    private static final Map<ImageView, RequestBuilder> LATEST = new WeakHashMap<ImageView, RequestBuilder>();
    private final String url;
    private int placeholderId;
    private int errorId;

    RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestBuilder thumbnail(float sizeMultiplier) {
        return this;
    }

    public RequestBuilder dontAnimate() {
        return this;
    }

    public RequestBuilder centerCrop() {
        return this;
    }

    public RequestBuilder error(int resId) {
        errorId = resId;
        return this;
    }

    public RequestBuilder placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public void into(final ImageView view) {
        // A null view returns silently here, while Glide throws, and this stub also skips Glide's
        // check that into runs on the main thread.
        if (view == null) {
            return;
        }
        LATEST.put(view, this);
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (LATEST.get(view) != RequestBuilder.this) {
                            return;
                        }
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else if (errorId != 0) {
                            view.setImageResource(errorId);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Only strings that open an HttpURLConnection load here, decoded at full size; others give
     * null and so the error image, whereas Glide's load(String) also takes local paths and content
     * URIs and downsamples to the view.
     */
    private Bitmap fetch() {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url.trim()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
