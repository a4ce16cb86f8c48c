/*
 * Stand-in for the Nokia UI API class of the same name, which no registry serves: only what the
 * game calls. A Canvas that covers the whole screen, soft-key area included.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
