package nn;

import java.io.IOException;

// Finds a connection for a call (implemented by SessionStore).
public interface g_2 {
    // Tries the planner's plans until one connects.
    p_2 a() throws IOException;

    // The route planner used.
    v_2 b();
}
