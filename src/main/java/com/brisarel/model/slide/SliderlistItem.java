/*
 * Holds one slide's image string; unlike most models here, it has a setter.
 */
package com.brisarel.model.slide;

public class SliderlistItem {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
