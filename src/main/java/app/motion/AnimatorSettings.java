package app.motion;

public class AnimatorSettings {
}
