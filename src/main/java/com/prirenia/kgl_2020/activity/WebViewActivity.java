/*
 * Loads one web address into a full-screen WebView under a title bar with a refresh icon and a
 * back icon. onCreate builds the views and always ends by calling reload, even when setup threw.
 * reload checks the network, clears history and cache, starts the load and installs a
 * WebViewClient. That client and the two boolean fields keep the ProgressDialog on screen until
 * the last page of a redirect chain has finished. Back first walks the WebView history and closes
 * the activity only when none is left.
 */
package com.prirenia.kgl_2020.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.kgl_2020.R;

import java.net.URLEncoder;

import app.common.AppPreferences;
import app.common.AppUtils;

/**
 * Shows the address in AppUtils.webPageUrl under the title AppUtils.webPageTitle. A "pdf" extra
 * wraps the address in the Google Docs viewer.
 */
public class WebViewActivity  extends FragmentActivity {

    Activity activity;
    WebView webView;
    ProgressDialog progressDialog;
    AppPreferences settings;
    /**
     * pageFinished and redirecting are shared by the WebViewClient callbacks set in reload.
     * pageFinished starts true, so a navigation before any page has started counts as a fresh load
     * and not as a redirect.
     */
    boolean pageFinished = true;
    boolean redirecting = false;
    public int screenHeight, screenWidth;
    Typeface regularFont, boldFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        try {
            activity = this;
            // The dialog is created before reload runs because the client callbacks show and
            // dismiss this one instance.
            progressDialog = new ProgressDialog(activity);
            settings=new AppPreferences(getApplicationContext());
            // Device sizes are stored as strings. A non-numeric value throws here and skips the
            // rest of setup, but the finally block still calls reload, and reload catches whatever
            // that raises.
            screenHeight=Integer.parseInt(settings.getDeviceHeight());
            screenWidth = Integer.parseInt(settings.getDeviceWidth());

            regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
            boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");

            webView = (WebView) findViewById(R.id.web_view);
            webView.getSettings().setJavaScriptEnabled(true);

            TextView pageTitle=(TextView)findViewById(R.id.page_title);
            pageTitle.setText(AppUtils.webPageTitle);

            pageTitle.setTypeface(regularFont);

            ImageView icon1 = (ImageView) findViewById(R.id.icon1);
            // Right padding is 3% of the stored screen width in integer math, e.g. 1080 px gives
            // 3240 / 100 = 32 px. The back icon gets the same amount on its left.
            icon1.setPadding(0, 0, (screenWidth * 3) / 100, 0);
            icon1.setImageResource(R.drawable.icon_refresh);
            icon1.setVisibility(View.VISIBLE);
            icon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reload never reads its View argument, so null is enough.
                    reload(null);
                }
            });
            ImageView back = (ImageView) findViewById(R.id.back);
            back.setPadding((screenWidth * 3) / 100, 0, 0, 0);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    // isFinishing turns true when onBackPressed found no history and called
                    // finish. Otherwise the WebView only went back a page.
                    if (isFinishing())
                        webView.destroy();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs whether or not setup succeeded, so a load is always attempted.
            reload(null);
        }

    }

    /**
     * Without a network it only shows a toast. Otherwise it builds the address, resets WebView
     * state and starts the load. Any exception is printed and swallowed.
     */
    public void reload(View v) {
        try {
            if (AppUtils.isNetworkAvailable(activity)) {
                String url=AppUtils.webPageUrl;
                // The real address becomes a query value of the viewer URL. For example, "a b&c"
                // is encoded as "a+b%26c", so its own ? and & are not read as viewer parameters.
                if(getIntent().hasExtra("pdf"))
                    url="https://docs.google.com/gview?embedded=true&url="+URLEncoder.encode(AppUtils.webPageUrl, "UTF-8");
                // Clearing the back/forward list and the cache, including disk files (true), makes
                // each reload fetch fresh content.
                webView.clearHistory();
                webView.clearCache(true);
                AppUtils.logEvent("web_link ", url);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.loadUrl("" +url);
                webView
                        .setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                // Redirect trace: onPageStarted sets pageFinished false, and a
                                // navigation then arrives in shouldOverrideUrlLoading and sets
                                // redirecting. When the first page finishes, redirecting keeps
                                // pageFinished false and is cleared, so the dialog stays. When the
                                // target finishes, pageFinished becomes true and the dialog is
                                // dismissed.
                                if (!redirecting)
                                    pageFinished = true;
                                if (!pageFinished || redirecting) {
                                    redirecting = false;
                                } else {
                                    if (progressDialog != null)
                                        progressDialog.dismiss();
                                }
                                // Every finished page, intermediate ones included, goes to
                                // AppUtils.logEvent.
                                AppUtils.logEvent("star_payment ", "" + url);
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                // Each page start marks loading and shows the dialog until
                                // onPageFinished dismisses it.
                                pageFinished = false;
                                progressDialog.show();
                            }

                            @Override
                            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                super.onReceivedError(view, request, error);
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // A navigation while a page is still loading counts as a redirect.
                                // In both cases this code loads the address itself, and returning
                                // true stops the WebView from loading it a second time.
                                if (!pageFinished) {
                                    redirecting = true;
                                }
                                pageFinished = false;
                                view.loadUrl(url);
                                return true;
                            }
                        });
            } else Toast.makeText(activity, AppUtils.NO_INTERNET_MESSAGE, Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away so it is not left attached to a
        // destroyed activity.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key and the back icon both land here.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.destroy();
            finish();
        }
    }
}
