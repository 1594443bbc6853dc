package datamap;

public class StringMap {
}
