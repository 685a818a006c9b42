package com.calsalin.wpd.resources;

import java.util.ArrayList;
import java.util.List;

public class WatermarkImageFormats {

  /**
   * Returns one inner list per format. Every element but the last is a file extension and the last
   * is the display name. JPEG and TIFF carry two extensions, so callers must not assume each entry
   * has two elements.
   */
  public static List GetSupportedImageFormats() {
    // A new list is built on every call, so callers may change the result freely.
    List imageFormats = new ArrayList();
    List imageFormatItem = null;
    // BMP - Microsoft Windows Bitmap
    imageFormatItem = new ArrayList();
    imageFormatItem.add("bmp");
    imageFormatItem.add("Microsoft Windows Bitmap");
    imageFormats.add(imageFormatItem);
    // GIF - CompuServe Graphics Interchange Format
    imageFormatItem = new ArrayList();
    imageFormatItem.add("gif");
    imageFormatItem.add("CompuServe Graphics Interchange Format");
    imageFormats.add(imageFormatItem);
    // JPEG - Joint Photographic Experts Group JFIF format
    imageFormatItem = new ArrayList();
    imageFormatItem.add("jpg");
    imageFormatItem.add("jpeg");
    imageFormatItem.add("Joint Photographic Experts Group JFIF Format");
    imageFormats.add(imageFormatItem);
    // JP2 - JPEG-2000 JP2 File Format
    imageFormatItem = new ArrayList();
    imageFormatItem.add("jp2");
    imageFormatItem.add("JPEG-2000 JP2 File Format");
    imageFormats.add(imageFormatItem);
    // PCX - ZSoft IBM PC Paintbrush File
    imageFormatItem = new ArrayList();
    imageFormatItem.add("pcx");
    imageFormatItem.add("ZSoft IBM PC Paintbrush File");
    imageFormats.add(imageFormatItem);
    // PNG - Portable Network Graphics
    imageFormatItem = new ArrayList();
    imageFormatItem.add("png");
    imageFormatItem.add("Portable Network Graphics");
    imageFormats.add(imageFormatItem);
    // PSD - Adobe Photoshop Bitmap File
    imageFormatItem = new ArrayList();
    imageFormatItem.add("psd");
    imageFormatItem.add("Adobe Photoshop Bitmap File");
    imageFormats.add(imageFormatItem);
    // TGA -  Truevision Targa Image
    imageFormatItem = new ArrayList();
    imageFormatItem.add("tga");
    imageFormatItem.add("Truevision Targa Image");
    imageFormats.add(imageFormatItem);
    // TIFF - Tagged Image File Format
    imageFormatItem = new ArrayList();
    imageFormatItem.add("tiff");
    imageFormatItem.add("tif");
    imageFormatItem.add("Tagged Image File Format");
    imageFormats.add(imageFormatItem);
    return imageFormats;
  }
}
