package com.brisarel.model.upilist;

/**
 * Reply of upilist: the UPI id (and its name) that receives deposits.
 */
public class Response {
    private boolean status;
    private String msg;
    private String upiId;
    private String upiName;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getUpiId() {
        return upiId;
    }

    public String getUpiName() {
        return upiName;
    }
}
