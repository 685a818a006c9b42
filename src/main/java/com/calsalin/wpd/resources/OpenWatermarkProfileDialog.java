/*
 * Lets the user pick a watermark profile file, or finds one by its profile name, and loads it into
 * a WatermarkProfile supplied by the caller. The first constructor runs a modal chooser loop that
 * accepts only .wpf files inside baseDir. The second scans baseDir for a .wpf file whose
 * ProfileName line equals the given name. Both hand the chosen path to OpeningProfile, which
 * parses the line-based key/value format and writes the results into the shared profile through
 * its setters. All the work happens inside the constructors, so creating an instance is what shows
 * the dialog or performs the lookup.
 */
package com.calsalin.wpd.resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class OpenWatermarkProfileDialog extends JFileChooser {

	/**
	 * The only folder profiles may be opened from. The chooser is reset to it on every pass of the
	 * loop, and a selected file's parent path must equal it as a string.
	 */
	private String baseDir;
	/**
	 * Parent frame for the chooser and for every message pane raised here.
	 */
	private JFrame owner;
	/**
	 * Target that OpeningProfile fills in place; any value already in it stays for every key the
	 * file does not contain.
	 */
	private WatermarkProfile watermarkProfile;
	/**
	 * Set only by the name-lookup constructor.
	 */
	private String startProfileName;

	// begin tokens in 'wpf' template file
	private final String profileName = "ProfileName";
	private final String description = "Description";
	private final String useMargins = "UseMargins";
	private final String leftMargin = "LeftMargin";
	private final String topMargin = "TopMargin";
	private final String rightMargin = "RightMargin";
	private final String bottomMargin = "BottomMargin";

	/**
	 * A line starting with this header begins a new object. It is tested before the generic "#"
	 * comment rule, which would otherwise skip it as a comment. The keys after it set fields on
	 * the current object.
	 */
	private final String oHeader = "# Watermark object";
	private final String oName = "Name";
	private final String oType = "Type";
	private final String oAlign = "Align";
	private final String oOpacity = "Opacity";
	private final String oRelativeXPos = "RelativeXPos";
	private final String oRelativeYPos = "RelativeYPos";
	private final String oRotate = "Rotate";
	private final String oVisible = "Visible";

	/**
	 * Keys used by text objects.
	 */
	private final String oLabel = "Label";
	private final String oColor = "Color";
	private final String oBackgroundColor = "BackgroundColor";
	private final String oFontName = "FontName";
	private final String oFontSize = "FontSize";
	private final String oBorderWidth = "BorderWidth";
	private final String oMultiLineAlign = "MultiLineAlign";
	private final String oInterLineSpacing = "InterLineSpacing";
	private final String oInterWordSpacing = "InterWordSpacing";

	/**
	 * Keys used by image objects. Reading ImageScale also commits the current object, see
	 * OpeningProfile.
	 */
	private final String oImagePath = "ImagePath";
	private final String oImageScale = "ImageScale";
	// end tokens

	public OpenWatermarkProfileDialog(
			String baseDir,
			JFrame owner,
			WatermarkProfile watermarkProfile
			) {
		// Interactive path: the chooser stays open until the user cancels or picks a readable file
		// directly inside baseDir, and only then is the profile parsed.
		this.baseDir = baseDir;
		this.owner = owner;
		this.watermarkProfile = watermarkProfile;

		// This is the chooser that is actually displayed; every setting below applies to it.
		JFadeFileChooser openWatermarkProfileDialog = new JFadeFileChooser();

		// the folder will be opened by default
		openWatermarkProfileDialog.setCurrentDirectory(new File(baseDir));

		// file filter
		openWatermarkProfileDialog.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f){
				// Directories are accepted so the user can still navigate. The extension test
				// ignores case, so "A.WPF" also passes.
				return f.getName().toLowerCase().endsWith(".wpf") || f.isDirectory();
			}

			@Override
			public String getDescription(){
				return "FM Watermark Profile File (*.wpf)";
			}
		});

		// define the dialog type, here I chose Open Dialog
		openWatermarkProfileDialog.setDialogType(JFileChooser.OPEN_DIALOG);

		// define file selection mode
		openWatermarkProfileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// set the title of the panel
		openWatermarkProfileDialog.setDialogTitle("Open watermark profile");

		// hide the "All files" filter
		openWatermarkProfileDialog.setAcceptAllFileFilterUsed(false);

		// Change the Button text
		openWatermarkProfileDialog.setApproveButtonText("Open");

		// watermark profile preview
		ProfilePreviewPanel profilePreviewPanel = new ProfilePreviewPanel();
		// The preview panel is both the accessory and a property change listener, so it receives
		// the chooser's property changes such as selection updates.
		openWatermarkProfileDialog.setAccessory(profilePreviewPanel);
		openWatermarkProfileDialog.addPropertyChangeListener(profilePreviewPanel);

		// call the dialog for the profile open
		Boolean canExit = false;

		// Each pass shows the dialog once. canExit becomes true only on cancel/close or on a
		// successful pick, so read errors and wrong folders send the user back to the chooser.
		while (!canExit) {
			// the folder will be opened by default
			openWatermarkProfileDialog.setCurrentDirectory(new File(baseDir));

			// Any result other than APPROVE_OPTION, including closing the window or ERROR_OPTION,
			// ends the loop without loading anything.
			int fileValue = openWatermarkProfileDialog.showOpenDialog(owner);

			if (fileValue == JFileChooser.APPROVE_OPTION) {
				Boolean doFileLoad = false;

				// Folder readability is checked first; an unreadable folder gives a warning and
				// skips the file checks.
				if (openWatermarkProfileDialog.getCurrentDirectory().canRead()) {
					if (!openWatermarkProfileDialog.getSelectedFile().canRead()) {
						new JFadeOptionPane(
								owner,
								"Read error",
								new Object[] { "The selected file can't read.\nPlease, try it again!\n\n" },
								JOptionPane.DEFAULT_OPTION,
								"err");
					} else {
						doFileLoad = true;
					}

					// The parent path is compared with equals, so baseDir must be written in the
					// same form getParent returns. For example, "/data/profiles/" with a trailing
					// separator never equals "/data/profiles". A readable file in a subfolder or
					// another folder is rejected here.
					if (doFileLoad && !openWatermarkProfileDialog.getSelectedFile().getParent().equals(baseDir)) {
						doFileLoad = false;

						String message = "<html>Please open the <b>watermark profile</b> from:<br />";
						message += baseDir + "<br />folder only!<br /><br /></html>";

						new JFadeOptionPane(
								owner,
								"Wrong watermark profile's file path",
								new Object[] { message },
								JOptionPane.DEFAULT_OPTION,
								"err");
					}

					// canExit is set before loading, so a parse failure inside OpeningProfile
					// reports its own error but does not reopen the chooser.
					if (doFileLoad) {
						canExit = true;
						this.OpeningProfile(openWatermarkProfileDialog.getSelectedFile().toString());
					}
				} else {
					new JFadeOptionPane(
							owner,
							"Warning",
							new Object[] { "The selected folder can't read.\nPlease, try it again!\n\n" },
							JOptionPane.DEFAULT_OPTION,
							"warn");
				}
			} else {
				canExit = true;
			}
		}
	}

	public OpenWatermarkProfileDialog(
			String baseDir,
			JFrame owner,
			WatermarkProfile watermarkProfile,
			String startProfileName
			) {
		// Name-lookup path: no dialog is shown, and if no file matches, the profile is left
		// untouched.
		this.baseDir = baseDir;
		this.owner = owner;
		this.watermarkProfile = watermarkProfile;
		this.startProfileName = startProfileName;

		// search watermark profile by name
		boolean ready = false;
		String fileSep = System.getProperty("file.separator");
		File f = new File(baseDir);
		// list returns null when baseDir is not a directory or cannot be listed; the loop then
		// never runs.
		String[] fList = f.list();

		for (int i = 0; fList != null && i < fList.length; i++) {
			File wpf = new File(f.toString() + fileSep + fList[i]);

			// Only readable regular files whose path ends in ".wpf", in any letter case, are
			// opened.
			if (wpf.canRead() && wpf.isFile() && wpf.getAbsolutePath().toLowerCase().endsWith(".wpf")) {
				BufferedReader reader = null;
				GetVariableValue variableValue = new GetVariableValue();

				try {
					reader = new BufferedReader(new InputStreamReader(new FileInputStream(wpf), Charset.forName("UTF-8")));

					String bufferText = null;

					// readLine runs before the ready test. Once a match is found, each later file
					// is still opened but abandoned after its first line. So only the first match,
					// in the order File.list returns, is loaded, and that order is not guaranteed.
					while ((bufferText = reader.readLine()) != null && !ready) {
						if (
								bufferText.startsWith("#") ||
								bufferText.trim().equals("")
								) {
							// comment or blank line
							continue;
						} else {
							// The name comparison is exact and case-sensitive. startProfileName
							// must not be null once a ProfileName line is reached.
							if (bufferText.startsWith(profileName) &&
									startProfileName.equals(variableValue.getVariableValue(profileName, bufferText))) {
								ready = true;
								this.OpeningProfile(wpf.toString());
							}
						}
					}
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				} finally {
					// Read failures skip the file silently. The reader is closed here whether or
					// not a match was found.
					try {
						if (reader != null) {
							reader.close();
						}
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/**
	 * Reads targetFile as UTF-8 and applies each recognised key line in file order, so a later
	 * duplicate key overwrites an earlier one. Object keys go to the current ObjectProperties,
	 * which is added to the list only when its ImageScale line arrives. A block without ImageScale
	 * is dropped, and a second ImageScale line adds the same object again. Any other exception,
	 * such as NumberFormatException from non-numeric text, lands in the outer catch.
	 */
	private void OpeningProfile(String targetFile) {
		try {
			// parse wpf file
			File f = new File(targetFile);

			// The file name is recorded before parsing, so it stays set even when the file turns
			// out to be damaged.
			watermarkProfile.setFileName(targetFile);
			BufferedReader reader = null;
			GetVariableValue variableValue = new GetVariableValue();
			List wObjectPropertiesList = new ArrayList();

			// each object's properties
			ObjectProperties objectProperties = new ObjectProperties();

			try {
				// encoding: UTF-8
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(f), Charset.forName("UTF-8")));

				String bufferText = null;
				String value = null;

				while ((bufferText = reader.readLine()) != null) {
					if (bufferText.startsWith(oHeader)) {
						// A fresh instance for each header; objects already added to the list are
						// not affected.
						objectProperties = new ObjectProperties();
						continue;
					} else if (
							bufferText.startsWith("#") ||
							bufferText.trim().equals("")
							) {
						// comment or blank line ...
					} else if (bufferText.startsWith(profileName)) {
						watermarkProfile.setProfileName(variableValue.getVariableValue(profileName, bufferText));
					} else if (bufferText.startsWith(description)) {
						value = variableValue.getVariableValue(description, bufferText);

						// The file stores line breaks and tabs as the two-character sequences
						// backslash-n and backslash-t, and each split/join pass turns one of them
						// into real characters. Example: the raw value A\nB\tC splits into "A" and
						// "B\tC", which join and trim to A, a newline, then B\tC. The second pass
						// then yields A, newline, B, tab, C. The trims also strip breaks or tabs
						// at either end, and an empty value skips both passes.
						if (!value.equals("")) {
							String[] stringArray = null;

							// The Java literal "\\\\n" is the regex \\n, which matches one
							// backslash followed by n.
							stringArray = value.split("\\\\n");

							value = "";

							for (int i = 0; i < stringArray.length; i++) {
								value += stringArray[i] + "\n";
							}

							value = value.trim();

							stringArray = value.split("\\\\t");

							value = "";

							for (int i = 0; i < stringArray.length; i++) {
								value += stringArray[i] + "\t";
							}

							value = value.trim();
						}

						watermarkProfile.setDescription(value);
					} else if (bufferText.startsWith(useMargins)) {
						// Only "true", in any letter case, enables margins; any other text,
						// including an empty value, disables them.
						if (variableValue.getVariableValue(useMargins, bufferText).toLowerCase().equals("true")) {
							watermarkProfile.setUseMargins(true);
						} else {
							watermarkProfile.setUseMargins(false);
						}
					} else if (bufferText.startsWith(leftMargin)) {
						// Margin values must be integer text. Anything else throws
						// NumberFormatException, which stops parsing and is reported by the outer
						// catch.
						watermarkProfile.setLeftMargin(Integer.valueOf(variableValue.getVariableValue(leftMargin, bufferText)));
					} else if (bufferText.startsWith(topMargin)) {
						watermarkProfile.setTopMargin(Integer.valueOf(variableValue.getVariableValue(topMargin, bufferText)));
					} else if (bufferText.startsWith(rightMargin)) {
						watermarkProfile.setRightMargin(Integer.valueOf(variableValue.getVariableValue(rightMargin, bufferText)));
					} else if (bufferText.startsWith(bottomMargin)) {
						watermarkProfile.setBottomMargin(Integer.valueOf(variableValue.getVariableValue(bottomMargin, bufferText)));
					} else if (bufferText.startsWith(oName)) {
						objectProperties.setObjectName(variableValue.getVariableValue(oName, bufferText));
					} else if (bufferText.startsWith(oType)) {
						// Any type other than "text", in any case, is treated as an image.
						if (variableValue.getVariableValue(oType, bufferText).toLowerCase().equals("text")) {
							objectProperties.setObjectType("text");
						} else {
							objectProperties.setObjectType("image");
						}
					} else if (bufferText.startsWith(oAlign)) {
						value = variableValue.getVariableValue(oAlign, bufferText);

						// The eight compass names are accepted in any case and stored lowercased.
						// Every other value, including "center" and typos, falls back to "center".
						if (value.toLowerCase().equals("northwest")) {
							objectProperties.setObjectAlign(value.toLowerCase());
						} else if (value.toLowerCase().equals("north")) {
							objectProperties.setObjectAlign(value.toLowerCase());
						} else if (value.toLowerCase().equals("northeast")) {
							objectProperties.setObjectAlign(value.toLowerCase());
						} else if (value.toLowerCase().equals("west")) {
							objectProperties.setObjectAlign(value.toLowerCase());
						} else if (value.toLowerCase().equals("east")) {
							objectProperties.setObjectAlign(value.toLowerCase());
						} else if (value.toLowerCase().equals("southwest")) {
							objectProperties.setObjectAlign(value.toLowerCase());
						} else if (value.toLowerCase().equals("south")) {
							objectProperties.setObjectAlign(value.toLowerCase());
						} else if (value.toLowerCase().equals("southeast")) {
							objectProperties.setObjectAlign(value.toLowerCase());
						} else {
							objectProperties.setObjectAlign("center");
						}
					} else if (bufferText.startsWith(oOpacity)) {
						// A bad number here aborts the whole parse, just as for the margins.
						objectProperties.setObjectOpacity(Integer.valueOf(variableValue.getVariableValue(oOpacity, bufferText)));
					} else if (bufferText.startsWith(oRelativeXPos)) {
						objectProperties.setObjectRelativeXPos(Integer.valueOf(variableValue.getVariableValue(oRelativeXPos, bufferText)));
					} else if (bufferText.startsWith(oRelativeYPos)) {
						objectProperties.setObjectRelativeYPos(Integer.valueOf(variableValue.getVariableValue(oRelativeYPos, bufferText)));
					} else if (bufferText.startsWith(oRotate)) {
						objectProperties.setObjectRotate(Integer.valueOf(variableValue.getVariableValue(oRotate, bufferText)));
					} else if (bufferText.startsWith(oVisible)) {
						if (variableValue.getVariableValue(oVisible, bufferText).toLowerCase().equals("true")) {
							objectProperties.setObjectVisible(true);
						} else {
							objectProperties.setObjectVisible(false);
						}
					} else if (bufferText.startsWith(oLabel)) {
						// Same backslash-n / backslash-t decoding as the description.
						value = variableValue.getVariableValue(oLabel.trim(), bufferText);

						if (!value.equals("")) {
							String[] stringArray = null;

							stringArray = value.split("\\\\n");

							value = "";

							for (int i = 0; i < stringArray.length; i++) {
								value += stringArray[i] + "\n";
							}

							value = value.trim();

							stringArray = value.split("\\\\t");

							value = "";

							for (int i = 0; i < stringArray.length; i++) {
								value += stringArray[i] + "\t";
							}

							value = value.trim();
						}

						objectProperties.setObjectLabel(value);
					} else if (bufferText.startsWith(oColor)) {
						objectProperties.setObjectColor(variableValue.getVariableValue(oColor, bufferText));
					} else if (bufferText.startsWith(oBackgroundColor)) {
						objectProperties.setObjectBackgroundColor(variableValue.getVariableValue(oBackgroundColor, bufferText));
					} else if (bufferText.startsWith(oFontName)) {
						objectProperties.setObjectFontName(variableValue.getVariableValue(oFontName, bufferText));
					} else if (bufferText.startsWith(oFontSize)) {
						objectProperties.setObjectFontSize(Integer.valueOf(variableValue.getVariableValue(oFontSize, bufferText)));
					} else if (bufferText.startsWith(oBorderWidth)) {
						objectProperties.setObjectBorderWidth(Integer.valueOf(variableValue.getVariableValue(oBorderWidth, bufferText)));
					} else if (bufferText.startsWith(oMultiLineAlign)) {
						value = variableValue.getVariableValue(oMultiLineAlign, bufferText);

						// "left" and "right", in any case, are kept; anything else becomes
						// "center".
						if (value.toLowerCase().equals("left")) {
							objectProperties.setObjectMultiLineAlign("left");
						} else if (value.toLowerCase().equals("right")) {
							objectProperties.setObjectMultiLineAlign("right");
						} else {
							objectProperties.setObjectMultiLineAlign("center");
						}
					} else if (bufferText.startsWith(oInterLineSpacing)) {
						objectProperties.setObjectInterLineSpacing(Integer.valueOf(variableValue.getVariableValue(oInterLineSpacing, bufferText)));
					} else if (bufferText.startsWith(oInterWordSpacing)) {
						objectProperties.setObjectInterWordSpacing(Integer.valueOf(variableValue.getVariableValue(oInterWordSpacing, bufferText)));
					} else if (bufferText.startsWith(oImagePath)) {
						objectProperties.setObjectImagePath(variableValue.getVariableValue(oImagePath, bufferText));
					} else if (bufferText.startsWith(oImageScale)) {
						// Reading ImageScale is what commits the current object to the list, so
						// text objects need an ImageScale line too.
						objectProperties.setObjectImageScale(Integer.valueOf(variableValue.getVariableValue(oImageScale, bufferText)));

						wObjectPropertiesList.add(objectProperties);
					}
				}
			} catch (FileNotFoundException e1) {
			} catch (IOException e1) {
				// A file that cannot be opened leaves reader null, so nothing is applied. On a
				// read error after opening, the list is cleared so a partial object list is never
				// applied.
				wObjectPropertiesList.clear();
			} finally {
				try {
					if (reader != null) {
						reader.close();

						// The profile's object list is replaced only when at least one object was
						// committed; otherwise the previous list stays. This finally block runs
						// before the outer catch, so objects committed before a bad number are
						// still applied alongside the error message.
						if (wObjectPropertiesList.size() > 0) {
							watermarkProfile.setObjectList(wObjectPropertiesList);
						}
					} 
				} catch (IOException e1) {
				}
			}
		} catch (Exception e) {
			// Reports the damaged file. Fields already set on the profile before the failure are
			// not rolled back.
			new JFadeOptionPane(
					owner,
					"Watermark profile error",
					new Object[] { "<html>Damaged watermark profile file:<br />" + targetFile + "<br /><br /></html>" },
					JOptionPane.DEFAULT_OPTION,
					"err");
		}
	}
}
