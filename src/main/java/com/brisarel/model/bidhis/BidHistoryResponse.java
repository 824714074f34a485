/*
 * A reply listing BidListItem rows; HistoryFragment subclasses such as WinHistoryFragment fetch it
 * through bidList.
 */
package com.brisarel.model.bidhis;

import java.util.ArrayList;

public class BidHistoryResponse {
    private boolean status;
    private String msg;
    private ArrayList<BidListItem> bidList;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<BidListItem> getBidList() {
        return bidList;
    }
}
