/*
 * Holds the editable settings of one object, such as type, text, colour, font, image and position,
 * and turns each edit into change events with a short idle delay. Setters store a value, may mark
 * the object for redrawing, and call stateChanged, which resets a counter and starts a Swing
 * timer. actionPerformed adds 10 ms per tick and, once the idle limit is reached, stops the timer
 * and fires a closing change event to the ChangeListeners registered on this AbstractButton.
 * Listeners read getIdleTime, getJustSwitchIdleStatus and getNeedRendering to tell an edit in
 * progress from a settled state. putData and getData move the persisted fields as one positional
 * list.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ObjectProperties extends AbstractButton implements ChangeListener, ActionListener {
    /**
     * Idle limit in milliseconds; with the timer's 10 ms step, 20 ticks without a new stateChanged
     * end the idle period.
     */
    private final int MAX_IDLE_TIME = 200;
    /**
     * Milliseconds counted since the last stateChanged; setters push it to the limit when the next
     * tick should end the period at once.
     */
    private int counter;
    private Timer timer;
    /**
     * When false, stateChanged ignores edits, so the counter is not reset and a stopped timer is
     * not started.
     */
    private boolean stateChangeEnabled = true;
    private boolean idleTime = false;
    /**
     * True in the event raised when idle status has just been switched on; most setters and the
     * end of the idle period clear it.
     */
    private boolean justSwitchIdleStatus = false;
    private boolean mouseOver = false;
    /**
     * Set true by setters whose change alters how the object is drawn; the other setters leave it
     * unchanged.
     */
    private boolean needRendering;
    
    private int wObjectOrderNum = 0;
    private String wObjectType = "text";
    private String wObjectName = "Untitled";
    private String wObjectAlign = "center";
    private int wObjectOpacity = 100;
    private int wObjectRelativeXPos = 0;
    private int wObjectRelativeYPos = 0;
    private int wObjectRotate = 0;
    private boolean wObjectVisible = true;
    private String wObjectLabel = "";
    private String wObjectColor = "40, 50, 230";
    private String wObjectBackgroundColor = "";
    private String wObjectFontName = "Arial";
    private int wObjectFontSize = 24;
    private int wObjectBorderWidth = 3;
    private String wObjectMultiLineAlign = "center";
    private int wObjectInterLineSpacing = 0;
    private int wObjectInterWordSpacing = 0;
    private String wObjectImagePath = "";
    private int wObjectImageScale = 100;
    private String wObjectTempImagePath = "";
    private String wObjectTextFilePath = "";
    private String wObjectMessage = "";
    private Rectangle wObjectVisualbounds = null;
    private boolean wObjectMoveByHand = false;

    public ObjectProperties() {
        this(null);
    }

    /**
     * A null list keeps the field defaults and builds a label from the products website; a
     * non-null list overwrites every persisted field.
     */
    public ObjectProperties(List li) {
        // The theme only changes the default colour, so putData replaces it whenever a list is
        // given.
        if(FMWPDView.getThemeDisplayName().equals("FreeGreen"))
            wObjectColor = "40, 160, 50";

        if (li != null) {
            // putData assigns fields directly; the timer is created further down, so setters that
            // touch it, such as setObjectMessage, could not run here.
            putData(li);
        } else {
            String webpage = FMWPDView.getProductsWebsite().replaceFirst("http://", "");
            if(webpage.endsWith("/"))
                webpage = webpage.substring(0, webpage.length()-1);
            wObjectLabel    = "\u00a9 " + webpage;
        }
        // Runs for every instance, including ones loaded from a list, so each object gets its own
        // file names.
        generateTempFiles();
        counter = 0;
        // ticks every 10 ms until the idle time has elapsed
        timer = new Timer(10, this);
    }

    @Override
    public void actionPerformed(ActionEvent actEv) {
        // Events from other sources are ignored; only the timer drives the idle count.
        if (actEv.getSource() == timer) {
            counter += 10;
            // From a reset counter, 20 ticks reach 200; after setCounterToMaxIdleTime the next
            // tick gives 210 and ends the period at once.
            if (counter >= MAX_IDLE_TIME) {
                // Listeners get two events here: first with idle false and justSwitchIdleStatus
                // true, then one with justSwitchIdleStatus false.
                setIdleTime(false, true);
                timer.stop();
                justSwitchIdleStatus = false;
                fireStateChanged();
            } else {
                // Ticks below the limit only set the flag and fire nothing.
                idleTime = true;
            }
        }
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // The event is never read, which is why the setters pass null.
        if (stateChangeEnabled) {
            counter = 0;
            // A running timer is not restarted; resetting the counter alone lengthens the current
            // idle period.
            if(!timer.isRunning())
                timer.start();
        }
    }

    public int getMaxIdleTime() {
        return MAX_IDLE_TIME;
    }

    public void resetCounter() {
        counter = 0;
    }

    public void setCounterToMaxIdleTime() {
        counter = MAX_IDLE_TIME;
    }
    
    public boolean getIdleTime() {
        return idleTime;
    }

    private void setIdleTime(boolean value) {
        idleTime = value;
        justSwitchIdleStatus = value;
        fireStateChanged();
    }

    /**
     * Unlike the one-argument form, the two flags can get different values.
     */
    private void setIdleTime(boolean value, boolean idleTimeStatus) {
        idleTime = value;
        justSwitchIdleStatus = idleTimeStatus;
        fireStateChanged();
    }

    public boolean getJustSwitchIdleStatus() {
        return justSwitchIdleStatus;
    }

    public boolean getMouseOver() {
        return mouseOver;
    }

    public void setMouseOver(boolean value) {
        mouseOver = value;
        // Fires directly instead of through stateChanged, so a stopped timer stays stopped and a
        // running one ends the idle period on its next tick.
        setCounterToMaxIdleTime();
        justSwitchIdleStatus = false;
        if(!needRendering)
            needRendering = false;
        fireStateChanged();
    }

    public boolean getNeedRendering() {
        return needRendering;
    }

    public void setStateChangeStatus(boolean value) {
        stateChangeEnabled = value;
    }

    /**
     * Reads 22 entries by position with casts: a shorter list throws IndexOutOfBoundsException, a
     * wrong type throws ClassCastException, and null in an Integer or Boolean slot throws
     * NullPointerException on unboxing. No event is fired and needRendering is untouched.
     */
    public void putData(List li) {
        wObjectOrderNum = (Integer) li.get(0);
        wObjectType = (String) li.get(1);
        wObjectName = (String) li.get(2);
        wObjectAlign = (String) li.get(3);
        wObjectOpacity = (Integer) li.get(4);
        wObjectRelativeXPos = (Integer) li.get(5);
        wObjectRelativeYPos = (Integer) li.get(6);
        wObjectRotate = (Integer) li.get(7);
        wObjectVisible = (Boolean) li.get(8);
        wObjectLabel = (String) li.get(9);
        wObjectColor = (String) li.get(10);
        wObjectBackgroundColor = (String) li.get(11);
        wObjectFontName = (String) li.get(12);
        wObjectFontSize = (Integer) li.get(13);
        wObjectBorderWidth = (Integer) li.get(14);
        wObjectMultiLineAlign = (String) li.get(15);
        wObjectInterLineSpacing = (Integer) li.get(16);
        wObjectInterWordSpacing = (Integer) li.get(17);
        wObjectImagePath = (String) li.get(18);
        wObjectImageScale = (Integer) li.get(19);
        wObjectMessage = (String) li.get(20);
        wObjectVisualbounds = (Rectangle) li.get(21);
    }

    /**
     * Uses the same order as putData, so the result can be fed back into it; the temporary paths
     * and the move-by-hand flag are left out.
     */
    public List getData() {
        List li = new ArrayList();
        li.add(wObjectOrderNum);
        li.add(wObjectType);
        li.add(wObjectName);
        li.add(wObjectAlign);
        li.add(wObjectOpacity);
        li.add(wObjectRelativeXPos);
        li.add(wObjectRelativeYPos);
        li.add(wObjectRotate);
        li.add(wObjectVisible);
        li.add(wObjectLabel);
        li.add(wObjectColor);
        li.add(wObjectBackgroundColor);
        li.add(wObjectFontName);
        li.add(wObjectFontSize);
        li.add(wObjectBorderWidth);
        li.add(wObjectMultiLineAlign);
        li.add(wObjectInterLineSpacing);
        li.add(wObjectInterWordSpacing);
        li.add(wObjectImagePath);
        li.add(wObjectImageScale);
        li.add(wObjectMessage);
        li.add(wObjectVisualbounds);
                
        return li;
    }
    
    /**
     * generateKey is called twice, so the text and image names come from separate keys.
     */
    private void generateTempFiles(){
        TextGenerator cryptText = new TextGenerator();
        wObjectTextFilePath     = cryptText.generateKey() + ".txt";
        wObjectTempImagePath    = cryptText.generateKey() + ".png";
    }

    public int getObjectOrderNum() {
        return wObjectOrderNum;
    }
    public void setObjectOrderNum(int ordN) {
         wObjectOrderNum = ordN;
    }

    public String getObjectType() {
        return wObjectType;
    }
    public void setObjectType(String wObjType) {
        // When stateChangeEnabled is true, stateChanged resets the counter that was just set to
        // the limit, so the full idle delay restarts; only while edits are disabled does the
        // counter stay at the limit for the running timer to end the period.
        wObjectType = wObjType;
        needRendering = true;
        setCounterToMaxIdleTime();
        justSwitchIdleStatus = false;
        stateChanged(null);
    }

    public String getObjectName() {
        return wObjectName;
    }
    public void setObjectName(String wObjName) {
        wObjectName = wObjName;
        if(!needRendering)
            needRendering = false;
        // Neither jumps the counter nor clears justSwitchIdleStatus, unlike setObjectAlign below.
        stateChanged(null);
    }
    
    public String getObjectAlign() {
        return wObjectAlign;
    }
    public void setObjectAlign(String wObjAlig) {
        wObjectAlign = wObjAlig;
        if(!needRendering)
            needRendering = false;
        setCounterToMaxIdleTime();
        justSwitchIdleStatus = false;
        stateChanged(null);
    }
    
    public int getObjectOpacity() {
        return wObjectOpacity;
    }
    public void setObjectOpacity(int wObjOpac) {
        wObjectOpacity = wObjOpac;
        if(!needRendering)
            needRendering = false;
        setCounterToMaxIdleTime();
        justSwitchIdleStatus = false;
        stateChanged(null);
    }
    
    public int getObjectRelativeXPos() {
        return wObjectRelativeXPos;
    }
    public void setObjectRelativeXPos(int wObjPosX) {
        wObjectRelativeXPos = wObjPosX;
        if(!needRendering)
            needRendering = false;
        setCounterToMaxIdleTime();
        justSwitchIdleStatus = false;
        stateChanged(null);
    }
    
    public int getObjectRelativeYPos() {
        return wObjectRelativeYPos;
    }
    public void setObjectRelativeYPos(int wObjPosY) {
        wObjectRelativeYPos = wObjPosY;
        if(!needRendering)
            needRendering = false;
        setCounterToMaxIdleTime();
        justSwitchIdleStatus = false;
        stateChanged(null);
    }
    
    public int getObjectRotate() {
        return wObjectRotate;
    }
    public void setObjectRotate(int wObjRotate) {
        // The idle-on event fires before the new rotation is stored, so listeners handling that
        // event still read the old value; the same order holds for the other setters that begin
        // with setIdleTime(true).
        setIdleTime(true);
        wObjectRotate = wObjRotate;
        needRendering = true;
        stateChanged(null);
    }
    
    public boolean getObjectVisible() {
        return wObjectVisible;
    }
    public void setObjectVisible(boolean wObjectVisibility) {
        wObjectVisible = wObjectVisibility;
        if(!needRendering)
            needRendering = false;
        setCounterToMaxIdleTime();
        justSwitchIdleStatus = false;
        stateChanged(null);
    }
    public String getObjectLabel() {
        return wObjectLabel;
    }
    public void setObjectLabel(String wObjectLab) {
        setIdleTime(true);
        wObjectLabel = wObjectLab;
        needRendering = true;
        stateChanged(null);
    }
    
    public String getObjectColor() {
        return wObjectColor;
    }
    public void setObjectColor(String wObjCol) {
        wObjectColor = wObjCol;
        needRendering = true;
        setCounterToMaxIdleTime();
        justSwitchIdleStatus = false;
        stateChanged(null);
    }
    
    public String getObjectBackgroundColor() {
        return wObjectBackgroundColor;
    }
    public void setObjectBackgroundColor(String wObjBgCol) {
        wObjectBackgroundColor = wObjBgCol;
        needRendering = true;
        setCounterToMaxIdleTime();
        justSwitchIdleStatus = false;
        stateChanged(null);
    }
    
    public String getObjectFontName() {
        return wObjectFontName;
    }
    public void setObjectFontName(String wObjFont) {
        setIdleTime(true);
        wObjectFontName = wObjFont;
        needRendering = true;
        stateChanged(null);
    }
    
    public int getObjectFontSize() {
        return wObjectFontSize;
    }
    public void setObjectFontSize(int wObjFontSize) {
        setIdleTime(true);
        wObjectFontSize = wObjFontSize;
        needRendering = true;
        stateChanged(null);
    }

    public int getObjectBorderWidth() {
        return wObjectBorderWidth;
    }
    public void setObjectBorderWidth(int wObjBorderW) {
        setIdleTime(true);
        wObjectBorderWidth = wObjBorderW;
        needRendering = true;
        stateChanged(null);
    }
    
    public String getObjectMultiLineAlign() {
        return wObjectMultiLineAlign;
    }
    public void setObjectMultiLineAlign(String wObjMultiLineAlig) {
        // No idle switch and no counter jump; the edit only restarts the idle delay.
        wObjectMultiLineAlign = wObjMultiLineAlig;
        needRendering = true;
        stateChanged(null);
    }
    
    public int getObjectInterLineSpacing() {
        return wObjectInterLineSpacing;
    }
    public void setObjectInterLineSpacing(int wObjInterLineSpacing) {
        setIdleTime(true);
        wObjectInterLineSpacing = wObjInterLineSpacing;
        needRendering = true;
        stateChanged(null);
    }
    
    public int getObjectInterWordSpacing() {
        return wObjectInterWordSpacing;
    }
    public void setObjectInterWordSpacing(int wObjInterWordSpacing) {
        setIdleTime(true);
        wObjectInterWordSpacing = wObjInterWordSpacing;
        needRendering = true;
        stateChanged(null);
    }
    
    public String getObjectImagePath() {
        return wObjectImagePath;
    }
    public void setObjectImagePath(String wObjImgPath) {
        // Marks a redraw but, like setObjectMultiLineAlign, leaves the idle flags as they are.
        wObjectImagePath = wObjImgPath;
        needRendering = true;
        stateChanged(null);
    }

    public int getObjectImageScale() {
        return wObjectImageScale;
    }

    public void setObjectImageScale(int wObjImgScale) {
        setIdleTime(true);
        wObjectImageScale = wObjImgScale;
        needRendering = true;
        stateChanged(null);
    }
    
    public String getObjectMessage() {
        return wObjectMessage;
    }
    public void setObjectMessage(String wObjMsg) {
        wObjectMessage = wObjMsg;
        // An empty message is stored without any event; a null one throws NullPointerException
        // here.
        if(!wObjectMessage.equals("")){
            // The timer is stopped first, and stateChanged starts it again from zero when edits
            // are enabled.
            timer.stop();
            if(!needRendering)
                needRendering = false;
            setCounterToMaxIdleTime();
            justSwitchIdleStatus = false;
            stateChanged(null);
        }
    }
    
    public Rectangle getObjectVisualbounds() {
        return wObjectVisualbounds;
    }
    public void setObjectVisualbounds(Rectangle wObjVisualbounds) {
        // Bounds changes restart the idle delay but never mark a redraw.
        wObjectVisualbounds = wObjVisualbounds;
        setCounterToMaxIdleTime();
        justSwitchIdleStatus = false;
        stateChanged(null);
    }
    
    public boolean getObjectMoveByHand() {
        return wObjectMoveByHand;
    }
    public void setObjectMoveByHand(boolean wObjMoveByHand) {
        // A plain flag: no event fires and getData does not include it.
        wObjectMoveByHand = wObjMoveByHand;
    }
    
    public String getObjectTempImagePath() {
        // Both temporary paths are fixed at construction and have no setters.
        return wObjectTempImagePath;
    }

    public String getObjectTextFilePath() {
        return wObjectTextFilePath;
    }        
}
