/*
 * Shows a read-only preview of a watermark profile file's name and description. The constructor
 * stacks a label, the name field, a second label and the scrolling description area in one column
 * at the top of the panel. When a property change named SelectedFileChangedProperty arrives
 * carrying a File, propertyChange clears both fields. It then reads the file as UTF-8 line by line
 * and fills the fields from its ProfileName and Description lines. Backslash-n sequences written
 * by SaveWatermarkProfile become real line breaks again.
 */
package com.calsalin.wpd.resources;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ProfilePreviewPanel extends JPanel implements PropertyChangeListener {

    private JTextField jTextFieldName = new JTextField();
    private JTextArea jTextAreaDescription = new JTextArea();
    /**
     * Prefixes matched with startsWith against each non-comment line, then passed to
     * GetVariableValue to pull out the value. They must match the keys SaveWatermarkProfile
     * writes.
     */
    private final String profileName = "ProfileName";
    private final String description = "Description";

    public ProfilePreviewPanel() {
        setLayout(new BorderLayout());
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(0, 12, 0, 0));
        panel.setLayout(new GridBagLayout());
        JLabel jLabelName = new JLabel();
        JLabel jLabelDescription = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();

        jLabelName.setText("Profile name:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        panel.add(jLabelName, gridBagConstraints);

        jTextFieldName.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 0, 0, 0);
        panel.add(jTextFieldName, gridBagConstraints);

        jLabelDescription.setText("Description:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(6, 0, 0, 0);
        panel.add(jLabelDescription, gridBagConstraints);

        // The vertical bar is always shown and the horizontal one never, because the area wraps
        // long lines at word boundaries rather than scrolling sideways.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTextAreaDescription.setColumns(20);
        jTextAreaDescription.setEditable(false);
        jTextAreaDescription.setLineWrap(true);
        jTextAreaDescription.setWrapStyleWord(true);
        // 20 columns by 6 rows give the preferred size the scroll pane, and so the preview height,
        // is laid out from.
        jTextAreaDescription.setRows(6);
        jScrollPane1.setViewportView(jTextAreaDescription);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 0, 0, 0);
        panel.add(jScrollPane1, gridBagConstraints);

        // In NORTH the grid keeps its preferred height at the top instead of being stretched over
        // the whole panel.
        add(panel, BorderLayout.NORTH);
    }

    public void propertyChange(PropertyChangeEvent e) {
        String propertyName = e.getPropertyName();

        // Other property names are ignored. The new value must be a File or null; anything else
        // fails the cast below.
        if (propertyName.equals("SelectedFileChangedProperty")) {
            BufferedReader br = null;
            File selection = (File) e.getNewValue();
            // Clearing first means a null selection or a missing file leaves both fields empty. A
            // read error leaves them holding only what was read before it.
            jTextFieldName.setText(null);
            jTextAreaDescription.setText(null);
            if (selection == null) {
                return;
            }
            String name = selection.getAbsolutePath();
            if (name != null) {
                File profile = new File(name);
                String bufferText = "";
                GetVariableValue variableValue = new GetVariableValue();
                try {
                    br = new BufferedReader(new InputStreamReader(new FileInputStream(profile), "UTF8"));
                    while ((bufferText = br.readLine()) != null) {
                        // Skips lines starting with #, which covers the header and object
                        // separator comments, and blank lines.
                        if (!(bufferText.startsWith("#"))
                                && !(bufferText.trim().equals(""))) {

                            // ProfileName is tested before Description. If a key appears on
                            // several lines, the last one read wins, because each match overwrites
                            // the field.
                            if (bufferText.startsWith(profileName)) {
                                jTextFieldName.setText(variableValue.getVariableValue(profileName, bufferText));
                            } else if (bufferText.startsWith(description)) {
                                String value = variableValue.getVariableValue(description, bufferText);
                                if (!value.equals("")) {
                                    String[] stringArray = null;
                                    // The regex matches a literal backslash followed by n, the
                                    // escape used for line breaks in saved descriptions. For
                                    // example, a stored First, backslash-n, Second splits into
                                    // First and Second. It is rebuilt as First, newline, Second,
                                    // newline, and trim drops the trailing newline.
                                    stringArray = value.split("\\\\n");
                                    value = "";
                                    for (int i = 0; i < stringArray.length; i++) {
                                        value += stringArray[i] + "\n";
                                    }
                                    value = value.trim();
                                }
                                jTextAreaDescription.setText(value);
                                // Puts the caret at the start, so a long description is shown from
                                // its beginning rather than its end.
                                jTextAreaDescription.setCaretPosition(0);
                            }
                        }
                    }
                } catch (FileNotFoundException ex) {
                } catch (IOException ex) {
                } finally {
                    // Closing in finally releases the file whether reading finished or stopped on
                    // an exception. A failure while closing is ignored as well.
                    try {
                        if (br != null) {
                            br.close();
                        }
                    } catch (IOException ex) {
                    }
                }
            } else {
                jTextFieldName.setText(null);
                jTextAreaDescription.setText(null);
            }
        }
    }
}
