/*
 * Writes a watermark profile to a .wpf text file, doing all of its work in the constructor. The
 * profile name is checked for a clash first, then the target folder for writability. Then, when
 * asked, the user must confirm replacing an existing file, and any of these steps can stop the
 * save with a dialog. The output is UTF-8 text: comment lines starting with #, one Key = value
 * line per profile property, then one block per watermark object. getSavedFileName afterwards
 * returns the written path, or null when nothing was saved.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class SaveWatermarkProfile {

    /**
     * Keys written before each value. ProfilePreviewPanel finds the ProfileName and Description
     * lines by these same prefixes, so both classes must use identical spellings.
     */
    private final String profileName = "ProfileName";
    private final String description = "Description";
    private final String useMargins = "UseMargins";
    private final String leftMargin = "LeftMargin";
    private final String topMargin = "TopMargin";
    private final String rightMargin = "RightMargin";
    private final String bottomMargin = "BottomMargin";
    /**
     * Separator comment written around the header and before every object block. Readers skip it
     * because it starts with #.
     */
    private final String oHeader1 = "# --------------------------------------------------------------";
    private final String oHeader2 = "# Watermark object";
    /**
     * Keys of the per-object block, written in this order for each WatermarkObject.
     */
    private final String oName = "Name";
    private final String oType = "Type";
    private final String oAlign = "Align";
    private final String oOpacity = "Opacity";
    private final String oRelativeXPos = "RelativeXPos";
    private final String oRelativeYPos = "RelativeYPos";
    private final String oRotate = "Rotate";
    private final String oVisible = "Visible";
    private final String oLabel = "Label";
    private final String oColor = "Color";
    private final String oBackgroundColor = "BackgroundColor";
    private final String oFontName = "FontName";
    private final String oFontSize = "FontSize";
    private final String oBorderWidth = "BorderWidth";
    private final String oMultiLineAlign = "MultiLineAlign";
    private final String oInterLineSpacing = "InterLineSpacing";
    private final String oInterWordSpacing = "InterWordSpacing";
    private final String oImagePath = "ImagePath";
    private final String oImageScale = "ImageScale";
    /**
     * Set to the target path just before writing and reset to null if writing fails. It therefore
     * stays null on every path that stops the save.
     */
    private String savedFileName = null; // default

    public SaveWatermarkProfile(String profileFileName, Boolean ask, Boolean isAs, JFrame owner, WatermarkProfile watermarkProfile) {

        // With isAs, the ask value passed in is overridden, so an existing file is not replaced
        // without confirmation.
        if (isAs) ask = true; // Force the question 'overwrite' in the Save As mode!

        // The extension check ignores case: report.WPF is kept as is, while report becomes
        // report.wpf.
        if (!profileFileName.toLowerCase().endsWith(".wpf"))
            profileFileName = profileFileName + ".wpf";
        File profileFile = new File(profileFileName);
        Boolean doFileWrite = false;

        // A clashing profile name stops the save before the folder is checked or any file is
        // touched. Only this branch sets FMWPDView.successSave to false.
        if (FMWPDView.checkWatermarkProfileName(profileFileName, watermarkProfile.getProfileName())) {
            String message = "<html>This profile name is already exist:<br />";
            message += "<b>" + watermarkProfile.getProfileName() + "</b><br /><br />";
            message += "Please specify other name for this profile!<br /><br />";
            new JFadeOptionPane(owner, "Existing watermark profile name", new Object[]{message}, JOptionPane.DEFAULT_OPTION, "err");
            FMWPDView.successSave = false;
        } else {

            // Tests the folder that will hold the file. An unwritable folder gets an error dialog
            // and nothing is written.
            IsRealCanWriteFolder check = new IsRealCanWriteFolder(profileFile.getParentFile());
            if (check.IsRealCanWriteFolder()) {

                // When ask is false, an existing file is replaced without any question.
                if (ask) {
                    if (profileFile.exists()) {
                        JFadeOptionPane overwriteOption = new JFadeOptionPane(owner, "Overwrite", new Object[]{"The watermark profile file is already exist." + "\nDo you want to overwrite it?" + "\n\n"}, JOptionPane.YES_NO_OPTION, null);
                        try {
                            // Writing goes ahead only on YES. If the pane returns no value,
                            // unboxing null throws the caught NullPointerException and doFileWrite
                            // stays false, so nothing is written.
                            if ((((Integer) overwriteOption.getValue()).intValue()) == JOptionPane.YES_OPTION) {
                                doFileWrite = true;
                            }
                        } catch (NullPointerException e) {
                        }
                    } else {
                        doFileWrite = true;
                    }
                } else {
                    doFileWrite = true;
                }

                if (doFileWrite) {

                    // Recorded before writing so that a completed write leaves it set; the
                    // IOException handler clears it again.
                    savedFileName = profileFileName;
                    String newline = "\n";
                    // Create file
                    try (Writer writer = new BufferedWriter(new OutputStreamWriter(
                                new FileOutputStream(profileFile), Charset.forName("UTF-8")))) {

                        // Save watermark profile
                        writer.write(oHeader1 + newline);
                        writer.write("# " + FMWPDView.getHostAppName() + " " + FMWPDView.getHostAppVersion() + newline);
                        writer.write("# Watermark Profile File (.wpf)" + newline);
                        writer.write("# Please, do not modify it directly!" + newline);
                        writer.write("# (c) Acme Labs 2009-" + FMWPDView.getSoftwareReleaseYear() + ", " + FMWPDView.getProductsWebsite() + newline);
                        writer.write(oHeader1 + newline + newline);
                        writer.write("# Watermark profile properties" + newline);

                        writer.write(profileName + " = " + watermarkProfile.getProfileName() + newline);
                        if (watermarkProfile.getDescription() != null && !watermarkProfile.getDescription().trim().equals("")) {
                            String descriptionText = watermarkProfile.getDescription().trim();
                            // replaceAll takes regexes: the pattern matches a real line break, and
                            // the replacement yields a backslash followed by n, which keeps the
                            // value on one line. For example, a description with lines A and B is
                            // written as A, backslash-n, B, which ProfilePreviewPanel splits back
                            // into two lines. Tabs become backslash-t the same way.
                            descriptionText = descriptionText.replaceAll("\n", "\\\\n");
                            descriptionText = descriptionText.replaceAll("\t", "\\\\t");
                            writer.write(description + " = " + descriptionText + newline);
                        } else {
                            // A null, empty or whitespace-only description still writes the key,
                            // with nothing after the equals sign.
                            writer.write(description + " = " + newline);
                        }
                        writer.write(useMargins + " = " + watermarkProfile.getUseMargins() + newline);
                        writer.write(leftMargin + " = " + watermarkProfile.getLeftMargin() + newline);
                        writer.write(topMargin + " = " + watermarkProfile.getTopMargin() + newline);
                        writer.write(rightMargin + " = " + watermarkProfile.getRightMargin() + newline);
                        writer.write(bottomMargin + " = " + watermarkProfile.getBottomMargin() + newline);

                        // Raw list whose elements are cast to WatermarkObject. Any other element
                        // type throws ClassCastException, which the IOException handler does not
                        // catch, so it leaves the constructor.
                        List wObjectList = watermarkProfile.getObjectList();
                        for (int i = 0; i < wObjectList.size(); i++) {
                            WatermarkObject watermarkObject = (WatermarkObject) wObjectList.get(i);
                            ObjectProperties objectProperties = watermarkObject.getObjectProperties();
                            // Each object block opens with a blank line and the two comment lines,
                            // followed by its Key = value lines.
                            writer.write(newline);
                            writer.write(oHeader1 + newline);
                            writer.write(oHeader2 + newline);

                            writer.write(oName + " = " + objectProperties.getObjectName() + newline);
                            writer.write(oType + " = " + objectProperties.getObjectType() + newline);
                            writer.write(oAlign + " = " + objectProperties.getObjectAlign() + newline);
                            writer.write(oOpacity + " = " + objectProperties.getObjectOpacity() + newline);
                            writer.write(oRelativeXPos + " = " + objectProperties.getObjectRelativeXPos() + newline);
                            writer.write(oRelativeYPos + " = " + objectProperties.getObjectRelativeYPos() + newline);
                            writer.write(oRotate + " = " + objectProperties.getObjectRotate() + newline);
                            writer.write(oVisible + " = " + objectProperties.getObjectVisible() + newline);

                            // Line breaks and tabs in the label are escaped exactly as in the
                            // description.
                            String label = objectProperties.getObjectLabel().trim();
                            if (label != null && !label.equals("")) {
                                label = label.replaceAll("\n", "\\\\n");
                                label = label.replaceAll("\t", "\\\\t");
                                writer.write(oLabel + " = " + label + newline);
                            } else {
                                writer.write(oLabel + " = " + newline);
                            }

                            writer.write(oColor + " = " + objectProperties.getObjectColor() + newline);
                            writer.write(oBackgroundColor + " = " + objectProperties.getObjectBackgroundColor() + newline);
                            writer.write(oFontName + " = " + objectProperties.getObjectFontName() + newline);
                            writer.write(oFontSize + " = " + objectProperties.getObjectFontSize() + newline);
                            writer.write(oBorderWidth + " = " + objectProperties.getObjectBorderWidth() + newline);
                            writer.write(oMultiLineAlign + " = " + objectProperties.getObjectMultiLineAlign() + newline);
                            writer.write(oInterLineSpacing + " = " + objectProperties.getObjectInterLineSpacing() + newline);
                            writer.write(oInterWordSpacing + " = " + objectProperties.getObjectInterWordSpacing() + newline);
                            writer.write(oImagePath + " = " + objectProperties.getObjectImagePath() + newline);
                            writer.write(oImageScale + " = " + objectProperties.getObjectImageScale() + newline);
                        }

                        // Close file
                        writer.flush();
                        // Flushing and closing inside the try sends any error from the buffered
                        // output to the handler below, which clears savedFileName and shows a
                        // warning.
                        writer.close();

                    } catch (IOException e) {
                        // Clearing the name makes getSavedFileName return null after a failed
                        // write.
                        savedFileName = null;
                        new JFadeOptionPane(owner, "Warning", new Object[]{"Can't write profile file!" + "\nPlease, try it again!" + "\n\n"}, JOptionPane.DEFAULT_OPTION, "err");
                    }
                }
            } else { // !check.IsRealCanWriteFolder()
                new JFadeOptionPane(owner, "Warning", new Object[]{"The selected folder can't write." + "\nPlease, try it again!" + "\n\n"}, JOptionPane.DEFAULT_OPTION, "err");
            }
        }
    }

    // Get the name of the saved profile file
    public String getSavedFileName() {
        // Null unless the constructor wrote the file without an IOException. Otherwise it is the
        // path, including any .wpf extension that was added.
        return savedFileName;
    }

}
