/*
 * Groups one compensation game and one compensation event under a type code; each getter returns
 * its public field as it is.
 */
package com.allevan.event_plus.common.data;

public class compensation_object {

    public compensation_game_object game;
    public compensation_event_object event;
    public int nType;

    public compensation_game_object getGame() {
        return game;
    }

    public compensation_event_object getEvent() {
        return event;
    }

    public int getType() {
        return nType;
    }

}
