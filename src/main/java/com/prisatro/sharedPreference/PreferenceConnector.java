/*
 * Declares an empty class with no fields or methods.
 */
package com.prisatro.sharedPreference;

public class PreferenceConnector{

}
