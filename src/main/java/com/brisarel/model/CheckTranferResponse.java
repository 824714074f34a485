package com.brisarel.model;

/**
 * Reply of checkTransferPoint: whether the mobile belongs to another user, and that user's name.
 */
public class CheckTranferResponse {
    private boolean status;
    private String msg;
    private String name;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }
}
