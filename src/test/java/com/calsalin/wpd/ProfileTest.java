/*
 * Drives the designer's main window through New, Open, Save and Save As, and checks the dialogs
 * they raise and the .wpf files they write. Before each test the profile is reset and the profile
 * folder is emptied of all but Sample.wpf, so a name saved by one test is never taken in the next.
 * Each step clicks a button and answers the expected dialog by its title and button text. The test
 * then waits for the frame's fields or the file content to show the result instead of reading them
 * right after the click. The helpers save and accented hold steps that several tests share.
 */
package com.calsalin.wpd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

import com.calsalin.wpd.resources.OpenWatermarkProfileDialog;
import com.calsalin.wpd.resources.PassEnterTextField;
import com.calsalin.wpd.resources.WatermarkProfile;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** New, Open, Save and Save As. */
class ProfileTest {

    private final JFrame frame = Host.frame();
    /**
     * Resolved against the working directory, so the tests must run from the folder that holds
     * Profiles.
     */
    private final File profiles = new File(System.getProperty("user.dir"), "Profiles/WatermarkProfiles");

    @BeforeEach
    void newProfile() {
        Host.newProfile();
        // This also removes Accented.wpf, which accented() leaves behind, so the name Café is free
        // again at the start of each test.
        for (File file : profiles.listFiles((dir, name) -> !name.equals("Sample.wpf"))) {
            file.delete();
        }
    }

    @Test
    void newAsksToSaveTheChangedProfileThenClearsIt() {
        // A layer marks the profile as changed, which makes New ask whether to save it first.
        Host.addLayer();
        Host.click((AbstractButton) Host.find(frame, "jButtonNew"));
        Host.click(Host.dialog("Watermark profile has changed"), "No");
        // Answering No discards the changes: the frame must end up with no layers and the default
        // name Profile1.
        Host.waitFor(() -> Host.call(() -> Host.layerCount() == 0 && name().getText().equals("Profile1")), "a new profile");
        // the new profile is named Profile1 too, so Save asks for the file name
        Host.addLayer();
        Host.click((AbstractButton) Host.find(frame, "jButtonSave"));
        // Cancel ends the save without writing a file.
        Host.click(Host.dialog("Save watermark profile"), "Cancel");
    }

    @Test
    void openListsTheProfilesWithAPreviewAndLoadsTheLayers() throws IOException {
        Host.click((AbstractButton) Host.find(frame, "jButtonOpen"));
        JDialog dialog = Host.dialog("Open watermark profile");
        JFileChooser chooser = Host.find(dialog, JFileChooser.class);
        // The chooser must open in the profile folder, not the user's home.
        assertEquals(profiles, chooser.getCurrentDirectory());
        Host.edt(() -> chooser.setSelectedFile(new File(profiles, "Sample.wpf")));
        // Selecting Sample.wpf fills the accessory's preview field with the profile name stored in
        // the file, which is Sample rather than the file name.
        assertEquals("Sample", ((JTextField) Host.find(chooser.getAccessory(), JTextField.class)).getText());
        Host.edt(chooser::approveSelection);
        Host.waitFor(() -> Host.call(() -> name().getText().equals("Sample")), "the profile to open");
        assertEquals(1, (int) Host.call(Host::layerCount));
        accented(); // as a start with profile= opens it
        WatermarkProfile profile = new WatermarkProfile();
        // Built with a profile name, the dialog loads the matching profile into the given object
        // with no clicks. One layer is expected because the UTF-8 name Café must match the copy
        // just written.
        Host.edt(() -> new OpenWatermarkProfileDialog(profiles.getPath(), frame, profile, "Caf\u00e9"));
        assertEquals(1, profile.getObjectList().size());
    }

