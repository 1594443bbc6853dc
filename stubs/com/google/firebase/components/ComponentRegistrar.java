// Stand-in for Firebase's ComponentRegistrar, not the library: a source of component definitions.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List getComponents();
}
