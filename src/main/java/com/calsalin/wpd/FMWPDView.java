/*
 * Main window of a desktop tool for composing watermark profiles: an ordered stack of watermark
 * object layers laid over a media background, which is a plain sheet of a chosen paper size, an
 * image, or one rendered page of a PDF. The constructor reads the products website and version
 * from the Windows registry, takes a file lock so that a second copy exits, builds the widgets,
 * wires listeners and keyboard shortcuts, and selects a default plain sheet. Profile state lives
 * in watermarkProfile and wObjectList, and each list index matches that layer's order number.
 * Layer edits arrive as change events from each layer's ObjectProperties and are handled by the
 * listener installed in setChangeListener, which deletes, swaps, positions and re-renders layers.
 * PDF backgrounds are rasterised on a worker thread by external Ghostscript and ImageMagick
 * processes, and their output is read back with ImageIO; many static fields act as shared settings
 * that other windows reach through the static accessors.
 */
package com.calsalin.wpd;

import com.calsalin.wpd.resources.BrowserLauncher;
import com.calsalin.wpd.resources.ColorValuesInTooltip;
import com.calsalin.wpd.resources.ConfigurationRW;
import com.calsalin.wpd.resources.CopyFile;
import com.calsalin.wpd.resources.DarkerPanel;
import com.calsalin.wpd.resources.ExecuteCommand;
import com.calsalin.wpd.resources.GetVariableValue;
import com.calsalin.wpd.resources.JFadeColorChooser;
import com.calsalin.wpd.resources.JFadeFileChooser;
import com.calsalin.wpd.resources.JFadeOptionPane;
import com.calsalin.wpd.resources.MediaPanel;
import com.calsalin.wpd.resources.MediaSizes;
import com.calsalin.wpd.resources.NorthRuler;
import com.calsalin.wpd.resources.ObjectPanel;
import com.calsalin.wpd.resources.ObjectProperties;
import com.calsalin.wpd.resources.OpenImageFileChooser;
import com.calsalin.wpd.resources.OpenWatermarkProfileDialog;
import com.calsalin.wpd.resources.PanelScroller;
import com.calsalin.wpd.resources.ParseText;
import com.calsalin.wpd.resources.PassEnterTextField;
import com.calsalin.wpd.resources.ProcessHandler;
import com.calsalin.wpd.resources.SaveWatermarkProfile;
import com.calsalin.wpd.resources.TextGenerator;
import com.calsalin.wpd.resources.VisualPanel;
import com.calsalin.wpd.resources.WatermarkImageFormats;
import com.calsalin.wpd.resources.WatermarkObject;
import com.calsalin.wpd.resources.WatermarkProfile;
import com.calsalin.wpd.resources.WestRuler;
import com.calsalin.wpd.resources.WinRegistryAccess;
import com.calsalin.wpd.resources.WindowFader;
import com.sun.awt.AWTUtilities;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;
import org.jpedal.PdfDecoder;
import org.jvnet.lafwidget.animation.FadeConfigurationManager;
import org.jvnet.lafwidget.animation.FadeKind;

/**
 * The application's main frame.
 */
public class FMWPDView extends FrameView {

    /**
     * Exposed through getApplicationTestPhase; nothing in this class changes it.
     */
    private static Boolean applicationTestPhase = false;
    /**
     * Used in the frame title and in the single-instance and version error dialogs.
     */
    private static String productName = "FM Watermark Profile Designer";
    /**
     * Registry name used by the constructor to look up the products website, so setHostAppName
     * must run before the view is built.
     */
    private static String hostAppName = null;
    private static String hostAppVersion = null;
    /**
     * Root folder under which Profiles/WatermarkProfiles holds the .wpf files that this class
     * searches, opens and saves.
     */
    private static String hostAppBasePath = null;
    /**
     * Name of a profile to open once the window first appears; the empty string means none. Set
     * through setStartProfile before the window opens.
     */
    private static String startProfile = "";
    /**
     * Outcome flag of the last save attempt. SaveProf clears it on entry and sets it once a save
     * actually starts, and AskToSaveProfile clears it when the user declines to save. It is public
     * so that other classes can read it after a save prompt.
     */
    public static boolean successSave = true;
    /**
     * Replaced in the constructor by the registry value; a null result there ends the program with
     * exit status 1.
     */
    private static String appVersion = "1.0";
    private static final String softwareReleaseYear = "2011";
    /**
     * Holds the Ghostscript executable path, refreshed from the registry on every
     * getGhostscriptPath call.
     */
    private static String GhostscriptPath = null;
    private static final String GSVersion = "8.71";
    /**
     * Defaults to the user's home folder. The single-instance lock file is placed here when the
     * view is constructed, so a later setWorkDir changes the folder the background chooser starts
     * in but does not move the lock file.
     */
    private static String workDir = System.getProperty("user.home");
    /**
     * The default converter and identify paths point into an ImageMagick folder under the
     * directory the JVM was started in; both can be replaced through their setters.
     */
    private static String ImageMagickPath = System.getProperty("user.dir") + System.getProperty("file.separator") + "ImageMagick" + System.getProperty("file.separator") + "convert.exe";
    private static String ImageMagickIdentifyPath = System.getProperty("user.dir") + System.getProperty("file.separator") + "ImageMagick" + System.getProperty("file.separator") + "identify.exe";
    /**
     * A relative path, so by java.io.File rules it resolves against the process working directory.
     * Temporary JPEG, text and copied input files are created here under generated names.
     */
    private static String TempPath = "Temp";
    /**
     * Chooses between the WindowFader fade-in and plain full opacity when the window first opens.
     */
    private static boolean enableWindowFadeEffects = true;
    private static final String webDatabaseProductID = "5";
    private static String productsWebsite = null;
    private static String dateFormatWebsite;
    private static String themeDisplayName;
    /**
     * Holds the most recently created about window.
     */
    private AboutWindow aboutBoxDialog;
    final static String productSecurityCode = "YOUR_PRODUCT_SECURITY_CODE";
    /**
     * Paths registered through addToTempVector by other classes; CleanTemp tries to delete each
     * one when the window closes.
     */
    private static Vector tempVector = new Vector();
    /**
     * While true, window closing and every keyboard shortcut action do nothing.
     */
    private boolean isProcessing = false;
    /**
     * Flag that other classes set and read through setUpgradeDownloading and
     * getUpgradeDownloading.
     */
    private static boolean upgradeDownloading = false;
    private static boolean autoCheckForUpdates;
    /**
     * Text stored and returned by the setSystemMetrics and getSystemMetrics pair.
     */
    private static String unit;
    /**
     * Lock file whose exclusive FileLock marks a running instance; the shutdown hook releases the
     * lock and deletes the file.
     */
    private File locker = new File(workDir + System.getProperty("file.separator") + "fmwpd.app");
    // settings window
    private static boolean forcedNormalWindows = false;
    /**
     * Read by child windows through getChildWindowFadeInSpeed; nothing in this class changes it.
     */
    private static int childWindowFadeInSpeed = 500;
    private static float windowMovingFadeValue = 0.8f;
    // media background settings
    private String mediaType = "Plain";
    /**
     * Path of the current image or PDF background. It is not cleared when plain media is chosen
     * again, but SetMediaType shows it only while the type is Image or PDF, and ParseText gets it
     * for non-plain media.
     */
    private String mediaSource = "";
    /**
     * Paints the background sheet, the guide lines and the layers' visual panels; it is created in
     * the constructor after initComponents.
     */
    private MediaPanel jPanelMediaBackground;
    /**
     * Plain media colour as "r, g, b" text, the form written by getColorValueAsString and parsed
     * by getBackgroundColor.
     */
    private String mediaBackgroundColor = "255, 255, 255";
    /**
     * Mirrors the guide lines menu check box; it is read when painting the hovered layer's bounds
     * and when margins are switched.
     */
    private boolean guidesEnable = true;
    /**
     * Static so that the media panel and other classes can fetch it through
     * getJPanelMediaLinesColor. It is set to half the inverse of the plain colour, or to light
     * grey when a PDF background is chosen.
     */
    private static Color jPanelMediaLinesColor;
    /**
     * Order number of the layer last scrolled into view by hovering; it keeps the layer list from
     * scrolling again while the pointer stays on the same layer, and is reset to 0 when layers are
     * removed.
     */
    private int mouseOver = 0;
    /**
     * While true, hovering a layer does not start a PanelScroller; it is set from outside through
     * setPanelScrollPhase.
     */
    private static boolean panelScrollPhase = false;
    /**
     * Ratio between on-screen media pixels and real media pixels, set from outside through
     * setZoomFactor. Margins and layer offsets are multiplied by it, and the layer sizes shown in
     * the status bar are divided by it.
     */
    private static double zoomFactor = 1.0;
    /**
     * Created in the constructor; the rulers follow the pointer over the media panel and take
     * their length from the media panel size in SetMediaType.
     */
    private NorthRuler northRulerPanel;
    private WestRuler westRulerPanel;
    // color button icon
    private JButton backgroundColorButton;
    /**
     * Last chosen plain colour; it is drawn as the swatch and applied again whenever a new paper
     * size is selected.
     */
    private Color colorButtonIcon = new Color(255, 255, 255);
    // VISUAL EFFECT PANEL
    private VisualEffectPanel jPanelAnimate = new VisualEffectPanel();
    /**
     * Set before each slide animation; when true, the animation's completion event swaps the sides
     * of the profile and media panels.
     */
    private boolean horizontalSwapPanels;
    /**
     * Holds the layer frame at its NORTH edge inside the layers scroll pane, so the layer rows
     * keep their preferred height at the top instead of stretching over the viewport.
     */
    private JPanel objectPropertiesNorthPanel = new JPanel();
    /**
     * Ordered layers. After reOrderLayers, the position of each WatermarkObject in this list
     * equals its ObjectProperties order number, which the change listener uses as an index.
     */
    private List wObjectList = new ArrayList();
    /**
     * Borderless window that shows the rendering image over the media panel while a background is
     * being rasterised.
     */
    private JWindow renderingWindow;
    /**
     * True from the start of RenderingBackground until its worker thread finishes, whether or not
     * rendering succeeds.
     */
    private boolean rendering = false;
    /**
     * Static margin settings in real media pixels, shared with other classes through the static
     * accessors. They are copied from a profile when it is opened and scaled by zoomFactor when a
     * layer is positioned.
     */
    private static boolean useMargins = false;
    private static int marginLeft = 10;
    private static int marginTop = 10;
    private static int marginRight = 10;
    private static int marginBottom = 10;
    /**
     * Selects the PDF wording of the open-background tooltip and of the file chooser title.
     */
    private static boolean systemPDFSupport = true;
    /**
     * Page count and current page of the PDF background, both 1-based; the current page is passed
     * to Ghostscript and to ParseText.
     */
    private int pdfPageCount = 1;
    private int currentPDFPage = 1;
    /**
     * Set when reading the rendered image or the PDF fails; cleared at the start of each rendering
     * run.
     */
    private boolean openingError;
    /**
     * In SaveProf, chooses between overwriting the profile's file and asking for a new file name.
     * SaveProfile, SaveAs and AskToSaveProfile set it just before calling SaveProf.
     */
    private boolean saveAs = false;
    /**
     * Profile being edited. It is replaced, not mutated, when a profile is opened or a new one is
     * started, so the listeners read this field on every event instead of keeping their own
     * reference.
     */
    private WatermarkProfile watermarkProfile = new WatermarkProfile();
    /**
     * MediaSizes.Media entries, in the same order as the items of the plain media combo box.
     */
    private List papers;
    ButtonGroup buttonGroupBackgroundMode;
    ButtonGroup buttonGroupTheme;
    JMenuItem exitMenuItem;
    JMenu fileMenu;
    JMenu helpMenu;
    JButton jButtonAddLayer;
    JButton jButtonFirstPDFPage;
    JButton jButtonForwardPDFPage;
    JButton jButtonLastPDFPage;
    JButton jButtonMarginSettings;
    JButton jButtonMediaSizeInfo;
    JButton jButtonNew;
    JButton jButtonOpen;
    JButton jButtonOpenImage;
    JButton jButtonRewindPDFPage;
    JButton jButtonRotateMedia;
    JButton jButtonSave;
    JButton jButtonSaveAs;
    JCheckBoxMenuItem jCheckBoxMenuItemGuideLines;
    JCheckBoxMenuItem jCheckBoxMenuItemUseMargins;
    JCheckBox jCheckBoxUseMargins;
    JComboBox jComboBoxMediaFit;
    JComboBox jComboBoxPlainMedia;
    JLabel jLabel1;
    JLabel jLabel2;
    JLabel jLabel3;
    JLabel jLabel4;
    JLabel jLabel5;
    JLabel jLabel6;
    JLabel jLabelMediaInfo;
    JLabel jLabelMoveIcon1;
    JLabel jLabelMoveIcon2;
    JLabel jLabelObjectInfo;
    JLabel jLabelPDFPagesNum;
    JLabel jLabelStatusBar;
    JLabel jLabelWObject;
    JLabel jLabelZoom;
    JLabel jLabelZoomFactor;
    JMenu jMenuEdit;
    JMenuItem jMenuItemAbout;
    JMenuItem jMenuItemAddObject;
    JMenuItem jMenuItemNew;
    JMenuItem jMenuItemOpen;
    JMenuItem jMenuItemRotateMedia;
    JMenuItem jMenuItemSave;
    JMenuItem jMenuItemSaveAs;
    JMenuItem jMenuItemSetBackgroundImage;
    JPanel jPanel1;
    JPanel jPanel11;
    JPanel jPanel12;
    JPanel jPanel13;
    JPanel jPanel14;
    JPanel jPanel15;
    JPanel jPanel16;
    JPanel jPanel17;
    JPanel jPanel18;
    JPanel jPanel19;
    JPanel jPanel2;
    JPanel jPanel20;
    JPanel jPanel21;
    JPanel jPanel22;
    JPanel jPanel23;
    JPanel jPanel3;
    JPanel jPanel4;
    JPanel jPanel5;
    JPanel jPanel6;
    JPanel jPanel7;
    JPanel jPanel71;
    JPanel jPanel72;
    JPanel jPanel8;
    JPanel jPanel9;
    JPanel jPanelCards;
    JPanel jPanelContentUp;
    JPanel jPanelDarkerProperties;
    JPanel jPanelDarkestWObjects;
    JPanel jPanelImage;
    JPanel jPanelMain;
    JPanel jPanelMedia;
    JPanel jPanelNorthRulerContainer;
    JPanel jPanelNorthRuler;
    JPanel jPanelPDFPages;
    JPanel jPanelProfile;
    JPanel jPanelProfileProperties;
    JPanel jPanelProperties;
    JPanel jPanelUnder;
    JPanel jPanelWObjectsFrame;
    JPanel jPanelWestRulerContainer;
    JScrollPane jScrollPane1;
    JScrollPane jScrollPaneAreaProfileDescription;
    JScrollPane jScrollPaneObjects;
    JSeparator jSeparator1;
    JPopupMenu.Separator jSeparator2;
    JPopupMenu.Separator jSeparator20;
    JPopupMenu.Separator jSeparator3;
    JSeparator jSeparator5;
    JSeparator jSeparator6;
    JPopupMenu.Separator jSeparator7;
    JSpinner jSpinnerPages;
    JTextArea jTextAreaProfileDescription;
    JTextField jTextFieldProfileName;
    JPanel mainPanel;
    JMenuBar menuBar;
    JLabel webpagelinkLabel;

    /**
     * Button subclass used as a painting surface and as a source of change events for the
     * panel-swap slide. doEffect captures screen images of two panels with Robot and shows this
     * component as the "cardAnimate" card. A java.util.Timer then repaints it every 10 ms while
     * paint slides the images according to the elapsed time. After processTime ms it fires a
     * change event, so the listener registered in the constructor swaps the real panels. Only
     * horizontal movement is painted; with verticalMove true, paint draws just the button itself.
     */
    private class VisualEffectPanel extends AbstractButton implements ChangeListener {

        private JPanel panelUp;
        private JPanel panelDown;
        /**
         * Screen captures taken in getImages; paint draws neither of them while either one is
         * null.
         */
        private BufferedImage imageDown = null;
        private BufferedImage imageUp = null;
        private boolean verticalMove;
        /**
         * Length of the slide in milliseconds.
         */
        private int processTime;
        private Timer timer;
        /**
         * startTime is taken when the slide starts, and currentTime is updated by the timer thread
         * before each repaint; their difference drives paint.
         */
        private long startTime;
        private long currentTime;
        /**
         * Sizes and screen positions recorded at the same moment as the captures.
         */
        private int downWidth;
        private int downHeight;
        private int upWidth;
        private int upHeight;
        private int xPosDown;
        private int yPosDown;
        private int xPosUp;
        private int yPosUp;

        /**
         * Starts one slide. It stores the panels and creates a new Timer, because a cancelled
         * java.util.Timer cannot be scheduled again. It captures both panels while they are still
         * on screen, then switches to the animation card and starts the ticks. The capture must
         * come before startAnimate: after the card switch the panels are hidden, and
         * getLocationOnScreen would throw.
         */
        public void doEffect(JPanel panelUp, JPanel panelDown,
                boolean verticalMove, int processTime) {

            this.panelUp = panelUp;
            this.panelDown = panelDown;
            this.verticalMove = verticalMove;
            this.processTime = processTime;
            timer = new Timer();
            getImages();
            startAnimate();
        }

        @Override
        public void paint(Graphics g) {

            super.paint(g);
            float nextPos;
            float steps;
            // Elapsed milliseconds since startTime, as last recorded by the timer thread.
            float time = currentTime - startTime;
            if (imageDown != null && imageUp != null) {
                // When no horizontal move is requested, neither image is drawn.
                if (verticalMove == false) {
                    // HORIZONTAL MOVE
                    // down
                    if (xPosDown > xPosUp) {
                        // The image of the panel that starts on the right slides left to x 0,
                        // where its partner began; positions are relative to the left panel's
                        // screen x. Example: down at screen x 300, up at x 10, processTime 500.
                        // Then steps is 290 / 500 = 0.58 px per ms, and at 250 ms the image is
                        // drawn at 290 - 145 = 145, halfway across.
                        steps = (xPosDown - xPosUp) / (float) processTime;
                    } else {
                        // The panel that starts on the left slides right until its right edge
                        // reaches the old right edge of the other panel. Example: down at x 10 and
                        // 700 wide, up at x 714 and 200 wide. Then steps is (704 - 500) / 500 =
                        // 0.408, so at 500 ms the image sits at 204 and its right edge at 904, the
                        // up panel's old right edge measured from x 10.
                        steps = (xPosUp - xPosDown - (downWidth - upWidth)) / (float) processTime;
                    }
                    // nextPos becomes more negative with time; the left-moving branch adds the
                    // starting offset to it, and the right-moving branch negates it.
                    nextPos = -(time * steps);
                    if (xPosDown > xPosUp) {
                        g.drawImage(imageDown, (int) nextPos + (xPosDown - xPosUp), panelDown.getY(), null);
                    } else {
                        g.drawImage(imageDown, -(int) nextPos, panelDown.getY(), null);
                    }
                    // up
                    if (xPosUp > xPosDown) {
                        // The same two cases for the other capture, with the roles swapped.
                        // Continuing the second example, the up image moves from 704 to 0 at 1.408
                        // px per ms, which leaves the 4 pixel gap between the two images at the
                        // end.
                        steps = (xPosUp - xPosDown) / (float) processTime;
                    } else {
                        steps = (xPosDown - xPosUp - (upWidth - downWidth)) / (float) processTime;
                    }
                    nextPos = -(time * steps);
                    if (xPosUp > xPosDown) {
                        g.drawImage(imageUp, (int) nextPos + (xPosUp - xPosDown), panelUp.getY(), null);
                    } else {
                        g.drawImage(imageUp, -(int) nextPos, panelUp.getY(), null);
                    }
                }
            }
        }

