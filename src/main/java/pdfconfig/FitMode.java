package pdfconfig;

public class FitMode {
}
