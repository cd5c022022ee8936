/*
 * Builds a fragment whose whole view is a WebView loading a URL from its arguments. newInstance
 * puts the url under "URL", and onCreateView reads it back from there.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * A tab that shows the page at its URL in a WebView; links open inside it.
 */
public class ResultFragment extends Fragment {

    public static ResultFragment newInstance(final String message, final String url, final String title) {
        final ResultFragment f = new ResultFragment();
        final Bundle bundle = new Bundle(1);
        bundle.putString("URL", url);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Only newInstance sets the arguments, so the fragment has to be made through it; with a
        // bare constructor getArguments is null here.
        webView.loadUrl(this.getArguments().getString("URL"));
        return webView;
    }
}
