/*
 * Shows a URL in a WebView in one of two modes, chosen by the starting intent. startNewsPage opens
 * news mode, where every link the page follows loads in the same WebView and is reported as an
 * analytics event with the news title and position. startWebPage opens plain mode, where following
 * a link first asks for confirmation and then hands the URL to an outside app. Back and the close
 * button both end the activity.
 */
package com.dalrevex.server.ctslychee.function.outside;

import analytics.Analytics;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import core.AppConstants;
import app.databinding.ActivityNewsWebBinding;

import base.BaseBindingActivity;

import com.dalrevex.server.ctslychee.R;

import java.util.HashMap;

public class NewsWebActivity extends BaseBindingActivity<ActivityNewsWebBinding> implements View.OnClickListener {

    /**
     * Set from the isNews extra; it picks how link clicks are handled.
     */
    public boolean newsMode;
    /**
     * List position from the pos extra, sent as the sort value of the analytics event.
     */
    public int pos;
    public String newsTitle;

    @Override
    public void onBackPressed() {
        // Closes the page instead of going back through the WebView history.
        close();
    }

    @Override
    public void initWebView() {
        // Missing extras fall back to plain mode and position 0; newsTitle and url stay null.
        newsMode = getIntent().getBooleanExtra("isNews", false);
        pos = getIntent().getIntExtra("pos", 0);
        newsTitle = getIntent().getStringExtra("newsTitle");
        final String url = getIntent().getStringExtra("url");
        binding.webView.setWebViewClient(new WebViewClient() {
                                             @Override
                                             public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                 // News pages stay in the WebView; other links open outside after confirmation
                                                 if (newsMode) {
                                                     view.loadUrl(url);
                                                     // The position is turned into a string for the sort
                                                     // parameter, so 3 becomes "3".
                                                     reportSearchPage(newsTitle, pos+"",url);
                                                 } else {
                                                     confirmExternalLink(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             openExternalUrl(url);
                                                         }
                                                     });
                                                 }
                                                 // Returning true stops the WebView from loading the
                                                 // link itself in both branches; in plain mode
                                                 // nothing opens unless the dialog is confirmed.
                                                 return true;
                                             }
                                         }
        );
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.loadUrl(url);
        binding.closeButton.setOnClickListener(this);
        // startNewsPage always puts a fixed title here, so the news_title fallback shows only for
        // callers that pass an empty title or none.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            binding.titleView.setText(title);
        } else {
            binding.titleView.setText(R.string.news_title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_button) {
            close();
        }
    }

    public final void openExternalUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Tags the intent with this package name so that a browser can reuse the same window for
        // later links from this app.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
        // If no app handles the URL, the exception is dropped and nothing happens.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Runs the action only on the positive button; cancel just dismisses the dialog.
     */
    public final void confirmExternalLink(final Runnable runnable) {
        new AlertDialog.Builder(this).setMessage("您将打开外部链接，内容不受我们控制").setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                runnable.run();
            }
        }).show();
    }

    public static void startNewsPage(Context context, String newsTitle,String url,int pos) {
        Intent intent = new Intent(context, NewsWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "返回");
        intent.putExtra("pos", pos);
        intent.putExtra("newsTitle", newsTitle);
        intent.putExtra("isNews", true);
        // NEW_TASK lets a non-Activity context start this page; CLEAR_TOP removes any activities
        // above an existing instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWebPage(Context context, String title, String url) {
        Intent intent = new Intent(context, NewsWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isNews", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_layout;
    }

    public void close() {
        finish();
    }

    public final void reportSearchPage(String title, String sort,String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("sort", sort);
        params.put("url", url);
        // Uses the application-wide context from AppConstants rather than this activity.
        Analytics.get(AppConstants.context).onEvent("event_news_search_page_show", params);
    }
}
