/*
 * Corrects a block of Reed-Solomon codewords in place. The syndromes come first; if any is
 * nonzero, the extended Euclidean algorithm yields the error locator and evaluator, and their
 * roots and Forney values give the positions to change and the bits to flip. Every polynomial
 * helper takes and returns normalized arrays, so a degree is just the length minus one and the
 * zero polynomial is recognized by its first coefficient. The field supplies the exp, log, inverse
 * and multiply operations that each step relies on.
 */
package ecc;

import app.math.GaloisField;
import galois.DecodeException;

// Reed-Solomon error correction over a Galois field. Polynomials are int arrays of coefficients,
// highest degree first, without leading zeros (zero is {0}).
public class ErrorCorrector {
    public final GaloisField field;
    public final int kind;

    public ErrorCorrector(GaloisField field, int kind) {
        this.field = field;
        this.kind = kind;
    }

    // Corrects the received codewords in place; twoS is the number of error correction codewords.
    public void correct(int twoS, int[] received) throws DecodeException {
        // There is one syndrome per error correction codeword; if all are zero, the input is
        // already a valid codeword and is left unchanged.
        int[] syndromes = new int[twoS];
        boolean noError = true;
        int[] receivedPoly = normalize(received);
        for (int i = 0; i < twoS; i++) {
            // Syndrome i is the received polynomial evaluated at alpha to the power i plus the
            // generator base; storing it at index twoS-1-i makes it the coefficient of x^i.
            int value = evaluateAt(receivedPoly, field.expTable[i + field.generatorBase]);
            syndromes[twoS - 1 - i] = value;
            if (value != 0) {
                noError = false;
            }
        }
        if (noError) {
            return;
        }
        // Euclid starts from x^twoS and the syndrome polynomial; twoS also sets its stopping
        // degree.
        int[][] sigmaOmega = euclid(monomial(twoS, 1), normalize(syndromes), twoS);
        int[] sigma = sigmaOmega[0];
        int[] omega = sigmaOmega[1];
        int[] locations = errorLocations(sigma);
        int[] magnitudes = errorMagnitudes(omega, locations);
        for (int i = 0; i < locations.length; i++) {
            // A location is alpha^k, and k counts positions from the end: log 0 maps to the last
            // codeword and log 3 to the fourth from last. A log at or beyond the array length
            // gives a negative position.
            int position = received.length - 1 - field.logTable[locations[i]];
            if (position < 0) {
                throw new DecodeException("Bad error location");
            }
            // Adding the magnitude is an XOR in this field.
            received[position] ^= magnitudes[i];
        }
    }

    // Runs the extended Euclidean algorithm until the remainder's degree is below R / 2; returns
    // the error locator sigma and the error evaluator omega.
    int[][] euclid(int[] a, int[] b, int r2) throws DecodeException {
        // The swap makes a the higher-degree polynomial, so the first division goes the right way.
        if (degree(a) < degree(b)) {
            int[] swap = a;
            a = b;
            b = swap;
        }
        int[] rLast = a;
        int[] r = b;
        // t tracks the multiplier of b, starting from 0 and 1 as the extended algorithm requires.
        int[] tLast = {0};
        int[] t = {1};
        // Stops once the remainder's degree drops below twoS/2; with twoS 10 it loops while the
        // degree is 5 or more.
        while (2 * degree(r) >= r2) {
            int[] rLastLast = rLast;
            int[] tLastLast = tLast;
            rLast = r;
            tLast = t;
            // A zero divisor means the syndromes admit no locator, so decoding fails rather than
            // dividing by zero.
            if (isZero(rLast)) {
                throw new DecodeException("r_{i-1} was zero");
            }
            r = rLastLast;
            int[] q = {0};
            int dltInverse = field.inverse(coefficient(rLast, degree(rLast)));
            // Long division of r by rLast: each pass cancels r's leading term and adds the
            // matching quotient term into q.
            while (degree(r) >= degree(rLast) && !isZero(r)) {
                int degreeDiff = degree(r) - degree(rLast);
                int scale = field.multiply(coefficient(r, degree(r)), dltInverse);
                q = add(q, monomial(degreeDiff, scale));
                r = add(r, multiplyByMonomial(rLast, degreeDiff, scale));
            }
            // Subtraction is addition here, so t_i = q*t_(i-1) + t_(i-2).
            t = add(multiply(q, tLast), tLastLast);
            if (degree(r) >= degree(rLast)) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
        }
        // A locator with a zero constant term cannot be scaled so that sigma(0) is 1.
        int sigmaTildeAtZero = coefficient(t, 0);
        if (sigmaTildeAtZero == 0) {
            throw new DecodeException("sigmaTilde(0) was zero");
        }
        int inverse = field.inverse(sigmaTildeAtZero);
        // Both results are scaled by the same inverse, so sigma's constant term becomes 1 and
        // omega stays consistent with it.
        return new int[][]{multiplyByMonomial(t, 0, inverse), multiplyByMonomial(r, 0, inverse)};
    }

