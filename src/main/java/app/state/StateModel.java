package app.state;

import androidx.lifecycle.v0;

// A view model made by the default view model factory.
public class StateModel extends v0 {
}
