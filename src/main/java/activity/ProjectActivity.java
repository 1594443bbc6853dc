package activity;

import android.app.Activity;

/** An activity that shows a project. */
public abstract class ProjectActivity extends Activity {
}
