/*
 * Animates a panel's vertical scroll from its current visible top to a target y in RUNTIME equal
 * steps on a Swing Timer. FMWPDView's scroll phase flag stays raised for the duration of the
 * animation.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

public class PanelScroller extends JPanel implements ActionListener {

	/**
	 * Number of timer ticks; with the 10 ms timer the slide lasts about 200 ms.
	 */
	final int RUNTIME = 20;

	JPanel panel;

	float currentPos;
	int newPos;

	float step;

	Timer timer;

	int counter = 0;

	public void actionPerformed(ActionEvent actEv) {
		if (actEv.getSource() == timer) {
			counter++;

			// The last tick snaps to newPos so float rounding in step cannot leave the panel off
			// target, then stops the timer and clears the phase flag.
			if (counter >= RUNTIME) {
				this.timer.stop();

				this.currentPos = this.newPos;
				DoScroll();

				FMWPDView.setPanelScrollPhase(false);
			} else {
				this.currentPos = this.currentPos + this.step;

				DoScroll();
			}
		}
	}

	public PanelScroller(JPanel panel, int newPos) {
		// scroll current panel to the new position
		this.panel = panel;
		this.newPos = newPos;
		this.currentPos = this.panel.getVisibleRect().y;

		// start the timer
		if (this.currentPos - newPos != 0) {
			FMWPDView.setPanelScrollPhase(true);

			// Float division because currentPos is a float: scrolling from 0 to 250 gives 12.5 per
			// tick.
			this.step = (newPos - this.currentPos) / RUNTIME;

			this.timer = new Timer(10, this);
			this.timer.start();
		}
	}

	private void DoScroll() {
		// do slide effect
		try {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					// The runnable reads currentPos when it runs, not when it is posted. It asks
					// the panel to bring a zero-width rectangle at that y, as tall as the visible
					// area, into view.
					panel.scrollRectToVisible(new Rectangle(0, (int) currentPos, 0, panel.getVisibleRect().height));
				}
			});
		} catch (Exception e) {
		}
	}
}
