/*
 * Runs the client side of a binary TCP protocol over two channels: a main server that checks the
 * app version and syncs user info, and a push server that takes the push registration ID and the
 * notification setting. Each request starts with Connect, PushConnect or PushSetting, whose async
 * connect task calls back into a Send_ or Send_Push_ method. That method packs fields into a frame
 * of payload length, tag and payload and writes it, then starts a receive task. The receive task
 * fills the shared m_ReciveBuffer, and its callback hands the payload to DiscernPacket or
 * PushDiscernPacket by tag. Replies update data_manager's shared state, show blocking dialogs or
 * close the push socket, and the connection objects and buffers live in one lazily created
 * singleton.
 */
package com.allevan.event_plus.common.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.allevan.event_plus.MyApplication;
import com.allevan.event_plus.Splash_Activity;
import com.allevan.event_plus.common.data.AES256Util;
import com.allevan.event_plus.common.data.MyInterface;
import com.allevan.event_plus.common.data.data_manager;
import com.tapjoy.Tapjoy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Reached only through getInstance(), since the constructor is private; the async callbacks below
 * look the instance up again through getInstance() when they run instead of capturing it.
 */
public class packet_manager {
    /**
     * Holds the single instance; it is null until the first getInstance() call and becomes null
     * again after Clear().
     */
    private static packet_manager instance = null;

    private packet_manager() {}

    /**
     * Creates the instance on the first call and returns that same object afterwards. After
     * Clear() the next call builds a fresh object with new, empty buffers and no sockets or
     * streams.
     */
    public static packet_manager getInstance()	{
        if(null == instance) {
            instance = new packet_manager();	}

        return instance;
    }

    /**
     * Each field keeps only the latest task of its kind. Starting a new request replaces the
     * reference, and PushConnect and PushSetting both write push_connect.
     */
    private  AsyncConnect connect = null;
    private  AsyncPushConnect push_connect = null;
    private AsyncRecv recv = null;
    private AsyncPushRecv push_recv = null;

    /**
     * Receive area shared by Recv and PushRecv. Bytes 0–3 hold the payload length, bytes 4–7 the
     * tag, and the payload starts at byte 8, so at most 9056 payload bytes fit (9064 − 8); that is
     * the bound both receive callbacks check.
     */
    public byte[] m_ReciveBuffer = new byte[9064];
    public byte[] 	m_Head = new byte[4];
    public byte[] 	m_Tag = new byte[4];

    /**
     * Main-channel socket with its streams os and is, and the push-channel socket with push_os and
     * push_is. Send writes only to os and PushSend only to push_os, and PushSocketClose releases
     * only the push trio.
     */
    public Socket 	m_ClientSocket = null;
    public Socket 	m_PushSocket = null;
    public DataOutputStream os = null;
    public DataInputStream is = null;
    public DataOutputStream push_os = null;
    public DataInputStream push_is = null;

    public boolean	bIsConnect = false;
    public boolean	m_bIsPushConnect = false;

    /**
     * Both addresses read the same "server.host" system property, so setting it moves the main and
     * the push channel together; when it is not set, both use the built-in default address.
     */
    public static final String SERVER_IP 		= System.getProperty("server.host", "203.0.113.10");
    public static final String PUSH_SERVER_IP 	= System.getProperty("server.host", "203.0.113.10");

    /**
     * The main server is reached on SERVERPORT and the push server on PUSH_SERVER_PORT; both are
     * compile-time constants, unlike the addresses above.
     */
    public final static int SERVERPORT 			= 3355;
    public final static int PUSH_SERVER_PORT 	= 41060;


    /**
     * Request tags on the main channel; DiscernPacket matches replies against the same values, so
     * a reply must carry the tag of the request it answers.
     */
    public final static int VERSION_CHECK 			= 1;
    public final static int UPDATE_CLIENT_INFO 		= 2;

    /**
     * The push channel reuses the values 1 and 2, so a tag means something only together with its
     * channel: a reply tagged 2 is user info on the main channel but a push-setting answer on the
     * push channel.
     */
    public final static int PUSH_REGISTRATION_INFO 	= 1;
    public final static int PUSH_SETTING 			= 2;

