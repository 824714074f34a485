/*
 * A read-only market row: all eight fields are strings with getters only, so callers must parse or
 * compare times and status as text.
 */
package com.brisarel.model.game;

/**
 * One market: times as "HH:mm", today's open and close instants as "ddMMyyyyHH:mm:ss", result, and "1" while running.
 */
public class GameListItem {
    private String gameId;
    private String name;
    private String openTime;
    private String closeTime;
    /**
     * The advance fields include the date, so they can be compared as full instants, while
     * openTime and closeTime give only hour and minute.
     */
    private String open_time_advance;
    private String close_time_advance;
    private String result;
    private String market_status;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getOpen_time_advance() {
        return open_time_advance;
    }

    public String getClose_time_advance() {
        return close_time_advance;
    }

    public String getResult() {
        return result;
    }

    public String getMarket_status() {
        return market_status;
    }
}
