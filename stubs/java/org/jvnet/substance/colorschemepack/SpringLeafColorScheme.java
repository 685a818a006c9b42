/*
 * Stand-in for the Spring Leaf colour scheme of Substance's extras pack (not served):
 * a light spring-green scheme on Substance 5.3's BaseLightColorScheme, for FMWPD's FreeGreen skin.
 */
package org.jvnet.substance.colorschemepack;

import java.awt.Color;

import org.jvnet.substance.colorscheme.BaseLightColorScheme;

public class SpringLeafColorScheme extends BaseLightColorScheme {

    public SpringLeafColorScheme() {
        super("Spring Leaf");
    }

    public Color getForegroundColor() {
        return new Color(20, 50, 10);
    }

    public Color getUltraLightColor() {
        return new Color(232, 248, 212);
    }

    public Color getExtraLightColor() {
        return new Color(214, 240, 180);
    }

    public Color getLightColor() {
        return new Color(190, 230, 145);
    }

    public Color getMidColor() {
        return new Color(150, 205, 95);
    }

    public Color getDarkColor() {
        return new Color(100, 165, 50);
    }

    public Color getUltraDarkColor() {
        return new Color(60, 115, 25);
    }
}
