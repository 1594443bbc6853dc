package pdf;

public class PdfTouchListener {
}
