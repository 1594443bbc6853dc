package modes;

// An action mode of the app's window delegate (the support action mode).
public abstract class ActionHandle extends androidx.appcompat.view.ActionMode {
}
