package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class represents the panel of the image watermark properties. It also listens to various actions
 * happening with these properties. Listening and setting the watermark image path, opening an image and setting
 * the image scale.
 * This class has methods:
 * - ObjectPanelImage: Constructor to initialize the image watermark panel.
 * - AddListeners: Adds listeners to all properties.
 * - setControls: Get the values of all controls.
 * - ClearImage: Resets the watermark image to blank.
 * - OpenImage: Opens a dialog to select an image of different types.
 * - ChangeScale: Sets the image percentage measured against the original image size.
 */
public class ObjectPanelImage extends JPanel {

    /**
     * Every control change in this panel is written straight into this object.
     */
    private ObjectProperties objectProperties = null;
    
    private JFrame frame;

    /**
     * Constructor to initialize the image watermark panel.
     * @param objectProperties The object instance of the object to get or write properties to.
     * @param frame The frame this object is added to. This is a JFrame object.
     * @param height The height of the panel so it isn't expanded when put under the image object panel.
     */
    public ObjectPanelImage(ObjectProperties objectProperties, final JFrame frame, int height) {

        // Must run first, because the theme icon, setControls and AddListeners all use the
        // components it creates.
        initComponents();

        // Set green icon for opening when the FreeGreen theme is set.
        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            // Replaces the icon that initComponents loaded from the resource map.
            jButtonOpen.setIcon(new javax.swing.ImageIcon(getClass().getResource("images/icon_open_green.png"))); // NOI18N
        }

        // Bring properties to class scope.
        this.objectProperties = objectProperties;
        this.frame = frame;

        // Set the preferred size.
        this.setPreferredSize(new Dimension(this.getWidth(),height));

        // Set the controls.
        setControls();

