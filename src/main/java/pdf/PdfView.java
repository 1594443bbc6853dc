package pdf;

public class PdfView {
}
