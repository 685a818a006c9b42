/*
 * Builds and shows a modal option dialog from its constructor, with icon buttons chosen by option
 * type and theme. Each button's listener sets the pane's value, and that closes the dialog made by
 * JOptionPane.createDialog. The caller then reads getValue after the constructor returns: an
 * Integer such as OK_OPTION from question buttons, or the String "OK" from plain buttons. Both
 * constructors go through the overridden createDialog. When fade effects are on, it starts the
 * dialog at opacity 0, and on opening it walks the components with setComponent and then creates a
 * WindowFader.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;
import com.sun.awt.AWTUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class JFadeOptionPane extends JOptionPane {

    public JFadeOptionPane(JFrame owner, String title, Object[] message,
            int optionType, String defaultOptionSubType) {

        // The option type alone does not pick the buttons here: options set below replace the look
        // and feel's defaults, and any type the switch does not handle keeps those defaults.
        setOptionType(optionType);
        setMessage(message);

        switch (optionType) {

            case JOptionPane.OK_CANCEL_OPTION:
                JButton okButton = getQuestionButton(this, "OK",
                        new ImageIcon(getClass().getResource("images/icon_ok.png")));
                int heightButton = okButton.getPreferredSize().height;
                JButton cancelButton = getQuestionButton(this, "Cancel",
                        new ImageIcon(getClass().getResource("images/icon_cancel.png")));
                // Cancel gets the OK button's preferred size so both buttons match; this uses the
                // first OK button, made before any theme swap below.
                cancelButton.setPreferredSize(new Dimension(okButton.getPreferredSize().width, heightButton));

                // Under the FreeGreen theme the OK button is rebuilt with a green icon, and the
                // question icon comes from a bundled image instead of the look and feel.
                if(FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
                    setIcon(new ImageIcon(getClass().getResource("images/help-browser_green.png")));
                    okButton = getQuestionButton(this, "OK",
                            new ImageIcon(getClass().getResource("images/icon_ok_green.png")));
                } else {
                    setIcon(UIManager.getIcon("OptionPane.questionIcon"));
                }

                setOptions(new Object[]{okButton, cancelButton});
                break;
            case JOptionPane.YES_NO_OPTION:
                JButton yesButton = getQuestionButton(this, "Yes",
                        new ImageIcon(getClass().getResource("images/icon_ok.png")));
                heightButton = yesButton.getPreferredSize().height;
                JButton noButton = getQuestionButton(this, "No",
                        new ImageIcon(getClass().getResource("images/icon_cancel.png")));
                // Same sizing and theme handling as the OK/Cancel case, with Yes and No buttons
                // that map to YES_OPTION and NO_OPTION.
                noButton.setPreferredSize(new Dimension(yesButton.getPreferredSize().width, heightButton));

                if(FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
                    setIcon(new ImageIcon(getClass().getResource("images/help-browser_green.png")));
                    yesButton = getQuestionButton(this, "Yes",
                            new ImageIcon(getClass().getResource("images/icon_ok_green.png")));
                } else {
                    setIcon(UIManager.getIcon("OptionPane.questionIcon"));
                }

                setOptions(new Object[]{yesButton, noButton});
                break;
            case JOptionPane.DEFAULT_OPTION:
                // With a null subtype no options or icon are set, so the pane shows its default
                // button and, being built with the plain message type, no icon.
                if (defaultOptionSubType != null) {
                    JButton closeButton = getButton(this, "OK",
                            new ImageIcon(getClass().getResource("images/icon_ok.png")));

                    if(FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
                        closeButton = getButton(this, "OK",
                                new ImageIcon(getClass().getResource("images/icon_ok_green.png")));
                    }
                    
                    // Subtypes match case-insensitively, so "WARN" picks the warning icon; any
                    // other text leaves the icon unset.
                    if (defaultOptionSubType.toLowerCase().equals("warn")) {
                        setIcon(UIManager.getIcon("OptionPane.warningIcon"));
                    } else if (defaultOptionSubType.toLowerCase().equals("err")) {
                        setIcon(UIManager.getIcon("OptionPane.errorIcon"));
                    } else if (defaultOptionSubType.toLowerCase().equals("info")) {
                        if(FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
                            setIcon(new ImageIcon(getClass().getResource("images/dialog-information_green.png")));
                        } else {
                            setIcon(UIManager.getIcon("OptionPane.informationIcon"));
                        }
                    }
                    setOptions(new Object[]{closeButton});
                }
                break;
        }

        // createDialog is the override below; setVisible blocks because the dialog is modal, and
        // it returns once a button sets the value.
        JDialog dialog = createDialog(owner, title);
        dialog.setVisible(true);

    }

    public JFadeOptionPane(JFrame owner, String title, Object[] message,
            int optionType, String defaultOptionSubType, String customIcon) {

        setOptionType(optionType);
        setMessage(message);
        // customIcon is a resource path resolved against the package of getClass(). This form
        // always shows a single OK button whose value is the String "OK".
        setIcon(new ImageIcon(getClass().getResource(customIcon)));
        
        JButton closeButton = getButton(this, "OK",
                new ImageIcon(getClass().getResource("images/icon_ok.png")));
        setOptions(new Object[]{closeButton});
        
        JDialog dialog = createDialog(owner, title);
        dialog.setVisible(true);

    }

    //Method used for DEFAULT_OPTION type; sets the pane's value to the button text
    private static JButton getButton(final JOptionPane optionPane, String title,
            Icon icon) {
        // The value set is the button's label, not an option constant, so a caller must compare
        // getValue with the label string rather than with OK_OPTION.
        final JButton button = new JButton(title, icon);


        ActionListener al = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                optionPane.setValue(button.getText());
            }
        };

        button.addActionListener(al);
        button.setIconTextGap(6);
        return button;
    }

    private static JButton getQuestionButton(final JOptionPane optionPane, String title,
            Icon icon) {
        final JButton button = new JButton(title, icon);


        ActionListener al = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The option is chosen by exact label match, so a button made with any other title
                // sets no value and leaves the dialog open.
                if (button.getText().equals("OK")) {
                    optionPane.setValue(JOptionPane.OK_OPTION);
                } else if (button.getText().equals("Cancel")) {
                    optionPane.setValue(JOptionPane.CANCEL_OPTION);
                } else if (button.getText().equals("Yes")) {
                    optionPane.setValue(JOptionPane.YES_OPTION);
                } else if (button.getText().equals("No")) {
                    optionPane.setValue(JOptionPane.NO_OPTION);
                }
            }
        };

        button.addActionListener(al);
        button.setIconTextGap(6);
        return button;
    }

    /**
     * Walks the component tree depth-first from c: buttons stop painting focus outlines and a
     * PassEnterTextField takes focus. Each child is cast to JComponent before recursing.
     */
    void setComponent(JComponent c) {

        if(c instanceof JButton) {
            JButton b = (JButton)c;
            b.setFocusPainted(false);
        } else if (c instanceof PassEnterTextField) {
            PassEnterTextField p = (PassEnterTextField)c;
            p.grabFocus();
        }

        for (Component i : c.getComponents()) {
            setComponent((JComponent) i);
        }
    }


    @Override
    public JDialog createDialog(Component parentComponent, String title)
            throws HeadlessException {
        final JDialog dialog = super.createDialog(parentComponent, title);

        //set the opacity of the dialog to 0 and add a window listener
        if (FMWPDView.isEnableWindowFadeEffects()) {
            AWTUtilities.setWindowOpacity(dialog, 0.0f);
            dialog.addWindowListener(new WindowAdapter() {
                //use windowOpened to get component size and location correctly
                @Override
                public void windowOpened(WindowEvent e) {
                    // setComponent is called only here, so focus and button styling are applied
                    // only when fade effects are enabled.
                    setComponent((JComponent) dialog.getContentPane());
                    new WindowFader(true, FMWPDView.getChildWindowFadeInSpeed(), dialog);
                }
            });
        }

        return dialog;
    }

}
