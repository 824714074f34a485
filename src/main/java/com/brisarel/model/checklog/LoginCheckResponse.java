/*
 * A plain reply model: each field is private with a single getter and no setter, so only
 * reflection-based mapping fills it. The types differ from field to field: the withdrawal limits
 * and the balance are ints, while the bid, deposit and transfer limits and the status flags are
 * strings that callers must parse or compare as text.
 */
package com.brisarel.model.checklog;

/**
 * Reply of loginCheck: whether the session stands, with the balance, limits and flags that the screens cache in "myprefs".
 */
public class LoginCheckResponse {
    private boolean status;
    private String maintainence_status;
    private String App_maintainence_msg;
    private int maxWithdrawal;
    private int minWithdrawal;
    private String bettingStatus;
    /**
     * Stored as an int here; TransferpointFragment.checklogin caches it with String.valueOf so
     * validate can parse it back.
     */
    private int balanceAvailable;
    private String maxBidAmount;
    private String minBidAmount;
    private String maxDeposite;
    private String minDeposite;
    /**
     * TransferpointFragment.validate parses the cached "maxTransfer" and "min_transfer" with
     * Integer.parseInt, so they are expected as whole numbers.
     */
    private String maxTransfer;
    private String min_transfer;
    /**
     * TransferpointFragment.validate allows a transfer only when the cached value is exactly "1".
     */
    private String transferStatus;
    private String withdrawOpenTime;
    private String withdrawCloseTime;
    private String app_share_content;
    private String app_link;

    public boolean isStatus() {
        return status;
    }

    public String getMaintainence_status() {
        return maintainence_status;
    }

    public String getApp_maintainence_msg() {
        return App_maintainence_msg;
    }

    public int getMaxWithdrawal() {
        return maxWithdrawal;
    }

    public int getMinWithdrawal() {
        return minWithdrawal;
    }

    public String getBettingStatus() {
        return bettingStatus;
    }

    public int getBalanceAvailable() {
        return balanceAvailable;
    }

    public String getMaxBidAmount() {
        return maxBidAmount;
    }

    public String getMinBidAmount() {
        return minBidAmount;
    }

    public String getMaxDeposite() {
        return maxDeposite;
    }

    public String getMinDeposite() {
        return minDeposite;
    }

    public String getMaxTransfer() {
        return maxTransfer;
    }

    public String getMin_transfer() {
        return min_transfer;
    }

    public String getTransferStatus() {
        return transferStatus;
    }

    public String getWithdrawOpenTime() {
        return withdrawOpenTime;
    }

    public String getWithdrawCloseTime() {
        return withdrawCloseTime;
    }

    public String getApp_share_content() {
        return app_share_content;
    }

    public String getApp_link() {
        return app_link;
    }
}
