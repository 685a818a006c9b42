/*
 * Swing panel that edits the text settings of one ObjectProperties: label text, font family and
 * size, multi-line alignment, inter-word and inter-line spacing, border width, and text and
 * background colours. The constructor records the current colours and whether each is transparent,
 * builds the generated form, and adds the two colour toggle buttons to jPanel15 beside the
 * generated transparency toggles. It then loads the stored values into the controls with
 * setControls, and only after that attaches the label's document listener. From then on each
 * control handler writes its new value straight back into the shared ObjectProperties and calls
 * either resetCounter or setCounterToMaxIdleTime on it. Colours travel as "r, g, b" strings, with
 * an empty string meaning transparent; getColor and setColor convert between those strings and
 * Color objects.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;
import com.calsalin.wpd.InsertSpecialDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

//reads resource data from properties file
//resource keys are in form jLabel1.text, jLabel1.font, jLabel1.icon, etc...

/** Edit of text properties */
public class ObjectPanelText extends javax.swing.JPanel {

    /** Object properties. */
    private ObjectProperties objectProperties = null;

    /**
     * Owner window passed to both colour chooser dialogs and to InsertSpecialDialog.
     */
    private JFrame frame;

    /** Button for choosing text color*/
    private JToggleButton objectTextColorToggleButton;
    
    /** Text color button icon*/
    private Color objectTextColorButtonIcon;
    
    /** true if text is transparent */
    private boolean transparentForeground;
    
    /** Last non-transparent text color */
    private String prevForegroundColor = "";
    
    /** Button for choosing background color */
    private JToggleButton objectBackgroundColorToggleButton;
    
    /** Background color button icon */
    private Color objectBackgroundColorButtonIcon;

    /** true if background is transparent */
    private boolean transparentBackground;
    
    /** Last non-transparent background color */
    private String prevBackgroundColor = "";

    /** Creates new form ObjectPanelText */
    public ObjectPanelText(final ObjectProperties objectProperties, final JFrame frame) {
        // The properties object is kept by reference, so every handler below writes into the same
        // object the caller passed in.
        this.objectProperties = objectProperties;
        this.frame = frame;
        //text is transparent if object color is empty
        Color c = getColor(this.objectProperties.getObjectColor());
        objectTextColorButtonIcon = new Color(c.getRed(),c.getGreen(),c.getBlue());
        // prevForegroundColor starts as the stored string itself; setColor replaces it with each
        // valid colour chosen later.
        prevForegroundColor = this.objectProperties.getObjectColor();
        if (prevForegroundColor.equals("")){
            transparentForeground = true;
        }
        else {
           transparentForeground = false; 
        }
       
        //background is transparent if background color is empty
        prevBackgroundColor = this.objectProperties.getObjectBackgroundColor();
        // The same empty-string rule decides the starting background state; the background Color
        // itself is only built after initComponents.
        if (prevBackgroundColor.equals("")){
            transparentBackground = true;
        }
        else {
            transparentBackground = false;
        }
        
        // Must run before anything below, since every generated control, every button group and
        // jPanel15 are created there.
        initComponents();
        // Under the FreeGreen theme the icons loaded from the resource map in initComponents are
        // swapped for green variants; this has to follow initComponents, or the generated icons
        // would overwrite these.
        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            jToggleButtonMLAlignLeft.setIcon(new ImageIcon(getClass().getResource("images/icon_align_left_green.png")));
            jToggleButtonMLAlignCenter.setIcon(new ImageIcon(getClass().getResource("images/icon_align_center_green.png")));
            jToggleButtonMLAlignRight.setIcon(new ImageIcon(getClass().getResource("images/icon_align_right_green.png")));
            jLabelInterWord.setIcon(new ImageIcon(getClass().getResource("images/icon_interword_green.png")));
            jLabelInterLine.setIcon(new ImageIcon(getClass().getResource("images/icon_interline_green.png")));
            jToggleButtonTransparentForeground.setIcon(new ImageIcon(getClass().getResource("images/icon_text_transparent_color_green.png")));
        }
        jComboBoxFonts.setPreferredSize(jComboBoxFonts.getSize());
        
        // Both labels get resource text in initComponents but are hidden here, so they take no
        // visible part in the form.
        jLabel1.setVisible(false);
        jLabel2.setVisible(false);

