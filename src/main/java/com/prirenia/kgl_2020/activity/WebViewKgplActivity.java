/*
 * Loads the address in AppUtils.webPageUrl into a WebView, with the same title bar, refresh and
 * back icons and ProgressDialog handling as WebViewActivity. onCreate configures the views and
 * always ends with reload, which checks the network, clears history and cache, starts the load and
 * installs a WebViewClient. The client lets navigations that begin while a page is still loading
 * run in this WebView. A navigation that begins after a page has finished instead rewrites the
 * shared AppUtils fields and starts WebViewActivity with the pdf extra. Back walks the page
 * history and closes the activity once none is left.
 */
package com.prirenia.kgl_2020.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

import app.common.AppPreferences;
import app.common.AppUtils;

/**
 * Same shell as WebViewActivity, but it loads AppUtils.webPageUrl unwrapped and hands each
 * tapped link to WebViewActivity.
 */
public class WebViewKgplActivity extends FragmentActivity {

    Activity activity;
    WebView webView;
    ProgressDialog progressDialog;
    AppPreferences settings;
    /**
     * Shared with the client in reload. pageFinished is false from a page start until its finish,
     * and redirecting marks a navigation that began inside that window.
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
            progressDialog = new ProgressDialog(activity);
            settings=new AppPreferences(getApplicationContext());
            // Sizes are stored as strings. A non-numeric value throws and skips the remaining
            // setup, while the finally block still calls reload, which catches its own exceptions.
            screenHeight=Integer.parseInt(settings.getDeviceHeight());
            screenWidth = Integer.parseInt(settings.getDeviceWidth());

            regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
            boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");

            TextView pageTitle=(TextView)findViewById(R.id.page_title);
            pageTitle.setText(AppUtils.webPageTitle);

            pageTitle.setTypeface(regularFont);

            ImageView icon1 = (ImageView) findViewById(R.id.icon1);
            // Padding is 3% of screen width in integer math, e.g. 720 px gives 2160 / 100 = 21 px.
            icon1.setPadding(0, 0, (screenWidth * 3) / 100, 0);
            icon1.setImageResource(R.drawable.icon_refresh);
            icon1.setVisibility(View.VISIBLE);
            icon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reload ignores its View argument.
                    reload(null);
                }
            });

            webView = (WebView) findViewById(R.id.web_view);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            // With this style the scrollbars are drawn over the content and take no layout space.
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            webView.setClickable(true);
            ImageView back = (ImageView) findViewById(R.id.back);
            back.setPadding((screenWidth * 3) / 100, 0, 0, 0);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    // isFinishing turns true only when onBackPressed had no history left and
                    // called finish.
                    if (isFinishing())
                        webView.destroy();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if setup above threw, so a load is attempted in every case.
            reload(null);
        }

    }

    /**
     * reads AppUtils.webPageUrl afresh on every call. Without a network it only shows a toast.
     * Exceptions are printed and swallowed.
     */
    public void reload(View v) {
        try {
            if (AppUtils.isNetworkAvailable(activity)) {
                // Dropping history and cache, including disk files, means each refresh fetches
                // fresh content and starts with an empty back list.
                webView.clearHistory();
                webView.clearCache(true);
                webView.loadUrl("" + AppUtils.webPageUrl);
                webView
                        .setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                // Trace: a page starts (pageFinished false) and a navigation
                                // arrives and sets redirecting. When a page then finishes, only
                                // redirecting is cleared and the dialog stays. The next finish,
                                // with redirecting false, sets pageFinished and dismisses the
                                // dialog.
                                if (!redirecting)
                                    pageFinished = true;
                                if (!pageFinished || redirecting) {
                                    redirecting = false;
                                } else {
                                    if (progressDialog != null)
                                        progressDialog.dismiss();
                                }
                                // Each finished URL, intermediate redirects included, goes to
                                // AppUtils.logEvent.
                                AppUtils.logEvent("star_payment ", "" + url);
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                // Every page start, redirected ones included, marks loading and
                                // shows the dialog.
                                pageFinished = false;
                                progressDialog.show();
                            }

                            @Override
                            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                super.onReceivedError(view, request, error);
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // A new navigation before the current page finished is a
                                // redirect, which this WebView follows.
                                if (!pageFinished) {
                                    redirecting = true;
                                    // Returning false hands the load to the WebView, whose
                                    // onPageStarted then keeps pageFinished false.
                                    return false;
                                }
                                // Links open as documents in WebViewActivity
                                AppUtils.webPageUrl=url;
                                // These static fields are how the address and title reach
                                // WebViewActivity. This screen's reload reads the same field, so a
                                // refresh after a tapped link loads that link here too. This
                                // screen's title stays, since it was set once in onCreate.
                                AppUtils.webPageTitle="Conditions of Play";
                                Intent intent=new Intent(activity, WebViewActivity.class);
                                // With this extra, WebViewActivity's reload routes the address
                                // through the Docs viewer URL.
                                intent.putExtra("pdf","pdf");
                                startActivity(intent);
                                // Returning true keeps this page, while WebViewActivity opens on
                                // top.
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
        // Dismissing first keeps the dialog from outliving its window.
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
