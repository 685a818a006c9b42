/*
 * A JDialog that, when window fade effects are enabled, starts at opacity 0 and creates a
 * WindowFader for itself once the window has opened.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;
import com.sun.awt.AWTUtilities;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class JFadeDialog extends javax.swing.JDialog {

    /**
     * Set after the super constructor returns but before the rest of the constructor body runs, so
     * it is already assigned when the opacity call and the listener use it.
     */
    final JDialog dialog = this;

    public JFadeDialog(JFrame parent) {
        this(parent, false);
    }

    public JFadeDialog(JFrame parent, boolean modal) {
        super(parent, modal);
        if(FMWPDView.isEnableWindowFadeEffects()) {
            AWTUtilities.setWindowOpacity(dialog, 0.0f);

            addFadeAdapters();
        }
    }
    
    private void addFadeAdapters() {
        addWindowListener(new WindowAdapter() {
            //use windowOpened to get component size and location correctly
            @Override
            public void windowOpened(WindowEvent e) {
                new WindowFader(true, FMWPDView.getChildWindowFadeInSpeed(), dialog);
            }
            
            @Override
            public void windowClosing(WindowEvent e) {
            }
        });
    }

}
