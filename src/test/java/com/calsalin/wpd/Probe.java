package com.calsalin.wpd;

import java.awt.Rectangle;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jvnet.substance.SubstanceLookAndFeel;

/**
 * Starts the program in a JVM of its own with the arguments after the first, prints what its windows
 * show, then ends: "exit" moves the main window and exits the program as the user does (File, Exit),
 * anything else ends the JVM.
 */
final class Probe {

    public static void main(String[] args) {
        try {
            probe(args);
        } catch (Throwable ex) { // the program's own threads would keep the JVM running
            ex.printStackTrace();
            System.exit(2);
        }
    }

    private static void probe(String[] args) {
        // The first argument only picks the mode; the rest go to the program as its own arguments.
        JFrame frame = Host.start(Arrays.copyOfRange(args, 1, args.length));
        // Reads Swing state on the event thread, after the start has shown the main window and any
        // dialog.
        Host.edt(() -> {
            System.out.println("skin=" + SubstanceLookAndFeel.getCurrentSkin().getDisplayName());
            Rectangle r = frame.getBounds();
            System.out.println("bounds=" + r.x + "," + r.y + "," + r.width + "," + r.height);
            System.out.println("profile=" + ((JTextField) Host.find(frame, "jTextFieldProfileName")).getText());
            System.out.println("layers=" + ((JLabel) Host.find(frame, "jLabelWObject")).getText());
            // Catches dialogs the start itself opened, such as the error for a profile that is not
            // found.
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    System.out.println("dialog=" + ((JDialog) w).getTitle() + ": " + Host.message((JDialog) w));
                }
            }
        });
        if (args[0].equals("exit")) {
            // StartTest expects exactly these bounds after the next start.
            Host.edt(() -> frame.setBounds(100, 80, 1000, 700));
            Host.click((AbstractButton) Host.find(frame, "exitMenuItem"));
            // Gives the program's own exit up to 30 s to end the JVM; only then does the exit
            // below run.
            Host.pause(30000);
        }
        System.exit(0);
    }

    private Probe() {
    }
}
