/*
 * Runs at launch: it registers with data_manager, starts the version check and Tapjoy setup, and
 * stores the "neworend" extra from the launch intent as the start activity. It also reports start
 * and stop to Tapjoy and frees view resources when destroyed.
 */
package com.allevan.event_plus;

import android.content.Intent;
import android.os.Bundle;

import com.allevan.event_plus.common.RecycleUtils;
import com.allevan.event_plus.common.data.data_manager;
import com.allevan.event_plus.common.network.packet_manager;
import com.tapjoy.Tapjoy;

public class Splash_Activity extends BaseActivity {
	public static Splash_Activity m_MyActivity;
	public static boolean onClick=false;
    @Override
    protected void onCreate(Bundle saveInstanceState) 
    {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_splash);
        m_MyActivity = this;
        data_manager.getInstance().SetActivity(m_MyActivity);
        CheckVersion();
        SetPushMode();
	}

	private void SetPushMode()
	{
		Intent intent = m_MyActivity.getIntent();
		// Defaults to 0 when the extra is missing. Callers such as push notifications can set it
		// to choose which screen opens later.
		int nValue = intent.getIntExtra("neworend", 0);
		data_manager.getInstance().SetStartActivity(nValue);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Tapjoy.onActivityStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		Tapjoy.onActivityStop(this);
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		overridePendingTransition(0,0); // 0,0 none animation
		
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		// Requests a garbage collection after the view tree has been recycled.
		System.gc();
		super.onDestroy();
	}
	
	///VERSION
	public void CheckVersion()
	{
		// Opens the connection for VERSION_CHECK and sets up Tapjoy. No result is checked here.
		packet_manager.getInstance().Connect(packet_manager.VERSION_CHECK);
		data_manager.getInstance().SetTapjoy();
	}
	
}
