/*
 * Holds one boolean flag, which stays false until setRating stores a value.
 */
package com.zaltevo.juecebao.bean;

public class Rate {

    private boolean isRating;

    public boolean isRating() {
        return isRating;
    }

    public void setRating(boolean rating) {
        isRating = rating;
    }
}
