package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

/**
 * Every value is read as bytes, decoded with the platform default charset and trimmed.
 */
public class WinRegistryAccess {

  /**
   * Read the FM Watermark Profile Designer version info from the registry
   */
  public String readVersionNumber() throws Exception {
    String retValue = null;
    byte[] val = null;
    // Element 0 of the returned array is used as the key handle and is closed before returning.
    int handle =
      WinRegistryWrapper.RegCreateKeyEx(WinRegistryWrapper.HKEY_LOCAL_MACHINE,
        "SOFTWARE\\FM Software Studio\\FM Watermark Profile Designer")[0];
    // read version
    val = WinRegistryWrapper.RegQueryValueEx(handle, "Version");
    // If the query returns null, the method returns null instead of throwing.
    if (val != null) {
      retValue = new String(val).toString().trim();
    }
    WinRegistryWrapper.RegCloseKey(handle);
    return retValue;
  }
  
  /**
   * Read the version info for the specified FM Software Studio application
   */
  public String readHostApplicationVersion(String appName) throws Exception {
    String retValue = null;
    byte[] val = null;
    int handle =
      WinRegistryWrapper.RegCreateKeyEx(WinRegistryWrapper.HKEY_LOCAL_MACHINE,
        "SOFTWARE\\FM Software Studio\\" + appName)[0];
    // read version
    val = WinRegistryWrapper.RegQueryValueEx(handle, "Version");
    if (val != null) {
      retValue = new String(val).toString().trim();
    }
    WinRegistryWrapper.RegCloseKey(handle);
    return retValue;
  }
  
  /**
   * Read the full website string for the specified FM Software Studio application
   */
  public String readHostApplicationWebsite(String appName) throws Exception {
    String retValue = null;
    byte[] val = null;
    int handle =
      WinRegistryWrapper.RegCreateKeyEx(WinRegistryWrapper.HKEY_LOCAL_MACHINE,
        "SOFTWARE\\FM Software Studio\\" + appName)[0];
    // read website
    val = WinRegistryWrapper.RegQueryValueEx(handle, "Website");
    if (val != null) {
      retValue = new String(val).toString().trim();
    }
    WinRegistryWrapper.RegCloseKey(handle);
    return retValue;
  }

  /**
   * Reads from HKEY_CURRENT_USER, unlike the version and website lookups, so the theme is per
   * user.
   */
  public String readHostApplicationTheme(String appName) throws Exception {
    String retValue = null;
    byte[] val = null;
    int handle =
      WinRegistryWrapper.RegCreateKeyEx(WinRegistryWrapper.HKEY_CURRENT_USER,
        "SOFTWARE\\FM Software Studio\\" + appName)[0];
    // read theme
    val = WinRegistryWrapper.RegQueryValueEx(handle, "Theme");
    if (val != null) {
      retValue = new String(val).toString().trim();
    }
    WinRegistryWrapper.RegCloseKey(handle);
    return retValue;
  }
  
  /**
   * Read the full path of the Ghostscript executable gswin32c.exe
   */
  public String readGhostscriptPath() throws Exception {
    String retValue = null;
    // create registry handle
    int handle =
      WinRegistryWrapper.RegCreateKeyEx(WinRegistryWrapper.HKEY_LOCAL_MACHINE,
        "SOFTWARE\\GPL Ghostscript\\" + FMWPDView.getGhostscriptVersion())[0];
    // read DLL string and only take path to executable off of it
    byte[] val = null;
    val = WinRegistryWrapper.RegQueryValueEx(handle, "GS_DLL");
    if (val != null) {
      retValue = new String(val).toString().trim();
      // Cuts a fixed 11 characters off the end and appends the executable name, so the executable
      // must sit in the same directory as the stored path. A value shorter than 11 characters
      // throws StringIndexOutOfBoundsException.
      retValue = 
         retValue.substring(0, retValue.length() - 11) + "gswin32c.exe";
    }
    WinRegistryWrapper.RegCloseKey(handle);
    return retValue;
  }

  /**
   * Read an integer value from the user space
   */
  public int readIntegerValue(String key) {
    int retValue = 0;
    byte[] val = null;
    // create registry handle
    int handle =
      WinRegistryWrapper.RegCreateKeyEx(WinRegistryWrapper.HKEY_CURRENT_USER,
        "SOFTWARE\\FM Software Studio\\FM Watermark Profile Designer\\")[0];
    val = WinRegistryWrapper.RegQueryValueEx(handle, key);
    if (val != null) {
      // A non-numeric value throws NumberFormatException. A missing value returns 0, which cannot
      // be told apart from a stored 0.
      retValue = Integer.parseInt(new String(val).toString().trim());
    }
    WinRegistryWrapper.RegCloseKey(handle);
    return retValue;
  }


  /**
   * Write a value to the user space
   */
  public void writeIntegerValue(String key, String data) {
    // create registry handle with KEY_WRITE access
    int handle =
      WinRegistryWrapper.RegOpenKey(WinRegistryWrapper.HKEY_CURRENT_USER,
        "SOFTWARE\\FM Software Studio\\FM Watermark Profile Designer",
        131078)[0];
    // The value is stored as a string and readIntegerValue parses it back, so data must hold only
    // digits after trimming.
    WinRegistryWrapper.RegSetValueEx(handle, key, data.trim());
    WinRegistryWrapper.RegCloseKey(handle);
  }


}
