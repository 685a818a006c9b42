/*
 * Paints a vertical ruler by drawing it horizontally into an offscreen image with swapped
 * dimensions, then rotating that image a quarter turn counterclockwise into the panel. Other code
 * feeds it through setters: the ruler length in pixels, the active object's offset and extent, and
 * the mouse offset, all measured from the ruler's start, which ends up at the top. The span is
 * centered along the panel's height, and labels divide pixel offsets by FMWPDView's zoom factor.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class WestRuler extends JPanel {

  /**
   * Length of the ruler span in image pixels; 0 skips everything except the background and the
   * object highlight.
   */
  private int rulerWidth = 0;
  /**
   * The -1 defaults make objectPosLeft + objectWidth negative, which paint treats as no active
   * object; a 0/0 pair is treated the same way.
   */
  private int objectPosLeft = -1;
  private int objectWidth = -1;
  private int mousePos   = -1;
  
  public WestRuler() {}

  public void setRulerWidth(int value) {
    rulerWidth = value;
  }
  
  /**
   * The setters only store values; the change shows at the next repaint.
   */
  public void setObjectPos(int left, int width) {
    objectPosLeft = left;
    objectWidth   = width;
  }
  
  public void setMousePos(int value) {
    mousePos = value;
  }
  
  
  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    
    Graphics2D g2d;
    Font systemFont;
    FontMetrics fm;
    
    // Width and height are swapped so that image x runs along the panel's height. Both panel
    // dimensions must be positive, or the BufferedImage constructor throws.
    BufferedImage bufferedImage = 
           new BufferedImage(getHeight(), getWidth(), 
                 BufferedImage.TYPE_INT_RGB);    
    g2d = (Graphics2D)bufferedImage.getGraphics();
    // white background
    g2d.setColor(Color.WHITE);
    g2d.fillRect(0,0,bufferedImage.getWidth(),bufferedImage.getHeight());
    // mark the active object on the ruler (if any)
    Color underColor;
    if ((objectPosLeft + objectWidth) > 0) {
      underColor = new Color(230,230,230);
      g2d.setColor(underColor);
      // Image x is mirrored (width minus position) because the rotation puts the image's right end
      // at the panel top. Example: with image width 500 and rulerWidth 400, the offset is 50. Left
      // 100 and width 60 then fill x 289..348, which lands about 150 to 210 px below the panel
      // top.
      g2d.fillRect(bufferedImage.getWidth() - 
                   ((bufferedImage.getWidth()-rulerWidth)/2 + objectPosLeft) - objectWidth - 1,
                   0,objectWidth,bufferedImage.getWidth());
    } else {
      underColor = Color.WHITE;
    }
    
    if (rulerWidth>0) {
      // ruler
      g2d.setColor(Color.GRAY);
      g2d.drawLine(0,0,0,bufferedImage.getHeight());
      g2d.drawLine(0,0,bufferedImage.getWidth()-2,0);
      // These two lines mark the ends of the span, which starts at (width - rulerWidth)/2 so that
      // the ruler is centered.
      g2d.drawLine((bufferedImage.getWidth()-rulerWidth)/2,0,
                   (bufferedImage.getWidth()-rulerWidth)/2,bufferedImage.getHeight());
      g2d.drawLine((bufferedImage.getWidth()-rulerWidth)/2+rulerWidth,0,
                   (bufferedImage.getWidth()-rulerWidth)/2+rulerWidth,bufferedImage.getHeight());
      g2d.drawLine(bufferedImage.getWidth()-3,0,bufferedImage.getWidth()-3,bufferedImage.getHeight());
      // markers
      systemFont = g2d.getFont();
      g2d.setFont(new Font(systemFont.getFontName(), Font.PLAIN,9));
      fm = g2d.getFontMetrics();
      // i = 0 sits at offset + rulerWidth, which becomes the top end. Every 50 px gets a 12 px
      // tick and a label, every 10 px a 6 px tick, and every 5 px a 3 px tick.
      for (int i = 0; i < rulerWidth; i++) {
        if (i % 50 == 0) {
          g2d.drawLine((bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-i,bufferedImage.getHeight(),
                       (bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-i,bufferedImage.getHeight()-12);
          fm = g2d.getFontMetrics();
          int textWidth = fm.stringWidth(Integer.toString(i)); 
          // Labels show unzoomed units: at zoom factor 2.0 the tick at i = 100 reads 50.
          g2d.drawString(Integer.toString((int)(i / FMWPDView.getZoomFactor())), 
                         (bufferedImage.getWidth()-rulerWidth)/2 + 
                         rulerWidth-((i + textWidth))-1,10);
        } else if (i % 10 == 0) {
          g2d.drawLine((bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-i,bufferedImage.getHeight(),
                       (bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-i,bufferedImage.getHeight()-6);
        } else if (i % 5 == 0) {
          g2d.drawLine((bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-i,bufferedImage.getHeight(),
                       (bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-i,bufferedImage.getHeight()-3);
        } 
      }
      // object marker on ruler
      if ((objectPosLeft + objectWidth) > 0) {
        g2d.setColor(Color.DARK_GRAY);
        // The start and end edges of the object use the same mirrored formula as the highlight.
        g2d.drawLine(bufferedImage.getWidth() - 
                         ((bufferedImage.getWidth()-rulerWidth)/2 + objectPosLeft)-1,0,
                     bufferedImage.getWidth() - 
                         ((bufferedImage.getWidth()-rulerWidth)/2 + objectPosLeft)-1,
                     bufferedImage.getHeight());
        g2d.drawLine(bufferedImage.getWidth() - 
                         ((bufferedImage.getWidth()-rulerWidth)/2 + 
                            objectPosLeft + objectWidth)-1,0,
                     bufferedImage.getWidth() - 
                          ((bufferedImage.getWidth()-rulerWidth)/2 + 
                            objectPosLeft + objectWidth)-1,
                   bufferedImage.getHeight());
      } 
      // clear corners of ruler
      g2d.setColor(Color.WHITE);
      // Whites out everything beyond either end of the span from row 1 down, which hides highlight
      // and markers there but keeps the top line.
      g2d.fillRect(0,1,(bufferedImage.getWidth()-rulerWidth)/2,bufferedImage.getHeight());
      g2d.fillRect((bufferedImage.getWidth()-rulerWidth)/2+rulerWidth+1,1,
                   (bufferedImage.getWidth()-rulerWidth)/2-3,bufferedImage.getHeight());
      // mouse marker
      if (mousePos >= 0) {
        g2d.setColor(Color.DARK_GRAY);
        // mousePos uses the tick mapping, counted from the top end; the readout box sits just past
        // the line, near the image's bottom edge.
        g2d.drawLine((bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-mousePos,0,
                     (bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-mousePos,
                     bufferedImage.getHeight());
        // create a mark where the current pixel count of the mouse is printed 
        // the mark consists of a background rectangle, a smaller foreground
        // rectangle, some little extra marks and finally the text
        // - first we need to find the text dimensions
        int offsetX = 5;
        int offsetY = 3;
        g2d.setFont(new Font(systemFont.getFontName(), Font.PLAIN, 9));
        fm = g2d.getFontMetrics();
        // The readout value is truncated: mousePos 120 at zoom 1.5 reads 80.
        int textWidth  = fm.stringWidth(Integer.toString((int)(mousePos / FMWPDView.getZoomFactor())));
        int textHeight = fm.getHeight();
        // background rectangle
        g2d.setColor(underColor);
        g2d.fillRect((bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-mousePos+offsetX,
                     bufferedImage.getHeight()-textHeight-offsetY,
                     textWidth + 5,textHeight+2);
        // foreground rectangle
        g2d.setColor(Color.DARK_GRAY);
        g2d.fillRect((bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-mousePos+offsetX+1,
                     bufferedImage.getHeight()-textHeight-offsetY+1,
                     textWidth + 3,textHeight);
        // little extra marks
        g2d.setColor(underColor);
        g2d.fillRect((bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-mousePos+1,
                     bufferedImage.getHeight()-textHeight-offsetY+3,
                     5,7);
        g2d.setColor(Color.DARK_GRAY);
        g2d.drawLine((bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-mousePos+1,bufferedImage.getHeight()-textHeight-offsetY+6,
                     (bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-mousePos+6,bufferedImage.getHeight()-textHeight-offsetY+6);
        g2d.drawLine((bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-mousePos+2,bufferedImage.getHeight()-textHeight-offsetY+5,
                     (bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-mousePos+2,bufferedImage.getHeight()-textHeight-offsetY+7);
        g2d.drawLine((bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-mousePos+3,bufferedImage.getHeight()-textHeight-offsetY+4,
                     (bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-mousePos+3,bufferedImage.getHeight()-textHeight-offsetY+8);
        // text of number
        g2d.setColor(Color.WHITE);
        g2d.drawString(Integer.toString((int)(mousePos / FMWPDView.getZoomFactor())), 
                     (bufferedImage.getWidth()-rulerWidth)/2+rulerWidth-mousePos+offsetX+3,
                     bufferedImage.getHeight()-textHeight-offsetY+10);
      }
    }
    // now draw the ruler image on the graphics
    Graphics2D g2dRot = (Graphics2D)g.create();
    // move Image so center of image is in center of panel
    g2dRot.translate((getWidth()-bufferedImage.getWidth())/2, (getHeight()-bufferedImage.getHeight())/2);
    // The translate moves the image center onto the panel center, and the -90 degree turn about
    // that center makes the image exactly cover the panel. Example: for a 30 x 500 panel, the
    // image is 500 x 30, and translate (-235, 235) moves its center (250, 15) to (15, 250).
    g2dRot.rotate(-Math.PI/2,bufferedImage.getWidth() / 2, bufferedImage.getHeight() / 2);
    // draw image centered in panel
    g2dRot.drawImage(bufferedImage, 0,0 , null);
    g2dRot.dispose();
    g2d.dispose();
  } 
}
