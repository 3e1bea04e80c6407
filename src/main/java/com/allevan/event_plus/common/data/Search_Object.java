/*
 * Pairs a game name with its game id for search. The constructor sets both through the setters, so
 * any check later added to a setter also applies at construction.
 */
package com.allevan.event_plus.common.data;

public class Search_Object {

    private String game_name;
    private int game_id;

    public Search_Object(String _game_name, int _game_id)
    {
        setGame_name(_game_name);
        setGame_id(_game_id);
    }

    public void setGame_id(int _game_id){
        this.game_id = _game_id;
    }
    public void setGame_name(String _game_name){
        this.game_name = _game_name;
    }

    public int getGame_id(){
        return game_id;
    }
    public String getGame_name(){
        return game_name;
    }
}
