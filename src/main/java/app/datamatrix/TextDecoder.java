package app.datamatrix;

public class TextDecoder {
}