        // Add listeners to the controls.
        AddListeners();

    }

    /**
    * Adds listeners to all properties.
    */
    private void AddListeners() {

        // Document listener for the image path.
        jTextFieldImagePath.getDocument().addDocumentListener(new DocumentListener()  {

            // Every document change, including each half of a setText, calls Change with the
            // field's current text.
            public void changedUpdate(DocumentEvent documentEvent) {
                Change();
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                Change();
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                Change();
            }

            private void Change() {

                // The field is not editable, so its text only changes through OpenImage,
                // ClearImage and setControls.
                objectProperties.setObjectImagePath(jTextFieldImagePath.getText());

                // Change the counter to the objectIdleTimeMax value.
                objectProperties.setCounterToMaxIdleTime();

                // Write the text to the tooltip and enable the Clear button.
                if (!objectProperties.getObjectImagePath().equals("")) {

                    jButtonClearPath.setEnabled(true);

                    // Set the text as tooltip.
                    jTextFieldImagePath.setToolTipText(objectProperties.getObjectImagePath());

                    // The scale only applies to an image, so the spinner is enabled only while a
                    // path is set.
                    jSpinnerImageScale.setEnabled(true);

                }
                else {

                    jButtonClearPath.setEnabled(false);

                    // Set the text as tooltip as null.
                    jTextFieldImagePath.setToolTipText(null);

                    jSpinnerImageScale.setEnabled(false);

                    // Also reached partway through a replace: setText on a non-empty field fires
                    // removeUpdate with empty text before insertUpdate. So picking a new image, or
                    // clearing, resets the scale to 100.
                    jSpinnerImageScale.setValue(100);

                    objectProperties.setObjectImageScale(100);

                }

            }

        });

    }

    /**
     * Get the values of all controls.
     */
    private void setControls() {

        // The spinner value below is set at once, not deferred. Its change listener from
        // initComponents writes the same value back through ChangeScale.
        try {
            // When the constructor runs on the event thread, this runs after AddListeners. A
            // non-empty stored path then fires insertUpdate, which enables Clear and the spinner.
            // An empty path on the empty field fires no event, so both stay disabled.
            EventQueue.invokeLater(new Runnable() {

                public void run() {

                    // Set the preferred size, so the text box won't expand in size when the text is added.
                    jTextFieldImagePath.setPreferredSize(jTextFieldImagePath.getSize());

                    // Get all values.
                    jTextFieldImagePath.setText(objectProperties.getObjectImagePath());

                    // Set the text of the image path as tooltip to the image path text box.
                    if (!objectProperties.getObjectImagePath().equals("")) {

                        // Set the text as tooltip.
                        jTextFieldImagePath.setToolTipText(objectProperties.getObjectImagePath());

                    }
                    else {

                        // Set the text as tooltip to null.
                        jTextFieldImagePath.setToolTipText(null);

                    }

                }

            });
        }
        catch(Exception e) {}

        // Get value.
        jSpinnerImageScale.setValue(objectProperties.getObjectImageScale());

    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jButtonClearPath = new javax.swing.JButton();
        jTextFieldImagePath = new javax.swing.JTextField();
        jButtonOpen = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jSpinnerImageScale = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();

        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.calsalin.wpd.FMWPD.class).getContext().getResourceMap(ObjectPanelImage.class);
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel1.border.title"))); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout(4, 0));

        jButtonClearPath.setIcon(resourceMap.getIcon("jButtonClearPath.icon")); // NOI18N
        jButtonClearPath.setToolTipText(resourceMap.getString("jButtonClearPath.toolTipText")); // NOI18N
        jButtonClearPath.setEnabled(false);
        jButtonClearPath.setFocusPainted(false);
        jButtonClearPath.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonClearPath.setName("jButtonClearPath"); // NOI18N
        jButtonClearPath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ClearImage(evt);
            }
        });
        jPanel1.add(jButtonClearPath, java.awt.BorderLayout.WEST);

        jTextFieldImagePath.setEditable(false);
        jTextFieldImagePath.setName("jTextFieldImagePath"); // NOI18N
        jPanel1.add(jTextFieldImagePath, java.awt.BorderLayout.CENTER);

        jButtonOpen.setIcon(resourceMap.getIcon("jButtonOpen.icon")); // NOI18N
        jButtonOpen.setToolTipText(resourceMap.getString("jButtonOpen.toolTipText")); // NOI18N
        jButtonOpen.setFocusPainted(false);
        jButtonOpen.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonOpen.setName("jButtonOpen"); // NOI18N
        jButtonOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OpenImage(evt);
            }
        });
        jPanel1.add(jButtonOpen, java.awt.BorderLayout.EAST);

        add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel2.border.title"))); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.GridBagLayout());

        // Scale is a whole percentage from 1 to 999, starting at 100.
        jSpinnerImageScale.setModel(new javax.swing.SpinnerNumberModel(100, 1, 999, 1));
        jSpinnerImageScale.setEnabled(false);
        jSpinnerImageScale.setName("jSpinnerImageScale"); // NOI18N
        jSpinnerImageScale.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ChangeScale(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        jPanel2.add(jSpinnerImageScale, gridBagConstraints);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel2.add(jLabel1, new java.awt.GridBagConstraints());

        add(jPanel2, java.awt.BorderLayout.CENTER);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Resets the watermark image to blank.
     * @param evt This parameter is not used.
     */
    private void ClearImage(java.awt.event.ActionEvent evt) {

        JFadeOptionPane op = new JFadeOptionPane(frame, "Clearing path", new Object[]{"Are you sure you want to clear the image\'s path?"}, JOptionPane.YES_NO_OPTION, null);

        // Show message.
        try {
            // If the dialog is closed without a choice, the value is null. Unboxing it throws the
            // caught NullPointerException, so closing counts as No.
            if (((Integer) op.getValue()).intValue() == JOptionPane.YES_OPTION) {

                // Set the image as object image.
                this.objectProperties.setObjectImagePath("");

                // Set the image path text box.
                jTextFieldImagePath.setText("");

                // Set the text as tooltip as null.
                jTextFieldImagePath.setToolTipText(null);

            }
        }
        catch(NullPointerException npe) {}

    }

    /**
     * Opens a dialog to select an image of different types.
     * @param evt This parameter is not used.
     */
    private void OpenImage(java.awt.event.ActionEvent evt) {

        // Create a string for the imagepath used.
        String image = null;

        // Set the selected image.
        if (!objectProperties.getObjectImagePath().equals("")) {
            // Passed to the chooser so the current image is preselected; it stays null when no
            // path is set.
            image = objectProperties.getObjectImagePath();
        }

        // Create FileChooser.
        JFadeFileChooser openImageFileChooser = OpenImageFileChooser.GetOpenImageFileChooser(frame, "Open a watermark image", FMWPDView.getWorkDir(), image, "Open", WatermarkImageFormats.GetSupportedImageFormats(), false);

        // Show FileChooser.
        int folderValue = openImageFileChooser.showOpenDialog(frame);

        // If folder is selected.
        if(folderValue == JFileChooser.APPROVE_OPTION) {

            // A file ending in .pdf, in any letter case, is ignored below and leaves the current
            // path unchanged.
            image = openImageFileChooser.getSelectedFile().toString();

        }
        else {
            // Cancelling leaves the path and the scale untouched.
            return;
        }


        // If the selected file is not a PDF file.
        if(!image.toLowerCase().endsWith(".pdf")) {

            // Set this image as object image.
            objectProperties.setObjectImagePath(image);

            // Set the image path text box.
            jTextFieldImagePath.setText(image);

            // Set the text as tooltip.
            jTextFieldImagePath.setToolTipText(image);

        }

    }

    /**
     * Sets the image percentage measured against the original image size.
     * @param evt This parameter is not used.
     */
    private void ChangeScale(javax.swing.event.ChangeEvent evt) {
        // The model holds Integer values from 1 to 999, so toString and parseInt give the
        // percentage unchanged.
        objectProperties.setObjectImageScale(Integer.parseInt(jSpinnerImageScale.getModel().getValue().toString()));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClearPath;
    private javax.swing.JButton jButtonOpen;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JSpinner jSpinnerImageScale;
    private javax.swing.JTextField jTextFieldImagePath;
    // End of variables declaration//GEN-END:variables

}
