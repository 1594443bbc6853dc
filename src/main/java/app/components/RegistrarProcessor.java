/*
 * Maps one ComponentRegistrar to the list of component definitions to register for it.
 */
package app.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/**
 * Turns the components of a registrar into the components to register.
 */
public interface RegistrarProcessor {
    List<ComponentDef<Object>> processRegistrar(ComponentRegistrar registrar);
}
