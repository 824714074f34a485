package com.brisarel.model.bidhis;

/**
 * One bid: its market, game type, session ("" where the type has none), digit or panna, points,
 * what it won and its date.
 */
public class BidListItem {
    private String gameName;
    private String gameType;
    private String session;
    private String digit;
    private String points;
    private String winAmount;
    private String date;

    public String getGameName() {
        return gameName;
    }

    public String getGameType() {
        return gameType;
    }

    public String getSession() {
        return session;
    }

    public String getDigit() {
        return digit;
    }

    public String getPoints() {
        return points;
    }

    public String getWinAmount() {
        return winAmount;
    }

    public String getDate() {
        return date;
    }
}
