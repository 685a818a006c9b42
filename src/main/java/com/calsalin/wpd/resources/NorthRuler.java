package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * This class draws a ruler and the position of the touched or selected object.
 * This class has methods:
 *  - setRulerWidth: Sets the width of the ruler.
 *  - setObjectPos: Sets the position and width of the object so we can draw it's position on the ruler.
 *  - setMousePos: Sets the mouse position so we can draw it on the ruler and the clearly see when we touch an object.
 *  - paintComponent: Paints the ruler and the position of the touched or selected object.
 */
public class NorthRuler extends JPanel {

    /**
     * 0 means no ruler is drawn; only the white background and any object shading appear.
     */
    private int rulerWidth = 0;
    
    /**
     * -1 for both gives a sum of -2, so nothing is shaded until setObjectPos gives a right edge
     * past the ruler start.
     */
    private int objectPosLeft = -1;
    private int objectWidth = -1;
    
    /**
     * Any negative value hides the mouse marker and its label.
     */
    private int mousePos = -1;

    /**
     * This method sets the width of the ruler.
     * @param value The width of the ruler.
     */
    public void setRulerWidth(int value) {
        rulerWidth = value;
    }

    /**
     * This method set the position and width of the object so we can draw it's position on the ruler.
     * @param left The position left of the object, related to the position of the ruler.
     * @param width The width of the object.
     */
    public void setObjectPos(int left, int width) {
        objectPosLeft = left;
        objectWidth = width;
    }

    /**
     * This method sets the mouse position so we can draw it on the ruler and the clearly see when we touch an object.
     * @param value The position where the mouse is, related to the position of the ruler.
     */
    public void setMousePos(int value) {
        mousePos = value;
    }

