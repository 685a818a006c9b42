package com.calsalin.wpd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.jvnet.substance.SubstanceLookAndFeel;

class StartTest {

    @Test
    void startsWithTheHostsThemeAndPlainA4Media() {
        JFrame frame = Host.frame();
        assertEquals("FM Watermark Profile Designer 1.0", frame.getTitle());
        assertEquals("Business Black Steel", Host.call(() -> SubstanceLookAndFeel.getCurrentSkin().getDisplayName()));
        for (Component item : Host.all(frame.getJMenuBar())) {
            if (item instanceof AbstractButton && item.getName() != null) {
                assertTrue(!((AbstractButton) item).getText().isEmpty(), item.getName());
            }
        }
        List<String> tooltipsOf = List.of("jButtonNew", "jButtonOpen", "jButtonSave", "jButtonSaveAs", "jButtonAddLayer",
                "jButtonRotateMedia", "jLabelMoveIcon1");
        for (String name : tooltipsOf) {
            assertTrue(((JComponent) Host.find(frame, name)).getToolTipText() != null, name);
        }
        assertEquals("<html><b>Media:</b> Plain (595 x 842 px)</html>", ((JLabel) Host.find(frame, "jLabelMediaInfo")).getText());
    }
}
