package app.ui;

public class PdfContainer {
}
