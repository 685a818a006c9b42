package com.calsalin.wpd.resources;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Drains the output ("INPUT") or error ("ERROR") stream of an external process, so that the
 * process can not block on a full pipe. The output can be written to a file (UTF-8); the stream is
 * drained to its end even when that file fails.
 */
public class ProcessHandler extends Thread {

    private InputStream stream;
    private String type;
    private String outputFileName;
    /**
     * Volatile, because the flag is set on this thread and read by the thread that waits for the
     * process.
     */
    private volatile boolean failed;

    public ProcessHandler(InputStream stream, String type, String outputFileName) {
        this.stream = stream;
        this.type = type;
        this.outputFileName = outputFileName;
    }

    /**
     * Turns the arguments of a command, written for the Windows command line, into the ones that
     * Windows hands the program: joined with spaces, split again at the white space outside double
     * quotes, the quotes dropped.
     */
    public static String[] parseCommandLine(String[] args) {
        List<String> arguments = new ArrayList<String>();
        StringBuilder argument = null;
        boolean quoted = false;
        // Joined first, so quotes may span array elements: {"a", "\"b", "c\""} gives "a \"b c\""
        // and then ["a", "b c"].
        for (char c : String.join(" ", args).toCharArray()) {
            if (Character.isWhitespace(c) && !quoted) {
                if (argument != null) {
                    arguments.add(argument.toString());
                }
                argument = null;
            } else {
                // Created on a quote too, so "" gives an empty argument, not none.
                if (argument == null) {
                    argument = new StringBuilder();
                }
                if (c == '"') {
                    quoted = !quoted;
                } else {
                    argument.append(c);
                }
            }
        }
        if (argument != null) {
            arguments.add(argument.toString());
        }
        // Empty or all-blank input gives an empty array.
        return arguments.toArray(new String[arguments.size()]);
    }

    /**
     * @return true if the output file could not be written in full, or the stream could not be read to its end
     */
    public boolean hasFailed() {
        return failed;
    }

    @Override
    public void run() {
        Writer writer = null;
        try {
            if (outputFileName != null) {
                writer = new OutputStreamWriter(new FileOutputStream(outputFileName), Charset.forName("UTF-8"));
            }
        } catch (IOException ex) {
            // The writer stays null, but the stream is still read below so the process can not
            // block.
            failed = true;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charset.forName("UTF-8")));
            String line;
            while ((line = reader.readLine()) != null) {
                // After a failed write, lines are still read and thrown away, for the same reason.
                if (writer != null && !failed) {
                    try {
                        // Each line ends with this platform's separator, whatever the process
                        // wrote.
                        writer.write(line + System.getProperty("line.separator"));
                    } catch (IOException ex) {
                        failed = true;
                    }
                }
                // Only the exact type "ERROR" is echoed; any other type is only written to the
                // file.
                if (type.equals("ERROR")) {
                    System.err.println(line);
                }
            }
        } catch (IOException ex) {
            failed = true;
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                failed = true;
            }
        }
    }
}
