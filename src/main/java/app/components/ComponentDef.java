/*
 * Describes one registrable component in final fields, which the registry reads when it wires up
 * and creates components. The int codes for instantiation and type are stored as given, with no
 * checks.
 */
package app.components;

import java.util.Set;

/**
 * A component of the component registry: its name, the interfaces it provides, its
 * dependencies, when it is instantiated, its type, the factory that creates it and the events it
 * publishes.
 */
public class ComponentDef<T> {
    public final String name;
    public final Set interfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final Object factory;
    public final Set events;

    /**
     * The sets are kept as passed, not copied, so later changes made by the caller show through.
     */
    public ComponentDef(String name, Set interfaces, Set dependencies, int instantiation, int type, Object factory, Set events) {
        this.name = name;
        this.interfaces = interfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.events = events;
    }
}