    @Test
    void saveAsksForTheFileNameOnceThenWritesTheProfile() {
        Host.addLayer();
        Host.edt(() -> name().setText("Saved profile"));
        // The first Save asks for a file name; "Saved" is stored as Saved.wpf.
        save("jButtonSave", "Save watermark profile", "Saved");
        File saved = new File(profiles, "Saved.wpf");
        Host.waitFor(() -> Host.read(saved).contains("ProfileName = Saved profile"), "the profile to be saved");
        Host.edt(() -> name().setText("Saved again"));
        // No dialog is answered here, because once the profile has a file, Save writes straight
        // back to Saved.wpf.
        Host.click((AbstractButton) Host.find(frame, "jButtonSave"));
        Host.waitFor(() -> Host.read(saved).contains("ProfileName = Saved again"), "the profile to be saved again");

        // Enter in the file name field moves on to OK and presses it: OK acts when Enter is let go
        Host.edt(() -> name().setText("Entered"));
        Host.click((AbstractButton) Host.find(frame, "jButtonSaveAs"));
        PassEnterTextField field = Host.find(Host.dialog("Save watermark profile as..."), PassEnterTextField.class);
        Host.edt(() -> {
            field.setText("Entered");
            field.requestFocusInWindow();
        });
        Host.pause(300);
        // Only a key press is dispatched to the field. Entered.wpf appearing shows that the dialog
        // went through to OK.
        Host.edt(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
        Host.waitFor(() -> new File(profiles, "Entered.wpf").exists(), "the profile saved with Enter");
    }

    @Test
    void saveWarnsOnAnEmptyQuotedOrTakenName() throws IOException {
        Host.addLayer();
        // A name of only a space counts as empty.
        Host.edt(() -> name().setText(" "));
        Host.click((AbstractButton) Host.find(frame, "jButtonSave"));
        JDialog warning = Host.dialog("Warning");
        assertTrue(Host.message(warning).contains("Please specify the profile's name!"));
        Host.click(warning, "OK");
        Host.edt(() -> name().setText("My \"best\""));
        Host.click((AbstractButton) Host.find(frame, "jButtonSave"));
        warning = Host.dialog("Warning");
        // The message is HTML, so the check matches the raw tags around the quote.
        assertTrue(Host.message(warning).contains("can not</b> contains <b>\"</b>"));
        Host.click(warning, "OK");
        Host.edt(() -> name().setText("Sample"));
        // The name Sample is already used by Sample.wpf. Saving under the file name Other.wpf is
        // still refused, and no file is written.
        save("jButtonSave", "Save watermark profile", "Other.wpf");
        Host.click(Host.dialog("Existing watermark profile name"), "OK");
        assertFalse(new File(profiles, "Other.wpf").exists());
        // After this copy, Café is taken too, so the check must match a non-ASCII name read from a
        // UTF-8 file.
        accented();
        Host.edt(() -> name().setText("Caf\u00e9"));
        save("jButtonSave", "Save watermark profile", "Other.wpf");
        Host.click(Host.dialog("Existing watermark profile name"), "OK");
        assertFalse(new File(profiles, "Other.wpf").exists());
    }

    @Test
    void saveAsAsksBeforeOverwriting() {
        Host.addLayer();
        Host.edt(() -> name().setText("Overwritten"));
        save("jButtonSaveAs", "Save watermark profile as...", "Overwritten.wpf");
        File file = new File(profiles, "Overwritten.wpf");
        Host.waitFor(file::exists, "the profile file");
        Host.edt(() -> name().setText("Overwritten twice"));
        Host.click((AbstractButton) Host.find(frame, "jButtonSaveAs"));
        // OK is pressed without typing a name, so the earlier file name Overwritten.wpf is reused
        // and the overwrite question follows.
        Host.click(Host.dialog("Save watermark profile as..."), "OK");
        Host.click(Host.dialog("Overwrite"), "No");
        // The trailing newline tells the kept name apart from "Overwritten twice", which starts
        // the same way.
        assertTrue(Host.read(file).contains("ProfileName = Overwritten\n"));
        Host.click((AbstractButton) Host.find(frame, "jButtonSaveAs"));
        Host.click(Host.dialog("Save watermark profile as..."), "OK");
        Host.click(Host.dialog("Overwrite"), "Yes");
        Host.waitFor(() -> Host.read(file).contains("ProfileName = Overwritten twice"), "the profile to be overwritten");
    }

    /** Clicks the save button and answers the file name question. */
    private void save(String button, String title, String fileName) {
        Host.click((AbstractButton) Host.find(frame, button));
        JDialog dialog = Host.dialog(title);
        // The tests pass the name both with and without the .wpf ending.
        Host.edt(() -> Host.find(dialog, PassEnterTextField.class).setText(fileName));
        Host.click(dialog, "OK");
    }

    /** A copy of the sample profile named Caf\u00e9, in UTF-8 as the program writes profiles. */
    private void accented() throws IOException {
        // Only the ProfileName line changes, so the copy keeps the sample's single layer.
        Files.writeString(new File(profiles, "Accented.wpf").toPath(), Files.readString(new File(profiles, "Sample.wpf").toPath())
                .replace("ProfileName = Sample", "ProfileName = Caf\u00e9"), StandardCharsets.UTF_8);
    }

    private JTextField name() {
        return Host.find(frame, "jTextFieldProfileName");
    }

}
