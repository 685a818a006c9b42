/*
 * The tests share one main window through Host, start each test with a new, empty profile, and
 * edit layers through components found by name, tooltip or button text. Results are checked by
 * painting the media panel and counting pixels near a colour, by comparing the layer panel's
 * width, or by reading label text. Since a render shows up some time after an edit, most checks
 * poll with Host.waitFor, and fixed pauses cover renders that leave nothing to poll. ParseText is
 * also called directly, without the window, to check how dynamic commands are filled in.
 */
package com.calsalin.wpd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.calsalin.wpd.resources.MediaPanel;
import com.calsalin.wpd.resources.ObjectPanelCommon;
import com.calsalin.wpd.resources.ObjectProperties;
import com.calsalin.wpd.resources.PanelScroller;
import com.calsalin.wpd.resources.ParseText;
import com.calsalin.wpd.resources.VisualPanel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Text and image layers, rendered by ImageMagick onto the media, and the layers' order and visibility. */
class LayerTest {

    /**
     * Every instance gets the window that Host.frame() starts once per JVM, so settings outside
     * the profile, such as the paper size, carry over from test to test.
     */
    private final JFrame frame = Host.frame();

    @BeforeEach
    void newProfile() {
        // Host.newProfile answers No to the unsaved-changes dialog when one appears, then waits
        // for the layer count to reach zero, so each test here starts with no layers.
        Host.newProfile();
    }

    @Test
    void textLayerRendersItsLabelInItsSizeAndColourOnTheMedia() {
        Host.addLayer();
        // Host.find returns the first match in depth-first order; with a single layer only one
        // label field exists.
        Host.edt(() -> ((JTextArea) Host.find(frame, "jTextAreaLabel")).setText("WATERMARK"));
        // The width read here is the baseline that the bigger font must exceed.
        int width = renderedWidth();
        // The colour (40, 50, 230) is the text colour the test expects on a new layer; count
        // accepts pixels within a summed RGB distance below 40, and more than 50 of them show that
        // the label was drawn.
        assertTrue(Host.call(() -> count(media(), new Color(40, 50, 230))) > 50);
        Host.edt(() -> ((JSpinner) Host.find(frame, "jSpinnerFontSize")).setValue(48));
        // With integer arithmetic a baseline of 200 px needs a width above 300; the wait fails
        // after 30 s if the bigger font never renders.
        Host.waitFor(() -> layer().getWidth() > width * 3 / 2, "the label in the bigger font");
    }

    @Test
    void textAndBackgroundColoursAndTheirTransparencyChangeWhatRenders() {
        Host.addLayer();
        Host.edt(() -> ((JTextArea) Host.find(frame, "jTextAreaLabel")).setText("COLOURS"));
        // The tooltips are matched by prefix, because each one holds more HTML after these words.
        AbstractButton text = colourButton("<html>Choose text color.");
        Host.click(text);
        choose("Choose text color", Color.RED);
        AbstractButton background = colourButton("<html>Choose background color.");
        Host.click(background); // from transparent to a colour, then the chooser
        // This second click opens the colour chooser that choose fills in and confirms.
        Host.click(background);
        choose("Choose background color", Color.YELLOW);
        // The yellow threshold is higher than the red one because the background covers far more
        // pixels than the glyph strokes.
        Host.waitFor(() -> pixels(Color.RED) > 50 && pixels(Color.YELLOW) > 200, "red text on yellow");
        // With the foreground transparent the red must vanish while the yellow stays, so the
        // glyphs show as holes in the background.
        Host.click((AbstractButton) Host.find(frame, "jToggleButtonTransparentForeground"));
        Host.waitFor(() -> pixels(Color.RED) == 0 && pixels(Color.YELLOW) > 200, "the text cut out of yellow");
        // After this toggle the wait expects the red text back and no yellow left at all.
        Host.click((AbstractButton) Host.find(frame, "jToggleButtonTransparent"));
        Host.waitFor(() -> pixels(Color.RED) > 50 && pixels(Color.YELLOW) == 0, "red text alone");
    }

