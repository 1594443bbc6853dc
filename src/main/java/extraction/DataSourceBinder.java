package extraction;

public class DataSourceBinder {
}
