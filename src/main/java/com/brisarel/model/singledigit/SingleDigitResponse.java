package com.brisarel.model.singledigit;

/**
 * The reply to a bid: the server's message and the balance after it.
 */
public class SingleDigitResponse {
    private boolean status;
    private String msg;
    private int balance;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getBalance() {
        return balance;
    }
}
