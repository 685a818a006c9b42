/*
 * Builds and shows a dialog that adds content to a caller's text area for one layer: symbol
 * characters, named placeholder commands, and date tokens of the form {DT:Date"pattern"}. The
 * constructor first runs initComponents, which builds three tabs from the application's resource
 * map. It then fills the symbol and command grids, handing the same text area to each component it
 * creates, and finishes the date tab's header, link and help text. Last it wires the insert button
 * and the Escape key, packs and shows itself. On the date tab, each action on the pattern combo
 * box runs ChangePattern, which unwraps the token, previews it with SimpleDateFormat and enables
 * the insert button only when the pattern formats without error. The insert button then writes the
 * chosen token itself, not the formatted date, at the caret of the shared text area.
 */
package com.calsalin.wpd;

import com.calsalin.wpd.resources.ClickableText;
import com.calsalin.wpd.resources.DynamicCommand;
import com.calsalin.wpd.resources.JFadeDialog;
import com.calsalin.wpd.resources.SpecialChar;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * Dialog built on JFadeDialog whose whole setup runs in the constructor, which also makes it
 * visible, so creating an instance is enough to show it.
 */
public class InsertSpecialDialog extends JFadeDialog {

    /**
     * Text area supplied by the caller and stored by the constructor; inside the constructor the
     * parameter of the same name shadows this field, so the components and the insert listener
     * built there hold the parameter.
     */
    JTextArea jTextAreaLabel;

