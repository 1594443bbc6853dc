/*
 * Does arithmetic in a finite field whose size is a power of two, using precomputed exponent and
 * log tables. The constructor fills expTable by repeatedly doubling an element and XORing in the
 * primitive value whenever it reaches size, then inverts that table into logTable. multiply and
 * inverse then work by table lookups alone, treating zero separately. The static initializer
 * builds the shared instances once, and FIELD_256 and DEFAULT_FIELD are the same object, as are
 * FIELD_64 and DEFAULT_SMALL_FIELD.
 */
package app.math;

import intents.IntentBundlePair;

public final class GaloisField {
   public static final GaloisField FIELD_1024;
   public static final GaloisField FIELD_16;
   public static final GaloisField FIELD_256;
   public static final GaloisField FIELD_256_BASE0;
   public static final GaloisField FIELD_4096;
   public static final GaloisField FIELD_64;
   public final int[] expTable;
   public final int[] logTable;
   public final IntentBundlePair one;
   public final int primitive;
   public final int size;
   public final int generatorBase;
   public final IntentBundlePair zero;
   public static final GaloisField DEFAULT_SMALL_FIELD;
   public static final GaloisField DEFAULT_FIELD;


static {
      FIELD_4096 = new GaloisField(4201, 4096, 1);
      FIELD_1024 = new GaloisField(1033, 1024, 1);
      FIELD_64 = new GaloisField(67, 64, 1);
      FIELD_16 = new GaloisField(19, 16, 1);
      FIELD_256_BASE0 = new GaloisField(285, 256, 0);
      GaloisField field256 = new GaloisField(301, 256, 1);
      FIELD_256 = field256;
      DEFAULT_FIELD = field256;
      DEFAULT_SMALL_FIELD = FIELD_64;
   }

   public GaloisField(int primitive, int size, int generatorBase) {
      this.primitive = primitive;
      this.size = size;
      this.generatorBase = generatorBase;
      this.expTable = new int[size];
      this.logTable = new int[size];
      int element = 1;

      // Build the exponent table by repeated doubling, reduced by the primitive polynomial
      for(int index = 0; index < size; ++index) {
         this.expTable[index] = element;
         element <<= 1;
         if (element >= size) {
            // Masking with size - 1 keeps the element inside 0..size-1; for size 16 and primitive
            // 19, element 8 doubles to 16, and (16 ^ 19) & 15 = 3.
            element = (element ^ primitive) & size - 1;
         }
      }

      // logTable[0] is never set here, and multiply and inverse both handle zero before any
      // lookup.
      for(int index = 0; index < size - 1; ++index) {
         this.logTable[this.expTable[index]] = index;
      }

      this.zero = new IntentBundlePair(this, new int[]{0});
      this.one = new IntentBundlePair(this, new int[]{1});
   }

   public final int inverse(int value) {
      if (value == 0) {
         throw new ArithmeticException();
      } else {
         int log = this.logTable[value];
         // The inverse of a^log is a^(size-1-log), because the two multiply to a^(size-1) = 1; for
         // size 16 and log 3 this reads expTable[12].
         int exponent = this.size - log - 1;
         return this.expTable[exponent];
      }
   }

   public final int multiply(int a, int b) {
      // A zero operand has no logarithm, so the product is returned as 0 without touching the
      // tables.
      if (a != 0 && b != 0) {
         int logA = this.logTable[a];
         int logB = this.logTable[b];
         // Logs add modulo size - 1; in size 16, logs 10 and 9 give 19 % 15 = 4, so the product is
         // expTable[4].
         int exponent = (logA + logB) % (this.size - 1);
         return this.expTable[exponent];
      } else {
         return 0;
      }
   }

   @Override
   public final String toString() {
      String primitiveHex = Integer.toHexString(this.primitive);
      int fieldSize = this.size;
      return "GF(0x" + primitiveHex + "," + fieldSize + ")";
   }
}
