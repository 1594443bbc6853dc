package activity;

public class ProjectActivity {
}
