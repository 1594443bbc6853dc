/*
 * A single-method factory; j receives Glide's MultiModelLoaderFactory to build the loader from.
 */
package y6;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

// Builds a model loader (implemented by TaggedDispatcher).
public interface t_2 {
    ModelLoader j(MultiModelLoaderFactory factories);
}
