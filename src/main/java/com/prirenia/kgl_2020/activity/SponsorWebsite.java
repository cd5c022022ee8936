/*
 * Shows a sponsor's website inside a WebView, with the sponsor name as the heading; both values
 * come from AppPreferences. onCreate inflates the layout and then calls setupWebsite. That method
 * wires the back button, starts the page load and opens a loading dialog. showLoadingDialog closes
 * the dialog on a fixed timer, not when the page finishes.
 */
package com.prirenia.kgl_2020.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.kgl_2020.R;

import app.common.ActionHandler;
import app.common.AppPreferences;

public class SponsorWebsite extends FragmentActivity {

    AppPreferences prefs;
    public int deviceWidth;
    public int deviceHeight;
    Typeface regularFont, boldFont;

    boolean enabled = true;

    ProgressDialog progressDialog;
    boolean pending = false;

    public void setupWebsite(){

        new ActionHandler().handleAction(this, "#135841");

        prefs = new AppPreferences(this);

        // Stored sizes are strings, so a value that is not a number makes parseInt throw
        // NumberFormatException here.
        deviceHeight = Integer.parseInt(prefs.getDeviceHeight());
        deviceWidth = Integer.parseInt(prefs.getDeviceWidth());

        regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");

        TextView textView = (TextView) findViewById(R.id.heading);
        textView.setText(prefs.getSponsor());
        textView.setTypeface(regularFont);

        ImageView back_button = (ImageView) findViewById(R.id.backbutton);
        // Left padding is 3% of the stored width in whole pixels, e.g. 3 * 1080 / 100 = 32.
        back_button.setPadding(3 * deviceWidth/100, 0, 0, 0);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        final WebView webView = (WebView) findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(false);
        // Serves a cached copy when one exists and uses the network otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.loadUrl(prefs.getWebsite());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearHistory();
        webView.clearCache(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        showLoadingDialog();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // Every link the page follows loads in this same WebView. Returning true stops the
                // default handling of that URL.
                webView.loadUrl(url);
                return true;
            }
        });
    }

    public  void showLoadingDialog(){
        // The user cannot cancel the dialog. Only the delayed task below closes it, 5000 ms after
        // it is shown, whether or not the page has finished loading.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                },  5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_website);

        setupWebsite();
    }

}
