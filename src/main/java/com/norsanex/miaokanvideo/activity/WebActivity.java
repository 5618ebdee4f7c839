/*
 * Sets up a single WebView in initViews, which BaseActivity calls once the layout is set.
 * initViews reads the extras, wires the toolbar, the page clients and the JavaScript bridge, then
 * loads the url. The title field stored there is read later by the chrome client, and onDestroy
 * releases the WebView.
 */
package com.norsanex.miaokanvideo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.dialog.AnswerShareDialog;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

/**
 * Shows a web page (protocol, answer game, banner links, play sources) from the extras url and
 * title. The toolbar's title is the given title, or the page's own when none was given, and its
 * subtitle the address of the page shown. Back goes back in the page history first, then closes.
 * The answer page (p=android) shares its card or red envelope through the interface "android".
 */
@XInject(contentViewId = R.layout.activity_web)
public class WebActivity extends BaseActivity {
    private Toolbar toolbar;
    private WebView webView;
    /**
     * Kept as a field because the chrome client checks it each time a page title arrives, long
     * after initViews returns.
     */
    private String title;

    /**
     * No presenter, so BaseActivity skips both attach and detach for this screen.
     */
    @Override
    public XPresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View view) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.wv_web);
        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        toolbar.setTitle(title);
        toolbar.setSubtitle(url);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        WebSettings settings = webView.getSettings();
        // The share bridge below can only be called from page scripts, so scripts must be enabled.
        settings.setJavaScriptEnabled(true);
        // Links open in this page, not in another browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView the load is handled here, because loadUrl above
                // has already started it.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Redirects and later navigations update the subtitle as each load starts, so it
                // follows the page shown rather than only the first url.
                toolbar.setSubtitle(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Checks the extras title, not the current toolbar text, so each new page can
                // replace the title set by the page before it.
                if (TextUtils.isEmpty(title)) {
                    toolbar.setTitle(pageTitle);
                }
            }
        });
        webView.addJavascriptInterface(new Object() {
            /** Type 0 shares the card, 1 the red envelope. Called off the main thread. */
            @JavascriptInterface
            public void share(final int type, final String drawText, final String moneySum) {
                // The dialog must be built on the main thread, so the call is posted there; the
                // arguments are final so the runnable can capture them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AnswerShareDialog(WebActivity.this, type, drawText, moneySum).show();
                    }
                });
            }
        }, "android");
        webView.loadUrl(url);
    }

    private void goBack() {
        // With history A then B, back on B loads A, and back on A finishes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the base class pops the screen and releases its bindings.
        webView.destroy();
        super.onDestroy();
    }
}
