package intents;

import android.content.Intent;
import android.os.Bundle;

import app.animation3.CodecAdapter;
import billing.ProductDetails;

/**
 * A small value holder used in several roles, told apart by kind: a product-details params builder
 * (first: product details, second: offer token), an activity launch (intent and options), a node
 * of a chained description (value, next), a request body or a completion (target, extra), and a
 * polynomial over a Galois field (field, coefficients), and a started media codec with the
 * dispatcher of its events (target, extra).
 */
public class IntentBundlePair implements CodecAdapter {
    public final int kind;
    public ProductDetails first;
    public String second;
    public Intent intent;
    public Bundle options;
    public Object value;
    public IntentBundlePair next;
    public Object target;
    public Object extra;
    public int[] coefficients;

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

    public IntentBundlePair(Object field, int[] coefficients) {
        this.kind = 0;
        this.target = field;
        this.coefficients = coefficients;
    }

    public IntentBundlePair(Intent intent, Bundle options) {
        this.kind = 11;
        this.intent = intent;
        this.options = options;
    }
}
