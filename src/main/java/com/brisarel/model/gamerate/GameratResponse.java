/*
 * A reply holding the GameRateItem list, each entry a game type name with its rate string.
 */
package com.brisarel.model.gamerate;

import java.util.ArrayList;

public class GameratResponse {
    private boolean status;
    private ArrayList<GameRateItem> gameRateList;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<GameRateItem> getGameRateList() {
        return gameRateList;
    }
}
