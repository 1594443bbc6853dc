package preferences;

public class SearchPreferences {
}
