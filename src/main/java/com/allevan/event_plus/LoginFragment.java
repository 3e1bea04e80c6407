/*
 * Wires the four buttons of fragment_login to their login paths. The Kakao and Facebook handlers
 * cast getActivity() to Login_Activity, so this fragment has to be hosted by that activity. Guest
 * login saves the GUEST flag and then starts the UPDATE_CLIENT_INFO request. Kakao opens the
 * current session and asks Login_Activity for the user through requestMe. Naver starts OAuth login
 * and saves the LOGIN_NAVER flag. Facebook starts LoginManager's login and then calls
 * Facebook_Info on the activity.
 */
package com.allevan.event_plus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.event_plus.common.data.data_manager;
import com.allevan.event_plus.common.network.packet_manager;
import com.facebook.login.LoginManager;
import com.kakao.auth.Session;
import com.nhn.android.naverlogin.OAuthLogin;

/**
 * The login chooser of Login_Activity: guest, Kakao, Naver or Facebook.
 */
public class LoginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        view.findViewById(R.id.guest_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the request starts, so it is already stored when
                // UPDATE_CLIENT_INFO runs.
                data_manager.getInstance().SetLogin_Flag("GUEST");
                packet_manager.getInstance().Connect(packet_manager.UPDATE_CLIENT_INFO);
            }
        });

        view.findViewById(R.id.kakao_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session.getCurrentSession().open();
                ((Login_Activity) getActivity()).requestMe();
            }
        });

        // 네이버는 로그인 후 Login_Activity 를 다시 열어 LOGIN_NAVER 처리로 이어간다
        view.findViewById(R.id.naver_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OAuthLogin.getInstance().login(getActivity());
                data_manager.getInstance().SetLogin_Flag("LOGIN_NAVER");
                startActivity(Login_Activity.RebuildIntent(getActivity()));
            }
        });

        view.findViewById(R.id.facebook_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logIn();
                ((Login_Activity) getActivity()).Facebook_Info();
            }
        });

        return view;
    }
}
