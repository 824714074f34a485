/*
 * A market list reply; gameList holds GameListItem rows, the same type that StarlineResponse uses.
 */
package com.brisarel.model.game;

import java.util.ArrayList;

public class GameResponse {
    private boolean status;
    private ArrayList<GameListItem> gameList;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<GameListItem> getGameList() {
        return gameList;
    }
}
