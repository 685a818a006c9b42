/*
 * Expands the {DT:...} tokens in a watermark object's label into file, page, application, user,
 * host, OS and date values for one page of one file. Each token kind is replaced everywhere at
 * once with replaceAll, and GetText returns the result without changing the object.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseText {

	private ObjectProperties objectProperties;
	private int currentPageNum, allPagesNum;
	/**
	 * Path of the processed file; GetText overwrites it with the bare file name.
	 */
	private String filename;

	public ParseText(
			ObjectProperties objectProperties,
			int currentPageNum,
			int allPagesNum,
			String filename
			) {
		this.objectProperties = objectProperties;
		this.currentPageNum = currentPageNum;
		this.allPagesNum = allPagesNum;

		this.filename = filename;
	}

	public String GetText() {
		// The label is trimmed and its tabs turned into spaces before any token is expanded.
		String label = objectProperties.getObjectLabel().trim();

		// replace the tab
		label = label.replaceAll("\t", " ");

		// replace the tokens only
		// {DT:FileName}
		// {DT:FileNameWE}

		// {DT:PDFCPage}
		// {DT:PDFPCount}

		// {DT:AppName}
		// {DT:AppVersion}
		// {DT:AppInfo}

		// {DT:UserName}
		// {DT:HostName}
		// {DT:HostIP}

		// {DT:OSName}
		// {DT:OSVersion}
		// {DT:OSInfo}

		// {DT:Date"dd-MM-yyyy HH:mm"}

		// several commands with the same values should be replaced simultaneously

		File f = new File(this.filename);

		// Calling GetText again gives the same result, because getName of a bare name is the name
		// itself.
		this.filename = f.getName();
		String filenameWE;

		// The name "plain" gets placeholder text instead of a real file name.
		if (this.filename.equals("plain")) {
			label = label.replaceAll("\\{DT:FileName\\}", "<filename.ext>");
			label = label.replaceAll("\\{DT:FileNameWE\\}", "<filename>");
		} else {
			// The extension is cut at the last dot: "report.v2.pdf" gives "report.v2", and a name
			// with no dot is used whole. The closing brace in each pattern keeps {DT:FileName}
			// from matching inside {DT:FileNameWE}.
			int extIndex = this.filename.lastIndexOf(".");
			filenameWE = extIndex >= 0 ? this.filename.substring(0, extIndex) : this.filename;

			label = label.replaceAll("\\{DT:FileName\\}", Matcher.quoteReplacement(this.filename));
			label = label.replaceAll("\\{DT:FileNameWE\\}", Matcher.quoteReplacement(filenameWE));
		}

		// Without PDF support, both page tokens become "1".
		if (FMWPDView.getSystemPDFSupport()) {
			label = label.replaceAll("\\{DT:PDFCPage\\}", Integer.toString(this.currentPageNum));
		} else {
			label = label.replaceAll("\\{DT:PDFCPage\\}", "1");
		}

		if (FMWPDView.getSystemPDFSupport()) {
			label = label.replaceAll("\\{DT:PDFPCount\\}", Integer.toString(this.allPagesNum));
		} else {
			label = label.replaceAll("\\{DT:PDFPCount\\}", "1");
		}

		label = label.replaceAll("\\{DT:AppName\\}", FMWPDView.getHostAppName());
		label = label.replaceAll("\\{DT:AppVersion\\}", FMWPDView.getHostAppVersion());
		label = label.replaceAll("\\{DT:AppInfo\\}", FMWPDView.getHostAppName() + " " + FMWPDView.getHostAppVersion());

		label = label.replaceAll("\\{DT:UserName\\}", System.getProperty("user.name"));

		// If the local host lookup throws UnknownHostException, the remaining host tokens get
		// fixed placeholder text.
		try {
			label = label.replaceAll("\\{DT:HostName\\}", InetAddress.getLocalHost().getHostName());
			label = label.replaceAll("\\{DT:HostIP\\}", InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			label = label.replaceAll("\\{DT:HostName\\}", "Unknown Host Name");
			label = label.replaceAll("\\{DT:HostIP\\}", "Unknown Host IP");
		}

		label = label.replaceAll("\\{DT:OSName\\}", System.getProperty("os.name"));
		label = label.replaceAll("\\{DT:OSVersion\\}", System.getProperty("os.version"));
		label = label.replaceAll("\\{DT:OSInfo\\}",
				System.getProperty("os.name") + " " + System.getProperty("os.version"));

		// {DT:Date"dd-MM-yyyy HH:mm"}
		String[] datePatterns = label.split("\\{DT:Date\"");

		if (datePatterns.length > 0) {
			for (int i = 0; i < datePatterns.length; i++) {
				String pattern = datePatterns[i].trim();

				// The index must be above zero, so an empty pattern {DT:Date""} is left as typed.
				if (pattern.indexOf("\"}") > 0) {
					String dateFormatString = "";
					boolean error = false;

					pattern = datePatterns[i].substring(0, datePatterns[i].indexOf("\"}"));

					// SimpleDateFormat throws IllegalArgumentException for an unknown pattern
					// letter, and that token then gets an error text instead. Every copy of the
					// same token is replaced in one pass, and Pattern.quote stops characters in
					// the pattern from acting as regex syntax.
					try {
						DateFormat dateFormat = new SimpleDateFormat(pattern);
						dateFormatString = dateFormat.format(new Date());
					} catch (IllegalArgumentException e) {
						error = true;
					} finally {
						if (error) {
							label = label.replaceAll(
									"\\{DT:Date\"" + Pattern.quote(pattern) + "\"}", "[date and time command parse error]");
						} else {
							label = label.replaceAll(
									"\\{DT:Date\"" + Pattern.quote(pattern) + "\"}", Matcher.quoteReplacement(dateFormatString));
						}
					}
				}
			}
		}

		return label;
	}
}
