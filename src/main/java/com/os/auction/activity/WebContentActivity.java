/*
 * Shows the page at the URL passed in the extra_url extra and copies the page title into the title
 * bar each time a page finishes loading. The client is installed before loadUrl, so the finish of
 * the first page is seen. Both static helpers build the same intent.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.widget.TitleView;

public class WebContentActivity extends BaseActivity {

    private static final String EXTRA_URL = "extra_url";

    @Bind(R.id.at_web_content_webview)
    WebView mWebView;
    @Bind(R.id.at_web_content_title)
    TitleView mTitle;

    /**
     * Builds the same intent as startWithUrl without starting it, for callers that launch it
     * themselves.
     */
    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, WebContentActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }


    public static void startWithUrl(@NonNull Context context, @NonNull String url) {
        context.startActivity(new Intent(context, WebContentActivity.class)
                .putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null if the activity was started without the extra.
        String url = getIntent().getStringExtra(EXTRA_URL);
        setContentView(R.layout.activity_web_content);
        ButterKnife.bind(this);

        mWebView.setWebViewClient(new CustomWebViewClient(new Runnable() {
            @Override
            public void run() {
                String title = mWebView.getTitle();
                mTitle.setTitle(title);
            }
        }));

        mWebView.setWebViewClient(new CustomWebViewClient(() ->
                mTitle.setTitle(mWebView.getTitle())));
        // A plain WebChromeClient with default behaviour.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(url);
    }

    /**
     * Runs an optional action after each onPageFinished callback; a null action is skipped.
     */
    private static class CustomWebViewClient extends WebViewClient {

        public Runnable onPageFinishAction;

        private CustomWebViewClient(Runnable onPageFinishAction) {
            this.onPageFinishAction = onPageFinishAction;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs for every finished page, so following a link inside the view updates the
            // title too.
            if (onPageFinishAction != null) {
                onPageFinishAction.run();
            }
        }
    }
}
