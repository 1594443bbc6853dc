package w5;

import app.animation.Composition;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

// Reads an animation JSON stream and parses it into a Composition; the stream is closed after.
public class AnimationStreamLoader implements Callable<Composition> {
    public final InputStream stream;
    public final String cacheKey;
    public final int kind;

    public AnimationStreamLoader(InputStream stream, String cacheKey, int kind) {
        this.stream = stream;
        this.cacheKey = cacheKey;
        this.kind = kind;
    }

    @Override
    public Composition call() throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Composition.parse(out.toString("UTF-8"));
        } finally {
            stream.close();
        }
    }
}
