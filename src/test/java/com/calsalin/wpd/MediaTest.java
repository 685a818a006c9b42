package com.calsalin.wpd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import com.calsalin.wpd.resources.MediaPanel;

import org.junit.jupiter.api.Test;

/** The media: paper size, rotation, guides; the panels; the About window. */
class MediaTest {

    private final JFrame frame = Host.frame();

    @Test
    void paperSizeAndRotationChangeTheMedia() {
        JComboBox<?> sizes = Host.find(frame, "jComboBoxPlainMedia");
        int a4 = Host.call(sizes::getSelectedIndex);
        Host.edt(() -> sizes.setSelectedItem("<html><b>A5</b>&nbsp;&nbsp;(412 x 595 px)</html>"));
        assertEquals("<html><b>Media:</b> Plain (412 x 595 px)</html>", mediaInfo());
        Host.click((AbstractButton) Host.find(frame, "jButtonRotateMedia"));
        Host.waitFor(() -> mediaInfo().equals("<html><b>Media:</b> Plain (595 x 412 px)</html>"), "the rotated media");
        Host.edt(() -> sizes.setSelectedIndex(a4));
        assertEquals("<html><b>Media:</b> Plain (595 x 842 px)</html>", mediaInfo());
    }

    @Test
    void guidesGoOffAndOn() {
        Host.newProfile();
        int guide = centre();
        assertNotEquals(0xffffff, guide & 0xffffff);
        AbstractButton guides = Host.find(frame, "jCheckBoxMenuItemGuideLines");
        Host.click(guides);
        assertEquals(0xffffff, centre() & 0xffffff);
        Host.click(guides);
        assertEquals(guide, centre());
    }

    @Test
    void theArrowsSwapTheProfileAndMediaPanels() {
        Container under = Host.find(frame, "jPanelUnder");
        Component profile = Host.find(frame, "jPanelProfile");
        Component arrows = Host.find(frame, "jLabelMoveIcon1");
        assertEquals(BorderLayout.WEST, side(under, profile));
        Host.edt(() -> arrows.dispatchEvent(new MouseEvent(arrows, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false)));
        Host.waitFor(() -> BorderLayout.EAST.equals(side(under, profile)), "the profile panel on the right");
        Component back = Host.find(frame, "jLabelMoveIcon2");
        Host.edt(() -> back.dispatchEvent(new MouseEvent(back, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false)));
        Host.waitFor(() -> BorderLayout.WEST.equals(side(under, profile)), "the profile panel on the left");
    }

    @Test
    void aboutWindowShowsTheProductAndItsWebsite() {
        Host.click((AbstractButton) Host.find(frame, "jMenuItemAbout"));
        JDialog about = Host.dialog("About FM Watermark Profile Designer 1.0");
        String copyright = Host.call(() -> ((JLabel) Host.find(about, "jLabelCopyRight")).getText());
        assertTrue(copyright.contains("FM Watermark Profile Designer 1.0") && copyright.contains("http://www.vendor.example"), copyright);
        Host.click(about, "OK");
        Host.waitFor(() -> !about.isShowing(), "the About window to close");
    }

    private String mediaInfo() {
        return Host.call(() -> ((JLabel) Host.find(frame, "jLabelMediaInfo")).getText());
    }

    private static Object side(Container container, Component component) {
        return Host.call(() -> ((BorderLayout) container.getLayout()).getConstraints(component));
    }

    /** The colour in the centre of the media, where the guides cross. */
    private int centre() {
        return Host.call(() -> {
            MediaPanel media = Host.find(frame, MediaPanel.class);
            BufferedImage image = new BufferedImage(media.getWidth(), media.getHeight(), BufferedImage.TYPE_INT_RGB);
            media.paint(image.getGraphics());
            return image.getRGB(media.getWidth() / 2, media.getHeight() / 2);
        });
    }
}
