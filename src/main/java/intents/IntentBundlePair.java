/*
 * Multi-role holder whose meaning depends on the constructor that built it. The polynomial methods
 * need target to be a GaloisField and coefficients to be set, highest power first, so they work
 * only on objects from the (field, int[]) constructor. onCompleted() needs target to be a
 * PublicationManager and extra a Connection. It closes the output stream first and then posts
 * exactly one result.
 */
package intents;

import android.content.Intent;
import android.os.Bundle;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import app.analytics.service.TaskHost;
import app.animation3.CodecAdapter;
import app.download.Connection;
import app.download.PublicationManager;
import app.math.GaloisField;
import app.parcel2.AsyncTaskBase;
import billing.ProductDetails;
import callback.CompletedCallback;
import futures.DnsResolver;

/**
 * A small value holder used in several roles, told apart by kind: a product-details params builder
 * (first: product details, second: offer token), an activity launch (intent and options), a node
 * of a chained description (value, next), a request body or a completion (target, extra), and a
 * polynomial over a Galois field (field, coefficients), and a started media codec with the
 * dispatcher of its events (target, extra). Kind 1 is the end of a download's body (target the
 * PublicationManager, extra the connection).
 */
public class IntentBundlePair implements CodecAdapter, CompletedCallback {
    /**
     * Set once per constructor: 0 from the pair and polynomial constructors, 11 from the Intent
     * and Bundle one, otherwise the caller's value.
     */
    public final int kind;
    public ProductDetails first;
    public String second;
    public Intent intent;
    public Bundle options;
    public Object value;
    public IntentBundlePair next;
    public Object target;
    public Object extra;
    /**
     * Highest power first; after the polynomial constructor, a leading zero appears only in the
     * single-element zero polynomial {0}.
     */
    public int[] coefficients;
    // The service connection whose callback gets the command messages (a service.ServiceConnection).
    public Object connection;

    public IntentBundlePair(int kind, boolean unused) {
        this.kind = kind;
    }

    public IntentBundlePair(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public IntentBundlePair(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    public IntentBundlePair(Object target, Object extra) {
        this.kind = 0;
        this.target = target;
        this.extra = extra;
    }

    /** A polynomial over the field; leading zero coefficients are dropped (all zero gives {0}). */
    public IntentBundlePair(Object field, int[] coefficients) {
        this.kind = 0;
        this.target = field;
        // Skips leading zeros but stops at the last element, so an all-zero input keeps one zero:
        // {0,0,3,1} and {0,0,0} both start at index 2.
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        // With no leading zero, the caller's array is kept itself, so it must not be changed
        // afterwards; otherwise the tail is copied, and {0,0,3,1} becomes {3,1}.
        this.coefficients = first == 0 ? coefficients : Arrays.copyOfRange(coefficients, first, coefficients.length);
    }

    /** Polynomial role: the degree (highest power with a coefficient). */
    public int degree() {
        // For {3,1}, which is 3x + 1, the degree is 1; the zero polynomial {0} has degree 0.
        return this.coefficients.length - 1;
    }

    public boolean isZero() {
        // Checking only the leading coefficient suffices, because normalization leaves a leading
        // zero only in {0}.
        return this.coefficients[0] == 0;
    }

    /** The coefficient of x^degree. */
    public int getCoefficient(int degree) {
        // The index counts from the end: for {3,1}, getCoefficient(0) is coefficients[1] = 1 and
        // getCoefficient(1) is 3.
        return this.coefficients[this.coefficients.length - 1 - degree];
    }

    /** The sum (which is also the difference) of two polynomials over the same field. */
    public IntentBundlePair addOrSubtract(IntentBundlePair other) {
        // A zero operand returns the other polynomial itself, not a copy, so the result may share
        // its array.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smaller = this.coefficients;
        int[] larger = other.coefficients;
        // The swap makes larger the longer array; with equal lengths, this polynomial stays as
        // smaller.
        if (smaller.length > larger.length) {
            int[] swap = smaller;
            smaller = larger;
            larger = swap;
        }
        int[] sum = new int[larger.length];
        // The low-order ends are aligned: {1,0,1} plus {1,1} gives offset 1, copies the 1, then
        // 0^1 = 1 and 1^1 = 0, so the sum is {1,1,0}.
        int offset = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, offset);
        for (int i = offset; i < larger.length; i++) {
            // XOR is the coefficient addition here, so adding and subtracting are the same
            // operation.
            sum[i] = smaller[i - offset] ^ larger[i];
        }
        // The constructor strips leading zeros, so equal polynomials cancel to {0}; {1,1} plus
        // {1,1} is one example.
        return new IntentBundlePair(this.target, sum);
    }

    public IntentBundlePair multiply(int scalar) {
        GaloisField field = (GaloisField) this.target;
        // Scalar 0 returns the field's own zero polynomial and scalar 1 returns this object,
        // neither allocating.
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] product = new int[this.coefficients.length];
        for (int i = 0; i < this.coefficients.length; i++) {
            // Each coefficient is multiplied through the field, and the constructor still trims
            // any leading zero from the product.
            product[i] = field.multiply(this.coefficients[i], scalar);
        }
        return new IntentBundlePair(this.target, product);
    }

    /** The value of the polynomial at a (Horner's rule; at 0, the constant term). */
    public int evaluateAt(int a) {
        // At a = 0 every term except the constant vanishes, so the loop is skipped.
        if (a == 0) {
            return getCoefficient(0);
        }
        GaloisField field = (GaloisField) this.target;
        int result = 0;
        for (int coefficient : this.coefficients) {
            // Each step works from the highest power: for {3,1}, the result goes 0, then 3, then
            // a*3 XOR 1.
            result = field.multiply(a, result) ^ coefficient;
        }
        return result;
    }

    public IntentBundlePair(Intent intent, Bundle options) {
        this.kind = 11;
        this.intent = intent;
        this.options = options;
    }

    /**
     * Kind 1: the download body has ended. The output stream is closed; on error the partial
     * file is deleted and the error posted, otherwise the file is posted.
     */
    @Override
    public void onCompleted(Exception e) {
        // Both casts throw ClassCastException unless this object was built with a
        // PublicationManager and a Connection.
        PublicationManager manager = (PublicationManager) this.target;
        Connection connection = (Connection) this.extra;
        // The stream is closed before anything is posted, so when the result arrives the file is
        // complete on disk or known to be broken.
        try {
            ((BufferedOutputStream) manager.publications).close();
        } catch (IOException closeError) {
            // A failed close means the file is incomplete; it is deleted and the error posted below.
            if (e == null) {
                // An earlier body error takes precedence; the close error is reported only when
                // the body itself ended cleanly.
                e = closeError;
            }
        }
        TaskHost host = (TaskHost) manager.secondPlane;
        // Exactly one post happens: either the error with no file, or no error with the file from
        // models.
        if (e != null) {
            ((File) manager.models).delete();
            host.postAsync((AsyncTaskBase) manager.subject, (DnsResolver) manager.firstPlane, connection, e, null);
        } else {
            host.postAsync((AsyncTaskBase) manager.subject, (DnsResolver) manager.firstPlane, connection, null, manager.models);
        }
    }
}
