package components;

public class DataProxy {
}
