package app.download;

import app.audio.AudioPlayer;

import cancellables.CancelableTask;
import app.support.LocationCallback;

// Request state extended with the connection, its handler and the underlying task.
public abstract class TaskState extends RequestBase {
  public LocationCallback metadata;

  /**
   * Filled in per attempt once a connection exists; subclasses share these fields.
   */
  public Connection connection;
  public AudioPlayer handler;
  public CancelableTask task;
}
