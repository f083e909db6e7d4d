/*
 * Stand-in for Google Play services (maps and location), which is not served here: only the
 * members the app calls, so that MainActivity runs in Robolectric. Not the real library.
 */
package com.google.android.gms.common;

/** The reason a connection failed; the stand-in's LocationClient never fails. */
public class ConnectionResult {
}
