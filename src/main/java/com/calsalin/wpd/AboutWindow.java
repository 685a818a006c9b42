package com.calsalin.wpd;

import com.calsalin.wpd.resources.BrowserLauncher;
import com.calsalin.wpd.resources.JFadeDialog;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * About window
 *
 */
public class AboutWindow extends JFadeDialog {

    /**
     * Kept so the website link can pass the main frame as parent to the browser launcher.
     */
    private FMWPDView mainFrame;
    private String copyrightString;

    /**
     * For Panel that hold FM logo
     */
    private class FMLogoPanel extends JPanel {

        /**
         * Loads the logo on every paint, picking the green variant only when the theme display
         * name is exactly "FreeGreen". It then draws the logo at 70% opacity, flush with the
         * panel's top and right edges; for example, a 120-pixel-wide logo in a 500-pixel-wide
         * panel is drawn at x = 380.
         */
        @Override
        public void paintComponent(Graphics g) {
            // Paints the background first so the logo is drawn over it rather than erased by it.
            super.paintComponent(g);
            ImageIcon image;
            if (!FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
                image = new ImageIcon(getClass().getResource("resources/images/fmlogo.png"));
            } else {
                image = new ImageIcon(getClass().getResource("resources/images/fmlogo_green.png"));
            }
            // An ARGB buffer keeps the PNG's transparency when the image is copied into it.
            BufferedImage bufferedImage = new BufferedImage(image.getIconWidth(), image.getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // Draw the Image into the BufferedImage
            Graphics gr = bufferedImage.getGraphics();
            gr.drawImage(image.getImage(), 0, 0, null);

            // Paint the BufferedImage to display transparent image
            Graphics2D g2d = (Graphics2D) g.create();
            // The composite and hints are set on a copy made by g.create(), and that copy is
            // disposed after drawing, so the 0.7 alpha never reaches the painting of the child
            // components that use g.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            g2d.drawImage(bufferedImage, this.getWidth() - image.getIconWidth(), 0, null);
            g2d.dispose();
        }
    }

