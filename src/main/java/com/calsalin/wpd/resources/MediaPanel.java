/*
 * Draws a background image scaled to fit its parent and centers itself in the parent at the scaled
 * size. It overlays guide lines for the page center, the margins and a selected object's bounds.
 * The scaled copy is cached in resizedImage and rebuilt only after a resize event or a size change
 * since the previous paint. setBackgroundImage and ForcedResize force a rebuild by sending a
 * synthetic resize event through processEvent. Each paint also pushes the zoomed image size to any
 * VisualPanel children.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ComponentEvent;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

public class MediaPanel extends javax.swing.JPanel {
    /**
     * Unscaled source image; while null, nothing is drawn under the guides and VisualPanel
     * children get no size.
     */
    private BufferedImage bufferedImage = null;
    private BufferedImage resizedImage = null;
    private Rectangle bounds = null;
    private boolean showLines = true;
    /**
     * Panel size at the last paint; at field initialization the panel has no size yet, so this
     * starts as 0 by 0.
     */
    private Dimension prevDimension = new Dimension(getWidth(), getHeight());
    private Color bgColor = null;
    private Dimension realImageDimension = new Dimension(-1, -1);

    public MediaPanel() {
        addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentResized(java.awt.event.ComponentEvent evt) {
                // Dropping the cache makes paintComponent rescale the image against the parent's
                // current size.
                resizedImage = null;
                repaint();
            }
        });
    }

    public BufferedImage getBackgroundImage() {
        return bufferedImage;
    }
    
    public void setBackgroundImage(BufferedImage bufferedImage) {
        this.bufferedImage = bufferedImage;
        // -1 by -1 never equals a real size, so the next paint rescales.
        prevDimension = new Dimension(-1, -1);
        processEvent(new ComponentEvent(this, ComponentEvent.COMPONENT_RESIZED));
    }

    public void ForcedResize() {
        processEvent(new ComponentEvent(this, ComponentEvent.COMPONENT_RESIZED));
    }

    public Dimension getBackgroundImageDimension() {
        // Throws NullPointerException when no image is set, which is why paintComponent checks
        // bufferedImage first.
        return new Dimension(bufferedImage.getWidth(), bufferedImage.getHeight());
    }

    public void setBackgroundColor(Color color) {
        this.bgColor = color;
        this.repaint();
    }

    @Override
    protected void paintComponent(Graphics g){
        super.paintComponent(g);
        // Works on a copy so the composite and stroke changes below do not carry over to the
        // Graphics Swing passed in; the copy is disposed at the end.
        Graphics2D g2d = (Graphics2D) g.create();

        if(bufferedImage != null) {
            // Scaling targets the parent's size, so the panel must have a parent whenever an image
            // is set.
            Dimension curSize = getParent().getSize();

            if(resizedImage == null || prevDimension.width != getWidth() || prevDimension.height != getHeight()) {
                resizedImage = FineImageResizer.getFineBufferedImageFitToPage(bufferedImage, curSize, true);
            }
            
            setSize(new Dimension(resizedImage.getWidth(), resizedImage.getHeight()));
            // Centers the panel in its parent: a 600 by 600 image in an 800 by 600 parent lands at
            // x 100, y 0. After setSize, the draw offset below works out to 0.
            setBounds((curSize.width - getWidth())/2, (curSize.height - getHeight())/2 , getWidth(), getHeight());
            g2d.drawImage(this.resizedImage, (getWidth() - this.resizedImage.getWidth()) / 2, (getHeight() - this.resizedImage.getHeight()) /2, null);
            
            prevDimension = new Dimension(getWidth(), getHeight());
            
            if(bgColor != null) {
                // Filled after the image and over the whole panel, so it is painted on top of the
                // image.
                g2d.setColor(bgColor);
                g2d.fillRect(0, 0, getWidth(), getHeight());
            }
            
        }

        Component[] comps = this.getComponents();
        for(int i=0; i<comps.length; i++) {
            if (comps[i] instanceof VisualPanel && bufferedImage != null) {

                VisualPanel v = (VisualPanel)comps[i];
                Dimension d = this.getBackgroundImageDimension();
                // Children get the unscaled image size times the zoom factor, not the fitted size:
                // 612 by 792 at zoom 1.5 becomes 918 by 1188.
                d.width = (int)(d.width * FMWPDView.getZoomFactor());
                d.height = (int)(d.height * FMWPDView.getZoomFactor());
                v.setMediaDimension(d);
            }
        }

        
        // Draws 10-pixel ticks at the middle of each edge, plus a 10-pixel cross and a 4-pixel
        // circle at the center, all at 40% alpha.
        if(showLines) {
            g2d.setColor(FMWPDView.getJPanelMediaLinesColor());
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.40f));

            //draw panel center lines
            g2d.drawLine(0, getHeight()/2, 10, getHeight()/2);
            g2d.drawLine(getWidth()-10, getHeight()/2, getWidth(), getHeight()/2);
            g2d.drawLine(getWidth()/2, 0, getWidth()/2, 10);
            g2d.drawLine(getWidth()/2,getHeight()-10, getWidth()/2, getHeight());

            g2d.drawLine(getWidth()/2 - 5, getHeight()/2, getWidth()/2 + 5, getHeight()/2);
            g2d.drawLine(getWidth()/2, getHeight()/2 - 5, getWidth()/2, getHeight()/2 + 5);

            Shape circle =  new Ellipse2D.Float(getWidth()/2 - 2, getHeight()/2 - 2, 4, 4);
            g2d.draw(circle);
            
            if(FMWPDView.getUseMargins()) {
                float[] dashingPattern = {5f, 2f};
                BasicStroke stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                                BasicStroke.JOIN_MITER, 10f, dashingPattern, 0f);
                g2d.setStroke(stroke);
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.30f));

                // Margins are scaled by zoom, and the right and bottom ones are measured in from
                // the far edge: a left margin of 36 at zoom 2 is drawn at x 72.
                int marginLeft = (int)(FMWPDView.getMarginLeft() * FMWPDView.getZoomFactor());
                g2d.drawLine(marginLeft, 0, marginLeft, getHeight());
                int marginRight = (int)(FMWPDView.getMarginRight() * FMWPDView.getZoomFactor());
                g2d.drawLine(getWidth() - marginRight, 0, getWidth() - marginRight, getHeight());

                int marginTop = (int)(FMWPDView.getMarginTop() * FMWPDView.getZoomFactor());
                g2d.drawLine(0, marginTop, getWidth(), marginTop);
                int marginBottom = (int)(FMWPDView.getMarginBottom() * FMWPDView.getZoomFactor());
                g2d.drawLine(0, getHeight() - marginBottom, getWidth(), getHeight() - marginBottom);

            }

        }

        if (bounds != null) {
            float[] dashingPattern = {3f, 2f};
            BasicStroke stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                            BasicStroke.JOIN_MITER, 10f, dashingPattern, 0f);
            g2d.setStroke(stroke);

            Dimension d = new Dimension(bounds.getSize());

            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.30f));
            //draw object lines
            g2d.drawLine((int)bounds.getX(), 0, (int)bounds.getX(), getHeight());

            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.50f));
            g2d.drawLine((int)bounds.getX() + d.width/2, 0, (int)bounds.getX() + d.width/2, getHeight());

            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.30f));
            // Edge lines sit at x and x + width - 1, the first and last pixel columns of the
            // object, with the center line at higher alpha: x 10, width 20 gives lines at 10, 20
            // and 29.
            g2d.drawLine((int)bounds.getX() + (int)bounds.getWidth() - 1, 0, (int)bounds.getX() + (int)bounds.getWidth() - 1, getHeight());

            g2d.drawLine(0, (int)bounds.getY(), getWidth(), (int)bounds.getY());

            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.50f));
            g2d.drawLine(0, (int)bounds.getY() + d.height/2,  getWidth(), (int)bounds.getY() + d.height/2);

            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.30f));
            g2d.drawLine(0, (int)bounds.getY() + (int)bounds.getHeight() - 1, getWidth(), (int)bounds.getY() + (int)bounds.getHeight() - 1);
        }

        
        g2d.dispose();
    }

    public void setObjectBounds(Rectangle bounds) {
        this.bounds = bounds;
        repaint();
    }

    public void setShowLines(boolean value) {
        showLines = value;
        this.repaint();
    }

}
