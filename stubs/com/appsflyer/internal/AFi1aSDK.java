// Stand-in for an AppsFlyer SDK internal (attribution tracking is not available here), not the library.
package com.appsflyer.internal;

/** Settings of an attribution request. */
public class AFi1aSDK {
}
