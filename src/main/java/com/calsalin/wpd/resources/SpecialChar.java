/*
 * A small panel holding one button that inserts a given character into a given text area at its
 * caret. When the character before the caret is not a space or line break, a space is inserted
 * first, so the new character does not run into the preceding word.
 */
package com.calsalin.wpd.resources;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SpecialChar extends JPanel {

    public SpecialChar(final String character, String description, final JTextArea jTextAreaLabel) {

        setLayout(new GridBagLayout());

        JButton button = new JButton("<html><b>" + character + "</b>&nbsp;&nbsp;" + description + "</html>");
        Font font = button.getFont();
        // Redraws the default font as plain and one point larger, so the description next to the
        // bold character reads clearly.
        button.setFont(new Font(font.getFontName(), Font.PLAIN, font.getSize()+1));
        button.setFocusPainted(false); // no dotted frame around text
        button.setToolTipText("<html>Insert a special" + " (<b>" + description + "</b>) character</html>");
        button.setIcon(null); // no icon
        button.setMargin(new Insets(0, 0, 0, 0));
        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // For example, with text abc and the caret after c, the c is neither a space nor a
                // line break, so a space plus the character is inserted. A preceding tab also gets
                // the space.
                if (jTextAreaLabel.getCaretPosition() > 0) {
                    // separate the inserted character from a preceding word with a space
                    Character c = jTextAreaLabel.getText().charAt(jTextAreaLabel.getCaretPosition() - 1);
                    if (c.equals(' ') || c.equals('\n')) {
                        jTextAreaLabel.insert(character, jTextAreaLabel.getCaretPosition());
                    } else {
                        jTextAreaLabel.insert(" " + character, jTextAreaLabel.getCaretPosition());
                    }
                } else { // == 0
                    // At caret 0 there is no earlier character to check, so charAt is never called
                    // with index -1.
                    jTextAreaLabel.insert(character, jTextAreaLabel.getCaretPosition());
                }
            }
        });

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        add(button, gridBagConstraints);
    }
}
