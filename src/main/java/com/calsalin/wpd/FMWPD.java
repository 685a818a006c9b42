/*
 * Starts the application. startup checks the command line and splits it into a host application
 * name and a start profile. It reads the host's version, website and theme through
 * WinRegistryAccess, and exits if the website is missing or the reading fails. The theme is then
 * resolved to a Substance look and feel, or to CustomSkin for "FreeGreen", and applied later on
 * the event thread. Last, startup makes sure the working directory is writable and has a Temp
 * folder, builds the FMWPDView window at zero opacity where supported, and shows it. main stores
 * the arguments before launch because startup reads them.
 */
package com.calsalin.wpd;

import com.calsalin.wpd.resources.JFadeOptionPane;
import com.calsalin.wpd.resources.WinRegistryAccess;
import com.sun.awt.AWTUtilities;

import java.awt.Window;
import java.io.File;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;
import org.jvnet.substance.SubstanceLookAndFeel;
import org.jvnet.substance.api.ComponentState;
import org.jvnet.substance.api.SubstanceColorScheme;
import org.jvnet.substance.api.SubstanceColorSchemeBundle;
import org.jvnet.substance.api.SubstanceSkin;
import org.jvnet.substance.colorscheme.TintColorScheme;
import org.jvnet.substance.colorschemepack.SpringLeafColorScheme;
import org.jvnet.substance.painter.border.ClassicBorderPainter;
import org.jvnet.substance.painter.decoration.ArcDecorationPainter;
import org.jvnet.substance.painter.decoration.DecorationAreaType;
import org.jvnet.substance.painter.gradient.GlassGradientPainter;
import org.jvnet.substance.painter.highlight.GlassHighlightPainter;
import org.jvnet.substance.shaper.ClassicButtonShaper;
import org.jvnet.substance.skin.SkinInfo;

/**
 * The main class of the application.
 */
public class FMWPD extends SingleFrameApplication {

    static Boolean errorOnStart = false;
    /**
     * Set by main before launch; startup dereferences it, so starting the application without main
     * leaves it null.
     */
    private static String[] mainArgs; // Application's main arguments

