/*
 * The tests check the media panel and the controls around it on the shared main window: paper size
 * and rotation, PDF backgrounds paged through buttons and a spinner, the plain media colour,
 * margins saved in a profile and opened again, guides, the swapping of panels, the About window
 * and links sent to the browser. Results are read from the media info label, BorderLayout
 * constraints, the view's static getters, files the program writes, and pixels of the painted
 * media. Only some tests start a new profile; the others work on whatever the shared window holds
 * at the time.
 */
package com.calsalin.wpd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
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
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.calsalin.wpd.resources.FineImageResizer;
import com.calsalin.wpd.resources.MediaPanel;
import com.calsalin.wpd.resources.PassEnterTextField;
import com.calsalin.wpd.resources.VisualPanel;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.jupiter.api.Test;

/** The media: paper size, rotation, guides; the panels; the About window. */
class MediaTest {

    /**
     * The window is the one Host starts once per JVM, shared with LayerTest.
     */
    private final JFrame frame = Host.frame();

    @Test
    void paperSizeAndRotationChangeTheMedia() {
        JComboBox<?> sizes = Host.find(frame, "jComboBoxPlainMedia");
        // The A4 index is kept so the end of the test can put the paper size back for the tests
        // that come after.
        int a4 = Host.call(sizes::getSelectedIndex);
        Host.edt(() -> sizes.setSelectedItem("<html><b>A5</b>&nbsp;&nbsp;(420 x 595 px)</html>"));
        // JComboBox fires its change while setSelectedItem runs, so the label is already updated
        // once Host.edt returns and no wait is needed.
        assertEquals("<html><b>Media:</b> Plain (420 x 595 px)</html>", mediaInfo());
        Host.click((AbstractButton) Host.find(frame, "jButtonRotateMedia"));
        Host.waitFor(() -> mediaInfo().equals("<html><b>Media:</b> Plain (595 x 420 px)</html>"), "the rotated media");
        Host.edt(() -> sizes.setSelectedIndex(a4));
        // Selecting A4 again shows it upright, 595 x 842, so the rotation does not stay with the
        // new size.
        assertEquals("<html><b>Media:</b> Plain (595 x 842 px)</html>", mediaInfo());
    }

    @Test
    void aThinImageFitsTheMediaAndZoomsWithAPixelLeft() {
        BufferedImage thin = new BufferedImage(4000, 2, BufferedImage.TYPE_INT_RGB);
        // Fitting 4000x2 into 400x400 scales by 0.1, which gives a height of 0.2 px; the expected
        // height of 1 shows that the height is kept at one pixel at least.
        assertEquals(1, FineImageResizer.getFineBufferedImageFitToPage(thin, new Dimension(400, 400), false).getHeight());
        // A zoom of 0.1 hits the same case and must also leave one pixel.
        assertEquals(1, FineImageResizer.getZoomImage(thin, 0.1f).getHeight());
    }

