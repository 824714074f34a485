package com.brisarel.model.mehos;

/**
 * Reply of getAccountDetail: the UPI numbers saved for each kind; an empty one is not offered.
 */
public class MethodsResponse {
    private boolean status;
    private String paytmNo;
    private String phonepayNo;
    private String googlepayNo;

    public boolean isStatus() {
        return status;
    }

    public String getPaytmNo() {
        return paytmNo;
    }

    public String getPhonepayNo() {
        return phonepayNo;
    }

    public String getGooglepayNo() {
        return googlepayNo;
    }
}
