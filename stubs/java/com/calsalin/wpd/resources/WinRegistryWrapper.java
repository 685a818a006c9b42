/*
 * Stand-in for the Windows registry API that WinRegistryAccess calls. The keys and their values
 * live in one plain text file, registry.txt, in the folder the program starts from:
 *   [HKEY_LOCAL_MACHINE\SOFTWARE\Some Key]
 *   ValueName=value
 * It is read when the program starts and written back when a value is set. As in Windows,
 * names are case-insensitive and "...\Key\" and "...\Key" are one key.
 */
package com.calsalin.wpd.resources;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WinRegistryWrapper {

    public static final int HKEY_CURRENT_USER = 0x80000001;
    public static final int HKEY_LOCAL_MACHINE = 0x80000002;
    public static final int ERROR_SUCCESS = 0;
    public static final int ERROR_FILE_NOT_FOUND = 2;
    public static final int ERROR_INVALID_HANDLE = 6;

    private static final File FILE = new File(System.getProperty("user.dir"), "registry.txt");
    private static final Map<String, Map<String, String>> keys = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private static final Map<Integer, String> handles = new HashMap<>();
    private static int nextHandle = 1;

    static {
        try {
            Map<String, String> values = null;
            for (String line : Files.readAllLines(FILE.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    values = createKey(line.substring(1, line.length() - 1));
                } else if (values != null && line.indexOf('=') > 0 && !line.startsWith(";")) {
                    values.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
                }
            }
        } catch (IOException ex) { // no registry file: an empty registry
        }
    }

    public static synchronized int[] RegCreateKeyEx(int hKey, String subKey) {
        String path = path(hKey, subKey);
        createKey(path);
        return open(path);
    }

    /**
     * securityMask is ignored here, so every open succeeds with full access, unlike the Windows
     * registry, which checks the requested rights.
     */
    public static synchronized int[] RegOpenKey(int hKey, String subKey, int securityMask) {
        String path = path(hKey, subKey);
        if (!keys.containsKey(path)) {
            return new int[]{0, ERROR_FILE_NOT_FOUND};
        }
        return open(path);
    }

    public static synchronized byte[] RegQueryValueEx(int hKey, String valueName) {
        Map<String, String> values = keys.get(handles.get(hKey));
        if (values == null || values.get(valueName) == null) {
            return null;
        }
        return values.get(valueName).getBytes();
    }

    public static synchronized int RegSetValueEx(int hKey, String valueName, String value) {
        Map<String, String> values = keys.get(handles.get(hKey));
        if (values == null) {
            return ERROR_INVALID_HANDLE;
        }
        values.put(valueName, value);
        List<String> lines = new ArrayList<>();
        lines.add("; Windows registry stand-in (WinRegistryWrapper): each [key] line, then that key's name=value lines");
        for (Map.Entry<String, Map<String, String>> key : keys.entrySet()) {
            lines.add("[" + key.getKey() + "]");
            for (Map.Entry<String, String> entry : key.getValue().entrySet()) {
                lines.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        try {
            Files.write(FILE.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            return ERROR_FILE_NOT_FOUND;
        }
        return ERROR_SUCCESS;
    }

    public static synchronized int RegCloseKey(int hKey) {
        return handles.remove(hKey) == null ? ERROR_INVALID_HANDLE : ERROR_SUCCESS;
    }

    private static Map<String, String> createKey(String path) {
        return keys.computeIfAbsent(path.replaceAll("\\\\+$", ""), k -> new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
    }

    /**
     * Any hKey other than HKEY_LOCAL_MACHINE, including a handle returned by open, is taken as
     * HKEY_CURRENT_USER, whereas Windows resolves an open key handle as the parent key.
     */
    private static String path(int hKey, String subKey) {
        String root = hKey == HKEY_LOCAL_MACHINE ? "HKEY_LOCAL_MACHINE" : "HKEY_CURRENT_USER";
        return (root + "\\" + subKey).replaceAll("\\\\+$", "");
    }

    private static int[] open(String path) {
        handles.put(nextHandle, path);
        return new int[]{nextHandle++, ERROR_SUCCESS};
    }
}
