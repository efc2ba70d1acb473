// Stand-in for Nokia's UI API, which no registry serves: a Canvas that runs full screen, so the
// soft keys reach keyPressed (-6 left, -7 right). It stays out of the MIDlet jar.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
    protected FullCanvas()
    {
        setFullScreenMode(true);
    }
}
