/*
 * Immutable pair holding a scene and the configurer for its session, both typed as Object.
 */
package scene;

/** The session configuration of a scene: the scene and the function that configures its session. */
public class ConfigApplier {
    public final Object scene;
    public final Object configurer;

    public ConfigApplier(Object scene, Object configurer) {
        this.scene = scene;
        this.configurer = configurer;
    }
}
