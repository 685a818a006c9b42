/*
 * Tests whether a folder can be written to by creating a randomly named .test file in it and then
 * deleting it. A null folder means the working directory from user.dir.
 */
package com.calsalin.wpd.resources;

import java.io.File;

public class IsRealCanWriteFolder
{

  private File folderName;

  public IsRealCanWriteFolder(File folderName)
  {
    this.folderName = folderName;
  }

  /**
   * The folder field is replaced by its absolute form, so later calls use that. canWrite becomes
   * false only when createNewFile throws; a false return still counts as writable. The finally
   * block removes the test file whatever happens.
   */
  public boolean IsRealCanWriteFolder()
  {
    boolean canWrite = true;
    TextGenerator cryptText = new TextGenerator();

    if (folderName == null)
    {
      folderName = new File(System.getProperty("user.dir"));
    }
    else
    {
      folderName = folderName.getAbsoluteFile();
    }

    File testFile = new File(folderName.toString() + System.getProperty("file.separator") + cryptText.generateKey() + ".test");
    
    try
    {
      testFile.createNewFile();
    }
    catch (Exception ex)
    {
      canWrite = false;
    }
    finally
    {
      testFile.delete();
    }

    return canWrite;
  }
}
