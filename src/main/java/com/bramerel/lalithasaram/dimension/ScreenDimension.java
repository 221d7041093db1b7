package com.bramerel.lalithasaram.dimension;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * The dimnsion of screen from which it is built and calulation of scFactore of (current device/ pivot device)
 * used In house Pixel scale
 * */

public class ScreenDimension
{
	/**
	 * These values are the opposite of MyDevice's orientation constants (there PORT=0 and LAND=1).
	 */
	public static final int _ORIENTATION_LANDSCAPE = 0;
	public static final int _ORIENTATION_PORTRAIT  = 1;

	private Context context;
	
	private Configuration config;
	
	public int _orientation;
	
	private DisplayMetrics metrics;
	
	private Display display;
	
	public int widthPixels;
	
	public int heightPixels;
	
	public int density;
	
	public double _dencityRatio;
	
	private double _DISPLAY_DENCITY;
	
	private int _BASE_DISPLAY_DENCITY;
	
	public double index_display_ratio;
	
	public float widthDpi;
	public float heightDpi;
	
	public double diagonalInches;
	
	public int screenSize;
	
	//To calculate global screen based  scale factore to increase or decrease the size of (font -image- opssets) of player according to the type of device
	public double xScale;
	public double yScale;

	
	/**
	 * Requires an Activity context because of the casts below. xScale and yScale stay 0 until a
	 * calcScale method runs.
	 */
	public ScreenDimension(Context context){
		
		this.context = context;
		
		config = context.getResources().getConfiguration();
		
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT){
			
			_orientation = _ORIENTATION_PORTRAIT;
			
		}
		else{
			
			_orientation = _ORIENTATION_LANDSCAPE;
			
		}
		
		 display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
		    
		 metrics = new DisplayMetrics();
		  
		 ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 
		 widthPixels     = metrics.widthPixels;
		 
		 heightPixels    = metrics.heightPixels;
		 
		 density = metrics.densityDpi;
		 
		 if ( density == 213){
			
			_dencityRatio = 5.33;
		 }
		 else{
			 
			 // As in MyDevice, 213 keeps its rounded ratio; 420 gives 10.5.
			 _dencityRatio = density/40.0;
		 }
		 
		 widthDpi  = metrics.xdpi;
		 
		 heightDpi = metrics.ydpi;
		 
		 // Same fallback as MyDevice: when xdpi is more than 20% below the bucket density, the
		 // bucket density is used for both axes.
		 if(density/widthDpi > 1.2)  {
		
			widthDpi = density;
			
			heightDpi = density;
		 }
		 

		 float widthInches   = widthPixels/widthDpi;
		 
		 float heightInches  = heightPixels/heightDpi;
		 
		 diagonalInches      = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
		
		 // Same buckets as MyDevice except the top boundary, which is 9.4 here and 9.42 there.
		 if (diagonalInches < 3.35) 
		 {
			 screenSize = 2;
			 
			 // index_display_ratio is read only by getDisplayDipndntDimnsionForIndex.
			 index_display_ratio = 0.8;
		 }
		 else if (diagonalInches < 3.8)
		 {
			 screenSize = 3;
			 
			 index_display_ratio = 1;
		 }
		 else if (diagonalInches < 5) 
		 {
			 screenSize = 4;
			 
			 index_display_ratio = 1.1;
		 }
		 else if (diagonalInches < 6.7)
		 {
			 screenSize = 5;
			 
			 index_display_ratio = 1.15;
		 }
		 else if (diagonalInches < 8)
		 {
			 screenSize = 7;
			 
			 index_display_ratio = 1.3;
		 }
		 else if (diagonalInches < 9.4)
		 {
			 screenSize = 8;
			 
			 index_display_ratio = 1.4;
		 }
		 else{
			 screenSize = 10; 
			 
			 index_display_ratio = 1.5;
		 }
}

	
	public int  getDimension(){
		
		return  screenSize;
	}
	
	//To Calculate Scale for index process and mange the proportion of  offsets and scaling values
	public void calcScaleForIndex(){
		
		// Both axes are divided by 320, so the two scales differ whenever the screen is not
		// square.
		xScale = (double)widthPixels / 320;
		
		yScale = (double)heightPixels / 320;

	}
	//To mange the dimension of display(only for index process)
	public int getDisplayDipndntDimnsionForIndex( double dmnsn, int stdDType )
	{	
		// Example: dmnsn 12, stdDType 3, ratio 8 and index ratio 1.3 give 41.6, which truncates to
		// 41. A stdDType of 0 yields Infinity, which casts to Integer.MAX_VALUE.
		return (int)(((dmnsn/stdDType))*_dencityRatio*index_display_ratio);
	}

	
//To mange the dimension of display(all process)
	public int getDisplayDipndntDimnsion( double dmnsn, int stdDType ){
		
		return (int) (((dmnsn/stdDType))*_dencityRatio);
	}
	
	
// To mange the playback related font according to device size    
	public int getDisplayDipndntFont( double fontSize )
	{   double fontScale =0.0;
		// Portrait uses xScale and landscape uses yScale. Screens of 6.7 inches and above get 60%:
		// fontSize 20 with scale 3 gives 60 on a phone but 36 on a 7-inch tablet.
		fontScale = fontSize * (_orientation == _ORIENTATION_PORTRAIT ? xScale : yScale );		
	     return (int) (diagonalInches >=6.7? fontScale*0.60 : fontScale);
	}
}
