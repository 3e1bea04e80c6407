/*
 * Public-field record of one game: flags and links for each store or platform, its name, category,
 * video link and the events that belong to it. Every numeric field starts at 0 and the favourites
 * flag starts false.
 */
package com.allevan.event_plus.common.data;

import java.util.ArrayList;
import java.util.List;

public class Event_Plus_Data {

    public int nGameID = 0;
    public int nRecommend_Game = 0;
    public int nHot_Game = 0;
    public int nNew_Game = 0;
    public int nTstore = 0;
    public int nGoogle = 0;
    public int nApple = 0;
    public int nPc = 0;
    public int nNaver = 0;
    public int nEtc = 0;
    public String strTstore_Link;
    public String strGoogle_Link;
    public String strApple_Link;
    public String strPc_Link;
    public String strNaver_Link;
    public String strEtc_Link;
    public String strGameName;
    public int nCategory = 0;
    public String strVideo_Link;
    /**
     * A new empty list is made for each instance, so events can be added at once without a null
     * check.
     */
    public List<Event_Data> event_data_list = new ArrayList<Event_Data>();
    public boolean bIsFavorites = false;
}