        /**
         * Called by the timer task with a null event when the slide ends. fireStateChanged
         * notifies the listeners added through AbstractButton.addChangeListener on the timer
         * thread, which is why the constructor's listener queues its Swing work with invokeLater.
         */
        @Override
        public void stateChanged(ChangeEvent e) {

            fireStateChanged();
        }

        /**
         * Records each panel's size and screen position and grabs the matching screen rectangle.
         * If a Robot cannot be created, the matching image field is left as it was.
         */
        private void getImages() {

            downWidth = panelDown.getWidth();
            downHeight = panelDown.getHeight();
            xPosDown = panelDown.getLocationOnScreen().x;
            yPosDown = panelDown.getLocationOnScreen().y;
            try {
                imageDown = (new Robot()).createScreenCapture(new Rectangle(xPosDown, yPosDown, downWidth, downHeight));
            } catch (AWTException awtEx) {
            }
            upWidth = panelUp.getWidth();
            upHeight = panelUp.getHeight();
            xPosUp = panelUp.getLocationOnScreen().x;
            yPosUp = panelUp.getLocationOnScreen().y;
            try {
                imageUp = (new Robot()).createScreenCapture(new Rectangle(xPosUp, yPosUp, upWidth, upHeight));
            } catch (AWTException awtEx) {
            }
        }

        /**
         * Shows the animation card so that the captures take the place of the live panels, then
         * schedules DoPanelEffect with no delay and a 10 ms period.
         */
        private void startAnimate() {

            ((CardLayout) jPanelCards.getLayout()).show(jPanelCards, "cardAnimate");
            startTime = System.currentTimeMillis();
            // On the event thread the task is scheduled directly; from any other thread the
            // scheduling is handed to the event thread with invokeAndWait.
            if (EventQueue.isDispatchThread()) {
                timer.schedule(new DoPanelEffect(), 0, 10);
            } else {
                try {
                    EventQueue.invokeAndWait(new Runnable() {

                        @Override
                        public void run() {
                            timer.schedule(new DoPanelEffect(), 0, 10);
                        }
                    });
                } catch (Exception ex) {
                    return;
                } finally {
                    timer.cancel();
                }
            }
        }

        /**
         * Timer tick. It records the current time and repaints while the elapsed time is within
         * processTime; after that it fires the completion event and stops the timer.
         */
        private class DoPanelEffect extends TimerTask {

            @Override
            public void run() {

                currentTime = System.currentTimeMillis();
                // Skips a tick on which no time has passed yet, so this task never repaints with
                // an elapsed time of zero.
                if (currentTime - startTime <= 0) {
                    return;
                }
                // repaint only queues a paint request, so the drawing itself happens on the event
                // thread.
                if (currentTime - startTime <= processTime) {
                    repaint();
                } else {
                    // Once the duration has passed, the completion event fires and the timer is
                    // cancelled so that no further ticks are scheduled.
                    stateChanged(null);
                    timer.cancel();
                }
            }
        }
    }

    /**
     * Fixed-size panel that paints the rendering image from the resources. Its size is taken from
     * the image in the constructor, so the rendering window can be sized from getWidth and
     * getHeight without running a layout.
     */
    private class RenderingPanel extends JPanel {

        private ImageIcon image = new ImageIcon(getClass().getResource("resources/images/rendering.png"));

        public RenderingPanel() {

            // ImageIcon waits for the image to load, so its width and height are known here. All
            // four size setters get the same value, so no layout manager can stretch the panel.
            Dimension size = new Dimension(image.getImage().getWidth(null), image.getImage().getHeight(null));
            setPreferredSize(size);
            setMinimumSize(size);
            setMaximumSize(size);
            setSize(size);
            // Null layout, because the panel has no children and only paints the image.
            setLayout(null);
        }

        @Override
        public void paintComponent(Graphics g) {

            // Paints only the image and does not clear the background first.
            g.drawImage(image.getImage(), 0, 0, null);
        }
    }

