/*
 * Entry screen that resets the image loader and shared managers, then restores the login recorded
 * in data_manager's login flag. Guest, Kakao, Naver and Facebook flags each either fetch the
 * user's profile and call packet_manager.Connect(UPDATE_CLIENT_INFO), or fall back to
 * Login_Select, which hides the "log" layout and shows a LoginFragment. The Naver profile is
 * fetched by a static AsyncTask that reaches this screen through the static m_MyActivity field and
 * the static OAuthLogin instance. Back does not just close the screen: it destroys the image
 * loader, finishes and clears the managers, and clears application data.
 */
package com.allevan.event_plus;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allevan.event_plus.common.RecycleUtils;
import com.allevan.event_plus.common.data.Facebook_User_Info;
import com.allevan.event_plus.common.data.Kakao_User_Info;
import com.allevan.event_plus.common.data.Naver_User_Info;
import com.allevan.event_plus.common.data.data_manager;
import com.allevan.event_plus.common.network.packet_manager;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.widget.LoginButton;
import com.kakao.auth.ErrorCode;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.helper.log.Logger;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.data.OAuthLoginState;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tapjoy.Tapjoy;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Login_Activity extends BaseActivity {

    // activity life cycle 관련 //
    public static Login_Activity m_MyActivity;
    /**
     * True only between onStop and the next onResume.
     */
    public boolean bIsStop = false;

    /**
     * Returns a {@link Intent} to start this {@link Activity}.
     *
     * @param context the context to create the intent
     */
    public static Intent buildIntent(Context context){
        // SINGLE_TOP with CLEAR_TOP reuses an instance already on the back stack and removes the
        // activities above it instead of stacking a second login screen.
        Intent intent = new Intent(context,Login_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    public static Intent RebuildIntent(Context context){
        // NEW_TASK with CLEAR_TASK empties the existing task and starts this screen as its only
        // activity; NEW_TASK also lets a non-activity context start it.
        Intent intent = new Intent(context,Login_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);


        return intent;
    }

    public static ImageView pImage;
    public static ImageView pYellowEye;

    public static boolean onClick = false;

    private CallbackManager callbackManager;
    private LoginButton loginButton;

    /**
     * Static so that the static RequestApiTask can read it; it is assigned only in the Naver
     * branch, which is the only branch that starts that task.
     */
    private static OAuthLogin mOAuthLoginInstance;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        Login_Activity.m_MyActivity = Login_Activity.this;

        // A loader still set up from earlier use is cleared and destroyed, together with the data
        // and packet managers, and then set up again; either way the loader is initialised once
        // this block ends.
        if(ImageLoader.getInstance().isInited()){
            data_manager.getInstance().Clear();
            packet_manager.getInstance().Clear();
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().destroy();
            ImageLoader_Init();
        } else  {
            ImageLoader_Init();
        }

        data_manager.getInstance().SetActivity(m_MyActivity);

        data_manager.getInstance().SetActivity(m_MyActivity);
        // The layout must be set before the switch below, because Login_Select looks up R.id.log
        // in it.
        setContentView(R.layout.activity_login);

        // 로그인 설정 부분 //
        switch (data_manager.getInstance().GetLogin_Flag()){
            // A flag with no matching case, including an email login, leaves the screen as it is
            // with no fragment drawn.
            case "GUEST": { // 게스트 플레그가 기록되어 있는 경우 //

                data_manager.getInstance().SetLogin_Flag("GUEST");

                // A user ID of 0 leads to the login choice; any other ID goes straight to the
                // client-info update.
                if(data_manager.getInstance().GetUserID()==0){
                    Login_Select();
                }
                else{
                    packet_manager.getInstance().Connect(packet_manager.UPDATE_CLIENT_INFO);
                }
                break;
            }
            case "LOGIN_EMAIL": { // 이메일 로그인인 경우 //

                break;
            }
            case "LOGIN_KAKAO": { // 카카오톡 로그인인 경우 //

                // An open Kakao session is reused by fetching the user's profile; otherwise the
                // login choice is shown.
                if(!Session.getCurrentSession().isOpened()){
                    Login_Select();
                }else{
                    requestMe();
                }

                break;
            }
            case "LOGIN_NAVER": { // 네이버 로그인인 경우 //

                mOAuthLoginInstance = OAuthLogin.getInstance();

                // Only the OK state counts as logged in; any other state leads to the login
                // choice.
                if(OAuthLoginState.OK != mOAuthLoginInstance.getState(this)){
                    Login_Select();
                }else{

                    new RequestApiTask().execute();
                }

                break;
            }
            case "LOGIN_FACEBOOK": { // 페이스북 로그인 경우 //
                // A null current access token means no Facebook login, so the choice is shown;
                // otherwise the profile is requested.
                if(AccessToken.getCurrentAccessToken()==null){
                    Login_Select();
                }else{
                    Facebook_Info();
                }
                break;
            }
        }
    }

    public void ImageLoader_Init(){
        // Decodes at priority NORM_PRIORITY - 2 (5 - 2 = 3), keeps one cached size per image in
        // memory, names disk files by MD5, and caps the disk cache at 50 * 1024 * 1024 =
        // 52,428,800 bytes; LIFO order loads the most recently requested images first.
        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public void Login_Select(){
        // Hides the "log" layout and puts the login fragment in the container; the Naver task and
        // the Facebook callback call this again when their step fails.
        RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.log);
        relativeLayout.setVisibility(View.GONE);

        DrawFragment();
    }

    public void Facebook_Info(){

        // The request runs asynchronously, and onCompleted saves the user and connects only when
        // the id, age_range.min and gender fields are all read; the lower bound of the age range
        // is stored as the age.
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        try {

                            Facebook_User_Info facebook_user_info = new Facebook_User_Info();

                            // A failed request (no object) or a missing field throws. The login
                            // flag is not saved, no connection is made, and the login choice is
                            // shown again.
                            String strID = object.getString("id");
                            int nAge = object.getJSONObject("age_range").getInt("min");
                            String strGender = object.getString("gender");

                            facebook_user_info.strID=strID;
                            facebook_user_info.nAge = nAge;
                            // data_manager turns the gender text into the integer code stored on
                            // the user info.
                            facebook_user_info.nGender= data_manager.getInstance().GetFacebook_Gender_Convert_To_Int(strGender);

                            data_manager.getInstance().SetLogin_Flag("LOGIN_FACEBOOK");
                            data_manager.getInstance().SetFaceBook_User_Info(facebook_user_info);

                            packet_manager.getInstance().Connect(packet_manager.UPDATE_CLIENT_INFO);
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                            Login_Select();
                        }

                    }
                });
        Bundle parameters = new Bundle();
        // Asks Graph for the gender, age range and birthday fields; the callback reads only id,
        // age range and gender.
        parameters.putString("fields", "gender,age_range, birthday");
        request.setParameters(parameters);
        request.executeAsync();

    }

    protected void requestMe() { //유저의 정보를 받아오는 함수

        UserManagement.requestMe(new MeResponseCallback() {

            @Override
            public void onFailure(ErrorResult errorResult) {
                // A failure is only logged, and a closed session or an unregistered user has empty
                // handlers, so in these cases the screen is left as it is and the login choice is
                // not shown.
                String message = "failed to get user info. msg=" + errorResult;
                Logger.d(message);

                ErrorCode result = ErrorCode.valueOf(errorResult.getErrorCode());
                if (result == ErrorCode.CLIENT_ERROR_CODE) {
                }
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
            }

            @Override
            public void onNotSignedUp() {
            } // 카카톡에 가입되어있지 않음

            @Override
            public void onSuccess(UserProfile userProfile) {  //성공 시 userProfile 형태로 반환

                Logger.d("UserProfile : " + userProfile);

                Kakao_User_Info kakao_user_info = new Kakao_User_Info();

                // On success the Kakao flag is saved, the numeric user ID is stored as a string
                // together with the UUID, and the client-info update starts.
                data_manager.getInstance().SetLogin_Flag("LOGIN_KAKAO");

                kakao_user_info.strID = Long.toString(userProfile.getId());
                kakao_user_info.strUUID = userProfile.getUUID();

                data_manager.getInstance().SetKakao_User_Info(kakao_user_info);

                packet_manager.getInstance().Connect(packet_manager.UPDATE_CLIENT_INFO);
            }
        });
    }

    public void DrawFragment(){
        String TAG = LoginFragment.class.getSimpleName();
        // Removes any LoginFragment already added under the class-name tag, then puts a new one in
        // the container under the same tag, so repeated calls leave exactly one.
        Fragment fr = getSupportFragmentManager().findFragmentByTag(TAG);

        if(fr != null) {
            getSupportFragmentManager().beginTransaction().remove(fr).commit();
        }

        fr = new LoginFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.sample_content_fragment, fr, TAG).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Kakao session gets the result first; if it handles it the method returns, and every
        // other result goes to the base class.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Tapjoy.onActivityStart(this);
    }

    @Override
    protected void onResume() {

        super.onResume();
        MyApplication.getInstance().trackScreenView(this.getClass().getSimpleName());

        bIsStop =false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();

        bIsStop =true;
    }

    @Override
    protected void onDestroy() {

        // Login transitions have no animation, and the view tree is recycled before
        // super.onDestroy while the decor view is still reachable.
        overridePendingTransition(0,0);
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called: the image loader is cleared and destroyed,
        // data_manager is finished, both managers are cleared, and the application's data is
        // cleared, in that order.
        if(ImageLoader.getInstance().isInited()){
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().destroy();
        }

        data_manager.getInstance().Finish();
        packet_manager.getInstance().Clear();
        data_manager.getInstance().Clear();
        MyApplication.getInstance().clearApplicationData();
    }

    /**
     * A background task that fetches the Naver user profile and logs in with it.
     */
    private static class RequestApiTask extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            // UI thread에서 실행
        }

        @Override
        protected String doInBackground(Void... params){

            String url = "https://openapi.naver.com/v1/nid/getUserProfile.xml";
            // Runs off the UI thread: reads the stored access token and requests the profile as
            // XML, returning the response body.
            String at = mOAuthLoginInstance.getAccessToken(Login_Activity.m_MyActivity);
            //사용자 프로필 xml return
            String strMessage = mOAuthLoginInstance.requestApi(Login_Activity.m_MyActivity, at, url);
            return strMessage;
        }

        @Override
        protected void onPostExecute(String content) {

            // Runs on the UI thread; fields the reply does not contain keep the defaults of a new
            // Naver_User_Info.
            Naver_User_Info naverInfo = new Naver_User_Info();

            try {

                XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
                XmlPullParser parser = parserCreator.newPullParser();

                // A failed request gives no content, which is read as an empty reply.
                parser.setInput( new StringReader( null == content ? "" : content));

                int parserEvent = parser.getEventType();
                String sTag = null;

                // Each text event is stored under the most recent start-tag name, so
                // <nickname>abc</nickname> sets strNickName to "abc"; tag names that match no
                // branch are ignored.
                while( parserEvent != XmlPullParser.END_DOCUMENT){

                    switch( parserEvent){

                        case XmlPullParser.START_TAG:
                            sTag = parser.getName();
                            break;

                        case XmlPullParser.TEXT:
                            String sValue = parser.getText();
                            if(sTag.compareTo("resultcode")==0){
                                naverInfo.nReslutCode = Integer.parseInt(sValue);
                            }
                            else if(sTag.compareTo("message")==0){
                                naverInfo.strMessage = sValue;
                            }
                            else if(sTag.compareTo("email")==0){
                                naverInfo.strEmail = sValue;
                            }
                            else if(sTag.compareTo("nickname")==0){
                                naverInfo.strNickName = sValue;
                            }
                            else if(sTag.compareTo("enc_id")==0){
                                naverInfo.strEncID = sValue;
                            }
                            else if(sTag.compareTo("profile_image")==0){
                                naverInfo.strProfile_Image_Url = sValue;
                            }
                            else if(sTag.compareTo("age")==0){
                                // Age and gender text are turned into integer codes by
                                // data_manager rather than stored as text.
                                naverInfo.nAge = data_manager.getInstance().GetNaver_Age(sValue);
                            }
                            else if(sTag.compareTo("gender")==0){
                                naverInfo.nGender = data_manager.getInstance().GetNaver_Gender(sValue);
                            }
                            else if(sTag.compareTo("id")==0){
                                naverInfo.strID = sValue;
                            }
                            else if(sTag.compareTo("name")==0){
                                naverInfo.strName = sValue;
                            }
                            else if(sTag.compareTo("birthday")==0){
                                naverInfo.strBirthDay = sValue;
                            }
                            break;

                        case XmlPullParser.END_TAG:
                            break;
                    }
                    parserEvent = parser.next();
                }
            } catch (XmlPullParserException e) {
                // A parse or read error only prints the stack trace; the success check below then
                // uses whatever fields were filled before it.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Login goes on only when resultcode is 0 and message is "success". Otherwise the
            // login choice is shown again.
            if(naverInfo.nReslutCode==0&&"success".equals(naverInfo.strMessage)){

                data_manager.getInstance().SetLogin_Flag("LOGIN_NAVER");
                data_manager.getInstance().SetNaver_User_Info(naverInfo);
                packet_manager.getInstance().Connect(packet_manager.UPDATE_CLIENT_INFO);

            }
            else {
                // Calls back into the activity through the static field, since this task holds no
                // reference of its own.
                Login_Activity.m_MyActivity.Login_Select();
            }
        }
    }

}
