package pdf;

public class PdfPageHelper {
}
