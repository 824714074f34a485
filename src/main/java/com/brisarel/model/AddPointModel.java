package com.brisarel.model;

/**
 * One bid in the list before it is submitted: the session, the digit or panna for it, and the points.
 */
public class AddPointModel {
    private String session;
    private String open_panna;
    private String close_panna;
    private String point;

    public String getSession() {
        return session;
    }

    public String getOpen_panna() {
        return open_panna;
    }

    public String getClose_panna() {
        return close_panna;
    }

    public String getPoint() {
        return point;
    }

    public AddPointModel(String session, String open_panna, String close_panna, String point) {
        this.session = session;
        this.open_panna = open_panna;
        this.close_panna = close_panna;
        this.point = point;
    }
}
