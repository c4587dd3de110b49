/*
 * Pairs a sticker identifier with a size, both held in public fields set through the constructor.
 */
package com.dradaza.fbprofilepiceditor.instasquare.model;

public class Sticker {

    public int stickerId;
    public int size;
    public Sticker(int stickerId, int size) {
        super();
        this.stickerId = stickerId;
        this.size = size;
    }

}
