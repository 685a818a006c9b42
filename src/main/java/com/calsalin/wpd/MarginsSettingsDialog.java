/*
 * Builds a dialog for editing a watermark profile's left, top, right and bottom margins with one
 * spinner each. OK copies all four spinner values into the profile, repaints the main frame and
 * disposes the dialog. Cancel, Escape and the window's close button dispose it without touching
 * the profile.
 */
package com.calsalin.wpd;

import com.calsalin.wpd.resources.JFadeDialog;
import com.calsalin.wpd.resources.WatermarkProfile;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

/**
 * Margin settings window: the left, top, right and bottom margins of the profile, in media pixels.
 */
public class MarginsSettingsDialog extends JFadeDialog {

    /**
     * Indexed 0 to 3 as left, top, right, bottom; the names and values arrays and the OK listener
     * rely on this same order.
     */
    private final JSpinner[] spinners = new JSpinner[4];

    public MarginsSettingsDialog(final FMWPDView mainFrame, final WatermarkProfile watermarkProfile) {
        super(mainFrame.getFrame(), true);

        setTitle("Margin settings");
        setName("Form"); // NOI18N
        setResizable(false);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        String[] names = {"Left", "Top", "Right", "Bottom"};
        // The order must match names and the setters in the OK listener, or a margin would show
        // under the wrong label and be saved into the wrong field.
        int[] values = {watermarkProfile.getLeftMargin(), watermarkProfile.getTopMargin(),
            watermarkProfile.getRightMargin(), watermarkProfile.getBottomMargin()};
        // Four rows of three cells (label, spinner, "px"); the loop adds exactly twelve
        // components, so GridLayout fills them row by row.
        JPanel marginsPanel = new JPanel(new GridLayout(4, 3, 6, 4));
        for (int i = 0; i < 4; i++) {
            // Allowed range is 0 to 9999 in steps of 1; a profile margin outside that range makes
            // the SpinnerNumberModel constructor throw IllegalArgumentException, and the dialog is
            // never built.
            spinners[i] = new JSpinner(new SpinnerNumberModel(values[i], 0, 9999, 1));
            spinners[i].setName("jSpinner" + names[i] + "Margin"); // NOI18N
            marginsPanel.add(new JLabel(names[i] + " margin:"));
            marginsPanel.add(spinners[i]);
            marginsPanel.add(new JLabel("px"));
        }

        JButton okButton = new JButton("OK");
        okButton.setName("okButton"); // NOI18N
        okButton.setFocusPainted(false);
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // The Integer cast holds because each model was built from int values, so its
                // values are Integers.
                watermarkProfile.setLeftMargin((Integer) spinners[0].getValue());
                watermarkProfile.setTopMargin((Integer) spinners[1].getValue());
                watermarkProfile.setRightMargin((Integer) spinners[2].getValue());
                watermarkProfile.setBottomMargin((Integer) spinners[3].getValue());
                // Repaints so the main window redraws with the new margins at once.
                mainFrame.getFrame().repaint();
                dispose();
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.setFocusPainted(false);
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 8, 0));
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);

        JPanel jPanelMain = new JPanel(new BorderLayout(0, 16));
        jPanelMain.setBorder(BorderFactory.createEmptyBorder(16, 20, 12, 20));
        jPanelMain.add(marginsPanel, BorderLayout.CENTER);
        jPanelMain.add(buttonsPanel, BorderLayout.SOUTH);
        getContentPane().add(jPanelMain);
        // Enter presses OK, so it saves the values just like a click.
        getRootPane().setDefaultButton(okButton);

        // Escape closes the window and changes nothing
        jPanelMain.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "exitAction");
        jPanelMain.getActionMap().put("exitAction", new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // Sending WINDOW_CLOSING routes Escape through DISPOSE_ON_CLOSE, so it behaves
                // exactly like the close button.
                dispatchEvent(new WindowEvent(MarginsSettingsDialog.this, WindowEvent.WINDOW_CLOSING));
            }
        });
    }
}
