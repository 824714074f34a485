package com.brisarel.model.startline;

import com.brisarel.model.game.GameListItem;

import java.util.ArrayList;

/**
 * The starline or the gali markets, each in the form of a main market.
 */
public class StarlineResponse {
    private boolean status;
    private String msg;
    private ArrayList<GameListItem> gameList;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<GameListItem> getGameList() {
        return gameList;
    }
}
