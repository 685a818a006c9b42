package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;
import com.sun.awt.AWTUtilities;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

public class JFadeFileChooser extends JFileChooser {

    //override the createDialog method and add fade code to dialog
    @Override
    protected JDialog createDialog(Component parent) throws HeadlessException {
        JDialog dialog = super.createDialog(parent);

        //set the opacity of the dialog to 0 and add a window listener
        if (FMWPDView.isEnableWindowFadeEffects()) {
            AWTUtilities.setWindowOpacity(dialog, 0.0f);
            // The anonymous listener can only capture a final variable.
            final JDialog jDialog = dialog;
            dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(WindowEvent e) {
                    new WindowFader(true, FMWPDView.getChildWindowFadeInSpeed(), jDialog);
                }
            });
        }

        return dialog;
    }

}
