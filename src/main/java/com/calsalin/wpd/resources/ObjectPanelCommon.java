/*
 * Builds and drives a Swing panel that edits the common attributes of one layer object, held in
 * the ObjectProperties instance the caller passes in. Data flows both ways: setControls copies the
 * model's name, type, visibility, opacity, alignment, offsets and rotation into the controls, and
 * each control's listener writes the user's change back through the model's setters and then calls
 * setCounterToMaxIdleTime or resetCounter on it. Delete, move up, move down and repositioning are
 * not carried out here; they are posted as message strings with setObjectMessage, while copying
 * goes straight to FMWPDView.AddNewLayer. The constructor must run initComponents before anything
 * else, because every control field is null until it does.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel - common part of the object attributes
 *
 */
public class ObjectPanelCommon extends JPanel {

    /**
     * Main view; used only by CopyLayer, to insert the duplicated layer next to this one.
     */
    private FMWPDView mainApp;
    /**
     * Model edited by this panel, shared with the caller: every setter call in this class changes
     * the same object the caller holds, and this class keeps no copy of its own.
     */
    private ObjectProperties objectProperties;
    /**
     * Parent window for the delete confirmation dialog; nothing else in this class uses it.
     */
    private JFrame frame;

    public ObjectPanelCommon(FMWPDView mainApp, ObjectProperties objectProperties, JFrame frame) {
        this.mainApp = mainApp;
        this.objectProperties = objectProperties;
        this.frame = frame;

        // Must come first, because it creates every control field used below; touching any of them
        // before this call throws NullPointerException.
        initComponents();

        // getObjectOrderNum is 0-based but is shown 1-based: order number 0 reads "Layer 1" and
        // order number 4 reads "Layer 5". This replaces the resource-map text set in
        // initComponents; setObjectsNumberOnList rewrites it the same way.
        jLabelLayerName.setText("Layer " + (objectProperties.getObjectOrderNum() + 1));
        // Hidden from the start; getLabelIdleTime hands the label out so code holding the panel
        // can show it again.
        jLabelIdleTime.setVisible(false);

        // Under the FreeGreen theme the two move buttons swap the icons loaded from the resource
        // map for green variants; under any other theme the resource-map icons stay. The delete
        // button gets no green variant here.
        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            jButtonMoveUpLayer.setIcon(new javax.swing.ImageIcon(getClass().getResource("images/icon_move_up_green.png")));
            jButtonMoveDownLayer.setIcon(new javax.swing.ImageIcon(getClass().getResource("images/icon_move_down_green.png")));
        }

