/*
 * Holds one row's WebView and ProgressBar, looked up by id once in the constructor from the row's
 * view, so the adapter can bind them without calling findViewById again.
 */
package com.allevan.event_plus.common.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.allevan.event_plus.R;

/**
 * Row holding the event page's WebView and its progress bar.
 */
public class Web_Type extends RecyclerView.ViewHolder {

    public WebView webView;
    public ProgressBar progressBar;

    public Web_Type(View itemView) {
        super(itemView);
        webView = (WebView) itemView.findViewById(R.id.webview);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
    }
}
