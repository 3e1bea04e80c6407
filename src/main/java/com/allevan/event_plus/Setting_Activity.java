/*
 * Builds the settings screen: it shows the push-notification toggle, the login method, the app
 * version, the user ID, two terms texts read from raw resources, a mail shortcut and a logout
 * button. onCreate finds the views, fills them from data_manager's client_Object, then calls
 * setCustomActionbar and setSetting to wire the listeners. Both the push row and the switch write
 * client_Object.nNoti, update Tapjoy and save right away. onDestroy compares nNoti with the value
 * captured at creation and sends the push setting only when it changed. Logout clears the session,
 * schedules Login_Activity through AlarmManager and ends the process.
 */
package com.allevan.event_plus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.event_plus.common.RecycleUtils;
import com.allevan.event_plus.common.data.data_manager;
import com.allevan.event_plus.common.network.packet_manager;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.data.OAuthLoginState;
import com.rey.material.widget.Switch;
import com.tapjoy.Tapjoy;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Setting_Activity extends BaseActivity {

	/**
	 * Points at the most recently created instance. The dialog builder, the popup menu and Logout
	 * use it as their context instead of the enclosing this.
	 */
	public static Setting_Activity m_MyActivity;
	
	/**
	 * Starts this screen with no transition animation; callers pass the result to startActivity.
	 */
	public static Intent buildIntent(Context context)
	{
		Intent intent = new Intent(context, Setting_Activity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		return intent;
	}
	
	private Context context;
	private ActionBar actionBar;
	public TabLayout tabLayout;
	
	private TextView m_ActionBar_Title;
	private ImageButton btn1;
	private ImageButton btn2;
	private ImageButton btn3;
	
	/**
	 * True between onStop and the next onResume. Only the lifecycle methods here set it; it stays
	 * public for other code to read.
	 */
	public boolean bIsStop = false;

    private RelativeLayout push_Btn = null;
	private Switch push_Switch = null;
    private RelativeLayout agree_Btn;
    private RelativeLayout mail_Btn;
    private RelativeLayout logout_Btn;
    private LinearLayout ok_Btn;
    private TextView push_btn_Text;
	private TextView VersionText;
	private TextView login_Text;
	
	/**
	 * Snapshot of nNoti taken in onCreate. onDestroy compares against it to decide whether the
	 * server needs a push-setting update.
	 */
	private int nOldNoti = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        m_MyActivity = this;
        // Captured before setSetting attaches any handler that can change nNoti.
        nOldNoti = data_manager.getInstance().client_Object.nNoti;
        
        try
        {
			// Ends the activity data_manager holds as its main activity whenever its class name
			// differs from Main_Activity's current instance. This leaves only one main-level
			// screen behind this one.
			if(data_manager.getInstance().mainActivity != null)
			{
				if(Main_Activity.m_MyActivity.getClass().getSimpleName().compareTo(data_manager.getInstance().mainActivity.getClass().getSimpleName()) != 0)
				{
					// destroy
					data_manager.getInstance().mainActivity.finish();
					overridePendingTransition(0,0); // 0,0 none animation
				}
			}
			

			data_manager.getInstance().SetActivity(m_MyActivity);
			
	        push_Btn = (RelativeLayout)findViewById(R.id.push_btn);
	        push_btn_Text = (TextView)findViewById(R.id.push_btn_text);
	        
	        push_Switch = (Switch)findViewById(R.id.push_switch);
	        
	        agree_Btn = (RelativeLayout)findViewById(R.id.agree_btn);
	        mail_Btn = (RelativeLayout)findViewById(R.id.mail_btn);
	        logout_Btn = (RelativeLayout)findViewById(R.id.logout_btn);
	        ok_Btn = (LinearLayout)findViewById(R.id.ok_btn);


	        login_Text = (TextView)findViewById(R.id.login_text);
	        VersionText = (TextView)findViewById(R.id.version);
	        
	        // nNoti 0 means notifications are off and any other value means on. The label, the
	        // switch and Tapjoy's push flag are set together so they start out consistent.
	        if(data_manager.getInstance().client_Object.nNoti == 0)
	        {
	        	push_btn_Text.setText(String.format("알림설정 (차단)"));
	        	push_Switch.setChecked(false);
				Tapjoy.setPushNotificationDisabled(true);
	        }
	        else
	        {
	        	push_btn_Text.setText(String.format("알림설정 (허용)"));
	        	push_Switch.setChecked(true);
				Tapjoy.setPushNotificationDisabled(false);
	        }
			Log.d("Setting_Activity",""+Tapjoy.isPushNotificationDisabled());

			context = getApplicationContext();
	        actionBar = getSupportActionBar();
			try {
				PackageInfo packageInfo;
				packageInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);

				String strVersion = packageInfo.versionName;
				// For example, versionName "1.2" with m_nVersion 5 shows "Ver 1.2.5". If the
				// lookup fails, the exception is swallowed and the layout's default text stays.
				VersionText.setText(String.format("Ver %s.%d", strVersion, data_manager.getInstance().m_nVersion));
			}catch(Exception e)
			{

			}
	        
	        // Must run after actionBar and the views are assigned above. An exception anywhere in
	        // this try skips all later steps, including the listeners, and is only reported to
	        // trackException.
	        setCustomActionbar();
	        setSetting();
	        setNavigation(m_MyActivity);
	        
	        TextView user_id = (TextView)findViewById(R.id.user_id);
			user_id.setText(String.valueOf(data_manager.getInstance().client_Object.nUserID));
		}
		catch(Exception ex)
		{
			MyApplication.getInstance().trackException(ex);
		}
	}
    
    /**
     * Wires the push row, the switch, the terms overlay, the mail row and the logout row. It also
     * sets the login label and loads both terms texts into tv1 and tv2.
     */
    private void setSetting()
    {
    	// Tapping the row flips nNoti between 0 and 1 and mirrors the result into the switch,
    	// Tapjoy and the label.
    	push_Btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(data_manager.getInstance().client_Object.nNoti == 0)
				{
					data_manager.getInstance().client_Object.nNoti = 1;
					push_Switch.setChecked(true);
					Tapjoy.setPushNotificationDisabled(false);
					push_btn_Text.setText(String.format("알림설정 (허용)"));
				}
				else
				{
					data_manager.getInstance().client_Object.nNoti = 0;
					push_Switch.setChecked(false);
					Tapjoy.setPushNotificationDisabled(true);
					push_btn_Text.setText(String.format("알림설정 (차단)"));
				}
				// Saved on every tap. The server is told only later, in onDestroy.
				data_manager.getInstance().Save_Client_Info();
			}
        });
    	
    	// Gives the switch the same effect as the row, driven by the checked state instead of the
    	// previous nNoti value.
    	push_Switch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(Switch view, boolean checked) {
					if(checked){
						data_manager.getInstance().client_Object.nNoti = 1;
						Tapjoy.setPushNotificationDisabled(false);
						push_btn_Text.setText(String.format("알림설정 (허용)"));
					}else{
						data_manager.getInstance().client_Object.nNoti = 0;
						Tapjoy.setPushNotificationDisabled(true);
						push_btn_Text.setText(String.format("알림설정 (차단)"));
					}
					data_manager.getInstance().Save_Client_Info();
				}
		});
    	
    	// 약관보기
    	agree_Btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Shows the dark backdrop and the terms panel. ok_Btn hides both again.
            	LinearLayout black_view = (LinearLayout)findViewById(R.id.agree);
            	black_view.setVisibility(View.VISIBLE);
            	LinearLayout agree = (LinearLayout)findViewById(R.id.agree1);
            	agree.setVisibility(View.VISIBLE);
			}
        });
    	
    	// 메일보내기
    	mail_Btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Opens a mail composer through ACTION_SENDTO with a mailto URI.
            	Uri uri = Uri.parse("mailto:help@mail.example");
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(it);
			}
        });
    	
    	// OK버튼
    	ok_Btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	LinearLayout black_view= (LinearLayout)findViewById(R.id.agree);
            	// INVISIBLE keeps the overlay's layout space but hides it and stops its input.
            	black_view.setVisibility(View.INVISIBLE);
            	LinearLayout agree = (LinearLayout)findViewById(R.id.agree1);
            	agree.setVisibility(View.INVISIBLE);
			}
        });
		// LOGIN_EMAIL and any unlisted flag leave login_Text at its layout default.
		switch (data_manager.getInstance().GetLogin_Flag()) {
			case "LOGIN_EMAIL":
				break;
			case "LOGIN_NAVER":
				login_Text.setText("네이버로 로그인 하였습니다.");
				break;
			case "LOGIN_FACEBOOK":
				login_Text.setText("페이스북으로 로그인 하였습니다.");
				break;
			case "LOGIN_KAKAO":
				login_Text.setText("카카오톡으로 로그인 하였습니다.");
				break;
			case "GUEST":
				login_Text.setText("게스트로 로그인 하였습니다.");
				break;
		}
    	// 로그아웃
    	logout_Btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AlertDialog.Builder alt_bld = new AlertDialog.Builder(m_MyActivity);
            	alt_bld.setMessage("정말 로그아웃 하시겠습니까?")
            	    .setCancelable(false)
            	    .setPositiveButton("아니요",
            	        new DialogInterface.OnClickListener() {
            	            public void onClick(DialogInterface dialog, int id) {
            	                // Action for 'NO' Button
            	                dialog.cancel();
            	            }
            	        })
            	    .setNegativeButton("예",
            	        new DialogInterface.OnClickListener() {
            	            public void onClick(DialogInterface dialog, int id) {
								// Each provider path ends with the same steps: reset the user ID,
								// set the flag to GUEST, clear both managers, then Logout. For
								// Naver and Facebook these steps run only if the SDK confirms the
								// session is gone. Otherwise the dialog simply closes. LOGIN_EMAIL
								// does nothing.
								switch (data_manager.getInstance().GetLogin_Flag()) {
									case "LOGIN_EMAIL":
										break;
									case "LOGIN_NAVER":
										OAuthLogin.getInstance().logout(m_MyActivity);
										// Clears local state only when the Naver SDK reports that
										// a new login is needed after logout.
										if (OAuthLoginState.NEED_LOGIN == OAuthLogin.getInstance().getState(m_MyActivity)) {
											data_manager.getInstance().SetUserID(0);
											data_manager.getInstance().SetLogin_Flag("GUEST");
											packet_manager.getInstance().Clear();
											data_manager.getInstance().Clear();
											Logout();
										}
										break;
									case "LOGIN_FACEBOOK":
										LoginManager.getInstance().logOut();
										// A null current token confirms the Facebook logout took
										// effect.
										if (AccessToken.getCurrentAccessToken() == null) {
											data_manager.getInstance().SetUserID(0);
											data_manager.getInstance().SetLogin_Flag("GUEST");
											packet_manager.getInstance().Clear();
											data_manager.getInstance().Clear();
											Logout();
										}
										break;
									case "LOGIN_KAKAO":
										// Kakao logs out asynchronously, so local state is cleared
										// inside the completion callback, not right after the
										// request.
										UserManagement.requestLogout(new LogoutResponseCallback() {
											@Override
											public void onCompleteLogout() {
												data_manager.getInstance().SetUserID(0);
												data_manager.getInstance().SetLogin_Flag("GUEST");
												packet_manager.getInstance().Clear();
												data_manager.getInstance().Clear();
												Logout();
											}
										});
										break;
									case "GUEST":
										data_manager.getInstance().SetUserID(0);
										data_manager.getInstance().SetLogin_Flag("GUEST");
										packet_manager.getInstance().Clear();
										data_manager.getInstance().Clear();
										Logout();
                                        break;
								}
            	            }
            	        });
            	AlertDialog alert = alt_bld.create();

            	// Title for AlertDialog
            	alert.setTitle("로그아웃");

            	alert.show();
			}
        });
    	
    	TextView tv1 = (TextView)findViewById(R.id.tv1);
    	// Reads the first terms resource as UTF-8, one line at a time. Any read error is printed
    	// and leaves tv1 unchanged.
    	InputStream agreeInput1 = getResources().openRawResource(data_manager.AGREE[0]);
    	if(agreeInput1!=null)
    	{
    	    try {
    	        InputStreamReader stream = new InputStreamReader(agreeInput1, "utf-8");
    	        BufferedReader buffer = new BufferedReader(stream);
    	        StringBuilder sb = new StringBuilder("");
    	        String read;
    	        while((read = buffer.readLine()) != null)
    	        {
    	            // Each line gets a newline, so lines "a" and "b" produce "a\nb\n", ending in a
    	            // trailing newline.
    	            sb.append(read+"\n");
    	        }
    	        agreeInput1.close();
    	        tv1.setTextColor(Color.rgb(202,219,213));
    	        tv1.setText(sb.toString());
    	    } catch (Exception e) {
    	        e.printStackTrace();
    	    }
    	}
    	
    	TextView tv2 = (TextView)findViewById(R.id.tv2);
    	// Same reading steps as tv1, applied to the second terms resource.
    	InputStream agreeInput2 = getResources().openRawResource(data_manager.AGREE[1]);
    	if(agreeInput2!=null)
    	{
    	    try {
    	        InputStreamReader stream = new InputStreamReader(agreeInput2, "utf-8");
    	        BufferedReader buffer = new BufferedReader(stream);
    	        StringBuilder sb = new StringBuilder("");
    	        String read;
    	        while((read = buffer.readLine()) != null)
    	        {
    	            sb.append(read+"\n");
    	        }
    	        agreeInput2.close();
    	        tv2.setTextColor(Color.rgb(202,219,213));
    	        tv2.setText(sb.toString());
    	    } catch (Exception e) {
    	        e.printStackTrace();
    	    }
    	}
    }

    /**
     * Restarts the app at the login screen. It schedules Login_Activity one second ahead, finishes
     * Main_Activity, then ends the process.
     */
    public void Logout()
	{
		Intent intent = Login_Activity.RebuildIntent(m_MyActivity);
		PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.getInstance().getBaseContext(), 0, intent, intent.getFlags());

		AlarmManager mgr = (AlarmManager)MyApplication.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);

		// The alarm must be set before System.exit. It lives in AlarmManager, outside the process,
		// so it still fires after the process ends and relaunches the app at about now + 1000 ms.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);

		Main_Activity.m_MyActivity.finish();
		// Ends the whole process, so no code after this runs, and the static singletons start
		// fresh on relaunch.
		System.exit(2);
	}

    /**
     * Replaces the action bar with layout_actionbar: the back button, a navigation button and a
     * menu button.
     */
    private void setCustomActionbar()
	{
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);//앱이름
		View mCustomView = LayoutInflater.from(this).inflate(R.layout.layout_actionbar, null);
		actionBar.setCustomView(mCustomView);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		// The second call attaches the same view again with MATCH_PARENT sizing so it fills the
		// bar.
		actionBar.setCustomView(mCustomView, params);

		m_ActionBar_Title = (TextView) mCustomView.findViewById(R.id.actionbar_title);
		m_ActionBar_Title.setText("설정");

		btn1 = (ImageButton)mCustomView.findViewById(R.id.actionbar_btn1);
		btn1.setTag(0);
		btn1.setImageResource(R.drawable.ic_back);
		btn1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Clears the current event in data_manager before closing this screen.
				data_manager.getInstance().SetEvent(null);
				finish();
			}
		});

		btn2 = (ImageButton)mCustomView.findViewById(R.id.action_btn2);
		btn2.setTag(6);
		// Uses the shared navigation handler from data_manager, which receives tag 6 on this
		// button.
		btn2.setOnClickListener(data_manager.getInstance().mNavigationClick);

		btn3 = (ImageButton)mCustomView.findViewById(R.id.action_btn3);
		btn3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(m_MyActivity, v);

				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.search_button_menu, popup.getMenu());

				try{
					// Uses reflection to reach the popup's private helper and force menu icons to
					// show. If a field or class is missing, the exception is printed and the menu
					// shows without icons.
					Field field = popup.getClass().getDeclaredField("mPopup");
					field.setAccessible(true);
					Object menuPopupHelper = field.get(popup);
					Class<?> cls = Class.forName("android.support.v7.internal.view.menu.MenuPopupHelper");
					Method method = cls.getDeclaredMethod("setForceShowIcon", boolean.class);
					method.setAccessible(true);
					method.invoke(menuPopupHelper, true);
				}catch(Exception e){
					e.printStackTrace();
				}

				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch(item.getItemId()) {
							case R.id.search_menu:
								// 네비게이션 선택 상태 표시
								data_manager.getInstance().nSelect_Navigation = 8;
								startActivity(Search_Activity.buildIntent(m_MyActivity));
								break;
							case R.id.end_event_menu:
								// 네비게이션 선택 상태 표시
								data_manager.getInstance().nSelect_Navigation = 11;
								startActivity(End_Event_Activity.buildIntent(m_MyActivity));
								break;
							case R.id.new_event_menu:
								// 네비게이션 선택 상태 표시
								data_manager.getInstance().nSelect_Navigation = 12;
								startActivity(New_Event_Activity.buildIntent(m_MyActivity));
								break;
						}
						// Returns false for every item, including the three it handles.
						return false;
					}
				});

				popup.show();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-registers on every start, since another screen may have become data_manager's
		// activity while this one was stopped.
		data_manager.getInstance().SetActivity(this);
		Tapjoy.onActivityStart(this);
	}
	
	@Override
	protected void onStop() {
		Tapjoy.onActivityStop(this);
		super.onStop();

		bIsStop = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.getInstance().trackScreenView(this.getClass().getSimpleName());
		
		bIsStop = false;
	}
	
	@Override
	protected void onDestroy() {
		// Frees view resources first. The push setting is then sent only if it differs from the
		// onCreate snapshot.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());

		// For example, if nNoti was 1 at creation and was toggled twice, it is 1 again and no
		// packet is sent.
		if(nOldNoti != data_manager.getInstance().client_Object.nNoti)
		{
			packet_manager.getInstance().PushSetting();
		}
		
		overridePendingTransition(0,0); // 0,0 none animation
		super.onDestroy();
	}

}
