/*
 * Opens a URL with Desktop.browse when the platform supports browsing. Otherwise it starts the
 * system's own opener command, chosen from the os.name property. Any exception, including a
 * malformed URI or a command that cannot start, is caught and shown as an error dialog that names
 * the URL.
 */
package com.calsalin.wpd.resources;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Opens a web address in the system's browser.
 */
public class BrowserLauncher {

    public void openURL(String url, JFrame parent) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
            } else {
                // Matched by prefix: names starting with "windows" use rundll32, names starting
                // with "mac" use open, and every other system falls back to xdg-open.
                String os = System.getProperty("os.name").toLowerCase();
                if (os.startsWith("windows")) {
                    new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", url).start();
                } else if (os.startsWith("mac")) {
                    new ProcessBuilder("open", url).start();
                } else {
                    new ProcessBuilder("xdg-open", url).start();
                }
            }
        } catch (Exception ex) {
            // Only failures up to process start reach this dialog; start() does not wait, so an
            // opener that fails afterwards goes unreported.
            new JFadeOptionPane(parent, "Browser error",
                    new Object[]{"<html>The web page can't open in the browser:<br /><b>" + url + "</b><br /><br /></html>"},
                    JOptionPane.DEFAULT_OPTION, "err");
        }
    }
}
