/*
 * Scales images for display. Fitting to a panel picks one ratio that keeps the aspect and can
 * store that ratio as the shared zoom factor in FMWPDView. getZoomImage later multiplies that
 * stored factor by an extra scale. Both paths end in ResizeImage, which draws the source into a
 * new image with bilinear interpolation.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class FineImageResizer
{

  public static BufferedImage getFineBufferedImageFitToPage(BufferedImage image, Dimension panelDim, boolean reZoom)
  {
    int gWidth = image.getWidth();
    int gHeight = image.getHeight();
        


    // The smaller of the two ratios keeps the aspect and fits both sides. For example, an 800x600
    // image in a 400x400 panel gives scalex 0.5 and scaley about 0.667, so the ratio is 0.5 and
    // the result is 400x300.
    double scalex = panelDim.getWidth() / gWidth;
    double scaley = panelDim.getHeight() / gHeight;
    double ratio = Math.min(scalex, scaley);
    // Only with reZoom is the fit ratio stored; later getZoomImage calls scale relative to it.
    if(reZoom)
        FMWPDView.setZoomFactor(ratio);

    int width = (int) (gWidth * ratio);
    int height = (int) (gHeight * ratio);

    image = ResizeImage(image, width, height);

    return image;
  }
  
  public static BufferedImage getZoomImage(BufferedImage image, float scale)
  {
    // The size is the original size times the stored zoom factor times scale, cut down to an int.
    // For example, 800 wide with zoom 0.5 and scale 1.5 gives 600.
    return ResizeImage(image, (int)(image.getWidth() * FMWPDView.getZoomFactor() * scale), (int)(image.getHeight() * FMWPDView.getZoomFactor() * scale));
  }

  private static BufferedImage ResizeImage(BufferedImage image, int width, int height)
  {
    int type;
    // The new image keeps an alpha channel only if the source has one, so transparency is kept
    // without adding alpha to opaque images.
    if (image.getColorModel().hasAlpha())
       type = BufferedImage.TYPE_INT_ARGB;
    else
      type = BufferedImage.TYPE_INT_RGB;

    // Create new (blank) image of required (scaled) size
    BufferedImage resizedImage = new BufferedImage(Math.max(width, 1), Math.max(height, 1), type);

    // Paint scaled version of image to new image
    Graphics2D g = resizedImage.createGraphics();
    Graphics2D g2d = (Graphics2D) g.create();
    // Src replaces destination pixels, alpha included, instead of blending them, so transparent
    // source areas stay transparent.
    g2d.setComposite(AlphaComposite.Src);
    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g2d.drawImage(image, 0, 0, width, height, null);
    g2d.dispose();
    g.dispose();
    return resizedImage;
  }
}
