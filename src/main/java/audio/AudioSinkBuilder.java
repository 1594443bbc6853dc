/*
 * Mutable settings for one audio sink: processors, capability source and a flag that records
 * whether it was built.
 */
package audio;

import android.content.Context;

import caps.CapabilityProvider;
import chain.ProcessorChain;

// Settings of the audio sink, filled in before it is built once.
public class AudioSinkBuilder {

    public final Context context;
    public boolean built;
    public ProcessorChain processors;
    public CapabilityProvider capabilities;

    /**
     * Only the context is fixed; processors and capabilities stay null until set.
     */
    public AudioSinkBuilder(Context context) {
        this.context = context;
    }
}