    /**
     * The layer argument is zero based and is only used to label the title.
     */
    public InsertSpecialDialog(JFrame parent, JTextArea jTextAreaLabel, int layer) {
        super(parent, true);

        // Must run first: it creates every panel the steps below add to, and it sets the title
        // from the Form.title resource, which the next statement extends with the one-based layer,
        // so a layer of 0 reads "into Layer 1".
        initComponents();

        // Change title
        setTitle(getTitle() + " into Layer " + (layer + 1));

        this.jTextAreaLabel = jTextAreaLabel;

        // Set dialog location.
        setLocationRelativeTo(parent);
        
        // jPanel10 uses GridBagLayout and already holds its header label in row 0 and a separator
        // in row 1, both spanning four columns, so the symbols start at row 2 and fill a
        // four-column grid through row 5. A fresh constraints object is made for each cell so no
        // setting from the previous cell carries over.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        // Add special chars buttons
        SpecialChar sc = new SpecialChar("\u00A9", "Copyright",jTextAreaLabel);
        // Columns 0 to 2 get a right inset of 10 to space them from the next cell; column 3 uses 0
        // so the row ends flush with the panel edge.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // Bottom inset 16 spaces one symbol row from the next.
        gridBagConstraints.insets = new Insets(0, 0, 16, 10);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        sc = new SpecialChar("\u00AE", "Registered",jTextAreaLabel);
        // Same row, next column; every symbol component is given the same text area reference, so
        // all of them act on one area.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 0, 16, 10);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        sc = new SpecialChar("\u2122", "Trade mark",jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 0, 16, 10);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        sc = new SpecialChar("\u00A4", "Currency",jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        // Right-most column of the row, hence right inset 0 instead of 10.
        gridBagConstraints.insets = new Insets(0, 0, 16, 0);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        sc = new SpecialChar("\u20AC", "Euro",jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        // Wraps to row 3, column 0; the grid is filled left to right, four cells per row.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 0, 16, 10);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        sc = new SpecialChar("\u00A2", "Cent",jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 0, 16, 10);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        sc = new SpecialChar("\u00A3", "Pound",jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 0, 16, 10);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        sc = new SpecialChar("\u00A5", "Yen",jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 0, 16, 0);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        
        sc = new SpecialChar("\u00A7", "Paragraph",jTextAreaLabel);
        // Row 4 begins with the same column and inset pattern.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 0, 16, 10);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        
        sc = new SpecialChar("\u00B6", "Section",jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 0, 16, 10);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        sc = new SpecialChar("\u2116", "Number",jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 0, 16, 10);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        sc = new SpecialChar("\u00B5", "Micro",jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 0, 16, 0);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        // Multiplication
        sc = new SpecialChar("\u00D7", "Multiplication",jTextAreaLabel);
        // Row 5 is the last symbol row; its bottom inset is 20 instead of 16, leaving extra space
        // below the grid.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new Insets(0, 0, 20, 10);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        // Division
        sc = new SpecialChar("\u00F7", "Division",jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new Insets(0, 0, 20, 10);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        // Double Left-Pointing Angle Quotation Mark
        sc = new SpecialChar("\u00AB", "Double left",jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new Insets(0, 0, 20, 10);
        jPanel10.add(sc, gridBagConstraints);

        // Add special chars buttons
        // Right-Pointing Double Angle Quotation Mark
        sc = new SpecialChar("\u00BB", "Double right",jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new Insets(0, 0, 20, 0);
        jPanel10.add(sc, gridBagConstraints);

        // Add dynamic command buttons
        DynamicCommand dc = new DynamicCommand("FileName", "PDF file name", jTextAreaLabel);
        // Commands go into jPanel9, whose header and separator occupy rows 0 and 1 across two
        // columns, so the command components fill a two-column grid from row 2 to row 6. Each is
        // anchored WEST so it sits at the left of its cell rather than centred.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        jPanel9.add(dc, gridBagConstraints);

        dc = new DynamicCommand("FileNameWE", "<html>PDF file name without<br />file extension</html>", jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        // Column 1 gets a left inset of 16 to keep it apart from column 0, whose cells use 0.
        gridBagConstraints.insets = new Insets(0, 16, 10, 0);
        jPanel9.add(dc, gridBagConstraints);

        // The two page commands are added only when FMWPDView reports PDF support. Without them
        // row 3 holds no component, and a GridBagLayout row with no components takes no height, so
        // rows 2 and 4 close up without a gap.
        if (FMWPDView.getSystemPDFSupport()) {
            dc = new DynamicCommand("PDFCPage", "Current PDF page number" , jTextAreaLabel);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.insets = new Insets(0, 0, 10, 0);
            jPanel9.add(dc, gridBagConstraints);

            dc = new DynamicCommand("PDFPCount", "Number of PDF pages",  jTextAreaLabel);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.insets = new Insets(0, 16, 10, 0);
            jPanel9.add(dc, gridBagConstraints);
        }

        // Row 4 is added whether or not row 3 was, so the rows after it keep fixed grid positions.
        dc = new DynamicCommand("AppName", "Host application's name", jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        jPanel9.add(dc, gridBagConstraints);

        dc = new DynamicCommand("AppVersion", "<html>Host application's<br />version number</html>", jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 16, 10, 0);
        jPanel9.add(dc, gridBagConstraints);

        dc = new DynamicCommand("AppInfo", "<html>Host application's name<br />and version number</html>", jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        jPanel9.add(dc, gridBagConstraints);

        dc = new DynamicCommand("UserName", "Logged user name in OS", jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new Insets(0, 16, 10, 0);
        jPanel9.add(dc, gridBagConstraints);

        // Row 6 is the last command row.
        dc = new DynamicCommand("HostName", "Host machine's name", jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        jPanel9.add(dc, gridBagConstraints);

        dc = new DynamicCommand("HostIP", "Host machine's IP address", jTextAreaLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.insets = new Insets(0, 16, 10, 0);
        jPanel9.add(dc, gridBagConstraints);

        
        // Append the current year to the date and time header label
        String currentYear = "";
        // Formats the current date with a fixed year pattern; if the formatter throws
        // IllegalArgumentException, currentYear stays empty and the label only gains the closing
        // tags.
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy");
            currentYear = dateFormat.format(new Date());
        }
        catch (IllegalArgumentException ex) {
        }
 
        // Extends the resource text of jLabel3 with the year and then closing div and html tags,
        // so that resource text has to open an html element with a div for the label markup to be
        // well formed.
        jLabel3.setText(jLabel3.getText() + currentYear + "</div></html>");

        // Online version link
        ClickableText cText = new ClickableText("<html><u>Online version</u></html>", FMWPDView.getDateFormatWebsite(), "Click to see this document online", parent, true);
        // The icon follows the theme name: only the exact name FreeGreen gets the green variant,
        // and any other name gets the default icon. The relative path is resolved against this
        // class's package, so the image files must sit in resources/images under it.
        if (!FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            cText.setIcon(new javax.swing.ImageIcon(getClass().getResource("resources/images/icon_url.png")));
        }
        else {
            cText.setIcon(new javax.swing.ImageIcon(getClass().getResource("resources/images/icon_url_green.png")));
        }

        // Row 2, column 1 of jPanel111, beside jLabel4 in column 0; EAST keeps the link at the
        // right edge of that shared row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 6, 0);
        jPanel111.add(cText, gridBagConstraints);

        // Must run after initComponents has created jTextPaneHTML, since it reads that pane's
        // preferred width to size the help text.
        setTextPaneHTML();
        
        // initComponents leaves this button disabled and ChangePattern enables it only after a
        // pattern formats without error, so this runs only for an accepted choice. It inserts the
        // trimmed token text from the combo box, not the formatted date shown in the result field.
        jButtonInsertDate.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                
                // At caret 0 there is no previous character to check, so the token goes in without
                // a leading space.
                if ( jTextAreaLabel.getCaretPosition() > 0)
                {
                    // Reads the character just before the caret; the autoboxed Character is
                    // compared with space and newline only, so a tab or any other character counts
                    // as text and gets a separating space.
                    Character c = jTextAreaLabel.getText().charAt(jTextAreaLabel.getCaretPosition() -1);
                    
                    // Example: with text "Date:" and the caret after the colon, the previous
                    // character is ':' so the else branch inserts " {DT:Date"yyyy"}", giving
                    // "Date: {DT:Date"yyyy"}"; with "Date: " the token goes in with no extra
                    // space.
                    if ( c.equals(' ') || c.equals('\n') )
                    {
                        // Caret position is read again for the insert; nothing changed the text
                        // since the check, so it is the same offset.
                        jTextAreaLabel.insert(jComboBoxPattern.getSelectedItem().toString().trim(), jTextAreaLabel.getCaretPosition());
                    
                    }else
                    {
                        jTextAreaLabel.insert(" " + jComboBoxPattern.getSelectedItem().toString().trim(), jTextAreaLabel.getCaretPosition());
                        
                    }
                }else
                {
                    jTextAreaLabel.insert(jComboBoxPattern.getSelectedItem().toString().trim(), jTextAreaLabel.getCaretPosition());
                   
                }
            }
        });

        // Add ESC close this dialog
        final JDialog frame = this;

        // Local class inside the constructor that captures frame, the final local referring to
        // this dialog. It posts WINDOW_CLOSING instead of calling dispose, so Escape closes the
        // dialog the same way the window's own close control does; with DISPOSE_ON_CLOSE from
        // initComponents the dialog is then disposed after any window listeners have seen the
        // event.
        @SuppressWarnings("serial")
		class ExitAction extends AbstractAction {

            public void actionPerformed(ActionEvent e) {

                WindowEvent windowClosingEvent = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
                // Posting only queues the event; it is handled later on the event dispatch thread,
                // not inside this call.
                frame.getToolkit().getSystemEventQueue().postEvent(windowClosingEvent);
            }
        }

        Action exitAction = new ExitAction();

        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child of this window has the focus.
        // The key "exitAction" links this input map entry to the action map entry on the next
        // line, so the two strings must match.
        jPanelMain.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "exitAction");
        jPanelMain.getActionMap().put("exitAction", exitAction);


        // Sizes the dialog to the preferred sizes of everything added above, replacing the 507 by
        // 459 size set in initComponents; pack keeps the location, which setLocationRelativeTo
        // computed earlier from that former size.
        pack();

        // Showing is the last step, after every component, listener and key binding exists.
        setVisible(true);
    }

    /**
     * Draw the HTML help text
     */
    private void setTextPaneHTML() {
        // Content type must be set before setText so the string is parsed as HTML instead of being
        // shown as plain text.
        jTextPaneHTML.setContentType("text/html");
        String text = "<html>";
        // The outer div width is fixed in pixels to the pane's preferred width at this moment,
        // before pack, so the help text wraps at that width instead of widening with long lines.
        text += "<div style=\"width:" + jTextPaneHTML.getPreferredSize().width + "px;font-family:Verdana,Geneva,Arial,Helvetica,sans-serif;font-size:8px;\">";
        text += "<div style=\"margin-bottom:4px\">";
        text += "Date and time formats are specified by <em>date and time pattern</em> strings. Within date and time pattern strings, unquoted letters from 'A' to 'Z' and from 'a' to ";
        text += "'z' are interpreted as pattern letters representing the components of a date or time string.";
        text += "</div>";

        text += "<div style=\"margin-bottom:4px\">";
        text += "Text can be quoted using single quotes (') to avoid interpretation.";
        text += "</div>";

        text += "<div style=\"margin-bottom:4px\">";
        text += "All other characters are not interpreted; they're simply copied into the output string during formatting or matched against the input string during parsing.";
        text += "</div>";

        text += "<div style=\"margin-bottom:4px\">";
        text += "The following pattern letters are defined (all other characters from 'A' to 'Z' and from 'a' to 'z' are reserved):";
        text += "</div>";

        text += "<div style=\"margin-bottom:4px\">";
        // Pattern letter table: a header row, then data rows where every second row gets a tinted
        // background and the rows between use a plain tr. Cells and rows are left unclosed and the
        // HTML parser closes them when the next one starts.
        text += "<table border=0 cellspacing=3 cellpadding=0>";
        // Header colour by theme: FreeGreen gets a green shade and any other theme name a
        // blue-grey one; the header shade is darker than the stripe shade used for data rows.
        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#D0EAD1\">";
        }
        else {
            text += "<tr bgcolor=\"#E9E9FD\">";
        }

        text += "<th align=left>Letter";
        text += "<th align=left>Date or time comp.";
        text += "<th align=left>Presentation";
        text += "<th align=left>Examples";
        text += "<tr>";
        text += "<td align=\"center\">G";
        text += "<td>Era designator";
        text += "<td>Text";
        text += "<td>AD";
        // First striped data row; each conditional tr below follows the same two-way theme rule
        // with the lighter stripe colour.
        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#E6F4E5\">";
        }
        else {
            text += "<tr bgcolor=\"#F4F4F8\">";
        }

        text += "<td align=\"center\">y";
        text += "<td>Year";
        text += "<td>Year";
        text += "<td>1996; 96";
        text += "<tr>";
        text += "<td align=\"center\">M";
        text += "<td>Month in year";
        text += "<td>Month";
        text += "<td>July; Jul; 07";
        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#E6F4E5\">";
        }
        else {
            text += "<tr bgcolor=\"#F4F4F8\">";
        }

        text += "<td align=\"center\">w";
        text += "<td>Week in year";
        text += "<td>Number";
        text += "<td>27";
        text += "<tr>";
        text += "<td align=\"center\">W";
        text += "<td>Week in month";
        text += "<td>Number";
        text += "<td>2";
        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#E6F4E5\">";
        }
        else {
            text += "<tr bgcolor=\"#F4F4F8\">";
        }

        text += "<td align=\"center\">D";
        text += "<td>Day in year";
        text += "<td>Number";
        text += "<td>189";
        text += "<tr>";
        text += "<td align=\"center\">d";
        text += "<td>Day in month";
        text += "<td>Number";
        text += "<td>10";
        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#E6F4E5\">";
        }
        else {
            text += "<tr bgcolor=\"#F4F4F8\">";
        }

        text += "<td align=\"center\">F";
        text += "<td>Day of week in month";
        text += "<td>Number";
        text += "<td>2";
        text += "<tr>";
        text += "<td align=\"center\">E";
        text += "<td>Day in week";
        text += "<td>Text";
        text += "<td>Tuesday; Tue";
        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#E6F4E5\">";
        }
        else {
            text += "<tr bgcolor=\"#F4F4F8\">";
        }

