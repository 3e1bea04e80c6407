/*
 * Record of one compensation event with its URL, name, type, id and game id, kept in public
 * fields; each getter returns its field unchanged.
 */
package com.allevan.event_plus.common.data;

public class compensation_event_object {

    public String Url;
    public String strName;
    public int nType;
    public int nId;
    public int nGameId;

    public String getUrl() {
        return Url;
    }

    public String getName() {
        return strName;
    }

    public int getType() {
        return nType;
    }

    public int getId() {
        return nId;
    }

    public int getGameId() {
        return nGameId;
    }
}
