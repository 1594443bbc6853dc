/*
 * Pairs a project with the listener that is told the outcome of its load; both are fixed at
 * construction.
 */
package loader;

import app.publication2.Project;

/** A project whose data the script is loading, and who to tell when it has. */
public class ProjectLoadTask {
    public final Project project;
    public final ProjectLoader.Listener listener;

    public ProjectLoadTask(Project project, ProjectLoader.Listener listener) {
        this.project = project;
        this.listener = listener;
    }
}