        text += "<td align=\"center\">a";
        text += "<td>Am/pm marker";
        text += "<td>Text";
        text += "<td>AM; PM";
        text += "<tr>";
        text += "<td align=\"center\">H";
        text += "<td>Hour in day (0-23)";
        text += "<td>Number";
        text += "<td>1";
        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#E6F4E5\">";
        }
        else {
            text += "<tr bgcolor=\"#F4F4F8\">";
        }

        text += "<td align=\"center\">k";
        text += "<td>Hour in day (1-24)";
        text += "<td>Number";
        text += "<td>24";
        text += "<tr>";
        text += "<td align=\"center\">K";
        text += "<td>Hour in am/pm (0-11)";
        text += "<td>Number";
        text += "<td>0";
        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#E6F4E5\">";
        }
        else {
            text += "<tr bgcolor=\"#F4F4F8\">";
        }

        text += "<td align=\"center\">h";
        text += "<td>Hour in am/pm (1-12)";
        text += "<td>Number";
        text += "<td>12";
        text += "<tr>";
        text += "<td align=\"center\">m";
        text += "<td>Minute in hour";
        text += "<td>Number";
        text += "<td>30";
        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#E6F4E5\">";
        }
        else {
            text += "<tr bgcolor=\"#F4F4F8\">";
        }

        text += "<td align=\"center\">s";
        text += "<td>Second in minute";
        text += "<td>Number";
        text += "<td>55";
        text += "<tr>";
        text += "<td align=\"center\">S";
        text += "<td>Millisecond";
        text += "<td>Number";
        text += "<td>987";
        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#E6F4E5\">";
        }
        else {
            text += "<tr bgcolor=\"#F4F4F8\">";
        }

        text += "<td align=\"center\">z";
        text += "<td>Time zone";
        text += "<td>General time zone";
        text += "<td>Pacific Standard Time; PST; GMT-08:00";
        text += "<tr>";
        text += "<td align=\"center\">Z";
        text += "<td>Time zone";
        text += "<td>RFC 822 time zone";
        text += "<td>-0800";
        // Only the last row is closed explicitly, together with the table.
        text += "</tr></table>";
        text += "</div>";

        // Notes on how the count of repeated letters changes the output, one list item per
        // presentation type from the table.
        text += "<div>";
        text += "Pattern letters are usually repeated, as their number determines the exact presentation:";
        text += "</div>";

        text += "<div style=\"margin-bottom:4px\">";
        text += "<ul>";
        text += "<li style=\"\"><strong>Text: </strong>";
        text += "For formatting, if the number of pattern letters is 4 or more, the full form is used; otherwise a short or abbreviated form is used if available. For parsing, both forms are accepted, independent of the number of pattern letters.";
        text += "<li><strong>Number: </strong>";

        text += "For formatting, the number of pattern letters is the minimum number of digits, and shorter numbers are zero-padded to this amount. ";
        text += "For parsing, the number of pattern letters is ignored unless it's needed to separate two adjacent fields.";
        text += "<li><strong>Year: </strong>";
        text += "For formatting, if the number of pattern letters is 2, the year is truncated to 2 digits; otherwise it is interpreted as a number.";
        text += "<p>For parsing, if the number of pattern letters is more than 2, the year is interpreted literally, regardless of the number of ";
        text += "digits. So using the pattern \"MM/dd/yyyy\", \"01/11/12\" parses to Jan 11, 12 A.D.";
        text += "<p>For parsing with the abbreviated year pattern (\"y\" or \"yy\"), the application must interpret the abbreviated year";
        text += "relative to some century. It does this by adjusting dates to be within 80 years before and 20 years after the time the application ";
        text += "instance is created. For example, using a pattern of \"MM/dd/yy\" and the application instance created on Jan 1, 1997,  the string ";
        text += "\"01/11/12\" would be interpreted as Jan 11, 2012 while the string \"05/04/64\" would be interpreted as May 4, 1964.";
        text += "Any other numeric string, such as a one digit string, a three or more digit string, or a two digit string that isn't all digits (for example, \"-1\"), is ";
        text += "interpreted literally.  So \"01/02/3\" or \"01/02/003\" are parsed, using the same pattern, as Jan 2, 3 AD.  Likewise, \"01/02/-3\" is parsed as Jan 2, 4 BC.";
        text += "<li><strong>Month: </strong>";
        text += "If the number of pattern letters is 3 or more, the month is interpreted as text; otherwise, it is interpreted as a number.";
        text += "<li><strong>General time zone: </strong>";
        text += "Time zones are interpreted as text if they have";
        text += "names. For time zones representing a GMT offset value, the";
        text += "following syntax is used:<br />";
        text += "&nbsp;&nbsp;<i>GMTOffsetTimeZone:</i><br />";
        text += "&nbsp;&nbsp;&nbsp;&nbsp;GMT <i>Sign</i> <i>Hours</i> : <i>Minutes</i><br />";
        text += "&nbsp;&nbsp;<i>Sign:</i> one of<br />";
        text += "&nbsp;&nbsp;&nbsp;&nbsp;+ -<br />";
        text += "&nbsp;&nbsp;<i>Hours:</i><br />";
        text += "&nbsp;&nbsp;&nbsp;&nbsp;<i>Digit</i><br />";
        text += "&nbsp;&nbsp;&nbsp;&nbsp;<i>Digit</i> <i>Digit</i><br />";
        text += "&nbsp;&nbsp;<i>Minutes:</i><br />";
        text += "&nbsp;&nbsp;&nbsp;&nbsp;<i>Digit</i> <i>Digit</i><br />";
        text += "&nbsp;&nbsp;<i>Digit:</i> one of<br />";
        text += "&nbsp;&nbsp;0 1 2 3 4 5 6 7 8 9";
        text += "<br /><i>Hours</i> must be between 0 and 23, and <i>Minutes</i> must be between 00 and 59. The format is locale independent and digits must be taken from the Basic Latin block of the Unicode standard.";
        text += " For parsing, RFC 822 time zones are also accepted.";
        text += "<li><strong>RFC 822 time zone: </strong>";
        text += "For formatting, the RFC 822 4-digit time zone format is used:<br />";
        text += "&nbsp;&nbsp;<i>RFC822TimeZone:</i><br />";
        text += "&nbsp;&nbsp;&nbsp;&nbsp;<i>Sign</i> <i>TwoDigitHours</i> <i>Minutes</i><br />";
        text += "&nbsp;&nbsp;<i>TwoDigitHours:</i><br />";
        text += "&nbsp;&nbsp;&nbsp;&nbsp;<i>Digit Digit</i><br />";
        text += "<i>TwoDigitHours</i> must be between 00 and 23. Other definitions";
        text += "are as for general time zones.";
        text += "For parsing, general time zones are also accepted.";
        text += "</p></li></ul>";
        text += "</div>";

        text += "<div>";
        // This div stays open through the examples heading and table; the closing div after the
        // table ends it.
        text += "The date and time method also supports <em>localized date and time pattern</em> strings. In these strings, the pattern letters described above may be replaced with other, locale dependent, pattern letters. ";
        text += "The application does not deal with the localization of text other than the pattern letters; that's up to the client of the class.";

        // Examples use the same {DT:Date"..."} token form as the combo box presets, so a row can
        // be typed into the pattern field as shown.
        text += "<h4>Examples</h4>";
        text += "The following examples show how date and time patterns are interpreted in the U.S. locale. The given date and time are 2001-07-04 12:08:56 local time in the U.S. Pacific Time time zone.<br /><br />";
        text += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"3\">";
        text += "<tbody>";

        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#D0EAD1\">";
        }
        else {
            text += "<tr bgcolor=\"#E9E9FD\">";
        }

        text += "<th align=\"left\">Date and Time Pattern";
        text += "</th><th align=\"left\">Result";
        text += "</th></tr><tr>";
        // Example rows alternate as well: a plain tr follows each closing tr, and the tinted rows
        // come from the theme check.
        text += "<td>{DT:Date\"yyyy.MM.dd G 'at' HH:mm:ss z\"}";
        text += "</td><td>2001.07.04 AD at 12:08:56 PDT";
        text += "</td></tr>";

        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#E6F4E5\">";
        }
        else {
            text += "<tr bgcolor=\"#F4F4F8\">";
        }

        text += "<td>{DT:Date\"EEE, MMM d, ''yy\"}";
        text += "</td><td>Wed, Jul 4, '01";
        text += "</td></tr><tr>";
        text += "<td>{DT:Date\"h:mm a\"}";
        text += "</td><td>12:08 PM";
        text += "</td></tr>";

        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#E6F4E5\">";
        }
        else {
            text += "<tr bgcolor=\"#F4F4F8\">";
        }

        text += "<td>{DT:Date\"hh 'o''clock' a, zzzz\"}";
        text += "</td><td>12 o'clock PM, Pacific Daylight Time";
        text += "</td></tr><tr>";
        text += "<td>{DT:Date\"K:mm a, z\"}";
        text += "</td><td>0:08 PM, PDT";
        text += "</td></tr>";

        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#E6F4E5\">";
        }
        else {
            text += "<tr bgcolor=\"#F4F4F8\">";
        }

        text += "<td>{DT:Date\"yyyyy.MMMMM.dd GGG hh:mm aaa\"}";
        text += "</td><td>02001.July.04 AD 12:08 PM";
        text += "</td></tr><tr>";
        text += "<td>{DT:Date\"EEE, d MMM yyyy HH:mm:ss Z\"}";
        text += "</td><td>Wed, 4 Jul 2001 12:08:56 -0700";
        text += "</td></tr>";

        if (FMWPDView.getThemeDisplayName().equals("FreeGreen")) {
            text += "<tr bgcolor=\"#E6F4E5\">";
        }
        else {
            text += "<tr bgcolor=\"#F4F4F8\">";
        }

        text += "<td>{DT:Date\"yyMMddHHmmssZ\"}";
        text += "</td><td>010704120856-0700";
        text += "</td></tr></tbody></table>";
        text += "</div>";

        // Replaces any earlier content with the whole built string in one call.
        jTextPaneHTML.setText(text);
        // Moves the caret to the start so the scroll pane shows the top of the help text rather
        // than wherever the caret ended after setText.
        jTextPaneHTML.setCaretPosition(0);

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        
        // Creates every component first, then configures and nests them: jPanelMain holds jPanel2,
        // whose centre is jPanel3 with the tabbed pane above a separator, and whose south is the
        // row with the Close button. The constructor relies on jPanel10, jPanel9, jPanel111,
        // jLabel3, jTextPaneHTML, jComboBoxPattern and jButtonInsertDate existing once this
        // returns.
        jPanelMain = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelSpecialChar = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jSeparator3 = new javax.swing.JSeparator();
        jPanelSystemVariable = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        jPanelDateTime = new javax.swing.JPanel();
        jPanel111 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jSeparator4 = new javax.swing.JSeparator();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextPaneHTML = new javax.swing.JTextPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jComboBoxPattern = new javax.swing.JComboBox<>();
        jPanel8 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jTextFieldResult = new javax.swing.JTextField();
        jButtonInsertDate = new javax.swing.JButton();
        
        jPanel7 = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        jPanel4 = new javax.swing.JPanel();
        jButtonClose = new javax.swing.JButton();
        

        // Closing the window disposes it; the Escape action depends on this, since it only posts
        // WINDOW_CLOSING.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Text, fonts and the close icon come from the resource map for InsertSpecialDialog
        // obtained through the FMWPD application instance, so the displayed strings live in that
        // resource bundle rather than in this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(com.calsalin.wpd.FMWPD.class).getContext().getResourceMap(InsertSpecialDialog.class);
        // Base title only; the constructor appends the layer part after this method returns.
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        
        // Empty border padding of 16 top, 20 left, 10 bottom and 20 right around all content.
        jPanelMain.setBorder(javax.swing.BorderFactory.createEmptyBorder(16, 20, 10, 20));
        jPanelMain.setName("jPanelMain"); // NOI18N
        jPanelMain.setLayout(new java.awt.BorderLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel5.setName("jPanel5"); // NOI18N

        // jPanel5 holds no components: its horizontal gap prefers 459 pixels and its vertical gap
        // is 0, so in the north slot of jPanel3 it adds preferred width without taking height.
        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 459, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        jPanel3.add(jPanel5, java.awt.BorderLayout.NORTH);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.BorderLayout());

        // Tabs are drawn along the bottom edge of the tabbed pane.
        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        
        jPanelSpecialChar.setName("jPanelSpecialChar"); // NOI18N
        jPanelSpecialChar.setLayout(new java.awt.BorderLayout());

        // Grid for the special character tab; the constructor appends the symbol components below
        // the rows 0 and 1 filled here.
        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new java.awt.GridBagLayout());

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        // The header spans all four symbol columns with gridwidth 4 and fills horizontally across
        // them.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(8, 10, 4, 0);
        jPanel10.add(jLabel1, gridBagConstraints);

        jSeparator3.setName("jSeparator3"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 20, 4);
        jPanel10.add(jSeparator3, gridBagConstraints);

        // Placed in the north slot so the grid keeps its preferred height at the top of the tab
        // instead of stretching to fill it.
        jPanelSpecialChar.add(jPanel10, java.awt.BorderLayout.NORTH);

        jTabbedPane1.addTab(resourceMap.getString("jPanelSpecialChar.TabConstraints.tabTitle"), jPanelSpecialChar); // NOI18N

        
        jPanelSystemVariable.setName("jPanelSystemVariable"); // NOI18N
        jPanelSystemVariable.setLayout(new java.awt.BorderLayout());

        // Grid for the system variable tab, sized for the two command columns the constructor
        // fills.
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new java.awt.GridBagLayout());

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // gridwidth 2 matches the two command columns added later.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(8, 0, 0, 0);
        jPanel9.add(jLabel2, gridBagConstraints);

        jSeparator2.setName("jSeparator2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 0);
        jPanel9.add(jSeparator2, gridBagConstraints);

        jPanelSystemVariable.add(jPanel9, java.awt.BorderLayout.NORTH);

        jTabbedPane1.addTab(resourceMap.getString("jPanelSystemVariable.TabConstraints.tabTitle"), jPanelSystemVariable); // NOI18N

        
        jPanelDateTime.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanelDateTime.setName("jPanelDateTime"); // NOI18N
        jPanelDateTime.setLayout(new java.awt.BorderLayout());

        // Grid for the date tab: rows 0 and 1 hold header and separator, row 2 the example label
        // plus the link the constructor adds in column 1, row 3 the help pane and row 4 the
        // pattern controls.
        jPanel111.setName("jPanel111"); // NOI18N
        jPanel111.setLayout(new java.awt.GridBagLayout());

        // The constructor later extends this text with the current year and closing tags.
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel111.add(jLabel3, gridBagConstraints);

        jSeparator4.setName("jSeparator4"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 0);
        jPanel111.add(jSeparator4, gridBagConstraints);

        jLabel4.setFont(resourceMap.getFont("jLabel4.font")); // NOI18N
        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 6, 0);
        jPanel111.add(jLabel4, gridBagConstraints);

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        // Preferred height 100 keeps the help pane to a short scrolled view; the width of 10 is
        // stretched, since its cell fills BOTH across two columns.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(10, 100));

        // Read only; its content comes entirely from setTextPaneHTML.
        jTextPaneHTML.setEditable(false);
        jTextPaneHTML.setName("jTextPaneHTML"); // NOI18N
        jScrollPane1.setViewportView(jTextPaneHTML);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        jPanel111.add(jScrollPane1, gridBagConstraints);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout(0, 2));

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        jPanel1.add(jLabel5, java.awt.BorderLayout.NORTH);

        // Editable, so the user can type a pattern of their own; typed text goes through the same
        // ChangePattern check as a listed entry.
        jComboBoxPattern.setEditable(true);
        // Every preset uses the {DT:Date"..."} wrapper that ChangePattern strips. The first preset
        // holds an empty pattern, which SimpleDateFormat accepts and formats to an empty string,
        // so the preview is blank and insert is enabled.
        jComboBoxPattern.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "{DT:Date\"\"}", "{DT:Date\"yyyy\"}", "{DT:Date\"yyyy MM dd\"}", "{DT:Date\"MM.dd.yy\"}", "{DT:Date\"MMM dd yyyy\"}", "{DT:Date\"MMMM-dd-yyyy\"}", "{DT:Date\"dd.MM.yy\"}", "{DT:Date\"dd MMM yyyy\"}", "{DT:Date\"dd-MMMM-yyyy\"}", "{DT:Date\"dd MMM yyyy H:mm\"}", "{DT:Date\"MMM dd yyyy H:mm\"}", "{DT:Date\"MM dd yyyy H:mm\"}", "{DT:Date\"dd MM yyyy H:mm\"}", "{DT:Date\"yyyyMMdd H:mm\"}", "{DT:Date\"MMddyyyy H:mm\"}", "{DT:Date\"ddMMyyyy H:mm\"}", "{DT:Date\"dd-MM-yyyy K a\"}", "{DT:Date\"dd MM yyyy K a - z\"}", "{DT:Date\"dd MM yyyy K a - zzzz\"}", "{DT:Date\"E dd MM yyyy K a - z\"}", "{DT:Date\"EEE, dd MM yyyy K a - zzzz\"}", "{DT:Date\"EEE, d MMM yyyy HH:mm:ss Z\"}", "{DT:Date\"'It was a beautiful day:' EEEEE, dd MM yyyy K a\"}" }));
        jComboBoxPattern.setName("jComboBoxPattern"); // NOI18N
        // Fires on a selection and on committing edited text, running ChangePattern each time; it
        // is attached after setModel.
        jComboBoxPattern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ChangePattern(evt);
            }
        });
        jPanel1.add(jComboBoxPattern, java.awt.BorderLayout.CENTER);

        jPanel8.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 0, 0, 0));
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.BorderLayout(4, 0));

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        jPanel8.add(jLabel6, java.awt.BorderLayout.WEST);

        // Read only preview: the pattern formatted with the current date, or the error message.
        jTextFieldResult.setEditable(false);
        jTextFieldResult.setName("jTextFieldResult"); // NOI18N
        jPanel8.add(jTextFieldResult, java.awt.BorderLayout.CENTER);

        jButtonInsertDate.setText(resourceMap.getString("jButtonInsertDate.text")); // NOI18N
        // Disabled until ChangePattern accepts a pattern, so nothing can be inserted before a
        // choice is made.
        jButtonInsertDate.setEnabled(false);
        jButtonInsertDate.setFocusPainted(false);
        jButtonInsertDate.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonInsertDate.setName("jButtonInsertDate"); // NOI18N
        jPanel8.add(jButtonInsertDate, java.awt.BorderLayout.EAST);

        jPanel1.add(jPanel8, java.awt.BorderLayout.SOUTH);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        // Insets of 10 above and 14 below separate the pattern controls from the help pane and
        // from the bottom of the tab.
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 14, 0);
        jPanel111.add(jPanel1, gridBagConstraints);

        jPanelDateTime.add(jPanel111, java.awt.BorderLayout.NORTH);

        jTabbedPane1.addTab(resourceMap.getString("jPanelDateTime.TabConstraints.tabTitle"), jPanelDateTime); // NOI18N

        jPanel6.add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel6, java.awt.BorderLayout.CENTER);

        jPanel7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 20, 1));
        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.BorderLayout());

        jSeparator1.setName("jSeparator1"); // NOI18N
        jPanel7.add(jSeparator1, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel7, java.awt.BorderLayout.SOUTH);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel4.setName("jPanel4"); // NOI18N
        // Centres the bottom buttons with 10 pixels between them.
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 0));

        jButtonClose.setIcon(resourceMap.getIcon("jButtonClose.icon")); // NOI18N
        jButtonClose.setText(resourceMap.getString("jButtonClose.text")); // NOI18N
        jButtonClose.setFocusPainted(false);
        jButtonClose.setMargin(new java.awt.Insets(2, 10, 2, 10));
        jButtonClose.setName("jButtonClose"); // NOI18N
        jButtonClose.setPreferredSize(new java.awt.Dimension(90, 23));
        // Close calls Cancel, which disposes the dialog directly.
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Cancel(evt);
            }
        });
        jPanel4.add(jButtonClose);

        jPanel2.add(jPanel4, java.awt.BorderLayout.SOUTH);

        jPanelMain.add(jPanel2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanelMain, java.awt.BorderLayout.CENTER);

        // Centres a 507 by 459 window on the screen; on a 1920 by 1080 screen the origin is (706,
        // 310) after integer division. The constructor later calls setLocationRelativeTo and pack,
        // which override this location and size.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-507)/2, (screenSize.height-459)/2, 507, 459);
    }// </editor-fold>

    /**
     * Disposes at once without posting WINDOW_CLOSING as the Escape action does, so window
     * listeners receive no windowClosing event for this path.
     */
    private void Cancel(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Runs on every combo action: strips the token wrapper to get the bare pattern, previews it
     * with the current date and sets the insert button's state. Example: {DT:Date"yyyy MM dd"}
     * becomes yyyy MM dd and previews today's year, month and day separated by spaces.
     */
    private void ChangePattern(java.awt.event.ActionEvent evt) {


        // On the editable combo this returns typed text as well as listed entries; trimming lets
        // surrounding spaces still pass the suffix check below.
        String pattern = jComboBoxPattern.getSelectedItem().toString().trim();

        // replaceFirst takes a regex, so the brace is escaped while the quote is literal. Only the
        // first occurrence is removed, wherever it is, and text without this prefix passes through
        // unchanged.
        pattern = pattern.replaceFirst("\\{DT:Date\"", "");

        boolean error = false;

        // Without the closing quote and brace the pattern is marked as an error but still tried
        // below; the finally block then overwrites any preview with the error text. For example,
        // typing yyyy alone fails this check and shows the error.
        if (pattern.endsWith("\"}")) {
            pattern = pattern.substring(0, pattern.length() - 2);
        }
        else {
            error = true;
        }

        try {
            // An undefined pattern letter throws IllegalArgumentException; for example
            // {DT:Date"q"} leaves q, which SimpleDateFormat rejects, so the catch sets the error
            // flag.
            DateFormat dateFormat = new SimpleDateFormat(pattern);
            jTextFieldResult.setText(dateFormat.format(new Date()));

        }
        catch (IllegalArgumentException ex) {
            error = true;
        }
        finally {
            // finally runs after either the format or the catch, so the button state always
            // follows the latest result: an error shows the message and disables insert, success
            // enables it.
            if (error) {
                jTextFieldResult.setText("Error found in pattern...");

                jButtonInsertDate.setEnabled(false);
            }
            else {
                jButtonInsertDate.setEnabled(true);
            }
        }

    }

    // Variables declaration
    private javax.swing.JButton jButtonClose;
    /**
     * Enabled only while the last pattern checked by ChangePattern formatted without error.
     */
    private javax.swing.JButton jButtonInsertDate;
    /**
     * Holds the pattern tokens; the selected or typed text is exactly what the insert button
     * writes.
     */
    private javax.swing.JComboBox<String> jComboBoxPattern;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    /**
     * Date tab header whose text gains the year and closing tags in the constructor.
     */
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    /**
     * Four-column grid of symbol components.
     */
    private javax.swing.JPanel jPanel10;
    /**
     * Date tab grid holding header, link, help pane and pattern controls.
     */
    private javax.swing.JPanel jPanel111;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    /**
     * Two-column grid of command components.
     */
    private javax.swing.JPanel jPanel9;
    /**
     * Outermost panel; it owns the Escape key binding for the dialog.
     */
    private javax.swing.JPanel jPanelMain;
    private javax.swing.JPanel jPanelSpecialChar;
    private javax.swing.JPanel jPanelSystemVariable;
    private javax.swing.JPanel jPanelDateTime;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Shows the formatted preview or the error text, never edited by the user.
     */
    private javax.swing.JTextField jTextFieldResult;
    /**
     * Read only help pane, filled once by setTextPaneHTML.
     */
    private javax.swing.JTextPane jTextPaneHTML;
}
