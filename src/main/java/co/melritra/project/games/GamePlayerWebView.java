/*
 * Shows a game page full screen. createView builds a WebView with scripts and DOM storage enabled
 * and loads the url given at construction. onFragmentDestroy releases the WebView.
 */
package co.melritra.project.games;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Plays an HTML5 game: its link is loaded into a WebView filling the screen under the action bar.
 */
public class GamePlayerWebView extends BaseFragment {

    public final String url;
    public WebView webView;

    public GamePlayerWebView(String url) {
        this.url = url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Only item id -1 closes the fragment; other ids do nothing.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        webView = new WebView(context);
        // Games run scripts and keep their state in local storage; their pages open in this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        fragmentView = webView;
        return fragmentView;
    }

    @Override
    public void onFragmentDestroy() {
        // webView is still null if the fragment is destroyed before createView has run.
        if (webView != null) {
            webView.destroy();
        }
        super.onFragmentDestroy();
    }
}
