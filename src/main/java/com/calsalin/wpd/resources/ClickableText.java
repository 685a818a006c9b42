/*
 * Builds a label that opens a link through BrowserLauncher, passing the given frame, when clicked.
 * The two constructors differ in where that setup goes. The four-argument one configures a
 * separate inner JLabel that callers reach through getObject, and leaves this label itself blank.
 * The five-argument one configures this label directly, and its boolean is never read.
 */
package com.calsalin.wpd.resources;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class ClickableText extends JLabel
{

  /**
   * Only the four-argument constructor sets this label up; after the five-argument one it stays an
   * empty default JLabel.
   */
  private JLabel object = new JLabel();

  public ClickableText(String text, String link, String tooltipText, JFrame frame)
  {
    object.setText(text);
    object.setToolTipText(tooltipText);
    object.setCursor(new Cursor(Cursor.HAND_CURSOR));
    // Final copies let the anonymous listener capture the link and frame.
    final String innerLink = link;
    final JFrame innerFrame = frame;
    object.addMouseListener(new MouseAdapter()
    {

      @Override
      public void mouseClicked(MouseEvent evt)
      {
        BrowserLauncher brl = new BrowserLauncher();
        brl.openURL(innerLink, innerFrame);
      }
    });
  }

  public ClickableText(String text, String link, String tooltipText, JFrame frame, boolean onlyLabel)
  {
    setText(text);
    setToolTipText(tooltipText);
    setCursor(new Cursor(Cursor.HAND_CURSOR));
    final String innerLink = link;
    final JFrame innerFrame = frame;
    addMouseListener(new MouseAdapter()
    {

      @Override
      public void mouseClicked(MouseEvent evt)
      {
        BrowserLauncher brl = new BrowserLauncher();
        brl.openURL(innerLink, innerFrame);
      }
    });
  }

  public Object getObject()
  {
    return object;
  }
}
