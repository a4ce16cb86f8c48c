/*
 * Stand-in for the Nokia UI API interface of the same name, which no registry serves: only the
 * drawImage the game calls. The manipulation is 0, 0x2000 (flip horizontally), 0x4000 (flip
 * vertically) or both.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {

    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
