/*
 * Shows one watermark object, text or image, as a transparent panel over the media area, lets the
 * user drag it, and keeps its alignment and offset in step with where it sits. Painting reads a
 * pre-rendered image from a temp file when the properties ask for rendering, scales it, sizes the
 * panel to it and draws it at the object's opacity. Mouse handlers feed the north and west rulers
 * with pointer and object positions. A drag moves the bounds, then setMediaReferencePoint turns
 * the new position into the nearest of nine anchors plus an unzoomed offset. setPanelBounds does
 * the reverse when the media size changes. Every handler and painting method reads
 * objectProperties, so setObjectProperties has to be called before the panel is shown.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.awt.AlphaComposite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class VisualPanel extends JPanel 
{
    /**
     * Properties of the shown object: visibility, opacity, type, alignment, offsets and visual
     * bounds. It stays null until setObjectProperties is called.
     */
    private ObjectProperties objectProperties = null;
    /**
     * Source of the media panel and content panel used by setMediaReferencePoint. The two-argument
     * constructor leaves it null until setWatermarkObject is called.
     */
    private WatermarkObject watermarkObject;
    /**
     * Panel size in zoomed pixels. It starts at 60x60 and is replaced by the scaled image's size
     * in setImage.
     */
    private int width = 60, height = 60;
    /**
     * Last pointer position in panel coordinates. mousePressed stores the grab point here, and
     * mouseDragged moves the panel by the distance from it.
     */
    private Point mousePoint;
    /**
     * Last image read from the temp file. It is kept between paints, so a repaint that needs no
     * rendering redraws the same image.
     */
    private BufferedImage bufferedImage = null;
    /**
     * bufferedImage scaled for display. Its width and height become the panel size.
     */
    private BufferedImage zoomImage = null;
    /**
     * Size of the area that setPanelBounds aligns the panel within.
     */
    private Dimension mediaDimension;
    private NorthRuler northRuler;
    private WestRuler westRuler;

    /**
     * Creates a panel with no watermark object and a zero media size. Both must be supplied later,
     * through setWatermarkObject and setMediaDimension, before dragging or repositioning.
     */
    public VisualPanel(NorthRuler northRuler, WestRuler westRuler)
    {
        this(null,  1,  new Dimension(0,0), northRuler, westRuler);
    }
    
    /**
     * Stores the references, places the panel at (60,30) with the 60x60 default size, and attaches
     * the mouse listeners that drive the rulers and dragging.
     */
    public VisualPanel(WatermarkObject watermarkObject, float zoomFactor,  Dimension mediaDimension, NorthRuler northRuler, WestRuler westRuler)
    {
        this.watermarkObject = watermarkObject;
        this.mediaDimension = mediaDimension;
        this.northRuler = northRuler;
        this.westRuler = westRuler;
        
        // Non-opaque, so the media shows through the transparent pixels of the drawn image.
        setOpaque(false);
        this.setSize(new Dimension(width,height));
        this.setBounds(60, 30, width, height);

        // Final copies let the anonymous listeners below capture the rulers.
        final NorthRuler nRuler = northRuler;
        final WestRuler wRuler = westRuler;
        
        this.addMouseListener(
           new MouseAdapter()
           {
              // The object counts as hovered only if it is visible, has opacity above zero, and
              // has a non-empty label (text) or a non-empty image path (image). A hovered object
              // is marked mouse-over, its stored bounds are refreshed from the panel, and it is
              // repainted so its centre marker appears. The rulers are updated in every case.
              public void mouseEntered(MouseEvent evt) 
              {
                  mousePoint = evt.getPoint();
                  setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                  
                  if (objectProperties.getObjectVisible() && objectProperties.getObjectOpacity() > 0)
                  {
                    if ((objectProperties.getObjectType().toLowerCase().equals("text") && objectProperties.getObjectLabel().length() > 0) ||
                        (objectProperties.getObjectType().toLowerCase().equals("image") && !objectProperties.getObjectImagePath().equals("")))
                    {
                        objectProperties.setMouseOver(true);
                        objectProperties.setObjectVisualbounds(getBounds());
                        objectProperties.setCounterToMaxIdleTime(); 
                        setCursor(new Cursor(Cursor.MOVE_CURSOR));
                        
                        repaint();
                        
                        // Ruler positions are in media coordinates: the panel origin plus the
                        // pointer offset. For example, a panel at x=100 with the pointer at 15
                        // gives 115.
                        nRuler.setMousePos(objectProperties.getObjectVisualbounds().x + mousePoint.x);
                    }
                    else
                    {
                        objectProperties.setMouseOver(false);
                        objectProperties.setCounterToMaxIdleTime();    
                    }
                  }
                  
                  // These calls run even when the object is hidden or empty, so the rulers still
                  // mark where the panel lies.
                  nRuler.setObjectPos(objectProperties.getObjectVisualbounds().x, objectProperties.getObjectVisualbounds().width);
                  nRuler.repaint();
                  
                  wRuler.setMousePos(objectProperties.getObjectVisualbounds().y + mousePoint.y);
                  wRuler.setObjectPos(objectProperties.getObjectVisualbounds().y, objectProperties.getObjectVisualbounds().height);
                  wRuler.repaint();
              }

              // Ends any drag and hover. The value -1 clears the mouse and object markers on both
              // rulers.
              public void mouseExited(MouseEvent evt) 
              {
                  objectProperties.setObjectMoveByHand(false);
                  objectProperties.setMouseOver(false);
                  setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                  repaint();
                  
                  nRuler.setObjectPos(-1, -1);
                  nRuler.setMousePos(-1);
                  nRuler.repaint();
                  
                  wRuler.setObjectPos(-1, -1);
                  wRuler.setMousePos(-1);
                  wRuler.repaint();
              }

              // The grab point that mouseDragged measures movement from.
              public void mousePressed(MouseEvent evt) 
              {
                  mousePoint = evt.getPoint();             
              }
           }
        );

        this.addMouseMotionListener(
           new MouseMotionAdapter()
           {
              // Only the pointer markers follow the mouse here. The object markers keep the values
              // set on enter or drag.
              public void mouseMoved(MouseEvent evt) 
              {
                  mousePoint = evt.getPoint();
                  
                  nRuler.setMousePos(objectProperties.getObjectVisualbounds().x + mousePoint.x);
                  nRuler.repaint();
                  
                  wRuler.setMousePos(objectProperties.getObjectVisualbounds().y + mousePoint.y);
                  wRuler.repaint();
              }

              // The new origin is the old origin plus how far the pointer moved from the grab
              // point. Because the panel moves with the pointer, mousePoint stays valid and is not
              // updated. Example: a panel at (100,50) grabbed at (10,10), with the event at
              // (14,7), moves to (104,47).
              public void mouseDragged(MouseEvent evt) 
              {
                objectProperties.setObjectMoveByHand(true);                
                setCursor(new Cursor(Cursor.MOVE_CURSOR));
                
                Rectangle rec = new Rectangle(getX() - (mousePoint.x - evt.getX()), getY() - (mousePoint.y - evt.getY()), getWidth(), getHeight());
                // The bounds are stored before setMediaReferencePoint runs, because that method
                // measures distances from the stored bounds. setBounds then actually moves the
                // panel. The size is unchanged, so getWidth and getHeight inside that method still
                // match rec.
                objectProperties.setObjectVisualbounds(rec);
                setMediaReferencePoint();
                setBounds(rec);

                nRuler.setMousePos(objectProperties.getObjectVisualbounds().x + mousePoint.x);
                nRuler.setObjectPos(objectProperties.getObjectVisualbounds().x, objectProperties.getObjectVisualbounds().width);
                nRuler.repaint();
                
                wRuler.setMousePos(objectProperties.getObjectVisualbounds().y + mousePoint.y);
                wRuler.setObjectPos(objectProperties.getObjectVisualbounds().y, objectProperties.getObjectVisualbounds().height);
                wRuler.repaint();
              }
           }
        );
    }

    /**
     * Must be set before any drag, since setMediaReferencePoint reads the media panel and content
     * panel from it.
     */
    public void setWatermarkObject(WatermarkObject watermarkObject)
    {
        this.watermarkObject = watermarkObject;
    }

    /**
     * Must be called before the panel is painted or receives mouse events.
     */
    public void setObjectProperties(ObjectProperties objectProperties)
    {
        this.objectProperties = objectProperties;
    }

    public ObjectProperties getObjectProperties()
    {
        return this.objectProperties;
    }

    /**
     * Resizes the panel to zoomImage and leaves its location alone, so zoomImage must already be
     * set. The tooltip is rebuilt so its size line matches.
     */
    public void setImage()
    {
        width = zoomImage.getWidth();
        height = zoomImage.getHeight();
     
        setSize(new Dimension(width, height));
        setToolTipText();
    }

    /**
     * Builds the HTML tooltip. The layer is shown 1-based. The size is divided by the zoom factor
     * to give unzoomed pixels: 150x90 at zoom 1.5 shows 100 x 60. The zoom uses at most one
     * decimal, so 0.333 shows 33.3%. A hidden object shows 0% opacity whatever its stored value.
     */
    private void setToolTipText()
    {
        String tooltip;
        tooltip = "<html>";
        tooltip += "<b>Layer:</b> " + (objectProperties.getObjectOrderNum() + 1);
        tooltip += "<br /><b>Name:</b> " + objectProperties.getObjectName();
        tooltip += "<br /><b>Type:</b> " + objectProperties.getObjectType();
        tooltip += "<br /><b>Size:</b> " + (int)(width / FMWPDView.getZoomFactor()) + " x " + (int)(height / FMWPDView.getZoomFactor()) + " px";
        NumberFormat formatter = new DecimalFormat("#.#");
        tooltip += "<br /><b>Zoom factor:</b> " + formatter.format(FMWPDView.getZoomFactor() * 100.0) + "%";        

        if (objectProperties.getObjectVisible())
            tooltip += "<br /><b>Opacity:</b> " + objectProperties.getObjectOpacity() + "%";
        else
            tooltip += "<br /><b>Opacity:</b> 0%";

        tooltip += "</html>";
        // Calls the inherited String overload, not this private no-argument method.
        this.setToolTipText(tooltip);
    }

    /**
     * Draws only a visible object with opacity above zero. It returns early for blank text (after
     * trimming) or for an image file that is missing or unreadable; those early returns also skip
     * the tooltip refresh at the end. A hidden object still takes in a pending temp image, so
     * bufferedImage stays current and the temp file is removed.
     */
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        if (objectProperties.getObjectVisible() && objectProperties.getObjectOpacity() > 0)
        {
            // Bei Bedarf mit leeren Objekten machen wir nichts
            if (objectProperties.getObjectType().toLowerCase().equals("text") && objectProperties.getObjectLabel().trim().equals(""))
                return;
            if (objectProperties.getObjectType().toLowerCase().equals("image"))
            {
              File image = new File(objectProperties.getObjectImagePath());
              if (!(image.exists()) || !(image.canRead()))
                  return;
            }
            
            // The temp file name is joined to the temp directory with the platform separator. An
            // IOException is swallowed and keeps the previous image. If no reader fits the file,
            // ImageIO.read returns null and nothing is drawn. The file is deleted whether or not
            // the read worked.
            if (objectProperties.getNeedRendering())
            {
                File image = new File(FMWPDView.getTempPath() + System.getProperty("file.separator") + objectProperties.getObjectTempImagePath());
                try
                {
                   bufferedImage = ImageIO.read(image);
                }
                catch (IOException ioEx){}              
                image.delete();
            }

            if (bufferedImage != null)
            {
                // Text is drawn at its rendered size. Images are scaled by their percentage, so a
                // scale of 50 becomes 0.5.
                if (objectProperties.getObjectType().toLowerCase().equals("text"))
                    zoomImage = FineImageResizer.getZoomImage(bufferedImage, 1.0F);
                else
                    zoomImage = FineImageResizer.getZoomImage(bufferedImage, objectProperties.getObjectImageScale() / 100.0F);
                
                // The panel is resized to the scaled image before drawing, so a scale change also
                // changes the panel bounds.
                setImage();

                // Drawing on a copy keeps the composite and antialiasing from leaking into the
                // caller's Graphics. The copy is disposed at the end.
                Graphics2D g2d = (Graphics2D)g.create();
                // Converts percent opacity to alpha: 40 becomes 0.4.
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, objectProperties.getObjectOpacity() / 100.0F));
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.drawImage(zoomImage, 0, 0, null);

                // The hover marker is drawn at full opacity: a one-pixel dot and a 4-pixel circle
                // at the panel centre. On an 80x40 panel the dot is at (40,20) and the circle's
                // box starts at (38,18).
                if (objectProperties.getMouseOver())
                {
                    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0F));
                    g2d.setColor(FMWPDView.getJPanelMediaLinesColor());
                    Dimension dim = new Dimension(this.getWidth(), this.getHeight());
                    g2d.drawLine(dim.width / 2, dim.height / 2, dim.width / 2, dim.height / 2);
                    g2d.drawOval(dim.width / 2 - 2, dim.height / 2 - 2, 4, 4);
                }
                g2d.dispose();
            }
        }
        else
        {
            // The same temp-image read and delete as above, but nothing is drawn.
            if (objectProperties.getNeedRendering())
            {
                File image = new File(FMWPDView.getTempPath() + System.getProperty("file.separator") + objectProperties.getObjectTempImagePath());
                try
                {
                    bufferedImage = ImageIO.read(image);
                }
                catch (IOException ioEx){}
                image.delete();
            }
        }
        
        // Rebuilt on each full paint so that zoom, name and opacity changes show up.
        setToolTipText();
    }

    /**
     * Stores the new media size, then repositions the panel from the stored alignment and offset.
     */
    public void setMediaDimension(Dimension mediaDimension)
    {
        this.mediaDimension = mediaDimension;
        setPanelBounds();
    }

    public Point getMousePoint()
    {
        return mousePoint;
    }

    /**
     * Turns the alignment plus the stored unzoomed offset into zoomed panel bounds. Margins apply
     * only when enabled, scaled by the zoom, and only on the edge that is aligned to. For east or
     * south alignments the offset is subtracted, so a positive offset moves inward from that edge.
     * Any alignment not listed falls back to the centre. Example: southeast, media 800x600, panel
     * 100x50, no margins, offset (10,20) at zoom 1 gives x=690, y=530.
     */
    private void setPanelBounds()
    {
        int left=0, top=0, right=0, bottom=0, offsetX, offsetY, vPanelWidth, vPanelHeight;

        offsetX = (int)(objectProperties.getObjectRelativeXPos() * FMWPDView.getZoomFactor());
        offsetY = (int)(objectProperties.getObjectRelativeYPos() * FMWPDView.getZoomFactor());

        // Uses the current panel size. Before the first paint that is the 60x60 default, so the
        // position can shift once the image is sized.
        vPanelWidth  = getWidth();
        vPanelHeight = getHeight();

        // Ränder
        if (FMWPDView.getUseMargins())
        {
            left = (int)(FMWPDView.getMarginLeft() * FMWPDView.getZoomFactor());
            top = (int)(FMWPDView.getMarginTop() * FMWPDView.getZoomFactor());
            right = (int)(FMWPDView.getMarginRight() * FMWPDView.getZoomFactor());
            bottom = (int)(FMWPDView.getMarginBottom() * FMWPDView.getZoomFactor());
        }
        // The flag stays false while the bounds are replaced and becomes true only after
        // setBounds.
        objectProperties.setStateChangeStatus(false);

        if (objectProperties.getObjectAlign().toLowerCase().equals("northwest"))
            objectProperties.setObjectVisualbounds(new Rectangle(left + offsetX, top + offsetY, vPanelWidth, vPanelHeight));
        else if (objectProperties.getObjectAlign().toLowerCase().equals("north"))
            objectProperties.setObjectVisualbounds(new Rectangle((mediaDimension.width - vPanelWidth) / 2 + offsetX, top + offsetY, vPanelWidth, vPanelHeight));
        else if (objectProperties.getObjectAlign().toLowerCase().equals("northeast"))
            objectProperties.setObjectVisualbounds(new Rectangle(mediaDimension.width - vPanelWidth - right - offsetX, top + offsetY, vPanelWidth, vPanelHeight));
        else if (objectProperties.getObjectAlign().toLowerCase().equals("west"))
            objectProperties.setObjectVisualbounds(new Rectangle(left + offsetX, (mediaDimension.height - vPanelHeight) / 2 + offsetY, vPanelWidth, vPanelHeight));
        else if (objectProperties.getObjectAlign().toLowerCase().equals("east"))
            objectProperties.setObjectVisualbounds(new Rectangle(mediaDimension.width - vPanelWidth - right - offsetX, (mediaDimension.height - vPanelHeight) / 2 + offsetY, vPanelWidth, vPanelHeight));
        else if (objectProperties.getObjectAlign().toLowerCase().equals("southwest"))
            objectProperties.setObjectVisualbounds(new Rectangle(left + offsetX, mediaDimension.height - vPanelHeight - bottom - offsetY, vPanelWidth, vPanelHeight));
        else if (objectProperties.getObjectAlign().toLowerCase().equals("south"))
            objectProperties.setObjectVisualbounds(new Rectangle((mediaDimension.width - vPanelWidth) / 2 + offsetX, mediaDimension.height - vPanelHeight - bottom - offsetY , vPanelWidth, vPanelHeight));
        else if (objectProperties.getObjectAlign().toLowerCase().equals("southeast"))
            objectProperties.setObjectVisualbounds(new Rectangle(mediaDimension.width - vPanelWidth - right - offsetX, mediaDimension.height - vPanelHeight - bottom - offsetY, vPanelWidth, vPanelHeight));
        else
            objectProperties.setObjectVisualbounds(new Rectangle((mediaDimension.width - vPanelWidth) / 2 + offsetX, (mediaDimension.height - vPanelHeight) / 2 + offsetY, vPanelWidth, vPanelHeight));

        setBounds(objectProperties.getObjectVisualbounds());
        objectProperties.setStateChangeStatus(true);
    }

    /**
     * After a drag, compares each of nine media anchors with the matching point of the panel:
     * corner to corner, edge midpoint to edge midpoint, and centre to centre. It picks the nearest
     * anchor and rewrites the alignment and offset relative to it, so setPanelBounds reproduces
     * the dragged spot. The anchors come from the media panel's actual size, not from
     * mediaDimension.
     */
    private void setMediaReferencePoint()
    {
        int mediaWidth = watermarkObject.getMediaPanel().getWidth();
        int mediaHeight = watermarkObject.getMediaPanel().getHeight();

        int left=0, top=0, right=0, bottom=0, offsetX, offsetY;
        String referencePoint;
        int[] distances = new int[9];

        // Ränder
        if (FMWPDView.getUseMargins())
        {
            left = (int)(FMWPDView.getMarginLeft() * FMWPDView.getZoomFactor());
            top = (int)(FMWPDView.getMarginTop() * FMWPDView.getZoomFactor());
            right = (int)(FMWPDView.getMarginRight() * FMWPDView.getZoomFactor());
            bottom = (int)(FMWPDView.getMarginBottom() * FMWPDView.getZoomFactor());
        }

        // Corner and edge anchors are inset by the margins. An axis that is centred ignores
        // margins, as it does in setPanelBounds.
        int xNorthWest = left, yNorthWest = top;
        int xNorth = mediaWidth / 2, yNorth = top;
        int xNorthEast = mediaWidth - right, yNorthEast = top;
        int xWest = left, yWest = mediaHeight / 2;
        int xCenter = mediaWidth / 2, yCenter = mediaHeight / 2;
        int xEast = mediaWidth - right, yEast = mediaHeight / 2;
        int xSouthWest = left, ySouthWest = mediaHeight - bottom;
        int xSouth = mediaWidth / 2, ySouth = mediaHeight - bottom;
        int xSouthEast = mediaWidth - right, ySouthEast = mediaHeight - bottom;

        // NW
        distances[0] = getPointDistance(xNorthWest, yNorthWest,
                objectProperties.getObjectVisualbounds().getBounds().x,
                objectProperties.getObjectVisualbounds().getBounds().y);
        // N
        distances[1] = getPointDistance(xNorth, yNorth,
                objectProperties.getObjectVisualbounds().getBounds().x + (getWidth() / 2 ),
                objectProperties.getObjectVisualbounds().getBounds().y);
        // NE
        distances[2] = getPointDistance(xNorthEast, yNorthEast,
              objectProperties.getObjectVisualbounds().getBounds().x + getWidth(),
              objectProperties.getObjectVisualbounds().getBounds().y);
        // W
        distances[3] = getPointDistance(xWest, yWest,
                objectProperties.getObjectVisualbounds().getBounds().x,
                objectProperties.getObjectVisualbounds().getBounds().y + (getHeight() / 2 ));
        // CENTER
        distances[4] = getPointDistance(xCenter, yCenter,
                objectProperties.getObjectVisualbounds().getBounds().x + (getWidth() / 2 ),
                objectProperties.getObjectVisualbounds().getBounds().y + (getHeight() / 2 ));
        // E
        distances[5] = getPointDistance(xEast, yEast,
              objectProperties.getObjectVisualbounds().getBounds().x + getWidth(),
              objectProperties.getObjectVisualbounds().getBounds().y + (getHeight() / 2 ));
        // SW
        distances[6] = getPointDistance(xSouthWest, ySouthWest,
                objectProperties.getObjectVisualbounds().getBounds().x,
                objectProperties.getObjectVisualbounds().getBounds().y + getHeight());
        // S
        distances[7] = getPointDistance(xSouth, ySouth,
                objectProperties.getObjectVisualbounds().getBounds().x + (getWidth() / 2 ),
                objectProperties.getObjectVisualbounds().getBounds().y + getHeight());
        // SE
        distances[8] = getPointDistance(xSouthEast, ySouthEast,
              objectProperties.getObjectVisualbounds().getBounds().x + getWidth(),
              objectProperties.getObjectVisualbounds().getBounds().y + getHeight());

        // The strict comparison keeps the first minimum in index order, so a tie between northwest
        // and north picks northwest. The first distance always replaces MAX_VALUE, so the "center"
        // default is only a starting value.
        int low = Integer.MAX_VALUE;
        referencePoint = "center";

        for (int i=0;i<9;i++)
        {
          if (distances[i] < low)
          {
              low = distances[i];
              if (i == 0)
                  referencePoint = "northwest";
              else if (i == 1)
                  referencePoint = "north";
              else if (i == 2)
                  referencePoint = "northeast";
              else if (i == 3)
                  referencePoint = "west";
              else if (i == 4)
                  referencePoint = "center";
              else if (i == 5)
                  referencePoint = "east";
              else if (i == 6)
                  referencePoint = "southwest";
              else if (i == 7)
                  referencePoint = "south";
              else if (i == 8)
                  referencePoint = "southeast";
          }
        }

        offsetX = 0;
        offsetY = 0;
        
        // The radio buttons and spinners on the common panel are set here to mirror the computed
        // alignment and offset.
        ObjectPanelCommon commonPanel = watermarkObject.getContentPanel().getCommonPanel();
        
        objectProperties.setStateChangeStatus(false);

        // The offset signs match setPanelBounds. East anchors use anchor minus the panel's right
        // edge, south anchors use anchor minus its bottom, and the others use panel point minus
        // anchor. Example: a media width of 800, no margins and a right edge at 780 near northeast
        // give offsetX = 20, and setPanelBounds then puts the right edge back at 800 - 20.
        if (referencePoint.equals("northwest"))
        {
            offsetX = getXOffset(objectProperties.getObjectVisualbounds().getBounds().x, xNorthWest);
            offsetY = getYOffset(objectProperties.getObjectVisualbounds().getBounds().y, yNorthWest);
            commonPanel.getRadioButtonNorthWest().setSelected(true);
        }
        else if (referencePoint.equals("north"))
        {
            offsetX = getXOffset(objectProperties.getObjectVisualbounds().getBounds().x + (objectProperties.getObjectVisualbounds().getBounds().width / 2 ), xNorth);
            offsetY = getYOffset(objectProperties.getObjectVisualbounds().getBounds().y, yNorth);
            commonPanel.getRadioButtonNorth().setSelected(true);
        }
        else if (referencePoint.equals("northeast"))
        {
            offsetX = getXOffset(xNorthEast, objectProperties.getObjectVisualbounds().getBounds().x + objectProperties.getObjectVisualbounds().getBounds().width);
            offsetY = getYOffset(objectProperties.getObjectVisualbounds().getBounds().y, yNorthEast);
            commonPanel.getRadioButtonNorthEast().setSelected(true);
        }
        else if (referencePoint.equals("west"))
        {
            offsetX = getXOffset(objectProperties.getObjectVisualbounds().getBounds().x, xWest);
            offsetY = getYOffset(objectProperties.getObjectVisualbounds().getBounds().y + (objectProperties.getObjectVisualbounds().getBounds().height / 2 ), yWest);
            commonPanel.getRadioButtonWest().setSelected(true);
        }
        else if (referencePoint.equals("east"))
        {
            offsetX = getXOffset(xEast, objectProperties.getObjectVisualbounds().getBounds().x + objectProperties.getObjectVisualbounds().getBounds().width);
            offsetY = getYOffset(objectProperties.getObjectVisualbounds().getBounds().y + (objectProperties.getObjectVisualbounds().getBounds().height / 2 ), yEast);
            commonPanel.getRadioButtonEast().setSelected(true);
        }
        else if (referencePoint.equals("southwest"))
        {
            offsetX = getXOffset(objectProperties.getObjectVisualbounds().getBounds().x, xSouthWest);
            offsetY = getYOffset(ySouthWest, objectProperties.getObjectVisualbounds().getBounds().y + objectProperties.getObjectVisualbounds().getBounds().height);
            commonPanel.getRadioButtonSouthWest().setSelected(true);
        }
        else if (referencePoint.equals("south"))
        {
            offsetX = getXOffset(objectProperties.getObjectVisualbounds().getBounds().x + (objectProperties.getObjectVisualbounds().getBounds().width / 2 ), xSouth);
            offsetY = getYOffset(ySouth, objectProperties.getObjectVisualbounds().getBounds().y + objectProperties.getObjectVisualbounds().getBounds().height);
            commonPanel.getRadioButtonSouth().setSelected(true);
        }
        else if (referencePoint.equals("southeast"))
        {
            offsetX = getXOffset(xSouthEast, objectProperties.getObjectVisualbounds().getBounds().x + objectProperties.getObjectVisualbounds().getBounds().width);
            offsetY = getYOffset(ySouthEast, objectProperties.getObjectVisualbounds().getBounds().y + objectProperties.getObjectVisualbounds().getBounds().height);
            commonPanel.getRadioButtonSouthEast().setSelected(true);
        }
        else
        {
            offsetX = getXOffset(objectProperties.getObjectVisualbounds().getBounds().x + (objectProperties.getObjectVisualbounds().getBounds().width / 2 ), xCenter);
            offsetY = getYOffset(objectProperties.getObjectVisualbounds().getBounds().y + (objectProperties.getObjectVisualbounds().getBounds().height / 2 ), yCenter);
            commonPanel.getRadioButtonCenter().setSelected(true);
        }
        // Offsets are stored unzoomed. The int cast truncates toward zero, so 25 at zoom 2 becomes
        // 12, and the panel may move by a pixel on the next setPanelBounds.
        commonPanel.getSpinnerOffsetX().setValue((int)(offsetX / FMWPDView.getZoomFactor()));
        commonPanel.getSpinnerOffsetY().setValue((int)(offsetY / FMWPDView.getZoomFactor()));
        objectProperties.setObjectRelativeXPos((int)(offsetX / FMWPDView.getZoomFactor()));
        objectProperties.setObjectRelativeYPos((int)(offsetY / FMWPDView.getZoomFactor()));

        objectProperties.setStateChangeStatus(true);

        // The alignment is stored last, after the flag is set back to true.
        objectProperties.setObjectAlign(referencePoint);
    }

    /**
     * Euclidean distance truncated to an int: (0,0) to (3,4) gives 5. Truncation can make nearby
     * distances tie.
     */
    private int getPointDistance(int x1, int y1, int x2, int y2)
    {
      return (int)Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    /**
     * The argument order sets the sign. Callers pass (panel point, anchor) or (anchor, panel
     * edge), depending on the side, as in the branches above.
     */
    private int getXOffset(int x1, int x2)
    {
        return (x1 - x2);
    }

    private int getYOffset(int y1, int y2)
    {
        return (y1 - y2);
    }
}
