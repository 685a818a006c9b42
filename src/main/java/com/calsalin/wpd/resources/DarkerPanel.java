/*
 * Paints the panel background by drawing a header image at every x position across the width, with
 * the green image chosen only when the theme display name is "FreeGreen".
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class DarkerPanel extends JPanel
{
  @Override
  public void paintComponent(Graphics g)
  {
    ImageIcon image;
    
    if(!FMWPDView.getThemeDisplayName().equals("FreeGreen"))
      image = new ImageIcon(this.getClass().getResource("images/layer_header_bg.png"));
    else
      image = new ImageIcon(this.getClass().getResource("images/layer_green_header_bg.png"));
    
    // The image is drawn once per pixel column, each copy shifted one pixel right, so the copies
    // cover the full width.
    for(int n = 0; n < getWidth(); n++)
      g.drawImage(image.getImage(),n, 0, null);
  }
}