        // At this point only the listeners created in initComponents exist, so slider and spinner
        // writes made by setControls still reach their handlers, while the name field has no
        // document listener yet.
        setControls();
        // Attached after setControls, yet the name text that setControls schedules with
        // invokeLater is applied on a later event, by which time this listener is present, so that
        // deferred setText does reach Change and writes the name back into the model.
        AddListener();
    }

    /**
     * Keeps the model's name in step with every edit of the name field, one model update per
     * document event.
     */
    private void AddListener() {
        // Change text of the name (layer) from jText Field
        jTextFieldObjectName.getDocument().addDocumentListener(new DocumentListener() {

            // Attribute changes are routed the same way as edits; typed text and setText arrive
            // through insertUpdate and removeUpdate below.
            public void changedUpdate(DocumentEvent documentEvent) {
                Change();
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                Change();
            }

            // setText on a non-empty field fires a removal and then an insertion, so replacing
            // "Title" with "Logo" first stores "" in the model and then "Logo".
            public void removeUpdate(DocumentEvent documentEvent) {
                Change();
            }

            // Reads the whole field text each time rather than the event's change, so the model
            // always ends up with the full current text; the tooltip is read back from the model,
            // so it shows whatever setObjectName stored.
            private void Change() {
                objectProperties.setObjectName(jTextFieldObjectName.getText());
                jTextFieldObjectName.setToolTipText(objectProperties.getObjectName());
            }
        });
    }

    /**
     * Copies the model into every control; public so callers can refresh the panel after the model
     * changes elsewhere. The status is turned off for the span of these programmatic writes and
     * back on at the end. The handlers in this class don't test it, so the slider and spinner
     * writes below still call ChangeOpacity, ChangeOffsetX, ChangeOffsetY and ChangeRotation
     * whenever the new value differs from the current one, feeding the same values back into the
     * model.
     */
    public void setControls() {
        objectProperties.setStateChangeStatus(false);


        // Set icon and tooltip
        if (objectProperties.getObjectType().equals("text")) {
            if (!FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
                jLabelObjectType.setIcon(new javax.swing.ImageIcon(getClass().getResource("images/icon_type_text.png")));
            } else {
                jLabelObjectType.setIcon(new javax.swing.ImageIcon(getClass().getResource("images/icon_type_text_green.png")));
            }
            jLabelObjectType.setToolTipText("Text type object");
        } else {
            jLabelObjectType.setIcon(new javax.swing.ImageIcon(getClass().getResource("images/icon_type_image.png")));
            jLabelObjectType.setToolTipText("Image type object");
        }

        try {
            // The name is put into the field on a later pass of the event queue, not during this
            // call. On the first call the constructor has returned and AddListener has run by
            // then, so the setText below fires the document listener.
            java.awt.EventQueue.invokeLater(new Runnable() {

                public void run() {
                    // Pins the preferred size to the size the field has when this task runs, so
                    // the width the field asks of the layout no longer follows the length of the
                    // name text.
                    jTextFieldObjectName.setPreferredSize(jTextFieldObjectName.getSize());
                    jTextFieldObjectName.setText(ObjectPanelCommon.this.objectProperties.getObjectName());
                }
            });

        } catch (Exception ex) {
        }

        // Set immediately, before the deferred setText runs, so the tooltip already shows the
        // model's name while the field may still hold its old text.
        jTextFieldObjectName.setToolTipText(objectProperties.getObjectName());

        // Button "Visible", set icon and tooltip
        if (objectProperties.getObjectVisible()) {
            // Icon and tooltip follow the model's flag; SwitchObjectVisibility makes the same
            // choice after toggling it.
            jButtonObjectVisible.setIcon(new javax.swing.ImageIcon(getClass().getResource("images/icon_visible_on.png")));
            jButtonObjectVisible.setToolTipText("Visible object");
        } else {
            jButtonObjectVisible.setIcon(new javax.swing.ImageIcon(getClass().getResource("images/icon_visible_off.png")));
            jButtonObjectVisible.setToolTipText("Invisible object");
        }

        // If the slider value changes here, ChangeOpacity runs as well and writes the value back;
        // either way the label is then built from the model, e.g. an opacity of 75 shows "75%".
        jSliderOpacity.setValue(objectProperties.getObjectOpacity());
        jLabelOpacityPercent.setText(Integer.toString(objectProperties.getObjectOpacity()) + "%");

        // Set the state of align to page of object
        String align = objectProperties.getObjectAlign();
        if (align.toLowerCase().equals("northwest")) {
            jRadioButtonNorthWest.setSelected(true);
        } else if (align.toLowerCase().equals("north")) {
            jRadioButtonNorth.setSelected(true);
        } else if (align.toLowerCase().equals("northeast")) {
            jRadioButtonNorthEast.setSelected(true);
        } else if (align.toLowerCase().equals("west")) {
            jRadioButtonWest.setSelected(true);
        } else if (align.toLowerCase().equals("east")) {
            jRadioButtonEast.setSelected(true);
        } else if (align.toLowerCase().equals("southwest")) {
            jRadioButtonSouthWest.setSelected(true);
        } else if (align.toLowerCase().equals("south")) {
            jRadioButtonSouth.setSelected(true);
        } else if (align.toLowerCase().equals("southeast")) {
            jRadioButtonSouthEast.setSelected(true);
        } else {
            jRadioButtonCenter.setSelected(true);
        }

        // Setting a value that differs from the spinner's current one fires ChangeOffsetX,
        // ChangeOffsetY or ChangeRotation, which write the same value back and update the counter;
        // equal values fire nothing.
        jSpinnerOffsetX.setValue(objectProperties.getObjectRelativeXPos());
        jSpinnerOffsetY.setValue(objectProperties.getObjectRelativeYPos());
        jSpinnerRotate.setValue(objectProperties.getObjectRotate());

        // Turned back on only after every control has been loaded from the model.
        objectProperties.setStateChangeStatus(true);
    }

    /**
     * Returns the idle-time label that the constructor hides, so code holding the panel can show
     * or hide it.
     */
    public javax.swing.JLabel getLabelIdleTime() {
        return jLabelIdleTime;
    }

    /**
     * Creates every control, loads fonts, texts, icons and tooltips from the application resource
     * map by component name, wires each control to its handler and lays the panel out. The outer
     * grid has five rows: the header with the layer label and the move and delete buttons, the
     * type icon with the name field, a separator, the visibility, copy and redraw buttons beside
     * the opacity slider, and a titled box holding the 3x3 alignment grid, the offset spinners and
     * the rotation spinner.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        buttonGroupAlignToPage = new javax.swing.ButtonGroup();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanelCommonHeader = new DarkerPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabelLayerName = new javax.swing.JLabel();
        jLabelIdleTime = new javax.swing.JLabel();
        jPanel11 = new DarkerPanel();
        jButtonMoveUpLayer = new javax.swing.JButton();
        jButtonMoveDownLayer = new javax.swing.JButton();
        jButtonDeleteLayer = new javax.swing.JButton();
        jPanel9 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jLabelObjectType = new javax.swing.JLabel();
        jSeparator4 = new javax.swing.JSeparator();
        jPanelName = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jTextFieldObjectName = new javax.swing.JTextField();
        jSeparator5 = new javax.swing.JSeparator();
        jPanel10 = new javax.swing.JPanel();
        jButtonObjectVisible = new javax.swing.JButton();
        jButtonCopy = new javax.swing.JButton();
        jButtonRedraw = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jPanel4 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jSliderOpacity = new javax.swing.JSlider();
        jLabelOpacityPercent = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jRadioButtonNorthWest = new javax.swing.JRadioButton();
        jRadioButtonNorth = new javax.swing.JRadioButton();
        jRadioButtonNorthEast = new javax.swing.JRadioButton();
        jRadioButtonWest = new javax.swing.JRadioButton();
        jRadioButtonCenter = new javax.swing.JRadioButton();
        jRadioButtonEast = new javax.swing.JRadioButton();
        jRadioButtonSouthWest = new javax.swing.JRadioButton();
        jRadioButtonSouth = new javax.swing.JRadioButton();
        jRadioButtonSouthEast = new javax.swing.JRadioButton();
        jPanel3 = new javax.swing.JPanel();
        jSeparator3 = new javax.swing.JSeparator();
        jLabel2 = new javax.swing.JLabel();
        jLabelOffsetY = new javax.swing.JLabel();
        jSpinnerOffsetX = new javax.swing.JSpinner();
        jSpinnerOffsetY = new javax.swing.JSpinner();
        jSeparator2 = new javax.swing.JSeparator();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jSpinnerRotate = new javax.swing.JSpinner();
        jLabelDegree = new javax.swing.JLabel();

        setName("Form"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanelCommonHeader.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 6, 2, 2));
        jPanelCommonHeader.setName("jPanelCommonHeader"); // NOI18N
        jPanelCommonHeader.setLayout(new java.awt.BorderLayout());

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setOpaque(false);
        jPanel6.setLayout(new java.awt.GridBagLayout());

        // Resources come from the Swing Application Framework resource map for this class; keys
        // have the form componentName.property, e.g. "jLabel7.text" or "jButtonCopy.icon".
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.calsalin.wpd.FMWPD.class).getContext().getResourceMap(ObjectPanelCommon.class);
        jLabelLayerName.setFont(resourceMap.getFont("jLabelLayerName.font")); // NOI18N
        // Placeholder only; the constructor and setObjectsNumberOnList overwrite it with "Layer "
        // and the 1-based order number.
        jLabelLayerName.setText(resourceMap.getString("jLabelLayerName.text")); // NOI18N
        jLabelLayerName.setName("jLabelLayerName"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        jPanel6.add(jLabelLayerName, gridBagConstraints);

        // The idle-time icon sits to the right of the layer label in the same header cell row; the
        // constructor hides it.
        jLabelIdleTime.setIcon(resourceMap.getIcon("jLabelIdleTime.icon")); // NOI18N
        jLabelIdleTime.setToolTipText(resourceMap.getString("jLabelIdleTime.toolTipText")); // NOI18N
        jLabelIdleTime.setName("jLabelIdleTime"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        jPanel6.add(jLabelIdleTime, gridBagConstraints);

        jPanelCommonHeader.add(jPanel6, java.awt.BorderLayout.WEST);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.GridBagLayout());

        // This icon is replaced in the constructor when the FreeGreen theme is active.
        jButtonMoveUpLayer.setIcon(resourceMap.getIcon("jButtonMoveUpLayer.icon")); // NOI18N
        jButtonMoveUpLayer.setToolTipText(resourceMap.getString("jButtonMoveUpLayer.toolTipText")); // NOI18N
        jButtonMoveUpLayer.setFocusPainted(false);
        jButtonMoveUpLayer.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonMoveUpLayer.setName("jButtonMoveUpLayer"); // NOI18N
        // Move up, move down and delete only post a message to the model; the enabled state of the
        // two move buttons is managed by setObjectsNumberOnList.
        jButtonMoveUpLayer.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MoveUpLayer(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 1);
        jPanel11.add(jButtonMoveUpLayer, gridBagConstraints);

        jButtonMoveDownLayer.setIcon(resourceMap.getIcon("jButtonMoveDownLayer.icon")); // NOI18N
        jButtonMoveDownLayer.setToolTipText(resourceMap.getString("jButtonMoveDownLayer.toolTipText")); // NOI18N
        jButtonMoveDownLayer.setFocusPainted(false);
        jButtonMoveDownLayer.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonMoveDownLayer.setName("jButtonMoveDownLayer"); // NOI18N
        jButtonMoveDownLayer.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MoveDownLayer(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 1);
        jPanel11.add(jButtonMoveDownLayer, gridBagConstraints);

        jButtonDeleteLayer.setIcon(resourceMap.getIcon("jButtonDeleteLayer.icon")); // NOI18N
        jButtonDeleteLayer.setToolTipText(resourceMap.getString("jButtonDeleteLayer.toolTipText")); // NOI18N
        jButtonDeleteLayer.setFocusPainted(false);
        jButtonDeleteLayer.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonDeleteLayer.setName("jButtonDeleteLayer"); // NOI18N
        jButtonDeleteLayer.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DeleteLayer(evt);
            }
        });
        jPanel11.add(jButtonDeleteLayer, new java.awt.GridBagConstraints());

        // Layer label and idle icon sit at the header's west edge, the three layer buttons at its
        // east edge.
        jPanelCommonHeader.add(jPanel11, java.awt.BorderLayout.EAST);

        jPanel8.add(jPanelCommonHeader, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel8, java.awt.BorderLayout.NORTH);

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new java.awt.GridBagLayout());

        jPanel7.add(jPanel9, java.awt.BorderLayout.CENTER);

        // The header block spans all three columns of row 0 and fills both ways; its 4-pixel
        // bottom inset separates it from the name row.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
        add(jPanel7, gridBagConstraints);

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setLayout(new java.awt.BorderLayout());

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.GridBagLayout());

        jLabel7.setFont(resourceMap.getFont("jLabel7.font")); // NOI18N
        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        jPanel13.add(jLabel7, gridBagConstraints);

        // Placeholder icon and tooltip; setControls replaces both according to the object type.
        jLabelObjectType.setIcon(resourceMap.getIcon("jLabelObjectType.icon")); // NOI18N
        jLabelObjectType.setToolTipText(resourceMap.getString("jLabelObjectType.toolTipText")); // NOI18N
        jLabelObjectType.setName("jLabelObjectType"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        jPanel13.add(jLabelObjectType, gridBagConstraints);

        jSeparator4.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator4.setName("jSeparator4"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        jPanel13.add(jSeparator4, gridBagConstraints);

        jPanel12.add(jPanel13, java.awt.BorderLayout.WEST);

        jPanelName.setName("jPanelName"); // NOI18N
        jPanelName.setLayout(new java.awt.BorderLayout(4, 0));

        jLabel9.setFont(resourceMap.getFont("jLabel9.font")); // NOI18N
        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        jPanelName.add(jLabel9, java.awt.BorderLayout.WEST);

        // Placed in the centre of a BorderLayout, so the field takes the width left beside its
        // label; setControls later pins its preferred size.
        jTextFieldObjectName.setName("jTextFieldObjectName"); // NOI18N
        jPanelName.add(jTextFieldObjectName, java.awt.BorderLayout.CENTER);

        jPanel12.add(jPanelName, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(jPanel12, gridBagConstraints);

        jSeparator5.setName("jSeparator5"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 2, 0);
        add(jSeparator5, gridBagConstraints);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.GridBagLayout());

        // The resource icon here is replaced by setControls and SwitchObjectVisibility with the on
        // or off icon.
        jButtonObjectVisible.setIcon(resourceMap.getIcon("jButtonObjectVisible.icon")); // NOI18N
        jButtonObjectVisible.setToolTipText(resourceMap.getString("jButtonObjectVisible.toolTipText")); // NOI18N
        jButtonObjectVisible.setFocusPainted(false);
        jButtonObjectVisible.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonObjectVisible.setName("jButtonObjectVisible"); // NOI18N
        jButtonObjectVisible.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SwitchObjectVisibility(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
        jPanel10.add(jButtonObjectVisible, gridBagConstraints);

        jButtonCopy.setIcon(resourceMap.getIcon("jButtonCopy.icon")); // NOI18N
        jButtonCopy.setToolTipText(resourceMap.getString("jButtonCopy.toolTipText")); // NOI18N
        jButtonCopy.setFocusPainted(false);
        jButtonCopy.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonCopy.setName("jButtonCopy"); // NOI18N
        jButtonCopy.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CopyLayer(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
        jPanel10.add(jButtonCopy, gridBagConstraints);

        jButtonRedraw.setIcon(resourceMap.getIcon("jButtonRedraw.icon")); // NOI18N
        jButtonRedraw.setToolTipText(resourceMap.getString("jButtonRedraw.toolTipText")); // NOI18N
        jButtonRedraw.setFocusPainted(false);
        jButtonRedraw.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonRedraw.setName("jButtonRedraw"); // NOI18N
        jButtonRedraw.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RedrawObject(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 6);
        jPanel10.add(jButtonRedraw, gridBagConstraints);

        // Row 3 holds three cells side by side: this button strip in column 0, a vertical
        // separator in column 1 and the opacity controls in column 2.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        add(jPanel10, gridBagConstraints);

        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator1.setName("jSeparator1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
        add(jSeparator1, gridBagConstraints);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.GridBagLayout());

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel4.add(jLabel3, new java.awt.GridBagConstraints());

        // Starts at 100, the top of JSlider's default 0 to 100 range; setControls replaces this
        // with the model's opacity. With focus turned off the slider responds to the mouse, not to
        // the keyboard.
        jSliderOpacity.setValue(100);
        jSliderOpacity.setFocusable(false);
        jSliderOpacity.setName("jSliderOpacity"); // NOI18N
        jSliderOpacity.setPreferredSize(new java.awt.Dimension(80, 24));
        jSliderOpacity.setRequestFocusEnabled(false);
        // Fires on every step while the knob is dragged, not only on release, because the handler
        // does not check getValueIsAdjusting; each step writes the model.
        jSliderOpacity.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ChangeOpacity(evt);
            }
        });
        jPanel4.add(jSliderOpacity, new java.awt.GridBagConstraints());

        jLabelOpacityPercent.setText(resourceMap.getString("jLabelOpacityPercent.text")); // NOI18N
        jLabelOpacityPercent.setName("jLabelOpacityPercent"); // NOI18N
        jPanel4.add(jLabelOpacityPercent, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(jPanel4, gridBagConstraints);

        // Titled box with the alignment grid on its west side and the offset and rotation controls
        // in its centre.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel1.border.title"))); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 0);
        jPanel2.add(jLabel1, gridBagConstraints);

        // All nine alignment buttons join one group, so selecting one clears the others; that is
        // what lets setControls select a button without deselecting the rest.
        buttonGroupAlignToPage.add(jRadioButtonNorthWest);
        jRadioButtonNorthWest.setToolTipText(resourceMap.getString("jRadioButtonNorthWest.toolTipText")); // NOI18N
        jRadioButtonNorthWest.setFocusPainted(false);
        jRadioButtonNorthWest.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonNorthWest.setName("jRadioButtonNorthWest"); // NOI18N
        // Action events fire on user clicks or doClick, not on setSelected, so code can select
        // these buttons without triggering the offset reset done in the SetAlignTo handlers.
        jRadioButtonNorthWest.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetAlignToNorthWest(evt);
            }
        });
        // gridx is left RELATIVE with gridy fixed at 1, so the three north buttons fill columns 0,
        // 1 and 2 of row 1 in the order they are added.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
        jPanel2.add(jRadioButtonNorthWest, gridBagConstraints);

        buttonGroupAlignToPage.add(jRadioButtonNorth);
        jRadioButtonNorth.setToolTipText(resourceMap.getString("jRadioButtonNorth.toolTipText")); // NOI18N
        jRadioButtonNorth.setFocusPainted(false);
        jRadioButtonNorth.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonNorth.setName("jRadioButtonNorth"); // NOI18N
        jRadioButtonNorth.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetAlignToNorth(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 0);
        jPanel2.add(jRadioButtonNorth, gridBagConstraints);

        buttonGroupAlignToPage.add(jRadioButtonNorthEast);
        jRadioButtonNorthEast.setToolTipText(resourceMap.getString("jRadioButtonNorthEast.toolTipText")); // NOI18N
        jRadioButtonNorthEast.setFocusPainted(false);
        jRadioButtonNorthEast.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonNorthEast.setName("jRadioButtonNorthEast"); // NOI18N
        jRadioButtonNorthEast.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetAlignToNorthEast(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 0);
        jPanel2.add(jRadioButtonNorthEast, gridBagConstraints);

        buttonGroupAlignToPage.add(jRadioButtonWest);
        jRadioButtonWest.setToolTipText(resourceMap.getString("jRadioButtonWest.toolTipText")); // NOI18N
        jRadioButtonWest.setFocusPainted(false);
        jRadioButtonWest.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonWest.setName("jRadioButtonWest"); // NOI18N
        jRadioButtonWest.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetAlignToWest(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
        jPanel2.add(jRadioButtonWest, gridBagConstraints);

        buttonGroupAlignToPage.add(jRadioButtonCenter);
        // Selected by default, matching the fallback setControls uses for an unrecognised
        // alignment.
        jRadioButtonCenter.setSelected(true);
        jRadioButtonCenter.setToolTipText(resourceMap.getString("jRadioButtonCenter.toolTipText")); // NOI18N
        jRadioButtonCenter.setFocusPainted(false);
        jRadioButtonCenter.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonCenter.setName("jRadioButtonCenter"); // NOI18N
        jRadioButtonCenter.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetAlignToCenter(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 0);
        jPanel2.add(jRadioButtonCenter, gridBagConstraints);

        buttonGroupAlignToPage.add(jRadioButtonEast);
        jRadioButtonEast.setToolTipText(resourceMap.getString("jRadioButtonEast.toolTipText")); // NOI18N
        jRadioButtonEast.setFocusPainted(false);
        jRadioButtonEast.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonEast.setName("jRadioButtonEast"); // NOI18N
        jRadioButtonEast.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetAlignToEast(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 0);
        jPanel2.add(jRadioButtonEast, gridBagConstraints);

        buttonGroupAlignToPage.add(jRadioButtonSouthWest);
        jRadioButtonSouthWest.setToolTipText(resourceMap.getString("jRadioButtonSouthWest.toolTipText")); // NOI18N
        jRadioButtonSouthWest.setFocusPainted(false);
        jRadioButtonSouthWest.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonSouthWest.setName("jRadioButtonSouthWest"); // NOI18N
        jRadioButtonSouthWest.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetAlignToSouthWest(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
        jPanel2.add(jRadioButtonSouthWest, gridBagConstraints);

        buttonGroupAlignToPage.add(jRadioButtonSouth);
        jRadioButtonSouth.setToolTipText(resourceMap.getString("jRadioButtonSouth.toolTipText")); // NOI18N
        jRadioButtonSouth.setFocusPainted(false);
        jRadioButtonSouth.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonSouth.setName("jRadioButtonSouth"); // NOI18N
        jRadioButtonSouth.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetAlignToSouth(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 0);
        jPanel2.add(jRadioButtonSouth, gridBagConstraints);

        buttonGroupAlignToPage.add(jRadioButtonSouthEast);
        jRadioButtonSouthEast.setToolTipText(resourceMap.getString("jRadioButtonSouthEast.toolTipText")); // NOI18N
        jRadioButtonSouthEast.setFocusPainted(false);
        jRadioButtonSouthEast.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonSouthEast.setName("jRadioButtonSouthEast"); // NOI18N
        jRadioButtonSouthEast.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetAlignToSouthEast(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 0);
        jPanel2.add(jRadioButtonSouthEast, gridBagConstraints);

        jPanel1.add(jPanel2, java.awt.BorderLayout.WEST);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.GridBagLayout());

        // A vertical separator in column 0 spanning four rows divides the alignment grid from the
        // offset and rotation controls.
        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator3.setName("jSeparator3"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 8);
        jPanel3.add(jSeparator3, gridBagConstraints);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        jPanel3.add(jLabel2, gridBagConstraints);

        jLabelOffsetY.setText(resourceMap.getString("jLabelOffsetY.text")); // NOI18N
        jLabelOffsetY.setName("jLabelOffsetY"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 0, 4);
        jPanel3.add(jLabelOffsetY, gridBagConstraints);

        // Offsets step by 1 within -999 to 999 and start at 0; the handler reads the model value
        // as an int through its string form.
        jSpinnerOffsetX.setModel(new javax.swing.SpinnerNumberModel(0, -999, 999, 1));
        jSpinnerOffsetX.setName("jSpinnerOffsetX"); // NOI18N
        jSpinnerOffsetX.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ChangeOffsetX(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        jPanel3.add(jSpinnerOffsetX, gridBagConstraints);

        jSpinnerOffsetY.setModel(new javax.swing.SpinnerNumberModel(0, -999, 999, 1));
        jSpinnerOffsetY.setName("jSpinnerOffsetY"); // NOI18N
        jSpinnerOffsetY.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ChangeOffsetY(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 0, 4);
        jPanel3.add(jSpinnerOffsetY, gridBagConstraints);

        jSeparator2.setName("jSeparator2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 4, 2);
        jPanel3.add(jSeparator2, gridBagConstraints);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        jPanel3.add(jLabel4, gridBagConstraints);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
        jPanel3.add(jLabel5, gridBagConstraints);

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 0, 2);
        jPanel3.add(jLabel6, gridBagConstraints);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.GridBagLayout());

        // Rotation in whole degrees from -180 to 180, starting at 0.
        jSpinnerRotate.setModel(new javax.swing.SpinnerNumberModel(0, -180, 180, 1));
        jSpinnerRotate.setToolTipText(resourceMap.getString("jSpinnerRotate.toolTipText")); // NOI18N
        jSpinnerRotate.setName("jSpinnerRotate"); // NOI18N
        jSpinnerRotate.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ChangeRotation(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        jPanel5.add(jSpinnerRotate, gridBagConstraints);

        jLabelDegree.setText(resourceMap.getString("jLabelDegree.text")); // NOI18N
        jLabelDegree.setName("jLabelDegree"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        jPanel5.add(jLabelDegree, gridBagConstraints);

        // The rotation spinner and degree label sit in their own panel, which is placed in the
        // offset grid spanning two columns and anchored west.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(jPanel5, gridBagConstraints);

        jPanel1.add(jPanel3, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(jPanel1, gridBagConstraints);
    }

    /**
     * Stores the slider value, then rebuilds the label from the model rather than from the slider,
     * e.g. a value of 40 gives "40%".
     */
    private void ChangeOpacity(javax.swing.event.ChangeEvent evt) {
        objectProperties.setObjectOpacity(jSliderOpacity.getValue());
        jLabelOpacityPercent.setText(Integer.toString(objectProperties.getObjectOpacity()) + "%");
    }

    /**
     * Toggles the model's visibility and then reads the new flag back to choose icon and tooltip:
     * a visible object becomes invisible and shows the off icon, and a second click restores the
     * on icon.
     */
    private void SwitchObjectVisibility(java.awt.event.ActionEvent evt) {

        objectProperties.setObjectVisible(!objectProperties.getObjectVisible());

        if (objectProperties.getObjectVisible()) {
            jButtonObjectVisible.setIcon(new javax.swing.ImageIcon(getClass().getResource("images/icon_visible_on.png")));
            jButtonObjectVisible.setToolTipText("Visible object");
        } else {
            jButtonObjectVisible.setIcon(new javax.swing.ImageIcon(getClass().getResource("images/icon_visible_off.png")));
            jButtonObjectVisible.setToolTipText("Invisible object");
        }

        // Runs after the flag and icon are updated, the same closing step used by the move,
        // delete, align and offset actions.
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Writes the font size the model already holds back through its setter, so the stored value is
     * unchanged; this call and the counter update are the whole of the redraw button's action.
     */
    private void RedrawObject(java.awt.event.ActionEvent evt) {
        objectProperties.setObjectFontSize(objectProperties.getObjectFontSize());
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Spinner values are Integers, so toString and parseInt yield the same int, e.g. a spinner at
     * -45 stores -45. This handler calls resetCounter, whereas every other handler here that
     * touches the counter calls setCounterToMaxIdleTime.
     */
    private void ChangeRotation(javax.swing.event.ChangeEvent evt) {

        objectProperties.setObjectRotate(Integer.parseInt(jSpinnerRotate.getModel().getValue().toString()));
        objectProperties.resetCounter();
    }

    /**
     * Asks for confirmation in a dialog parented on frame and, only on Yes, posts the "delete"
     * message to the model; nothing in this class removes the layer itself.
     */
    private void DeleteLayer(ActionEvent evt) {
        String messageOption = "<html>";
        messageOption += "<div>";
        messageOption += "Are you sure you want to delete";
        messageOption += "</div>";
        messageOption += "<div style=\"margin-top:2px;margin-bottom:10px;\">";
        // Uses the 1-based layer number and the current name, e.g. order number 2 with name "Logo"
        // reads "the Layer 3 (Name: Logo) ?".
        messageOption += "the <b>Layer " + (objectProperties.getObjectOrderNum() + 1) + "</b> (Name: " + objectProperties.getObjectName() + ") ?</div></html>";

        // The single message entry is the HTML string, and the last argument is null; the answer
        // is read from getValue right after construction.
        JFadeOptionPane op = new JFadeOptionPane(frame, "Delete layer", new Object[]{
                    messageOption
                }, JOptionPane.YES_NO_OPTION, null);
        try {

            // The cast to Integer is unboxed for the comparison; a null value throws
            // NullPointerException, which the catch turns into no action, so the layer stays. Any
            // answer other than YES_OPTION also leaves it in place.
            if ((Integer) op.getValue() == JOptionPane.YES_OPTION) {
                objectProperties.setObjectMessage("delete");
                objectProperties.setCounterToMaxIdleTime();
            }

        } catch (NullPointerException nullEx) {
        }

    }

    /**
     * Posts "moveup" to the model for other code to act on; setObjectsNumberOnList disables this
     * button for order number 0.
     */
    private void MoveUpLayer(java.awt.event.ActionEvent evt) {
        objectProperties.setObjectMessage("moveup");
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Posts "movedown" to the model; setObjectsNumberOnList disables this button for the last
     * layer.
     */
    private void MoveDownLayer(java.awt.event.ActionEvent evt) {
        objectProperties.setObjectMessage("movedown");
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Builds a new ObjectProperties from the current one's getData(), renames it by appending "
     * copy" (e.g. "Logo" becomes "Logo copy") and makes it visible even if the source is hidden,
     * then hands it to the main view together with the source's order number. Unlike the other
     * layer actions, no message is posted and the counter is not touched.
     */
    private void CopyLayer(java.awt.event.ActionEvent evt) {
        ObjectProperties objProp = new ObjectProperties(objectProperties.getData());
        objProp.setObjectName(objectProperties.getObjectName() + " copy");
        objProp.setObjectVisible(true);
        mainApp.AddNewLayer(objectProperties.getObjectOrderNum(), objProp);

    }

    /**
     * Every SetAlignTo handler follows the same sequence: with the status off, zero both offsets,
     * show the zeros in the spinners and post "setPosition"; then, with the status on again, store
     * the new alignment and call setCounterToMaxIdleTime. E.g. with offset X at 25, clicking
     * north-west sets X to 0, the spinner change reruns ChangeOffsetX with 0, and the alignment
     * becomes "northwest".
     */
    private void SetAlignToNorthWest(java.awt.event.ActionEvent evt) {
        objectProperties.setStateChangeStatus(false);
        objectProperties.setObjectRelativeXPos(0);
        objectProperties.setObjectRelativeYPos(0);
        jSpinnerOffsetX.setValue(objectProperties.getObjectRelativeXPos());
        jSpinnerOffsetY.setValue(objectProperties.getObjectRelativeYPos());
        objectProperties.setObjectMessage("setPosition");
        objectProperties.setStateChangeStatus(true);

        // Stored after the status is back on, as the lowercase name setControls matches to
        // reselect this button.
        objectProperties.setObjectAlign("northwest");
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Same steps as SetAlignToNorthWest, ending with the alignment "north".
     */
    private void SetAlignToNorth(java.awt.event.ActionEvent evt) {
        objectProperties.setStateChangeStatus(false);
        objectProperties.setObjectRelativeXPos(0);
        objectProperties.setObjectRelativeYPos(0);
        jSpinnerOffsetX.setValue(objectProperties.getObjectRelativeXPos());
        jSpinnerOffsetY.setValue(objectProperties.getObjectRelativeYPos());
        objectProperties.setObjectMessage("setPosition");
        objectProperties.setStateChangeStatus(true);

        objectProperties.setObjectAlign("north");
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Same steps as SetAlignToNorthWest, ending with the alignment "northeast".
     */
    private void SetAlignToNorthEast(java.awt.event.ActionEvent evt) {
        objectProperties.setStateChangeStatus(false);
        objectProperties.setObjectRelativeXPos(0);
        objectProperties.setObjectRelativeYPos(0);
        jSpinnerOffsetX.setValue(objectProperties.getObjectRelativeXPos());
        jSpinnerOffsetY.setValue(objectProperties.getObjectRelativeYPos());
        objectProperties.setObjectMessage("setPosition");
        objectProperties.setStateChangeStatus(true);

        objectProperties.setObjectAlign("northeast");
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Same steps as SetAlignToNorthWest, ending with the alignment "west".
     */
    private void SetAlignToWest(java.awt.event.ActionEvent evt) {
        objectProperties.setStateChangeStatus(false);
        objectProperties.setObjectRelativeXPos(0);
        objectProperties.setObjectRelativeYPos(0);
        jSpinnerOffsetX.setValue(objectProperties.getObjectRelativeXPos());
        jSpinnerOffsetY.setValue(objectProperties.getObjectRelativeYPos());
        objectProperties.setObjectMessage("setPosition");
        objectProperties.setStateChangeStatus(true);

        objectProperties.setObjectAlign("west");
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Same steps as SetAlignToNorthWest; "center" is written explicitly even though setControls
     * would also pick the center button for any unmatched value.
     */
    private void SetAlignToCenter(java.awt.event.ActionEvent evt) {
        objectProperties.setStateChangeStatus(false);
        objectProperties.setObjectRelativeXPos(0);
        objectProperties.setObjectRelativeYPos(0);
        jSpinnerOffsetX.setValue(objectProperties.getObjectRelativeXPos());
        jSpinnerOffsetY.setValue(objectProperties.getObjectRelativeYPos());
        objectProperties.setObjectMessage("setPosition");
        objectProperties.setStateChangeStatus(true);

        objectProperties.setObjectAlign("center");
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Same steps as SetAlignToNorthWest, ending with the alignment "east".
     */
    private void SetAlignToEast(java.awt.event.ActionEvent evt) {
        objectProperties.setStateChangeStatus(false);
        objectProperties.setObjectRelativeXPos(0);
        objectProperties.setObjectRelativeYPos(0);
        jSpinnerOffsetX.setValue(objectProperties.getObjectRelativeXPos());
        jSpinnerOffsetY.setValue(objectProperties.getObjectRelativeYPos());
        objectProperties.setObjectMessage("setPosition");
        objectProperties.setStateChangeStatus(true);

        objectProperties.setObjectAlign("east");
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Same steps as SetAlignToNorthWest, ending with the alignment "southwest".
     */
    private void SetAlignToSouthWest(java.awt.event.ActionEvent evt) {
        objectProperties.setStateChangeStatus(false);
        objectProperties.setObjectRelativeXPos(0);
        objectProperties.setObjectRelativeYPos(0);
        jSpinnerOffsetX.setValue(objectProperties.getObjectRelativeXPos());
        jSpinnerOffsetY.setValue(objectProperties.getObjectRelativeYPos());
        objectProperties.setObjectMessage("setPosition");
        objectProperties.setStateChangeStatus(true);

        objectProperties.setObjectAlign("southwest");
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Same steps as SetAlignToNorthWest, ending with the alignment "south".
     */
    private void SetAlignToSouth(java.awt.event.ActionEvent evt) {
        objectProperties.setStateChangeStatus(false);
        objectProperties.setObjectRelativeXPos(0);
        objectProperties.setObjectRelativeYPos(0);
        jSpinnerOffsetX.setValue(objectProperties.getObjectRelativeXPos());
        jSpinnerOffsetY.setValue(objectProperties.getObjectRelativeYPos());
        objectProperties.setObjectMessage("setPosition");
        objectProperties.setStateChangeStatus(true);

        objectProperties.setObjectAlign("south");
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Same steps as SetAlignToNorthWest, ending with the alignment "southeast".
     */
    private void SetAlignToSouthEast(java.awt.event.ActionEvent evt) {
        objectProperties.setStateChangeStatus(false);
        objectProperties.setObjectRelativeXPos(0);
        objectProperties.setObjectRelativeYPos(0);
        jSpinnerOffsetX.setValue(objectProperties.getObjectRelativeXPos());
        jSpinnerOffsetY.setValue(objectProperties.getObjectRelativeYPos());
        objectProperties.setObjectMessage("setPosition");
        objectProperties.setStateChangeStatus(true);

        objectProperties.setObjectAlign("southeast");
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Stores the X spinner value as an int, e.g. 12 or -30; this also runs when setControls, an
     * align handler or outside code sets the spinner to a different value.
     */
    private void ChangeOffsetX(javax.swing.event.ChangeEvent evt) {
        objectProperties.setObjectRelativeXPos(Integer.parseInt(jSpinnerOffsetX.getModel().getValue().toString()));
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Stores the Y spinner value as an int, under the same triggers as ChangeOffsetX.
     */
    private void ChangeOffsetY(javax.swing.event.ChangeEvent evt) {
        objectProperties.setObjectRelativeYPos(Integer.parseInt(jSpinnerOffsetY.getModel().getValue().toString()));
        objectProperties.setCounterToMaxIdleTime();
    }

    /**
     * Relabels the header and enables the move buttons from the model's current order number; n is
     * compared with the 1-based number. With n = 3, order number 0 shows "Layer 1" with up
     * disabled and down enabled, order 1 enables both, and order 2 shows "Layer 3" with down
     * disabled; with n = 1 both buttons are disabled.
     */
    public void setObjectsNumberOnList(int n) {
        jLabelLayerName.setText("Layer " + (objectProperties.getObjectOrderNum() + 1));

        if (objectProperties.getObjectOrderNum() == 0) {
            jButtonMoveUpLayer.setEnabled(false);
        } else {
            jButtonMoveUpLayer.setEnabled(true);
        }

        // Only exact equality disables the down button; an n that differs from the 1-based number
        // in either direction leaves it enabled.
        if ((objectProperties.getObjectOrderNum() + 1) == n) {
            jButtonMoveDownLayer.setEnabled(false);
        } else {
            jButtonMoveDownLayer.setEnabled(true);
        }
    }

    /**
     * Expose the alignment buttons so other code can read or set the selection; setSelected on
     * them does not run the SetAlignTo handlers, so the model's alignment and offsets are left as
     * they are.
     */
    public JRadioButton getRadioButtonNorthWest() {
        return jRadioButtonNorthWest;
    }

    public JRadioButton getRadioButtonNorth() {
        return jRadioButtonNorth;
    }

    public JRadioButton getRadioButtonNorthEast() {
        return jRadioButtonNorthEast;
    }

    public JRadioButton getRadioButtonWest() {
        return jRadioButtonWest;
    }

    public JRadioButton getRadioButtonCenter() {
        return jRadioButtonCenter;
    }

    public JRadioButton getRadioButtonEast() {
        return jRadioButtonEast;
    }

    public JRadioButton getRadioButtonSouthWest() {
        return jRadioButtonSouthWest;
    }

    public JRadioButton getRadioButtonSouth() {
        return jRadioButtonSouth;
    }

    public JRadioButton getRadioButtonSouthEast() {
        return jRadioButtonSouthEast;
    }

    /**
     * Calling setValue on these spinners from outside fires ChangeOffsetX or ChangeOffsetY when
     * the value changes, so the new offset is written straight to the model.
     */
    public JSpinner getSpinnerOffsetX() {
        return jSpinnerOffsetX;
    }

    public JSpinner getSpinnerOffsetY() {
        return jSpinnerOffsetY;
    }

    /**
     * Groups the nine alignment buttons so that only one is selected at a time.
     */
    private ButtonGroup buttonGroupAlignToPage;
    private JButton jButtonCopy;
    private JButton jButtonDeleteLayer;
    private JButton jButtonMoveDownLayer;
    private JButton jButtonMoveUpLayer;
    private JButton jButtonObjectVisible;
    private JButton jButtonRedraw;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JLabel jLabelDegree;
    /**
     * Hidden by the constructor and handed out by getLabelIdleTime.
     */
    private JLabel jLabelIdleTime;
    /**
     * Header text "Layer " plus the 1-based order number, set by the constructor and
     * setObjectsNumberOnList.
     */
    private JLabel jLabelLayerName;
    /**
     * Shows the text or image icon and tooltip chosen by setControls from the object type.
     */
    private JLabel jLabelObjectType;
    private JLabel jLabelOffsetY;
    /**
     * Shows the opacity as a percent string, always rebuilt from the model's value.
     */
    private JLabel jLabelOpacityPercent;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPanel jPanelCommonHeader;
    private JPanel jPanelName;
    private JRadioButton jRadioButtonCenter;
    private JRadioButton jRadioButtonEast;
    private JRadioButton jRadioButtonNorth;
    private JRadioButton jRadioButtonNorthEast;
    /**
     * Each alignment button's action listener calls its own SetAlignTo handler, which resets the
     * offsets before storing the alignment.
     */
    private JRadioButton jRadioButtonNorthWest;
    private JRadioButton jRadioButtonSouth;
    private JRadioButton jRadioButtonSouthEast;
    private JRadioButton jRadioButtonSouthWest;
    private JRadioButton jRadioButtonWest;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    /**
     * Opacity control; its change listener is ChangeOpacity.
     */
    private JSlider jSliderOpacity;
    private JSpinner jSpinnerOffsetX;
    private JSpinner jSpinnerOffsetY;
    /**
     * Rotation control; its change listener is ChangeRotation, which calls resetCounter.
     */
    private JSpinner jSpinnerRotate;
    /**
     * Name field; its document listener, added in AddListener, writes every edit to the model.
     */
    private JTextField jTextFieldObjectName;
}
