package com.brisarel.model.wallethis;

/**
 * One wallet entry; balanceType is "plus" for a credit and "minus" for a debit.
 */
public class WalletListItem {
    private String remark;
    private String amount;
    private String date;
    private String balanceType;

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getBalanceType() {
        return balanceType;
    }
}
