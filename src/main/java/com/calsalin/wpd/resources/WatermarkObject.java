/*
 * Binds one watermark object's ObjectProperties to two Swing views: an ObjectPanel row in the
 * shared object list panel, and a VisualPanel built on the two rulers. The constructor creates and
 * links the visual panel, then places the row through addPanel, which takes its GridBag row from
 * the properties' order number. Reordering goes through setObjectsNumberOnList, which stores the
 * new order number first so that addPanel reads it when it re-adds the row.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class WatermarkObject {

  private FMWPDView mainApp = null;
  private ObjectProperties objectProperties = null;
  
  private JPanel objectPanel = null;
  private ObjectPanel wObjPanel = null;
  
  private MediaPanel mediaPanel = null;
  private VisualPanel visualPanel = null;
  private JFrame frame = null;
  
  private NorthRuler northRuler = null;
  private WestRuler westRuler   = null;
  
  
  public WatermarkObject(FMWPDView mainApp, 
                          ObjectProperties objectProperties, 
                          JPanel objectPanel, 
                          MediaPanel mediaPanel,
                          JFrame frame,
                          NorthRuler northRuler,
                          WestRuler westRuler
                         ) {
    this.mainApp           = mainApp;
    this.objectProperties  = objectProperties;
    
    this.objectPanel       = objectPanel;
    
    this.mediaPanel        = mediaPanel;
    this.visualPanel       = new VisualPanel(northRuler, westRuler);
    // link the object properties to the visual panel
    this.visualPanel.setObjectProperties(objectProperties);
    // link this object to the visual panel
    this.visualPanel.setWatermarkObject(this);
    
    this.frame             = frame;
    this.northRuler        = northRuler;
    this.westRuler         = westRuler;
    
    // Must run after mainApp, objectProperties and frame are assigned, because addPanel reads all
    // three.
    addPanel();
  }
  
  private void addPanel() {
    // Each call builds a new ObjectPanel and overwrites wObjPanel, so callers must first remove
    // the old panel, as setObjectsNumberOnList does.
    wObjPanel = new ObjectPanel(mainApp, objectProperties, frame);
    wObjPanel.setBorder(BorderFactory.createEmptyBorder(0,0,10,2));
    
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    // The row index equals the order number, so an object with order number 2 lands in the third
    // grid row.
    gridBagConstraints.gridy = objectProperties.getObjectOrderNum();
    gridBagConstraints.insets = new Insets(0, 0, 0, 0);
    objectPanel.add(wObjPanel, gridBagConstraints);
  }
  
  public void setObjectsNumberOnList(final int objectsNumber, final int orderNum) {
    try {
      // Queued on the event thread because it changes Swing containers; the caller returns before
      // the change is applied.
      EventQueue.invokeLater(new Runnable() {
        public void run() {
          // first set the new order number of this object
          objectProperties.setObjectOrderNum(orderNum);
          // remove the content panel from the object panel and re-add it
          objectPanel.remove(wObjPanel);
          addPanel();
          // set the new object order number on the object panel
          wObjPanel.getCommonPanel().setObjectsNumberOnList(objectsNumber);
          // remove the visual panel from the media panel and re-add it
          mediaPanel.remove(visualPanel);
          // Removing and then adding the panel puts the visual panel last in the media panel's
          // child order.
          mediaPanel.add(visualPanel);
        }
      });
    } catch (Exception ex) {}
  }

  public ObjectProperties getObjectProperties() {
    return objectProperties;
  }
  
  public ObjectPanel getContentPanel() {
    return wObjPanel;
  }

  public VisualPanel getVisualPanel() {
    return visualPanel;
  }

  public MediaPanel getMediaPanel() {
    return mediaPanel;
  }
}
