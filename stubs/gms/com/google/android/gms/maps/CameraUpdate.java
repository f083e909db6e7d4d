/*
 * Stand-in for Google Play services (maps and location), which is not served here: only the
 * members the app calls, so that MainActivity runs in Robolectric. Not the real library.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move: to a position and zoom, or onto the centre of some bounds. */
public final class CameraUpdate {

	private final LatLng target;
	private final Float zoom;
	private final LatLngBounds bounds;

	CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
	}

	CameraPosition aplicar(CameraPosition actual) {
		if (bounds != null) {
			return new CameraPosition(bounds.getCenter(), actual.zoom);
		}
		return new CameraPosition(target, zoom != null ? zoom : actual.zoom);
	}
}
