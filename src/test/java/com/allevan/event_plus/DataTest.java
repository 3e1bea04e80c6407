/*
 * Works data_manager and packet_manager directly. It covers the lists built once a guest login has
 * unpacked the server's file, how UnPackaging fails, the big-endian number helpers, and how both
 * receive tasks put together a reply read in pieces. It also checks that counters and login
 * details make the round trip through StandInServer. Most tests begin with guestHome so the
 * singletons hold a fresh download. The Host constructor calls Clear on both singletons, so no
 * state carries over from one test to the next.
 */
package com.allevan.event_plus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allevan.event_plus.common.data.Event_Plus_Data;
import com.allevan.event_plus.common.data.Facebook_User_Info;
import com.allevan.event_plus.common.data.Kakao_User_Info;
import com.allevan.event_plus.common.data.Naver_User_Info;
import com.allevan.event_plus.common.data.compensation_object;
import com.allevan.event_plus.common.data.data_manager;
import com.allevan.event_plus.common.network.AsyncPushRecv;
import com.allevan.event_plus.common.network.AsyncRecv;
import com.allevan.event_plus.common.network.packet_manager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.StandInServer;

public class DataTest extends AppTestBase {

    /**
     * Shorthand for the singleton that every test here reads.
     */
    private static data_manager data() {
        return data_manager.getInstance();
    }

    @Test
    public void unpackagingDerivesTheLists() {
        host.guestHome();
        assertEquals(10, data().Recommend_Game_List.size());
        // The home lists come from the full lists: the recommended list whole, the hot and new
        // lists cut to their first four entries.
        assertEquals(data().Recommend_Game_List, data().Home_Recommend_Game_List);
        assertEquals(10, data().Hot_Game_List.size());
        assertEquals(data().Hot_Game_List.subList(0, 4), data().Home_Hot_Game_List);
        assertEquals(data().New_Game_List.subList(0, 4), data().Home_New_Game_List);
        for (Event_Plus_Data game : data().New_Game_List)
            assertEquals(1, game.nNew_Game);
        assertEquals(4, data().Banner_List.size());

        // a game row, then the game's events that start today: games 2, 4, ... start one each
        List<compensation_object> rows = data().New_Event_List;
        // Rows mix two kinds, nType 0 for a game header and 1 for an event. Ten games with one
        // starting event each give 10 × (1 + 1) = 20 rows.
        assertEquals(20, rows.size());
        assertEquals(0, rows.get(0).nType);
        assertEquals(2, rows.get(0).game.nGameID);
        assertEquals(1, rows.get(1).nType);
        assertEquals(2, rows.get(1).event.nGameId);
        // The event row must be the first event of the second game in event_plus_list.
        assertEquals(data().event_plus_list.get(1).event_data_list.get(0).nEventID, rows.get(1).event.nId);
        assertEquals(12, data().End_Event_List.size());
    }

