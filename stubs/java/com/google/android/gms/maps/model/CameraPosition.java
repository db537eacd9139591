/*
 * Part of the stand-in for the map library (play-services-maps), whose served versions need
 * Google Play services and have no getMap(). Only the members Localisation calls.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final LatLngBounds bounds;

    public CameraPosition(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }
}
