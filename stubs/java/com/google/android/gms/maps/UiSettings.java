/*
 * Part of the stand-in for the map library (play-services-maps), whose served versions need
 * Google Play services and have no getMap(). Only the members Localisation calls.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    public void setCompassEnabled(boolean enabled) {}
}