    /**
     * Constructor
     *
     * @param mainFrame Main application window
     */
    public AboutWindow(FMWPDView mainFrame) {
        // Passing true makes the dialog modal to the main frame, so showing it blocks input to
        // that frame until it closes.
        super(mainFrame.getFrame(), true);

        this.mainFrame = mainFrame;

        // Must run first: it creates every component and sets the resource-map texts and icons
        // that the following lines overwrite.
        initComponents();
        setTitle("About " + FMWPDView.getProductName() + " " + FMWPDView.getAppVersion());

        // Splash image
        ImageIcon image;
        if (!FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            image = new ImageIcon(getClass().getResource("resources/images/splash.png"));
        } else {
            image = new ImageIcon(getClass().getResource("resources/images/splash_green.png"));
        }
        // Replaces the splash icon that initComponents took from the resource map.
        splashLabel.setIcon(image);

        // Only the green theme swaps the OK icon; every other theme keeps the resource-map icon.
        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("resources/images/icon_ok_green.png")));
        }

        // Main Copyright INFO
        copyrightString = "<html>";
        copyrightString += "<div style=\"margin-right:30px\">";
        copyrightString += "<b>" + FMWPDView.getProductName() + " " + FMWPDView.getAppVersion() + "</b><br />";
        String web = FMWPDView.getProductsWebsite();
        // Drops one trailing slash from the displayed text, so "site/" is shown as "site"; the
        // click handler still opens the untrimmed value.
        if (web.endsWith("/")) {
            web = web.substring(0, web.length() - 1);
        }
        copyrightString += "Copyright \u00a9 " + FMWPDView.getSoftwareReleaseYear() + "&nbsp;&#8226;&nbsp;<b>Example Works Ltd.</b>,&nbsp;" + web;

        copyrightString += "<br /><div style=\"margin-top:4px\"><hr /></div>";

        jLabelCopyRight.setText(copyrightString + "</div></html>");

        String wLabel = "<html>";
        wLabel += "<div style=\"margin-top:10px;\">";
        wLabel += "<b>" + FMWPDView.getProductName() + "</b>";
        wLabel += "</div>";
        wLabel += "<div style=\"margin-top:8px;\">";
        wLabel += "is a visual editor software, that's";
        wLabel += "</div>";
        wLabel += "<div style=\"margin-top:4px;\">";
        wLabel += "designed for creating easily";
        wLabel += "</div>";
        wLabel += "<div style=\"margin-top:4px;\">";
        wLabel += "<i>FM Watermark Profile</i> files.";
        wLabel += "</div>";
        wLabel += "</html>";

        // Replaces the resource-map text with the product description; the label's font still
        // comes from the resource map.
        warningLabel.setText(wLabel);

        //Exit about window action
        final JDialog frame = this;
        // Posts WINDOW_CLOSING instead of calling dispose, so Escape takes the same path as the
        // title-bar close button: window listeners are notified and DISPOSE_ON_CLOSE disposes the
        // dialog.
        class ExitAction extends AbstractAction {

            @Override
                    public void actionPerformed(ActionEvent e) {
                        WindowEvent windowClosingEvent = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
                        frame.getToolkit().getSystemEventQueue().postEvent(windowClosingEvent);
                    }
                }

        Action exitAction = new ExitAction();
        // Now attach that Action object to the esc key
        this.jPanelMain.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "exitAction");
        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape works whichever child has focus; the
        // input-map key "exitAction" must match this action-map key.
        this.jPanelMain.getActionMap().put("exitAction", exitAction);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelMain = new javax.swing.JPanel();
        jPanelFMLogo = new FMLogoPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabelCopyRight = new javax.swing.JLabel();
        splashLabel = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        textPanel = new javax.swing.JPanel();
        warningLabel = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        jPanel5 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();

        // Closing through the title bar, or through the WINDOW_CLOSING event posted by Escape,
        // disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setName("Form"); // NOI18N
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jPanelMain.setName("jPanelMain"); // NOI18N
        jPanelMain.setLayout(new java.awt.BorderLayout(30, 20));

        jPanelFMLogo.setName("jPanelFMLogo"); // NOI18N
        jPanelFMLogo.setLayout(new java.awt.BorderLayout(0, 20));

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel4.setName("jPanel4"); // NOI18N
        // Also non-opaque, for the same reason as jPanel1, since it sits inside it at the top of
        // the logo panel.
        jPanel4.setOpaque(false);
        jPanel4.setLayout(new java.awt.GridBagLayout());

        // The texts, icons and font below are looked up for AboutWindow in the application's
        // resource map; the constructor later replaces several of them.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.calsalin.wpd.FMWPD.class).getContext().getResourceMap(AboutWindow.class);
        jLabelCopyRight.setText(resourceMap.getString("jLabelCopyRight.text")); // NOI18N
        jLabelCopyRight.setName("jLabelCopyRight"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel4.add(jLabelCopyRight, gridBagConstraints);

        jPanel1.add(jPanel4, java.awt.BorderLayout.WEST);

        jPanelFMLogo.add(jPanel1, java.awt.BorderLayout.NORTH);

        splashLabel.setIcon(resourceMap.getIcon("splashLabel.icon")); // NOI18N
        splashLabel.setText(resourceMap.getString("splashLabel.text")); // NOI18N
        splashLabel.setToolTipText(resourceMap.getString("splashLabel.toolTipText")); // NOI18N
        splashLabel.setName("splashLabel"); // NOI18N
        // The hand cursor and the click listener together make the splash image act as a link to
        // the products website.
        splashLabel.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        splashLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                ProductWebsiteLink(evt);
            }
        });
        jPanelFMLogo.add(splashLabel, java.awt.BorderLayout.WEST);

        jPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 20, 0, 0));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        textPanel.setName("textPanel"); // NOI18N
        textPanel.setLayout(new java.awt.GridBagLayout());

        warningLabel.setFont(resourceMap.getFont("warningLabel.font")); // NOI18N
        warningLabel.setName("warningLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        textPanel.add(warningLabel, gridBagConstraints);

        jPanel3.add(textPanel, java.awt.BorderLayout.NORTH);

        jPanelFMLogo.add(jPanel3, java.awt.BorderLayout.EAST);

        jSeparator2.setName("jSeparator2"); // NOI18N
        jPanelFMLogo.add(jSeparator2, java.awt.BorderLayout.SOUTH);

        jPanelMain.add(jPanelFMLogo, java.awt.BorderLayout.CENTER);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.GridBagLayout());

        jPanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 8, 0));

        okButton.setIcon(resourceMap.getIcon("okButton.icon")); // NOI18N
        okButton.setText(resourceMap.getString("okButton.text")); // NOI18N
        okButton.setFocusPainted(false);
        okButton.setIconTextGap(6);
        okButton.setMargin(new java.awt.Insets(2, 0, 2, 0));
        okButton.setName("okButton"); // NOI18N
        okButton.setPreferredSize(new java.awt.Dimension(100, 24));
        okButton.requestFocus();
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OK(evt);
            }
        });
        jPanel2.add(okButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel5.add(jPanel2, gridBagConstraints);

        jPanelMain.add(jPanel5, java.awt.BorderLayout.SOUTH);

        gridBagConstraints = new java.awt.GridBagConstraints();
        // With a single component, the content pane's GridBagLayout centers jPanelMain and keeps
        // 20 pixels above and below it and 30 pixels on each side.
        gridBagConstraints.insets = new java.awt.Insets(20, 30, 20, 30);
        getContentPane().add(jPanelMain, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents

private void OK(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_OK
    // Disposing closes the modal dialog, so the call that showed it returns.
    this.dispose();

}//GEN-LAST:event_OK

private void ProductWebsiteLink(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_ProductWebsiteLink
    // Opens the untrimmed website value from FMWPDView and passes the main frame as the parent.
    BrowserLauncher brl = new BrowserLauncher();
    brl.openURL(FMWPDView.getProductsWebsite(), mainFrame.getFrame());
}//GEN-LAST:event_ProductWebsiteLink
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabelCopyRight;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    /**
     * Declared as FMLogoPanel so that its own paintComponent draws the logo behind the non-opaque
     * panels it holds.
     */
    private FMLogoPanel jPanelFMLogo;
    private javax.swing.JPanel jPanelMain;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel splashLabel;
    private javax.swing.JPanel textPanel;
    private javax.swing.JLabel warningLabel;
    // End of variables declaration//GEN-END:variables
}
