package layout;

public class SizeParams {
}
