/*
 * Audio sink that keeps the builder it was made from as its settings.
 */
package audio;

// Where decoded audio is played, made from its built settings.
public class AudioSink {

    public final AudioSinkBuilder builder;

    public AudioSink(AudioSinkBuilder builder) {
        this.builder = builder;
    }
}
