/*
 * A read-only bank account reply: the fields are private with getters only, so they are filled by
 * reflection-based mapping.
 */
package com.brisarel.model.banks;

/**
 * Reply of bankdetails: the saved bank account.
 */
public class BankResponse {
    private boolean status;
    private String accountHolderName;
    private String accountNumber;
    /**
     * The IFSC code is kept as a plain string, with no format check in this class.
     */
    private String ifscCode;
    private String bankName;

    public boolean isStatus() {
        return status;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBankName() {
        return bankName;
    }
}
