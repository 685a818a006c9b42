package com.calsalin.wpd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JSpinner;

import com.calsalin.wpd.resources.MediaPanel;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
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
    void pdfBackgroundRendersPageByPageWithItsPageCount() throws Exception {
        File pdf = new File("Temp", "pages.pdf");
        try (PDDocument document = new PDDocument()) {
            for (PDRectangle size : List.of(PDRectangle.A4, new PDRectangle(300, 200), new PDRectangle(200, 300))) {
                document.addPage(new PDPage(size));
            }
            document.save(pdf);
        }
        Host.click((AbstractButton) Host.find(frame, "jButtonOpenImage"));
        JDialog dialog = Host.dialog("Open a PDF for background");
        JFileChooser chooser = Host.find(dialog, JFileChooser.class);
        Host.edt(() -> chooser.setSelectedFile(pdf.getAbsoluteFile()));
        Host.edt(chooser::approveSelection);
        String media = "<html><b>Media:</b> PDF (%s px) - " + pdf.getAbsolutePath() + "</html>";
        Host.waitFor(() -> mediaInfo().equals(String.format(media, "595 x 842")), "the first page");
        assertEquals("3", Host.call(() -> ((JLabel) Host.find(frame, "jLabelPDFPagesNum")).getText()));
        Host.click((AbstractButton) Host.find(frame, "jButtonForwardPDFPage"));
        Host.waitFor(() -> mediaInfo().equals(String.format(media, "300 x 200")), "the next page");
        Host.click((AbstractButton) Host.find(frame, "jButtonLastPDFPage"));
        Host.waitFor(() -> mediaInfo().equals(String.format(media, "200 x 300")), "the last page");
        Host.click((AbstractButton) Host.find(frame, "jButtonRewindPDFPage"));
        Host.waitFor(() -> mediaInfo().equals(String.format(media, "300 x 200")), "the previous page");
        Host.click((AbstractButton) Host.find(frame, "jButtonFirstPDFPage"));
        Host.waitFor(() -> mediaInfo().equals(String.format(media, "595 x 842")), "the first page");
        Host.edt(() -> ((JSpinner) Host.find(frame, "jSpinnerPages")).setValue(3));
        Host.waitFor(() -> mediaInfo().equals(String.format(media, "200 x 300")), "page 3");
        JComboBox<?> sizes = Host.find(frame, "jComboBoxPlainMedia");
        Host.edt(() -> sizes.setSelectedIndex(sizes.getSelectedIndex()));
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
