/*
 * A lazily created singleton that the screens, adapters and listeners all share through
 * getInstance. Its constructor reads the saved data version and favourite ids from the event_plus
 * preferences, so MyApplication must already exist when it first runs. UnPackaging turns the
 * downloaded event JSON into event_plus_list and the lists derived from it: recommend, hot, new,
 * the home lists, new events and ending events. The screens read those lists and pass their
 * selections back through public fields such as Game_More_Info_data. Client info is one Base64
 * byte record: Save_Client_Info writes it, Load_Client_Info reads it back, and the counters are
 * bumped by reflection on named fields.
 */
package com.allevan.event_plus.common.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.allevan.event_plus.Favorites_Activity;
import com.allevan.event_plus.Game_More_Info_Activity;
import com.allevan.event_plus.Hot_Activity;
import com.allevan.event_plus.Login_Activity;
import com.allevan.event_plus.Main_Activity;
import com.allevan.event_plus.MyApplication;
import com.allevan.event_plus.New_Activity;
import com.allevan.event_plus.R;
import com.allevan.event_plus.Recommend_Activity;
import com.allevan.event_plus.Setting_Activity;
import com.allevan.event_plus.Splash_Activity;
import com.allevan.event_plus.common.network.DownloadEventFileFromURL;
import com.tapjoy.Tapjoy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * The app's shared state: the current screen, the client info and counters, the saved login, the
 * event data lists built from the downloaded event file, and the listeners the screens share.
 */
public class data_manager {
    /**
     * Clear sets this back to null, after which the next getInstance builds a fresh object and
     * rereads the preferences.
     */
    private static data_manager instance = null;

    /**
     * Preferences() goes through MyApplication.getInstance, so the first getInstance call must
     * come after Application.onCreate. Example: a saved favorites string "12,7," splits into "12"
     * and "7", because split drops trailing empty parts; an empty preference splits into one empty
     * string, which the length check skips.
     */
    private data_manager() {
        m_nVersion = Preferences().getInt("data_version", 0);
        for (String strID : Preferences().getString("favorites", "").split(",")) {
            if (0 < strID.length())
                Favorites_Game_Id_List.add(Integer.valueOf(strID));
        }
    }

    public static data_manager getInstance() {
        if (null == instance) {
            instance = new data_manager();
        }

        return instance;
    }

    // 약관 (이용약관, 개인정보 처리방침)
    public static final int[] AGREE = { R.raw.agree_terms, R.raw.agree_privacy };

    // 카운터, Recv_Check_User_Info 가 읽는 순서: 관심 분야 (nCategory 0 ~ 24), 보상 종류 (nEvent_Compensation 0 ~ 9)
    private static final int CATEGORY_COUNT = 25;
    /**
     * The array order is both the byte layout of the client record and the index scheme. Example:
     * compensation 2 counts COUNTERS[25 + 2], nPoint_cash_back_Count, and category 24 counts
     * nCategory_Etc_Count. Each name must match a public int field of client_object, or the
     * reflection calls throw.
     */
    private static final String[] COUNTERS = {
            "nRPG_Count", "nMMORPG_Count", "nMORPG_Count", "nFPS_Count", "nRTS_Count", "nAOS_Count",
            "nSNG_Count", "nTCG_Count", "nFighting_Count", "nEducation_Count", "nGoStop_Poker_Count",
            "nWord_Count", "nRacing_Count", "nRhythm_Action_Count", "nBoard_Count", "nSimulation_Count",
            "nSport_Count", "nShooting_Count", "nAdventure_Count", "nNurture_Count", "nAction_Count",
            "nCasual_Count", "nQuiz_Count", "nPuzzle_Count", "nCategory_Etc_Count",
            "nIt_Count", "nGift_card_Count", "nPoint_cash_back_Count", "nEtc_Count", "nSale_Count",
            "nCash_compensation_Count", "nIngame_coupon_Count", "nIngame_item_consumable_Count",
            "nIngame_item_non_consumable_Count", "nEtc1_Count" };

    /**
     * DATE_FORMAT parses the JSON's date fields; DAY_FORMAT cuts a date down to its day so that
     * events can be compared with today as strings. Locale.US keeps the digits ASCII whatever the
     * device locale.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * The current screen, set through SetActivity; it is the Context used for the download and for
     * opening the details screen.
     */
    public Activity mainActivity = null;
    /**
     * The tag of the last pressed bottom-menu button; see mNavigationClick.
     */
    public int nSelect_Navigation = 0;
    private int nStartActivity = 0;
    private boolean bIsLoadComplete = false;

