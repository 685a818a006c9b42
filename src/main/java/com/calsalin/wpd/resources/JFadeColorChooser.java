/*
 * Shows a modal color picker from the constructor and keeps the picked color for later reading.
 * The constructor builds a separate JColorChooser and wraps it in a dialog whose OK and Cancel
 * listeners write a static field. It then waits for the dialog to close and disposes it. getColor
 * returns that field, not this chooser's own selection.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;
import com.sun.awt.AWTUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

public class JFadeColorChooser extends JColorChooser {

    /**
     * Static, so it holds the result of whichever instance's dialog last fired OK or Cancel: the
     * chosen color on OK, null on Cancel.
     */
    private static Color sColor;

    public JFadeColorChooser(Component parent, String title,
                              final Color color) {

        final JColorChooser colorChooser = new JColorChooser(color); // we require this declaration to be final

        ActionListener okActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                sColor = colorChooser.getColor();
            }
        };

        ActionListener cancelActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                sColor = null;
            }
        };

        // The dialog is modal, so setVisible below blocks until it closes, and getColor can be
        // called as soon as the constructor returns.
        final JDialog dialog = JColorChooser.createDialog(parent, title, true, colorChooser, okActionListener, cancelActionListener);

        //set the opacity of the dialog to 0 and add a window listener
        if (FMWPDView.isEnableWindowFadeEffects()) {
            AWTUtilities.setWindowOpacity(dialog, 0.0f);
            dialog.addWindowListener(new WindowAdapter() {
                //use windowOpened to get component size and location correctly
                @Override
                public void windowOpened(WindowEvent e) {
                    new WindowFader(true, FMWPDView.getChildWindowFadeInSpeed(), dialog);
                }
            });
        }
        
        //show the dialog
        dialog.setVisible(true);
        dialog.dispose();
    }

    @Override
    public Color getColor() {
        return sColor;
    }

}
