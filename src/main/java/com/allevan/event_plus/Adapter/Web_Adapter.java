/*
 * Shows one web page inside a single RecyclerView row that holds a WebView and a progress bar. On
 * bind it configures the WebView, then loads Web_Activity.Url when that is set, or otherwise the
 * URL of the event that data_manager holds from SetEvent. It also installs clients that drive the
 * progress bar and keep followed links inside the same view. The WebView and progress bar of the
 * last bound holder are kept in fields that the clients read.
 */
package com.allevan.event_plus.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.allevan.event_plus.MyApplication;
import com.allevan.event_plus.R;
import com.allevan.event_plus.Web_Activity;
import com.allevan.event_plus.common.ViewHolder.Web_Type;
import com.allevan.event_plus.common.data.data_manager;

import java.util.ArrayList;
import java.util.List;

public class Web_Adapter
	extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final Context context;
	/**
	 * Holds one entry, so the adapter has exactly one row.
	 */
	private List<Integer> listItems;
	private WebView webView;
	/**
	 * Read by both client callbacks, so it refers to the bar of the most recently bound holder.
	 */
	private ProgressBar progressBar;
	private boolean bisDraw;
	
	public Web_Adapter(
		Context context) {
		// The application context is used only for the package name in the cache path.
		this.context = context.getApplicationContext();
		
		try {
			bisDraw = false;
			listItems = new ArrayList<>();
			listItems.add(0);
		} catch (Exception ex) {
			MyApplication.getInstance().trackException(ex);
		}
	}
	
	@Override
	public int getItemViewType(int pos) {
		return listItems.get(pos);
	}
	
	private void bindWeb(
		RecyclerView.ViewHolder viewHolder, int pos) {
		Web_Type type = (Web_Type) viewHolder;
		try {
			webView = ((Web_Type) type).webView;
			progressBar = ((Web_Type) type).progressBar;
			
			// These settings are applied before the first page loads.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			webView.getSettings().setDisplayZoomControls(false);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setDomStorageEnabled(true);
			// 8 * 1024 * 1024 is 8,388,608 bytes, an 8 MB cache kept in the app's own cache folder
			// named below.
			webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
			webView.getSettings().setAppCachePath("/data/data/" + context.getPackageName() + "/cache");
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setAppCacheEnabled(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

			// A non-null Url from Web_Activity takes priority over the current event's
			// strEvent_Url.
			if (Web_Activity.Url != null) {
				webView.loadUrl(Web_Activity.Url);
			} else {
				webView.loadUrl(data_manager.getInstance().GetEvent().strEvent_Url);
				
			}
			
			WebChromeClient webChromeClient = new WebChromeClient() {
				
				@Override
				public void onCloseWindow(WebView w) {
					super.onCloseWindow(w);
				}
				
				@Override
				public void onProgressChanged(
					WebView view, int newProgress) {
					// Below 100 the bar shows the progress. At 100 it is hidden and shrunk to 0 by
					// 0 so it takes no space.
					if (newProgress < 100) {
						progressBar.setProgress(newProgress);
					} else {
						progressBar.setVisibility(View.INVISIBLE);
						progressBar.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
					}
				}
			};
			
			WebViewClient webClient = new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(
					WebView view, String url) {
					
					// Each followed link brings the bar back at full width and 15 pixels high,
					// then loads the new page in this same WebView. Returning true tells the
					// WebView not to handle the URL itself.
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, 15));
					
					view.loadUrl(url);
					return true;
				}
				
				
				@Override
				public void onPageFinished(
					WebView view, String url) {
					
					super.onPageFinished(view, url);
				}
				
			};
			
			webView.setWebViewClient(webClient);
			webView.setWebChromeClient(webChromeClient);
		} catch (Exception ex) {
			MyApplication.getInstance().trackException(ex);
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
		ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case 0:
				return new Web_Type(
					inflater.inflate(R.layout.web_type, parent, false));
		}
		throw new RuntimeException(
			"there is no type that matches the type" +
				viewType + " + makesure your using types correctiy");
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case 0:
				bindWeb(holder, position);
				break;
		}
	}
	
	@Override
	public int getItemCount() {
		return listItems.size();
	}
}
