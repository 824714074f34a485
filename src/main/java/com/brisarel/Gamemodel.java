package com.brisarel;

/**
 * Holds one int, phto, set at construction and replaceable through setPhto.
 */
public class Gamemodel {
    int phto;

    public Gamemodel(int phto) {
        this.phto = phto;
    }

    public int getPhto() {
        return phto;
    }

    public void setPhto(int phto) {
        this.phto = phto;
    }
}
