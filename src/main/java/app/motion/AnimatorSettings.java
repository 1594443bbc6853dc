package app.motion;

/** Durations (ms) of a list's item animations: items added, removed, moved and changed. */
public class AnimatorSettings {
    public long addDuration = 120L;
    public long removeDuration = 120L;
    public long moveDuration = 250L;
    public long changeDuration = 250L;
}
