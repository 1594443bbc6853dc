/*
 * Keeps the array reference as passed, without copying it.
 */
package chain;

import processing.AudioProcessor;

// The audio processors applied in order before playback.
public class ProcessorChain {

    public final AudioProcessor[] processors;

    public ProcessorChain(AudioProcessor[] processors) {
        this.processors = processors;
    }
}
