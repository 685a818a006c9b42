package com.calsalin.wpd.resources;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CopyFile {

    /**
     * Copies the source file to the destination, replacing it when it exists.
     */
    public static void CopyFile(String source, String destination) throws IOException {
        Files.copy(new File(source).toPath(), new File(destination).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
