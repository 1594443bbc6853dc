package app.packages;

public class BaseActivity {
}