    public client_object client_Object = new client_object();
    /**
     * Version of the event file in use; DownloadEventFile saves it as data_version.
     */
    public int m_nVersion;
    public String m_strCdnURL;
    public String m_strBeginEventURL;
    public String m_strEndEventURL;

    private Kakao_User_Info kakao_User_Info;
    private Naver_User_Info naver_User_Info;
    private Facebook_User_Info facebook_User_Info;

    /**
     * UnPackaging replaces these list fields with new objects instead of clearing them, so a
     * reference taken earlier keeps the old data.
     */
    public List<Event_Plus_Data> event_plus_list = new ArrayList<Event_Plus_Data>();
    public List<Banner_Data> Banner_List = new ArrayList<Banner_Data>();
    public List<Event_Plus_Data> Recommend_Game_List = new ArrayList<Event_Plus_Data>();
    public List<Event_Plus_Data> Hot_Game_List = new ArrayList<Event_Plus_Data>();
    public List<Event_Plus_Data> New_Game_List = new ArrayList<Event_Plus_Data>();
    public List<Event_Plus_Data> Home_Recommend_Game_List = new ArrayList<Event_Plus_Data>();
    public List<Event_Plus_Data> Home_Hot_Game_List = new ArrayList<Event_Plus_Data>();
    public List<Event_Plus_Data> Home_New_Game_List = new ArrayList<Event_Plus_Data>();
    public List<Event_Plus_Data> Home_Favorites_Game_List = new ArrayList<Event_Plus_Data>();
    public List<compensation_object> New_Event_List = new ArrayList<compensation_object>();
    public List<compensation_object> End_Event_List = new ArrayList<compensation_object>();
    /**
     * Rows for the compensation kind last chosen through SetCompensationObject, in the same row
     * shape as New_Event_List.
     */
    public List<compensation_object> current_compensation = new ArrayList<compensation_object>();
    public int current_compensation_id = 0;
    /**
     * Ids in the order they were favourited; Save_Favorites_Game stores them as a comma string and
     * the constructor reads them back.
     */
    public List<Integer> Favorites_Game_Id_List = new ArrayList<Integer>();

    /**
     * The game whose details are to be shown; set by GameClickListener and by the favourites tabs.
     */
    public Event_Plus_Data Game_More_Info_data = null;
    private Event_Data m_Event = null;
    private int m_nShowBanner_ID = 0;

    /**
     * Fetched on each call instead of being kept in a field; every value this class persists lives
     * in this one private preferences file.
     */
    private SharedPreferences Preferences() {
        return MyApplication.getInstance().getSharedPreferences("event_plus", Context.MODE_PRIVATE);
    }

    public void SetActivity(Activity activity) {
        mainActivity = activity;
    }

    /**
     * Only stored here and returned by GetStartActivity; nothing in this class interprets the
     * value.
     */
    public void SetStartActivity(int nValue) {
        nStartActivity = nValue;
    }

    public int GetStartActivity() {
        return nStartActivity;
    }

    /**
     * Set only by LoadComplete; nothing in this class resets it to false.
     */
    public boolean IsLoadComplete() {
        return bIsLoadComplete;
    }

    // int -> 4 byte (big endian)
    public byte[] toBytes(int nValue) {
        // Example: 258 becomes the bytes 00 00 01 02.
        return ByteBuffer.allocate(4).putInt(nValue).array();
    }

    public int byteArrayToInt(byte[] data, int nOffset) {
        // Reads the four bytes at nOffset as big endian; fewer than four bytes from nOffset makes
        // wrap throw IndexOutOfBoundsException.
        return ByteBuffer.wrap(data, nOffset, 4).getInt();
    }

    public String GetLogin_Flag() {
        // With nothing saved, the flag reads as GUEST.
        return Preferences().getString("login_flag", "GUEST");
    }

    public void SetLogin_Flag(String strFlag) {
        Preferences().edit().putString("login_flag", strFlag).apply();
    }

    public int GetUserID() {
        // Reads 0 until SetUserID stores an id.
        return Preferences().getInt("user_id", 0);
    }

    public void SetUserID(int nUserID) {
        Preferences().edit().putInt("user_id", nUserID).apply();
    }

    public String GetGcmID() {
        return Preferences().getString("gcm_id", "");
    }

    public void SetGcmID(String strGcmID) {
        Preferences().edit().putString("gcm_id", strGcmID).apply();
    }