    @Test
    void pdfBackgroundRendersPageByPageWithItsPageCount() throws Exception {
        File pdf = new File("Temp", "pages.pdf");
        try (PDDocument document = new PDDocument()) {
            // The three pages have distinct sizes, so the media info label shows which page is on
            // screen; the label shows A4 as 595 x 842.
            for (PDRectangle size : List.of(PDRectangle.A4, new PDRectangle(300, 200), new PDRectangle(200, 300))) {
                document.addPage(new PDPage(size));
            }
            document.save(pdf);
        }
        File large = new File("Temp", "large.pdf");
        try (PDDocument document = new PDDocument()) {
            // A 4000 x 4000 page makes the preview slow enough to still be rendering 100 ms after
            // being selected.
            document.addPage(new PDPage(new PDRectangle(4000, 4000)));
            document.save(large);
        }
        Host.click((AbstractButton) Host.find(frame, "jButtonOpenImage"));
        JDialog dialog = Host.dialog("Open a PDF for background");
        JFileChooser chooser = Host.find(dialog, JFileChooser.class);
        Host.edt(() -> chooser.setSelectedFile(large.getAbsoluteFile()));
        Host.pause(100);
        assertTrue(LayerTest.rendering(chooser), "the event thread waits while Ghostscript renders the preview");
        Host.edt(() -> chooser.setSelectedFile(pdf.getAbsoluteFile()));
        Host.edt(chooser::approveSelection);
        String media = "<html><b>Media:</b> PDF (%s px) - " + pdf.getAbsolutePath() + "</html>";
        Host.waitFor(() -> mediaInfo().equals(String.format(media, "595 x 842")), "the first page");
        // The page count label must read 3 once the first page is shown.
        assertEquals("3", Host.call(() -> ((JLabel) Host.find(frame, "jLabelPDFPagesNum")).getText()));
        Host.click((AbstractButton) Host.find(frame, "jButtonForwardPDFPage"));
        Host.waitFor(() -> mediaInfo().equals(String.format(media, "300 x 200")), "the next page");
        Host.click((AbstractButton) Host.find(frame, "jButtonLastPDFPage"));
        Host.waitFor(() -> mediaInfo().equals(String.format(media, "200 x 300")), "the last page");
        Host.click((AbstractButton) Host.find(frame, "jButtonRewindPDFPage"));
        Host.waitFor(() -> mediaInfo().equals(String.format(media, "300 x 200")), "the previous page");
        Host.click((AbstractButton) Host.find(frame, "jButtonFirstPDFPage"));
        Host.waitFor(() -> mediaInfo().equals(String.format(media, "595 x 842")), "the first page");
        // The spinner jumps straight to page 3, without the buttons.
        Host.edt(() -> ((JSpinner) Host.find(frame, "jSpinnerPages")).setValue(3));
        Host.waitFor(() -> mediaInfo().equals(String.format(media, "200 x 300")), "page 3");
        JComboBox<?> sizes = Host.find(frame, "jComboBoxPlainMedia");
        // Selecting the paper size that is already selected switches the media from the PDF back
        // to plain paper.
        Host.edt(() -> sizes.setSelectedIndex(sizes.getSelectedIndex()));
        assertEquals("<html><b>Media:</b> Plain (595 x 842 px)</html>", mediaInfo());
    }

    @Test
    void plainMediaColourFromTheChooserFillsTheMedia() {
        Host.newProfile();
        AbstractButton colour = (AbstractButton) Host.find(frame, c -> c instanceof AbstractButton
                && String.valueOf(((AbstractButton) c).getToolTipText()).startsWith("<html>Choose plain media color."));
        Host.click(colour);
        LayerTest.choose("Choose plain media color", new Color(200, 230, 250));
        // The threshold of 100000 pixels means a large part of the media must take the colour.
        Host.waitFor(() -> Host.call(() -> LayerTest.count(media(), new Color(200, 230, 250))) > 100000, "the coloured media");
        Host.click(colour);
        // White is put back because the window and its media are shared by the tests that follow.
        LayerTest.choose("Choose plain media color", Color.WHITE);
        Host.waitFor(() -> Host.call(() -> LayerTest.count(media(), Color.WHITE)) > 100000, "the white media");
    }

