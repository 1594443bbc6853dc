package pdfconfig;

// How a PDF page is scaled to the view.
public enum FitMode {
    // The page width fills the view width.
    WIDTH
}
