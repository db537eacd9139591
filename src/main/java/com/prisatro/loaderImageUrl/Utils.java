package com.prisatro.loaderImageUrl;

/**
 * Declares no members. The adapter imports Utils from com.prisatro.util, not this class.
 */
public class Utils {

}
