package androidx.lifecycle;

/**
 * Base of the app's view models.
 */
public class v0 extends ViewModel {
}
