/*
 * Full-screen WebView page that shows either the URL passed in the "url" extra or the URL of the
 * event that data_manager holds. onCreate stores this instance in the static m_MyActivity, sets
 * preActivity from data_manager.mainActivity, builds the custom action bar and chooses the mode,
 * then calls DrawWebView to set up and load the page. The static Url decides which source
 * DrawWebView loads. The action bar back button and system back both clear Url, preActivity and
 * the current event before finishing. Lifecycle callbacks register this activity with data_manager
 * again, report start and stop to Tapjoy, send a screen view, and keep bIsStop up to date.
 */
package com.allevan.event_plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allevan.event_plus.common.RecycleUtils;
import com.allevan.event_plus.common.data.data_manager;
import com.tapjoy.Tapjoy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Web_Activity extends BaseActivity {

    /**
     * Static pointer to the most recently created instance. The adapters compare it with
     * data_manager.mainActivity, and the popup menu uses it as its context.
     */
    public static Web_Activity m_MyActivity;

    private ActionBar actionBar;
    private Context context;
    private TextView m_ActionBar_Title;
    private ImageButton btn1;
    private ImageButton btn2;
    private ImageButton btn3;

    /**
     * Set to true in onStop and back to false in onResume.
     */
    public boolean bIsStop = false;


    /**
     * Static, so the value outlives this instance. The back button and onBackPressed reset it to
     * null, and onCreate sets it from the "url" extra, or to null for an event page. While it is
     * non-null, DrawWebView loads it instead of the event URL.
     */
    public static String Url = null;
    /**
     * Set in onCreate to the Favorites_Activity or Game_More_Info_Activity instance when that was
     * the registered activity, otherwise null, and cleared again on back.
     */
    public static Activity preActivity = null;

    private WebView     webView;
    public TabLayout tabLayout;
    private ProgressBar progressBar;

    /**
     * Adds no extra, so onCreate takes the event branch. FLAG_ACTIVITY_NO_ANIMATION skips the
     * transition animation.
     */
    public static Intent buildIntent(Context context)
    {
        Intent intent = new Intent(context, Web_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    /**
     * The page mode. A null url behaves like the other overload, because getStringExtra then
     * returns null.
     */
    public static Intent buildIntent(Context context,String url)
    {
        Intent intent = new Intent(context, Web_Activity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // Assigned before the try block so that SetActivity(m_MyActivity) and the action bar
        // listeners refer to this instance.
        m_MyActivity = this;
        preActivity = null;

        try {
            // Both checks compare by reference. When neither matches, preActivity keeps the null
            // set just above.
            if( data_manager.getInstance().mainActivity == Favorites_Activity.m_MyActivity )
            {
                preActivity = Favorites_Activity.m_MyActivity;
            }
            if( data_manager.getInstance().mainActivity == Game_More_Info_Activity.m_MyActivity )
            {
                preActivity = Game_More_Info_Activity.m_MyActivity;
            }

            if( data_manager.getInstance().mainActivity != null )
            {
                // Compares simple class names. Whenever the registered activity is not a
                // Main_Activity, this instance is registered in its place. A null
                // Main_Activity.m_MyActivity throws here, and the catch below skips the rest of
                // setup.
                if( Main_Activity.m_MyActivity.getClass().getSimpleName().compareTo( data_manager.getInstance().mainActivity.getClass().getSimpleName()) != 0 ) {
                    data_manager.getInstance().SetActivity(m_MyActivity);
                }
            }

            context = getApplicationContext();
            // Must be read before setCustomActionbar, which dereferences actionBar.
            actionBar = getSupportActionBar();

            if( getIntent().getStringExtra("url") != null )
            {
                setCustomActionbar("홈페이지");
                Url = getIntent().getStringExtra("url");
            }
            else
            {
                setCustomActionbar("이벤트");
                Url = null;
                // Only the event mode reaches this. It reads GetEvent(), so an event must already
                // be set, as the adapters do through SetEvent before they launch this screen.
                SetCompensation();
            }

            setNavigation( m_MyActivity );

            // Called last because it chooses what to load from Url, which is assigned just above.
            DrawWebView();
        }
        catch( Exception e )
        {
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Finds the WebView and progress bar, applies the settings, starts loading, then attaches the
     * Chrome client that drives the progress bar and the client that keeps link clicks inside this
     * WebView.
     */
    public void DrawWebView()
    {
        webView     = (WebView)findViewById(R.id.webview);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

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
        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MiB limit for the application cache.
        webView.getSettings().setAppCacheMaxSize(8*1024*1024);
        // Builds the cache path as /data/data/<package name>/cache from the running package's
        // name.
        webView.getSettings().setAppCachePath("/data/data/" + m_MyActivity.getPackageName() + "/cache");
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // A non-null Url wins; otherwise the current event's strEvent_Url is loaded.
        if( Url != null )
            webView.loadUrl(Url);
        else
            webView.loadUrl(data_manager.getInstance().GetEvent().strEvent_Url);

        final WebChromeClient webChromeClient = new WebChromeClient()
        {
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Values 0 to 99 advance the bar. At 100 the bar is hidden and given zero size.
                if (newProgress < 100)
                {
                    progressBar.setProgress(newProgress);
                }
                else
                {
                    progressBar.setVisibility(View.INVISIBLE);

                    // collapse the finished progress bar
                    progressBar.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
                }
            }
        };

        WebViewClient webClient = new WebViewClient()
        {
            // Shows the bar again at full width and 15 pixels high, undoing the 0×0 size set when
            // the last page finished. It loads the link in this WebView and returns true, so no
            // other app handles it.
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 15));

                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };

        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(webChromeClient);
    }

    public void SetCompensation()
    {
        // Hands the current event's nEvent_Compensation value to data_manager.
        data_manager.getInstance().SetCompensation(data_manager.getInstance().GetEvent().nEvent_Compensation);
    }

    public void DrawFragment(final Bundle savedInstanceState)
    {
        // Skipped when restoring from saved state, because the fragment manager then restores the
        // earlier fragment and a replace would add a second one.
        if(savedInstanceState == null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            WebRecyclerViewFragment fragment = new WebRecyclerViewFragment();
            transaction.replace(R.id.sample_content_fragment, fragment);
            transaction.commit();
        }
    }

    /**
     * Replaces the action bar title with the layout_actionbar view, writes name into its title,
     * makes btn1 a back button, gives btn2 the shared navigation listener, and makes btn3 open the
     * search popup menu.
     */
    private void setCustomActionbar(String name)
    {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        final LayoutInflater inflater = LayoutInflater.from(this);
        final View mCustomView = inflater.inflate(R.layout.layout_actionbar, null);
        actionBar.setCustomView(mCustomView);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // The second setCustomView passes MATCH_PARENT layout params, so the custom view fills the
        // whole bar.
        actionBar.setCustomView(mCustomView, layoutParams);

        m_ActionBar_Title = (TextView)mCustomView.findViewById(R.id.actionbar_title);
        m_ActionBar_Title.setText(name);

        btn1 = (ImageButton)mCustomView.findViewById(R.id.actionbar_btn1);
        btn1.setImageResource(R.drawable.ic_back);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same reset as onBackPressed, so leaving by either button leaves Url and the
                // current event null for the next screen.
                preActivity = null;
                Url = null;

                data_manager.getInstance().SetEvent(null);

                finish();
            }
        });
        btn2 = (ImageButton)mCustomView.findViewById(R.id.action_btn2);
        btn2.setTag(6);
        btn2.setOnClickListener(data_manager.getInstance().mNavigationClick);

        btn3 = (ImageButton)mCustomView.findViewById(R.id.action_btn3);
        btn3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(m_MyActivity, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.search_button_menu, popup.getMenu() );
                try {
                    // force the popup menu to show item icons
                    Field field = popup.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    // Finds a support-library helper class by name through reflection. If any step
                    // throws, the stack trace is printed and the menu still opens without icons.
                    Class<?> classPopupHelper = Class.forName("android.support.v7.internal.view.menu.MenuPopupHelper");
                    Method setForceIcons = classPopupHelper.getDeclaredMethod("setForceShowIcon", boolean.class);
                    setForceIcons.setAccessible(true);
                    setForceIcons.invoke(menuPopupHelper, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        // Each entry stores its own nSelect_Navigation value (8, 11 or 12) before
                        // starting its activity. Other item ids start nothing.
                        switch (item.getItemId())
                        {
                            case R.id.search_menu:
                                data_manager.getInstance().nSelect_Navigation = 8;
                                startActivity( Search_Activity.buildIntent(m_MyActivity));
                                break;
                            case R.id.end_event_menu:
                                data_manager.getInstance().nSelect_Navigation = 11;
                                startActivity( End_Event_Activity.buildIntent(m_MyActivity));
                                break;
                            case R.id.new_event_menu:
                                data_manager.getInstance().nSelect_Navigation = 12;
                                startActivity( New_Event_Activity.buildIntent(m_MyActivity));
                                break;
                        }
                        return false;
                    }
                });
                popup.show();

            }
        });
    }


    @Override
    public void onBackPressed()
    {
        // Clears the static state so a later event-mode launch does not load a stale Url.
        preActivity = null;
        Url = null;
        data_manager.getInstance().SetEvent(null);

        finish();

        super.onBackPressed();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Runs on every start, so coming back from another screen makes this the registered
        // activity again.
        data_manager.getInstance().SetActivity(this);

        Tapjoy.onActivityStart( this );
    }

    @Override
    protected void onStop()
    {
        // Tapjoy is told about the stop before super.onStop, the reverse of onStart, where it is
        // told after super.onStart.
        Tapjoy.onActivityStop( this );
        super.onStop();

        bIsStop = true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();


        // Reports the class's simple name, "Web_Activity", as the screen name.
        MyApplication.getInstance().trackScreenView(getClass().getSimpleName());

        bIsStop = false;
    }

    @Override
    protected void onDestroy()
    {
        // Recycles the view tree from the decor view down before the activity is torn down.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();

    }
}
