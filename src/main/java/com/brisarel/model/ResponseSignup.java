package com.brisarel.model;

/**
 * Reply of signup and changePassword; after sign-up it carries the mobile and the OTP sent to it.
 */
public class ResponseSignup {
    private boolean status;
    private String msg;
    private String mobile;
    private String otp;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOtp() {
        return otp;
    }
}