    @Override
    protected void startup() {

        // Needs at least three arguments: the second must be "starter" and the third must start
        // with "app=". Otherwise the process exits with status 1 before any window is built.
        if (!(mainArgs.length >= 3) || !mainArgs[1].equals("starter") || !mainArgs[2].startsWith("app=")) {
            System.exit(1);
        }

        String hostAppName = "";
        String startProfileName = "";
        boolean profileStarted = false;
        // From the third argument on, arguments go to the host name until one starts with
        // "profile=". That one and every later argument go to the profile, each followed by a
        // space; for example, "x starter app=My Host profile=Big Doc" yields the host "My Host"
        // and the profile "Big Doc".
        for (int i = 2; i < mainArgs.length; i++) {
            if (mainArgs[i].startsWith("profile=") || profileStarted) {
                if (profileStarted) {
                    startProfileName = startProfileName + mainArgs[i] + " ";
                } else {
                    startProfileName = startProfileName + mainArgs[i].replaceFirst("profile=", "") + " ";
                }
                profileStarted = true;
            } else {
                hostAppName = hostAppName + mainArgs[i] + " ";
            }
        }
        // Strips the "app=" prefix, which the loop copied along with the third argument.
        hostAppName = hostAppName.replaceFirst("app=", "").trim();
        FMWPDView.setStartProfile(startProfileName.trim());

        // Exit if not install FM host Application...
        try {
            // Any exception while reading host data, or a null or empty website, exits with status
            // 1; the website is only checked here, not stored.
            WinRegistryAccess winRegistryAccess = new WinRegistryAccess();

            FMWPDView.setHostAppName(hostAppName);
            FMWPDView.setHostAppVersion(winRegistryAccess.readHostApplicationVersion(hostAppName));
            // The host base path is the process's working directory.
            FMWPDView.setHostAppBasePath(System.getProperty("user.dir"));
            String productsWebsite = winRegistryAccess.readHostApplicationWebsite(hostAppName);
            if (productsWebsite == null || productsWebsite.equals("")) {
                System.exit(1);
            }
        } catch (Exception ex) {
            System.exit(1);
        }

        // Set Theme Skin
        String hostAppTheme = "";
        // Failures here are ignored. A null or empty result becomes "Business Black Steel", while
        // after an exception the theme stays empty, matches no skin, and falls back to Nebula
        // below.
        try {
            WinRegistryAccess winRegistryAccess = new WinRegistryAccess();
            hostAppTheme = winRegistryAccess.readHostApplicationTheme(hostAppName);
            if (hostAppTheme == null || hostAppTheme.equals("")) {
                hostAppTheme = "Business Black Steel";
            }
        } catch (Exception ex) {
        }

        if (!hostAppTheme.equals("FreeGreen")) {

            // Looks up the skin whose display name equals the theme; if none matches, the lookup
            // is repeated with "Nebula".
            Map<String, SkinInfo> skins = SubstanceLookAndFeel.getAllSkins();
            String skinClassName = "";
            for (SkinInfo skinInfo : skins.values()) {
                if (hostAppTheme.equals(skinInfo.getDisplayName())) {
                    skinClassName = skinInfo.getClassName();
                }
            }
            if (skinClassName.equals("")) {
                hostAppTheme = "Nebula";
                for (SkinInfo skinInfo : skins.values()) {
                    if (hostAppTheme.equals(skinInfo.getDisplayName())) {
                        skinClassName = skinInfo.getClassName();
                    }
                }
            }

            // Stores the resolved name, so after a fallback FMWPDView and AboutWindow see "Nebula"
            // and not the registry value.
            FMWPDView.setThemeDisplayName(hostAppTheme);

            // 1. Get Theme Class Name
            String skinName = skinClassName.substring(0, skinClassName.indexOf("Skin"));
            // Shortens the skin class name to the text before "Skin", then to the part after the
            // last dot, so a class ending in ".NebulaSkin" gives "Nebula".
            skinName = skinName.substring(skinName.lastIndexOf(".") + 1);

            // 2. Get Look And Feel Class Name
            final String laf;
            // These three short names use the api.skin package; every other name uses the skin
            // package.
            if (skinName.equals("Gemini") || skinName.equals("Magellan") || skinName.equals("GraphiteAqua")) {
                laf = "org.jvnet.substance.api.skin.Substance" + skinName + "LookAndFeel";
            } else {
                laf = "org.jvnet.substance.skin.Substance" + skinName + "LookAndFeel";
            }

            // 3. Change application's Look and Feel to chosen one
            SwingUtilities.invokeLater(new Runnable() {

                // Runs on the event thread after the events already queued, so existing windows
                // are re-styled by updating each window's component tree.
                public void run() {
                    try {
                        UIManager.setLookAndFeel(laf);
                        // Set after setLookAndFeel, which would otherwise install its own color
                        // chooser UI, so that color choosers use the basic Swing UI.
                        UIManager.put("ColorChooserUI", "javax.swing.plaf.basic.BasicColorChooserUI");
                        for (Window w : Window.getWindows()) {
                            SwingUtilities.updateComponentTreeUI(w);
                        }
                    } catch (Exception ex) {
                        ;
                    }
                }
            });
        } else { // For free green skin style
            FMWPDView.setThemeDisplayName(hostAppTheme);

            // 2. Get Look And Feel Class Name
            final String laf = "org.jvnet.substance.skin.SubstanceSaharaLookAndFeel";
            // Built here and installed with setSkin after the Sahara look and feel is set, so its
            // colors take the place of Sahara's.
            final CustomSkin customSkin = new CustomSkin();

            // 3. Change application's Look and Feel to chosen one
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    try {
                        UIManager.setLookAndFeel(laf);
                        UIManager.put("ColorChooserUI", "javax.swing.plaf.basic.BasicColorChooserUI");
                        SubstanceLookAndFeel.setSkin(customSkin);
                        for (Window w : Window.getWindows()) {
                            SwingUtilities.updateComponentTreeUI(w);
                        }
                    } catch (Exception ex) {
                        ;
                    }
                }
            });
        }

        // Overwrite CLOSE operation
        this.getMainFrame().setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);

        // Runs before the main window is built; if the working directory cannot be read and
        // written, it shows an error and exits.
        this.createBaseSystemFiles();

        FMWPDView mainWindow = new FMWPDView(this, mainArgs);

        try { // Set opacity to zero for JFrame
            // Starts the frame fully transparent. Where the AWTUtilities class is absent, the
            // NoClassDefFoundError switches FMWPDView to normal windows without fade effects.
            AWTUtilities.setWindowOpacity(mainWindow.getFrame(), 0f);
        } catch (NoClassDefFoundError err) {
            FMWPDView.setForcedNormalWindows(true);
            FMWPDView.setFadeEffects(false);
        }

        show(mainWindow);
    }

    /**
     * Creates a Temp folder in the working directory when none exists.
     */
    private void createBaseSystemFiles() {
        String appDir = System.getProperty("user.dir");
        String fileSep = System.getProperty("file.separator");

        File f = new File(appDir);
        if (f.isDirectory() && f.canRead() && f.canWrite()) {
            // 1. ---> Temp dir
            f = new File(appDir + fileSep + "Temp");
            if (!f.exists()) {
                f.mkdirs();
            }
        } else {
            new JFadeOptionPane(null,
                    "System write error",
                    new Object[]{"The main application's folder:\n<html><b>" + appDir + "</b></html>\ncan't write! "
                        + "Please change this folder's permission rights.\n\n"
                        + "FM PDF To Image Converter Pro will terminate!\n\n"},
                    JOptionPane.DEFAULT_OPTION, "err");

            // Exits with status 0 once the message has been handled, unlike the startup checks,
            // which exit with 1.
            System.exit(0);
        }
    }

    /**
     * Windows need no further configuration here.
     */
    @Override
    protected void configureWindow(java.awt.Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     *
     * @return the instance of FMWPD
     */
    public static FMWPD getApplication() {
        // Returns the single instance that the framework created in launch.
        return Application.getInstance(FMWPD.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) throws Exception {

        // Must be set before any frame or dialog exists, so that the look and feel draws their
        // title bars and borders.
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);

        mainArgs = args;
        launch(FMWPD.class, args);
    }

    /**
     * Green skin built from two tints of the SpringLeaf scheme: 0.3 for title panes and headers,
     * 0.6 for every other area. It uses glass gradients and highlights, classic borders and button
     * shapes, and arc decorations.
     */
    protected static class CustomSkin extends SubstanceSkin {

        @Override
        public String getDisplayName() {
            return "Custom";
        }

        public CustomSkin() {
            SubstanceColorScheme baseScheme = new TintColorScheme(new SpringLeafColorScheme(), 0.3f);
            SubstanceColorScheme activeScheme = new TintColorScheme(new SpringLeafColorScheme(), 0.6f);
            SubstanceColorSchemeBundle defaultSchemeBundle = new SubstanceColorSchemeBundle(activeScheme,
                    activeScheme, activeScheme);
            registerDecorationAreaSchemeBundle(defaultSchemeBundle, DecorationAreaType.NONE);
            SubstanceColorSchemeBundle headerSchemeBundle = new SubstanceColorSchemeBundle(baseScheme,
                    baseScheme, baseScheme);
            registerDecorationAreaSchemeBundle(headerSchemeBundle, headerSchemeBundle.getActiveColorScheme(),
                    DecorationAreaType.PRIMARY_TITLE_PANE, DecorationAreaType.SECONDARY_TITLE_PANE,
                    DecorationAreaType.HEADER);
            // In default areas, the selected, pressed-selected and rollover states use the 0.3
            // tint instead of the 0.6 one.
            defaultSchemeBundle.registerColorScheme(baseScheme, ComponentState.ROLLOVER_SELECTED,
                    ComponentState.SELECTED, ComponentState.PRESSED_SELECTED,
                    ComponentState.SELECTED, ComponentState.ROLLOVER_UNSELECTED);
            this.borderPainter = new ClassicBorderPainter();
            this.gradientPainter = new GlassGradientPainter();
            this.buttonShaper = new ClassicButtonShaper();
            this.decorationPainter = new ArcDecorationPainter();
            this.highlightPainter = new GlassHighlightPainter();
            this.selectedTabFadeStart = 1.0;
            this.selectedTabFadeEnd = 1.0;
        }
    }
}