    /**
     * This method paints the ruler and the position of the touched or selected object.
     */
    @Override
    protected void paintComponent(Graphics g) {

        super.paintComponent(g);

        // Use a Graphics2D which can be used with Java2D
        Graphics2D g2d = (Graphics2D) g.create();
        
        // Set color to white and draw a rectangle the width and height of this panel.
        g2d.setColor(Color.white);
        g2d.fillRect(0, 0, getWidth(), getHeight());

        Color underColor;

        // Tests the object's right edge, so an object starting left of the ruler still shows if
        // part of it reaches past x 0.
        if (objectPosLeft + objectWidth > 0) {

            // Set color and draw a rectangle under the object, the width of the object and the height of this panel.
            underColor = new Color(230,230,230);
            g2d.setColor(underColor);
            // (getWidth() - rulerWidth)/2 centres the ruler: with a 600 px panel and a 400 px
            // ruler it starts at x 100, so objectPosLeft 20 shades from x 120.
            g2d.fillRect((getWidth() - rulerWidth)/2 + objectPosLeft, 0, objectWidth, getHeight());

        }
        else {

            // Set color to white.
            underColor = Color.white;

        }

        if (rulerWidth > 0) {

            // Set color to gray and draw the left and upper edge of the ruler.
            g2d.setColor(Color.gray);
            g2d.drawLine(0, 0, 0, getHeight());
            g2d.drawLine(0, 0, getWidth() - 2, 0);

            // Draw the left and right edge of the ruler.
            g2d.drawLine((getWidth() - rulerWidth)/2, 0, (getWidth() - rulerWidth)/2, getHeight());
            g2d.drawLine((getWidth() - rulerWidth)/2 + rulerWidth, 0, (getWidth() - rulerWidth)/2 + rulerWidth, getHeight());

            // Draw the right edge of this panel.
            g2d.drawLine(getWidth() - 2, 0, getWidth() - 2, getHeight());

            // Draw the ruler markers.
            Font systemFont = g2d.getFont();
            g2d.setFont(new Font(systemFont.getFontName(), Font.PLAIN, 9));

            // A tick every 5 px is 3 px high, every 10 px 6 px, and every 50 px 12 px with a
            // label.
            for(int i = 0; i<rulerWidth; i++) {

                // Draw longer marker and a number.
                if (i%50 == 0) {
                    g2d.drawLine((getWidth() - rulerWidth)/2 + i, getHeight(), (getWidth() - rulerWidth)/2 + i, getHeight() - 12);
                    // Labels show unzoomed units: at zoom factor 2 the tick at i 100 reads 50.
                    g2d.drawString(Integer.toString((int)(i/FMWPDView.getZoomFactor())), (getWidth() - rulerWidth)/2 + i + 3, 10);
                }
                // Draw shorter marker.
                else if (i%10 == 0) {
                    g2d.drawLine((getWidth() - rulerWidth)/2 + i, getHeight(), (getWidth() - rulerWidth)/2 + i, getHeight() - 6);
                }
                // Draw shortest marker.
                else if (i%5 == 0) {
                    g2d.drawLine((getWidth() - rulerWidth)/2 + i, getHeight(), (getWidth() - rulerWidth)/2 + i, getHeight() - 3);
                }

            }

            // Object edges are drawn before the white side fills below, so any part outside the
            // ruler is covered. The mouse marker comes after the fills and stays visible.
            if (objectPosLeft + objectWidth > 0) {
                
                // Set color to dark gray and draw left and right edge of object.
                g2d.setColor(Color.darkGray);
                
                g2d.drawLine((getWidth() - rulerWidth)/2 + objectPosLeft, 0, (getWidth() - rulerWidth)/2 + objectPosLeft, getHeight());

                // Minus one puts the right line on the object's last pixel column rather than just
                // past it.
                g2d.drawLine((getWidth() - rulerWidth)/2 + objectPosLeft + objectWidth -1, 0, (getWidth() - rulerWidth)/2 + objectPosLeft + objectWidth -1, getHeight());

            }

            // Set color to white and draw next to ruler.
            g2d.setColor(Color.WHITE);

            // Draw next to left edge of ruler.
            g2d.fillRect(0, 1, (getWidth() - rulerWidth)/2, getHeight());

            // Draw next to right edge of ruler.
            g2d.fillRect((getWidth() - rulerWidth)/2 + rulerWidth + 1, 1, (getWidth() - rulerWidth)/2 - 2, getHeight());
            
            if (mousePos >= 0) {

                g2d.setColor(Color.darkGray);

                g2d.drawLine((getWidth() - rulerWidth)/2 + mousePos, 0, (getWidth() - rulerWidth)/2 + mousePos, getHeight());

                int offsetX = 5;
                int offsetY = 4;

                FontMetrics fm = g2d.getFontMetrics();

                int textWidth = fm.stringWidth(Integer.toString((int)(mousePos/FMWPDView.getZoomFactor())));
                int textHeight = fm.getHeight();

                // underColor matches whatever is behind the label, so this rect forms a halo in
                // the background color around the dark box.
                g2d.setColor(underColor);
                g2d.fillRect((getWidth() - rulerWidth)/2 + mousePos + offsetX, getHeight() - textHeight - offsetY, textWidth + 5, textHeight + 2);
                
                g2d.setColor(Color.darkGray);

                g2d.fillRect((getWidth() - rulerWidth)/2 + mousePos + offsetX + 1, getHeight() - textHeight - offsetY + 1, textWidth + 3, textHeight);

                g2d.setColor(underColor);

                // This patch and the three lines after it draw a small left-pointing arrow from
                // the mouse line into the label box.
                g2d.fillRect((getWidth() - rulerWidth)/2 + mousePos + 1, getHeight() - textHeight - offsetY + 3, 5, 7);
                
                g2d.setColor(Color.darkGray);
                
                g2d.drawLine((getWidth() - rulerWidth)/2 + mousePos + 1, getHeight() - textHeight - offsetY + 6, (getWidth() - rulerWidth)/2 + mousePos + 6, getHeight() - textHeight - offsetY + 6);

                g2d.drawLine((getWidth() - rulerWidth)/2 + mousePos + 2, getHeight() - textHeight - offsetY + 5, (getWidth() - rulerWidth)/2 + mousePos + 2, getHeight() - textHeight - offsetY + 7);

                g2d.drawLine((getWidth() - rulerWidth)/2 + mousePos + 3, getHeight() - textHeight - offsetY + 4, (getWidth() - rulerWidth)/2 + mousePos + 3, getHeight() - textHeight - offsetY + 8);

                g2d.setColor(Color.white);

                // Same unzoomed value as the tick labels, in white on the dark box.
                g2d.drawString(Integer.toString((int)(mousePos/FMWPDView.getZoomFactor())), (getWidth() - rulerWidth)/2 + mousePos + offsetX + 3, getHeight() - textHeight - offsetY + 10);

            }

        }
        g2d.dispose();
    }
    
}
