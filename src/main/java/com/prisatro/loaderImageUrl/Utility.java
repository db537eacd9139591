/*
 * Empty public class with no fields, methods or constructors.
 */
package com.prisatro.loaderImageUrl;

public class Utility {

}