    @Test
    void datePatternsAreFilledInEvenWithALeadingSpace() {
        // ObjectProperties is built on the event thread and handed straight to ParseText, so the
        // commands are parsed without any rendering.
        ObjectProperties layer = Host.call(ObjectProperties::new);
        // The label holds a file-name command, a date pattern, the same pattern with a space
        // inside the quotes, and a pattern that can't be used.
        layer.setObjectLabel("{DT:FileNameWE}: {DT:Date\"yyyy\"},{DT:Date\" yyyy\"} {DT:Date\"bad\"}");
        String year = new SimpleDateFormat("yyyy").format(new Date());
        // For the name plain the file-name command gives the placeholder <filename>; the spaced
        // pattern keeps its space, so ",{DT:Date\" yyyy\"}" becomes a comma, a space and the year,
        // and "bad" becomes the error text.
        assertEquals("<filename>: " + year + ", " + year + " [date and time command parse error]",
                new ParseText(layer, 1, 1, "plain").GetText());
        // For Temp/page.pdf the command gives page, with the folder and the extension dropped.
        assertEquals("page: " + year + ", " + year + " [date and time command parse error]",
                new ParseText(layer, 1, 1, "Temp/page.pdf").GetText());
        layer.setObjectLabel("{DT:FileName} {DT:FileNameWE}");
        // In Java regex replacement strings $1 is a group reference, so this name checks that the
        // file name comes through as plain text.
        assertEquals("price$1.pdf price$1", new ParseText(layer, 1, 1, "Temp/price$1.pdf").GetText());
    }

    @Test
    void insertSpecialPutsCharactersCommandsAndDatesThatRenderFilledIn() {
        Host.addLayer();
        JTextArea label = Host.find(frame, "jTextAreaLabel");
        // The label is emptied so that its text is exactly what the dialog's buttons insert.
        Host.edt(() -> label.setText(""));
        Host.click((AbstractButton) Host.find(frame, "jButtonInsertSpecials"));
        JDialog dialog = Host.dialog("Insert special into Layer 1");
        // The special buttons are found by their exact HTML text, with no name of their own.
        Host.click(dialog, "<html><b>\u00a9</b>&nbsp;&nbsp;Copyright</html>");
        Host.click(dialog, "<html><b>{DT:AppName}</b>&nbsp;&nbsp;Host application's name</html>");
        Host.edt(() -> ((JComboBox<?>) Host.find(dialog, "jComboBoxPattern")).setSelectedItem("{DT:Date\"yyyy\"}"));
        Host.click((AbstractButton) Host.find(dialog, "jButtonInsertDate"));
        Host.click((AbstractButton) Host.find(dialog, "jButtonClose"));
        // The dialog leaves a space between the insertions, and the date stays a command in the
        // label until it renders.
        assertEquals("\u00a9 {DT:AppName} {DT:Date\"yyyy\"}", Host.call(label::getText));
        // The width of the rendered commands is kept to compare with the same text typed out.
        int width = renderedWidth();
        String year = new SimpleDateFormat("yyyy").format(new Date());
        // The typed text is what the commands should render to: the host application's name taken
        // from the words of Host.ARGS after app=, and the current year.
        Host.edt(() -> label.setText("\u00a9 FM PDF To Image Converter Pro " + year));
        // The width must stay the same, so there is no change to wait for and a fixed pause stands
        // in for the render.
        Host.pause(1500);
        assertEquals(width, layer().getWidth());
    }

