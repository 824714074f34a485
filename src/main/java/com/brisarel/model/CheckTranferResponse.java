package com.brisarel.model;

/**
 * Reply of checkTransferPoint: whether the mobile belongs to another user, and that user's id and name.
 */
public class CheckTranferResponse {
    private boolean status;
    private String msg;
    private String name;
    private String transferUserId;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getTransferUserId() {
        return transferUserId;
    }
}
