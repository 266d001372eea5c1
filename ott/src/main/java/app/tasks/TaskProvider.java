/*
 * Contract exposing a Play services Task, an id, and GridDisplay listener registration.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

import app.display.GridDisplay;

public interface TaskProvider {
    void addListener(GridDisplay listener);
    Task getTask();
    String getId();
}
