package com.calsalin.wpd;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

/**
 * Starts the program as the host application does (from the host's folder, which the build copies to
 * target/host and the tests run in) and drives its windows.
 */
final class Host {

    static final String[] ARGS = {"FMWPD", "starter", "app=FM", "PDF", "To", "Image", "Converter", "Pro"};
    /**
     * Read and set only in the synchronized frame(), so all the tests share one window.
     */
    private static JFrame frame;

    /** The main window of the program, started once for all the tests of this JVM. */
    static synchronized JFrame frame() {
        if (frame == null) {
            frame = start(ARGS);
        }
        return frame;
    }

    /** Starts the program with these arguments and waits for its main window to open. */
    static JFrame start(String... args) {
        try {
            FMWPD.main(args);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
        waitFor(() -> mainFrame() != null, "the main window");
        pause(1500);
        return call(Host::mainFrame);
    }

    private static JFrame mainFrame() {
        for (Frame f : Frame.getFrames()) {
            // Matched by prefix, so text after it in the title does not matter.
            if (f.isShowing() && f.getTitle().startsWith("FM Watermark Profile Designer")) {
                return (JFrame) f;
            }
        }
        return null;
    }

    /** New profile, without saving the one before. */
    static void newProfile() {
        click((AbstractButton) find(frame(), "jButtonNew"));
        // A changed profile first asks whether to save; an unchanged one clears at once, so either
        // outcome ends the wait.
        waitFor(() -> showingDialog("Watermark profile has changed") != null || call(() -> layerCount() == 0), "a new profile");
        if (showingDialog("Watermark profile has changed") != null) {
            click(showingDialog("Watermark profile has changed"), "No");
            waitFor(() -> call(() -> layerCount() == 0), "a new profile");
        }
    }

    /** The number of layers that the layers' header shows. */
    static int layerCount() {
        String text = ((JLabel) find(frame(), "jLabelWObject")).getText();
        // "Layers [3]" gives 3, and a header without "[" gives 0; once there is a "[", digits must
        // stand between the brackets or parseInt throws.
        return text.contains("[") ? Integer.parseInt(text.replaceAll(".*\\[(\\d+)\\].*", "$1")) : 0;
    }

    /** Adds a text layer and waits for it to render. */
    static void addLayer() {
        // Read before the click, so the wait compares with the count before it.
        int count = call(Host::layerCount);
        click((AbstractButton) find(frame(), "jButtonAddLayer"));
        waitFor(() -> call(Host::layerCount) == count + 1, "the new layer");
        pause(1000);
    }

    /** The component named so (as initComponents names them), searched in menus too. */
    @SuppressWarnings("unchecked")
    static <T extends Component> T find(Container root, String name) {
        return (T) find(root, c -> name.equals(c.getName()));
    }

    @SuppressWarnings("unchecked")
    static <T extends Component> T find(Container root, Class<T> type) {
        return (T) find(root, type::isInstance);
    }

    static Component find(Container root, Predicate<Component> test) {
        List<Component> all = all(root);
        for (Component c : all) {
            if (test.test(c)) {
                return c;
            }
        }
        // Throws rather than returning null, so a missing component fails the test here.
        throw new AssertionError("not found in " + root.getName());
    }

    static List<Component> all(Container root) {
        List<Component> list = new ArrayList<>();
        // A JMenu keeps its items in its popup, not among its children.
        for (Component c : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
            list.add(c);
            if (c instanceof Container) {
                // Depth first, so find returns the first match in this order.
                list.addAll(all((Container) c));
            }
        }
        return list;
    }

    /** Clicks a button on the event thread; the click may open a modal window, so it does not wait. */
    static void click(AbstractButton button) {
        // invokeAndWait would block here until a modal window closed.
        EventQueue.invokeLater(button::doClick);
        pause(300);
    }

    static void click(Container root, String text) {
        click((AbstractButton) find(root, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())));
    }

    /** The showing dialog with this title. */
    static JDialog dialog(String title) {
        waitFor(() -> showingDialog(title) != null, "the dialog " + title);
        return showingDialog(title);
    }

    private static JDialog showingDialog(String title) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    static String message(JDialog dialog) {
        Object message = find(dialog, JOptionPane.class).getMessage();
        return message instanceof Object[] ? Arrays.deepToString((Object[]) message) : String.valueOf(message);
    }

    /** Runs on the event thread and waits. */
    static <T> T call(Callable<T> callable) {
        try {
            // invokeAndWait throws when called from the event thread, so the callable runs
            // directly; nested calls rely on this.
            if (EventQueue.isDispatchThread()) {
                return callable.call();
            }
            FutureTask<T> task = new FutureTask<>(callable);
            EventQueue.invokeAndWait(task);
            return task.get();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    static void edt(Runnable runnable) {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    static void waitFor(BooleanSupplier condition, String what) {
        // Polls every 100 ms for up to 30 s; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            pause(100);
        }
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            // Keeps the interrupt for the caller; the pause then ends early.
            Thread.currentThread().interrupt();
        }
    }

    /** The file's text, or "" while it can't be read. */
    static String read(File file) {
        try {
            return Files.readString(file.toPath());
        } catch (IOException ex) {
            // "" lets a waitFor poll until the file exists and can be read.
            return "";
        }
    }

    /** The component painted into an image (on the event thread). */
    static BufferedImage paint(Component component) {
        // The component must have a non-zero size, or the image can not be made.
        BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
        component.paint(image.getGraphics());
        return image;
    }

    /** A new copy of the host application's folder, stubs/host. */
    static File hostCopy() throws IOException {
        // Tests run in target/host, so the default ../.. is the project's folder.
        Path source = Path.of(System.getProperty("basedir", "../.."), "stubs", "host");
        Path target = Files.createTempDirectory(Path.of("..").toAbsolutePath().normalize(), "host");
        try (Stream<Path> paths = Files.walk(source)) {
            // Collected first; the walk lists each folder before its contents, so folders are made
            // before their files are copied in.
            for (Path path : paths.collect(Collectors.toList())) {
                Files.copy(path, target.resolve(source.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return target.toFile();
    }

    /** Starts the program (or a test's main class) in a new JVM from the folder; returns its exit code and output. */
    static Result run(File folder, String mainClass, String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Duser.home=" + folder, mainClass));
        command.addAll(List.of(args));
        File out = File.createTempFile("run", ".txt", folder);
        // Errors are merged into the output and both go to a file, so no pipe can fill and block
        // the process.
        Process process = new ProcessBuilder(command).directory(folder).redirectErrorStream(true)
                .redirectOutput(out).start();
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            // After 60 s the process is killed, and its exit code is what the kill leaves.
            process.destroyForcibly().waitFor();
        }
        return new Result(process.exitValue(), Files.readString(out.toPath()));
    }

    record Result(int exitCode, String output) {
    }

    private Host() {
    }
}
