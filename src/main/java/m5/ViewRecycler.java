package m5;

public class ViewRecycler {
}
