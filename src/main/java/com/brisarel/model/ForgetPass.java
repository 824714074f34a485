package com.brisarel.model;

/**
 * Reply of forgotPassword: the OTP sent to the mobile.
 */
public class ForgetPass {
    private boolean status;
    private String msg;
    private String otp;

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getOtp() {
        return otp;
    }
}
