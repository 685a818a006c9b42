/*
 * Stand-in for com.sun.awt.AWTUtilities, the JDK 6 class that JDK 17 no longer has.
 * It hands on to java.awt.Window's own translucency. Where the screen cannot make
 * a window translucent (Xvfb, for one) the window stays opaque and nothing is thrown.
 */
package com.sun.awt;

import java.awt.Color;
import java.awt.GraphicsDevice;
import java.awt.Window;

public class AWTUtilities {

    public static void setWindowOpacity(Window window, float opacity) {
        if (translucent(window, GraphicsDevice.WindowTranslucency.TRANSLUCENT)) {
            try {
                window.setOpacity(opacity);
            } catch (RuntimeException ex) { // a decorated window can't be translucent
            }
        }
    }

    public static void setWindowOpaque(Window window, boolean opaque) {
        if (translucent(window, GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSLUCENT)) {
            try {
                Color background = window.getBackground();
                window.setBackground(new Color(background.getRed(), background.getGreen(),
                        background.getBlue(), opaque ? 255 : 0));
            } catch (RuntimeException ex) {
            }
        }
    }

    private static boolean translucent(Window window, GraphicsDevice.WindowTranslucency kind) {
        return window.getGraphicsConfiguration().getDevice().isWindowTranslucencySupported(kind);
    }
}
