/*
 * Holds a boolean status and a message string, read through two getters.
 */
package com.brisarel.model.withpois;

public class WithdrawPointResponse {
    private boolean status;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
