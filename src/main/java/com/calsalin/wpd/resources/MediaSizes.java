/*
 * Holds a fixed table of named page sizes, filled in the constructor and returned by getMediaSizes
 * as the same mutable list.
 */
package com.calsalin.wpd.resources;

import java.util.List;

public class MediaSizes {

    /**
     * Raw List of Media entries in insertion order, so callers get the sizes in the order they are
     * added below.
     */
    List mediaList = new java.util.ArrayList();

    /**
     * Non-static inner class, so code outside needs a MediaSizes instance to create one, as in
     * sizes.new Media(...).
     */
    public class Media {

        private String name = null;
        private int width = 0; //in pdf points
        private int height = 0; //in pdf points

        public Media(String name, int width, int height) {
            this.name = name;
            this.width = width;
            this.height = height;
        }

        public String getName() {
            return name;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

    }


    public MediaSizes() {
        // Sizes are in PDF points at 72 per inch: Letter's 612 by 792 is 8.5 by 11 inches. Ledger
        // is the 11x17 entry with width and height swapped.
        mediaList.add(new Media("11x17", 792, 1224));
        mediaList.add(new Media("Ledger", 1224, 792));
        mediaList.add(new Media("Legal", 612, 1008));
        mediaList.add(new Media("Letter", 612, 792));

        mediaList.add(new Media("ArchA", 648, 864));
        mediaList.add(new Media("ArchB", 864, 1296));
        mediaList.add(new Media("ArchC", 1296, 1728));

        mediaList.add(new Media("A2", 1190, 1684));
        mediaList.add(new Media("A3", 842, 1190));
        mediaList.add(new Media("A4", 595, 842));
        mediaList.add(new Media("A5", 420, 595));
        mediaList.add(new Media("A6", 297, 421));
        mediaList.add(new Media("A7", 210, 297));
        mediaList.add(new Media("A8", 148, 210));

        mediaList.add(new Media("B1", 2004, 2836));
        mediaList.add(new Media("B2", 1418, 2004));
        mediaList.add(new Media("B3", 1002, 1418));
        mediaList.add(new Media("B4", 709, 1002));
        mediaList.add(new Media("B5", 501, 709));

        mediaList.add(new Media("C1", 1837, 2600));
        mediaList.add(new Media("C2", 1298, 1837));
        mediaList.add(new Media("C3", 918, 1298));
        mediaList.add(new Media("C4", 649, 918));
        mediaList.add(new Media("C5", 459, 649));
        mediaList.add(new Media("C6", 323, 459));

        mediaList.add(new Media("Flsa", 612, 936));
        mediaList.add(new Media("HalfLetter", 396, 612));
    }

    /**
     * Returns the live list, so changes made by a caller are seen by every later call on this
     * instance.
     */
    public List getMediaSizes() {
        return mediaList;
    }

}
