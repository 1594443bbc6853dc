package ar;

public class ArCore {
}
