/*
 * Each method parses a keyframe list from the reader through KeyframesParser, using a value parser
 * and a multiplier, and wraps the list in an accessor tagged with a fixed int code. Float and int
 * values are parsed at 1.0; the normalized int values are always scaled by Units.scale().
 */
package app.parcel2;

public abstract class AccessorFactory {
   public static media.player.Accessor createFloatAccessor(h6.JsonStreamReader reader, w5.Composition composition) throws b7.ParseException {
      return new media.player.Accessor(0, g6.KeyframesParser.parse(reader, composition, 1.0F, g6.ValueParsers.FLOAT));
   }

   public static media.player.NormalizedAccessor createNormalizedAccessor(h6.JsonReader reader, w5.Composition composition, boolean scaled) throws b7.ParseException {
      float scale;
      // Only this factory lets the caller choose scaling: with scaled false the values are parsed
      // at 1.0.
      if(scaled) {
         scale = i6.Units.scale();
      } else {
         scale = 1.0F;
      }

      return new media.player.NormalizedAccessor(g6.KeyframesParser.parse(reader, composition, scale, g6.ValueParsers.NORMALIZED), 0);
   }

   public static media.player.Accessor createIntAccessor(h6.JsonStreamReader reader, w5.Composition composition) throws b7.ParseException {
      return new media.player.Accessor(2, g6.KeyframesParser.parse(reader, composition, 1.0F, g6.ValueParsers.INTEGER));
   }

   public static media.player.Accessor createNormalizedIntAccessor(h6.JsonStreamReader reader, w5.Composition composition) throws b7.ParseException {
      return new media.player.Accessor(3, g6.KeyframesParser.parse(reader, composition, i6.Units.scale(), g6.ValueParsers.NORMALIZED_INTEGER));
   }
}
