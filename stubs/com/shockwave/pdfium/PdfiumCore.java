// Stand-in for PdfiumAndroid's PdfiumCore (native, it does not run on the JVM): it reads an uncompressed PDF's pages (MediaBox, and the text shown by Td/Tf/Tj in their content streams) and renders a page as a white sheet with that text; other drawing operators are not rendered.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b(?!s)[^>]*?/MediaBox\\s*\\[\\s*([\\d.-]+)\\s+([\\d.-]+)\\s+([\\d.-]+)\\s+([\\d.-]+)\\s*\\][^>]*?/Contents\\s+(\\d+)\\s+0\\s+R");
    static final Pattern TEXT = Pattern.compile("/\\w+\\s+([\\d.]+)\\s+Tf|([\\d.-]+)\\s+([\\d.-]+)\\s+Td|\\((.*?)\\)\\s*Tj");

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, read);
            }
        }
        String pdf = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF")) {
            throw new IOException("Not a PDF document");
        }
        PdfDocument document = new PdfDocument();
        document.parcelFileDescriptor = fd;
        Matcher page = PAGE.matcher(pdf);
        while (page.find()) {
            document.pageSizes.add(new int[]{Math.round(Float.parseFloat(page.group(3)) - Float.parseFloat(page.group(1))),
                    Math.round(Float.parseFloat(page.group(4)) - Float.parseFloat(page.group(2)))});
            ArrayList<Object[]> texts = new ArrayList<>();
            Matcher content = Pattern.compile("\\b" + page.group(5) + "\\s+0\\s+obj.*?stream\\r?\\n(.*?)endstream", Pattern.DOTALL).matcher(pdf);
            if (content.find()) {
                float x = 0, y = 0, size = 12;
                Matcher op = TEXT.matcher(content.group(1));
                while (op.find()) {
                    if (op.group(1) != null) {
                        size = Float.parseFloat(op.group(1));
                    } else if (op.group(2) != null) {
                        x += Float.parseFloat(op.group(2));
                        y += Float.parseFloat(op.group(3));
                    } else {
                        texts.add(new Object[]{x, y, size, op.group(4)});
                    }
                }
            }
            document.pageTexts.add(texts);
        }
        return document;
    }

    public int getPageCount(PdfDocument document) {
        return document.pageSizes.size();
    }

    /**
     * Nothing is opened: the page index comes back as the handle, and sizes and rendering work
     * without this call, where PdfiumAndroid needs the page opened first.
     */
    public long openPage(PdfDocument document, int pageIndex) {
        return pageIndex;
    }

    public int getPageWidthPoint(PdfDocument document, int pageIndex) {
        return document.pageSizes.get(pageIndex)[0];
    }

    public int getPageHeightPoint(PdfDocument document, int pageIndex) {
        return document.pageSizes.get(pageIndex)[1];
    }

    /** Draws the page, scaled to width x height points at (startX, startY) of the bitmap. */
    public void renderPageBitmap(PdfDocument document, Bitmap bitmap, int pageIndex, int startX, int startY, int width, int height, boolean annotations) {
        // annotations is ignored; PdfiumAndroid draws the page's annotations when it is true.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(startX, startY, startX + width, startY + height, paint);
        float scaleX = width / (float) getPageWidthPoint(document, pageIndex);
        float scaleY = height / (float) getPageHeightPoint(document, pageIndex);
        paint.setColor(Color.BLACK);
        for (Object[] text : document.pageTexts.get(pageIndex)) {
            // PDF y grows upwards from the bottom of the page.
            paint.setTextSize((Float) text[2] * scaleY);
            canvas.drawText((String) text[3], startX + (Float) text[0] * scaleX, startY + height - (Float) text[1] * scaleY, paint);
        }
    }
}
