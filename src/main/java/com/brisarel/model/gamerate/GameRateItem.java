package com.brisarel.model.gamerate;

/**
 * One game type and what a winning point of it pays.
 */
public class GameRateItem {
    private String name;
    private String rate;

    public String getName() {
        return name;
    }

    public String getRate() {
        return rate;
    }
}
