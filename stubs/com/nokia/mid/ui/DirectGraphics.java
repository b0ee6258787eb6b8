/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves. Only the members the
 * game uses: drawing an image mirrored or rotated.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {

    /** Mirrors the image left to right; the other manipulations are rotations of 90, 180 or 270. */
    int FLIP_HORIZONTAL = 1;

    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
