package com.prisatro.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Cache des polices : la police d'un "font-family" des styles est creee une seule fois.
 */
public class Typefaces {

	private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

	public static Typeface get(Context context, String name) {
		synchronized (cache) {
			Typeface typeface = cache.get(name);
			if (typeface == null) {
				typeface = Typeface.create(name, Typeface.NORMAL);
				cache.put(name, typeface);
			}
			return typeface;
		}
	}
}
