/*
 * Produces a ByteBuffer of an image's pixels: format 17 passes the image's own buffer through,
 * format 842094169 is rebuilt into a new direct buffer, and any throwable leaves unchanged through
 * rethrowUnchecked.
 */
package app.bindings;

import java.nio.ByteBuffer;

import a9.e0_2;
import app.camera.pipeline.CameraImage;
import app.vision.VisionException;

public abstract class ImageBufferConverter {
   public static ByteBuffer convertToByteBuffer(CameraImage image) {
      try {
         int imageFormat = image.format;
         ByteBuffer buffer;
         if (imageFormat != -1) {
            if (imageFormat != 17) {
               if (imageFormat == 35) {
                  e0_2.h(null);
                  throw null;
               }

               // Formats other than -1, 17, 35 and this one end here with VisionException code 13.
               if (imageFormat != 842094169) {
                  throw new VisionException("Unsupported image format", 13);
               }

               ByteBuffer buff = image.byteBuffer;
               e0_2.h(buff);
               buff.rewind();
               int limit = buff.limit();
               // sp is a sixth of the bytes; for limit 24, sp is 4, bytes 0 to 15 copy straight,
               // and output 16, 17, 18, 19 take input 16, 20, 17, 21. Bytes past sp*6 stay zero
               // from allocateDirect.
               int sp = limit / 6;
               ByteBuffer out = ByteBuffer.allocateDirect(limit);

               int i;
               for(i = 0; i < sp * 4; ++i) {
                  out.put(i, buff.get(i));
               }

               // Interleave the two chroma planes after the luma plane
               for(i = 0; i < sp * 2; ++i) {
                  out.put(sp * 4 + i, buff.get(sp * 4 + i % 2 * sp + i / 2));
               }

               buffer = out;
            } else {
               buffer = image.byteBuffer;
               e0_2.h(buffer);
            }
         } else {
            e0_2.h(null);
            throw null;
         }

         return buffer;
      } catch (Throwable t) {
         throw rethrowUnchecked(t);
      }
   }

   /**
    * The unchecked cast to T lets checked throwables leave without a throws clause.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
