package com.calsalin.wpd.resources;

import javax.swing.JButton;
import javax.swing.JTextArea;

/**
 * A button that inserts a dynamic command, {DT:command}, into the label, as SpecialChar inserts
 * a character; ParseText replaces the command when the layer renders.
 */
public class DynamicCommand extends SpecialChar {

    public DynamicCommand(String command, String description, JTextArea jTextAreaLabel) {
        super("{DT:" + command + "}", description.replaceAll("</?html>", ""), jTextAreaLabel);
        ((JButton) getComponent(0)).setToolTipText("<html>Insert the <b>{DT:" + command + "}</b> command</html>");
    }
}