    @Test
    void marginsMoveTheLinesAndTheLayersAndAreSavedInTheProfile() {
        Host.newProfile();
        // Deleting an earlier save first means the file's existence later proves that this run
        // saved it.
        new File("Profiles/WatermarkProfiles/Margins.wpf").delete();
        Host.addLayer();
        // With the layer anchored north-west, its position should match the left and top margins.
        Host.click((AbstractButton) Host.find(frame, "jRadioButtonNorthWest"));
        Host.click((AbstractButton) Host.find(frame, "jCheckBoxMenuItemUseMargins"));
        // The menu item and the check box must stay in step.
        assertTrue(Host.call(() -> ((AbstractButton) Host.find(frame, "jCheckBoxUseMargins")).isSelected()));
        setMargins("OK", 100, 60, 30, 40);
        double zoom = FMWPDView.getZoomFactor();
        VisualPanel layer = Host.find(frame, VisualPanel.class);
        // Positions are margins times the zoom, truncated: at a zoom of 0.8, margins of 100 and 60
        // put the layer at 80, 48.
        Host.waitFor(() -> Host.call(() -> layer.getX() == (int) (100 * zoom) && layer.getY() == (int) (60 * zoom)),
                "the layer inside the margins");
        int bottom = Host.call(() -> {
            BufferedImage image = Host.paint(media());
            int dashes = 0;
            for (int x = 0; x < image.getWidth(); x++) {
                // The row 40 margin pixels above the bottom is scanned, and each pixel that isn't
                // white counts as part of the dashed line.
                dashes += (image.getRGB(x, image.getHeight() - (int) (40 * zoom)) & 0xffffff) != 0xffffff ? 1 : 0;
            }
            return dashes;
        });
        assertTrue(bottom > 100, "the dashed bottom margin line");
        // Cancel and Escape must both leave the margins unchanged; reopening the profile below
        // must still show 100, 60, 30, 40.
        setMargins("Cancel", 1, 1, 1, 1);
        setMargins("Escape", 2, 2, 2, 2);
        Host.edt(() -> ((JTextField) Host.find(frame, "jTextFieldProfileName")).setText("Margins"));
        Host.click((AbstractButton) Host.find(frame, "jButtonSave"));
        JDialog save = Host.dialog("Save watermark profile");
        // The save dialog's name goes in its PassEnterTextField before OK is clicked.
        Host.edt(() -> Host.find(save, PassEnterTextField.class).setText("Margins"));
        Host.click(save, "OK");
        File saved = new File("Profiles/WatermarkProfiles/Margins.wpf");
        Host.waitFor(saved::exists, "the saved profile");

        Host.newProfile();
        Host.click((AbstractButton) Host.find(frame, "jButtonOpen"));
        JFileChooser chooser = Host.find(Host.dialog("Open watermark profile"), JFileChooser.class);
        Host.edt(() -> chooser.setSelectedFile(saved.getAbsoluteFile()));
        Host.edt(chooser::approveSelection);
        // The profile name field reading Margins shows that the profile has finished opening.
        Host.waitFor(() -> Host.call(() -> ((JTextField) Host.find(frame, "jTextFieldProfileName")).getText().equals("Margins")),
                "the profile to open");
        Host.click((AbstractButton) Host.find(frame, "jButtonMarginSettings"));
        JDialog dialog = Host.dialog("Margin settings");
        assertEquals(List.of(100, 60, 30, 40), Host.call(() -> List.of(
                ((JSpinner) Host.find(dialog, "jSpinnerLeftMargin")).getValue(), ((JSpinner) Host.find(dialog, "jSpinnerTopMargin")).getValue(),
                ((JSpinner) Host.find(dialog, "jSpinnerRightMargin")).getValue(), ((JSpinner) Host.find(dialog, "jSpinnerBottomMargin")).getValue())));
        Host.click(dialog, "Cancel");
        // Cancel in the opened dialog must leave the view's margin at 100.
        assertEquals(100, FMWPDView.getMarginLeft());
        // Clicking the check box again turns margins off so that later tests see no margins.
        Host.click((AbstractButton) Host.find(frame, "jCheckBoxUseMargins"));
    }

    @Test
    void websiteLinksReachTheBrowser() throws Exception {
        // The test expects each link the program opens to become one line of browser.log in the
        // working folder.
        File log = new File("browser.log");
        log.delete();
        click(Host.find(frame, "webpagelinkLabel"));
        Host.click((AbstractButton) Host.find(frame, "jMenuItemAbout"));
        JDialog about = Host.dialog("About FM Watermark Profile Designer 1.0");
        click(Host.find(about, "splashLabel"));
        Host.click(about, "OK");
        Host.newProfile();
        Host.addLayer();
        Host.click((AbstractButton) Host.find(frame, "jButtonInsertSpecials"));
        JDialog insert = Host.dialog("Insert special into Layer 1");
        click(Host.find(insert, c -> c instanceof JLabel && "<html><u>Online version</u></html>".equals(((JLabel) c).getText())));
        Host.click((AbstractButton) Host.find(insert, "jButtonClose"));
        // Three lines mean all three link clicks reached the browser.
        Host.waitFor(() -> log.exists() && Host.read(log).split("\n").length == 3, "three addresses");
        assertEquals("http://www.vendor.example/\nhttp://www.vendor.example/\nhttp://www.vendor.example/dateformats.html\n",
                Host.read(log));
    }

