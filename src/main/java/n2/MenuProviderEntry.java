package n2;

public class MenuProviderEntry {
}
