/*
 * Checks how the designer starts and exits. Some tests use the shared frame of this JVM to check
 * the title, skin, menu texts, tooltips and media label. Others start a separate JVM through
 * Host.run on a fresh copy of the host folder and read its exit code and printed output. Each such
 * run uses Probe, whose first argument chooses whether to stay or exit. registry.txt in the copy
 * carries the theme and the window bounds from one run to the next.
 */
package com.calsalin.wpd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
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
        // The skin follows the Theme entry in the host's registry.txt.
        assertEquals("Business Black Steel", Host.call(() -> SubstanceLookAndFeel.getCurrentSkin().getDisplayName()));
        for (Component item : Host.all(frame.getJMenuBar())) {
            if (item instanceof AbstractButton && item.getName() != null) {
                // Each named menu item must show text; the item's name is the failure message.
                assertTrue(!((AbstractButton) item).getText().isEmpty(), item.getName());
            }
        }
        List<String> tooltipsOf = List.of("jButtonNew", "jButtonOpen", "jButtonSave", "jButtonSaveAs", "jButtonAddLayer",
                "jButtonRotateMedia", "jLabelMoveIcon1");
        for (String name : tooltipsOf) {
            assertTrue(((JComponent) Host.find(frame, name)).getToolTipText() != null, name);
        }
        // 595 x 842 px is A4 measured in 72-dpi points.
        assertEquals("<html><b>Media:</b> Plain (595 x 842 px)</html>", ((JLabel) Host.find(frame, "jLabelMediaInfo")).getText());
    }

    @Test
    void exitsWithCode1OnWrongArgumentsOrAnUnknownHost() throws Exception {
        File host = Host.hostCopy();
        // Both argument lists must end the JVM with code 1 instead of opening a window.
        assertEquals(1, Host.run(host, "com.calsalin.wpd.FMWPD", "FMWPD", "app=FM", "PDF").exitCode());
        assertEquals(1, Host.run(host, "com.calsalin.wpd.FMWPD", "FMWPD", "starter", "app=FM", "Unknown", "Host").exitCode());
    }

    @Test
    void freeGreenThemeOfTheRegistryBuildsTheCustomSkin() throws Exception {
        File host = Host.hostCopy();
        Path registry = host.toPath().resolve("registry.txt");
        Files.writeString(registry, Files.readString(registry).replace("Theme=Business Black Steel", "Theme=FreeGreen"));
        // Probe prints the skin's display name, and FreeGreen shows up as Custom.
        assertTrue(Host.run(host, "com.calsalin.wpd.Probe", probe("stay")).output().contains("skin=Custom"));
    }

    @Test
    void startWithAProfileOpensItOrSaysItIsNotFound() throws Exception {
        File host = Host.hostCopy();
        String output = Host.run(host, "com.calsalin.wpd.Probe", probe("stay", "profile=Sample")).output();
        assertTrue(output.contains("profile=Sample"), output);
        assertTrue(output.contains("layers=<html><b>Watermark object layers</b> [1]</html>"), output);
        output = Host.run(host, "com.calsalin.wpd.Probe", probe("stay", "profile=No", "Such")).output();
        // "No" and "Such" are separate arguments that the message joins with a space.
        assertTrue(output.contains("dialog=Opening profile error: [<html>Profile not found: <b>No Such</b></html>!"), output);
        // Reverse order deletes files before the folders that hold them, so the whole Profiles
        // tree goes. After that, even Sample is not found.
        Files.walk(host.toPath().resolve("Profiles")).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        output = Host.run(host, "com.calsalin.wpd.Probe", probe("stay", "profile=Sample")).output();
        assertTrue(output.contains("dialog=Opening profile error: [<html>Profile not found: <b>Sample</b></html>!"), output);
    }

    @Test
    void exitSavesTheWindowsSizeAndPlaceForTheNextStart() throws Exception {
        File host = Host.hostCopy();
        // In exit mode, Probe sets the bounds to 100,80,1000,700 and quits through File, Exit. The
        // next run in stay mode must start at those bounds.
        Host.Result result = Host.run(host, "com.calsalin.wpd.Probe", probe("exit"));
        assertEquals(0, result.exitCode(), result.output());
        String registry = Files.readString(host.toPath().resolve("registry.txt"));
        assertTrue(registry.contains("AppMainWindowWidth=1000"), registry);
        assertTrue(Host.run(host, "com.calsalin.wpd.Probe", probe("stay")).output().contains("bounds=100,80,1000,700"));
    }

    /**
     * Probe drops the mode before starting the program, so the program sees Host.ARGS followed by
     * the extra arguments.
     */
    private static String[] probe(String mode, String... more) {
        List<String> args = new ArrayList<>(List.of(mode));
        args.addAll(List.of(Host.ARGS));
        args.addAll(List.of(more));
        return args.toArray(new String[0]);
    }
}
