/*
 * A read-only reply model: with no setters and no constructor arguments, its fields can be set
 * only by reflection, as a JSON converter does.
 */
package com.brisarel.model;

/**
 * Reply of loginOtpCheck: on a true status, the verified user.
 */
public class OtpResponse {
    private boolean status;
    private String msg;
    private String userId;
    private String name;
    private String mobile;
    /**
     * The email is carried here even though LoginResponse has no such field.
     */
    private String email;
    private String mpin;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getMpin() {
        return mpin;
    }
}