        // The remembered text colour: it is what a click on the colour button re-applies while the
        // text is transparent, and what SetTransparentBackground restores.
        objectTextColorButtonIcon = getColor(this.objectProperties.getObjectColor());
        // The tooltip is an HTML string whose middle comes from ColorValuesInTooltip for the
        // current colour; the same three steps are repeated after each new choice so the tooltip
        // matches the swatch.
        String toolTip = "<html>Choose text color.";
        ColorValuesInTooltip ctip = new ColorValuesInTooltip(objectTextColorButtonIcon);
        toolTip += ctip.getString();
        toolTip += "</html>";
        // The button icon is the text-colour glyph with a four-pixel bar of the current colour
        // along its bottom, drawn by getColorButtonIcon.
        objectTextColorToggleButton = new JToggleButton(getColorButtonIcon(getColor(this.objectProperties.getObjectColor()), true));
        // Sharing buttonGroupTransparentForeground with jToggleButtonTransparentForeground makes
        // the pair exclusive: selecting the colour button deselects the transparency toggle and
        // the other way round.
        buttonGroupTransparentForeground.add(objectTextColorToggleButton);
        objectTextColorToggleButton.setText(null);
        objectTextColorToggleButton.setToolTipText(toolTip);
        objectTextColorToggleButton.setFocusPainted(false);
        objectTextColorToggleButton.setMargin(new Insets(0, 0, 0, 0));
        objectTextColorToggleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // While the text is transparent a click does not open the chooser; it re-applies
                // the remembered colour, and setColor then clears transparentForeground, so the
                // next click opens the chooser.
                if (transparentForeground) {
                    setColor(objectTextColorButtonIcon, true);
                }
                else {
                    Color color = null;
                    JFadeColorChooser fch;
                    // getColor returns null only for a null string, so for any stored string the
                    // chooser opens on the parsed current colour, which is white when that string
                    // is empty or malformed.
                    if (getColor(objectProperties.getObjectColor()) != null) {
                        fch = new JFadeColorChooser(frame, "Choose text color", getColor(objectProperties.getObjectColor()));
                    }
                    else {
                        fch = new JFadeColorChooser(frame, "Choose text color", objectTextColorButtonIcon);
                    }
                    // A null result is treated as no choice, leaving the stored colour, icon and
                    // tooltip unchanged.
                    color = fch.getColor();
                    if (color != null) {
                        // Only red, green and blue are copied, so any alpha in the chosen colour
                        // is dropped from the remembered colour; setColor also stores just the
                        // three channels.
                        objectTextColorButtonIcon = new Color(color.getRed(), color.getGreen(), color.getBlue());
                        // setColor stores the string in objectProperties and updates
                        // prevForegroundColor before the tooltip and icon are refreshed to match
                        // it.
                        setColor(color, true);
                        String toolTip = "<html>Choose text color.";
                        ColorValuesInTooltip ctip = new ColorValuesInTooltip(objectTextColorButtonIcon);
                        toolTip += ctip.getString();
                        toolTip += "</html>";
                        objectTextColorToggleButton.setToolTipText(toolTip);
                        objectTextColorToggleButton.setIcon(getColorButtonIcon(color, true));
                    }
                }
            }
        });
        
        // The four colour buttons share one row of jPanel15: text colour at gridx 0, the generated
        // text transparency toggle at 1, background colour at 2 and the background transparency
        // toggle at 3.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0,0,0,2);
        jPanel15.add(objectTextColorToggleButton,gridBagConstraints);
        // initComponents leaves the transparency toggle selected; selecting the colour button here
        // moves the group's selection only when a text colour is stored.
        if (!transparentForeground) {
            objectTextColorToggleButton.setSelected(true);
        }
        
                
        // Background counterpart of the text setup above: remembered colour, tooltip, swatch icon
        // and button group, with the background glyph in the icon.
        objectBackgroundColorButtonIcon = getColor(this.objectProperties.getObjectBackgroundColor());
        toolTip = "<html>Choose background color.";
        ctip = new ColorValuesInTooltip(objectBackgroundColorButtonIcon);
        toolTip += ctip.getString();
        toolTip += "</html>";
        objectBackgroundColorToggleButton = new JToggleButton(getColorButtonIcon(getColor(this.objectProperties.getObjectBackgroundColor()), false));
        buttonGroupColorTransparentBackground.add(objectBackgroundColorToggleButton);
        objectBackgroundColorToggleButton.setText(null);
        objectBackgroundColorToggleButton.setToolTipText(toolTip);
        objectBackgroundColorToggleButton.setFocusPainted(false);
        objectBackgroundColorToggleButton.setMargin(new Insets(0, 0, 0, 0));
        objectBackgroundColorToggleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Same two-way behaviour as the text button: while the background is transparent a
                // click restores the remembered background colour; otherwise the chooser opens,
                // and a non-null choice is stored, remembered and shown on the button.
                if (transparentBackground) {
                    setColor(objectBackgroundColorButtonIcon, false);
                }
                else {
                    Color color = null;
                    JFadeColorChooser fch;
                    if (!objectProperties.getObjectColor().equals("")) {
                        fch = new JFadeColorChooser(frame, "Choose background color", getColor(objectProperties.getObjectBackgroundColor()));
                    }
                    else {
                      fch = new JFadeColorChooser(frame, "Choose background color", getColor(prevBackgroundColor));
                    }
                    color = fch.getColor();
                    if (color != null) {
                        objectBackgroundColorButtonIcon = new Color(color.getRed(), color.getGreen(), color.getBlue());
                        setColor(color, false);
                        String toolTip = "<html>Choose background color.";
                        ColorValuesInTooltip ctip = new ColorValuesInTooltip(objectBackgroundColorButtonIcon);
                        toolTip += ctip.getString();
                        toolTip +="</html>";
                        objectBackgroundColorToggleButton.setToolTipText(toolTip);
                        objectBackgroundColorToggleButton.setIcon(getColorButtonIcon(color, false));
                    }
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0,0,0,2);
        jPanel15.add(objectBackgroundColorToggleButton,gridBagConstraints);
        // As with the text button, the background colour button takes the selection from the
        // generated transparency toggle only when a background colour is stored.
        if (!transparentBackground) {
            objectBackgroundColorToggleButton.setSelected(true);
        }

        // setControls runs before AddListeners, so loading the label into the text area does not
        // reach the document listener and write the same text straight back.
        setControls();
        AddListeners();
    }
    
    /**
     * Keeps the label in objectProperties in step with the text area: each insert, removal or
     * attribute change copies the whole text across and calls resetCounter.
     */
    private void AddListeners() {
        jTextAreaLabel.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                Change();
            }
            public void insertUpdate(DocumentEvent documentEvent) {
                Change();
            }
            public void removeUpdate(DocumentEvent documentEvent) {
                Change();
            }
            
            // One handler serves all three event kinds; it takes the full current text each time
            // rather than applying the event's change.
            private void Change(){
                objectProperties.setObjectLabel(jTextAreaLabel.getText());
                objectProperties.resetCounter();
            }
        });
    }


    /**
     * Parses a colour string of the form "r, g, b" and, only when it holds exactly three integers
     * each within 0..255, stores it as the text or background colour, remembers it as the previous
     * colour and clears the matching transparency flag. Null or any invalid value changes nothing:
     * "255, 0, 0" is stored, while "300, 0, 0" or "255, 0" is ignored. A valid string is stored
     * exactly as given, spaces included.
     */
    private void setColor(String value, boolean textColor){
        // These defaults only matter inside the checks; unlike getColor, this method never falls
        // back to white.
        int rColor = 255;
        int gColor = 255;
        int bColor = 255;

        if (value != null) {
            String[] rgbValues = value.split(",");
            Boolean error = false;
            // split(",") must give exactly three parts; a missing or extra component marks the
            // value invalid before any parsing.
            if (rgbValues.length != 3) {
                error = true;
            }
            else {
                try {
                    // trim lets parts with spaces after the commas parse, as the Color overload
                    // below produces; a non-numeric part raises NumberFormatException and marks
                    // the value invalid.
                    rColor = Integer.valueOf(rgbValues[0].trim());
                    gColor = Integer.valueOf(rgbValues[1].trim());
                    bColor = Integer.valueOf(rgbValues[2].trim());
                }
                catch (NumberFormatException numEx) {
                    error = true;
                }
                if (!error) {
                    // Range checks run only once all three parts have parsed.
                    if (rColor < 0 || rColor > 255) error = true;
                    if (gColor < 0 || gColor > 255) error = true;
                    if (bColor < 0 || bColor > 255) error = true;
                }
            }

            if (!error) {
                // textColor picks which of the two colour slots, remembered strings and
                // transparency flags is updated.
                if (textColor) {
                    objectProperties.setObjectColor(value);
                    prevForegroundColor = value;
                    transparentForeground = false;
                }
                else {
                    objectProperties.setObjectBackgroundColor(value);
                    prevBackgroundColor = value;
                    transparentBackground = false;
                }
            }
        }
    }

    /**
     * Formats a Color as "r, g, b" with a comma and space between channels, so red 10, green 20,
     * blue 30 gives "10, 20, 30", and hands it to the string overload; Color channels lie in
     * 0..255, so this string passes that validation.
     */
    private void setColor(Color colorValue, boolean textColor){
        String color = Integer.toString(colorValue.getRed())+ ", " +
                            Integer.toString(colorValue.getGreen()) + ", " +
                            Integer.toString(colorValue.getBlue());
        setColor(color, textColor);
    }

    /**
     * Converts a stored colour string into a Color: null gives null, three in-range integers give
     * that colour, and anything else gives white. For example "12, 34, 56" yields (12, 34, 56),
     * while "12, 34" and "12, x, 56" both yield (255, 255, 255).
     */
    private Color getColor(String value){
        int rColor = 255;
        int gColor = 255;
        int bColor = 255;
        if (value != null) {
            String[] rgbValues = value.split(",");
            Boolean error = false;
            if (rgbValues.length != 3) {
                error = true;
            }
            else {
                try {
                    rColor = Integer.valueOf(rgbValues[0].trim());
                    gColor = Integer.valueOf(rgbValues[1].trim());
                    bColor = Integer.valueOf(rgbValues[2].trim());
                }
                catch (NumberFormatException numEx) {
                    error = true;
                }
                if (!error) {
                    if (rColor < 0 || rColor > 255) error = true;
                    if (gColor < 0 || gColor > 255) error = true;
                    if (bColor < 0 || bColor > 255) error = true;
                }
            }
            // All three channels are reset on any failure because some may already hold parsed
            // numbers; without this, "10, 20, 999" would reach the Color constructor, which
            // rejects channels outside 0..255.
            if (error) {
                rColor = 255;
                gColor = 255;
                bColor = 255;
            }
            return new Color(rColor,gColor,bColor);
        }

        return null;
    }

    /**
     * Builds a 16x16 icon for a colour button: the glyph image is drawn at the top-left and a
     * solid bar of the given colour then fills the bottom four pixel rows, y 12 to 15. The text
     * glyph has a green variant under the FreeGreen theme; the background glyph uses one image for
     * every theme.
     */
    private ImageIcon getColorButtonIcon(Color color, boolean textColor){
        // TYPE_INT_ARGB starts fully transparent, so only the glyph and the bar show on the
        // button.
        BufferedImage buffImg = new BufferedImage(16,16,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = buffImg.createGraphics();
        ImageIcon image;
        if (textColor) {
            if (!FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
                image = new ImageIcon(getClass().getResource("images/icon_textcolor.png"));
            }
            else {
                image = new ImageIcon(getClass().getResource("images/icon_textcolor_green.png"));
            }
        }
        else {
            image = new ImageIcon(getClass().getResource("images/icon_text_background_color.png"));
        }
        // The glyph is drawn first so the colour bar, painted afterwards, covers its lower rows.
        g.drawImage(image.getImage(), 0,0, null);
        g.setColor(color);
        g.fillRect(0,12,16,4);
        return new ImageIcon(buffImg);
    }


    /**
     * Copies the stored values into the controls and writes several of them back in normalised
     * form. Setting a control can fire its listener, which writes into objectProperties, so the
     * state-change status is switched off for the whole load and switched on again at the end.
     */
    private void setControls(){
        objectProperties.setStateChangeStatus(false);
        // On this non-editable combo box setSelectedItem leaves the selection unchanged when the
        // name is not an installed font family, so the next line writes back whichever family is
        // actually selected, replacing an unavailable name.
        jComboBoxFonts.setSelectedItem(objectProperties.getObjectFontName());
        objectProperties.setObjectFontName(jComboBoxFonts.getSelectedItem().toString());
        jComboBoxFonts.setToolTipText("<html>Selected font: <b>"+ objectProperties.getObjectFontName() +"</b></html>");


        // Setting the spinner can fire ChangeFontSize, which stores the size and calls
        // resetCounter while the state-change status is off.
        jSpinnerFontSize.setValue(objectProperties.getObjectFontSize());
        jTextAreaLabel.setText(objectProperties.getObjectLabel());
        // Moves the caret to the start so the top of a long label is what the scroll pane shows
        // first.
        jTextAreaLabel.setCaretPosition(0);


        // Alignment is matched case-insensitively and rewritten in lower case; any value other
        // than center or right selects left. For example "CENTER" selects the center button and is
        // stored as "center", while "justify" becomes "left".
        if (objectProperties.getObjectMultiLineAlign().toLowerCase().equals("center")){
            jToggleButtonMLAlignCenter.setSelected(true);
            objectProperties.setObjectMultiLineAlign("center");
        }
        else if (objectProperties.getObjectMultiLineAlign().toLowerCase().equals("right")){
            jToggleButtonMLAlignRight.setSelected(true);
            objectProperties.setObjectMultiLineAlign("right");
        }
        else {
            jToggleButtonMLAlignLeft.setSelected(true);
            objectProperties.setObjectMultiLineAlign("left");
        }

        // Each spinner value is read back from the model and stored again, so objectProperties
        // ends up holding exactly what the spinner shows.
        jSpinnerInterwordSpacing.setValue(objectProperties.getObjectInterWordSpacing());
        objectProperties.setObjectInterWordSpacing(Integer.parseInt(jSpinnerInterwordSpacing.getModel().getValue().toString()));

        jSpinnerInterlineSpacing.setValue(objectProperties.getObjectInterLineSpacing());
        objectProperties.setObjectInterLineSpacing(Integer.parseInt(jSpinnerInterlineSpacing.getModel().getValue().toString()));


        jSpinnerBorderWidth.setValue(objectProperties.getObjectBorderWidth());
        objectProperties.setObjectBorderWidth(Integer.parseInt(jSpinnerBorderWidth.getModel().getValue().toString()));

        // Re-enables state-change reporting only once every control holds its loaded value.
        objectProperties.setStateChangeStatus(true);
        
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The three button groups keep one selection each: one alignment, and either colour or
        // transparency for the text and for the background.
        buttonGroupMultiLineAlign = new javax.swing.ButtonGroup();
        buttonGroupColorTransparentBackground = new javax.swing.ButtonGroup();
        buttonGroupTransparentForeground = new javax.swing.ButtonGroup();
        jPanel3 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jComboBoxFonts = new javax.swing.JComboBox<String>();
        jPanel11 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jSpinnerFontSize = new javax.swing.JSpinner();
        jLabel8 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPaneLabel = new javax.swing.JScrollPane();
        jTextAreaLabel = new javax.swing.JTextArea();
        jLabel2 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        jToggleButtonMLAlignLeft = new javax.swing.JToggleButton();
        jToggleButtonMLAlignCenter = new javax.swing.JToggleButton();
        jToggleButtonMLAlignRight = new javax.swing.JToggleButton();
        jPanel9 = new javax.swing.JPanel();
        jLabelInterWord = new javax.swing.JLabel();
        jSpinnerInterwordSpacing = new javax.swing.JSpinner();
        jLabel4 = new javax.swing.JLabel();
        jLabelInterLine = new javax.swing.JLabel();
        jSpinnerInterlineSpacing = new javax.swing.JSpinner();
        jLabel6 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        jToggleButtonTransparentForeground = new javax.swing.JToggleButton();
        jToggleButtonTransparent = new javax.swing.JToggleButton();
        jPanel7 = new javax.swing.JPanel();
        jButtonInsertSpecials = new javax.swing.JButton();
        jLabel10 = new javax.swing.JLabel();
        jSpinnerBorderWidth = new javax.swing.JSpinner();
        jLabel11 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();

        setName("Form"); // NOI18N
        // The panel stacks five grid rows: the font row in jPanel3, the label editor with
        // alignment and spacing in jPanel1, the colour and border row in jPanel2, then the empty
        // jPanel4 and jPanel5.
        setLayout(new java.awt.GridBagLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout(2, 0));

        // The font list holds every family name the local graphics environment reports, so the
        // choices depend on the machine running the program.
        jComboBoxFonts.setModel(new javax.swing.DefaultComboBoxModel<String>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
        jComboBoxFonts.setName("jComboBoxFonts"); // NOI18N
        // Each selection change stores the chosen family through ChangeFontName; the selection
        // made in setControls can trigger it too.
        jComboBoxFonts.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ChangeFontName(evt);
            }
        });
        jPanel10.add(jComboBoxFonts, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.GridBagLayout());

        // Icons, tooltips and label texts below come from the Swing Application Framework resource
        // map for this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.calsalin.wpd.FMWPD.class).getContext().getResourceMap(ObjectPanelText.class);
        jLabel7.setIcon(resourceMap.getIcon("jLabel7.icon")); // NOI18N
        jLabel7.setToolTipText(resourceMap.getString("jLabel7.toolTipText")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 4);
        jPanel11.add(jLabel7, gridBagConstraints);

        // Font size starts at 12 and is limited to 4..200 in steps of 1.
        jSpinnerFontSize.setModel(new javax.swing.SpinnerNumberModel(12, 4, 200, 1));
        jSpinnerFontSize.setToolTipText(resourceMap.getString("jSpinnerFontSize.toolTipText")); // NOI18N
        jSpinnerFontSize.setName("jSpinnerFontSize"); // NOI18N
        jSpinnerFontSize.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ChangeFontSize(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        jPanel11.add(jSpinnerFontSize, gridBagConstraints);

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jPanel11.add(jLabel8, new java.awt.GridBagConstraints());

        jPanel3.add(jPanel11, java.awt.BorderLayout.EAST);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
        add(jPanel3, gridBagConstraints);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 1, 0);
        jPanel6.add(jLabel1, gridBagConstraints);

        // Both scroll bars are shown at all times, even when the label fits.
        jScrollPaneLabel.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPaneLabel.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPaneLabel.setName("jScrollPaneLabel"); // NOI18N

        // Fourteen columns by four rows set the text area's preferred size; a tab is one column
        // wide.
        jTextAreaLabel.setColumns(14);
        jTextAreaLabel.setRows(4);
        jTextAreaLabel.setTabSize(1);
        jTextAreaLabel.setWrapStyleWord(true);
        jTextAreaLabel.setName("jTextAreaLabel"); // NOI18N
        jScrollPaneLabel.setViewportView(jTextAreaLabel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
        jPanel6.add(jScrollPaneLabel, gridBagConstraints);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 1, 0);
        jPanel6.add(jLabel2, gridBagConstraints);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.GridBagLayout());

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 2, 0));

        buttonGroupMultiLineAlign.add(jToggleButtonMLAlignLeft);
        jToggleButtonMLAlignLeft.setIcon(resourceMap.getIcon("jToggleButtonMLAlignLeft.icon")); // NOI18N
        // Left starts selected; setControls then selects the button that matches the stored
        // alignment.
        jToggleButtonMLAlignLeft.setSelected(true);
        jToggleButtonMLAlignLeft.setToolTipText(resourceMap.getString("jToggleButtonMLAlignLeft.toolTipText")); // NOI18N
        jToggleButtonMLAlignLeft.setFocusPainted(false);
        jToggleButtonMLAlignLeft.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jToggleButtonMLAlignLeft.setName("jToggleButtonMLAlignLeft"); // NOI18N
        jToggleButtonMLAlignLeft.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MultiLineAlignToLeft(evt);
            }
        });
        jPanel13.add(jToggleButtonMLAlignLeft);

        buttonGroupMultiLineAlign.add(jToggleButtonMLAlignCenter);
        jToggleButtonMLAlignCenter.setIcon(resourceMap.getIcon("jToggleButtonMLAlignCenter.icon")); // NOI18N
        jToggleButtonMLAlignCenter.setToolTipText(resourceMap.getString("jToggleButtonMLAlignCenter.toolTipText")); // NOI18N
        jToggleButtonMLAlignCenter.setFocusPainted(false);
        jToggleButtonMLAlignCenter.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jToggleButtonMLAlignCenter.setName("jToggleButtonMLAlignCenter"); // NOI18N
        jToggleButtonMLAlignCenter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MultiLineAlignToCenter(evt);
            }
        });
        jPanel13.add(jToggleButtonMLAlignCenter);

        buttonGroupMultiLineAlign.add(jToggleButtonMLAlignRight);
        jToggleButtonMLAlignRight.setIcon(resourceMap.getIcon("jToggleButtonMLAlignRight.icon")); // NOI18N
        jToggleButtonMLAlignRight.setToolTipText(resourceMap.getString("jToggleButtonMLAlignRight.toolTipText")); // NOI18N
        jToggleButtonMLAlignRight.setFocusPainted(false);
        jToggleButtonMLAlignRight.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jToggleButtonMLAlignRight.setName("jToggleButtonMLAlignRight"); // NOI18N
        jToggleButtonMLAlignRight.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MultiLineAlignToRight(evt);
            }
        });
        jPanel13.add(jToggleButtonMLAlignRight);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel8.add(jPanel13, gridBagConstraints);

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new java.awt.GridBagLayout());

        jLabelInterWord.setIcon(resourceMap.getIcon("jLabelInterWord.icon")); // NOI18N
        jLabelInterWord.setToolTipText(resourceMap.getString("jLabelInterWord.toolTipText")); // NOI18N
        jLabelInterWord.setName("jLabelInterWord"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 4);
        jPanel9.add(jLabelInterWord, gridBagConstraints);

        // Inter-word spacing spans -99..99 from a default of 0, so negative spacing can be
        // entered.
        jSpinnerInterwordSpacing.setModel(new javax.swing.SpinnerNumberModel(0, -99, 99, 1));
        jSpinnerInterwordSpacing.setToolTipText(resourceMap.getString("jSpinnerInterwordSpacing.toolTipText")); // NOI18N
        jSpinnerInterwordSpacing.setName("jSpinnerInterwordSpacing"); // NOI18N
        jSpinnerInterwordSpacing.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ChangeInterwordSpacing(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 4);
        jPanel9.add(jSpinnerInterwordSpacing, gridBagConstraints);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
        jPanel9.add(jLabel4, gridBagConstraints);

        jLabelInterLine.setIcon(resourceMap.getIcon("jLabelInterLine.icon")); // NOI18N
        jLabelInterLine.setToolTipText(resourceMap.getString("jLabelInterLine.toolTipText")); // NOI18N
        jLabelInterLine.setName("jLabelInterLine"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 4);
        jPanel9.add(jLabelInterLine, gridBagConstraints);

        // Inter-line spacing uses the same -99..99 range and 0 default as inter-word spacing.
        jSpinnerInterlineSpacing.setModel(new javax.swing.SpinnerNumberModel(0, -99, 99, 1));
        jSpinnerInterlineSpacing.setToolTipText(resourceMap.getString("jSpinnerInterlineSpacing.toolTipText")); // NOI18N
        jSpinnerInterlineSpacing.setName("jSpinnerInterlineSpacing"); // NOI18N
        jSpinnerInterlineSpacing.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ChangeInterlineSpacing(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 4);
        jPanel9.add(jSpinnerInterlineSpacing, gridBagConstraints);

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
        jPanel9.add(jLabel6, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel8.add(jPanel9, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 0, 0);
        jPanel6.add(jPanel8, gridBagConstraints);

        jPanel1.add(jPanel6, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
        add(jPanel1, gridBagConstraints);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jPanel12.setName("jPanel12"); // NOI18N
        jPanel12.setLayout(new java.awt.GridBagLayout());

        // The transparency toggles take gridx 1 and 3 of jPanel15, leaving 0 and 2 for the colour
        // buttons the constructor adds.
        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new java.awt.GridBagLayout());

        buttonGroupTransparentForeground.add(jToggleButtonTransparentForeground);
        jToggleButtonTransparentForeground.setIcon(resourceMap.getIcon("jToggleButtonTransparentForeground.icon")); // NOI18N
        // Starts selected, marking the text as transparent until the constructor selects the
        // colour button for a stored colour.
        jToggleButtonTransparentForeground.setSelected(true);
        jToggleButtonTransparentForeground.setToolTipText(resourceMap.getString("jToggleButtonTransparentForeground.toolTipText")); // NOI18N
        jToggleButtonTransparentForeground.setFocusPainted(false);
        jToggleButtonTransparentForeground.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jToggleButtonTransparentForeground.setName("jToggleButtonTransparentForeground"); // NOI18N
        jToggleButtonTransparentForeground.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetTransparentForeground(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 6);
        jPanel15.add(jToggleButtonTransparentForeground, gridBagConstraints);

        // This toggle controls background transparency; it starts selected for the same reason as
        // the text toggle.
        buttonGroupColorTransparentBackground.add(jToggleButtonTransparent);
        jToggleButtonTransparent.setIcon(resourceMap.getIcon("jToggleButtonTransparent.icon")); // NOI18N
        jToggleButtonTransparent.setSelected(true);
        jToggleButtonTransparent.setToolTipText(resourceMap.getString("jToggleButtonTransparent.toolTipText")); // NOI18N
        jToggleButtonTransparent.setFocusPainted(false);
        jToggleButtonTransparent.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jToggleButtonTransparent.setName("jToggleButtonTransparent"); // NOI18N
        jToggleButtonTransparent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetTransparentBackground(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 6);
        jPanel15.add(jToggleButtonTransparent, gridBagConstraints);

        jPanel12.add(jPanel15, new java.awt.GridBagConstraints());

        jPanel2.add(jPanel12);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.GridBagLayout());

        // Opens InsertSpecialDialog on the label text area through InsertSpecials.
        jButtonInsertSpecials.setIcon(resourceMap.getIcon("jButtonInsertSpecials.icon")); // NOI18N
        jButtonInsertSpecials.setToolTipText(resourceMap.getString("jButtonInsertSpecials.toolTipText")); // NOI18N
        jButtonInsertSpecials.setFocusPainted(false);
        jButtonInsertSpecials.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonInsertSpecials.setName("jButtonInsertSpecials"); // NOI18N
        jButtonInsertSpecials.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                InsertSpecials(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        jPanel7.add(jButtonInsertSpecials, gridBagConstraints);

        jLabel10.setIcon(resourceMap.getIcon("jLabel10.icon")); // NOI18N
        jLabel10.setToolTipText(resourceMap.getString("jLabel10.toolTipText")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 4);
        jPanel7.add(jLabel10, gridBagConstraints);

        // Border width spans 0..99 from a default of 0.
        jSpinnerBorderWidth.setModel(new javax.swing.SpinnerNumberModel(0, 0, 99, 1));
        jSpinnerBorderWidth.setToolTipText(resourceMap.getString("jSpinnerBorderWidth.toolTipText")); // NOI18N
        jSpinnerBorderWidth.setName("jSpinnerBorderWidth"); // NOI18N
        jSpinnerBorderWidth.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ChangeBorderWidth(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        jPanel7.add(jSpinnerBorderWidth, gridBagConstraints);

        jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        jPanel7.add(jLabel11, gridBagConstraints);

        jPanel2.add(jPanel7);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 0, 0);
        add(jPanel2, gridBagConstraints);

        // jPanel4 and jPanel5 are empty panels with zero-minimum GroupLayout gaps, placed in grid
        // rows 3 and 4 below the controls.
        jPanel4.setName("jPanel4"); // NOI18N

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        add(jPanel4, gridBagConstraints);

        jPanel5.setName("jPanel5"); // NOI18N

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        add(jPanel5, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Makes the background transparent by storing an empty background string, then selects the
     * text colour button and re-applies the remembered text colour, which also clears
     * transparentForeground. SetTransparentForeground does the mirror image, so choosing either
     * transparency toggle brings the other layer back to its remembered colour and these handlers
     * never leave both transparent.
     */
    private void SetTransparentBackground(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SetTransparentBackground
        transparentBackground = true;
        objectProperties.setObjectBackgroundColor("");
        objectProperties.setCounterToMaxIdleTime();
        objectTextColorToggleButton.setSelected(true);
        setColor(objectTextColorButtonIcon, true);
    }//GEN-LAST:event_SetTransparentBackground

    /**
     * Takes the selection from the model rather than from the event, stores it, calls resetCounter
     * and shows the stored name in bold in the tooltip.
     */
    private void ChangeFontName(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ChangeFontName
        String fontName = jComboBoxFonts.getModel().getSelectedItem().toString();
        objectProperties.setObjectFontName(fontName);
        objectProperties.resetCounter();
        jComboBoxFonts.setToolTipText("<html>Selected font: <b>"+ objectProperties.getObjectFontName() +"</b></html>");
    }//GEN-LAST:event_ChangeFontName

    /**
     * Mirror of SetTransparentBackground: stores an empty text colour, then selects the background
     * colour button and re-applies the remembered background colour, which clears
     * transparentBackground.
     */
    private void SetTransparentForeground(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SetTransparentForeground
        transparentForeground = true;
        objectProperties.setObjectColor("");
        objectProperties.setCounterToMaxIdleTime();
        objectBackgroundColorToggleButton.setSelected(true);
        setColor(objectBackgroundColorButtonIcon, false);
    }//GEN-LAST:event_SetTransparentForeground

    /**
     * The number model holds an Integer; it is turned into text and parsed back to int before
     * being stored.
     */
    private void ChangeFontSize(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_ChangeFontSize
        objectProperties.setObjectFontSize(Integer.parseInt(jSpinnerFontSize.getModel().getValue().toString()));
        objectProperties.resetCounter();
    }//GEN-LAST:event_ChangeFontSize

    /**
     * Alignment buttons call setCounterToMaxIdleTime, while typed text, font choice and spinner
     * changes call resetCounter.
     */
    private void MultiLineAlignToRight(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MultiLineAlignToRight
        objectProperties.setObjectMultiLineAlign("right");
        objectProperties.setCounterToMaxIdleTime();
    }//GEN-LAST:event_MultiLineAlignToRight

    private void MultiLineAlignToCenter(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MultiLineAlignToCenter
        objectProperties.setObjectMultiLineAlign("center");
        objectProperties.setCounterToMaxIdleTime();
    }//GEN-LAST:event_MultiLineAlignToCenter

    private void MultiLineAlignToLeft(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MultiLineAlignToLeft
        objectProperties.setObjectMultiLineAlign("left");
        objectProperties.setCounterToMaxIdleTime();
    }//GEN-LAST:event_MultiLineAlignToLeft

    /**
     * Stores the width only; unlike the other spinner handlers it calls neither counter method.
     */
    private void ChangeBorderWidth(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_ChangeBorderWidth
        objectProperties.setObjectBorderWidth(Integer.parseInt(jSpinnerBorderWidth.getModel().getValue().toString()));
    }//GEN-LAST:event_ChangeBorderWidth

    /**
     * Values down to -99 from the spinner are stored as they are.
     */
    private void ChangeInterwordSpacing(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_ChangeInterwordSpacing
        objectProperties.setObjectInterWordSpacing(Integer.parseInt(jSpinnerInterwordSpacing.getModel().getValue().toString()));
        objectProperties.resetCounter();
    }//GEN-LAST:event_ChangeInterwordSpacing

    /**
     * Same conversion as the inter-word handler, from the Integer model value to int.
     */
    private void ChangeInterlineSpacing(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_ChangeInterlineSpacing
        objectProperties.setObjectInterLineSpacing(Integer.parseInt(jSpinnerInterlineSpacing.getModel().getValue().toString()));
        objectProperties.resetCounter();
    }//GEN-LAST:event_ChangeInterlineSpacing

    /**
     * The dialog receives the label text area itself, so any text it places there reaches
     * objectProperties through the document listener from AddListeners; the object's order number
     * is passed along too.
     */
    private void InsertSpecials(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_InsertSpecials
        new InsertSpecialDialog(frame, jTextAreaLabel, objectProperties.getObjectOrderNum());
    }//GEN-LAST:event_InsertSpecials

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupColorTransparentBackground;
    /**
     * Holds the three alignment toggles so only one is selected at a time.
     */
    private javax.swing.ButtonGroup buttonGroupMultiLineAlign;
    /**
     * Pairs the text transparency toggle with the text colour button added in the constructor.
     */
    private javax.swing.ButtonGroup buttonGroupTransparentForeground;
    private javax.swing.JButton jButtonInsertSpecials;
    private javax.swing.JComboBox<String> jComboBoxFonts;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabelInterLine;
    private javax.swing.JLabel jLabelInterWord;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    /**
     * One-row holder for the text and background colour buttons and their transparency toggles.
     */
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPaneLabel;
    private javax.swing.JSpinner jSpinnerBorderWidth;
    private javax.swing.JSpinner jSpinnerFontSize;
    private javax.swing.JSpinner jSpinnerInterlineSpacing;
    private javax.swing.JSpinner jSpinnerInterwordSpacing;
    /**
     * Label editor whose document changes are copied into objectProperties.
     */
    private javax.swing.JTextArea jTextAreaLabel;
    private javax.swing.JToggleButton jToggleButtonMLAlignCenter;
    private javax.swing.JToggleButton jToggleButtonMLAlignLeft;
    private javax.swing.JToggleButton jToggleButtonMLAlignRight;
    /**
     * Background transparency toggle, grouped with the background colour button.
     */
    private javax.swing.JToggleButton jToggleButtonTransparent;
    private javax.swing.JToggleButton jToggleButtonTransparentForeground;
    // End of variables declaration//GEN-END:variables
    
}
