package viewstate;

public class ViewState {
}
