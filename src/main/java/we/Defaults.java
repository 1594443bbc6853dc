package we;

public class Defaults {
}
