/*
 * Saves and restores the main window's width, height, X and Y position as four integer values
 * through WinRegistryAccess under fixed names. Both methods use the list order width, height, X, Y
 * at indexes 0 to 3, so the two must stay in step. Saving drops any failure, while reading reports
 * one by returning null.
 */
package com.calsalin.wpd.resources;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationRW
{

  private static final String appMainWindowWidth = "AppMainWindowWidth";
  private static final String appMainWindowHeight = "AppMainWindowHeight";
  private static final String appMainWindowXPos = "AppMainWindowXPos";
  private static final String appMainWindowsYPos = "AppMainWindowsYPos";

  public ConfigurationRW()
  {
  }

  /**
   * The list must hold at least four Integer objects. A shorter list or a wrong element type
   * throws, and the exception is caught and dropped, so only the values written before the failure
   * are saved.
   */
  public void saveAppMainWindowPosition(List list)
  {
    try
    {
      WinRegistryAccess winRegistryAccess = new WinRegistryAccess();
      winRegistryAccess.writeIntegerValue(appMainWindowWidth, Integer.toString(((Integer) list.get(0)).intValue()));
      winRegistryAccess.writeIntegerValue(appMainWindowHeight, Integer.toString(((Integer) list.get(1)).intValue()));
      winRegistryAccess.writeIntegerValue(appMainWindowXPos, Integer.toString(((Integer) list.get(2)).intValue()));
      winRegistryAccess.writeIntegerValue(appMainWindowsYPos, Integer.toString(((Integer) list.get(3)).intValue()));
    }
    catch (Exception ex)
    {
    }
  }

  public List getAppMainWindowPosition()
  {
    List list = new ArrayList();
    try
    {
      WinRegistryAccess winRegistryAccess = new WinRegistryAccess();
      list.add(Integer.valueOf(winRegistryAccess.readIntegerValue(appMainWindowWidth)));
      list.add(Integer.valueOf(winRegistryAccess.readIntegerValue(appMainWindowHeight)));
      list.add(Integer.valueOf(winRegistryAccess.readIntegerValue(appMainWindowXPos)));
      list.add(Integer.valueOf(winRegistryAccess.readIntegerValue(appMainWindowsYPos)));
    }
    catch (Exception ex)
    {
      // If any of the four reads throws, the caller gets null instead of a partly filled list, so
      // a null check is needed before indexing.
      list = null;
    }
    return list;
  }
}
