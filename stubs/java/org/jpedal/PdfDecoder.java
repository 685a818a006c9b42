/*
 * Stand-in for JPedal's org.jpedal.PdfDecoder (JPedal is not served): only the members that
 * FM Watermark Profile Designer calls, handing on to Apache PDFBox.
 */
package org.jpedal;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDecoder {

    private PDDocument document;

    public void openPdfFile(String fileName) throws IOException {
        closePdfFile();
        document = PDDocument.load(new File(fileName));
    }

    public int getPageCount() {
        return document == null ? 0 : document.getNumberOfPages();
    }

    public void closePdfFile() {
        if (document != null) {
            try {
                document.close();
            } catch (IOException ex) {
            }
            document = null;
        }
    }
}