    @Test
    public void aMissingOrBrokenFileAnswersFalseAndKeepsTheLists() throws Exception {
        host.guestHome();
        List<Event_Plus_Data> games = data().event_plus_list;
        // Both a name with no file behind it and a file cut off mid-JSON must return false.
        assertFalse(data().UnPackaging("event_plus_99.json"));
        File broken = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "event_plus_98.json");
        Files.write(broken.toPath(), "{\"games\": [{\"nGameID\": ".getBytes());
        assertFalse(data().UnPackaging(broken.getName()));
        // assertSame checks that the failed calls left the very same list object in place, not a
        // new or emptied one.
        assertSame(games, data().event_plus_list);
    }

    @Test
    public void packetNumbersAreBigEndian() {
        // toBytes writes the most significant byte first, so 0x01020304 becomes 1, 2, 3, 4.
        assertArrayEquals(new byte[] { 1, 2, 3, 4 }, data().toBytes(0x01020304));
        // byteArrayToInt reads four bytes from the given offset, here 1, so the leading 9 is
        // skipped. The bytes ff ff ff fe form the signed int -2.
        assertEquals(-2, data().byteArrayToInt(new byte[] { 9, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xfe }, 1));
    }

    @Test
    public void aReplyIsWholeOnlyWithItsHeadAndBody() {
        // a reply of one number, 200, arriving in reads of 4, 6 and 2 bytes
        byte[] reply = ByteBuffer.allocate(12).putInt(4).putInt(2).putInt(200).array();
        final List<Boolean> results = new ArrayList<>();
        for (int count_i = 0; count_i < 2; count_i++) {
            // Each round gets a fresh receive buffer, so round two cannot pass on bytes left over
            // from round one.
            packet_manager.getInstance().m_ReciveBuffer = new byte[9064];
            // The 12 bytes are split at offsets 4 and 10, so the header and the body arrive across
            // separate reads and the task has to keep reading until every byte is in.
            DataInputStream in = new DataInputStream(new SequenceInputStream(Collections.enumeration(Arrays.asList(
                    new ByteArrayInputStream(reply, 0, 4), new ByteArrayInputStream(reply, 4, 6), new ByteArrayInputStream(reply, 10, 2)))));
            // Round 0 feeds the stream `is` to AsyncRecv and round 1 feeds `push_is` to
            // AsyncPushRecv. Both tasks fill the same m_ReciveBuffer.
            if (0 == count_i) {
                packet_manager.getInstance().is = in;
                new AsyncRecv(results::add).execute();
            } else {
                packet_manager.getInstance().push_is = in;
                new AsyncPushRecv(results::add).execute();
            }
            // Host makes async tasks run inline, so idling the main looper delivers the callback
            // that adds to results.
            shadowOf(Looper.getMainLooper()).idle();
            // The value 200 sits at offset 8, after the two leading ints.
            assertEquals(200, data().byteArrayToInt(packet_manager.getInstance().m_ReciveBuffer, 8));
        }
        // Each task must have reported true exactly once.
        assertEquals(Arrays.asList(true, true), results);
    }

    @Test
    public void countersAreSavedAndSentBackByTheServer() {
        host.guestHome();
        Event_Plus_Data game = data().event_plus_list.get(4); // category 4: RTS
        data().Game_More_Info_data = game;
        // Opening the game's info counts one view of its category, and SetCompensation(9) counts
        // reward 9. settle lets the update reach the server.
        data().CallGameMoreInfo();
        data().SetCompensation(9);
        host.settle();
        // Clearing both singletons drops the in-memory state, so the counts checked after the
        // relaunch have to come back from the server.
        packet_manager.getInstance().Clear();
        data().Clear();

        // With a saved user, launching the splash screen again must end on Main_Activity without
        // the login screen.
        host.launch(Splash_Activity.class);
        assertTrue(host.top() instanceof Main_Activity);
        StandInServer.User user = host.server.users.get(0);
        // counters index 4 is the category. Reward counters start at index 25, so reward 9 is
        // index 34. The client sees them as nRTS_Count and nEtc1_Count.
        assertEquals(1, user.counters[4]);
        assertEquals(1, user.counters[25 + 9]);
        assertEquals(1, data().client_Object.nRTS_Count);
        assertEquals(1, data().client_Object.nEtc1_Count);
    }

    @Test
    public void eachLoginKindWithSavedInfoIsReadByTheServer() {
        host.guestHome();
        // Raises the reward-2 counter that each update below must carry.
        data().SetCompensation(2);
        Kakao_User_Info kakao = new Kakao_User_Info();
        kakao.strID = "k-1";
        Naver_User_Info naver = new Naver_User_Info();
        naver.strID = "n-1";
        naver.nAge = 30;
        naver.nGender = 2;
        Facebook_User_Info facebook = new Facebook_User_Info();
        facebook.strID = "f-1";
        facebook.nAge = 40;
        facebook.nGender = 1;
        data().SetKakao_User_Info(kakao);
        data().SetNaver_User_Info(naver);
        data().SetFaceBook_User_Info(facebook);
        // Each flag sends UPDATE_CLIENT_INFO with the matching saved info. The server makes a new
        // user for each one, so together with the guest there are four.
        for (String flag : Arrays.asList("LOGIN_KAKAO", "LOGIN_NAVER", "LOGIN_FACEBOOK")) {
            data().SetLogin_Flag(flag);
            packet_manager.getInstance().Connect(packet_manager.UPDATE_CLIENT_INFO);
            host.settle();
        }
        assertEquals(4, host.server.users.size());
        String[] ids = { "k-1", "n-1", "f-1" };
        // The Kakao info sets no age, so its user reads 0.
        int[] ages = { 0, 30, 40 };
        for (int i = 0; i < 3; i++) {
            StandInServer.User user = host.server.users.get(i + 1);
            assertEquals(ids[i], user.strLoginID);
            assertEquals(ages[i], user.nAge);
            assertEquals(1, user.counters[25 + 2]);
        }
        // The client keeps the ID of the last user made, the fourth.
        assertEquals(4, data().GetUserID());
    }
}
