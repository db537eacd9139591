package com.prisatro.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;

public class Utils {
	
	Context contx;
	
	/**
	 * Expects "rgb(r,g,b)": the first four characters and the last one are cut off, so
	 * "rgb(10,20,30)" gives 10, 20, 30. A space after a comma makes parseInt throw.
	 */
	public int RetourneRgB(String coulour) //prends la couleur en entrée et retourner la valeure r,g,b;
	{
		
		String[] RGB= coulour.substring(4, coulour.length()-1).split(",");
		int red=Integer.parseInt(RGB[0]);
		int green=Integer.parseInt(RGB[1]);
		int blue=Integer.parseInt(RGB[2]);
		return Color.rgb(red,green,blue);
	}
	
	public String[] SepareCouleur(String deuxCouleurRgb){ // prends un string rgb en entrée et reourne un tableau 
		return deuxCouleurRgb.split("-");
	}
	
	
	
	public float  convertPixelsToDp(float px, Context context){
        return px;
	}
	
	public float RetournerFloat(String pixel) {
		// All spaces and "px" are removed, so "14 px" gives 14.0. Any other text throws.
		String nombre=pixel.replace(" ", "").replace("px","");
		return Float.parseFloat(nombre);
	}
	
	
	public GradientDrawable degrdeCouleur(String couleur){
		
		
		
		// Needs at least two parts split on "-". Fewer throw, and extra parts are ignored.
		String[] arrayColors = SepareCouleur(couleur);
					
				String firstColor=arrayColors[0];
				String SecColor=arrayColors[1];
				GradientDrawable gd = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM,
		                new int[] {RetourneRgB(firstColor),RetourneRgB(SecColor)});
				gd.setCornerRadius(0f);
		
		return gd;
	}
	
	public int dpToPx(int dp, Context context) {
	    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
	    return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}
	
	public int convertDipToPixels(float dips,Context context)
	{
		return (int) dips;
	}
	
	
	public  String remplace(String s)
	{
		return s.replaceAll("(\r\n|\n)", "<br />");
	}
	
	
	
	

/**
 * Returns Typeface.BOLD only for exactly "bold". Anything else, including null, gives
 * Typeface.NORMAL.
 */
public int weightType(String s){
		if("bold".equals(s))
		return	Typeface.BOLD;	
		else return Typeface.NORMAL;
	}


/**
 * Returns the consumer friendly device name
 */
public String getDeviceName() {
  String manufacturer = Build.MANUFACTURER;
  String model = Build.MODEL;
  // Case-insensitive check so that the manufacturer name is not printed twice.
  if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
    return capitalize(model);
  } 
  else {
    return capitalize(manufacturer) + " " + model;
  }
}


private String capitalize(String s) {
  if (s == null || s.length() == 0) {
    return "";
  }
  char first = s.charAt(0);
  if (Character.isUpperCase(first)) {
    return s;
  } 
  else {
    return Character.toUpperCase(first) + s.substring(1);
  } 
}

	

}
