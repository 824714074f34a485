/*
 * A status flag and a message from a save call, read through two getters.
 */
package com.brisarel.model;

public class SaveMethodResponse {
    private boolean status;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
