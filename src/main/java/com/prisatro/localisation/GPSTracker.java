/*
 * Reads the device's last known position once, in the constructor, and keeps it for the getters.
 * The GPS provider is asked first, then the network provider. canGetLocation is true as soon as
 * either provider is enabled, even when neither holds a stored fix; in that case both coordinates
 * stay 0.0. showSettingsAlert uses the same context to offer the system location settings.
 */
package com.prisatro.localisation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Derniere position connue du terminal, lue par le GPS ou par le reseau.
 */
public class GPSTracker {

	private final Context context;
	private boolean canGetLocation = false;
	private double latitude = 0.0, longitude = 0.0;

	public GPSTracker(Context context) {
		this.context = context;
		try {
			// A refused location permission is caught below, leaving the flag and coordinates as
			// they were when it was thrown; for example, an enabled provider that throws gives
			// true with 0.0, 0.0.
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// A GPS fix wins because the loop stops at the first provider that returns a position;
			// a disabled provider is skipped without touching the flag.
			for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
				if (!locationManager.isProviderEnabled(provider)) { continue; }
				canGetLocation = true;
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					break;
				}
			}
		}
		catch (SecurityException e) {}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Propose d'ouvrir les parametres de localisation. */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle("Localisation");
		alertDialog.setMessage("La localisation n'est pas activée. Voulez-vous ouvrir les paramètres ?");
		alertDialog.setPositiveButton("Paramètres", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
}
