/*
 * Holds the same three fields as ContactInfo, but its flag is read through isStatus rather than
 * getStatus.
 */
package com.brisarel.model.constact;

public class ContactResponse {
    private boolean status;
    private String mobile1;
    private String whatsappMobile;

    public boolean isStatus() {
        return status;
    }

    public String getMobile1() {
        return mobile1;
    }

    public String getWhatsappMobile() {
        return whatsappMobile;
    }
}
