package com.brisarel.model.howto;

/**
 * Reply of howToPlay: the how-to-play text.
 */
public class HowResponse {
    private boolean status;
    private String content;

    public boolean isStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
