/*
 * A text field that turns Enter into a Tab focus move followed by a fresh Enter, by synthesising
 * real key presses with java.awt.Robot.
 */
package com.calsalin.wpd.resources;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class PassEnterTextField extends JTextField {

	public PassEnterTextField() {
		super();

		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent kEvt) {
				// on Enter, move focus on with Tab and send Enter again
				if (kEvt.getKeyCode() == KeyEvent.VK_ENTER) {
					// The original Enter is consumed so the field itself does not act on it.
					kEvt.consume();

					try {
						Robot robot = new Robot();
						// Robot sleeps 100 ms after each generated event, giving the Tab's focus
						// change time to happen. The synthetic Enter then goes to whichever
						// component has focus.
						robot.setAutoDelay(100);
						robot.keyPress(KeyEvent.VK_TAB);
						robot.keyRelease(KeyEvent.VK_TAB);
						robot.setAutoDelay(100);
						robot.keyPress(KeyEvent.VK_ENTER);
						robot.keyRelease(KeyEvent.VK_ENTER);
					} catch (AWTException awtEx) {
						// If Robot cannot be created, only the stack trace is printed, and the
						// Enter is lost because it was already consumed.
						awtEx.printStackTrace();
					}
				}
			}
		});
	}
}