    /**
     * The order of steps matters. The website must be read before initComponents, which builds the
     * link label from it, and the widgets must exist before the listeners, rulers, keyboard maps
     * and default media are set up. Saved window bounds and any start profile are applied in
     * windowOpened, after the frame is first shown.
     */
    public FMWPDView(SingleFrameApplication app, String[] mainArgs) {
        super(app);
        // read web site
        try {
            // A missing or empty website, or any error while reading it, ends the program with
            // exit status 1 and no message.
            WinRegistryAccess winRegistryAccess = new WinRegistryAccess();
            productsWebsite = winRegistryAccess.readHostApplicationWebsite(hostAppName);
            if (productsWebsite == null || productsWebsite.equals("")) {
                System.exit(1);
            }
        } catch (Exception ex) {
            System.exit(1);
        }
        // force one instance
        try {
            // tryLock returns null when another process already holds the lock on the same file.
            // The file handle and the lock stay open for the life of the process and are released
            // by the shutdown hook, which also deletes the file. Any exception while locking is
            // ignored, and start-up continues without the single-instance check.
            final RandomAccessFile randomAccessFile = new RandomAccessFile(locker, "rw");
            final FileLock fileLock = randomAccessFile.getChannel().tryLock();
            if (fileLock != null) {
                // Runs on System.exit, including the exit in windowClosing, so the next start can
                // take the lock.
                Runtime.getRuntime().addShutdownHook(new Thread() {

                    @Override
                    public void run() {
                        try {
                            fileLock.release();
                            randomAccessFile.close();
                            locker.delete();
                        } catch (Exception ex) {
                        }
                    }
                });
            } else {
                // Shown before the main frame is visible; the second instance then exits with
                // status 1.
                JOptionPane.showMessageDialog(getFrame(), new Object[]{"<html>An instance of <b>" + productName + "</b> is already running!<br /><br /></html>"}, productName, JOptionPane.WARNING_MESSAGE);
                System.exit(1);
            }
        } catch (Exception ex) {
        }
        // read application version
        getAppVersionFromRegistry();
        // getAppVersionFromRegistry has just filled appVersion. Float.valueOf normalises the
        // registry text, so "1" becomes "1.0", and text that is not a number leaves null, which
        // ends the program here.
        if (appVersion == null) {
            JOptionPane.showMessageDialog(getFrame(), new Object[]{"Could not determine the application's version number!\nPlease re-install this software again!\n"}, getProductName() + " check error", JOptionPane.WARNING_MESSAGE);
            System.exit(1);
        }
        getFrame().setTitle(getProductName() + " " + getAppVersion());
        // Builds every widget; the code below depends on the fields it assigns.
        initComponents();
        // These zoom-mode controls are created but kept hidden.
        jLabelZoom.setVisible(false);
        jComboBoxMediaFit.setVisible(false);
        // window close listener
        getFrame().setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // With DO_NOTHING_ON_CLOSE set, closing is handled entirely by windowClosing below, which
        // may ask to save first and then exits the JVM itself.
        getFrame().addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowOpened(WindowEvent e) {

                // The frame is hidden while its size and location are applied, and shown again
                // once they are set.
                getFrame().setVisible(false);
                // get last used window settings
                ConfigurationRW cfgRW = new ConfigurationRW();
                // Expected as four Integers in the order width, height, x, y, as written by
                // windowClosing.
                List list = cfgRW.getAppMainWindowPosition();
                // set window position & size
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                getFrame().pack();
                Dimension frameSize = getFrame().getSize();
                // A missing list or any zero entry falls back to a 960 x 720 frame centred on the
                // screen; on a 1920 x 1080 screen its location is (480, 180). A saved x or y of 0
                // therefore also selects the default.
                if (list == null || ((Integer) list.get(0)) == 0 || ((Integer) list.get(1)) == 0 || ((Integer) list.get(2)) == 0 || ((Integer) list.get(3)) == 0) {
                    // default window set
                    if (frameSize.width > screenSize.width) {
                        frameSize.width = screenSize.width;
                    }
                    if (frameSize.height > screenSize.height) {
                        frameSize.height = screenSize.height;
                    }
                    getFrame().setPreferredSize(new Dimension(960, 720));
                    getFrame().setBounds(new Rectangle(960, 720));
                    frameSize = getFrame().getSize();
                    getFrame().setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
                } else {
                    // restore last used window settings
                    int width = (Integer) list.get(0);
                    int height = (Integer) list.get(1);
                    int x = (Integer) list.get(2);
                    int y = (Integer) list.get(3);
                    getFrame().setPreferredSize(new Dimension(width, height));
                    // setBounds with a size-only Rectangle puts the frame at (0, 0); setLocation
                    // then moves it to the saved position.
                    getFrame().setBounds(new Rectangle(width, height));
                    getFrame().setLocation(x, y);
                }
                getFrame().setVisible(true);
                // Either fades the window in through WindowFader or sets full opacity directly;
                // with forced normal windows the opacity call is skipped.
                if (isEnableWindowFadeEffects()) {
                    new WindowFader(true, 1000, getFrame());
                } else {
                    if (getForcedNormalWindows() == false) {
                        AWTUtilities.setWindowOpacity(getFrame(), 1f);
                    }
                }
                // started with profile
                if (!startProfile.equals("")) {
                    // A start profile is opened only if some .wpf file in the profile folder has
                    // that ProfileName; the empty file name excludes no file from the search. The
                    // dialog fills openedProfile, and an empty object list means that nothing was
                    // loaded.
                    if (checkWatermarkProfileName("", startProfile)) {
                        String fileSep = System.getProperty("file.separator");
                        WatermarkProfile openedProfile = new WatermarkProfile();
                        new OpenWatermarkProfileDialog(hostAppBasePath + fileSep + "Profiles" + fileSep + "WatermarkProfiles", getFrame(), openedProfile, startProfile);
                        if (openedProfile.getObjectList().size() > 0) {
                            openingProfile(openedProfile);
                        }
                    } else {
                        new JFadeOptionPane(getFrame(), "Opening profile error", new Object[]{"<html>Profile not found: <b>" + startProfile + "</b></html>!\n"}, -1, "err");
                    }
                }
            }

            @Override
            public void windowClosing(WindowEvent e) {

                // Ignored while processing. Otherwise the user may save a changed profile,
                // temporary files are deleted, the frame geometry is stored for the next start,
                // and the JVM exits, which runs the lock-release hook.
                if (!isProcessing) {
                    AskToSaveProfile();
                    CleanTemp();
                    // save window position & size
                    Dimension frameSize = getFrame().getSize();
                    // Stored in the width, height, x, y order that windowOpened reads back.
                    List list = new ArrayList();
                    list.add(frameSize.width);
                    list.add(frameSize.height);
                    list.add(getFrame().getLocation().x);
                    list.add(getFrame().getLocation().y);
                    ConfigurationRW cfgRW = new ConfigurationRW();
                    cfgRW.saveAppMainWindowPosition(list);
                    System.exit(0);
                }
            }
        });
        // set icon
        ImageIcon frameIcon = new ImageIcon(getClass().getResource("resources/images/icon_application64.png"));
        // The FreeGreen theme gets green versions of the frame icon here and of several toolbar
        // and menu icons further down.
        if (getThemeDisplayName().equals("FreeGreen")) {
            frameIcon = new ImageIcon(getClass().getResource("resources/images/icon_application64_green.png"));
        }
        getFrame().setIconImage(frameIcon.getImage());
        // set keyboard shortcuts
        setKeyboardMaps();
        // control ghosting,rollover button animation!
        FadeConfigurationManager.getInstance().allowFades(FadeKind.GHOSTING_BUTTON_PRESS);
        // setKeyboardMaps, called just above, must follow initComponents because it binds keys on
        // mainPanel, exitMenuItem and the toolbar buttons. These calls enable the look-and-feel
        // fade animations for press ghosting, icon rollover ghosting, glow, press, rollover and
        // selection.
        FadeConfigurationManager.getInstance().allowFades(FadeKind.GHOSTING_ICON_ROLLOVER);
        FadeConfigurationManager.getInstance().allowFades(FadeKind.ICON_GLOW);
        FadeConfigurationManager.getInstance().allowFades(FadeKind.PRESS);
        FadeConfigurationManager.getInstance().allowFades(FadeKind.ROLLOVER);
        FadeConfigurationManager.getInstance().allowFades(FadeKind.SELECTION);
        // set tooltip times
        ToolTipManager.sharedInstance().setInitialDelay(1000);
        // Tooltips appear after 1 s and stay visible for up to 60 s.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        // jPanelMediaBackground is still null here, so the lookup inside SetMediaType throws a
        // NullPointerException, which that method catches. Only the "Plain" media label text is
        // set, and the rulers, also still null, are not touched.
        SetMediaType("Plain");
        jPanelMediaBackground = new MediaPanel();
        jPanelMediaBackground.setLayout(null);
        // Starts at 1 x 1 pixel; the selected paper size later gives it a background image.
        jPanelMediaBackground.setSize(new Dimension(1, 1));
        // scrollpane child panel layout is null!
        JPanel mediaContainer = new JPanel();
        // The scroll pane's child has a null layout, so the media panel keeps the size it sets for
        // itself instead of being stretched to fit the viewport.
        mediaContainer.setLayout(null);
        mediaContainer.add(jPanelMediaBackground);
        // insert media panel in scrollpane
        jScrollPane1.setViewportView(mediaContainer);
        // media resized event
        mediaContainer.addComponentListener(new ComponentAdapter() {

            // Fires when the viewport resizes the container; MediaContainerPanelResized then
            // resizes the media panel and refreshes the zoom label and the rulers.
            @Override
            public void componentResized(ComponentEvent evt) {

                MediaContainerPanelResized();
            }
        });
        // The ruler markers follow the pointer only once a background image dimension is
        // available; before that, the lookup may throw and the exception is ignored.
        jPanelMediaBackground.addMouseMotionListener(new MouseAdapter() {

            @Override
            public void mouseMoved(MouseEvent evt) {

                Dimension dim = null;
                try {
                    dim = jPanelMediaBackground.getBackgroundImageDimension();
                } catch (NullPointerException ex) {
                }
                if (dim != null) {
                    northRulerPanel.setMousePos(evt.getX());
                    northRulerPanel.repaint();
                    westRulerPanel.setMousePos(evt.getY());
                    westRulerPanel.repaint();
                }
            }

            @Override
            public void mouseDragged(MouseEvent evt) {

                // Dragging moves the ruler markers the same way as plain movement.
                mouseMoved(evt);
            }
        });
        jPanelMediaBackground.addMouseListener(new MouseAdapter() {

            // Entering and leaving update the markers without checking for a background; on exit
            // both positions are set to -1.
            @Override
            public void mouseEntered(MouseEvent evt) {

                northRulerPanel.setMousePos(evt.getX());
                northRulerPanel.repaint();
                westRulerPanel.setMousePos(evt.getY());
                westRulerPanel.repaint();
            }

            @Override
            public void mouseExited(MouseEvent evt) {

                northRulerPanel.setMousePos(-1);
                northRulerPanel.repaint();
                westRulerPanel.setMousePos(-1);
                westRulerPanel.repaint();
            }
        });
        // zoom percent change render
        jPanelMediaBackground.addComponentListener(new ComponentAdapter() {

            // Every media panel resize updates the zoom label. DecimalFormat "#.#" keeps at most
            // one decimal and drops a zero decimal, so a zoomFactor of 0.5 shows "Zoom: 50%" and
            // 1.3333 shows "Zoom: 133.3%".
            @Override
            public void componentResized(ComponentEvent evt) {

                NumberFormat formatter = new DecimalFormat("#.#");
                jLabelZoomFactor.setText("Zoom: " + formatter.format(zoomFactor * 100d) + "%");
                // Applying the current media type again refreshes the size in the media label and
                // the ruler lengths.
                SetMediaType(mediaType);
            }
        });
        jButtonMediaSizeInfo.setVisible(false);
        // set color panel button
        String toolTip;
        // mediaBackgroundColor starts as "255, 255, 255", so at start-up the first branch runs and
        // the swatch and tooltip show white with its values.
        if (mediaBackgroundColor != null) {
            colorButtonIcon = getBackgroundColor();
            toolTip = "<html>Choose plain media color.";
            ColorValuesInTooltip ctip = new ColorValuesInTooltip(getBackgroundColor());
            toolTip += ctip.getString();
            toolTip += "</html>";
        } else {
            toolTip = "Choose plain media color";
        }
        // Icon-only swatch button with no margins; its icon is rebuilt from colorButtonIcon
        // whenever the colour changes.
        backgroundColorButton = new JButton(getBackgroundColorButtonIcon());
        backgroundColorButton.setIconTextGap(0);
        backgroundColorButton.setText(null);
        backgroundColorButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        backgroundColorButton.setToolTipText(toolTip);
        backgroundColorButton.setFocusPainted(false);
        backgroundColorButton.setHorizontalAlignment(JButton.LEFT);
        // Kept in a final local so that the anonymous listener can pass the frame as the dialog
        // owner.
        final JFrame owner = getFrame();
        backgroundColorButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {

                Color backgroundColor = null;
                JFadeColorChooser fch;
                // The chooser starts at the current plain colour, or at the swatch colour if the
                // stored text is null. A null result means the dialog was cancelled, and nothing
                // changes.
                if (getBackgroundColor() != null) {
                    fch = new JFadeColorChooser(owner, "Choose plain media color", getBackgroundColor());
                } else {
                    fch = new JFadeColorChooser(owner, "Choose plain media color", colorButtonIcon);
                }
                backgroundColor = fch.getColor();
                if (backgroundColor != null) {
                    // Rebuilds the colour from its red, green and blue only, dropping any alpha.
                    // It is then stored as text, and the swatch, tooltip, media panel and guide
                    // colour are refreshed.
                    colorButtonIcon = new Color(backgroundColor.getRed(), backgroundColor.getGreen(), backgroundColor.getBlue());
                    setBackgroundColor(backgroundColor);
                    String toolTip = "<html>Choose plain media color.";
                    ColorValuesInTooltip ctip = new ColorValuesInTooltip(backgroundColor);
                    toolTip += ctip.getString();
                    toolTip += "</html>";
                    backgroundColorButton.setToolTipText(toolTip);
                    backgroundColorButton.setIcon(getBackgroundColorButtonIcon());
                    changePlainMediaColor();
                }
            }
        });
        // Column 12 of the toolbar grid, between the separator in column 11 and the
        // open-background button in column 13.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
        jPanel3.add(backgroundColorButton, gridBagConstraints);
        // set open image operation tooltip
        if (systemPDFSupport) {
            jButtonOpenImage.setToolTipText("Open a PDF for background");
        }
        // Visual effect panel
        jPanelCards.add(jPanelAnimate, "cardAnimate");
        // show back panel
        ((CardLayout) jPanelCards.getLayout()).show(jPanelCards, "cardUnder");
        // swap the panels when the animation has finished
        jPanelAnimate.addChangeListener(new ChangeListener() {

            // Runs when a slide ends. If the profile panel is on the EAST side it moves to WEST,
            // otherwise to EAST; the media panel stays in CENTER and the normal card is shown
            // again. The event arrives on the timer thread, so the changes are queued onto the
            // event thread.
            @Override
            public void stateChanged(ChangeEvent ev) {

                if (horizontalSwapPanels) {
                    // change panels
                    BorderLayout layout = (BorderLayout) jPanelUnder.getLayout();
                    Component comp = layout.getLayoutComponent(BorderLayout.EAST);
                    if (comp != null) {
                        try {
                            EventQueue.invokeLater(new Runnable() {
                                
                                @Override
                                public void run() {
                                    // Both panels are removed before being added again so that
                                    // BorderLayout takes their new positions.
                                    jPanelUnder.remove(jPanelMedia);
                                    jPanelUnder.remove(jPanelProfile);
                                    jPanelUnder.add(jPanelProfile, BorderLayout.WEST);
                                    jPanelUnder.add(jPanelMedia, BorderLayout.CENTER);
                                    ((CardLayout) jPanelCards.getLayout()).show(jPanelCards, "cardUnder");
                                }
                            });
                        } catch (Exception ex) {
                        }
                    } else {
                        try {
                            EventQueue.invokeLater(new Runnable() {
                                
                                @Override
                                public void run() {
                                    jPanelUnder.remove(jPanelMedia);
                                    jPanelUnder.remove(jPanelProfile);
                                    jPanelUnder.add(jPanelProfile, BorderLayout.EAST);
                                    jPanelUnder.add(jPanelMedia, BorderLayout.CENTER);
                                    ((CardLayout) jPanelCards.getLayout()).show(jPanelCards, "cardUnder");
                                }
                            });
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        });
        // set free green theme icons
        if (getThemeDisplayName().equals("FreeGreen")) {
            jButtonOpen.setIcon(new ImageIcon(getClass().getResource("resources/images/icon_open_green.png")));
            jMenuItemOpen.setIcon(new ImageIcon(getClass().getResource("resources/images/icon_open_green.png")));
            jButtonRotateMedia.setIcon(new ImageIcon(getClass().getResource("resources/images/icon_rotate_green.png")));
            jMenuItemRotateMedia.setIcon(new ImageIcon(getClass().getResource("resources/images/icon_rotate_green.png")));
            jMenuItemAbout.setIcon(new ImageIcon(getClass().getResource("resources/images/icon_info_green.png")));
            jLabelMoveIcon1.setIcon(new ImageIcon(getClass().getResource("resources/images/icon_arrows_green.png")));
            jLabelMoveIcon2.setIcon(new ImageIcon(getClass().getResource("resources/images/icon_arrows_green.png")));
            jButtonAddLayer.setIcon(new ImageIcon(getClass().getResource("resources/images/icon_add_layer_green.png")));
            jButtonFirstPDFPage.setIcon(new ImageIcon(getClass().getResource("resources/images/icon_pdf_rewind_to_first_green.png")));
            jButtonRewindPDFPage.setIcon(new ImageIcon(getClass().getResource("resources/images/icon_pdf_rewind_green.png")));
            jButtonForwardPDFPage.setIcon(new ImageIcon(getClass().getResource("resources/images/icon_pdf_forward_green.png")));
            jButtonLastPDFPage.setIcon(new ImageIcon(getClass().getResource("resources/images/icon_pdf_forward_to_last_green.png")));
            jMenuItemAddObject.setIcon(new ImageIcon(getClass().getResource("resources/images/icon_add_green.png")));
        }
        // set objects north panel
        objectPropertiesNorthPanel.setLayout(new BorderLayout());
        // Wraps the layer frame so it sits at the top of the layers scroll pane. The frame is
        // taken out of the scroll pane, and the wrapper becomes its viewport view.
        objectPropertiesNorthPanel.add(jPanelWObjectsFrame, BorderLayout.NORTH);
        jScrollPaneObjects.remove(jPanelWObjectsFrame);
        jScrollPaneObjects.setViewportView(objectPropertiesNorthPanel);
        // set rulers
        northRulerPanel = new NorthRuler();
        // The rulers are placed inside the ruler containers laid out by initComponents and are
        // also handed to every new WatermarkObject.
        jPanelNorthRulerContainer.add(northRulerPanel, BorderLayout.CENTER);
        westRulerPanel = new WestRuler();
        jPanelWestRulerContainer.add(westRulerPanel, BorderLayout.CENTER);
        try {
            // Queued so it runs after the first layout has given the panels real sizes. The west
            // ruler column takes the width of the move-icon box at the left of the north ruler.
            // The filler under the west ruler takes the height of the status row under the media,
            // so that both rulers end level with the media area. The spinner is pinned at its
            // current size, and the PDF page controls stay hidden until a PDF is loaded.
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    jPanelWestRulerContainer.setPreferredSize(new Dimension(jPanel9.getWidth(), jPanelWestRulerContainer.getSize().height));
                    jPanel18.setPreferredSize(new Dimension(jPanel18.getWidth(), jPanel19.getHeight() + 1));
                    jSpinnerPages.setPreferredSize(new Dimension(jSpinnerPages.getSize().width, jSpinnerPages.getSize().height));
                    jPanelPDFPages.setVisible(false);
                }
            });
        } catch (Exception ex) {
        }
        // set plain media sizes
        MediaSizes mediaSizes = new MediaSizes();
        // Fills the paper size combo with one HTML item per media size, such as
        // "<html><b>P</b>&nbsp;&nbsp;(600 x 800 px)</html>" for a 600 x 800 entry named P. It also
        // remembers the index of the entry named A4, or the first entry if there is none.
        ArrayList<String> plainMedia = new ArrayList<String>();
        papers = mediaSizes.getMediaSizes();
        int a4Index = 0;
        for (int i = 0; i < papers.size(); i++) {
            MediaSizes.Media media = (MediaSizes.Media) papers.get(i);
            String mediaName = media.getName();
            int mediaWidth = media.getWidth();
            int mediaHeight = media.getHeight();
            plainMedia.add("<html><b>" + mediaName + "</b>&nbsp;&nbsp;(" + mediaWidth + " x " + mediaHeight + " px)</html>");
            if (mediaName.equals("A4")) {
                a4Index = i;
            }
        }
        String modelArgs[] = new String[plainMedia.size()];
        plainMedia.toArray(modelArgs);
        jComboBoxPlainMedia.setModel(new DefaultComboBoxModel(modelArgs));
        jComboBoxPlainMedia.setMaximumRowCount(20);
        jComboBoxPlainMedia.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {

                // Recovers the pixel size from the HTML item text. Stripping "<html><b>" and
                // cutting after "(" leaves "600 x 800 px)</html>", so the width is 600. Cutting
                // two characters after the first "x" leaves "800 px)</html>", so the height is
                // 800.
                String selectedItem = (String) jComboBoxPlainMedia.getSelectedItem();
                selectedItem = selectedItem.replaceFirst("<html><b>", "");
                selectedItem = selectedItem.substring(selectedItem.indexOf("(") + 1);
                int width = Integer.parseInt(selectedItem.substring(0, selectedItem.indexOf(" ")));
                selectedItem = selectedItem.substring(selectedItem.indexOf("x") + 2);
                int height = Integer.parseInt(selectedItem.substring(0, selectedItem.indexOf(" ")));
                // A blank ARGB image of that size becomes the new background, and the plain colour
                // is applied again, which also resets the media type to Plain.
                BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                setBackgroundColor(colorButtonIcon);
                changePlainMediaColor();
                jPanelMediaBackground.setBackgroundImage(bufferedImage);
            }
        });
        // JComboBox fires its action listeners on setSelectedIndex even when that index is already
        // selected, so this call builds the first plain sheet.
        jComboBoxPlainMedia.setSelectedIndex(a4Index);
        // Computes the guide line colour and passes the colour to the media panel for the start-up
        // sheet.
        changePlainMediaColor();
        // The text listeners are attached before the fields are filled, so the setText calls below
        // already write into watermarkProfile.
        AddListeners();
        // After these fields are filled, the changed flag is cleared so that a fresh profile
        // starts as unchanged, whatever the setters recorded.
        jTextFieldProfileName.setText(watermarkProfile.getProfileName());
        jTextFieldProfileName.setToolTipText(watermarkProfile.getProfileName());
        jTextAreaProfileDescription.setText(watermarkProfile.getDescription());
        // disable forced changed flag of profile
        watermarkProfile.forcedChanged(false);
    }

    /**
     * Guide lines get half the inverse of the plain colour: white (255, 255, 255) gives black (0,
     * 0, 0), and (55, 155, 255) gives (100, 50, 0). The media panel receives the colour, the type
     * returns to Plain, the PDF page bar is hidden, and every layer is touched so that it is
     * processed again.
     */
    private void changePlainMediaColor() {

        int red = (255 - getBackgroundColor().getRed()) / 2;
        int green = (255 - getBackgroundColor().getGreen()) / 2;
        int blue = (255 - getBackgroundColor().getBlue()) / 2;
        jPanelMediaLinesColor = new Color(red, green, blue);
        jPanelMediaBackground.setBackgroundColor(getBackgroundColor());
        SetMediaType("Plain");
        jPanelPDFPages.setVisible(false);
        ForcedRedrawWatermarkObjects();
    }

    /**
     * Keeps the profile's name and description in step with their text fields on every edit.
     */
    private void AddListeners() {

        jTextFieldProfileName.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent documentEvent) {

                Change();
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {

                Change();
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {

                Change();
            }

            // The name is stored trimmed; an all-blank name removes the tooltip instead of showing
            // an empty one.
            private void Change() {

                watermarkProfile.setProfileName(jTextFieldProfileName.getText().trim());
                if (watermarkProfile.getProfileName().equals("")) {
                    jTextFieldProfileName.setToolTipText(null);
                } else {
                    jTextFieldProfileName.setToolTipText(watermarkProfile.getProfileName());
                }
            }
        });
        jTextAreaProfileDescription.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent documentEvent) {

                Change();
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {

                Change();
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {

                Change();
            }

            private void Change() {

                // The description is stored as typed, without trimming.
                watermarkProfile.setDescription(jTextAreaProfileDescription.getText());
            }
        });

    }

    /**
     * Validates a colour given as "r, g, b": there must be exactly three comma-separated parts,
     * each an integer from 0 to 255 after trimming. It stores nothing; on failure it shows an
     * error dialog containing the offending text. "255, 0" fails on the part count and "300, 0, 0"
     * on the range. A null value is accepted without a message.
     */
    private void setBackgroundColor(String value) {

        int rColor = 255;
        int gColor = 255;
        int bColor = 255;
        String[] rgbValues;
        if (value != null) {
            rgbValues = value.split(",");
            Boolean error = false;
            if (rgbValues.length != 3) {
                error = true;
            } else {
                try {
                    rColor = Integer.valueOf(rgbValues[0].trim());
                    gColor = Integer.valueOf(rgbValues[1].trim());
                    bColor = Integer.valueOf(rgbValues[2].trim());
                } catch (NumberFormatException numEx) {
                    error = true;
                }
                if (!error) {
                    if (rColor < 0 || rColor > 255) {
                        error = true;
                    }
                    if (gColor < 0 || gColor > 255) {
                        error = true;
                    }
                    if (bColor < 0 || bColor > 255) {
                        error = true;
                    }
                }
            }
            if (error) {
                new JFadeOptionPane(getFrame(), "Background color error", new Object[]{"Background color value is not correct!\n" + value}, -1, "err");
            }
        }
    }

    /**
     * Stores the colour as "r, g, b" text and runs it through the text validator. Values taken
     * from a Color are always three integers from 0 to 255, so this path never shows the error
     * dialog.
     */
    private void setBackgroundColor(Color colorValue) {

        mediaBackgroundColor = getColorValueAsString(colorValue);
        String color = Integer.toString(colorValue.getRed()) + ", " + Integer.toString(colorValue.getGreen()) + ", " + Integer.toString(colorValue.getBlue());
        setBackgroundColor(color);
    }

    /**
     * Parses mediaBackgroundColor with the same rules as the text validator, but any malformed or
     * out-of-range value quietly becomes white; for example, "12, 34" returns (255, 255, 255).
     * Returns null only when the text itself is null.
     */
    private Color getBackgroundColor() {

        int rColor = 255;
        int gColor = 255;
        int bColor = 255;
        String[] rgbValues;
        String value = mediaBackgroundColor;
        if (value != null) {
            rgbValues = value.split(",");
            Boolean error = false;
            if (rgbValues.length != 3) {
                error = true;
            } else {
                try {
                    rColor = Integer.valueOf(rgbValues[0].trim());
                    gColor = Integer.valueOf(rgbValues[1].trim());
                    bColor = Integer.valueOf(rgbValues[2].trim());
                } catch (NumberFormatException numEx) {
                    error = true;
                }
                if (!error) {
                    if (rColor < 0 || rColor > 255) {
                        error = true;
                    }
                    if (gColor < 0 || gColor > 255) {
                        error = true;
                    }
                    if (bColor < 0 || bColor > 255) {
                        error = true;
                    }
                }
            }
            if (error) {
                rColor = 255;
                gColor = 255;
                bColor = 255;
            }
            return new Color(rColor, gColor, bColor);
        } else {
            return null;
        }
    }

    /**
     * Uses a comma and a space as separators, which split(",") followed by trim in the two parsers
     * reads back unchanged.
     */
    private String getColorValueAsString(Color colorValue) {

        String color = Integer.toString(colorValue.getRed()) + ", " + Integer.toString(colorValue.getGreen()) + ", " + Integer.toString(colorValue.getBlue());
        return color;
    }

    /**
     * A 14 x 14 opaque square filled with the swatch colour.
     */
    private ImageIcon getBackgroundColorButtonIcon() {

        BufferedImage buffImg = new BufferedImage(14, 14, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = buffImg.createGraphics();
        g.setColor(colorButtonIcon);
        g.fillRect(0, 0, 14, 14);
        return new ImageIcon(buffImg);
    }

    /**
     * Returns true when a readable .wpf file in the profiles folder, other than the file at
     * fileName, has a ProfileName line whose value equals pName exactly. The extension check
     * ignores case; the name comparison does not. A missing folder gives a null listing and the
     * result false, and a file that cannot be opened or read counts as no match. Callers pass an
     * empty fileName to search every file.
     */
    public static boolean checkWatermarkProfileName(String fileName, String pName) {

        boolean retValue = false;
        String fileSep = System.getProperty("file.separator");
        File f = new File(hostAppBasePath + fileSep + "Profiles" + fileSep + "WatermarkProfiles");
        String[] fList = f.list();
        // The null check in the loop condition covers a folder that does not exist or cannot be
        // listed.
        for (int i = 0; fList != null && i < fList.length; i++) {
            File wpf = new File(f.toString() + fileSep + fList[i]);
            if (wpf.canRead() && wpf.isFile() && wpf.getAbsolutePath().toLowerCase().endsWith(".wpf") && !wpf.getAbsolutePath().equals(fileName)) {
                // Once a match has been found, the remaining files are skipped without being
                // opened.
                if (!retValue) {
                    String profileName = "ProfileName";
                    BufferedReader reader = null;
                    GetVariableValue variableValue = new GetVariableValue();
                    try {
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(wpf), Charset.forName("UTF-8")));
                        String bufferText = null;
                        // Reading a file stops at its end or at the first matching line.
                        while ((bufferText = reader.readLine()) != null && !retValue) {
                            // Comment lines starting with # and blank lines are skipped before the
                            // key check.
                            if (!bufferText.startsWith("#") && !bufferText.trim().equals("")) {
                                if (bufferText.startsWith(profileName)) {
                                    if (pName.equals(variableValue.getVariableValue(profileName, bufferText))) {
                                        retValue = true;
                                    }
                                }
                            }
                        }
                    } catch (FileNotFoundException fileNotFound) {
                    } catch (IOException ioEx) {
                    } finally {
                        // The reader is closed in every case; a failure while closing is ignored.
                        try {
                            if (reader != null) {
                                reader.close();
                            }
                        } catch (IOException ioEx1) {
                        }
                    }
                }
            }
        }
        return retValue;
    }

    /**
     * Must be set before the main window opens; windowOpened reads it once.
     */
    public static void setStartProfile(String value) {

        startProfile = value;

    }

    // settings window
    public static int getChildWindowFadeInSpeed() {

        return childWindowFadeInSpeed;
    }

    public static boolean getForcedNormalWindows() {

        return forcedNormalWindows;
    }

    public static void setForcedNormalWindows(boolean value) {

        forcedNormalWindows = value;
    }

    public static float getWindowMovingFadeValue() {

        return windowMovingFadeValue;
    }

    public static double getZoomFactor() {

        return zoomFactor;
    }

    public static void setZoomFactor(double value) {

        zoomFactor = value;
    }

    /**
     * Tries to delete every registered path. File.delete returns false instead of throwing, so
     * files that are missing or in use are left behind without notice. The list itself is kept.
     */
    public static void CleanTemp() {

        if (tempVector != null) {
            for (int i = 0; i < tempVector.size(); i++) {
                File tempPDF = new File((String) tempVector.get(i));
                tempPDF.delete();
            }
        }
    }

    public static Color getJPanelMediaLinesColor() {

        return jPanelMediaLinesColor;
    }

    public static void setPanelScrollPhase(boolean value) {

        panelScrollPhase = value;
    }

    public static boolean getUseMargins() {

        return useMargins;
    }

    public static void setUseMargins(boolean value) {

        useMargins = value;
    }

    public static int getMarginLeft() {

        return marginLeft;
    }

    public static void setMarginLeft(int value) {

        marginLeft = value;
    }

    public static int getMarginTop() {

        return marginTop;
    }

    public static void setMarginTop(int value) {

        marginTop = value;
    }

    public static int getMarginRight() {

        return marginRight;
    }

    public static void setMarginRight(int value) {

        marginRight = value;
    }

    public static int getMarginBottom() {

        return marginBottom;
    }

    public static void setMarginBottom(int value) {

        marginBottom = value;
    }

    public static boolean getSystemPDFSupport() {

        return systemPDFSupport;
    }

    /**
     * Binds Ctrl shortcuts on mainPanel with WHEN_IN_FOCUSED_WINDOW, so they work whichever child
     * has the focus. Apart from exit, each action clicks the matching button or check box, so a
     * shortcut follows the same listener path as the mouse; while isProcessing is true the actions
     * do nothing. The keys are W exit, B about, N new, O open, M margins, S save, A save as, D add
     * layer, K background, R rotate and H guides.
     */
    protected void setKeyboardMaps() {

        final int ctrlMask = InputEvent.CTRL_MASK;
        final int altMask = InputEvent.ALT_MASK;
        final int shiftMask = InputEvent.SHIFT_MASK;
        final JFrame frame = getFrame();
        // exit action
        class ExitAction extends AbstractAction {

            /**
             * Posts a WINDOW_CLOSING event so that a keyboard exit runs the same windowClosing
             * handler as the close button, with its save prompt, cleanup and geometry save.
             */
            public void actionPerformed(ActionEvent e) {

                WindowEvent windowClosingEvent = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
                frame.getToolkit().getSystemEventQueue().postEvent(windowClosingEvent);
            }
        }
        Action exitAction = new ExitAction();
        // Ctrl+W is also the menu accelerator, and the menu item's own listener posts the same
        // closing event.
        exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ctrlMask));
        exitMenuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {

                WindowEvent windowClosingEvent = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
                frame.getToolkit().getSystemEventQueue().postEvent(windowClosingEvent);
            }
        });
        // The same keystroke is bound on the menu item and on mainPanel to the shared exit action.
        exitMenuItem.getInputMap(JMenuItem.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_W, ctrlMask), "exitAction");
        exitMenuItem.getActionMap().put("exitAction", exitAction);
        mainPanel.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_W, ctrlMask), "exitAction");
        mainPanel.getActionMap().put("exitAction", exitAction);
        // empty action
        class EmptyAction extends AbstractAction {

            /**
             * Bound to keystrokes so that they are consumed without any effect.
             */
            public void actionPerformed(ActionEvent e) {
            }
        }
        Action emptyAction = new EmptyAction();
        // about window action
        class AboutWindowAction extends AbstractAction {

            public void actionPerformed(ActionEvent e) {

                if (!isProcessing) {
                    ShowAboutWindow(null);
                }
            }
        }
        Action aboutWindowAction = new AboutWindowAction();
        mainPanel.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_B, ctrlMask), "aboutWindowAction");
        mainPanel.getActionMap().put("aboutWindowAction", aboutWindowAction);
        // new action
        class NewAction extends AbstractAction {

            public void actionPerformed(ActionEvent e) {

                if (!isProcessing) {
                    jButtonNew.doClick();
                }
            }
        }
        Action newAction = new NewAction();
        mainPanel.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_N, ctrlMask), "newAction");
        mainPanel.getActionMap().put("newAction", newAction);
        // Alt with the same letter is bound to the empty action on jButtonOpen; the toolbar
        // buttons also carry the mnemonics N, O, S and A.
        jButtonOpen.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_N, altMask), "emptyAction");
        jButtonOpen.getActionMap().put("emptyAction", emptyAction);
        // open action
        class OpenAction extends AbstractAction {

            public void actionPerformed(ActionEvent e) {

                if (!isProcessing) {
                    jButtonOpen.doClick();
                }
            }
        }
        Action openAction = new OpenAction();
        mainPanel.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_O, ctrlMask), "openAction");
        mainPanel.getActionMap().put("openAction", openAction);
        jButtonOpen.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_O, altMask), "emptyAction");
        jButtonOpen.getActionMap().put("emptyAction", emptyAction);
        // use margins action
        class UseMarginsAction extends AbstractAction {

            public void actionPerformed(ActionEvent e) {

                if (!isProcessing) {
                    jCheckBoxUseMargins.doClick();
                }
            }
        }
        Action useMarginsAction = new UseMarginsAction();
        mainPanel.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_M, ctrlMask), "useMarginsAction");
        mainPanel.getActionMap().put("useMarginsAction", useMarginsAction);
        jButtonOpen.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_M, altMask), "emptyAction");
        jButtonOpen.getActionMap().put("emptyAction", emptyAction);
        // save profile action
        class SaveProfileAction extends AbstractAction {

            public void actionPerformed(ActionEvent e) {

                if (!isProcessing) {
                    // doClick on a disabled button does nothing, so the Save and Save as shortcuts
                    // have no effect until reOrderLayers enables those buttons.
                    jButtonSave.doClick();
                }
            }
        }
        Action saveProfileAction = new SaveProfileAction();
        mainPanel.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, ctrlMask), "saveProfileAction");
        mainPanel.getActionMap().put("saveProfileAction", saveProfileAction);
        jButtonOpen.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, altMask), "emptyAction");
        jButtonOpen.getActionMap().put("emptyAction", emptyAction);
        // save profile as action
        class SaveProfileAsAction extends AbstractAction {

            public void actionPerformed(ActionEvent e) {

                if (!isProcessing) {
                    jButtonSaveAs.doClick();
                }
            }
        }
        Action saveProfileAsAction = new SaveProfileAsAction();
        mainPanel.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_A, ctrlMask), "saveProfileAsAction");
        mainPanel.getActionMap().put("saveProfileAsAction", saveProfileAsAction);
        jButtonOpen.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_A, altMask), "emptyAction");
        jButtonOpen.getActionMap().put("emptyAction", emptyAction);
        // add object layer action
        class AddObjectLayerAction extends AbstractAction {

            public void actionPerformed(ActionEvent e) {

                if (!isProcessing) {
                    jButtonAddLayer.doClick();
                }
            }
        }
        Action addObjectLayerAction = new AddObjectLayerAction();
        mainPanel.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_D, ctrlMask), "addObjectLayerAction");
        mainPanel.getActionMap().put("addObjectLayerAction", addObjectLayerAction);
        jButtonOpen.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_D, altMask), "emptyAction");
        jButtonOpen.getActionMap().put("emptyAction", emptyAction);
        // set background image action
        class SetBackgroundImageAction extends AbstractAction {

            public void actionPerformed(ActionEvent e) {

                if (!isProcessing) {
                    jButtonOpenImage.doClick();
                }
            }
        }
        Action setBackgroundImageAction = new SetBackgroundImageAction();
        mainPanel.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_K, ctrlMask), "setBackgroundImageAction");
        mainPanel.getActionMap().put("setBackgroundImageAction", setBackgroundImageAction);
        jButtonOpen.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_K, altMask), "emptyAction");
        jButtonOpen.getActionMap().put("emptyAction", emptyAction);
        // rotate media action
        class RotateMediaAction extends AbstractAction {

            public void actionPerformed(ActionEvent e) {

                if (!isProcessing) {
                    jButtonRotateMedia.doClick();
                }
            }
        }
        Action rotateMediaAction = new RotateMediaAction();
        mainPanel.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R, ctrlMask), "rotateMediaAction");
        mainPanel.getActionMap().put("rotateMediaAction", rotateMediaAction);
        jButtonOpen.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R, altMask), "emptyAction");
        jButtonOpen.getActionMap().put("emptyAction", emptyAction);
        // show or hide guides action
        class ShowHideGuideLinesAction extends AbstractAction {

            public void actionPerformed(ActionEvent e) {

                if (!isProcessing) {
                    jCheckBoxMenuItemGuideLines.doClick();
                }
            }
        }
        Action showHideGuideLinesAction = new ShowHideGuideLinesAction();
        mainPanel.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_H, ctrlMask), "showHideGuideLinesAction");
        mainPanel.getActionMap().put("showHideGuideLinesAction", showHideGuideLinesAction);
        jButtonOpen.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_H, altMask), "emptyAction");
        jButtonOpen.getActionMap().put("emptyAction", emptyAction);

    }

    /**
     * Sets the field and also returns its value; the constructor reads the field afterwards.
     */
    private String getAppVersionFromRegistry() {

        try {
            WinRegistryAccess winRegistryAccess = new WinRegistryAccess();
            String versionNumber = winRegistryAccess.readVersionNumber();
            // Float.valueOf throws on non-numeric text, and any exception here leaves appVersion
            // null.
            appVersion = Float.valueOf(versionNumber).toString();
        } catch (Exception ex) {
            appVersion = null;
        }
        return appVersion;
    }

    public static String getSoftwareReleaseYear() {

        return softwareReleaseYear;
    }

    public static boolean getApplicationTestPhase() {

        return applicationTestPhase;
    }

    public static String getAppVersion() {

        return appVersion;
    }

    /**
     * Reads the path from the registry on every call, keeps the previous value if reading throws,
     * and returns "" instead of null when no path is known.
     */
    public static String getGhostscriptPath() {

        WinRegistryAccess winRegistryAccess = new WinRegistryAccess();
        try {
            GhostscriptPath = winRegistryAccess.readGhostscriptPath();
        } catch (Exception ex) {
        }
        if (GhostscriptPath == null) {
            GhostscriptPath = "";
        }
        return GhostscriptPath;
    }

    public static String getGhostscriptVersion() {

        return GSVersion;
    }

    public static String getImageMagickPath() {

        return ImageMagickPath;
    }

    public static void setImageMagickPath(String path) {

        ImageMagickPath = path;
    }

    public static String getImageMagickIdentifyPath() {

        return ImageMagickIdentifyPath;
    }

    public static void setImageMagickIdentifyPath(String path) {

        ImageMagickIdentifyPath = path;
    }

    public static String getTempPath() {

        return TempPath;
    }

    public static void setTempPath(String path) {

        TempPath = path;
    }

    public static boolean isEnableWindowFadeEffects() {

        return enableWindowFadeEffects;
    }

    public static void setFadeEffects(boolean value) {

        enableWindowFadeEffects = value;
    }

    public static String getWebDatabaseProductID() {

        return webDatabaseProductID;
    }

    public static String getProductsWebsite() {

        return productsWebsite;
    }

    /**
     * Builds the date formats page address from the products website, adding a slash first when
     * the base lacks one; a base ending in "app" gives "app/dateformats.html".
     */
    public static String getDateFormatWebsite() {

        dateFormatWebsite = getProductsWebsite();
        if (!dateFormatWebsite.endsWith("/")) {
            dateFormatWebsite += "/";
        }
        dateFormatWebsite += "dateformats.html";
        return dateFormatWebsite;
    }

    public static String getProductSecurityCode() {

        return productSecurityCode;
    }

    /**
     * Registers a temporary file that CleanTemp deletes when the window closes.
     */
    public static void addToTempVector(String temp) {

        tempVector.add(temp);
    }

    /**
     * Writes directly into the media label; the next SetMediaType call replaces the text.
     */
    public void setProcessingFileName(String name) {

        jLabelMediaInfo.setText(name);
    }

    public static String getWorkDir() {

        return workDir;
    }

    public static void setWorkDir(String value) {

        workDir = value;
    }

    public static boolean getUpgradeDownloading() {

        return upgradeDownloading;
    }

    public static void setUpgradeDownloading(Boolean value) {

        upgradeDownloading = value;
    }

    /**
     * Read by other windows; while it is true, shortcuts and window closing are ignored.
     */
    public boolean getProcessing() {

        return isProcessing;
    }

    public static String getProductName() {

        return productName;
    }

    public static String getHostAppName() {

        return hostAppName;
    }

    public static void setHostAppName(String value) {

        hostAppName = value;
    }

    public static String getHostAppVersion() {

        return hostAppVersion;
    }

    public static void setHostAppVersion(String value) {

        hostAppVersion = value;
    }

    public static String getHostAppBasePath() {

        return hostAppBasePath;
    }

    public static void setHostAppBasePath(String value) {

        hostAppBasePath = value;
    }

    public static String getThemeDisplayName() {

        return themeDisplayName;
    }

    public static void setThemeDisplayName(String value) {

        themeDisplayName = value;
    }

    public static Boolean getAutoCheckForUpdates() {

        return autoCheckForUpdates;
    }

    public static void setAutoCheckForUpdates(Boolean value) {

        autoCheckForUpdates = value;
    }

    public static String getSystemMetrics() {

        return unit;
    }

    public static void setSystemMetrics(String value) {

        unit = value;
    }

    /**
     * Builds and lays out the form's components.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    // <editor-fold defaultstate="collapsed" desc="Generated Code">  
    private void initComponents() {

        // All widgets are created first and configured afterwards, so the nesting code below can
        // refer to any of them.
        mainPanel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanelMain = new javax.swing.JPanel();
        jPanelContentUp = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jButtonOpen = new javax.swing.JButton();
        jButtonSave = new javax.swing.JButton();
        jButtonSaveAs = new javax.swing.JButton();
        jButtonNew = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jPanelPDFPages = new javax.swing.JPanel();
        jButtonFirstPDFPage = new javax.swing.JButton();
        jButtonRewindPDFPage = new javax.swing.JButton();
        jPanel23 = new javax.swing.JPanel();
        jSpinnerPages = new javax.swing.JSpinner();
        jLabel6 = new javax.swing.JLabel();
        jLabelPDFPagesNum = new javax.swing.JLabel();
        jButtonForwardPDFPage = new javax.swing.JButton();
        jButtonLastPDFPage = new javax.swing.JButton();
        jPanel22 = new javax.swing.JPanel();
        jCheckBoxUseMargins = new javax.swing.JCheckBox();
        jButtonMarginSettings = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jComboBoxPlainMedia = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        jButtonMediaSizeInfo = new javax.swing.JButton();
        jSeparator5 = new javax.swing.JSeparator();
        jLabelZoom = new javax.swing.JLabel();
        jComboBoxMediaFit = new javax.swing.JComboBox();
        jLabelZoomFactor = new javax.swing.JLabel();
        jButtonOpenImage = new javax.swing.JButton();
        jSeparator6 = new javax.swing.JSeparator();
        jButtonRotateMedia = new javax.swing.JButton();
        jPanelCards = new javax.swing.JPanel();
        jPanelUnder = new javax.swing.JPanel();
        jPanelProfile = new javax.swing.JPanel();
        jPanelProfileProperties = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanelDarkerProperties = new DarkerPanel();
        jPanel8 = new javax.swing.JPanel();
        jLabelMoveIcon2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jPanelProperties = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jPanel14 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jTextFieldProfileName = new javax.swing.JTextField();
        jScrollPaneAreaProfileDescription = new javax.swing.JScrollPane();
        jTextAreaProfileDescription = new javax.swing.JTextArea();
        jPanel5 = new javax.swing.JPanel();
        // jPanel10 is a local variable because it is nested once and not referenced anywhere else.
        JPanel jPanel10 = new javax.swing.JPanel();
        jPanelDarkestWObjects = new DarkerPanel();
        jLabelWObject = new javax.swing.JLabel();
        jButtonAddLayer = new javax.swing.JButton();
        jScrollPaneObjects = new javax.swing.JScrollPane();
        jPanelWObjectsFrame = new javax.swing.JPanel();
        jPanelMedia = new javax.swing.JPanel();
        jPanelNorthRuler = new javax.swing.JPanel();
        jPanel9 = new DarkerPanel();
        jLabelMoveIcon1 = new javax.swing.JLabel();
        jPanelNorthRulerContainer = new NorthRuler();
        jPanelWestRulerContainer = new javax.swing.JPanel();
        jPanel18 = new javax.swing.JPanel();
        jPanelImage = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel19 = new javax.swing.JPanel();
        jLabelObjectInfo = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel15 = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        jPanel72 = new javax.swing.JPanel();
        jLabelStatusBar = new javax.swing.JLabel();
        jPanel21 = new javax.swing.JPanel();
        jLabelMediaInfo = new javax.swing.JLabel();
        jPanel71 = new javax.swing.JPanel();
        webpagelinkLabel = new javax.swing.JLabel();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        jMenuItemNew = new javax.swing.JMenuItem();
        jMenuItemOpen = new javax.swing.JMenuItem();
        jSeparator20 = new javax.swing.JPopupMenu.Separator();
        jMenuItemSave = new javax.swing.JMenuItem();
        jMenuItemSaveAs = new javax.swing.JMenuItem();
        jSeparator7 = new javax.swing.JPopupMenu.Separator();
        exitMenuItem = new javax.swing.JMenuItem();
        jMenuEdit = new javax.swing.JMenu();
        jMenuItemAddObject = new javax.swing.JMenuItem();
        jMenuItemSetBackgroundImage = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        jMenuItemRotateMedia = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        jCheckBoxMenuItemUseMargins = new javax.swing.JCheckBoxMenuItem();
        jCheckBoxMenuItemGuideLines = new javax.swing.JCheckBoxMenuItem();
        helpMenu = new javax.swing.JMenu();
        jMenuItemAbout = new javax.swing.JMenuItem();
        buttonGroupTheme = new javax.swing.ButtonGroup();
        buttonGroupBackgroundMode = new javax.swing.ButtonGroup();

        mainPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 2, 4, 4));
        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setLayout(new java.awt.BorderLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanelMain.setName("jPanelMain"); // NOI18N
        jPanelMain.setLayout(new java.awt.BorderLayout());

        jPanelContentUp.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 4, 0));
        jPanelContentUp.setName("jPanelContentUp"); // NOI18N
        jPanelContentUp.setLayout(new java.awt.BorderLayout());

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setLayout(new java.awt.BorderLayout());

        jPanel4.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 0, 4, 0));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.GridBagLayout());

        // Icons, texts, tooltips and fonts are looked up by "componentName.property" keys in the
        // resource map that the application framework keeps for FMWPDView.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.calsalin.wpd.FMWPD.class).getContext().getResourceMap(FMWPDView.class);
        jButtonOpen.setIcon(resourceMap.getIcon("jButtonOpen.icon")); // NOI18N
        jButtonOpen.setMnemonic('O');
        jButtonOpen.setToolTipText(resourceMap.getString("jButtonOpen.toolTipText")); // NOI18N
        jButtonOpen.setFocusPainted(false);
        jButtonOpen.setIconTextGap(6);
        jButtonOpen.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonOpen.setName("jButtonOpen"); // NOI18N
        // Each toolbar button forwards to a handler method; menu items and keyboard shortcuts
        // reach the same handlers by clicking these buttons.
        jButtonOpen.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                openProfile(evt);
            }
        });
        // Toolbar grid on jPanel4: New in column 0, Open in 1, Save in 2 and Save as in 3.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
        jPanel4.add(jButtonOpen, gridBagConstraints);

        jButtonSave.setIcon(resourceMap.getIcon("jButtonSave.icon")); // NOI18N
        jButtonSave.setMnemonic('S');
        jButtonSave.setToolTipText(resourceMap.getString("jButtonSave.toolTipText")); // NOI18N
        // Save and Save as start disabled; reOrderLayers enables them once the profile has at
        // least one layer.
        jButtonSave.setEnabled(false);
        jButtonSave.setFocusPainted(false);
        jButtonSave.setIconTextGap(6);
        jButtonSave.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonSave.setName("jButtonSave"); // NOI18N
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                SaveProfile(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
        jPanel4.add(jButtonSave, gridBagConstraints);

        jButtonSaveAs.setIcon(resourceMap.getIcon("jButtonSaveAs.icon")); // NOI18N
        jButtonSaveAs.setMnemonic('A');
        jButtonSaveAs.setToolTipText(resourceMap.getString("jButtonSaveAs.toolTipText")); // NOI18N
        jButtonSaveAs.setEnabled(false);
        jButtonSaveAs.setFocusPainted(false);
        jButtonSaveAs.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonSaveAs.setName("jButtonSaveAs"); // NOI18N
        jButtonSaveAs.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                SaveAs(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        jPanel4.add(jButtonSaveAs, gridBagConstraints);

        jButtonNew.setIcon(resourceMap.getIcon("jButtonNew.icon")); // NOI18N
        jButtonNew.setMnemonic('N');
        jButtonNew.setToolTipText(resourceMap.getString("jButtonNew.toolTipText")); // NOI18N
        jButtonNew.setFocusPainted(false);
        jButtonNew.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonNew.setName("jButtonNew"); // NOI18N
        jButtonNew.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                newProfile(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
        jPanel4.add(jButtonNew, gridBagConstraints);

        jPanel12.add(jPanel4, java.awt.BorderLayout.WEST);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.GridBagLayout());

        // Page navigation bar for PDF backgrounds; it is hidden after the first layout and shown
        // once a PDF is loaded.
        jPanelPDFPages.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 50));
        jPanelPDFPages.setName("jPanelPDFPages"); // NOI18N
        jPanelPDFPages.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 0));

        jButtonFirstPDFPage.setIcon(resourceMap.getIcon("jButtonFirstPDFPage.icon")); // NOI18N
        jButtonFirstPDFPage.setFocusPainted(false);
        jButtonFirstPDFPage.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonFirstPDFPage.setName("jButtonFirstPDFPage"); // NOI18N
        jButtonFirstPDFPage.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                GoFirstPDFPage(evt);
            }
        });
        jPanelPDFPages.add(jButtonFirstPDFPage);

        jButtonRewindPDFPage.setIcon(resourceMap.getIcon("jButtonRewindPDFPage.icon")); // NOI18N
        jButtonRewindPDFPage.setFocusPainted(false);
        jButtonRewindPDFPage.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonRewindPDFPage.setName("jButtonRewindPDFPage"); // NOI18N
        jButtonRewindPDFPage.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                RewindPDFPage(evt);
            }
        });
        jPanelPDFPages.add(jButtonRewindPDFPage);

        jPanel23.setName("jPanel23"); // NOI18N
        jPanel23.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 3, 0));

        // Placeholder range from 1 to 999; loading a PDF replaces the model with a range from 1 to
        // its page count.
        jSpinnerPages.setModel(new javax.swing.SpinnerNumberModel(1, 1, 999, 1));
        jSpinnerPages.setName("jSpinnerPages"); // NOI18N
        // Every value change renders the background again, so the first, previous, next and last
        // buttons only need to set the spinner value.
        jSpinnerPages.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {

                ChangePDFPage(evt);
            }
        });
        jPanel23.add(jSpinnerPages);

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel23.add(jLabel6);

        jLabelPDFPagesNum.setText(resourceMap.getString("jLabelPDFPagesNum.text")); // NOI18N
        jLabelPDFPagesNum.setName("jLabelPDFPagesNum"); // NOI18N
        jPanel23.add(jLabelPDFPagesNum);

        jPanelPDFPages.add(jPanel23);

        jButtonForwardPDFPage.setIcon(resourceMap.getIcon("jButtonForwardPDFPage.icon")); // NOI18N
        jButtonForwardPDFPage.setFocusPainted(false);
        jButtonForwardPDFPage.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonForwardPDFPage.setName("jButtonForwardPDFPage"); // NOI18N
        jButtonForwardPDFPage.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                ForwardPDFPage(evt);
            }
        });
        jPanelPDFPages.add(jButtonForwardPDFPage);

        jButtonLastPDFPage.setIcon(resourceMap.getIcon("jButtonLastPDFPage.icon")); // NOI18N
        jButtonLastPDFPage.setFocusPainted(false);
        jButtonLastPDFPage.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonLastPDFPage.setName("jButtonLastPDFPage"); // NOI18N
        jButtonLastPDFPage.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                GoLastPDFPage(evt);
            }
        });
        jPanelPDFPages.add(jButtonLastPDFPage);

        // Grid of the right-hand toolbar on jPanel3: PDF pages 0, margins 1, separator 2, zoom
        // label 3, fit combo 4, zoom factor 5, separator 6, media label 7, paper size 8, size info
        // 9, rotate 10, separator 11, colour swatch 12 (added in the constructor), open background
        // 13.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel3.add(jPanelPDFPages, gridBagConstraints);

        jPanel22.setName("jPanel22"); // NOI18N
        jPanel22.setLayout(new java.awt.GridBagLayout());

        jCheckBoxUseMargins.setText(resourceMap.getString("jCheckBoxUseMargins.text")); // NOI18N
        jCheckBoxUseMargins.setFocusPainted(false);
        jCheckBoxUseMargins.setName("jCheckBoxUseMargins"); // NOI18N
        jCheckBoxUseMargins.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                SwitchUseMargins(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel22.add(jCheckBoxUseMargins, gridBagConstraints);

        jButtonMarginSettings.setText(resourceMap.getString("jButtonMarginSettings.text")); // NOI18N
        jButtonMarginSettings.setToolTipText(resourceMap.getString("jButtonMarginSettings.toolTipText")); // NOI18N
        // Enabled only while the margins check box is selected, by SwitchUseMargins and
        // openingProfile.
        jButtonMarginSettings.setEnabled(false);
        jButtonMarginSettings.setFocusPainted(false);
        jButtonMarginSettings.setMargin(new java.awt.Insets(0, 2, 0, 2));
        jButtonMarginSettings.setName("jButtonMarginSettings"); // NOI18N
        jButtonMarginSettings.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                ShowMarginSettings(evt);
            }
        });
        jPanel22.add(jButtonMarginSettings, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 6);
        jPanel3.add(jPanel22, gridBagConstraints);

        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator1.setName("jSeparator1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 6);
        jPanel3.add(jSeparator1, gridBagConstraints);

        jComboBoxPlainMedia.setName("jComboBoxPlainMedia"); // NOI18N
        // ChangePaperSize has an empty body; the paper size is applied by the second action
        // listener that the constructor adds to this combo.
        jComboBoxPlainMedia.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                ChangePaperSize(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
        jPanel3.add(jComboBoxPlainMedia, gridBagConstraints);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        jPanel3.add(jLabel1, gridBagConstraints);

        jButtonMediaSizeInfo.setIcon(resourceMap.getIcon("jButtonMediaSizeInfo.icon")); // NOI18N
        jButtonMediaSizeInfo.setToolTipText(resourceMap.getString("jButtonMediaSizeInfo.toolTipText")); // NOI18N
        jButtonMediaSizeInfo.setFocusPainted(false);
        jButtonMediaSizeInfo.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonMediaSizeInfo.setName("jButtonMediaSizeInfo"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 4);
        jPanel3.add(jButtonMediaSizeInfo, gridBagConstraints);

        jSeparator5.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator5.setName("jSeparator5"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 2);
        jPanel3.add(jSeparator5, gridBagConstraints);

        jLabelZoom.setText(resourceMap.getString("jLabelZoom.text")); // NOI18N
        jLabelZoom.setName("jLabelZoom"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        jPanel3.add(jLabelZoom, gridBagConstraints);

        // Built here but hidden by the constructor together with its label.
        jComboBoxMediaFit.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"Fit to page", "Actual size", "Fit to width"}));
        jComboBoxMediaFit.setName("jComboBoxMediaFit"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 8);
        jPanel3.add(jComboBoxMediaFit, gridBagConstraints);

        jLabelZoomFactor.setName("jLabelZoomFactor"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 6);
        jPanel3.add(jLabelZoomFactor, gridBagConstraints);

        jButtonOpenImage.setIcon(resourceMap.getIcon("jButtonOpenImage.icon")); // NOI18N
        jButtonOpenImage.setToolTipText(resourceMap.getString("jButtonOpenImage.toolTipText")); // NOI18N
        jButtonOpenImage.setFocusPainted(false);
        jButtonOpenImage.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonOpenImage.setName("jButtonOpenImage"); // NOI18N
        jButtonOpenImage.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                jButtonOpenImageActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
        jPanel3.add(jButtonOpenImage, gridBagConstraints);

        jSeparator6.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator6.setName("jSeparator6"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 6);
        jPanel3.add(jSeparator6, gridBagConstraints);

        jButtonRotateMedia.setIcon(resourceMap.getIcon("jButtonRotateMedia.icon")); // NOI18N
        jButtonRotateMedia.setToolTipText(resourceMap.getString("jButtonRotateMedia.toolTipText")); // NOI18N
        jButtonRotateMedia.setFocusPainted(false);
        jButtonRotateMedia.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonRotateMedia.setName("jButtonRotateMedia"); // NOI18N
        jButtonRotateMedia.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                RotateMedia(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 0);
        jPanel3.add(jButtonRotateMedia, gridBagConstraints);

        jPanel12.add(jPanel3, java.awt.BorderLayout.EAST);

        jPanelContentUp.add(jPanel12, java.awt.BorderLayout.NORTH);

        jPanelMain.add(jPanelContentUp, java.awt.BorderLayout.NORTH);

        jPanelCards.setName("jPanelCards"); // NOI18N
        // Cards: "cardUnder" holds the working area, and "cardAnimate" holds the slide animation
        // added in the constructor.
        jPanelCards.setLayout(new java.awt.CardLayout());

        jPanelUnder.setName("jPanelUnder"); // NOI18N
        // Profile panel in WEST and media panel in CENTER with a 4 pixel gap; a slide moves the
        // profile panel between WEST and EAST.
        jPanelUnder.setLayout(new java.awt.BorderLayout(4, 0));

        jPanelProfile.setName("jPanelProfile"); // NOI18N
        jPanelProfile.setLayout(new java.awt.BorderLayout());

        jPanelProfileProperties.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanelProfileProperties.setName("jPanelProfileProperties"); // NOI18N
        jPanelProfileProperties.setLayout(new java.awt.BorderLayout());

        jPanel6.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanelDarkerProperties.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 0, 4, 2));
        jPanelDarkerProperties.setName("jPanelDarkerProperties"); // NOI18N
        jPanelDarkerProperties.setLayout(new java.awt.BorderLayout(4, 0));

        jPanel8.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 2, 0, 2));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setOpaque(false);
        jPanel8.setLayout(new java.awt.BorderLayout());

        jLabelMoveIcon2.setIcon(resourceMap.getIcon("jLabelMoveIcon2.icon")); // NOI18N
        jLabelMoveIcon2.setToolTipText(resourceMap.getString("jLabelMoveIcon2.toolTipText")); // NOI18N
        jLabelMoveIcon2.setName("jLabelMoveIcon2"); // NOI18N
        jLabelMoveIcon2.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        // The move icons start the slide. This one sits in the profile header, and its handler
        // passes the profile panel as the upper capture.
        jLabelMoveIcon2.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {

                ChangePanels2(evt);
            }
        });
        jPanel8.add(jLabelMoveIcon2, java.awt.BorderLayout.WEST);

        jPanelDarkerProperties.add(jPanel8, java.awt.BorderLayout.WEST);

        jLabel4.setFont(resourceMap.getFont("jLabel4.font")); // NOI18N
        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        jPanelDarkerProperties.add(jLabel4, java.awt.BorderLayout.CENTER);

        jPanel6.add(jPanelDarkerProperties, java.awt.BorderLayout.CENTER);

        jPanelProfileProperties.add(jPanel6, java.awt.BorderLayout.NORTH);

        jPanelProperties.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 0, 4, 0));
        jPanelProperties.setName("jPanelProperties"); // NOI18N
        jPanelProperties.setLayout(new java.awt.BorderLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.BorderLayout(4, 0));

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.GridBagLayout());

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 6, 4);
        jPanel7.add(jLabel3, gridBagConstraints);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 4, 0, 4);
        jPanel7.add(jLabel5, gridBagConstraints);

        jPanel13.add(jPanel7, java.awt.BorderLayout.NORTH);

        jPanel1.add(jPanel13, java.awt.BorderLayout.WEST);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new java.awt.BorderLayout());

        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setLayout(new java.awt.BorderLayout(0, 4));

        jTextFieldProfileName.setToolTipText(resourceMap.getString("jTextFieldProfileName.toolTipText")); // NOI18N
        jTextFieldProfileName.setName("jTextFieldProfileName"); // NOI18N
        jPanel17.add(jTextFieldProfileName, java.awt.BorderLayout.NORTH);

        jScrollPaneAreaProfileDescription.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPaneAreaProfileDescription.setName("jScrollPaneAreaProfileDescription"); // NOI18N
        jTextAreaProfileDescription.setColumns(20);
        jTextAreaProfileDescription.setLineWrap(true);
        jTextAreaProfileDescription.setRows(3);
        jTextAreaProfileDescription.setTabSize(1);
        jTextAreaProfileDescription.setWrapStyleWord(true);
        jTextAreaProfileDescription.setName("jTextAreaProfileDescription"); // NOI18N
        jScrollPaneAreaProfileDescription.setViewportView(jTextAreaProfileDescription);

        jPanel17.add(jScrollPaneAreaProfileDescription, java.awt.BorderLayout.CENTER);

        jPanel14.add(jPanel17, java.awt.BorderLayout.NORTH);

        jPanel1.add(jPanel14, java.awt.BorderLayout.CENTER);

        jPanelProperties.add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanelProfileProperties.add(jPanelProperties, java.awt.BorderLayout.CENTER);

        jPanelProfile.add(jPanelProfileProperties, java.awt.BorderLayout.NORTH);

        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 0, 0, 0));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.BorderLayout(0, 6));

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanelDarkestWObjects.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 6, 2, 2));
        jPanelDarkestWObjects.setName("jPanelDarkestWObjects"); // NOI18N
        jPanelDarkestWObjects.setLayout(new java.awt.BorderLayout());

        jLabelWObject.setFont(resourceMap.getFont("jLabelWObject.font")); // NOI18N
        jLabelWObject.setText(resourceMap.getString("jLabelWObject.text")); // NOI18N
        jLabelWObject.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        jLabelWObject.setIconTextGap(6);
        jLabelWObject.setName("jLabelWObject"); // NOI18N
        jPanelDarkestWObjects.add(jLabelWObject, java.awt.BorderLayout.CENTER);

        jButtonAddLayer.setIcon(resourceMap.getIcon("jButtonAddLayer.icon")); // NOI18N
        jButtonAddLayer.setToolTipText(resourceMap.getString("jButtonAddLayer.toolTipText")); // NOI18N
        jButtonAddLayer.setFocusPainted(false);
        jButtonAddLayer.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonAddLayer.setName("jButtonAddLayer"); // NOI18N
        jButtonAddLayer.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                AddNewLayer(evt);
            }
        });
        jPanelDarkestWObjects.add(jButtonAddLayer, java.awt.BorderLayout.EAST);

        jPanel10.add(jPanelDarkestWObjects, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel10, java.awt.BorderLayout.NORTH);

        jScrollPaneObjects.setBorder(null);
        jScrollPaneObjects.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPaneObjects.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPaneObjects.setName("jScrollPaneObjects"); // NOI18N
        jPanelWObjectsFrame.setName("jPanelWObjectsFrame"); // NOI18N
        // GridBagLayout frame for the layer rows; it is handed to every WatermarkObject and later
        // wrapped by objectPropertiesNorthPanel.
        jPanelWObjectsFrame.setLayout(new java.awt.GridBagLayout());
        jScrollPaneObjects.setViewportView(jPanelWObjectsFrame);

        jPanel5.add(jScrollPaneObjects, java.awt.BorderLayout.CENTER);

        jPanelProfile.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanelUnder.add(jPanelProfile, java.awt.BorderLayout.WEST);

        jPanelMedia.setName("jPanelMedia"); // NOI18N
        jPanelMedia.setLayout(new java.awt.BorderLayout());

        jPanelNorthRuler.setName("jPanelNorthRuler"); // NOI18N
        jPanelNorthRuler.setLayout(new java.awt.BorderLayout());

        jPanel9.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 2, 0, 2));
        jPanel9.setName("jPanel9"); // NOI18N
        // 18 x 18 corner box; after the first layout its width is copied to the west ruler column.
        jPanel9.setPreferredSize(new java.awt.Dimension(18, 18));
        jPanel9.setLayout(new java.awt.BorderLayout());

        jLabelMoveIcon1.setIcon(resourceMap.getIcon("jLabelMoveIcon1.icon")); // NOI18N
        jLabelMoveIcon1.setToolTipText(resourceMap.getString("jLabelMoveIcon1.toolTipText")); // NOI18N
        jLabelMoveIcon1.setName("jLabelMoveIcon1"); // NOI18N
        jLabelMoveIcon1.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jLabelMoveIcon1.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {

                ChangePanels1(evt);
            }
        });
        jPanel9.add(jLabelMoveIcon1, java.awt.BorderLayout.CENTER);

        jPanelNorthRuler.add(jPanel9, java.awt.BorderLayout.WEST);

        jPanelNorthRulerContainer.setName("jPanelNorthRulerContainer"); // NOI18N
        jPanelNorthRulerContainer.setLayout(new java.awt.BorderLayout());
        jPanelNorthRuler.add(jPanelNorthRulerContainer, java.awt.BorderLayout.CENTER);

        jPanelMedia.add(jPanelNorthRuler, java.awt.BorderLayout.PAGE_START);

        jPanelWestRulerContainer.setName("jPanelWestRulerContainer"); // NOI18N
        jPanelWestRulerContainer.setLayout(new java.awt.BorderLayout());

        // Filler under the west ruler; its height is later set to match the status row under the
        // media area.
        jPanel18.setName("jPanel18"); // NOI18N
        jPanelWestRulerContainer.add(jPanel18, java.awt.BorderLayout.SOUTH);

        jPanelMedia.add(jPanelWestRulerContainer, java.awt.BorderLayout.WEST);

        jPanelImage.setName("jPanelImage"); // NOI18N
        jPanelImage.setLayout(new java.awt.BorderLayout());

        jPanel20.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setLayout(new java.awt.BorderLayout());

        // Its viewport view is replaced in the constructor by the null-layout container that holds
        // the media panel.
        jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jPanel20.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanelImage.add(jPanel20, java.awt.BorderLayout.CENTER);

        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setLayout(new java.awt.BorderLayout());

        // Shows the hovered layer's details; the layer change listener sets the text.
        jLabelObjectInfo.setName("jLabelObjectInfo"); // NOI18N
        jPanel19.add(jLabelObjectInfo, java.awt.BorderLayout.WEST);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.GridBagLayout());

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 0, 0);
        jPanel11.add(jLabel2, gridBagConstraints);

        jPanel19.add(jPanel11, java.awt.BorderLayout.EAST);

        jPanelImage.add(jPanel19, java.awt.BorderLayout.SOUTH);

        jPanelMedia.add(jPanelImage, java.awt.BorderLayout.CENTER);

        jPanelUnder.add(jPanelMedia, java.awt.BorderLayout.CENTER);

        jPanelCards.add(jPanelUnder, "cardUnder");

        jPanelMain.add(jPanelCards, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanelMain, java.awt.BorderLayout.CENTER);

        mainPanel.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel15.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 0, 0, 0));
        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new java.awt.BorderLayout());

        jPanel16.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setLayout(new java.awt.BorderLayout(20, 0));

        jPanel72.setName("jPanel72"); // NOI18N
        jPanel72.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 4, 1));

        jLabelStatusBar.setIcon(resourceMap.getIcon("jLabelStatusBar.icon")); // NOI18N
        jLabelStatusBar.setText(resourceMap.getString("jLabelStatusBar.text")); // NOI18N
        jLabelStatusBar.setName("jLabelStatusBar"); // NOI18N
        jPanel72.add(jLabelStatusBar);

        jPanel21.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 0, 0, 0));
        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        jLabelMediaInfo.setText(resourceMap.getString("jLabelMediaInfo.text")); // NOI18N
        jLabelMediaInfo.setName("jLabelMediaInfo"); // NOI18N
        jPanel21.add(jLabelMediaInfo);

        jPanel72.add(jPanel21);

        jPanel16.add(jPanel72, java.awt.BorderLayout.CENTER);

        jPanel71.setName("jPanel71"); // NOI18N
        jPanel71.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 4, 3));

        webpagelinkLabel.setFont(resourceMap.getFont("webpagelinkLabel.font")); // NOI18N
        webpagelinkLabel.setText(resourceMap.getString("webpagelinkLabel.text")); // NOI18N
        webpagelinkLabel.setName("webpagelinkLabel"); // NOI18N
        String web = getProductsWebsite().replaceFirst("http://", "");
        if (web.endsWith("/")) {
            web = web.substring(0, web.length()-1);
        }
        webpagelinkLabel.setText(web);
        webpagelinkLabel.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        webpagelinkLabel.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {

                webPageLink(evt);
            }
        });
        jPanel71.add(webpagelinkLabel);

        jPanel16.add(jPanel71, java.awt.BorderLayout.EAST);

        jPanel15.add(jPanel16, java.awt.BorderLayout.CENTER);

        mainPanel.add(jPanel15, java.awt.BorderLayout.SOUTH);

        menuBar.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        menuBar.setEnabled(false);
        menuBar.setName("menuBar"); // NOI18N
        fileMenu.setMnemonic('F');
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setIconTextGap(2);
        fileMenu.setName("fileMenu"); // NOI18N
        // The menu accelerators repeat the Ctrl bindings made in setKeyboardMaps; both paths end
        // at the same toolbar button.
        jMenuItemNew.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItemNew.setIcon(resourceMap.getIcon("jMenuItemNew.icon")); // NOI18N
        jMenuItemNew.setText(resourceMap.getString("jMenuItemNew.text")); // NOI18N
        jMenuItemNew.setName("jMenuItemNew"); // NOI18N
        jMenuItemNew.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                newProfileFromMenu(evt);
            }
        });
        fileMenu.add(jMenuItemNew);

        jMenuItemOpen.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_O, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItemOpen.setIcon(resourceMap.getIcon("jMenuItemOpen.icon")); // NOI18N
        jMenuItemOpen.setText(resourceMap.getString("jMenuItemOpen.text")); // NOI18N
        jMenuItemOpen.setName("jMenuItemOpen"); // NOI18N
        jMenuItemOpen.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                OpenProfileFromMenu(evt);
            }
        });
        fileMenu.add(jMenuItemOpen);

        jSeparator20.setName("jSeparator20"); // NOI18N
        fileMenu.add(jSeparator20);

        jMenuItemSave.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItemSave.setIcon(resourceMap.getIcon("jMenuItemSave.icon")); // NOI18N
        jMenuItemSave.setText(resourceMap.getString("jMenuItemSave.text")); // NOI18N
        // The Save and Save as menu items follow the toolbar buttons and are enabled by
        // reOrderLayers.
        jMenuItemSave.setEnabled(false);
        jMenuItemSave.setName("jMenuItemSave"); // NOI18N
        jMenuItemSave.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                SaveProfileMenu(evt);
            }
        });
        fileMenu.add(jMenuItemSave);

        jMenuItemSaveAs.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_A, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItemSaveAs.setIcon(resourceMap.getIcon("jMenuItemSaveAs.icon")); // NOI18N
        jMenuItemSaveAs.setText(resourceMap.getString("jMenuItemSaveAs.text")); // NOI18N
        jMenuItemSaveAs.setEnabled(false);
        jMenuItemSaveAs.setName("jMenuItemSaveAs"); // NOI18N
        jMenuItemSaveAs.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                SaveAsProfileMenu(evt);
            }
        });
        fileMenu.add(jMenuItemSaveAs);

        jSeparator7.setName("jSeparator7"); // NOI18N
        fileMenu.add(jSeparator7);

        exitMenuItem.setIcon(resourceMap.getIcon("exitMenuItem.icon")); // NOI18N
        exitMenuItem.setText(resourceMap.getString("exitMenuItem.text")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        jMenuEdit.setMnemonic('E');
        jMenuEdit.setText(resourceMap.getString("jMenuEdit.text")); // NOI18N
        jMenuEdit.setName("jMenuEdit"); // NOI18N
        jMenuItemAddObject.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_D, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItemAddObject.setIcon(resourceMap.getIcon("jMenuItemAddObject.icon")); // NOI18N
        jMenuItemAddObject.setMnemonic('D');
        jMenuItemAddObject.setText(resourceMap.getString("jMenuItemAddObject.text")); // NOI18N
        jMenuItemAddObject.setName("jMenuItemAddObject"); // NOI18N
        jMenuItemAddObject.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                AddNewObjectFromMenu(evt);
            }
        });
        jMenuEdit.add(jMenuItemAddObject);

        jMenuItemSetBackgroundImage.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_K, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItemSetBackgroundImage.setIcon(resourceMap.getIcon("jMenuItemSetBackgroundImage.icon")); // NOI18N
        jMenuItemSetBackgroundImage.setMnemonic('K');
        jMenuItemSetBackgroundImage.setText(resourceMap.getString("jMenuItemSetBackgroundImage.text")); // NOI18N
        jMenuItemSetBackgroundImage.setName("jMenuItemSetBackgroundImage"); // NOI18N
        jMenuItemSetBackgroundImage.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                SetBackgroundFromMenu(evt);
            }
        });
        jMenuEdit.add(jMenuItemSetBackgroundImage);

        jSeparator2.setName("jSeparator2"); // NOI18N
        jMenuEdit.add(jSeparator2);

        jMenuItemRotateMedia.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItemRotateMedia.setIcon(resourceMap.getIcon("jMenuItemRotateMedia.icon")); // NOI18N
        jMenuItemRotateMedia.setMnemonic('R');
        jMenuItemRotateMedia.setText(resourceMap.getString("jMenuItemRotateMedia.text")); // NOI18N
        jMenuItemRotateMedia.setName("jMenuItemRotateMedia"); // NOI18N
        jMenuItemRotateMedia.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                RotateMediaFromMenu(evt);
            }
        });
        jMenuEdit.add(jMenuItemRotateMedia);

        jSeparator3.setName("jSeparator3"); // NOI18N
        jMenuEdit.add(jSeparator3);

        jCheckBoxMenuItemUseMargins.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_M, java.awt.event.InputEvent.CTRL_MASK));
        jCheckBoxMenuItemUseMargins.setMnemonic('M');
        jCheckBoxMenuItemUseMargins.setText(resourceMap.getString("jCheckBoxMenuItemUseMargins.text")); // NOI18N
        jCheckBoxMenuItemUseMargins.setName("jCheckBoxMenuItemUseMargins"); // NOI18N
        jCheckBoxMenuItemUseMargins.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                UseMarginsFromMenu(evt);
            }
        });
        jMenuEdit.add(jCheckBoxMenuItemUseMargins);

        jCheckBoxMenuItemGuideLines.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_H, java.awt.event.InputEvent.CTRL_MASK));
        jCheckBoxMenuItemGuideLines.setMnemonic('H');
        // Starts checked to match guidesEnable, which defaults to true.
        jCheckBoxMenuItemGuideLines.setSelected(true);
        jCheckBoxMenuItemGuideLines.setText(resourceMap.getString("jCheckBoxMenuItemGuideLines.text")); // NOI18N
        jCheckBoxMenuItemGuideLines.setName("jCheckBoxMenuItemGuideLines"); // NOI18N
        jCheckBoxMenuItemGuideLines.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                SwitchGuides(evt);
            }
        });
        jMenuEdit.add(jCheckBoxMenuItemGuideLines);

        menuBar.add(jMenuEdit);

        helpMenu.setMnemonic('H');
        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setIconTextGap(2);
        helpMenu.setName("helpMenu"); // NOI18N
        jMenuItemAbout.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_B, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItemAbout.setIcon(resourceMap.getIcon("jMenuItemAbout.icon")); // NOI18N
        jMenuItemAbout.setMnemonic('B');
        jMenuItemAbout.setText(resourceMap.getString("jMenuItemAbout.text")); // NOI18N
        jMenuItemAbout.setName("jMenuItemAbout"); // NOI18N
        jMenuItemAbout.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                ShowAboutWindow(evt);
            }
        });
        helpMenu.add(jMenuItemAbout);

        menuBar.add(helpMenu);

        // Hands the finished panel and menu bar to FrameView, which installs them in its frame.
        setComponent(mainPanel);
        setMenuBar(menuBar);
    }

    // </editor-fold>
    private void webPageLink(java.awt.event.MouseEvent evt) {

        // Opens the full products website through BrowserLauncher, with the frame as owner for any
        // message it shows.
        BrowserLauncher brl = new BrowserLauncher();
        brl.openURL(getProductsWebsite(), getFrame());
    }

    /**
     * Offers to save a changed profile first, then lets the user pick a profile from the profiles
     * folder. The dialog fills openedProfile, and only a profile with at least one object replaces
     * the current one.
     */
    private void openProfile(java.awt.event.ActionEvent evt) {

        AskToSaveProfile();
        String fileSep = System.getProperty("file.separator");
        WatermarkProfile openedProfile = new WatermarkProfile();
        new OpenWatermarkProfileDialog(hostAppBasePath + fileSep + "Profiles" + fileSep + "WatermarkProfiles", getFrame(), openedProfile);
        if (openedProfile.getObjectList().size() > 0) {
            openingProfile(openedProfile);
        }
    }

    /**
     * Replaces the current profile with one just loaded. The old layers are cleared, the text
     * fields and margin controls are synced, one WatermarkObject with its change listener is built
     * per object, and the layers are renumbered. The changed flag is cleared last, because the
     * field updates and the layer set-up may mark the profile as changed.
     */
    private void openingProfile(WatermarkProfile openedProfile) {

        if (openedProfile.getObjectList().size() > 0) {
            clearWatermarkProfile();
            watermarkProfile = openedProfile;
            jTextFieldProfileName.setText(watermarkProfile.getProfileName());
            jTextFieldProfileName.setToolTipText(watermarkProfile.getProfileName());
            jTextAreaProfileDescription.setText(watermarkProfile.getDescription());
            jTextAreaProfileDescription.setCaretPosition(0);
            // setSelected does not fire action listeners, but doClick does. Two clicks toggle the
            // box away and back, running SwitchUseMargins twice so that the menu item, margin
            // button, static flag and guides follow the profile. With margins on, the two clicks
            // after the branch leave the box selected; with margins off, four clicks in all leave
            // it cleared.
            if (watermarkProfile.getUseMargins()) {
                jCheckBoxUseMargins.setSelected(true);
                jButtonMarginSettings.setEnabled(true);
            } else {
                jCheckBoxUseMargins.setSelected(false);
                jButtonMarginSettings.setEnabled(false);
                jCheckBoxUseMargins.doClick();
                jCheckBoxUseMargins.doClick();
            }
            jCheckBoxUseMargins.doClick();
            jCheckBoxUseMargins.doClick();
            // The static margins are copied after the toggling, in real media pixels.
            marginLeft = watermarkProfile.getLeftMargin();
            marginTop = watermarkProfile.getTopMargin();
            marginRight = watermarkProfile.getRightMargin();
            marginBottom = watermarkProfile.getBottomMargin();

            for (int i = 0; i < openedProfile.getObjectList().size(); i++) {
                WatermarkObject watermarkObject = new WatermarkObject(this,
                        (ObjectProperties) watermarkProfile.getObjectList().get(i),
                        jPanelWObjectsFrame, jPanelMediaBackground, getFrame(), northRulerPanel, westRulerPanel);
                wObjectList.add(watermarkObject);
                setChangeListener(watermarkObject);
            }
            reOrderLayers();
            // A rectangle at the frame's full height scrolls the layer list to its bottom.
            jPanelWObjectsFrame.scrollRectToVisible(new Rectangle(0, jPanelWObjectsFrame.getHeight(),
                0, jPanelWObjectsFrame.getHeight()));
            watermarkProfile.forcedChanged(false);
        }
    }
    
    /**
     * Starts a blank profile named Profile1 and detaches every layer's visual panel from the media
     * panel and its row from the layer frame. The list is then replaced by a new empty one, and
     * reOrderLayers disables saving and clears the profile's object list.
     */
    private void clearWatermarkProfile() {
        
        // new profile
        watermarkProfile = new WatermarkProfile();
        // The name listener copies this text into the new profile.
        jTextFieldProfileName.setText("Profile1");
        jTextFieldProfileName.setToolTipText("Profile1");
        jTextAreaProfileDescription.setText(null);
        // delete and remove all objects
        for (int i = 0; i < wObjectList.size(); i++) {
            WatermarkObject watermarkObject = (WatermarkObject) wObjectList.get(i);
            VisualPanel visualPanel = watermarkObject.getVisualPanel();
            jPanelMediaBackground.remove(visualPanel);
            visualPanel = null;
            ObjectPanel objectPanel = watermarkObject.getContentPanel();
            jPanelWObjectsFrame.remove(objectPanel);
            objectPanel = null;
            watermarkObject = null;
            // Hover tracking starts again from layer 0.
            mouseOver = 0;
            wObjectList.remove(watermarkObject);
        }
        wObjectList = new ArrayList();
        reOrderLayers();
    }

    /**
     * Saves the current profile; its name must be non-blank and contain no double quotes. An
     * existing file is overwritten directly unless saveAs is set. Otherwise the user is asked for
     * a file name, defaulting to MyWatermarkProfile.wpf or the current file's name, and the file
     * goes into the profiles folder. When SaveWatermarkProfile reports a saved file name, that
     * name is recorded and the changed flag is cleared.
     */
    private void SaveProf() {

        // Cleared on entry and set again only when a save actually starts.
        successSave = false;
        if (!watermarkProfile.getProfileName().trim().equals("")) {
            if (!watermarkProfile.getProfileName().trim().contains("\"")) {
                boolean doWork = false;
                PassEnterTextField profileField = new PassEnterTextField();
                if (watermarkProfile.getFileName() != null && saveAs == false) {
                    doWork = true;
                }
                if (!doWork) {
                    if (watermarkProfile.getFileName() == null) {
                        profileField.setText("MyWatermarkProfile.wpf");
                    } else {
                        File f = new File(watermarkProfile.getFileName());
                        profileField.setText(f.getName());
                    }
                    Object[] obj = {
                        "<html><b>Please specify the watermark profile's file name.\nEg. MyWatermarkProfile or MyWatermarkProfile.wpf\n\n",
                        profileField, "\n"};
                    JFadeOptionPane op;
                    if (saveAs == false) {
                        op = new JFadeOptionPane(getFrame(), "Save watermark profile",
                            new Object[]{obj}, JOptionPane.OK_CANCEL_OPTION, null);
                    } else {
                        op = new JFadeOptionPane(getFrame(), "Save watermark profile as...",
                            new Object[]{obj}, JOptionPane.OK_CANCEL_OPTION, null);
                    }
                    try {
                        // OK with a non-blank name goes ahead. Closing the dialog leaves a null
                        // value whose unboxing throws a NullPointerException; it is caught, and
                        // the prompt counts as cancelled.
                        if ((Integer) op.getValue() == JOptionPane.OK_OPTION && !profileField.getText().trim().equals("")) {
                            doWork = true;
                        }
                    } catch (NullPointerException nullEx) {
                    }
                }
                if (doWork) {
                    // successSave becomes true as soon as the save starts, whatever
                    // getSavedFileName reports afterwards.
                    successSave = true;
                    String fileSep = System.getProperty("file.separator");
                    SaveWatermarkProfile saveProfile;
                    // The overwrite path and the prompted-name path pass different boolean
                    // arguments; the typed file name is appended to the profiles folder exactly as
                    // entered.
                    if (watermarkProfile.getFileName() != null && saveAs == false) {
                        saveProfile = new SaveWatermarkProfile(
                            watermarkProfile.getFileName(), false, false, getFrame(), watermarkProfile);
                    } else {
                        saveProfile = new SaveWatermarkProfile(hostAppBasePath + fileSep +
                            "Profiles" + fileSep + "WatermarkProfiles" + fileSep +
                            profileField.getText().trim(), true, false, getFrame(), watermarkProfile);
                    }
                    // A null saved file name leaves the file name and the changed flag as they
                    // were.
                    if (saveProfile.getSavedFileName() != null) {
                        watermarkProfile.setFileName(saveProfile.getSavedFileName());
                        watermarkProfile.forcedChanged(false);
                    }
                }
            } else {
                new JFadeOptionPane(getFrame(), "Warning", new Object[]{
                            "<html>The profile name <b>can not</b> contains <b>\"</b> (double quotes) characters!<br>Please, try it again!<br /><br /></html>"},
                        -1, "warn");
            }
        } else {
            EmptyProfileNameWarning();
        }
    }

    private void SaveProfile(java.awt.event.ActionEvent evt) {

        saveAs = false;
        SaveProf();
    }

    /**
     * Shown when the profile name is blank; the field is emptied and focused so the user can type
     * a name.
     */
    public void EmptyProfileNameWarning() {

        new JFadeOptionPane(getFrame(), "Warning", new Object[]{"Please specify the profile's name!"}, -1, "warn");
        jTextFieldProfileName.setText("");
        jTextFieldProfileName.grabFocus();
    }

    /**
     * Menu handlers click the toolbar button so that both paths run the same code.
     */
    private void OpenProfileFromMenu(java.awt.event.ActionEvent evt) {

        jButtonOpen.doClick();
    }

    private void newProfileFromMenu(java.awt.event.ActionEvent evt) {

        jButtonNew.doClick();
    }

    private void ChangePaperSize(java.awt.event.ActionEvent evt) {
    }

    private void SaveAs(java.awt.event.ActionEvent evt) {

        saveAs = true;
        SaveProf();
    }

    /**
     * Queued so that the click finishes first. It then starts a 500 ms horizontal slide with the
     * profile panel as the upper capture and the media panel as the lower one; the focus moves to
     * the icon before the capture.
     */
    private void ChangePanels2(java.awt.event.MouseEvent evt) {

        jLabelMoveIcon2.grabFocus();
        try {
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {

                    horizontalSwapPanels = true;
                    jPanelAnimate.doEffect(jPanelProfile, jPanelMedia, false, 500);
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Mirror of ChangePanels2 for the move icon above the media, with the media panel as the upper
     * capture.
     */
    private void ChangePanels1(java.awt.event.MouseEvent evt) {

        jLabelMoveIcon1.grabFocus();
        try {
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {

                    horizontalSwapPanels = true;
                    jPanelAnimate.doEffect(jPanelMedia, jPanelProfile, false, 500);
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Appends a layer with default ObjectProperties.
     */
    private void AddNewLayer(java.awt.event.ActionEvent evt) {

        AddNewLayer(-1, new ObjectProperties());
    }

    /**
     * Lets the user choose a background file, starting in the work folder. Only a selection ending
     * in .pdf, in any letter case, is acted on. The plain colour is removed, the guide lines turn
     * light grey, the work folder follows the file, and page 1 is rendered.
     */
    private void jButtonOpenImageActionPerformed(java.awt.event.ActionEvent evt) {

        String title = "Open an image for background";
        if (systemPDFSupport) {
            title = "Open a PDF for background";
        }
        JFadeFileChooser openImageFileChooser = OpenImageFileChooser.GetOpenImageFileChooser(getFrame(),
            title, getWorkDir(), mediaSource, "Open", WatermarkImageFormats.GetSupportedImageFormats(), true);
        int folderValue = openImageFileChooser.showOpenDialog(getFrame());
        if (folderValue == JFileChooser.APPROVE_OPTION) {
            File background = openImageFileChooser.getSelectedFile();
            if (background != null) {
                if (background.toString().toLowerCase().endsWith(".pdf")) {
                    jPanelMediaBackground.setBackgroundColor(null);
                    jPanelMediaLinesColor = Color.LIGHT_GRAY;
                    setWorkDir(background.getParent());
                    currentPDFPage = 1;
                    RenderingBackground(background.toString());
                }
            }
        }
    }

    /**
     * Disables the page controls, shows the rendering window over the media panel, and rasterises
     * the background on a new thread so the event thread stays free. A PDF page goes through
     * executeGSCommand; any other file goes straight through executeIMCommand. The resulting JPEG
     * is read with ImageIO, deleted, and set as the background. For a PDF, the page count is then
     * read on the event thread to set up the page controls.
     */
    private void RenderingBackground(final String sourceImage) {

        rendering = true;
        jButtonFirstPDFPage.setEnabled(false);
        jButtonRewindPDFPage.setEnabled(false);
        jSpinnerPages.setEnabled(false);
        jButtonForwardPDFPage.setEnabled(false);
        jButtonLastPDFPage.setEnabled(false);
        renderingWindow = new JWindow(getFrame());
        RenderingPanel panel = new RenderingPanel();
        renderingWindow.add(panel);
        renderingWindow.setBounds(0, 0, panel.getWidth(), panel.getHeight());
        renderingWindow.setLocationRelativeTo(jPanelMediaBackground);
        renderingWindow.setVisible(true);
        openingError = false;

        Runnable renderingProp = new Runnable() {

            @Override
            public void run() {

                try {
                    BufferedImage bufferedImage = null;
                    String imagePath;
                    String tempImage = null;
                    String text;
                    if (!sourceImage.toLowerCase().endsWith(".pdf")) {
                        // In Java regex, \p{Print} is the US-ASCII printable class, so a path with
                        // any non-ASCII or control character is first copied to a temporary file.
                        // That file is named with a generated key plus the lower-cased extension,
                        // so "photo.PNG" gives the key plus ".png"; a name without a dot gets no
                        // extension.
                        Pattern pattern = Pattern.compile("[\\p{Print}]*");
                        if (!pattern.matcher(sourceImage).matches()) {
                            // fix image name
                            File f = new File(sourceImage);
                            tempImage = getTempPath() + System.getProperty("file.separator");
                            TextGenerator cryptText = new TextGenerator();
                            tempImage += cryptText.generateKey() + f.getName().substring(f.getName().contains(".") ? f.getName().lastIndexOf(".") : f.getName().length()).toLowerCase();
                            CopyFile.CopyFile(sourceImage, tempImage);
                            if (tempImage == null) {
                                // identify prints "width height"; for "600 800", the parse below
                                // gives width 600 and height 800.
                                text = executeIdentifyCommand(sourceImage);
                            } else {
                                text = executeIdentifyCommand(tempImage);
                            }
                            int width = Integer.parseInt(text.substring(0, text.indexOf(" ")));
                            int height = Integer.parseInt(text.substring(text.indexOf(" ") + 1));
                            imagePath = executeIMCommand(tempImage);
                        } else {
                            imagePath = executeIMCommand(sourceImage);
                        }
                    } else {
                        // PDF files go through Ghostscript and then ImageMagick, producing one
                        // page as a JPEG path, or null.
                        imagePath = executeGSCommand(sourceImage);
                    }
                    // delete input temp file
                    if (tempImage != null) {
                        // The temporary copy is deleted once the conversion is done.
                        File f = new File(tempImage);
                        f.delete();
                    }
                    renderingWindow.setVisible(true);
                    renderingWindow.dispose();
                    // A null path means a tool exited with a non-zero code; the background then
                    // stays as it was.
                    if (imagePath != null) {
                        File image = new File(imagePath);
                        try {
                            // ImageIO.read returns null for an unreadable format and throws on I/O
                            // errors; either way, the converted file is deleted in finally.
                            bufferedImage = ImageIO.read(image);
                        } catch (IOException ioEx) {
                            openingError = true;
                        } finally {
                            image.delete();
                        }
                        if (bufferedImage != null) {
                            jPanelMediaBackground.setBackgroundImage(bufferedImage);
                            mediaSource = sourceImage;
                            // A non-PDF background resets the page state to a single page and
                            // hides the page bar.
                            if (!sourceImage.toLowerCase().endsWith(".pdf")) {
                                pdfPageCount = 1;
                                currentPDFPage = 1;
                                jPanelPDFPages.setVisible(false);
                                SetMediaType("Image");
                            } else {
                                // read pdf pages
                                final JFrame frame = getFrame(); 
                                try {
                                    // PdfDecoder and the page controls are used on the event
                                    // thread, and invokeAndWait holds the worker until they are
                                    // set up. A 3-page file viewed at page 2 gets a spinner model
                                    // from 1 to 3 set at 2, with all page buttons enabled; a
                                    // single-page file disables them.
                                    EventQueue.invokeAndWait(new Runnable() {

                                        @Override
                                        public void run() {

                                            PdfDecoder pdfDecoder = new PdfDecoder();
                                            try {
                                                pdfDecoder.openPdfFile(sourceImage);
                                                pdfPageCount = pdfDecoder.getPageCount();
                                                jSpinnerPages.setModel(new SpinnerNumberModel(currentPDFPage, 1, pdfPageCount, 1));
                                                jLabelPDFPagesNum.setText(Integer.toString(pdfPageCount));
                                                if (pdfPageCount == 1) {
                                                    currentPDFPage = 1;
                                                    jButtonFirstPDFPage.setEnabled(false);
                                                    jButtonRewindPDFPage.setEnabled(false);
                                                    jSpinnerPages.setEnabled(false);
                                                    jButtonForwardPDFPage.setEnabled(false);
                                                    jButtonLastPDFPage.setEnabled(false);
                                                } else {
                                                    jButtonFirstPDFPage.setEnabled(true);
                                                    jButtonRewindPDFPage.setEnabled(true);
                                                    jSpinnerPages.setEnabled(true);
                                                    jButtonForwardPDFPage.setEnabled(true);
                                                    jButtonLastPDFPage.setEnabled(true);
                                                }
                                                jPanelPDFPages.setVisible(true);
                                                SetMediaType("PDF");
                                            } catch (Exception ex) {
                                                openingError = true;
                                                new JFadeOptionPane(frame, "Whoops, PDF reading error",
                                                    new Object[]{"PDF reading error!"}, -1, "err");
                                            } finally {
                                                // The PDF is closed whether or not the page count
                                                // was read.
                                                pdfDecoder.closePdfFile();
                                            }
                                        }
                                    });
                                } catch (Exception ex) {
                                    openingError = true;
                                }
                            }
                        }
                    }
                    // Hidden and disposed once the background and the page controls are set.
                    renderingWindow.setVisible(false);
                    renderingWindow.dispose();
                } catch (Exception e) {
                    openingError = true;
                } finally {
                    // Cleared in finally, so a failed render does not leave the flag set.
                    rendering = false;
                }
                // Runs on the worker thread after every attempt, so the layers are processed again
                // against the new background.
                ForcedRedrawWatermarkObjects();
            }
        };
        Thread renderingPropThread = new Thread(renderingProp);
        renderingPropThread.start();
    }

    /**
     * Sets each layer's font size to its current value and its idle counter to its maximum, which
     * sends every layer's properties through their setters again.
     */
    private void ForcedRedrawWatermarkObjects() {

        for (int i = 0; i < wObjectList.size(); i++) {
            WatermarkObject watermarkObject = (WatermarkObject) wObjectList.get(i);
            watermarkObject.getObjectProperties().setObjectFontSize(watermarkObject.getObjectProperties().getObjectFontSize());
            watermarkObject.getObjectProperties().setCounterToMaxIdleTime();
        }
    }

    /**
     * Turns the background a quarter turn clockwise onto a canvas with width and height swapped. A
     * 600 x 800 image gives an 800 x 600 canvas; the translation is (100, -100) and the rotation
     * is about (300, 400), so the old centre lands at (400, 300), the centre of the new canvas. A
     * background image must exist, and the default plain sheet provides one.
     */
    private void RotateMedia(java.awt.event.ActionEvent evt) {

        BufferedImage bufferedImage = jPanelMediaBackground.getBackgroundImage();
        int width = bufferedImage.getWidth();
        int height = bufferedImage.getHeight();
        BufferedImage rotatedImage = new BufferedImage(height, width, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = (Graphics2D) rotatedImage.getGraphics();
        g2d.translate((rotatedImage.getWidth() - width) / 2, (rotatedImage.getHeight() - height) / 2);
        g2d.rotate(Math.PI / 2, width / 2, height / 2);
        g2d.drawImage(bufferedImage, 0, 0, null);
        g2d.dispose();
        jPanelMediaBackground.setBackgroundImage(rotatedImage);
    }

    /**
     * Copies the check box state into the profile, the margin settings button, the menu check box
     * and the static flag. Turning margins on also turns guides on by clicking the guides menu
     * item, which runs SwitchGuides.
     */
    private void SwitchUseMargins(java.awt.event.ActionEvent evt) {

        watermarkProfile.setUseMargins(jCheckBoxUseMargins.isSelected());
        jButtonMarginSettings.setEnabled(watermarkProfile.getUseMargins());
        jCheckBoxMenuItemUseMargins.setSelected(watermarkProfile.getUseMargins());
        setUseMargins(watermarkProfile.getUseMargins());
        if (watermarkProfile.getUseMargins() && !jCheckBoxMenuItemGuideLines.isSelected()) {
            jCheckBoxMenuItemGuideLines.doClick();
        }
        jPanelMediaBackground.setShowLines(guidesEnable);
    }

    /**
     * Reads the spinner value and renders that page of the current PDF again.
     */
    private void ChangePDFPage(javax.swing.event.ChangeEvent evt) {

        currentPDFPage = Integer.parseInt(jSpinnerPages.getModel().getValue().toString());
        RenderingBackground(mediaSource);
    }

    private void GoFirstPDFPage(java.awt.event.ActionEvent evt) {

        jSpinnerPages.setValue(1);
    }

    /**
     * Steps back one page through the spinner, whose change listener renders the page; at page 3
     * the spinner goes to 2. On page 1 nothing happens.
     */
    private void RewindPDFPage(java.awt.event.ActionEvent evt) {

        if (currentPDFPage > 1) {
            jSpinnerPages.setValue(Integer.parseInt(jSpinnerPages.getModel().getValue().toString()) - 1);
        }
    }

    /**
     * Steps forward one page while the current page is below the page count.
     */
    private void ForwardPDFPage(java.awt.event.ActionEvent evt) {

        if (currentPDFPage < pdfPageCount) {
            jSpinnerPages.setValue(Integer.parseInt(jSpinnerPages.getModel().getValue().toString()) + 1);
        }
    }

    private void GoLastPDFPage(java.awt.event.ActionEvent evt) {

        jSpinnerPages.setValue(pdfPageCount);
    }

    private void SaveProfileMenu(java.awt.event.ActionEvent evt) {

        jButtonSave.doClick();
    }

    /**
     * Opens the margins dialog for the current profile, centred on the main frame.
     */
    private void ShowMarginSettings(java.awt.event.ActionEvent evt) {

        MarginsSettingsDialog marginsSettingsDialog = new MarginsSettingsDialog(this, watermarkProfile);
        marginsSettingsDialog.pack();
        marginsSettingsDialog.setLocationRelativeTo(getFrame());
        marginsSettingsDialog.setVisible(true);
    }

    private void SaveAsProfileMenu(java.awt.event.ActionEvent evt) {

        jButtonSaveAs.doClick();
    }

    private void AddNewObjectFromMenu(java.awt.event.ActionEvent evt) {

        jButtonAddLayer.doClick();
    }

    private void SetBackgroundFromMenu(java.awt.event.ActionEvent evt) {

        jButtonOpenImage.doClick();
    }

    private void UseMarginsFromMenu(java.awt.event.ActionEvent evt) {

        jCheckBoxUseMargins.doClick();
    }

    private void SwitchGuides(java.awt.event.ActionEvent evt) {

        guidesEnable = jCheckBoxMenuItemGuideLines.isSelected();
        jPanelMediaBackground.setShowLines(guidesEnable);
    }

    private void RotateMediaFromMenu(java.awt.event.ActionEvent evt) {

        jButtonRotateMedia.doClick();
    }

    /**
     * Creates a new about window on every call and centres it on the main frame.
     */
    private void ShowAboutWindow(java.awt.event.ActionEvent evt) {

        aboutBoxDialog = new AboutWindow(this);
        aboutBoxDialog.pack();
        aboutBoxDialog.setLocationRelativeTo(getFrame());
        aboutBoxDialog.setVisible(true);
    }

    /**
     * Offers to save a changed profile, then clears to a blank one.
     */
    private void newProfile(java.awt.event.ActionEvent evt) {

        AskToSaveProfile();
        clearWatermarkProfile();
    }

    /**
     * Builds a layer for the given properties and inserts it after position index, or appends it
     * when index is -1; with index 2 the new layer becomes position 3. Its listener is attached,
     * all layers are renumbered, and the list scrolls to the bottom.
     */
    public void AddNewLayer(int index, ObjectProperties objectProperties) {

        WatermarkObject watermarkObject = new WatermarkObject(this, objectProperties, jPanelWObjectsFrame, jPanelMediaBackground, getFrame(), northRulerPanel, westRulerPanel);
        if (index == -1) {
            wObjectList.add(watermarkObject);
        } else {
            wObjectList.add(index + 1, watermarkObject);
        }
        setChangeListener(watermarkObject);
        reOrderLayers();
        jPanelWObjectsFrame.scrollRectToVisible(new Rectangle(0, jPanelWObjectsFrame.getHeight(), 0, jPanelWObjectsFrame.getHeight()));
    }

    /**
     * Tells each layer its position and the layer count, touches its properties, and updates the
     * profile's object list, the save actions and the count in the layers header, for example
     * "[3]" for three layers. An empty list clears the profile's object list and disables saving.
     */
    private void reOrderLayers() {

        for (int i = 0; i < wObjectList.size(); i++) {
            WatermarkObject watermarkObject = (WatermarkObject) wObjectList.get(i);
            watermarkObject.setObjectsNumberOnList(wObjectList.size(), i);
            watermarkObject.getObjectProperties().setObjectFontSize(watermarkObject.getObjectProperties().getObjectFontSize());
            watermarkObject.getObjectProperties().setCounterToMaxIdleTime();
        }
        if (wObjectList.isEmpty()) {
            watermarkProfile.setObjectList(null);
            jMenuItemSave.setEnabled(false);
            jMenuItemSaveAs.setEnabled(false);
            jButtonSave.setEnabled(false);
            jButtonSaveAs.setEnabled(false);
            jLabelWObject.setText("<html><b>Watermark object layers</b></html>");
        } else {
            watermarkProfile.setObjectList(wObjectList);
            jMenuItemSave.setEnabled(true);
            jMenuItemSaveAs.setEnabled(true);
            jButtonSave.setEnabled(true);
            jButtonSaveAs.setEnabled(true);
            jLabelWObject.setText("<html><b>Watermark object layers</b> [" + wObjectList.size() + "]</html>");
        }
        // Widening the frame by 10 pixels and back forces a relayout of the changed layer rows.
        JFrame frame = getFrame();
        frame.setSize(frame.getWidth() + 10, frame.getHeight());
        frame.setSize(frame.getWidth() - 10, frame.getHeight());
    }

    /**
     * Shows the hovered layer's bounds on the media panel when guides are on; null clears them.
     */
    private void paintLines(WatermarkObject wObj) {

        if (guidesEnable && wObj.getObjectProperties().getMouseOver()) {
            jPanelMediaBackground.setObjectBounds(wObj.getObjectProperties().getObjectVisualbounds());
        } else {
            jPanelMediaBackground.setObjectBounds(null);
        }
    }

    /**
     * Installs the listener that reacts to a layer's property changes. A non-empty object message
     * names a command: delete, moveup, movedown or setPosition. The message is cleared before
     * handling, so events raised during handling do not repeat it. An event without a message is a
     * hover, an idle switch or a content change. The layer's order number is used as its index in
     * wObjectList, which reOrderLayers keeps valid.
     */
    private void setChangeListener(WatermarkObject watermarkObject) {

        final WatermarkObject wObject = watermarkObject;
        watermarkObject.getObjectProperties().addChangeListener(new ChangeListener() {

            // Kept once per listener; it is set to null on delete so that the listener ignores
            // later events from the deleted layer.
            ObjectProperties objectProperties = wObject.getObjectProperties();

            @Override
            public void stateChanged(ChangeEvent ev) {
                if (objectProperties != null) {
                    String objectMessage = objectProperties.getObjectMessage();
                    if (!objectMessage.equals("")) {
                        objectProperties.setObjectMessage("");
                        // Removes the layer from the list, detaches its visual panel and its layer
                        // row, and renumbers the remaining layers.
                        if (objectMessage.equals("delete")) {
                            WatermarkObject watermarkObject = (WatermarkObject)
                                    wObjectList.get(objectProperties.getObjectOrderNum());
                            wObjectList.remove(watermarkObject);
                            VisualPanel visualPanel = watermarkObject.getVisualPanel();
                            jPanelMediaBackground.remove(visualPanel);
                            visualPanel = null;
                            ObjectPanel objectPanel = watermarkObject.getContentPanel();
                            jPanelWObjectsFrame.remove(objectPanel);
                            objectPanel = null;
                            watermarkObject = null;
                            mouseOver = 0;
                            objectProperties = null;
                            reOrderLayers();
                        } else if (objectMessage.equals("moveup")) {
                            // Swaps the layer with the one above it. For order number 2, the
                            // iterator starts at 1: the first next returns position 1, which is
                            // set to this layer, and the second next returns position 2, which is
                            // set to the previous layer. Both rows are removed from the layer
                            // frame before the swap.
                            WatermarkObject watermarkObjectPrev = (WatermarkObject) wObjectList.get(objectProperties.getObjectOrderNum() - 1);
                            WatermarkObject watermarkObject = (WatermarkObject) wObjectList.get(objectProperties.getObjectOrderNum());
                            jPanelWObjectsFrame.remove(watermarkObjectPrev.getContentPanel());
                            jPanelWObjectsFrame.remove(watermarkObject.getContentPanel());
                            ListIterator listIterator = wObjectList.listIterator(objectProperties.getObjectOrderNum() - 1);
                            listIterator.next();
                            listIterator.set(watermarkObject);
                            listIterator.next();
                            listIterator.set(watermarkObjectPrev);
                            reOrderLayers();
                        } else if (objectMessage.equals("movedown")) {
                            // The same swap with the layer below: positions n and n + 1 exchange
                            // places.
                            WatermarkObject watermarkObject = (WatermarkObject) wObjectList.get(objectProperties.getObjectOrderNum());
                            WatermarkObject watermarkObjectNext = (WatermarkObject) wObjectList.get(objectProperties.getObjectOrderNum() + 1);
                            jPanelWObjectsFrame.remove(watermarkObject.getContentPanel());
                            jPanelWObjectsFrame.remove(watermarkObjectNext.getContentPanel());
                            ListIterator listIterator = wObjectList.listIterator(objectProperties.getObjectOrderNum());
                            listIterator.next();
                            listIterator.set(watermarkObjectNext);
                            listIterator.next();
                            listIterator.set(watermarkObject);
                            reOrderLayers();
                        } else if (objectMessage.equals("setPosition")) {
                            // Marks the profile changed and, unless the layer was moved by hand,
                            // recomputes its bounds from its alignment. The margins, used only
                            // when enabled, and the relative offsets are scaled by zoomFactor.
                            // Example: media panel 600 wide, layer 100 wide, align north, zoom 1,
                            // top margin 10, offsets 5 and 0. Then x = (600 - 100) / 2 + 5 = 255
                            // and y = 10.
                            watermarkProfile.forcedChanged(true);
                            WatermarkObject watermarkObject = (WatermarkObject) wObjectList.get(objectProperties.getObjectOrderNum());
                            VisualPanel visualPanel = watermarkObject.getVisualPanel();
                            if (!objectProperties.getObjectMoveByHand()) {
                                if (objectProperties.getObjectVisualbounds() != null) {
                                    int left = 0;
                                    int top = 0;
                                    int right = 0;
                                    int bottom = 0;
                                    int offsetX = ((int) (objectProperties.getObjectRelativeXPos() * getZoomFactor()));
                                    int offsetY = ((int) (objectProperties.getObjectRelativeYPos() * getZoomFactor()));
                                    if (useMargins == true) {
                                        left = (int) (marginLeft * getZoomFactor());
                                        top = (int) (marginTop * getZoomFactor());
                                        right = (int) (marginRight * getZoomFactor());
                                        bottom = (int) (marginBottom * getZoomFactor());
                                    }
                                    // State change events are switched off while the bounds are
                                    // written, and switched on again afterwards.
                                    objectProperties.setStateChangeStatus(false);
                                    // Alignment names are compared in lower case; any other value
                                    // centres the layer on both axes.
                                    if (objectProperties.getObjectAlign().toLowerCase().equals("northwest")) {
                                        objectProperties.setObjectVisualbounds(new Rectangle(left + offsetX, top + offsetY, visualPanel.getWidth(), visualPanel.getHeight()));
                                    } else if (objectProperties.getObjectAlign().toLowerCase().equals("north")) {
                                        objectProperties.setObjectVisualbounds(new Rectangle((jPanelMediaBackground.getWidth() - visualPanel.getWidth()) / 2 + offsetX, top + offsetY, visualPanel.getWidth(), visualPanel.getHeight()));
                                    } else if (objectProperties.getObjectAlign().toLowerCase().equals("northeast")) {
                                        objectProperties.setObjectVisualbounds(new Rectangle(jPanelMediaBackground.getWidth() - visualPanel.getWidth() - right + offsetX, top + offsetY, visualPanel.getWidth(), visualPanel.getHeight()));
                                    } else if (objectProperties.getObjectAlign().toLowerCase().equals("west")) {
                                        objectProperties.setObjectVisualbounds(new Rectangle(left + offsetX, (jPanelMediaBackground.getHeight() - visualPanel.getHeight()) / 2 + offsetY, visualPanel.getWidth(), visualPanel.getHeight()));
                                    } else if (objectProperties.getObjectAlign().toLowerCase().equals("east")) {
                                        objectProperties.setObjectVisualbounds(new Rectangle(jPanelMediaBackground.getWidth() - visualPanel.getWidth() - right + offsetX, (jPanelMediaBackground.getHeight() - visualPanel.getHeight()) / 2 + offsetY, visualPanel.getWidth(), visualPanel.getHeight()));
                                    } else if (objectProperties.getObjectAlign().toLowerCase().equals("southwest")) {
                                        objectProperties.setObjectVisualbounds(new Rectangle(left + offsetX, jPanelMediaBackground.getHeight() - visualPanel.getHeight() - bottom + offsetY, visualPanel.getWidth(), visualPanel.getHeight()));
                                    } else if (objectProperties.getObjectAlign().toLowerCase().equals("south")) {
                                        objectProperties.setObjectVisualbounds(new Rectangle((jPanelMediaBackground.getWidth() - visualPanel.getWidth()) / 2 + offsetX, jPanelMediaBackground.getHeight() - visualPanel.getHeight() - bottom + offsetY, visualPanel.getWidth(), visualPanel.getHeight()));
                                    } else if (objectProperties.getObjectAlign().toLowerCase().equals("southeast")) {
                                        objectProperties.setObjectVisualbounds(new Rectangle(jPanelMediaBackground.getWidth() - visualPanel.getWidth() - right + offsetX, jPanelMediaBackground.getHeight() - visualPanel.getHeight() - bottom + offsetY, visualPanel.getWidth(), visualPanel.getHeight()));
                                    } else {
                                        objectProperties.setObjectVisualbounds(new Rectangle((jPanelMediaBackground.getWidth() - visualPanel.getWidth()) / 2 + offsetX, (jPanelMediaBackground.getHeight() - visualPanel.getHeight()) / 2 + offsetY, visualPanel.getWidth(), visualPanel.getHeight()));
                                    }
                                    visualPanel.setBounds(objectProperties.getObjectVisualbounds());
                                    objectProperties.setStateChangeStatus(true);
                                }
                            }
                        }
                    } else {
                        // Handled only while the order number is still a valid index into the
                        // list.
                        if ((wObjectList.size() - 1) >= objectProperties.getObjectOrderNum()) {
                            WatermarkObject watermarkObject = (WatermarkObject) wObjectList.get(objectProperties.getObjectOrderNum());
                            // An idle-switch event only shows or hides the row's idle time label.
                            if (objectProperties.getJustSwitchIdleStatus()) {
                                watermarkObject.getContentPanel().getCommonPanel().getLabelIdleTime().setVisible(objectProperties.getIdleTime());
                            } else {
                                // h is the summed height of the rows above this layer, which is
                                // its y offset in the layer frame; rows of 60 and 80 pixels give
                                // 140 for the third layer.
                                int h = 0;
                                for (int i = 0; i < objectProperties.getObjectOrderNum(); i++) {
                                    WatermarkObject wObj = (WatermarkObject) wObjectList.get(i);
                                    h += wObj.getContentPanel().getHeight();
                                }
                                // Scrolls the layer list to a newly hovered layer once. It does
                                // not scroll while a scroll phase is flagged from outside, or when
                                // the list is already at that offset.
                                if (objectProperties.getMouseOver() && mouseOver != objectProperties.getObjectOrderNum() && panelScrollPhase == false) {
                                    mouseOver = objectProperties.getObjectOrderNum();
                                    if (h != jPanelWObjectsFrame.getVisibleRect().y) {
                                        new PanelScroller(jPanelWObjectsFrame, h);
                                    }
                                }
                                // For text layers, the text is parsed against plain media or
                                // against the background file, with the current page and page
                                // count. It is written as UTF-8 into a file in the temporary
                                // folder and rendered by ImageMagick; empty text or an I/O error
                                // skips the rendering. Image layers are rendered only when their
                                // source file exists and is readable.
                                if (watermarkObject.getObjectProperties().getNeedRendering()) {
                                    watermarkProfile.forcedChanged(true);
                                    if (objectProperties.getObjectType().equals("text")) {
                                        ParseText parseText;
                                        if (mediaType.toLowerCase().equals("plain")) {
                                            parseText = new ParseText(objectProperties, currentPDFPage, pdfPageCount, "plain");
                                        } else {
                                            parseText = new ParseText(objectProperties, currentPDFPage, pdfPageCount, mediaSource);
                                        }
                                        String pText = parseText.GetText();
                                        if (pText.length() > 0) {
                                            File f = new File(getTempPath() + System.getProperty("file.separator") + objectProperties.getObjectTextFilePath());
                                            try{
                                              try (Writer writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f),Charset.forName("UTF-8")))) {
                                                writer.write(parseText.GetText());
                                                writer.flush();
                                              }
                                              ExecuteCommand exeCommand = new ExecuteCommand();
                                              exeCommand.DoIMCommandGenerateTextImage(objectProperties);
                                            }catch(IOException ex){
                                                
                                            }
                                        }
                                    } else {
                                        File image = new File(objectProperties.getObjectImagePath());
                                        if (image.exists() && image.canRead() && !image.toString().equals("")) {
                                            ExecuteCommand exeCommand = new ExecuteCommand();
                                            exeCommand.DoIMCommandGenerateImageImage(objectProperties);
                                        }
                                    }
                                }
                                // Hover details for the status bar. Sizes are divided by
                                // zoomFactor to report media pixels, so a panel 150 pixels wide at
                                // zoom 0.5 shows 300 px, and a hidden layer shows 0% opacity. A
                                // null text clears the label when the pointer is not over the
                                // layer.
                                String text = null;
                                if (objectProperties.getMouseOver()) {
                                    text = "<html>";
                                    text += "<b>Layer:</b> " + (objectProperties.getObjectOrderNum() + 1) + ", ";
                                    text += "<b>Name:</b> " + objectProperties.getObjectName() + ", ";
                                    text += "<b>Type:</b> " + objectProperties.getObjectType() + " | ";
                                    text += "<b>Size:</b> " + ((int) (watermarkObject.getVisualPanel().getWidth() / getZoomFactor())) + " x " + ((int) (watermarkObject.getVisualPanel().getHeight() / getZoomFactor())) + " px, ";
                                    NumberFormat formatter = new DecimalFormat("#.#");
                                    text += "<b>Zoom:</b> " + formatter.format(zoomFactor * 100d) + "%, ";
                                    if (objectProperties.getObjectVisible()) {
                                    text += "<b>Opacity:</b> " + objectProperties.getObjectOpacity() + "%";
                                    } else {
                                    text += "<b>Opacity:</b> 0%";                                        
                                    }
                                    text += "</html>";
                                }
                                jLabelObjectInfo.setText(text);
                                paintLines(watermarkObject);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Lets the media panel recompute its size, then refreshes the zoom label and the rulers
     * through SetMediaType.
     */
    private void MediaContainerPanelResized() {

        jPanelMediaBackground.ForcedResize();
        NumberFormat formatter = new DecimalFormat("#.#");
        jLabelZoomFactor.setText("Zoom: " + formatter.format(zoomFactor * 100d) + "%");
        SetMediaType(mediaType);
    }

    /**
     * Records the media type ("Plain", "Image" or "PDF") and writes the media label, such as
     * "<html><b>Media:</b> PDF (595 x 842 px) - path</html>". The size, and for Image or PDF the
     * source path, appear only when the background dimension is known. In that case the ruler
     * lengths are also set from the media panel's on-screen size.
     */
    private void SetMediaType(String type) {

        mediaType = type;
        String text = "<html><b>Media:</b> " + mediaType;
        Dimension dim = null;
        try {
            dim = jPanelMediaBackground.getBackgroundImageDimension();
        } catch (NullPointerException ex) {
        }
        if (dim != null) {
            if (mediaType.equals("Image") || mediaType.equals("PDF")) {
                text += " (" + dim.width + " x " + dim.height + " px) - ";
                text += mediaSource;
            } else {
                text += " (" + dim.width + " x " + dim.height + " px)";
            }
        }
        text += "</html>";
        jLabelMediaInfo.setText(text);
        if (dim != null) {
            northRulerPanel.setRulerWidth(jPanelMediaBackground.getWidth());
            northRulerPanel.repaint();
            westRulerPanel.setRulerWidth(jPanelMediaBackground.getHeight());
            westRulerPanel.repaint();
        }
    }

    /**
     * Renders the current page of the PDF to a 72 dpi JPEG with Ghostscript, then passes it
     * through executeIMCommand. At 72 dpi one PDF point becomes one pixel, so a 595 x 842 point
     * page becomes 595 x 842 pixels. Returns the converted file's path, or null when either
     * process fails; the intermediate file is deleted in both cases.
     */
    private String executeGSCommand(String sourceImage) {

        String retValue = null;
        ArrayList<String> arguments = new ArrayList<String>();
        arguments.add("\"" + getGhostscriptPath() + "\"");
        arguments.add("-dQUIET");
        arguments.add("-dSAFER");
        arguments.add("-dBATCH");
        arguments.add("-dNOPAUSE");
        arguments.add("-sDEVICE=jpeg");
        arguments.add("-dJPEGQ=80");
        arguments.add("-dUseCIEColor");
        arguments.add("-r72");
        arguments.add("-dMaxStripSize=8192");
        arguments.add("-dAlignToPixels=0");
        arguments.add("-dGridFitTT=0");
        arguments.add("-dEPSCrop");
        arguments.add("-dMaxBitmap=500000000");
        arguments.add("-dTextAlphaBits=4");
        arguments.add("-dGraphicsAlphaBits=4");
        // Setting FirstPage and LastPage both to the current page renders exactly one page.
        arguments.add("-dFirstPage=" + currentPDFPage);
        arguments.add("-dLastPage=" + currentPDFPage);
        String dest = getTempPath() + System.getProperty("file.separator");
        TextGenerator cryptText = new TextGenerator();
        dest += cryptText.generateKey() + ".jpg";
        arguments.add("-sOutputFile=\"" + dest + "\"");
        arguments.add("\"" + sourceImage + "\"");
        // Any file with the same generated name is removed before the run.
        File file = new File(dest);
        file.delete();
        String[] commandArgs = new String[arguments.size()];
        arguments.toArray(commandArgs);
        int rValue = ExecuteCommandLine(commandArgs, null);
        // convert the Ghostscript output
        if (rValue == 0) {
            retValue = executeIMCommand(dest);
        }
        file.delete();
        return retValue;
    }

    /**
     * Converts an image with ImageMagick into an RGB JPEG, merging any layers into one, in a
     * generated file in the temporary folder. Returns its path when the process exits with 0,
     * otherwise null; the caller deletes the output.
     */
    private String executeIMCommand(String sourceImage) {
        String retValue = null;
        ArrayList<String> arguments = new ArrayList<String>();
        arguments.add("\"" + getImageMagickPath() + "\"");
        arguments.add("-define");
        arguments.add("registry:temporary-path=\"" + getTempPath() + "\"");
        arguments.add("-units");
        arguments.add("PixelsPerInch");
        arguments.add("-colorspace");
        arguments.add("rgb");
        arguments.add("\"" + sourceImage + "\"");
        arguments.add("-layers");
        arguments.add("merge");
        String dest = getTempPath() + System.getProperty("file.separator");
        TextGenerator cryptText = new TextGenerator();
        dest += cryptText.generateKey() + ".jpg";
        arguments.add("\"" + dest + "\"");
        File file = new File(dest);
        file.delete();
        String[] commandArgs = new String[arguments.size()];
        arguments.toArray(commandArgs);
        int rValue = ExecuteCommandLine(commandArgs, null);
        if (rValue == 0) {
            retValue = dest;
        }
        return retValue;
    }

    /**
     * Asks ImageMagick identify for "%w %h" and returns the first line of its output, captured
     * into a generated text file, for example "600 800"; returns null when the command fails. The
     * file is opened again every 10 ms until it can be read. It is then deleted, retrying every
     * 100 ms until the delete succeeds.
     */
    private String executeIdentifyCommand(String sourceImage) {
        ArrayList<String> arguments = new ArrayList<String>();
        arguments.add("\"" + getImageMagickIdentifyPath() + "\"");
        arguments.add("-format");
        arguments.add("\"%w %h\"");
        arguments.add("\"" + sourceImage + "\"");
        String outputInfoFileName = getTempPath() + System.getProperty("file.separator");
        TextGenerator cryptText = new TextGenerator();
        outputInfoFileName += cryptText.generateKey() + ".txt";
        File file = new File(outputInfoFileName);
        file.delete();
        String[] commandArgs = new String[arguments.size()];
        arguments.toArray(commandArgs);
        int rValue = ExecuteCommandLine(commandArgs, outputInfoFileName);
        String text = null;
        if (rValue == 0) {
            String bufferText = null;
            BufferedReader reader = null;
            boolean nextStep = false;
            while (!nextStep) {
                try {
                    reader= new BufferedReader(new InputStreamReader(new FileInputStream(outputInfoFileName),Charset.forName("UTF-8")));
                    bufferText = reader.readLine();
                    text = bufferText;
                    nextStep = true;
                } catch (Exception e) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException intEx) {
                    }
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                            while (!file.delete()) {
                                try {
                                    Thread.sleep(100L);
                                } catch (InterruptedException intEx) {
                                }
                            }
                        }
                    } catch (IOException ex) {
                    }
                }
            }
        }
        return text;
    }

    /**
     * Runs a command and waits for it to finish. Standard output and standard error are drained by
     * separate ProcessHandler threads, so a full pipe cannot stall the process; a non-null
     * outputInfoFileName is handed to the output handler. The result is the exit code, or -1 if
     * the output handler reports a failure or if starting or waiting fails.
     */
    private int ExecuteCommandLine(String[] args, String outputInfoFileName) {
        int retValue = -1;
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(ProcessHandler.parseCommandLine(args));
            Process process = processBuilder.start();
            ProcessHandler outputStream = new ProcessHandler(process.getInputStream(), "INPUT", outputInfoFileName);
            ProcessHandler errorStream = new ProcessHandler(process.getErrorStream(), "ERROR", null);
            outputStream.start();
            errorStream.start();
            process.waitFor();
            outputStream.join();
            // The output handler is joined before its status is read, so the captured output is
            // complete.
            retValue = outputStream.hasFailed() ? -1 : process.exitValue();
        } catch (IOException ex) {
        } catch (InterruptedException ex) {
        }
        return retValue;
    }

    /**
     * Asks to save only when the profile has a non-empty object list and reports a change. Yes
     * saves in place through SaveProf, and No clears successSave. Closing the dialog gives a null
     * value whose unboxing throws; the exception is caught and nothing else happens.
     */
    private void AskToSaveProfile() {

        if (watermarkProfile.getObjectList() != null) {
            if (watermarkProfile.isChanged() && watermarkProfile.getObjectList().size() > 0) {
                try {
                    JFadeOptionPane op = new JFadeOptionPane(getFrame(),
                        "Watermark profile has changed", new Object[]{"Watermark profile has changed.\nDo you want to save it?\n\n"},
                        JOptionPane.YES_NO_OPTION, null);
                    if ((Integer) op.getValue() == JOptionPane.YES_OPTION) {
                        saveAs = false;
                        SaveProf();
                    } else {
                        successSave = false;
                    }
                } catch (NullPointerException nullEx) {
                }
            }
        }
    }
}