    @Test
    void imageLayerFromTheChooserWithPreviewAndInformationRendersOnTheMedia() throws Exception {
        // The image is a red 100x60 rectangle on white, 6000 red pixels at full size; the
        // threshold of 2000 leaves room for the media's zoom.
        File image = new File("Temp", "red.png");
        BufferedImage red = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = red.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 80);
        g.setColor(Color.RED);
        g.fillRect(10, 10, 100, 60);
        ImageIO.write(red, "png", image);
        Host.addLayer();
        JTabbedPane tabs = Host.find(frame, "jTabbedPaneWObject");
        // The open-image button is found only after the second tab is selected.
        Host.edt(() -> tabs.setSelectedIndex(1));
        Host.click((AbstractButton) Host.find(frame, c -> c instanceof AbstractButton
                && "Open a watermark image".equals(((AbstractButton) c).getToolTipText())));
        JDialog dialog = Host.dialog("Open a watermark image");
        JFileChooser chooser = Host.find(dialog, JFileChooser.class);
        File large = new File("Temp", "large.png");
        // A 3000x3000 image makes the preview slow enough that it is still rendering 100 ms after
        // being selected.
        ImageIO.write(new BufferedImage(3000, 3000, BufferedImage.TYPE_INT_RGB), "png", large);
        Host.edt(() -> chooser.setSelectedFile(large.getAbsoluteFile()));
        Host.pause(100);
        assertTrue(rendering(chooser), "the event thread waits while ImageMagick renders the preview");
        Host.edt(() -> chooser.setSelectedFile(image.getAbsoluteFile()));
        // The information label fills in only when the preview is done; 120x80 is the image's
        // size.
        Host.waitFor(() -> Host.call(() -> information(chooser).contains("120x80")), "the image's information");
        assertTrue(information(chooser).startsWith("<html><table border=0 cellpadding=2 cellspacing=0><tr><td align=\"right\"><b>Name:</b></td><td>red.png</td></tr>"),
                information(chooser));
        assertTrue(information(chooser).contains("PNG"), information(chooser));
        // Approving the chooser on the event thread picks the image just as the dialog's open
        // button would.
        Host.edt(chooser::approveSelection);
        Host.waitFor(() -> Host.call(() -> count(media(), Color.RED)) > 2000, "the red image on the media");
    }

    @Test
    void layersMoveUpAndDownHideAndGetDeleted() {
        Host.addLayer();
        Host.addLayer();
        Host.edt(() -> {
            // panels() sorts by the Layer n labels, so index 0 is Layer 1 wherever its panel sits.
            List<ObjectPanelCommon> panels = panels();
            ((JTextField) Host.find(panels.get(0), "jTextFieldObjectName")).setText("One");
            ((JTextField) Host.find(panels.get(1), "jTextFieldObjectName")).setText("Two");
        });
        Host.click((AbstractButton) Host.find(panels().get(0), "jButtonMoveDownLayer"));
        // Moving down swaps the names while the Layer n labels stay in place, so names() maps
        // Layer 1 to Two.
        Host.waitFor(() -> names().equals(Map.of("Layer 1", "Two", "Layer 2", "One")), "layer One below layer Two");
        Host.click((AbstractButton) Host.find(panels().get(1), "jButtonMoveUpLayer"));
        Host.waitFor(() -> names().equals(Map.of("Layer 1", "One", "Layer 2", "Two")), "layer One above layer Two");

        Host.click((AbstractButton) Host.find(panels().get(0), "jButtonDeleteLayer"));
        Host.click(Host.dialog("Delete layer"), "Yes");
        Host.waitFor(() -> names().equals(Map.of("Layer 1", "Two")), "the layer deleted");
        // After the delete the media panel holds one child, the remaining layer.
        assertEquals(1, Host.find(frame, MediaPanel.class).getComponentCount());

        // The shown count is kept because the wait below needs the shown-again layer to give
        // exactly the same number of pixels.
        int shown = Host.call(() -> count(media(), new Color(40, 50, 230)));
        assertTrue(shown > 50);
        AbstractButton visible = Host.find(panels().get(0), "jButtonObjectVisible");
        Host.click(visible);
        Host.waitFor(() -> Host.call(() -> count(media(), new Color(40, 50, 230))) == 0, "the hidden layer");
        Host.click(visible);
        Host.waitFor(() -> Host.call(() -> count(media(), new Color(40, 50, 230))) == shown, "the shown layer");
    }

    @Test
    void theLayerListScrollsToALayerAndBack() {
        // Five layers push the third and fourth panels far enough down that the scroll positions
        // differ.
        for (int i = 0; i < 5; i++) {
            Host.addLayer();
        }
        JPanel list = Host.find(frame, "jPanelWObjectsFrame");
        // Each panel's top is converted into the list's coordinates, which is what getVisibleRect
        // reports.
        int third = Host.call(() -> SwingUtilities.convertPoint(panels().get(2), 0, 0, list).y);
        int fourth = Host.call(() -> SwingUtilities.convertPoint(panels().get(3), 0, 0, list).y);
        // The list scrolls down to the fourth panel, up to the third, then back to the top, and
        // each step waits until the visible rectangle starts at that y.
        for (int top : new int[] {fourth, third, 0}) {
            Host.edt(() -> new PanelScroller(list, top));
            Host.waitFor(() -> Host.call(() -> list.getVisibleRect().y) == top, "the list at " + top);
        }
    }

    /** The colour button of the text layer whose tooltip starts so. */
    private AbstractButton colourButton(String tooltip) {
        // String.valueOf turns a missing tooltip into the text null, so components without a
        // tooltip fail the test instead of throwing.
        return (AbstractButton) Host.find(frame, c -> c instanceof AbstractButton
                && String.valueOf(((AbstractButton) c).getToolTipText()).startsWith(tooltip));
    }

    /** Chooses the colour in the colour chooser with this title. */
    static void choose(String title, Color colour) {
        JDialog dialog = Host.dialog(title);
        // setColor on the chooser's JColorChooser sets the colour, which the dialog's OK button
        // then confirms.
        Host.edt(() -> Host.find(dialog, JColorChooser.class).setColor(colour));
        Host.click(dialog, "OK");
    }

    private int pixels(Color colour) {
        // Painting and counting run on the event thread, so the pixels can be polled from the test
        // thread.
        return Host.call(() -> count(media(), colour));
    }

    /** Waits for the layer to render, then returns its width on the media. */
    private int renderedWidth() {
        // Nothing on screen signals that the render is done, so the method waits for a fixed 1.5
        // s.
        Host.pause(1500);
        return Host.call(() -> layer().getWidth());
    }

    private VisualPanel layer() {
        // With more than one layer this is only the first VisualPanel found.
        return Host.find(frame, VisualPanel.class);
    }

    /** True while the chooser's preview says that it is rendering. */
    static boolean rendering(JFileChooser chooser) {
        // The preview shows this exact label text while it renders; any other text means rendering
        // is over.
        return Host.call(() -> Host.all(chooser.getAccessory()).stream()
                .anyMatch(c -> c instanceof JLabel && "<html><br />Rendering...</html>".equals(((JLabel) c).getText())));
    }

    private static String information(JFileChooser chooser) {
        return Host.call(() -> {
            for (Component c : Host.all(chooser.getAccessory())) {
                if (c instanceof JLabel && ((JLabel) c).getText().startsWith("<html><table")) {
                    return ((JLabel) c).getText();
                }
            }
            // An empty string while no information label exists lets the callers keep polling.
            return "";
        });
    }

    private List<ObjectPanelCommon> panels() {
        return Host.call(() -> {
            List<ObjectPanelCommon> panels = new ArrayList<>();
            for (Component c : Host.all(frame)) {
                if (c instanceof ObjectPanelCommon) {
                    panels.add((ObjectPanelCommon) c);
                }
            }
            // The sort compares the texts as strings, so Layer 10 would come before Layer 2; the
            // tests here make at most five layers.
            panels.sort((a, b) -> ((JLabel) Host.find(a, "jLabelLayerName")).getText()
                    .compareTo(((JLabel) Host.find(b, "jLabelLayerName")).getText()));
            return panels;
        });
    }

    private Map<String, String> names() {
        return Host.call(() -> {
            // The map is keyed by the Layer n label and holds each panel's name field.
            Map<String, String> names = new TreeMap<>();
            for (ObjectPanelCommon panel : panels()) {
                names.put(((JLabel) Host.find(panel, "jLabelLayerName")).getText(),
                        ((JTextField) Host.find(panel, "jTextFieldObjectName")).getText());
            }
            return names;
        });
    }

    private MediaPanel media() {
        return Host.find(frame, MediaPanel.class);
    }

    /** The number of pixels of about this colour on the painted component. */
    static int count(Component component, Color colour) {
        // Host.paint paints on the calling thread, so callers run this inside Host.call.
        BufferedImage image = Host.paint(component);
        int count = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                Color c = new Color(image.getRGB(x, y));
                // For RED, a pixel (250, 10, 10) is at distance 5 + 10 + 10 = 25 and counts; (220,
                // 0, 0) is at 35 and also counts.
                if (Math.abs(c.getRed() - colour.getRed()) + Math.abs(c.getGreen() - colour.getGreen())
                        + Math.abs(c.getBlue() - colour.getBlue()) < 40) {
                    count++;
                }
            }
        }
        return count;
    }
}
