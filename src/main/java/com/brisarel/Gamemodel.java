package com.brisarel;

/**
 * Holds one int, photo, set at construction and replaceable through setPhoto.
 */
public class Gamemodel {
    int photo;

    public Gamemodel(int photo) {
        this.photo = photo;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }
}