    public boolean IsGcmID_Registration() {
        return Preferences().getBoolean("gcm_registration", false);
    }

    public void SetGcmID_Registration(boolean bRegistration) {
        Preferences().edit().putBoolean("gcm_registration", bRegistration).apply();
    }

    // 유저 정보 저장: version, user id, android id size, android id, 카운터 35개, 알림 설정
    public void Save_Client_Info() {
        // A null Android id is written as zero bytes. Example size: a 16-byte id gives 12 + 16 + 4
        // * 36 = 172 bytes, the 36 being the 35 counters plus nNoti.
        byte[] android_id = (null == client_Object.strAndroidID ? "" : client_Object.strAndroidID).getBytes();
        ByteBuffer buffer = ByteBuffer.allocate(4 * 3 + android_id.length + 4 * (COUNTERS.length + 1));
        buffer.putInt(client_Object.nVersion).putInt(client_Object.nUserID).putInt(android_id.length).put(android_id);
        try {
            // Counters are written in COUNTERS order and Load_Client_Info reads them back in that
            // same order, so reordering or adding names changes the saved layout. A missing field
            // becomes an IllegalStateException.
            for (String strName : COUNTERS)
                buffer.putInt(client_object.class.getField(strName).getInt(client_Object));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // nNoti comes last, after the counters.
        buffer.putInt(client_Object.nNoti);
        // NO_WRAP keeps the string on one line; Load_Client_Info decodes it with the same flag.
        Preferences().edit().putString("client_info", Base64.encodeToString(buffer.array(), Base64.NO_WRAP)).apply();
    }

    // 저장된 유저 정보를 client_Object 에 다시 읽고 그 바이트를 돌려준다. 저장된 적이 없으면 null
    public byte[] Load_Client_Info() {
        String strInfo = Preferences().getString("client_info", null);
        if (null == strInfo)
            return null;

        byte[] data = Base64.decode(strInfo, Base64.NO_WRAP);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        client_Object.nVersion = buffer.getInt();
        client_Object.nUserID = buffer.getInt();
        // The stored size says how many id bytes follow before the counters start.
        client_Object.nAndroidID_Size = buffer.getInt();
        byte[] android_id = new byte[client_Object.nAndroidID_Size];
        buffer.get(android_id);
        // Decoded with the platform default charset, the same charset Save_Client_Info used to
        // encode it.
        client_Object.strAndroidID = new String(android_id);
        try {
            for (String strName : COUNTERS)
                client_object.class.getField(strName).setInt(client_Object, buffer.getInt());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        client_Object.nNoti = buffer.getInt();
        // Returns the whole decoded record, not only the fields parsed into client_Object.
        return data;
    }

    /**
     * Reads the named int field, adds one and writes it back, then saves the whole record, so
     * every count is stored at once. A name with no public int field throws IllegalStateException.
     */
    private void Count(String strName) {
        try {
            Field field = client_object.class.getField(strName);
            field.setInt(client_Object, field.getInt(client_Object) + 1);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Save_Client_Info();
    }

    public Kakao_User_Info GetKakao_User_Info() {
        return kakao_User_Info;
    }

    public void SetKakao_User_Info(Kakao_User_Info info) {
        kakao_User_Info = info;
    }

    public Naver_User_Info GetNaver_User_Info() {
        return naver_User_Info;
    }

    public void SetNaver_User_Info(Naver_User_Info info) {
        naver_User_Info = info;
    }

    public Facebook_User_Info GetFaceBook_User_Info() {
        return facebook_User_Info;
    }

    public void SetFaceBook_User_Info(Facebook_User_Info info) {
        facebook_User_Info = info;
    }

    // 네이버 연령대 ("20-29") -> 20
    public int GetNaver_Age(String strAge) {
        try {
            // Example: "40" with no dash gives 40; "abc-def" fails to parse and gives 0.
            return Integer.parseInt(strAge.split("-")[0].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 성별: 1 남, 2 여, 0 모름
    public int GetNaver_Gender(String strGender) {
        return "M".equals(strGender) ? 1 : "F".equals(strGender) ? 2 : 0;
    }

    public int GetFacebook_Gender_Convert_To_Int(String strGender) {
        // Uses the same coding as GetNaver_Gender: "male" gives 1, "female" gives 2, and anything
        // else, including null, gives 0.
        return "male".equals(strGender) ? 1 : "female".equals(strGender) ? 2 : 0;
    }

    public void Next_Login() {
        // Needs Splash_Activity.m_MyActivity to be set; the splash screen is finished after
        // Login_Activity starts, so Back does not return to it.
        Splash_Activity.m_MyActivity.startActivity(Login_Activity.buildIntent(Splash_Activity.m_MyActivity));
        Splash_Activity.m_MyActivity.finish();
    }

    public void SetTapjoy() {
        Tapjoy.connect(MyApplication.getInstance(), "YOUR_TAPJOY_SDK_KEY");
    }

    /**
     * Example: version 12 gives event_plus_12.json, the name passed to DownloadEventFileFromURL.
     */
    public static String EventFileName(int nVersion) {
        return "event_plus_" + nVersion + ".json";
    }

    public void DownloadEventFile(int nVersion) {
        // The version is saved before the download starts, so it stays stored even if the download
        // fails.
        m_nVersion = nVersion;
        Preferences().edit().putInt("data_version", nVersion).apply();
        // mainActivity is passed as the Context, so SetActivity must have run first.
        new DownloadEventFileFromURL(mainActivity).execute(EventFileName(nVersion));
    }

    // JSON 의 키를 같은 이름의 필드에 넣는다
    private static <T> T Read(JSONObject json, T object) throws Exception {
        // Each key must name a public field of the object's class, or getField throws and the
        // caller's parse fails. Fields of types other than int, String and Date are passed over
        // without a value. Example: {"nGameID": 5} sets nGameID to 5.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String strKey = keys.next();
            Field field = object.getClass().getField(strKey);
            if (int.class == field.getType())
                field.setInt(object, json.getInt(strKey));
            else if (String.class == field.getType())
                field.set(object, json.getString(strKey));
            else if (Date.class == field.getType())
                field.set(object, DATE_FORMAT.parse(json.getString(strKey)));
        }
        return object;
    }

    // 이벤트 파일 (JSON) 을 읽어 목록들을 만든다. 파일이 없거나 읽을 수 없으면 false
    public boolean UnPackaging(String strFileName) {
        // Builds into local lists and assigns the fields only once the whole file has parsed, so a
        // failure part way through leaves the previous data in place.
        List<Event_Plus_Data> games = new ArrayList<Event_Plus_Data>();
        List<Banner_Data> banners = new ArrayList<Banner_Data>();
        try {
            File file = new File(MyApplication.getInstance().getApplicationInfo().dataDir, strFileName);
            Scanner scanner = new Scanner(file, "UTF-8");
            // The \A delimiter makes next() return the whole file as one token; an empty file
            // throws there and the method returns false.
            JSONObject root = new JSONObject(scanner.useDelimiter("\\A").next());
            scanner.close();

            JSONArray game_array = root.getJSONArray("games");
            for (int count_i = 0; count_i < game_array.length(); count_i++) {
                JSONObject game_json = game_array.getJSONObject(count_i);
                Event_Plus_Data game = new Event_Plus_Data();
                // The event array is taken out first so that Read sees only the game's flat
                // fields; a game without the key gets null here and adds no events.
                JSONArray event_array = (JSONArray) game_json.remove("event_data_list");
                Read(game_json, game);
                for (int count_j = 0; null != event_array && count_j < event_array.length(); count_j++)
                    game.event_data_list.add(Read(event_array.getJSONObject(count_j), new Event_Data()));
                // Favourite state comes from the saved ids, not from the file.
                game.bIsFavorites = Favorites_Game_Id_List.contains(game.nGameID);
                games.add(game);
            }

            JSONArray banner_array = root.getJSONArray("banners");
            for (int count_i = 0; count_i < banner_array.length(); count_i++) {
                JSONObject banner_json = banner_array.getJSONObject(count_i);
                // In the file, a banner's Resource is a drawable name; getIdentifier turns it into
                // a resource id, which is 0 when no drawable has that name.
                String strResource = (String) banner_json.remove("Resource");
                Banner_Data banner = Read(banner_json, new Banner_Data());
                banner.Resource = MyApplication.getInstance().getResources().getIdentifier(strResource, "drawable", MyApplication.getInstance().getPackageName());
                banners.add(banner);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        event_plus_list = games;
        Banner_List = banners;
        Recommend_Game_List = new ArrayList<Event_Plus_Data>();
        Hot_Game_List = new ArrayList<Event_Plus_Data>();
        New_Game_List = new ArrayList<Event_Plus_Data>();
        // A game can land in several lists; each flag is tested on its own, and any non-zero value
        // counts.
        for (Event_Plus_Data game : games) {
            if (0 != game.nRecommend_Game)
                Recommend_Game_List.add(game);
            if (0 != game.nHot_Game)
                Hot_Game_List.add(game);
            if (0 != game.nNew_Game)
                New_Game_List.add(game);
        }
        // The home recommend list is the same object as Recommend_Game_List, while the hot and new
        // home lists are copies of at most the first four games. Example: seven hot games give
        // Home_Hot_Game_List the first four; two hot games give both.
        Home_Recommend_Game_List = Recommend_Game_List;
        Home_Hot_Game_List = new ArrayList<Event_Plus_Data>(Hot_Game_List.subList(0, Math.min(4, Hot_Game_List.size())));
        Home_New_Game_List = new ArrayList<Event_Plus_Data>(New_Game_List.subList(0, Math.min(4, New_Game_List.size())));

        // Today's day in the device's time zone. An event is new when its start day equals today
        // and ending when its end day does; events without that date are left out.
        final String strToday = DAY_FORMAT.format(new Date());
        // This must come after event_plus_list is assigned above, because Compensation_Rows walks
        // that field and not the local list.
        New_Event_List = Compensation_Rows(new EventFilter() {
            public boolean Is(Event_Data event) {
                return null != event.zStart_Date && strToday.equals(DAY_FORMAT.format(event.zStart_Date));
            }
        });
        End_Event_List = Compensation_Rows(new EventFilter() {
            public boolean Is(Event_Data event) {
                return null != event.zEnd_Date && strToday.equals(DAY_FORMAT.format(event.zEnd_Date));
            }
        });
        return true;
    }

    private interface EventFilter {
        boolean Is(Event_Data event);
    }

    // 게임 줄 (nType 0) 다음에 조건에 맞는 그 게임의 이벤트 줄 (nType 1)
    private List<compensation_object> Compensation_Rows(EventFilter filter) {
        List<compensation_object> rows = new ArrayList<compensation_object>();
        for (Event_Plus_Data game : event_plus_list) {
            boolean bGameRow = false;
            for (Event_Data event : game.event_data_list) {
                if (!filter.Is(event))
                    continue;
                if (!bGameRow) {
                    compensation_object row = new compensation_object();
                    row.game = new compensation_game_object();
                    row.game.nGameID = game.nGameID;
                    row.game.strGameName = game.strGameName;
                    rows.add(row);
                    bGameRow = true;
                }
                compensation_object row = new compensation_object();
                row.nType = 1;
                row.event = new compensation_event_object();
                row.event.nType = 1;
                row.event.nId = event.nEventID;
                row.event.nGameId = game.nGameID;
                row.event.strName = event.strEventName;
                row.event.Url = event.strEvent_Url;
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Marks loading as done and moves from Login_Activity to Main_Activity;
     * Login_Activity.m_MyActivity must be set.
     */
    public void LoadComplete() {
        bIsLoadComplete = true;
        Login_Activity.m_MyActivity.startActivity(Main_Activity.buildIntent(Login_Activity.m_MyActivity));
        Login_Activity.m_MyActivity.finish();
    }

    /**
     * Holds one event for whichever screen reads it next; GetEvent returns null until this has
     * been called.
     */
    public void SetEvent(Event_Data event) {
        m_Event = event;
    }

    public Event_Data GetEvent() {
        return m_Event;
    }

    // 이벤트를 본 보상 종류를 센다
    public void SetCompensation(int nCompensation) {
        // Example: nCompensation 3 bumps COUNTERS[28], nEtc_Count; nCompensation must be 0 to 9 to
        // stay among the compensation counters.
        Count(COUNTERS[CATEGORY_COUNT + nCompensation]);
    }

    /**
     * Rebuilds current_compensation from event_plus_list on each call, so the rows reflect the
     * data loaded last.
     */
    public void SetCompensationObject(final int nCompensation) {
        current_compensation_id = nCompensation;
        current_compensation = Compensation_Rows(new EventFilter() {
            public boolean Is(Event_Data event) {
                return nCompensation == event.nEvent_Compensation;
            }
        });
    }

    /**
     * The order follows Favorites_Game_Id_List, not the file. An id whose game is not in
     * event_plus_list is skipped, and an id that appears twice adds its game twice.
     */
    public void Set_Home_Favorites_Game() {
        Home_Favorites_Game_List = new ArrayList<Event_Plus_Data>();
        for (Integer nGameID : Favorites_Game_Id_List) {
            for (Event_Plus_Data game : event_plus_list) {
                if (game.nGameID == nGameID)
                    Home_Favorites_Game_List.add(game);
            }
        }
    }

    public void Save_Favorites_Game() {
        // Example: ids 12 and 7 give "12,7,"; on load, split drops the trailing comma. An empty
        // list saves an empty string.
        StringBuilder builder = new StringBuilder();
        for (Integer nGameID : Favorites_Game_Id_List)
            builder.append(nGameID).append(',');
        Preferences().edit().putString("favorites", builder.toString()).apply();
    }

    public void Set_ShowBanner_ID(int nID) {
        m_nShowBanner_ID = nID;
    }

    /**
     * Returns the first banner whose ID equals the id set last; returns null when none matches,
     * including before UnPackaging has filled Banner_List.
     */
    public Banner_Data Get_ShowBanner_Object() {
        for (Banner_Data banner : Banner_List) {
            if (banner.ID == m_nShowBanner_ID)
                return banner;
        }
        return null;
    }

    // 하단 메뉴와 설정 버튼: tag 0 홈, 1 추천, 2 신규, 3 즐겨찾기, 4 즐겨찾기 없음, 5 HOT, 6 설정
    public View.OnClickListener mNavigationClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            // The view's tag must be an Integer, or the cast throws. A tag outside 0 to 6 is
            // stored and nothing else happens. Every case starts a screen through the view's
            // context except 4, which only shows a dialog.
            nSelect_Navigation = (Integer) v.getTag();
            switch (nSelect_Navigation) {
                case 0:
                    context.startActivity(Main_Activity.buildIntent(context));
                    break;
                case 1:
                    context.startActivity(Recommend_Activity.buildIntent(context));
                    break;
                case 2:
                    context.startActivity(New_Activity.buildIntent(context));
                    break;
                case 3:
                    context.startActivity(Favorites_Activity.buildIntent(context));
                    break;
                case 4:
                    new AlertDialog.Builder(context).setMessage("즐겨찾기한 게임이 없습니다.").setPositiveButton("확인", null).show();
                    break;
                case 5:
                    context.startActivity(Hot_Activity.buildIntent(context));
                    break;
                case 6:
                    context.startActivity(Setting_Activity.buildIntent(context));
                    break;
            }
        }
    };

    // 게임 이미지의 view id 가 게임 id
    public View.OnClickListener GameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's id is matched against each game's nGameID; with no match,
            // Game_More_Info_data keeps its earlier value and that game opens.
            for (Event_Plus_Data game : event_plus_list) {
                if (game.nGameID == v.getId()) {
                    Game_More_Info_data = game;
                    break;
                }
            }
            CallGameMoreInfo();
        }
    };

    /**
     * The same listener object as GameClickListener, so clicks on home games behave exactly like
     * other game clicks.
     */
    public View.OnClickListener HomeGameClickListener = GameClickListener;

    // 게임의 관심 분야를 세고 게임 정보 화면을 연다
    public void CallGameMoreInfo() {
        // nCategory indexes COUNTERS directly, so it must be 0 to 24 to hit a category counter;
        // the details screen is then started from mainActivity.
        Count(COUNTERS[Game_More_Info_data.nCategory]);
        mainActivity.startActivity(Game_More_Info_Activity.buildIntent(mainActivity));
    }

    /**
     * Start and stop build the same explicit Intent, so stopService ends the service that
     * startService began.
     */
    public void TimeOutServiceStart() {
        MyApplication.getInstance().startService(new Intent(MyApplication.getInstance(), TimeOutService.class));
    }

    public void TimeOutServiceStop() {
        MyApplication.getInstance().stopService(new Intent(MyApplication.getInstance(), TimeOutService.class));
    }

    // 현재 화면이 멈춰 있는지 (각 화면의 bIsStop)
    public boolean IsStopActivity() {
        try {
            // Reads the public bIsStop field by reflection, because each screen declares its own;
            // no current screen, or a screen without that field, reads as not stopped.
            return null != mainActivity && mainActivity.getClass().getField("bIsStop").getBoolean(mainActivity);
        } catch (Exception e) {
            return false;
        }
    }

    // 열려 있는 화면을 모두 닫는다 (시간 초과 때와 같은 목록)
    public void Finish() {
        // Calls TimeOutReceiver's onReceive directly with an empty Intent instead of broadcasting,
        // so it runs at once on the calling thread.
        new TimeOutReceiver().onReceive(MyApplication.getInstance(), new Intent());
    }

    public void Clear() {
        // Only drops the singleton: the lists and activities held by the old object stay with it,
        // and the next getInstance rereads the preferences.
        instance = null;
    }
}
