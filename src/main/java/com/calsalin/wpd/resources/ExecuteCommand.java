/*
 * Builds ImageMagick command lines as lists of arguments and runs them as child processes. Text
 * objects are rendered from a text file into a temporary image. Image objects are rotated into a
 * temporary image. Any source image can be converted into a randomly named PNG. All paths are
 * built under FMWPDView's temp path, and every run goes through ExecuteCommandLine, which returns
 * the process exit code or -1.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ExecuteCommand
{

  /**
   * Renders a text object into its temp image path and returns the exit code of the last command.
   * An empty background colour gives a single transparent-background pass. A non-empty one gives
   * two passes: the first makes a white shape with rounded corners, and the second colours it and
   * draws the text on it.
   */
  public int DoIMCommandGenerateTextImage(ObjectProperties objectProperties)
  {
    String temp = null;
    ArrayList<String> arguments = new ArrayList<String>();
    // The executable path and the paths below are wrapped in literal quotes so that paths with
    // spaces survive as one argument; the whole array then goes to
    // ProcessHandler.parseCommandLine.
    arguments.add("\"" + FMWPDView.getImageMagickPath() + "\"");
    arguments.add("-define");
    arguments.add("registry:temporary-path=\"" + FMWPDView.getTempPath() + "\"");
    arguments.add("-units");
    arguments.add("PixelsPerInch");
    arguments.add("-density");
    arguments.add("72");
    arguments.add("-colorspace");
    arguments.add("rgb");

    // Only an exactly empty background colour string takes this branch; the colour strings must
    // not be null.
    if (objectProperties.getObjectBackgroundColor().equals(""))
    {
      arguments.add("-background");
      arguments.add("transparent");
      arguments.add("-bordercolor");
      arguments.add("transparent");

      arguments.add("-font");
      // Spaces in the font name become hyphens, so "Arial Bold" is passed as "Arial-Bold".
      arguments.add(objectProperties.getObjectFontName().replaceAll(" ", "-"));
      arguments.add("-pointsize");
      arguments.add(Integer.toString(objectProperties.getObjectFontSize()));
      arguments.add("-fill");
      // The colour string is expected as comma-separated channel values. Spaces are removed, so
      // "255, 0, 0" becomes "rgb(255,0,0)".
      arguments.add("rgb(" + objectProperties.getObjectColor().replaceAll(" ", "") + ")");

      arguments.add("-gravity");

      // Alignment is matched without regard to case: "left" maps to west, "right" to east, and any
      // other value, including an empty string, to center.
      String gravity = objectProperties.getObjectMultiLineAlign();
      if (gravity.toLowerCase().equals("left"))
      {
        arguments.add("west");
      }
      else if (gravity.toLowerCase().equals("right"))
      {
        arguments.add("east");
      }
      else
      {
        arguments.add("center");
      }

      arguments.add("-interline-spacing");
      arguments.add(Integer.toString(objectProperties.getObjectInterLineSpacing()));
      arguments.add("-interword-spacing");
      arguments.add(Integer.toString(objectProperties.getObjectInterWordSpacing()));
      // The label:@ form tells ImageMagick to read the label text from the named file in the temp
      // folder, so that file must be written before this call.
      arguments.add("label:@\"" + FMWPDView.getTempPath() + System.getProperty("file.separator") + objectProperties.getObjectTextFilePath() + "\"");


      arguments.add("-border");
      arguments.add(Integer.toString(objectProperties.getObjectBorderWidth()));
      arguments.add("-background");
      arguments.add("transparent");

      arguments.add("-rotate");
      arguments.add(Integer.toString(objectProperties.getObjectRotate()));

      // -trim crops away the transparent margin left by rotation, and +repage resets the page
      // offset that the trim leaves behind.
      arguments.add("-trim");
      
      arguments.add("+repage");
    }
    else
    {
      // First pass: render the text in white on white only to get its trimmed size, add a border
      // of the given width, then paint the whole canvas white.
      arguments.add("-background");
      arguments.add("white");
      arguments.add("-bordercolor");
      arguments.add("white");

      arguments.add("-font");
      arguments.add(objectProperties.getObjectFontName().replaceAll(" ", "-"));
      arguments.add("-pointsize");
      arguments.add(Integer.toString(objectProperties.getObjectFontSize()));

      arguments.add("-gravity");
      arguments.add("center");

      arguments.add("-interline-spacing");
      arguments.add(Integer.toString(objectProperties.getObjectInterLineSpacing()));
      arguments.add("-interword-spacing");
      arguments.add(Integer.toString(objectProperties.getObjectInterWordSpacing()));
      arguments.add("label:@\"" + FMWPDView.getTempPath() + System.getProperty("file.separator") + objectProperties.getObjectTextFilePath() + "\"");

      arguments.add("-trim");

      arguments.add("+repage");

      // The border width also serves as the corner radius in the mask drawn below. For example, a
      // border of 8 draws a circle centred at 8,8 that passes through 8,0.
      int border = objectProperties.getObjectBorderWidth();
      arguments.add("-border");
      arguments.add(Integer.toString(border));

      arguments.add("-fill");
      arguments.add("white");
      arguments.add("-colorize");
      arguments.add("100%");

      // Inside the parentheses a grayscale mask is built from a copy of the canvas. One corner is
      // drawn as a black triangle holding a white quarter circle. The mask is then flipped and
      // multiplied with itself, and flopped and multiplied again, so all four corners become
      // rounded.
      arguments.add("(");
      arguments.add("+clone");
      arguments.add("-alpha");
      arguments.add("extract");
      arguments.add("-draw");
      // The draw expression is split over several arguments; its opening quote here and its
      // closing quote on the last corner point make the pieces one quoted expression for the
      // command-line parser.
      arguments.add("\"fill");
      arguments.add("black");
      arguments.add("polygon");
      arguments.add("0,0");
      arguments.add("0," + border);
      arguments.add(border + ",0");
      arguments.add("fill");
      arguments.add("white");
      arguments.add("circle");
      arguments.add(border + "," + border);
      arguments.add(border + ",0\"");

      arguments.add("(");
      arguments.add("+clone");
      arguments.add("-flip");
      arguments.add(")");

      arguments.add("-compose");
      arguments.add("multiply");
      arguments.add("-composite");

      arguments.add("(");
      arguments.add("+clone");
      arguments.add("-flop");
      arguments.add(")");

      arguments.add("-compose");
      arguments.add("multiply");
      arguments.add("-composite");
      arguments.add(")");
      // Alpha is switched off and copyopacity then uses the mask's gray levels as the canvas's
      // opacity, leaving a white rectangle with transparent rounded corners.
      arguments.add("-alpha");
      arguments.add("off");
      arguments.add("-compose");
      arguments.add("copyopacity");
      arguments.add("-composite");

      // The intermediate image gets a random key from TextGenerator as its name so that it does
      // not clash with other files in the temp folder; it is deleted at the end of the method.
      temp = FMWPDView.getTempPath() + System.getProperty("file.separator") ;

      TextGenerator cryptText = new TextGenerator();
      temp += cryptText.generateKey() + ".png";
      
      arguments.add("\"" + temp + "\"");

      String[] commandArgs = new String[arguments.size()];
      arguments.toArray(commandArgs);
      ExecuteCommandLine(commandArgs, null);

      // Second pass: start a fresh argument list that loads the rounded shape from the first pass
      // as its base image.
      arguments = new ArrayList<String>();
      arguments.add("\"" + FMWPDView.getImageMagickPath() + "\"");
      arguments.add("-define");
      arguments.add("registry:temporary-path=\"" + FMWPDView.getTempPath() + "\"");
      arguments.add("-units");
      arguments.add("PixelsPerInch");
      arguments.add("-density");
      arguments.add("72");
      arguments.add("\"" + temp + "\"");

      // With a text colour, the shape is coloured with the background colour, the text is rendered
      // in the text colour, and the two are composited centred before rotating and trimming.
      if (!objectProperties.getObjectColor().equals(""))
      {
        arguments.add("-fill");
        arguments.add("rgb(" + objectProperties.getObjectBackgroundColor().replaceAll(" ", "") + ")");
        arguments.add("-colorize");
        arguments.add("100%");

        arguments.add("-font");
        arguments.add(objectProperties.getObjectFontName().replaceAll(" ", "-"));
        arguments.add("-pointsize");
        arguments.add(Integer.toString(objectProperties.getObjectFontSize()));
        arguments.add("-background");
        arguments.add("transparent");
        arguments.add("-alpha");
        arguments.add("background");
        arguments.add("-fill");
        arguments.add("rgb(" + objectProperties.getObjectColor().replaceAll(" ", "") + ")");

        String gravity = objectProperties.getObjectMultiLineAlign();
        arguments.add("-gravity");

        if (gravity.toLowerCase().equals("left"))
        {
          arguments.add("west");
        }
        else if (gravity.toLowerCase().equals("right"))
        {
          arguments.add("east");
        }
        else
        {
          arguments.add("center");
        }

        arguments.add("-interline-spacing");
        arguments.add(Integer.toString(objectProperties.getObjectInterLineSpacing()));
        arguments.add("-interword-spacing");
        arguments.add(Integer.toString(objectProperties.getObjectInterWordSpacing()));
        arguments.add("label:@\"" + FMWPDView.getTempPath() + System.getProperty("file.separator") + objectProperties.getObjectTextFilePath() + "\"");

        arguments.add("-gravity");
        arguments.add("center");
        arguments.add("-composite");

        arguments.add("-background");
        arguments.add("transparent");
        arguments.add("-rotate");
        arguments.add(Integer.toString(objectProperties.getObjectRotate()));

        arguments.add("-trim");

        arguments.add("+repage");
      }
      else
      {
        // With an empty text colour, the text layer is composited over the shape with no fill set.
        // Alpha shape is then applied and everything is coloured with the background colour before
        // trimming.
        arguments.add("-alpha");
        arguments.add("background");

        arguments.add("-font");
        arguments.add(objectProperties.getObjectFontName().replaceAll(" ", "-"));
        arguments.add("-pointsize");
        arguments.add(Integer.toString(objectProperties.getObjectFontSize()));

        String gravity = objectProperties.getObjectMultiLineAlign();
        arguments.add("-gravity");

        if (gravity.toLowerCase().equals("left"))
        {
          arguments.add("west");
        }
        else if (gravity.toLowerCase().equals("right"))
        {
          arguments.add("east");
        }
        else
        {
          arguments.add("center");
        }

        arguments.add("-interline-spacing");
        arguments.add(Integer.toString(objectProperties.getObjectInterLineSpacing()));
        arguments.add("-interword-spacing");
        arguments.add(Integer.toString(objectProperties.getObjectInterWordSpacing()));
        arguments.add("label:@\"" + FMWPDView.getTempPath() + System.getProperty("file.separator") + objectProperties.getObjectTextFilePath() + "\"");

        arguments.add("-gravity");
        arguments.add("center");
        arguments.add("-composite");

        arguments.add("-alpha");
        arguments.add("shape");

        arguments.add("-background");
        arguments.add("transparent");
        arguments.add("-rotate");
        arguments.add(Integer.toString(objectProperties.getObjectRotate()));

        arguments.add("-fill");
        arguments.add("rgb(" + objectProperties.getObjectBackgroundColor().replaceAll(" ", "") + ")");
        arguments.add("-colorize");
        arguments.add("100%");

        arguments.add("-trim");

        arguments.add("+repage");
      }
    }

    // Both branches end up here, so the output file is always the last argument.
    arguments.add("\"" + FMWPDView.getTempPath() + System.getProperty("file.separator") + objectProperties.getObjectTempImagePath() + "\"");

    // Deleting any old output first means no earlier image can remain at that path after this run,
    // even when the command fails.
    File file = new File(FMWPDView.getTempPath() + System.getProperty("file.separator") + objectProperties.getObjectTempImagePath());
    file.delete();

    String[] commandArgs = new String[arguments.size()];
    arguments.toArray(commandArgs);
    int value = ExecuteCommandLine(commandArgs, null);

    // The text file is deleted after rendering, so each call uses it up and the caller must write
    // it again before the next render.
    file = new File(FMWPDView.getTempPath() + System.getProperty("file.separator") + objectProperties.getObjectTextFilePath());
    file.delete();

    // temp is set only in the background-colour branch; in the transparent branch no intermediate
    // file exists.
    if (temp != null)
    {
      file = new File(temp);
      file.delete();
    }
    return value;
  }

  /**
   * Rotates the object's source image by its angle, fills the exposed corners with transparency,
   * and writes the result to the object's temp image path, returning the exit code.
   */
  public int DoIMCommandGenerateImageImage(ObjectProperties objectProperties)
  {
    ArrayList<String> arguments = new ArrayList<String>();
    arguments.add("\"" + FMWPDView.getImageMagickPath() + "\"");
    arguments.add("-define");
    arguments.add("registry:temporary-path=\"" + FMWPDView.getTempPath() + "\"");
    arguments.add("-units");
    arguments.add("PixelsPerInch");
    arguments.add("-density");
    arguments.add("72");
    arguments.add("-colorspace");
    arguments.add("rgb");
    arguments.add("-background");
    arguments.add("transparent");
    arguments.add("-rotate");
    arguments.add(Integer.toString(objectProperties.getObjectRotate()));

    arguments.add("\"" + objectProperties.getObjectImagePath() + "\"");

    arguments.add("\"" + FMWPDView.getTempPath() + System.getProperty("file.separator") + objectProperties.getObjectTempImagePath() + "\"");

    File file = new File(FMWPDView.getTempPath() + System.getProperty("file.separator") + objectProperties.getObjectTempImagePath());
    file.delete();

    String[] commandArgs = new String[arguments.size()];
    arguments.toArray(commandArgs);
    int value = ExecuteCommandLine(commandArgs, null);
    return value;
  }

  /**
   * Converts the source image to a PNG with a random name in the temp folder. It returns that path
   * only when the command exits with 0; any other result, including -1 when the process cannot
   * start, gives null.
   */
  public String DoIMCommandOpenImage(String source)
  {
    ArrayList<String> arguments = new ArrayList<String>();
    arguments.add("\"" + FMWPDView.getImageMagickPath() + "\"");
    arguments.add("-define");
    arguments.add("registry:temporary-path=\"" + FMWPDView.getTempPath() + "\"");
    arguments.add("-units");
    arguments.add("PixelsPerInch");
    arguments.add("-density");
    arguments.add("72");
    arguments.add("-colorspace");
    arguments.add("rgb");
    
    arguments.add("\"" + source + "\"");

    String dest = FMWPDView.getTempPath() + System.getProperty("file.separator");
    TextGenerator cryptText = new TextGenerator();
    dest += cryptText.generateKey() + ".png";
    
    arguments.add("\"" + dest + "\"");

    File file = new File(dest);
    file.delete();
    
    String[] commandArgs = new String[arguments.size()];
    arguments.toArray(commandArgs);
    if (ExecuteCommandLine(commandArgs, null) == 0)
    {
      return dest;
    }
    else
    {
      return null;
    }
  }

  /**
   * Starts the command and passes its standard output and error streams to two ProcessHandler
   * threads, which run at the same time as waitFor. Each caller shown here passes null as the
   * output file name. The result is -1 if starting or waiting throws, otherwise the process exit
   * code.
   */
  private int ExecuteCommandLine(String[] args, String outputInfoFileName)
  {
    int retValue = -1;
    try
    {
      Process process = new ProcessBuilder(ProcessHandler.parseCommandLine(args)).start();

      ProcessHandler inputStream = new ProcessHandler(process.getInputStream(), "INPUT", outputInfoFileName);
      ProcessHandler errorStream = new ProcessHandler(process.getErrorStream(), "ERROR", null);

      inputStream.start();
      errorStream.start();
      // waitFor must finish before exitValue, which throws if the process is still running.
      process.waitFor();
      retValue = process.exitValue();
    }
    catch (IOException ex)
    {
    }
    catch (InterruptedException ex)
    {
    }
    return retValue;
  }
}
