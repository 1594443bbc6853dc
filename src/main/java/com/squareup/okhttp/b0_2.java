/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.squareup.okhttp;

public class b0_2 {
}
