/*
 * Builds a file chooser whose filters come from a list of extension lists, with a preview
 * accessory that renders a thumbnail of the selected file through external command-line tools.
 * GetOpenImageFileChooser fills the static extensionsList, which the preview's propertyChange
 * later checks each selection against, so it must run before any preview event. On a selection
 * change, the preview starts a worker thread. The worker runs ImageMagick, or Ghostscript and then
 * ImageMagick for PDF, to make a JPEG thumbnail in the temp folder and loads it into a
 * BufferedImage. It then updates the panel size and an HTML info label on the event thread. The
 * image and exit-code fields are shared between worker threads and the event thread, and a fair
 * lock lets only one worker run its rendering at a time.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * This class manages the opening of the image file chooser
 * G&eacute;n&eacute;ration et attente ouverture du s&eacute;lecteur de fichiers image
 */
public class OpenImageFileChooser {

    /**
     * Set to true by GetOpenImageFileChooser when the PDF filter replaces the caller's filters;
     * nothing in this class sets it back to false.
     */
    private static boolean enablePDF = false;
    /**
     * Flat list of every extension from every filter, rebuilt on each GetOpenImageFileChooser
     * call; being static, a later call replaces it for the preview panels of earlier choosers too.
     */
    private static List extensionsList;

    /**
     * This method returns a standard image file chooser, whith a preview on its side
     * G&eacute;n&eacute;ration d'un s&eacute;lecteur de fichier standard avec pr&eacute;visualisation &agrave; c&ocirc;t&eacute;
     * @param frame The parent frame
     * @param title The dialog box title
     * @param startFolder The initial folder to look into
     * @param startImage An optional initial image
     * @param approveButtonText The text for the OK button
     * @param fileFilterList A list containing lists comprising a list of extensions and a description string, which permits to define different file filters
     * @param PDFSupport PDF files can be shown if is true. When Ghostscript is available, the file filters are replaced by a PDF filter.
     * @return The image file chooser object (not visible for the moment)
     *
     * @param frame Fenêtre parente
     * @param title Titre de la boite de dialogue
     * @param startFolder Répertoire initial
     * @param startImage Image initiale optionnelle
     * @param approveButtonText Texte du bouton OK
     * @param fileFilterList Liste de listes comprenant une liste d'extensions et une chaine de description, permet de définir les différents filtres à proposer dans le dialogue
     * @param PDFSupport Doit on afficher les fichiers PDF avec un filtre spécifique
     * @return L'objet du sélecteur (encore invisible &agrave; ce moment là)
     */
    public static JFadeFileChooser GetOpenImageFileChooser(JFrame frame, String title, String startFolder, String startImage, String approveButtonText, List fileFilterList, boolean PDFSupport) {
        // PDF mode needs both the flag and a Ghostscript path that is not empty; the caller's
        // filter list is then swapped for a new one-entry list, so the caller's own list object is
        // not altered.
        if (PDFSupport && !FMWPDView.getGhostscriptPath().equals("")) {
            enablePDF = true;
            List pdfListItem = new ArrayList();
            pdfListItem.add("pdf");
            pdfListItem.add("Portable Document Format");
            fileFilterList = new ArrayList();
            fileFilterList.add(pdfListItem);
        }

        // A new list per call; extensions are appended filter by filter, and duplicates across
        // filters are kept.
        extensionsList = new ArrayList();

        JFadeFileChooser imageFileChooser = new JFadeFileChooser();
        // Each item holds extensions followed by a description as its last element and must not be
        // empty, since get(size - 1) throws on an empty list. Example: ["jpg", "jpeg", "JPEG
        // image"] gives the description "JPEG image (*.jpg; *.jpeg)".
        for (int i = 0; i < fileFilterList.size(); i++) {
            final List listItem = (List) fileFilterList.get(i);
            String ext = "(";
            for (int n = 0; n < listItem.size() - 1; n++) {
                ext += "*." + (String) listItem.get(n);
                // Puts the separator only between extensions. For a three-element item, n = 0
                // gives 2 < 3 and adds "; ", while n = 1 gives 3 < 3 and adds nothing after the
                // last extension.
                if (n + 2 < listItem.size()) {
                    ext += "; ";
                }
                extensionsList.add((String) listItem.get(n));
            }
            ext += ")";
            // Final copies let the anonymous filter below capture this iteration's list and
            // description.
            final List extensionList = listItem;
            final String description = (String) listItem.get(listItem.size() - 1) + " " + ext;

            // Each call replaces the current filter, so the last item of the list is the filter
            // active when the dialog opens.
            imageFileChooser.setFileFilter(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    boolean retValue = false;
                    // Directories always pass so the user can navigate into folders whatever
                    // filter is active.
                    if (f.isDirectory()) {
                        retValue = true;
                    } else {
                        // Stops before the last element, which is the description. The file name
                        // is lower-cased but the extension is not, so extensions must be given in
                        // lower case; a plain suffix test also means "jpg" matches a name like
                        // "ajpg".
                        for (int i = 0; i < extensionList.size() - 1; i++) {
                            if (f.getName().toLowerCase().endsWith((String) extensionList.get(i))) {
                                retValue = true;
                            }
                        }
                    }
                    return retValue;
                }

                @Override
                public String getDescription() {
                    return description;
                }
            });
        }

        imageFileChooser.setDialogTitle(title);
        // The panel is both the accessory and a listener, so it receives every property change the
        // chooser fires, not only selection changes.
        ImagePreviewPanel imagePreviewPanel = new ImagePreviewPanel();
        imageFileChooser.setAccessory(imagePreviewPanel);
        imageFileChooser.addPropertyChangeListener(imagePreviewPanel);

        // startFolder must not be null, since the File constructor throws NullPointerException on
        // a null path.
        imageFileChooser.setCurrentDirectory(new File(startFolder));
        // The listener is already registered here, so selecting a start image fires a selection
        // change and begins its preview before the dialog is shown.
        if (startImage != null) {
            imageFileChooser.setSelectedFile(new File(startImage));
        }
        imageFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        imageFileChooser.setMultiSelectionEnabled(false);
        // The all-files filter is offered only when PDF support was not asked for. When PDF
        // support is asked but no Ghostscript path is set, the caller's filters stay but no
        // all-files entry is added.
        if (!PDFSupport) {
            imageFileChooser.setAcceptAllFileFilterUsed(true);
        } else {
            imageFileChooser.setAcceptAllFileFilterUsed(false);
        }
        imageFileChooser.setApproveButtonText(approveButtonText);
        imageFileChooser.setApproveButtonToolTipText(null);
        // Fixed preferred size sized for the file list plus the 200-pixel-wide preview column.
        imageFileChooser.setPreferredSize(new Dimension(760, 460));
        return imageFileChooser;
    }

    /**
     * Internal class for file preview system
     * Classe interne pour la pr&eacute;visualisation du fichier s&eacute;lectionn&eacute;
     */
    private static class ImagePreviewPanel extends JPanel implements PropertyChangeListener {

        /**
         * Uses a null layout, so the render panel's position and size come only from its setBounds
         * and setSize calls.
         */
        private JPanel containerImagePanel;
        /**
         * Preferred size captured before it is overridden; every "no image" path restores the
         * container to it.
         */
        private Dimension containerDim;
        private RenderImagePanel renderImagePanel = new RenderImagePanel();
        /**
         * Static, so all preview panels share one label; each construction reapplies the small
         * font to it.
         */
        private static JLabel jLabelRendering = new JLabel(" ");
        /**
         * Set from the selected file just before rendering and read on the event thread for the
         * Date row; if the selection is not a regular file, the previous value stays.
         */
        private long lastModifiedTime;

        /**
         * Preview panel
         * Panneau de pr&eacute;visualisation
         */
        public ImagePreviewPanel() {
            setLayout(new BorderLayout());
            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout());
            mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 12, 0, 0));
            JPanel imagePanel = new JPanel();
            imagePanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            imagePanel.setLayout(new BorderLayout());

            JLabel jLabelPreview = new JLabel("Preview:");
            imagePanel.add(jLabelPreview, BorderLayout.NORTH);

            JPanel centerPanel = new JPanel();
            centerPanel.setLayout(new BorderLayout());
            JPanel spacerPanel = new JPanel();
            // The 200-pixel spacer fixes the width of the preview column; the same 200 is used
            // when centering the render panel.
            spacerPanel.setPreferredSize(new Dimension(200, 1));
            centerPanel.add(spacerPanel, BorderLayout.NORTH);

            renderImagePanel = new RenderImagePanel();
            containerImagePanel = new JPanel();
            containerImagePanel.setLayout(null);
            containerDim = containerImagePanel.getPreferredSize();
            // Keeps the default width but starts with a 20-pixel height until an image sets the
            // real size.
            containerImagePanel.setPreferredSize(new Dimension(containerDim.width, 20));
            containerImagePanel.add(renderImagePanel);

            centerPanel.add(containerImagePanel, BorderLayout.CENTER);

            imagePanel.add(centerPanel, BorderLayout.CENTER);

            JPanel bottomPanel = new JPanel();
            bottomPanel.setLayout(new BorderLayout());
            bottomPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));

            // Keeps the label's font name and style and only shrinks it to 9 points.
            jLabelRendering.setFont(new Font(jLabelRendering.getFont().getFontName(), jLabelRendering.getFont().getStyle(), 9));
            bottomPanel.add(jLabelRendering, BorderLayout.CENTER);

            imagePanel.add(bottomPanel, BorderLayout.SOUTH);

            mainPanel.add(imagePanel, BorderLayout.CENTER);

            add(mainPanel, BorderLayout.NORTH);
        }

        /**
         * This method is used when the selected file changes in the file chooser
         * Cette m&eacute;thode est appel&eacute;e automatiquement quand le fichier s&eacute;lectionn&eacute; change dans le s&eacute;lecteur
         *
         * @param e Property Change Event
         */
        @Override
        public void propertyChange(PropertyChangeEvent e) {
            String propertyName = e.getPropertyName();

            // Make sure we are responding to the right event.
            if (propertyName.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) {
                // A cleared selection returns at once, leaving whatever preview was shown.
                File selection = (File) e.getNewValue();
                if (selection == null) {
                    return;
                }

                String name = selection.getAbsolutePath();
                if (name != null) {
                    boolean hit = false;
                    // Same lower-cased suffix test as the filters, but against the flat list of
                    // all filters' extensions; the scan always runs to the end.
                    for (int i = 0; i < extensionsList.size(); i++) {
                        if (name.toLowerCase().endsWith((String) extensionsList.get(i))) {
                            hit = true;
                        }
                    }

                    // A file not matching any known extension empties the preview and removes the
                    // render panel from its container.
                    if (!hit) {
                        containerImagePanel.setPreferredSize(containerDim);
                        jLabelRendering.setText("<html><br />No image available</html>");
                        renderImagePanel.nullImage();
                        containerImagePanel.remove(renderImagePanel);
                    } else {
                        File f = new File(name);
                        // Only a regular file updates lastModifiedTime; otherwise the Date row
                        // reuses the earlier value.
                        if (f.isFile()) {
                            lastModifiedTime = f.lastModified();
                        }

                        // The choice of renderer rests only on the "pdf" suffix of the lower-cased
                        // path.
                        if (!name.toLowerCase().endsWith("pdf")) {
                            renderImagePanel.doRenderingImage(name);
                        } else {
                            renderImagePanel.doRenderingPDF(name);
                        }
                    }
                } else {
                    containerImagePanel.setPreferredSize(containerDim);
                    jLabelRendering.setText(" ");
                    renderImagePanel.nullImage();
                }
            } else {
                // Any other chooser property, such as a directory or filter change, clears the
                // preview.
                containerImagePanel.setPreferredSize(containerDim);
                jLabelRendering.setText(" ");
                renderImagePanel.nullImage();
                containerImagePanel.remove(renderImagePanel);
            }
        }

        /**
         * Internal class for WYSIWYG rendering of selected drawing
         * Classe interne pour la construction et l'affichage du dessin s&eacute;lectionn&eacute;
         */
        private class RenderImagePanel extends JPanel {

            /**
             * Written by the worker threads and read on the event thread by paintComponent and the
             * UI update runnables.
             */
            private BufferedImage bufferedImage;
            /**
             * Exit code of the last external command; ExecuteCommandLine and the execute methods
             * overwrite it.
             */
            private int retValue = 0;
            // one rendering at a time, in the order of the selections
            private final ReentrantLock rendering = new ReentrantLock(true);

            /**
             * Rendering panel
             * Panneau de rendu
             */
            public RenderImagePanel() {
                if (extensionsList != null) {
                }
            }

            /**
             * To renders an image, with the help of ImageMagick
             * Lancement du rendu d'une image, ce qui utilise ImageMagick
             *
             * @param sourceImage The file to be rendered
             */
            public void doRenderingImage(final String sourceImage) {
                Runnable conversion = new Runnable() {

                    @Override
                    public void run() {
                        // Taken on the worker thread, not the caller's, so propertyChange on the
                        // event thread returns at once while workers queue on the lock.
                        rendering.lock();
                        String tempImage = null;
                        String text = null;
                        try {
                            // Cleared first so that any failure below leaves null, which the UI
                            // step shows as a rendering error.
                            bufferedImage = null;
                            //Control if source path contains only print characters
                            //Verification que le chemin source ne contient que des caractères imprimables
                            Pattern pattern = Pattern.compile("[\\p{Print}]*");
                            // Java's \p{Print} covers printable ASCII only, so a path with a
                            // letter such as "é" fails the match. The file is then copied to a
                            // temp name built from a generated key and the lower-cased extension.
                            // For example, "été.PNG" becomes "<temp>/<key>.png".
                            if (!pattern.matcher(sourceImage).matches()) {
                                File f = new File(sourceImage);
                                tempImage = FMWPDView.getTempPath() + System.getProperty("file.separator");
                                TextGenerator cryptText = new TextGenerator();
                                // The substring starts at the last dot and so keeps it; a name
                                // without a dot adds an empty suffix.
                                tempImage += cryptText.generateKey() + f.getName().substring(f.getName().contains(".") ? f.getName().lastIndexOf(".") : f.getName().length()).toLowerCase();
                                CopyFile.CopyFile(sourceImage, tempImage);
                                executeIMCommand(tempImage);
                            } else {
                                executeIMCommand(sourceImage);
                            }

                            // File information is read only after a successful thumbnail, and from
                            // the temp copy when one was made.
                            if (bufferedImage != null) {
                                if (tempImage == null) {
                                    text = executeIdentifyCommand(sourceImage);
                                } else {
                                    text = executeIdentifyCommand(tempImage);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception counts as a failed rendering and leads to the error
                            // message.
                            bufferedImage = null;
                        } finally {
                            // The temp copy is removed whether rendering succeeded or not.
                            if (tempImage != null) {
                                File f = new File(tempImage);
                                f.delete();
                            }
                        }
                        final String info = text;
                        try {
                            // invokeAndWait keeps the worker, and so the lock, busy until the
                            // label and sizes are updated, so the next worker cannot replace
                            // bufferedImage during this update.
                            EventQueue.invokeAndWait(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        if (bufferedImage != null) {
                                            containerImagePanel.remove(renderImagePanel);
                                            // Adds a 5 by 3 margin to the image size. A
                                            // 100-pixel-wide thumbnail gives width 105 and x =
                                            // (200 - 105) / 2 = 47. A 196-wide one gives 201 and x
                                            // = 0, since -1 / 2 is 0 in integer division.
                                            containerImagePanel.setPreferredSize(new Dimension(bufferedImage.getWidth() + 5, bufferedImage.getHeight() + 3));
                                            setSize(new Dimension(bufferedImage.getWidth() + 5, bufferedImage.getHeight() + 3));
                                            setBounds((200 - getWidth()) / 2, getBounds().y, getWidth(), getHeight());
                                            setBorder(BorderFactory.createEtchedBorder());
                                            containerImagePanel.add(renderImagePanel);

                                            String text = info;
                                            // When identify gave no text, the label is not updated
                                            // and keeps showing "Rendering...".
                                            if (text != null) {
                                                StringBuilder buff = new StringBuilder(text);
                                                File f = new File(sourceImage);
                                                // The fixed offset 50 assumes the identify output
                                                // opens with exactly 50 characters of html and table
                                                // tags, so it is tied to the format string in
                                                // executeIdentifyCommand. Output shorter than 50
                                                // characters throws, which the catch below turns
                                                // into a rendering error.
                                                buff.insert(50, "<tr><td align=\"right\"><b>Name:</b></td><td>" + f.getName() + "</td></tr>");
                                                text = buff.toString();

                                                // Groups digits by thousands using the default
                                                // locale's separator, for example 1234567 bytes as
                                                // "1,234,567" in an English locale.
                                                NumberFormat formatter = new DecimalFormat("#,###,###");
                                                // length - 15 puts the row just before the 15
                                                // characters "</table></html>", after the identify
                                                // rows. The resulting order is Name, Dimension,
                                                // Type, Filesize, then Date.
                                                buff.insert(text.length() - 15, "<tr><td align=\"right\"><b>Filesize:</b></td><td>" + formatter.format(f.length()) + " bytes</td></tr>");
                                                text = buff.toString();

                                                String modDate = "<tr><td align=\"right\"><b>Date:</b></td><td>";
                                                // Medium date with full time, in the default locale.
                                                modDate += DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                        DateFormat.FULL, Locale.getDefault()).format(lastModifiedTime) + "</td></tr>";

                                                buff.insert(text.length() - 15, modDate);
                                                text = buff.toString();

                                                jLabelRendering.setText(text);
                                                jLabelRendering.repaint();
                                            }
                                        } else {
                                            // A missing image restores the default container size
                                            // and shows the error text.
                                            containerImagePanel.remove(renderImagePanel);
                                            containerImagePanel.setPreferredSize(containerDim);
                                            containerImagePanel.repaint();
                                            jLabelRendering.setText("<html><br />Rendering error</html>");
                                            jLabelRendering.repaint();
                                        }
                                    } catch (Exception e) {
                                        jLabelRendering.setText("<html><br />Rendering error</html>");
                                    } finally {
                                        repaint();
                                    }
                                }
                            });
                        } catch (Exception ex) {
                        } finally {
                            // Unlocking in finally frees the next worker even when invokeAndWait
                            // fails.
                            repaint();
                            rendering.unlock();
                        }
                    }
                };
                // Runs on the caller's thread before the worker starts, so the "Rendering..."
                // state shows at once.
                containerImagePanel.setPreferredSize(containerDim);
                jLabelRendering.setText("<html><br />Rendering...</html>");
                // One new thread per selection; quick successive selections each start a thread,
                // and the fair lock makes them wait in turn.
                Thread conversionThread = new Thread(conversion);
                conversionThread.start();
            }

            /**
             * To renders a PDF file, with the help of Ghostscript
             * Lancement du rendu d'un PDF, ce qui utilise Ghostscript
             *
             * @param sourceImage The file to be rendered
             */
            public void doRenderingPDF(final String sourceImage) {
                Runnable conversion = new Runnable() {

                    @Override
                    public void run() {
                        rendering.lock();
                        try {
                            bufferedImage = null;
                            // Ghostscript writes a JPEG of page one, which executeIMCommand then
                            // shrinks and loads into bufferedImage.
                            executeGSCommand(sourceImage);
                            EventQueue.invokeAndWait(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        if (bufferedImage != null) {
                                            containerImagePanel.remove(renderImagePanel);
                                            containerImagePanel.setPreferredSize(new Dimension(bufferedImage.getWidth() + 5, bufferedImage.getHeight() + 3));
                                            setSize(new Dimension(bufferedImage.getWidth() + 5, bufferedImage.getHeight() + 3));
                                            setBounds((200 - getWidth()) / 2, getBounds().y, getWidth(), getHeight());
                                            setBorder(BorderFactory.createEtchedBorder());
                                            containerImagePanel.add(renderImagePanel);

                                            File f = new File(sourceImage);

                                            // PDFs skip identify, and the whole table is built
                                            // here from the file's name, size and
                                            // lastModifiedTime.
                                            String text = "<html><table border=\"0\" cellpadding=\"2\" cellspacing=\"0\"><tr><td align=\"right\"><b>Name:</b></td><td>";
                                            text += f.getName() + "</td></tr><tr><td align=\"right\"><b>Type:</b></td>";
                                            text += "PDF</td></tr><tr><td align=\"right\"><b>Filesize:</b></td><td>";

                                            NumberFormat formatter = new DecimalFormat("#,###,###");
                                            text += formatter.format(f.length()) + " bytes</td></tr>";
                                            text += "<tr><td align=\"right\"><b>Date:</b></td><td>";
                                            text += DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                    DateFormat.FULL, Locale.getDefault()).format(lastModifiedTime);
                                            text += "</td></tr></table></html>";

                                            jLabelRendering.setText(text);
                                            jLabelRendering.repaint();
                                        } else {
                                            containerImagePanel.remove(renderImagePanel);
                                            containerImagePanel.setPreferredSize(containerDim);
                                            containerImagePanel.repaint();
                                            jLabelRendering.setText("<html><br />Rendering error</html>");
                                            jLabelRendering.repaint();
                                        }
                                    } catch (Exception ex) {
                                        jLabelRendering.setText("<html><br />Rendering error</html>");
                                    }
                                }
                            });
                        } catch (Exception e) {
                        } finally {
                            repaint();
                            // Released in finally so a failed conversion or UI update does not
                            // block later renderings.
                            rendering.unlock();
                        }
                    }
                };

                containerImagePanel.setPreferredSize(containerDim);
                jLabelRendering.setText("<html><br />Rendering...</html>");
                Thread conversionThread = new Thread(conversion);
                conversionThread.start();
            }

            /**
             * Deletes the preview image
             * Suppression de l'image de pr&eacute;visualisation
             */
            public void nullImage() {
                // Clears only the image; the label and container size are handled by the callers.
                bufferedImage = null;
                repaint();
            }

            /**
             * Draws the image into the preview panel
             * Dessin de l'image de pr&eacute;visualisation
             *
             * @param g Panel graphics
             */
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                BufferedImage bufferedImage = this.bufferedImage; // the rendering thread may change it meanwhile
                if (bufferedImage != null) {
                    Graphics2D g2d = (Graphics2D) g.create();
                    // Centers the image horizontally and aligns it to the top. In a 201-pixel
                    // panel, a 196-pixel image is drawn at x = 2.
                    g2d.drawImage(bufferedImage,
                            (getWidth() - bufferedImage.getWidth()) / 2, //x
                            0, //y
                            null);
                    // Disposes the copy made by create(), leaving the passed Graphics unchanged.
                    g2d.dispose();
                }
            }

            /**
             * Executes an ImageMagick command
             * Une commande ImageMagick
             *
             * @param sourceImage Path of the file to be rendered
             */
            private void executeIMCommand(final String sourceImage) {
                bufferedImage = null;
                ArrayList<String> arguments = new ArrayList();
                // Each path is wrapped in literal double quotes before being handed to
                // ProcessHandler.parseCommandLine.
                arguments.add("\"" + FMWPDView.getImageMagickPath() + "\"");
                arguments.add("-define");
                // Points ImageMagick's temporary files at the application temp folder.
                arguments.add("registry:temporary-path=\"" + FMWPDView.getTempPath() + "\"");
                arguments.add("-units");
                arguments.add("PixelsPerInch");
                arguments.add("-density");
                arguments.add("72");
                arguments.add("\"" + sourceImage + "\"");
                // Merges layers into one image, converts to RGB and trims uniform borders.
                // "196x196>" then shrinks only images larger than 196 pixels, keeping the aspect
                // ratio, so the thumbnail fits the 200-pixel column.
                arguments.add("-layers");
                arguments.add("merge");
                arguments.add("-colorspace");
                arguments.add("rgb");
                arguments.add("-trim");
                arguments.add("-thumbnail");
                arguments.add("\"196x196>\"");
                // The output name is the temp folder plus a generated key and ".jpg"; any file
                // already there is deleted before the command runs.
                String dest = FMWPDView.getTempPath() + System.getProperty("file.separator");
                TextGenerator cryptText = new TextGenerator();
                dest += cryptText.generateKey() + ".jpg";
                arguments.add("\"" + dest + "\"");
                File file = new File(dest);
                file.delete();

                String[] commandArgs = new String[arguments.size()];
                arguments.toArray(commandArgs);

                int rValue = ExecuteCommandLine(commandArgs, null);

                // The thumbnail is read only on exit code 0.
                if (rValue == 0) {
                    InputStream is = null;
                    try {
                        is = new FileInputStream(new File(dest));
                        bufferedImage = ImageIO.read(is);
                        // ImageIO.read returns null when no reader fits, and flush then throws
                        // NullPointerException. That is caught below and leaves bufferedImage
                        // null.
                        bufferedImage.flush();
                    } catch (Exception ex) {
                        bufferedImage = null;
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException ex) {
                        }

                        // The thumbnail file is removed once read, whatever the outcome.
                        file.delete();
                    }
                }
                retValue = rValue;
            }

            /**
             * Executes a Ghostscript command
             * Une commande Ghostscript
             *
             * @param sourceImage Path of the file to be rendered
             */
            private void executeGSCommand(final String sourceImage) {
                bufferedImage = null;
                ArrayList<String> arguments = new ArrayList();
                arguments.add("\"" + FMWPDView.getGhostscriptPath() + "\"");
                // Runs without prompts and exits when done, with SAFER restricting file operations
                // from the PDF.
                arguments.add("-dQUIET");
                arguments.add("-dSAFER");
                arguments.add("-dBATCH");
                arguments.add("-dNOPAUSE");
                // JPEG output at quality 80 and 72 dpi, with anti-aliased text and graphics.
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
                // Renders only the first page.
                arguments.add("-dFirstPage=1");
                arguments.add("-dLastPage=1");
                String dest = FMWPDView.getTempPath() + System.getProperty("file.separator");
                TextGenerator cryptText = new TextGenerator();
                dest += cryptText.generateKey() + ".jpg";
                arguments.add("-sOutputFile=\"" + dest + "\"");
                arguments.add("\"" + sourceImage + "\"");
                File file = new File(dest);
                file.delete();

                String[] commandArgs = new String[arguments.size()];
                arguments.toArray(commandArgs);

                int rValue = ExecuteCommandLine(commandArgs, null);

                if (rValue == 0) {
                    // ImageMagick turns the full-page JPEG into the thumbnail; bufferedImage is
                    // set only there.
                    executeIMCommand(dest);
                }
                // The intermediate page image is deleted whether or not the second step ran.
                file.delete();

                // On Ghostscript success, retValue keeps the code set by the ImageMagick step; on
                // failure, it takes Ghostscript's code.
                if (rValue != 0) {
                    retValue = rValue;
                }
            }

            /**
             * Executes the ImageMagick identify command
             * La commande identify d'ImageMagick
             *
             * @param sourceImage Path of the file to be identified
             * @return File information
             */
            private String executeIdentifyCommand(final String sourceImage) {
                ArrayList<String> arguments = new ArrayList();
                arguments.add("\"" + FMWPDView.getImageMagickIdentifyPath() + "\"");
                arguments.add("-format");
                // %G gives the pixel width and height, and %m and %[colorspace] give the format
                // and color space. The output ends with "</table></html>", which the 15-character
                // offsets in doRenderingImage depend on.
                arguments.add("\"<html><table border=\"0\" cellpadding=\"2\" cellspacing=\"0\"><tr><td align=\"right\"><b>Dimension:</b></td><td>%G px</td></tr><tr><td align=\"right\"><b>Type:</b></td><td>%m %[colorspace]</td></tr></table></html>\"");
                arguments.add("\"" + sourceImage + "\"");
                String outputInfoFileName = FMWPDView.getTempPath() + System.getProperty("file.separator");
                TextGenerator cryptText = new TextGenerator();
                // The name of the file that receives identify's standard output, made from the
                // temp folder and a generated key.
                outputInfoFileName += cryptText.generateKey() + ".txt";

                File file = new File(outputInfoFileName);
                file.delete();

                String[] commandArgs = new String[arguments.size()];
                arguments.toArray(commandArgs);

                // The file name goes to ExecuteCommandLine, which passes it to the handler of the
                // process's standard output.
                int rValue = ExecuteCommandLine(commandArgs, outputInfoFileName);

                String text = null;
                if (rValue == 0) {
                    String bufferText = null;
                    BufferedReader reader = null;
                    boolean nextStep = false;
                    // Retries every 10 ms until the file opens and its first line is read. Only
                    // that first line is returned, and it is null if the file is empty.
                    while (!nextStep) {
                        try {
                            reader = new BufferedReader(new InputStreamReader(new FileInputStream(outputInfoFileName), "UTF8"));
                            bufferText = reader.readLine();
                            text = bufferText;
                            nextStep = true;
                        } catch (Exception e) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException intEx) {
                            }
                        } finally {
                            try {
                                if (reader != null) {
                                    reader.close();
                                    // After reading, deletion is retried every 10 ms until it
                                    // succeeds, so the text file is gone before the method
                                    // returns.
                                    while (!file.delete()) {
                                        try {
                                            Thread.sleep(10);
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
             * Process management
             * Gestion d'une ligne de commande
             *
             * @param args Command line arguments list
             * @return If 0, the process has terminated well
             */
            private int ExecuteCommandLine(final String[] args, String outputInfoFileName) {
                // Stays -1 if the process cannot start or the wait is interrupted.
                retValue = -1;
                try {
                    Process process = (new ProcessBuilder(ProcessHandler.parseCommandLine(args))).start();

                    //Handling of the process output :  inputStream
                    //Récupération de la sortie du processus : inputStream
                    ProcessHandler inputStream = new ProcessHandler(
                            process.getInputStream(), "INPUT", outputInfoFileName);

                    //Recovery and display of error messages :  errorStream
                    //Récupération et affichage des messages d'erreurs : errorStream
                    ProcessHandler errorStream = new ProcessHandler(
                            process.getErrorStream(), "ERROR", null);
                    inputStream.start();
                    errorStream.start();

                    // Only the output handler is joined, so its file is complete before the result
                    // is returned; the error handler may still be running.
                    process.waitFor();
                    inputStream.join();

                    // A failed output handler forces -1 even when the process exited with 0.
                    retValue = inputStream.hasFailed() ? -1 : process.exitValue();
                } catch (IOException ex) {
                } catch (InterruptedException ex) {
                }

                return retValue;
            }
        }
    }
}
