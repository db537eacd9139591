/*
 * Part of the stand-in for the map library (play-services-maps), whose served versions need
 * Google Play services and have no getMap(). Only the members Localisation calls.
 * It keeps the markers, listeners and camera, and draws no tiles: its view lists each marker's
 * info window, made by the app's adapter, and a tap on one calls the app's click listener.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final LinearLayout view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), null);

    GoogleMap(LinearLayout view) {
        this.view = view;
    }

    /**
     * The type is ignored, unlike the library's GoogleMap, which switches its tiles.
     */
    public void setMapType(int type) {}

    /**
     * Ignored, unlike the library, which turns the my-location layer on or off.
     */
    public void setMyLocationEnabled(boolean enabled) {}

    public UiSettings getUiSettings() { return uiSettings; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        refresh();
        return marker;
    }

    public void clear() {
        markers.clear();
        refresh();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        refresh();
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** The listener hears one camera change once the map is laid out. */
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
        if (listener == null) { return; }
        view.post(new Runnable() {
            public void run() {
                if (cameraChangeListener != null) { cameraChangeListener.onCameraChange(camera); }
            }
        });
    }

    /**
     * Unlike the library, moving the camera does not notify the camera-change listener.
     */
    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.bounds.getCenter(), update.bounds);
        refresh();
    }

    /**
     * Unlike the library, which draws tiles and shows one info window after a marker tap, this
     * rebuilds a list with every marker's window.
     */
    private void refresh() {
        view.removeAllViews();
        TextView header = new TextView(view.getContext());
        header.setText(markers.size() + " marker(s); camera " + (camera.bounds != null ? camera.bounds : camera.target));
        view.addView(header);
        for (final Marker marker : markers) {
            View window = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) { window = infoWindowAdapter.getInfoContents(marker); }
            }
            if (window == null) {
                TextView title = new TextView(view.getContext());
                title.setText(marker.getTitle());
                window = title;
            }
            window.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (infoWindowClickListener != null) { infoWindowClickListener.onInfoWindowClick(marker); }
                }
            });
            view.addView(window);
        }
    }
}