    /**
     * Starts an async connection to the main server and, once the callback reports success, sends
     * the request chosen by nTag. A tag other than VERSION_CHECK or UPDATE_CLIENT_INFO connects
     * but sends nothing. On failure the user gets a non-cancelable dialog whose only button
     * finishes the current activity.
     */
    public void Connect(final int nTag)	{
        connect = new AsyncConnect(new MyInterface() {
            @Override
            public void myMethod(boolean bFlag) {

                // bFlag is the connect task's result. Only the true branch sends, so Send writes
                // to os only after the connect task has reported success.
                if(bFlag)	{
                    switch (nTag)	{
                        case VERSION_CHECK:
                            Send_Version_Check();
                            break;
                        case UPDATE_CLIENT_INFO:
                            Update_Client_Info();
                            break;
                    }
                }
                else {
                    // Once data_manager has a main activity the dialog is built on it. Before
                    // that, during startup, the splash activity hosts it, so
                    // Splash_Activity.m_MyActivity must be set whenever mainActivity is still
                    // null.
                    if(null != data_manager.getInstance().mainActivity) {
                        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(data_manager.getInstance().mainActivity);
                        // setCancelable(false) stops the back key and outside touches from
                        // dismissing the dialog, which leaves the "종료" button, and the finish()
                        // behind it, as the only way out.
                        alert_confirm.setMessage("접속이 원할 하지 않습니다.").setCancelable(false).setPositiveButton("종료",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        data_manager.getInstance().mainActivity.finish();
                                    }
                                });
                        AlertDialog alert = alert_confirm.create();
                        alert.show();
                    }
                    else {
                        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(Splash_Activity.m_MyActivity);
                        alert_confirm.setMessage("접속이 원할 하지 않습니다.").setCancelable(false).setPositiveButton("종료",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Splash_Activity.m_MyActivity.finish();
                                    }
                                });
                        AlertDialog alert = alert_confirm.create();
                        alert.show();
                    }
                }
            }
        });
        // execute() returns at once and the rest of the work happens in the callback, so Connect
        // returns nothing. Callers must not expect the reply to be handled when it returns.
        connect.execute();
    }

    /**
     * Push-channel counterpart of Connect: after a successful connection it sends the registration
     * info through Send_Push_Info. Unlike Connect, its failure dialog always uses data_manager's
     * mainActivity, so it should only be started once that activity is set.
     */
    public void PushConnect()	{
        push_connect = new AsyncPushConnect(new MyInterface() {
            @Override
            public void myMethod(boolean bFlag) {

                if(bFlag)	{
                    Send_Push_Info();
                }
                else {
                    AlertDialog.Builder alert_confirm = new AlertDialog.Builder(data_manager.getInstance().mainActivity);
                    alert_confirm.setMessage("접속이 원할 하지 않습니다.").setCancelable(false).setPositiveButton("종료",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    data_manager.getInstance().mainActivity.finish();
                                }
                            });
                    AlertDialog alert = alert_confirm.create();
                    alert.show();
                }
            }
        });
        // Overwrites push_connect. If PushSetting started a task just before, only this newer task
        // stays referenced.
        push_connect.execute();
    }
    /**
     * Same connect-and-callback flow as PushConnect but sends Send_Push_Setting. It shares its
     * name with the private PushSetting(byte[]) that handles the reply; only the parameter list
     * tells the two apart.
     */
    public void PushSetting()	{
        push_connect = new AsyncPushConnect(new MyInterface() {
            @Override
            public void myMethod(boolean bFlag) {

                if(bFlag)	{
                    Send_Push_Setting();
                }
                else {
                    AlertDialog.Builder alert_confirm = new AlertDialog.Builder(data_manager.getInstance().mainActivity);
                    alert_confirm.setMessage("접속이 원할 하지 않습니다.").setCancelable(false).setPositiveButton("종료",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    data_manager.getInstance().mainActivity.finish();
                                }
                            });
                    AlertDialog alert = alert_confirm.create();
                    alert.show();
                }
            }
        });
        push_connect.execute();
    }

    /**
     * Sends the current notification setting for the current user. The payload is nNoti followed
     * by nUserID, four bytes each. For example, nNoti 1 and user 42 give a 16-byte frame: length
     * 8, tag 2, then 1 and 42.
     */
    public boolean Send_Push_Setting()	{

        byte[] UserID           = data_manager.getInstance().toBytes(data_manager.getInstance().client_Object.nUserID);
        byte[] Push             = data_manager.getInstance().toBytes(data_manager.getInstance().client_Object.nNoti);

        // Both fields come from toBytes of an int, so nSize is 8 as long as toBytes returns four
        // bytes per int.
        int nSize = UserID.length + Push.length;
        byte[] data = new byte[nSize];
        int nOffset = 0;

        // On the wire the notification flag comes first and the user ID second, the reverse of the
        // order the two arrays are built in above.
        System.arraycopy(Push,0,data,nOffset,Push.length);
        nOffset+=Push.length;

        System.arraycopy(UserID,0,data,nOffset,UserID.length);
        nOffset+=UserID.length;

        boolean bOK = false;

        // A user ID of zero or below, such as the -1 that Update_Client_Info stores before a
        // server reply, means nothing is written and false is returned.
        if(0 < data_manager.getInstance().client_Object.nUserID) {
            if(PushSend(PUSH_SETTING, data))	{
                // PushRecv starts only after the write. A matching reply or a failed read ends
                // with the push socket closed, but a reply with any other tag leaves it open.
                PushRecv();
                bOK = true;
            }
        }
        return bOK;
    }

    /**
     * Registers the device's push registration ID with the push server. The payload is the ID's
     * byte count, the ID bytes, nNoti and nUserID. A 152-byte ID, for example, gives 4 + 152 + 4 +
     * 4 = 164 payload bytes and a 172-byte frame.
     */
    public boolean Send_Push_Info()	{

        // getBytes() encodes with the platform default charset, which is UTF-8 on Android. The
        // size field is taken from the array's length, not from the string's length, so size and
        // content agree for any characters.
        byte[] RegistrationID = data_manager.getInstance().GetGcmID().getBytes();
        byte[] RegistrationID_Size = data_manager.getInstance().toBytes(RegistrationID.length);
        byte[] UserID = data_manager.getInstance().toBytes(data_manager.getInstance().client_Object.nUserID);
        byte[] Push = data_manager.getInstance().toBytes(data_manager.getInstance().client_Object.nNoti);

        // The payload length adds the four variable-size and fixed parts in the same order they
        // are copied below.
        int nSize = RegistrationID.length + RegistrationID_Size.length + Push.length + UserID.length;
        byte[] data = new byte[nSize];
        int nOffset = 0;

        // The size goes first so the receiver can tell where the ID bytes end and the two fixed
        // ints begin.
        System.arraycopy(RegistrationID_Size,0,data,nOffset,RegistrationID_Size.length);
        nOffset+=RegistrationID_Size.length;

        System.arraycopy(RegistrationID,0,data,nOffset,RegistrationID.length);
        nOffset+=RegistrationID.length;

        System.arraycopy(Push,0,data,nOffset,Push.length);
        nOffset+=Push.length;

        System.arraycopy(UserID,0,data,nOffset,UserID.length);
        nOffset+=UserID.length;

        boolean bOK = false;

        // Same guard as Send_Push_Setting: without a positive user ID, which Recv_Check_User_Info
        // fills from the server reply, nothing is sent, false is returned and
        // SetGcmID_Registration is not touched.
        if(0 < data_manager.getInstance().client_Object.nUserID) {
            if(PushSend(PUSH_REGISTRATION_INFO, data))	{
                PushRecv();
                bOK = true;
            }
        }
        return bOK;
    }

    /**
     * Frames a push payload as [length][tag][payload]. Head is the payload length and Tag the
     * request code, and the buffer is 8 bytes longer than sendData to hold them. A 164-byte
     * payload becomes a 172-byte write, and the layout needs toBytes to return exactly four bytes
     * per int.
     */
    private boolean PushSend(int _tag, byte[] sendData) {

        // The length field counts only the payload, not the eight header bytes, matching how the
        // receive callbacks read frames back.
        byte[] Head = data_manager.getInstance().toBytes(sendData.length);
        byte[] Tag = data_manager.getInstance().toBytes(_tag);

        // The header takes bytes 0–7 and the payload is copied in from offset 8, the same offset
        // Recv and PushRecv read payloads from.
        byte[] sendBuffer = new byte[sendData.length + 8];

        System.arraycopy(Head,0,sendBuffer,0,Head.length);
        System.arraycopy(Tag,0,sendBuffer,Head.length, Tag.length);
        System.arraycopy(sendData,0,sendBuffer,Head.length + Tag.length, sendData.length);

        try {
            // One write call sends the whole frame. push_os must already be the push socket's
            // stream when this runs, which is the case it is called for, from a successful push
            // connect callback.
            push_os.write(sendBuffer);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Main-channel twin of PushSend, with the same eight-byte header but writing to os. A 9-byte
     * version payload becomes a 17-byte frame: 9, then tag 1, then the payload.
     */
    private  boolean Send(int _tag, byte[] sendData)	{

        byte[] Head = data_manager.getInstance().toBytes(sendData.length);
        byte[] Tag = data_manager.getInstance().toBytes(_tag);

        byte[] sendBuffer = new byte[sendData.length + 8];

        System.arraycopy(Head,0,sendBuffer,0,Head.length);
        System.arraycopy(Tag,0,sendBuffer,Head.length, Tag.length);
        System.arraycopy(sendData,0,sendBuffer,Head.length + Tag.length, sendData.length);

        try {
            // The whole frame goes out in one write on the main stream opened for the current
            // Connect request.
            os.write(sendBuffer);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    // 버전체크
    public boolean Send_Version_Check()	{

        // Sends the installed app's version name as the VERSION_CHECK request. strVersion stays
        // empty if the package lookup fails, and then a size of 0 with no version bytes is sent.
        String strVersion = "";

        try {
            // Looks up this app's own package with flags 0, which is enough to get versionName.
            PackageInfo i = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            strVersion = i.versionName;
        } catch(PackageManager.NameNotFoundException e) { }

        // The payload is a four-byte byte count followed by the version-name bytes. "1.2.3", for
        // example, yields 5 bytes and a 9-byte payload.
        byte[] version = strVersion.getBytes();

        byte[] version_size = data_manager.getInstance().toBytes(version.length);

        // The fixed 4 used in the copies below matches version_size only because toBytes returns
        // four bytes for an int.
        byte[] data = new byte[version_size.length + version.length];

        // version size
        System.arraycopy(version_size,0,data,0,4);
        // version
        System.arraycopy(version,0,data,4,version.length);

        boolean bOK = false;

        // Recv starts only after the write, and its reply reaches Recv_Check_Version through
        // DiscernPacket.
        if(Send(VERSION_CHECK, data))	{
            Recv();
            bOK = true;
        }
        return bOK;
    }

    // 유저정보 업데이트
    public boolean Update_Client_Info()	{

        // Builds the user-info request for the current login type and sends it AES-encrypted under
        // UPDATE_CLIENT_INFO. When data_manager has saved client info, that blob is appended after
        // the login fields. When it has none, a fresh identity record with the version, user ID -1
        // and the Android ID is appended instead, and in both cases the reply goes through Recv to
        // Recv_Check_User_Info.
        byte[] client_Info = data_manager.getInstance().Load_Client_Info();

        byte[] send_data = null;

        // en receives the encrypted form of the finished buffer; both branches pass en to Send,
        // never the plain bytes.
        byte[] en = null;

        // nOffset is the write position inside send_data. The no-info branch resets it to 0 again
        // before building its outer buffer.
        int nOffset = 0;
        int nSize;

        if(null != client_Info)	{
            // The switch compares the stored login-flag string with equals, so GetLogin_Flag must
            // not return null: a switch on a null String throws NullPointerException. Each case
            // writes a four-byte length and the flag's characters, then that provider's fields.
            switch (data_manager.getInstance().GetLogin_Flag()) {
                case "GUEST":
                    // Login type size
                    byte[] login_flag_guest_size = data_manager.getInstance().toBytes("GUEST".length());
                    // Login type
                    byte[] login_flag_guest          = "GUEST".getBytes(); // 로그인 타입

                    // Guest layout is a 4-byte size, the 5 bytes of "GUEST" and the saved info; a
                    // 300-byte saved blob gives 309 bytes.
                    nSize =
                            4                           //      Login type size
                                    + "GUEST".length()                //      Login type
                                    + client_Info.length;                   //      유저 정보

                    send_data = new byte[nSize];

                    System.arraycopy(login_flag_guest_size,0,send_data,nOffset,login_flag_guest_size.length);
                    // Login type size
                    nOffset+=4;

                    System.arraycopy(login_flag_guest,0,send_data,nOffset,login_flag_guest.length);
                    // Login type
                    nOffset= "GUEST".length() + 4;

                    // The saved blob is appended exactly as Load_Client_Info returned it.
                    System.arraycopy(client_Info,0,send_data,nOffset,client_Info.length);
                    // 유저 정보
                    nOffset+=client_Info.length;
                    break;
                case "LOGIN_EMAIL":


                    break;
                case "LOGIN_NAVER":

                    byte[] login_flag_naver_size = data_manager.getInstance().toBytes("LOGIN_NAVER".length());
                    byte[] login_flag_naver      = "LOGIN_NAVER".getBytes(); // 로그인 타입

                    // The ID size counts the characters of strID, while the copy below uses
                    // getBytes(). The layout lines up only when both counts are equal, as for IDs
                    // made of single-byte characters; the Kakao and Facebook cases follow the same
                    // rule.
                    byte[] id_naver_size        = data_manager.getInstance().toBytes(data_manager.getInstance().GetNaver_User_Info().strID.length());
                    byte[] id_naver             = data_manager.getInstance().GetNaver_User_Info().strID.getBytes();

                    byte[] age_naver            = data_manager.getInstance().toBytes(data_manager.getInstance().GetNaver_User_Info().nAge);
                    byte[] gender_naver         = data_manager.getInstance().toBytes(data_manager.getInstance().GetNaver_User_Info().nGender);

                    // Naver layout is type size, "LOGIN_NAVER" (11 bytes), ID size, ID, age,
                    // gender and saved info. With a 10-character ID and a 300-byte blob: 4 + 11 +
                    // 4 + 10 + 4 + 4 + 300 = 337 bytes.
                    nSize =
                            4                           //      Login type size
                                    + "LOGIN_NAVER".length()                //      Login type
                                    + 4                                   //      Naver ID size
                                    + data_manager.getInstance().GetNaver_User_Info().strID.length()          //      Naver ID
                                    + 4                                   //      age
                                    + 4                                   //      gender
                                    + client_Info.length;                   //      유저 정보


                    send_data = new byte[nSize];

                    System.arraycopy(login_flag_naver_size,0,send_data,nOffset,login_flag_naver_size.length);
                    // Login type size
                    nOffset+=4;

                    System.arraycopy(login_flag_naver,0,send_data,nOffset,login_flag_naver.length);
                    // Login type
                    nOffset= "LOGIN_NAVER".length() + 4;

                    System.arraycopy(id_naver_size,0,send_data,nOffset,id_naver_size.length);
                    // Naver id size
                    nOffset+=4;

                    // After the ID, the offset moves by the ID's character count, so age is
                    // written at 19 + that count.
                    System.arraycopy(id_naver,0,send_data,nOffset,id_naver.length);
                    // Naver id
                    nOffset+=data_manager.getInstance().GetNaver_User_Info().strID.length();

                    System.arraycopy(age_naver,0,send_data,nOffset,age_naver.length);
                    // age
                    nOffset+=4;

                    System.arraycopy(gender_naver,0,send_data,nOffset,gender_naver.length);
                    // gender
                    nOffset+=4;

                    System.arraycopy(client_Info,0,send_data,nOffset,client_Info.length);
                    // 유저 정보
                    nOffset+=client_Info.length;
                    break;
                case "LOGIN_KAKAO":


                    byte[] login_flag_kakao_size = data_manager.getInstance().toBytes("LOGIN_KAKAO".length());
                    byte[] login_flag_kakao      = "LOGIN_KAKAO".getBytes(); // 로그인 타입

                    byte[] id_kakao_size        = data_manager.getInstance().toBytes(data_manager.getInstance().GetKakao_User_Info().strID.length());
                    byte[] id_kakao             = data_manager.getInstance().GetKakao_User_Info().strID.getBytes();

                    // Kakao carries no age or gender: type size, "LOGIN_KAKAO" (11 bytes), ID
                    // size, ID and saved info. A 10-character ID with a 300-byte blob gives 329
                    // bytes.
                    nSize =
                            4                           //      Login type size
                                    + "LOGIN_KAKAO".length()                //      Login type
                                    + 4                                   //      kakao ID size
                                    + data_manager.getInstance().GetKakao_User_Info().strID.length()          //      kakao ID
                                    + client_Info.length;                   //      유저 정보

                    send_data = new byte[nSize];

                    System.arraycopy(login_flag_kakao_size,0,send_data,nOffset,login_flag_kakao_size.length);
                    // Login type size
                    nOffset+=4;

                    System.arraycopy(login_flag_kakao,0,send_data,nOffset,login_flag_kakao.length);
                    // Login type
                    nOffset= "LOGIN_KAKAO".length() + 4;

                    System.arraycopy(id_kakao_size,0,send_data,nOffset,id_kakao_size.length);
                    // kakao id size
                    nOffset+=4;

                    System.arraycopy(id_kakao,0,send_data,nOffset,id_kakao.length);
                    // kakao id
                    nOffset+=data_manager.getInstance().GetKakao_User_Info().strID.length();

                    System.arraycopy(client_Info,0,send_data,nOffset,client_Info.length);
                    // 유저 정보
                    nOffset+=client_Info.length;

                    break;
                case "LOGIN_FACEBOOK":


                    byte[] login_flag_facebook_size = data_manager.getInstance().toBytes("LOGIN_FACEBOOK".length());
                    byte[] login_flag_facebook      = "LOGIN_FACEBOOK".getBytes(); // 로그인 타입

                    byte[] id_facebook_size        = data_manager.getInstance().toBytes(data_manager.getInstance().GetFaceBook_User_Info().strID.length());
                    byte[] id_facebook             = data_manager.getInstance().GetFaceBook_User_Info().strID.getBytes();

                    byte[] age_facebook            = data_manager.getInstance().toBytes(data_manager.getInstance().GetFaceBook_User_Info().nAge);
                    byte[] gender_facebook         = data_manager.getInstance().toBytes(data_manager.getInstance().GetFaceBook_User_Info().nGender);

                    // Facebook carries age and gender like Naver, but "LOGIN_FACEBOOK" is 14
                    // bytes. A 10-character ID and a 300-byte blob give 4 + 14 + 4 + 10 + 4 + 4 +
                    // 300 = 340 bytes.
                    nSize =
                            4                           //      Login type size
                                    + "LOGIN_FACEBOOK".length()                //      Login type
                                    + 4                                   //      facebook ID size
                                    + data_manager.getInstance().GetFaceBook_User_Info().strID.length()          //      facebook ID
                                    + 4                                   //      age
                                    + 4                                   //      gender
                                    + client_Info.length;                   //      유저 정보


                    send_data = new byte[nSize];

                    System.arraycopy(login_flag_facebook_size,0,send_data,nOffset,login_flag_facebook_size.length);
                    // Login type size
                    nOffset+=4;

                    System.arraycopy(login_flag_facebook,0,send_data,nOffset,login_flag_facebook.length);
                    // Login type
                    nOffset= "LOGIN_FACEBOOK".length() + 4;

                    System.arraycopy(id_facebook_size,0,send_data,nOffset,id_facebook_size.length);
                    // facebook id size
                    nOffset+=4;

                    System.arraycopy(id_facebook,0,send_data,nOffset,id_facebook.length);
                    // facebook id
                    nOffset+=data_manager.getInstance().GetFaceBook_User_Info().strID.length();

                    System.arraycopy(age_facebook,0,send_data,nOffset,age_facebook.length);
                    // age
                    nOffset+=4;

                    System.arraycopy(gender_facebook,0,send_data,nOffset,gender_facebook.length);
                    // gender
                    nOffset+=4;

                    System.arraycopy(client_Info,0,send_data,nOffset,client_Info.length);
                    // 유저 정보
                    nOffset+=client_Info.length;
                    break;
            }

            try {
                // Encrypts the whole login-plus-info buffer with AES256Util.
                // GeneralSecurityException must stay after the six security exceptions before it,
                // because they are its subclasses and Java rejects a catch clause that an earlier
                // one already covers.
                en =  AES256Util.encrypt( send_data );
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            // A false result from Send returns at once, without starting Recv.
            if(!Send(UPDATE_CLIENT_INFO, en))	{
                return false;
            }
        }
        else	// 아무 정보가 없는 경우
        {

            // No saved info: the same login fields are written without a trailing blob, and the
            // identity record built after this switch is appended instead.
            switch (data_manager.getInstance().GetLogin_Flag()) {
                case "GUEST":
                    // Login type size
                    byte[] login_flag_guest_size = data_manager.getInstance().toBytes("GUEST".length());
                    // Login type
                    byte[] login_flag_guest          = "GUEST".getBytes(); // 로그인 타입

                    // The guest part now holds only 9 bytes: the size 5 and "GUEST".
                    nSize =
                            4                           //      Login type size
                                    + "GUEST".length();                //      Login type

                    send_data = new byte[nSize];

                    System.arraycopy(login_flag_guest_size,0,send_data,nOffset,login_flag_guest_size.length);
                    // Login type size
                    nOffset+=4;

                    System.arraycopy(login_flag_guest,0,send_data,nOffset,login_flag_guest.length);
                    // Login type
                    nOffset= "GUEST".length() + 4;
                    break;
                case "LOGIN_EMAIL":


                    break;
                case "LOGIN_NAVER":

                    byte[] login_flag_naver_size = data_manager.getInstance().toBytes("LOGIN_NAVER".length());
                    byte[] login_flag_naver      = "LOGIN_NAVER".getBytes(); // 로그인 타입

                    byte[] id_naver_size        = data_manager.getInstance().toBytes(data_manager.getInstance().GetNaver_User_Info().strID.length());
                    byte[] id_naver             = data_manager.getInstance().GetNaver_User_Info().strID.getBytes();

                    byte[] age_naver            = data_manager.getInstance().toBytes(data_manager.getInstance().GetNaver_User_Info().nAge);
                    byte[] gender_naver         = data_manager.getInstance().toBytes(data_manager.getInstance().GetNaver_User_Info().nGender);

                    // Naver without saved info: 4 + 11 + 4 + ID + 4 + 4, which is 37 bytes for a
                    // 10-character ID.
                    nSize =
                            4                           //      Login type size
                                    + "LOGIN_NAVER".length()                //      Login type
                                    + 4                                   //      Naver ID size
                                    + data_manager.getInstance().GetNaver_User_Info().strID.length()          //      Naver ID
                                    + 4                                   //      age
                                    + 4;                                  //      gender


                    send_data = new byte[nSize];

                    System.arraycopy(login_flag_naver_size,0,send_data,nOffset,login_flag_naver_size.length);
                    // Login type size
                    nOffset+=4;

                    System.arraycopy(login_flag_naver,0,send_data,nOffset,login_flag_naver.length);
                    // Login type
                    nOffset= "LOGIN_NAVER".length() + 4;

                    System.arraycopy(id_naver_size,0,send_data,nOffset,id_naver_size.length);
                    // Naver id size
                    nOffset+=4;

                    System.arraycopy(id_naver,0,send_data,nOffset,id_naver.length);
                    // Naver id
                    nOffset+=data_manager.getInstance().GetNaver_User_Info().strID.length();

                    System.arraycopy(age_naver,0,send_data,nOffset,age_naver.length);
                    // age
                    nOffset+=4;

                    System.arraycopy(gender_naver,0,send_data,nOffset,gender_naver.length);
                    // gender
                    nOffset+=4;
                    break;
                case "LOGIN_KAKAO":


                    byte[] login_flag_kakao_size = data_manager.getInstance().toBytes("LOGIN_KAKAO".length());
                    byte[] login_flag_kakao      = "LOGIN_KAKAO".getBytes(); // 로그인 타입

                    byte[] id_kakao_size        = data_manager.getInstance().toBytes(data_manager.getInstance().GetKakao_User_Info().strID.length());
                    byte[] id_kakao             = data_manager.getInstance().GetKakao_User_Info().strID.getBytes();

                    // Kakao without saved info: 4 + 11 + 4 + ID, which is 29 bytes for a
                    // 10-character ID.
                    nSize =
                            4                           //      Login type size
                                    + "LOGIN_KAKAO".length()                //      Login type
                                    + 4                                   //      kakao ID size
                                    + data_manager.getInstance().GetKakao_User_Info().strID.length();         //      kakao ID

                    send_data = new byte[nSize];

                    System.arraycopy(login_flag_kakao_size,0,send_data,nOffset,login_flag_kakao_size.length);
                    // Login type size
                    nOffset+=4;

                    System.arraycopy(login_flag_kakao,0,send_data,nOffset,login_flag_kakao.length);
                    // Login type
                    nOffset= "LOGIN_KAKAO".length() + 4;

                    System.arraycopy(id_kakao_size,0,send_data,nOffset,id_kakao_size.length);
                    // kakao id size
                    nOffset+=4;

                    System.arraycopy(id_kakao,0,send_data,nOffset,id_kakao.length);
                    // kakao id
                    nOffset+=data_manager.getInstance().GetKakao_User_Info().strID.length();

                    break;
                case "LOGIN_FACEBOOK":


                    byte[] login_flag_facebook_size = data_manager.getInstance().toBytes("LOGIN_FACEBOOK".length());
                    byte[] login_flag_facebook      = "LOGIN_FACEBOOK".getBytes(); // 로그인 타입

                    byte[] id_facebook_size        = data_manager.getInstance().toBytes(data_manager.getInstance().GetFaceBook_User_Info().strID.length());
                    byte[] id_facebook             = data_manager.getInstance().GetFaceBook_User_Info().strID.getBytes();

                    byte[] age_facebook            = data_manager.getInstance().toBytes(data_manager.getInstance().GetFaceBook_User_Info().nAge);
                    byte[] gender_facebook         = data_manager.getInstance().toBytes(data_manager.getInstance().GetFaceBook_User_Info().nGender);

                    // Facebook without saved info: 4 + 14 + 4 + ID + 4 + 4, which is 40 bytes for
                    // a 10-character ID.
                    nSize =
                            4                           //      Login type size
                                    + "LOGIN_FACEBOOK".length()                //      Login type
                                    + 4                                   //      facebook ID size
                                    + data_manager.getInstance().GetFaceBook_User_Info().strID.length()          //      facebook ID
                                    + 4                                   //      age
                                    + 4;                                 //      gender


                    send_data = new byte[nSize];

                    System.arraycopy(login_flag_facebook_size,0,send_data,nOffset,login_flag_facebook_size.length);
                    // Login type size
                    nOffset+=4;

                    System.arraycopy(login_flag_facebook,0,send_data,nOffset,login_flag_facebook.length);
                    // Login type
                    nOffset= "LOGIN_FACEBOOK".length() + 4;

                    System.arraycopy(id_facebook_size,0,send_data,nOffset,id_facebook_size.length);
                    // facebook id size
                    nOffset+=4;

                    System.arraycopy(id_facebook,0,send_data,nOffset,id_facebook.length);
                    // facebook id
                    nOffset+=data_manager.getInstance().GetFaceBook_User_Info().strID.length();

                    System.arraycopy(age_facebook,0,send_data,nOffset,age_facebook.length);
                    // age
                    nOffset+=4;

                    System.arraycopy(gender_facebook,0,send_data,nOffset,gender_facebook.length);
                    // gender
                    nOffset+=4;
                    break;
            }


            // Restarts at 0 because the offsets below index sendBuffer, not send_data.
            nOffset = 0;
            // The shared client object's user ID is set to -1 before it is serialized. The server
            // therefore sees a client without an ID, and both push senders skip sending until a
            // reply stores a positive one.
            data_manager.getInstance().client_Object.nUserID = -1;
            // Reads the device's ANDROID_ID through the main activity's content resolver, so
            // mainActivity must be non-null on this path. The value is kept on client_Object as
            // well as sent.
            data_manager.getInstance().client_Object.strAndroidID = Settings.Secure.getString(data_manager.getInstance().mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] version = data_manager.getInstance().toBytes(data_manager.getInstance().m_nVersion);
            byte[] client_id = data_manager.getInstance().toBytes(data_manager.getInstance().client_Object.nUserID);
            byte[] android_id = data_manager.getInstance().client_Object.strAndroidID.getBytes();
            // The stored size is the byte count of the encoded ID, which keeps the size field and
            // the copied bytes consistent.
            data_manager.getInstance().client_Object.nAndroidID_Size = android_id.length;
            byte[] android_id_Size = data_manager.getInstance().toBytes(data_manager.getInstance().client_Object.nAndroidID_Size);

            // The outer record is the login fields, a four-byte app version, a four-byte user ID
            // (-1), a four-byte Android ID size and the Android ID bytes. For example, 9 guest
            // bytes and a 16-byte Android ID give 9 + 4 + 4 + 4 + 16 = 37 bytes before encryption.
            nSize = send_data.length +      // 로그인 타입 size +로그인타입,
                    version.length +            // version
                    client_id.length +          // user id
                    android_id_Size.length +    // android id size
                    android_id.length;               // android id

            byte[] sendBuffer = new byte[nSize];

            // The login fields go first so the server parses them the same way on both branches;
            // only what follows them differs.
            System.arraycopy(send_data,0,sendBuffer,nOffset,send_data.length);
            nOffset+=send_data.length;

            System.arraycopy(version,0,sendBuffer,nOffset,version.length);
            nOffset+=version.length;

            System.arraycopy(client_id,0,sendBuffer,nOffset,client_id.length);
            // client id

            nOffset+=client_id.length;

            System.arraycopy(android_id_Size,0,sendBuffer,nOffset,android_id_Size.length);
            // android id size
            nOffset+=android_id_Size.length;

            System.arraycopy(android_id,0,sendBuffer,nOffset,android_id.length);
            // android id
            nOffset+=android_id.length;

            try {
                // Same encryption and catch order as the saved-info branch, applied to the
                // assembled sendBuffer.
                en =  AES256Util.encrypt( sendBuffer );
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

            if(!Send(UPDATE_CLIENT_INFO, en)) {
                return false;
            }
        }
        // Both branches reach this point after a send that returned true, so one receive task
        // starts per such call. The method returns true before the reply has been read.
        Recv();
        return true;
    }

    /**
     * Starts an async read on the main channel. Its callback parses the frame from m_ReciveBuffer
     * and passes the payload to DiscernPacket, looking the instance up through getInstance() each
     * time so it acts on whichever instance is current when it runs.
     */
    private  void Recv()	{

        recv = new AsyncRecv(new MyInterface() {
            @Override
            public void myMethod(boolean bFlag) {

                // The payload length comes from bytes 0–3 and is read before bFlag is checked; it
                // is trusted only after the range test below.
                int nSize = data_manager.getInstance().byteArrayToInt(packet_manager.getInstance().m_ReciveBuffer, 0);

                // Accepts only a successful read whose length fits after the 8 header bytes, 0 to
                // 9056. A header claiming 20 bytes copies bytes 8–27, while one claiming 9057 or a
                // negative value falls through to the error dialog.
                if(true == bFlag && 0 <= nSize && nSize <= packet_manager.getInstance().m_ReciveBuffer.length - 8)	{
                    int nTag = data_manager.getInstance().byteArrayToInt(packet_manager.getInstance().m_ReciveBuffer, 4);

                    // Copying into a new array keeps the payload unchanged when a later receive
                    // reuses the shared buffer.
                    byte[] data = new byte[nSize];
                    System.arraycopy(packet_manager.getInstance().m_ReciveBuffer,8,data,0,nSize);
                    packet_manager.getInstance().DiscernPacket(nTag, data);
                }
                else {
                    // As in Connect, the splash screen shows the message while no main activity is set.
                    final Activity activity = null != data_manager.getInstance().mainActivity ? data_manager.getInstance().mainActivity : Splash_Activity.m_MyActivity;
                    // The "데이터 로드가 원할 하지 않습니다." message is shown non-cancelable, like the connect
                    // failure.
                    AlertDialog.Builder alert_confirm = new AlertDialog.Builder(activity);
                    alert_confirm.setMessage("데이터 로드가 원할 하지 않습니다.").setCancelable(false).setPositiveButton("종료",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Unlike the connect-failure dialog, this button also ends the
                                    // whole process with System.exit(0) after finishing the
                                    // activity.
                                    activity.finish();
                                    System.exit(0);
                                }
                            });
                    AlertDialog alert = alert_confirm.create();
                    alert.show();
                }

            }
        });
        recv.execute();
    }

    /**
     * Push-channel read with the same m_ReciveBuffer and bounds as Recv, so a main read and a push
     * read running at once would share that buffer. A failed or out-of-range read closes the push
     * socket through PushFaile instead of showing a dialog.
     */
    private  void PushRecv()	{

        push_recv = new AsyncPushRecv (new MyInterface() {
            @Override
            public void myMethod(boolean bFlag) {

                int nSize = data_manager.getInstance().byteArrayToInt(packet_manager.getInstance().m_ReciveBuffer, 0);

                // Same accepted payload range as the main channel, 0 to 9056 bytes.
                if(true == bFlag && 0 <= nSize && nSize <= packet_manager.getInstance().m_ReciveBuffer.length - 8)	{
                    int nTag = data_manager.getInstance().byteArrayToInt(packet_manager.getInstance().m_ReciveBuffer, 4);

                    byte[] data = new byte[nSize];
                    System.arraycopy(packet_manager.getInstance().m_ReciveBuffer,8,data,0,nSize);
                    // The payload is copied out before dispatch, as in Recv, and goes to the
                    // push-side tag handler.
                    packet_manager.getInstance().PushDiscernPacket(nTag, data);
                }
                else {
                    PushFaile();
                }

            }
        });
        push_recv.execute();
    }


    /**
     * Routes a main-channel payload by tag. Unknown tags are dropped without a reply, dialog or
     * state change.
     */
    public void DiscernPacket(int nTag, byte[] data)	{

        switch (nTag)	{
            case VERSION_CHECK:
                Recv_Check_Version(data);
                break;
            case UPDATE_CLIENT_INFO:
                Recv_Check_User_Info(data);
                break;
        }
    }


    /**
     * Push counterpart of DiscernPacket. For tags other than 1 and 2 nothing happens, which also
     * means nothing closes the push socket.
     */
    public void PushDiscernPacket(int nTag, byte[] data)	{

        switch (nTag)	{
            case PUSH_REGISTRATION_INFO:
                PushRegistrationId(data);
                break;
            case PUSH_SETTING:
                PushSetting(data);
                break;
        }
    }

    /**
     * Handles the push server's answer to a setting change: the first four bytes are a result
     * code, and only 200 counts as success. The socket is closed in every case. On failure
     * PushFaile closes it first, and the second close finds the fields already null and does
     * nothing.
     */
    private void PushSetting(byte[] data)	{

        if(0 >= data.length) {
            PushFaile();
            return;
        }
        int nResult = data_manager.getInstance().byteArrayToInt(data, 0);

        if(200 != nResult)	{

            PushFaile();
        }
        // Reached on both success and failure, so every setting reply ends the push connection.
        PushSocketClose();
    }

    /**
     * Same 200 check as the setting reply, but it also records in data_manager whether the server
     * accepted the registration ID. The flag is true only for result 200; an empty payload or any
     * other code stores false.
     */
    public void PushRegistrationId(byte[] data)	{

        if(0 >= data.length) {
            data_manager.getInstance().SetGcmID_Registration(false);
            PushFaile();
            return;
        }
        // The result code is the first four bytes of the payload.
        int nResult = data_manager.getInstance().byteArrayToInt(data, 0);

        if(200 != nResult)	{
            data_manager.getInstance().SetGcmID_Registration(false);
            PushFaile();
        }
        else {
            // Only this branch marks the registration as done. Recv_Check_User_Info resets the
            // flag when the user ID changes, so a new user must register again.
            data_manager.getInstance().SetGcmID_Registration(true);
        }
        PushSocketClose();
    }

    /**
     * Failure path for the push channel. It only closes the push socket, so a failed push request
     * shows nothing to the user.
     */
    public void PushFaile()	{

        PushSocketClose();
    }

    /**
     * Closes the push socket, then its input and output streams, setting each field to null after
     * it is closed so repeat calls skip anything already released. Exceptions are caught and
     * ignored.
     */
    public void PushSocketClose()	{

        try {
            if (null != m_PushSocket) {
                m_PushSocket.close();
                m_PushSocket = null;
            }

            if(null != push_is)
            {
                push_is.close();
                push_is = null;
            }
            if(null != push_os)
            {
                // The output stream is flushed before it is closed.
                push_os.flush();
                push_os.close();
                push_os = null;
            }
        }
        catch(Exception e)	{
        }
    }

    /**
     * Reads the version-check result code from the payload's first four bytes. 5000 and 100 have
     * their own branches, and every other code is treated as "update needed". An empty payload
     * does nothing.
     */
    private void Recv_Check_Version(byte[] data)	{

        if(0 < data.length)	{

            int nResult = data_manager.getInstance().byteArrayToInt(data, 0);

            // For the maintenance code 5000, a non-cancelable dialog on the splash activity
            // finishes the activity and exits the process when its button is pressed.
            if(5000 == nResult)	// 점검중
            {
                AlertDialog.Builder alert_confirm = new AlertDialog.Builder(Splash_Activity.m_MyActivity);
                alert_confirm.setMessage("서버 점검중입니다.").setCancelable(false).setPositiveButton("종료",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Splash_Activity.m_MyActivity.finish();
                                System.exit(0);
                            }
                        });
                AlertDialog alert = alert_confirm.create();
                alert.show();

            }
            else	if(100 == nResult)	{   // 다음단계 처리
                // Code 100 accepts the version and passes control to data_manager's login step; no
                // dialog is shown.
                data_manager.getInstance().Next_Login();
            }
            else {   // 업데이트 필요
                // Any other code, for example 101 or 0, shows an update prompt on the splash
                // activity. Its button opens the app's store page, then finishes the splash
                // activity and exits the process.
                AlertDialog.Builder alert_confirm = new AlertDialog.Builder(Splash_Activity.m_MyActivity);
                alert_confirm.setMessage("최신 버전으로 업데이트가 필요합니다.").setCancelable(false).setPositiveButton("확인",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // An ACTION_VIEW intent with the store URL lets the system choose
                                // the app that opens it.
                                Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
                                marketLaunch.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.allevan.event_plus"));
                                Splash_Activity.m_MyActivity.startActivity(marketLaunch);

                                Splash_Activity.m_MyActivity.finish();
                                System.exit(0);
                            }
                        });
                AlertDialog alert = alert_confirm.create();
                alert.show();

            }
        }
    }

    /**
     * Decrypts the user-info reply and unpacks it into data_manager's client object. After
     * decryption the layout is a four-byte URL size, the URL bytes, then 38 four-byte ints. A
     * reply too short for the URL changes nothing, while one too short for the numbers keeps only
     * the new CDN URL.
     */
    private void Recv_Check_User_Info(byte[] data)	{

        if(0 < data.length)	{

            int nOffset = 0;

                try {
                    // The payload is replaced by its decrypted form; on a decryption error the
                    // method returns and nothing is stored.
                    data = AES256Util.decrypt( data );
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    return;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return;
                }

                // Fewer than four bytes cannot hold the URL-size field.
                if(data.length < 4) {
                    return;
                }

                // The first field is the CDN URL's byte count.
                int nCdnURL_Size = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;

                // Rejects a negative size or one larger than what remains after the size field.
                // With 200 bytes and a size of 40, 40 ≤ 196 is accepted and the URL occupies bytes
                // 4–43.
                if(nCdnURL_Size < 0 || nCdnURL_Size > data.length - nOffset) {
                    return;
                }

                byte[] CdnURL = new byte[nCdnURL_Size];

                System.arraycopy(data, nOffset, CdnURL, 0, CdnURL.length);
                // new String(byte[]) decodes with the platform default charset.
                data_manager.getInstance().m_strCdnURL = new String(CdnURL);

                nOffset += nCdnURL_Size;

                // The URL is followed by 38 numbers: version, user id, 35 counters and the push setting.
                if(data.length - nOffset < 38 * 4) {
                    // Continuing the example: 200 − 44 = 156 bytes remain, so the 152-byte check
                    // passes and 4 trailing bytes are left unread.
                    return;
                }

                // 회원 정보
                data_manager.getInstance().client_Object.nVersion = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nUserID = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;

                data_manager.getInstance().client_Object.nRPG_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nMMORPG_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nMORPG_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nFPS_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nRTS_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nAOS_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nSNG_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nTCG_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nFighting_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nEducation_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nGoStop_Poker_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nWord_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nRacing_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;


                data_manager.getInstance().client_Object.nRhythm_Action_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nBoard_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nSimulation_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nSport_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nShooting_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nAdventure_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nNurture_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;

                data_manager.getInstance().client_Object.nAction_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nCasual_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nQuiz_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nPuzzle_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nCategory_Etc_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;


                data_manager.getInstance().client_Object.nIt_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nGift_card_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nPoint_cash_back_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nEtc_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;

                data_manager.getInstance().client_Object.nSale_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nCash_compensation_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nIngame_coupon_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nIngame_item_consumable_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                data_manager.getInstance().client_Object.nIngame_item_non_consumable_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;

                data_manager.getInstance().client_Object.nEtc1_Count = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;
                // nNoti is the 38th and last int read; it later drives the Tapjoy push setting and
                // is sent back by both push senders.
                data_manager.getInstance().client_Object.nNoti = data_manager.getInstance().byteArrayToInt(data, nOffset);
                nOffset += 4;


                // After parsing, the user ID is passed to Tapjoy as a decimal string and the user
                // level is fixed at 1.
                Tapjoy.setUserID(String.valueOf(data_manager.getInstance().client_Object.nUserID));
                Tapjoy.setUserLevel(1);
                Tapjoy.setGcmSender("YOUR_GCM_SENDER_ID");

                // A user ID different from the stored one replaces it and marks the push
                // registration as not done, so the registration flag always refers to the current
                // user.
                if(data_manager.getInstance().client_Object.nUserID != data_manager.getInstance().GetUserID())	{
                    data_manager.getInstance().SetUserID(data_manager.getInstance().client_Object.nUserID);
                    data_manager.getInstance().SetGcmID_Registration(false);
                }


                // nNoti 0 disables Tapjoy push notifications, and any other value, negatives
                // included, enables them.
                if(0 == data_manager.getInstance().client_Object.nNoti)	{
                    // 차단
                    Tapjoy.setPushNotificationDisabled(true);
                }
                else	{
                    // 허용
                    Tapjoy.setPushNotificationDisabled(false);
                }

                // Saving happens only after all 38 values and the URL are on client_Object, and
                // before the event-file download starts.
                data_manager.getInstance().Save_Client_Info();  // 저장

                // The nVersion from this reply is passed on to DownloadEventFile.
                data_manager.getInstance().DownloadEventFile(data_manager.getInstance().client_Object.nVersion);

        }
    }
    // 유저 정보 초기화
    public void 	ClearClient_Info()	{

        // Zeroes the 35 category counters on the shared client object. Version, user ID, Android
        // ID and nNoti keep their values, and nothing is saved or sent.
        data_manager.getInstance().client_Object.nRPG_Count = 0;
        data_manager.getInstance().client_Object.nMMORPG_Count = 0;
        data_manager.getInstance().client_Object.nMORPG_Count = 0;
        data_manager.getInstance().client_Object.nFPS_Count = 0;
        data_manager.getInstance().client_Object.nRTS_Count = 0;
        data_manager.getInstance().client_Object.nAOS_Count = 0;
        data_manager.getInstance().client_Object.nSNG_Count = 0;
        data_manager.getInstance().client_Object.nTCG_Count = 0;
        data_manager.getInstance().client_Object.nFighting_Count = 0;
        data_manager.getInstance().client_Object.nEducation_Count = 0;
        data_manager.getInstance().client_Object.nGoStop_Poker_Count = 0;
        data_manager.getInstance().client_Object.nWord_Count = 0;
        data_manager.getInstance().client_Object.nRacing_Count = 0;
        data_manager.getInstance().client_Object.nRhythm_Action_Count = 0;
        data_manager.getInstance().client_Object.nBoard_Count = 0;
        data_manager.getInstance().client_Object.nSimulation_Count = 0;
        data_manager.getInstance().client_Object.nSport_Count = 0;
        data_manager.getInstance().client_Object.nShooting_Count = 0;
        data_manager.getInstance().client_Object.nAdventure_Count  = 0;
        data_manager.getInstance().client_Object.nNurture_Count  = 0;
        data_manager.getInstance().client_Object.nAction_Count  = 0;
        data_manager.getInstance().client_Object.nCasual_Count  = 0;
        data_manager.getInstance().client_Object.nQuiz_Count  = 0;
        data_manager.getInstance().client_Object.nPuzzle_Count  = 0;
        data_manager.getInstance().client_Object.nCategory_Etc_Count  = 0;
        data_manager.getInstance().client_Object.nIt_Count  = 0;
        data_manager.getInstance().client_Object.nGift_card_Count  = 0;
        data_manager.getInstance().client_Object.nPoint_cash_back_Count  = 0;
        data_manager.getInstance().client_Object.nEtc_Count  = 0;
        data_manager.getInstance().client_Object.nSale_Count  = 0;
        data_manager.getInstance().client_Object.nCash_compensation_Count  = 0;
        data_manager.getInstance().client_Object.nIngame_coupon_Count  = 0;
        data_manager.getInstance().client_Object.nIngame_item_consumable_Count  = 0;
        data_manager.getInstance().client_Object.nIngame_item_non_consumable_Count  = 0;
        data_manager.getInstance().client_Object.nEtc1_Count  = 0;
    }

    /**
     * Clears the singleton reference so the next getInstance() builds a new object. Only the
     * reference is cleared; this method closes no socket or stream.
     */
    public void Clear()	{
        if(null != instance) {
            instance = null;    }
    }
}
