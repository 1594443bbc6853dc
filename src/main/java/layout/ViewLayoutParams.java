package layout;

public class ViewLayoutParams {
}
