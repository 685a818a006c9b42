/*
 * Holds one watermark profile's settings (name, description, file name, visual size, margins and
 * object list) and reports edits as change events. It extends AbstractButton for its listener
 * support. Every setter, and every ChangeEvent it receives as a listener, sets the changed flag
 * and fires stateChanged, unless setStateChangeStatus(false) has turned that off. putData and
 * getData exchange all fields as a positional list in one fixed order.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WatermarkProfile extends AbstractButton implements ChangeListener {

  /**
   * While false, stateChanged neither sets hasChanged nor notifies listeners.
   */
  private boolean stateChangeEnabled = true;
  private boolean hasChanged = false;
  private String wProfileName = "";
  private String wProfileDescription = "";
  private String wProfileFileName = null;
  private int    wProfileVisualWidth = 0;
  private int    wProfileVisualHeight = 0;
  private boolean wProfileUseMargins = false;
  /**
   * Margins default to 10 and the visual size to 0 until putData or a setter replaces them.
   */
  private int wProfileLeftMargin = 10;
  private int wProfileTopMargin = 10;
  private int wProfileRightMargin = 10;
  private int wProfileBottomMargin = 10;
  private List wObjectList = new ArrayList();
  
  
  public WatermarkProfile() {
    this(null);
  }
  

  public WatermarkProfile(List list) {
    // A null list keeps the field defaults; any other list must follow the putData layout.
    if (list!=null) putData(list);
  }


  /**
   * The setters call this with a null event; the event itself is never read.
   */
  public void stateChanged(ChangeEvent e) {
    if (stateChangeEnabled) {
      hasChanged = true;
      // notify all listeners of the state change of this view
      fireStateChanged();
    }
  }

  public void setStateChangeStatus(boolean value) {
    stateChangeEnabled = value;
  }


  /**
   * Reads eleven entries in this order: name, description, file name, width, height, use-margins
   * flag, then the left, top, right and bottom margins, then the object list. A shorter list
   * throws IndexOutOfBoundsException and a wrong entry type throws ClassCastException. Fields are
   * set directly, so no change event fires and hasChanged stays as it was.
   */
  public void putData(List list) {
    int listPos = 0;
    wProfileName            = (String)list.get(listPos++);
    wProfileDescription     = (String)list.get(listPos++);
    wProfileFileName        = (String)list.get(listPos++);
    wProfileVisualWidth     = ((Integer)list.get(listPos++)).intValue();
    wProfileVisualHeight    = ((Integer)list.get(listPos++)).intValue();
    wProfileUseMargins      = ((Boolean)list.get(listPos++)).booleanValue();
    wProfileLeftMargin      = ((Integer)list.get(listPos++)).intValue();
    wProfileTopMargin       = ((Integer)list.get(listPos++)).intValue();
    wProfileRightMargin     = ((Integer)list.get(listPos++)).intValue();
    wProfileBottomMargin    = ((Integer)list.get(listPos++)).intValue();
    // Keeps the caller's list reference rather than a copy.
    wObjectList             = (List)list.get(listPos++);
  }


  /**
   * Builds the same eleven-entry layout that putData reads, so the result can be passed straight
   * back to putData; the object list goes in as the live reference.
   */
  public List getData() {
    List list = new ArrayList();
    list.add(wProfileName);
    list.add(wProfileDescription);
    list.add(wProfileFileName);
    list.add(Integer.valueOf(wProfileVisualWidth));
    list.add(Integer.valueOf(wProfileVisualHeight));
    list.add(Boolean.valueOf(wProfileUseMargins));
    list.add(Integer.valueOf(wProfileLeftMargin));
    list.add(Integer.valueOf(wProfileTopMargin));
    list.add(Integer.valueOf(wProfileRightMargin));
    list.add(Integer.valueOf(wProfileBottomMargin));
    list.add(wObjectList);
    return list;
  }

  
  public boolean isChanged() {
    return hasChanged;
  }
  
  public void forcedChanged(boolean value) {
    hasChanged = value;
  }
  
  public void clearChanged() {
    hasChanged = false;
  }

  public String getProfileName() {
    return wProfileName;
  }

  public void setProfileName(String value) {
    wProfileName = value;
    stateChanged(null);
  }

  public String getDescription() {
    return wProfileDescription;
  }

  public void setDescription(String value) {
    wProfileDescription = value;
    stateChanged(null);
  }

  public String getFileName() {
    return wProfileFileName;
  }

  public void setFileName(String value) {
    wProfileFileName = value;
    stateChanged(null);
  }

  public boolean getUseMargins() {
    return wProfileUseMargins;
  }

  public void setUseMargins(boolean value) {
    wProfileUseMargins = value;
    stateChanged(null);
  }

  public int getLeftMargin() {
    return wProfileLeftMargin;
  }

  public void setLeftMargin(int value) {
    wProfileLeftMargin = value;
    // Also passes the value to FMWPDView.setMarginLeft; the other margin setters do the same for
    // their own side.
    FMWPDView.setMarginLeft(value);
    stateChanged(null);
  }

  public int getTopMargin() {
    return wProfileTopMargin;
  }

  public void setTopMargin(int value) {
    wProfileTopMargin = value;
    FMWPDView.setMarginTop(value);
    stateChanged(null);
  }

  public int getRightMargin() {
    return wProfileRightMargin;
  }

  public void setRightMargin(int value) {
    wProfileRightMargin = value;
    FMWPDView.setMarginRight(value);
    stateChanged(null);
  }

  public int getBottomMargin() {
    return wProfileBottomMargin;
  }

  public void setBottomMargin(int value) {
    wProfileBottomMargin = value;
    FMWPDView.setMarginBottom(value);
    stateChanged(null);
  }

  public List getObjectList() {
    return wObjectList;
  }

  public void setObjectList(List value) {
    wObjectList = value;
    stateChanged(null);
  }
}
