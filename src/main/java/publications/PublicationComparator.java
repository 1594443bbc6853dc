/*
 * Orders either publications or Rationals depending on mode. Modes 0 and 1 both delegate to
 * PublicationsAdapter.comparePublications, with reference as the adapter; any other mode treats
 * reference as the target Rational.
 */
package publications;

import android.util.Rational;

import com.dratazo.sdk.external.PSCPublication;

import java.util.Comparator;

public final class PublicationComparator implements Comparator {

  public PublicationComparator(Object reference, int mode)
  {
    this.mode = mode;
    this.reference = reference;
  }

  @Override
  public final int compare(Object obj1, Object obj2)
  {
    switch(mode) {
      case 0:
        PSCPublication publication1 = (PSCPublication)obj1;
        PSCPublication publication2 = (PSCPublication)obj2;
        return PublicationsAdapter.comparePublications((PublicationsAdapter) reference, publication1, publication2);
      case 1:
        publication1 = (PSCPublication)obj1;
        publication2 = (PSCPublication)obj2;
        return PublicationsAdapter.comparePublications((PublicationsAdapter)reference, publication1, publication2);
      default:
        // Rationals closer to the reference ratio come first
        Rational rational1 = (Rational)obj1;
        Rational rational2 = (Rational)obj2;
        Rational referenceRational = ((Rational)reference);

        float result1 = rational1.floatValue();
        float result = referenceRational.floatValue();
        float current_ratio;
        // Each ratio is the smaller value over the larger, so 1 means equal to the reference:
        // against 16/9 (about 1.778), 4/3 scores 0.75 and 16/10 scores 0.9.
        if (result1 > result) {
          current_ratio = result / result1;
        } else {
          current_ratio = result1 / result;
        }

        result1 = rational2.floatValue();
        result = referenceRational.floatValue();
        float ratio_2;
        if (result1 > result) {
          ratio_2 = result / result1;
        } else {
          ratio_2 = result1 / result;
        }
        // The arguments are swapped so higher scores sort first; with the values above, 16/10
        // precedes 4/3.
        return Float.compare(ratio_2, current_ratio);
    }
  }


  public final int mode;
  public final Object reference;

}
