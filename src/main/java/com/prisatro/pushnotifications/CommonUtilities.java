package com.prisatro.pushnotifications;

/**
 * Push registration constants, all static and final, so this class holds no state.
 */
public final class CommonUtilities {

	// Use your PROJECT ID from Google API into SENDER_ID
	public static final String SENDER_ID = "YOUR_SENDER_ID";
	static final String SERVER_URL = "http://push.example/register.php?app=7";
	static final String TAG = "GCM";
	static final String EXTRA_MESSAGE = "message";

}
