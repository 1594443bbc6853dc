package cp;

public class h {
}
