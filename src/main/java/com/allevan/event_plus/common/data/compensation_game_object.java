/*
 * Record of a compensation game's type, id and name; getId returns nGameID and getName returns
 * strGameName.
 */
package com.allevan.event_plus.common.data;

public class compensation_game_object {

    public int nType;
    public int nGameID;
    public String strGameName;

    public int getId() {
        return nGameID;
    }

    public String getName() {
        return strGameName;
    }

    public int getType() {
        return nType;
    }
}