    /** Opens the margin settings, enters the margins and closes it with the button or key. */
    private void setMargins(String close, int left, int top, int right, int bottom) {
        Host.click((AbstractButton) Host.find(frame, "jButtonMarginSettings"));
        JDialog dialog = Host.dialog("Margin settings");
        Host.edt(() -> {
            ((JSpinner) Host.find(dialog, "jSpinnerLeftMargin")).setValue(left);
            ((JSpinner) Host.find(dialog, "jSpinnerTopMargin")).setValue(top);
            ((JSpinner) Host.find(dialog, "jSpinnerRightMargin")).setValue(right);
            ((JSpinner) Host.find(dialog, "jSpinnerBottomMargin")).setValue(bottom);
        });
        // Escape is passed through the key bindings of a component inside the dialog, so the
        // dialog's own Escape binding handles it as a key press would.
        if (close.equals("Escape")) {
            Component ok = Host.find(dialog, "okButton");
            Host.edt(() -> SwingUtilities.processKeyBindings(new KeyEvent(ok, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        } else {
            Host.click(dialog, close);
        }
        Host.waitFor(() -> !dialog.isShowing(), "the margin settings to close");
    }

    private static void click(Component component) {
        // The labels act on mouse clicks, so a single MOUSE_CLICKED at (2, 2) is dispatched on the
        // event thread.
        Host.edt(() -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false)));
    }

    @Test
    void guidesGoOffAndOn() {
        Host.newProfile();
        // The centre pixel must not be white while the guides are on.
        int guide = centre();
        assertNotEquals(0xffffff, guide & 0xffffff);
        AbstractButton guides = Host.find(frame, "jCheckBoxMenuItemGuideLines");
        Host.click(guides);
        assertEquals(0xffffff, centre() & 0xffffff);
        Host.click(guides);
        // Turning the guides back on must give exactly the colour seen before.
        assertEquals(guide, centre());
    }

    @Test
    void theArrowsSwapTheProfileAndMediaPanels() {
        Container under = Host.find(frame, "jPanelUnder");
        Component profile = Host.find(frame, "jPanelProfile");
        Component arrows = Host.find(frame, "jLabelMoveIcon1");
        // The profile panel starts in the west of jPanelUnder, and the arrows move it east and
        // back.
        assertEquals(BorderLayout.WEST, side(under, profile));
        Host.edt(() -> arrows.dispatchEvent(new MouseEvent(arrows, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false)));
        Host.waitFor(() -> BorderLayout.EAST.equals(side(under, profile)), "the profile panel on the right");
        Component back = Host.find(frame, "jLabelMoveIcon2");
        Host.edt(() -> back.dispatchEvent(new MouseEvent(back, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false)));
        Host.waitFor(() -> BorderLayout.WEST.equals(side(under, profile)), "the profile panel on the left");
    }

    @Test
    void aboutWindowShowsTheProductAndItsWebsite() {
        // The Timer threads are counted before the About window opens, so a fade timer that is
        // still running would raise the count.
        long timers = timerThreads();
        Host.click((AbstractButton) Host.find(frame, "jMenuItemAbout"));
        JDialog about = Host.dialog("About FM Watermark Profile Designer 1.0");
        Host.pause(1000);
        // After one second the fade must have ended and its timer thread with it.
        assertTrue(timerThreads() <= timers, "the fade-in's timer ends with the fade");
        String copyright = Host.call(() -> ((JLabel) Host.find(about, "jLabelCopyRight")).getText());
        assertTrue(copyright.contains("FM Watermark Profile Designer 1.0") && copyright.contains("http://www.vendor.example"), copyright);
        Host.click(about, "OK");
        Host.waitFor(() -> !about.isShowing(), "the About window to close");
    }

    private static long timerThreads() {
        // java.util.Timer threads are named Timer- followed by a number unless a name is given.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    private String mediaInfo() {
        return Host.call(() -> ((JLabel) Host.find(frame, "jLabelMediaInfo")).getText());
    }

    private MediaPanel media() {
        return Host.find(frame, MediaPanel.class);
    }

    private static Object side(Container container, Component component) {
        // The constraint is the BorderLayout side where the component was added, such as
        // BorderLayout.WEST.
        return Host.call(() -> ((BorderLayout) container.getLayout()).getConstraints(component));
    }

    /** The colour in the centre of the media, where the guides cross. */
    private int centre() {
        return Host.call(() -> {
            BufferedImage image = Host.paint(media());
            // Integer halves pick the middle pixel: a 595 x 842 image gives (297, 421).
            return image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
        });
    }
}
