/*
 * Prints an existing PDF file through Android printing and supplies an iText page event that
 * stamps a header and a page number while a PDF is written. The framework calls onLayout, which
 * reports only a name and a content type, then onWrite, which copies the file's bytes unchanged
 * into the destination. The stored path is the only state the two calls share, and it must point
 * to a readable file by the time onWrite runs.
 */
package meldevio.edu.derma_cosmetics.PDF_Adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands the PDF at path to the print service, as one document of all its pages.
 */
public class PdfDocumentAdapter extends PrintDocumentAdapter {
    private String path;

    /**
     * The context is not stored; only the path is used later.
     */
    public PdfDocumentAdapter(Context context, String path) {
        this.path = path;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // No page count is set, so it stays unknown, and the job takes the last segment of the
        // path as its name.
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(new File(path).getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        // The layout counts as changed only when the new attributes differ from the previous ones.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        try (InputStream in = new FileInputStream(path);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[16384];
            int read;
            // The requested ranges are ignored and the whole file is copied in 16 KB chunks; a
            // chunk read after a cancel is dropped without being written.
            while ((read = in.read(buffer)) >= 0 && !cancellationSignal.isCanceled()) {
                out.write(buffer, 0, read);
            }
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        }
    }

    /**
     * Writes the app's name at the top of each page and the page number at its foot.
     */
    public static class HeaderFooterPageEvent extends PdfPageEventHelper {

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_RIGHT,
                    new Phrase("Derma Cosmetics"), document.right(), document.top() + 10, 0);
            // The page number sits 20 points below the bottom margin and is centred between the
            // margins: left 36 and right 559 give x = 297.5.
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                    new Phrase(String.valueOf(writer.getPageNumber())),
                    (document.left() + document.right()) / 2, document.bottom() - 20, 0);
        }
    }
}
