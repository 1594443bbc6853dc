package localecompat;

public class LocaleListWrapper {
}
