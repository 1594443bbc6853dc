package logging;

public class LocaleTagList {
}
