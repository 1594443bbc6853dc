package ta;

public class MenuPresenter {
}
