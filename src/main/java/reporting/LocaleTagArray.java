package reporting;

public class LocaleTagArray {
}
