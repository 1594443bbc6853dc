package tasks;

/** The app's tasks: Play services tasks (see TaskImpl for the implementation). */
public abstract class Task<TResult> extends com.google.android.gms.tasks.Task<TResult> {
}
