/*
 * Turns a Color into an HTML snippet for a tooltip, made of div blocks that show the red, green
 * and blue channels in decimal and as two-digit uppercase hex.
 */
package com.calsalin.wpd.resources;

import java.awt.Color;

public class ColorValuesInTooltip
{

  private Color color;

  public ColorValuesInTooltip(Color color)
  {
    this.color = color;
  }

  public String getString()
  {
    String tooltip = "";
    tooltip = "<div style=\"margin-top:4px;\">";
    tooltip += "Current <b>RGB</b> values are";
    tooltip += "</div>";
    tooltip += "<div style=\"margin-top:2px;margin-left:4px;\">";
    tooltip += "<b>Dec: </b>" + color.getRed() + ", " +
        color.getGreen() + ", " +
        color.getBlue();
    tooltip += "</div>";
    tooltip += "<div style=\"margin-top:2px;margin-left:4px;\">";

    // ORing with 0x100 forces three hex digits so substring(1) always leaves two. For example, red
    // 10 gives 0x10A, then "10a", then "0a", then "0A".
    tooltip += "<b>Hex: </b>" + Integer.toHexString(0X100 | color.getRed()).substring(1).toUpperCase();
    tooltip += ", " + Integer.toHexString(0X100 | color.getGreen()).substring(1).toUpperCase();
    tooltip += ", " + Integer.toHexString(0X100 | color.getBlue()).substring(1).toUpperCase();

    tooltip += "</div>";

    return tooltip;
  }
}
