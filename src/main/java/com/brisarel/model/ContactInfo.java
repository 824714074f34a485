package com.brisarel.model;

/**
 * Reply of getContactInfo and appInformation: the support call and WhatsApp numbers.
 */
public class ContactInfo {
    private boolean status;
    private String mobile1;
    private String whatsappMobile;

    public boolean getStatus() {
        return status;
    }

    public String getMobile1() {
        return mobile1;
    }

    public String getWhatsappMobile() {
        return whatsappMobile;
    }
}
