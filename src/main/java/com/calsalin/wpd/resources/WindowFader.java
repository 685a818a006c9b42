/*
 * Fades a window's opacity between 0 and 1 over mSeconds milliseconds, using AWTUtilities and a
 * java.util.Timer. The constructor fixes the direction and an opacity step per millisecond, then
 * schedules DoFading every 10 ms. Each tick sets the opacity from the elapsed time. Once mSeconds
 * have passed, it sets the end value, cancels the timer and makes isDone return true.
 */
package com.calsalin.wpd.resources;

import com.sun.awt.AWTUtilities;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.Timer;
import java.util.TimerTask;

public class WindowFader {

  private boolean fadeIn;
  private boolean endTask = false;
  private Timer timer = new Timer();
  private Window frame;
  private float startFadeValue;
  float endFadeValue;
  private long startTime = System.currentTimeMillis();
  private int mSeconds;
  private float steps;

  public WindowFader(boolean fadeIn, int mSeconds, Window frame) {
    this.fadeIn = fadeIn;
    this.mSeconds = mSeconds;
    this.frame = frame;

    if (fadeIn) {
      startFadeValue = 0f;
      endFadeValue = 1f;
    } else {
      startFadeValue = 1f;
      endFadeValue = 0f;
    }

    AWTUtilities.setWindowOpaque(frame, fadeIn);

    // Example: fading in over 500 ms gives a step of 0.002, so 250 ms in the opacity is 0.5.
    steps = (endFadeValue - startFadeValue) / mSeconds;

    if (EventQueue.isDispatchThread()) {
      timer.schedule(new DoFading(), 0, 10);
    } else {
      // If invokeAndWait fails, the timer is cancelled and no fade runs.
      try {
        EventQueue.invokeAndWait(new Runnable() {

          public void run() {
            timer.schedule(new DoFading(), 0, 10);
          }
        });
      } catch (Exception ex) {
        timer.cancel();
        return;
      }

    }

  }

  public boolean isDone() {
    return endTask;
  }

  private class DoFading extends TimerTask {

    public void run() {
      float transparency;

      long currentTime = System.currentTimeMillis();

      float time = System.currentTimeMillis() - startTime;

      // Skips a tick that falls in the same millisecond as construction.
      if ((currentTime - startTime) > 0) {

        if ((currentTime - startTime) <= mSeconds) {
          transparency = startFadeValue + (time * steps);
          AWTUtilities.setWindowOpacity(frame, transparency);
        } else {
          // Setting endFadeValue exactly makes up for the last 10 ms tick overshooting or falling
          // short of mSeconds.
          timer.cancel();
          AWTUtilities.setWindowOpacity(frame, endFadeValue);

          AWTUtilities.setWindowOpaque(frame, fadeIn);

          endTask = true;

        }

      }

    }
  }
}