    // The inverses of the roots of the error locator: one value per error.
    int[] errorLocations(int[] locator) throws DecodeException {
        int numErrors = degree(locator);
        // A degree-one locator normalized to 1 + c*x has the root 1/c, whose inverse is c itself,
        // so no search is needed.
        if (numErrors == 1) {
            return new int[]{coefficient(locator, 1)};
        }
        int[] result = new int[numErrors];
        int e = 0;
        // Tries every nonzero field element as a root and stops as soon as enough roots are found.
        for (int i = 1; i < field.size && e < numErrors; i++) {
            if (evaluateAt(locator, i) == 0) {
                result[e] = field.inverse(i);
                e++;
            }
        }
        // Fewer roots than the degree means more errors than the code can fix.
        if (e != numErrors) {
            throw new DecodeException("Error locator degree does not match number of roots");
        }
        return result;
    }

    // Forney's formula: the value to add at each error location.
    int[] errorMagnitudes(int[] evaluator, int[] locations) {
        int s = locations.length;
        int[] result = new int[s];
        for (int i = 0; i < s; i++) {
            int xiInverse = field.inverse(locations[i]);
            int denominator = 1;
            for (int j = 0; j < s; j++) {
                if (i != j) {
                    int term = field.multiply(locations[j], xiInverse);
                    // term plus 1 is an XOR with 1, and toggling the low bit does exactly that.
                    int termPlus1 = (term & 1) == 0 ? term | 1 : term & ~1;
                    denominator = field.multiply(denominator, termPlus1);
                }
            }
            // The magnitude is omega at the location's inverse divided by the product of (1 +
            // X_j/X_i) over the other errors.
            result[i] = field.multiply(evaluateAt(evaluator, xiInverse), field.inverse(denominator));
            // With a nonzero generator base, the magnitude is also multiplied by the location's
            // inverse.
            if (field.generatorBase != 0) {
                result[i] = field.multiply(result[i], xiInverse);
            }
        }
        return result;
    }

    static int[] normalize(int[] coefficients) {
        int first = 0;
        // Skips leading zeros but always keeps the last coefficient: {0,0,5,3} becomes {5,3} and
        // {0,0,0} becomes {0}.
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        int[] result = new int[coefficients.length - first];
        System.arraycopy(coefficients, first, result, 0, result.length);
        return result;
    }

    static int degree(int[] p) {
        return p.length - 1;
    }

    static boolean isZero(int[] p) {
        // This holds only for normalized arrays, whose first entry is zero just for the zero
        // polynomial.
        return p[0] == 0;
    }

    static int coefficient(int[] p, int degree) {
        return p[p.length - 1 - degree];
    }

    static int[] monomial(int degree, int coefficient) {
        if (coefficient == 0) {
            return new int[]{0};
        }
        // The coefficient leads and degree zeros follow: monomial(2, 7) is {7, 0, 0}.
        int[] result = new int[degree + 1];
        result[0] = coefficient;
        return result;
    }

    // Addition and subtraction are both XOR in a field of characteristic 2.
    static int[] add(int[] a, int[] b) {
        // A zero operand returns the other array itself, not a copy.
        if (isZero(a)) {
            return b;
        }
        if (isZero(b)) {
            return a;
        }
        int[] small = a.length < b.length ? a : b;
        int[] large = a.length < b.length ? b : a;
        int[] sum = new int[large.length];
        int diff = large.length - small.length;
        // The longer polynomial's higher terms pass through unchanged; the shorter one is aligned
        // at the right end and XORed in.
        System.arraycopy(large, 0, sum, 0, diff);
        for (int i = diff; i < large.length; i++) {
            sum[i] = small[i - diff] ^ large[i];
        }
        return normalize(sum);
    }

    int[] multiply(int[] a, int[] b) {
        if (isZero(a) || isZero(b)) {
            return new int[]{0};
        }
        int[] product = new int[a.length + b.length - 1];
        for (int i = 0; i < a.length; i++) {
            for (int j = 0; j < b.length; j++) {
                // Terms whose exponents sum to the same i+j are added by XOR.
                product[i + j] ^= field.multiply(a[i], b[j]);
            }
        }
        return normalize(product);
    }

    int[] multiplyByMonomial(int[] p, int degree, int coefficient) {
        if (coefficient == 0) {
            return new int[]{0};
        }
        // The extra slots stay zero at the end, which multiplies by x^degree.
        int[] product = new int[p.length + degree];
        for (int i = 0; i < p.length; i++) {
            product[i] = field.multiply(p[i], coefficient);
        }
        return normalize(product);
    }

    int evaluateAt(int[] p, int a) {
        // At zero only the constant term survives.
        if (a == 0) {
            return coefficient(p, 0);
        }
        // Horner's rule, from the highest coefficient down.
        int result = p[0];
        for (int i = 1; i < p.length; i++) {
            result = field.multiply(a, result) ^ p[i];
        }
        return result;
    }
}
