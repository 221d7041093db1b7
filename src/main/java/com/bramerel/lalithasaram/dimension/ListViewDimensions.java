/*
 * Works out the list layout sizes (padding, text sizes, header height, sura name width and a bismi
 * string) for the current screen and returns them in a Dimension. getDimensions picks one of three
 * base sets: tablet landscape when the diagonal is 6.7 inches or more, portrait, or smaller
 * landscape. It then multiplies each value by a scale from the screen pixels against a reference
 * size. The orientation, pixel size, diagonal and result are kept in fields, and updateFontSize
 * reuses them to redo only the two font sizes, so getDimensions must run first.
 */
package com.bramerel.lalithasaram.dimension;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;

import com.bramerel.lalithasaram.Lalithasaram;

public class ListViewDimensions {
	
	/**
	 * Result returned by both methods; each int is a base value from one of the sets below,
	 * already multiplied by xScale or yScale.
	 */
	public class Dimension {
		public int listLayoutPaddingLeft;
		public int listLayoutPaddingRight;
		public int listLayoutPaddingTop;
		public int listLayoutPaddingBottom;
		
		public int pageNoTextsize;
		public int pageNoPadding;
		
		public int malayalamFontsize;
		public int arabiFontsize;
		
		public int suraNoTextsize;
		public int suraNameTextsize;
		public int ayaNoTextsize;
		public int suraNameWidth;
		public int suraHeadHeight;

		public String bismi;

	}
	
	//portrait
	public int PlistLayoutPaddingLeft = 16;
	public int PlistLayoutPaddingRight = 16;
	public int PlistLayoutPaddingTop = 16;
	public int PlistLayoutPaddingBottom = 3;
	
	/**
	 * Portrait padding and sura name width that replace the P values when the diagonal is 6.7
	 * inches or more.
	 */
	public int PTlistLayoutPaddingLeft = 16;
	public int PTlistLayoutPaddingRight = 16;
	public int PTlistLayoutPaddingTop = 16;
	public int PTlistLayoutPaddingBottom = 3;
	
	public int PTsuraNameWidth = 130;
	
	public int PsuraNoTextsize = 10;
	public int PsuraNameTextsize = 24;
	public int PayaNoTextsize = 10;
	public int PsuraNameWidth = 130;
	public int PpageNoTextsize = 10;
	public int PpageNoPadding = 2;
	public int PsuraHeadHeight = 40;
	
	/**
	 * Filled from the app settings at the start of each getDimensions call; updateFontSize reuses
	 * them without reading the settings again.
	 */
	public int PmalayalamFontsize;
	public int ParabiFontsize;
	//portrait
	
	//Landscape_tablet
	public int LTlistLayoutPaddingLeft = 35;
	public int LTlistLayoutPaddingTop = 30;
	public int LTlistLayoutPaddingRight = 35;
	public int LTlistLayoutPaddingRightRightPage = 35;
	public int LTlistLayoutPaddingBottom = 5;
	
	public int LTpageNoTextsize = 7;
	public int LTpageNoPadding = 0;
	
	public int LTsuraNoTextsize = 15;
	public int LTsuraNameTextsize = 29;
	public int LTayaNoTextsize = 15;
	public int LTsuraNameWidth  = 260;
	public int LTsuraHeadHeight = 60;
	
	/**
	 * Set in getDimensions to twice the settings font sizes.
	 */
	public int LTmalayalamFontsize;
	public int LTarabiFontsize;

	//Landscape_tablet
	
	//Landscape
	public int LlistLayoutPaddingLeft = 18;
	public int LlistLayoutPaddingRight = 18;
	public int LlistLayoutPaddingTop = 16;
	public int LlistLayoutPaddingBottom = 0;
	
	public int LsuraNoTextsize = 10;
	public int LsuraNameTextsize = 24;
	public int LayaNoTextsize = 10;
	public int LsuraNameWidth = 220;
	
	public int LpageNoTextsize = 13;
	public int LpageNoPadding = 3;
	public int LsuraHeadHeight = 40;
	
	/**
	 * Set in getDimensions to the settings font sizes unchanged.
	 */
	public int LmalayalamFontsize;
	public int LarabiFontsize;

	//Landscape
	
	private Context _context;
	private Configuration config;
	private Display display;
	private Dimension dimension;
	//Screen Size
	public double diagonalInches;
	
	/**
	 * Orientation code from the last getDimensions call, which updateFontSize branches on.
	 */
	private int _portOrLand; 
	private int _width;
	private int _height;

	//MODE STATE
	private int _ORIENTATION_LAND = 2; 
	private int _ORIENTATION_PORT = 1;

	//Measure Variances
	public float xScale;
	/**
	 * Factors from the real screen pixels to the reference layout; xScale is applied to widths and
	 * text, yScale to vertical padding, header height and page number padding.
	 */
	private float yScale;
	
	/**
	 * The context must be an Activity, or the casts throw ClassCastException. Each call builds a
	 * new Dimension and keeps it in the dimension field for updateFontSize.
	 */
	public Dimension getDimensions(Context context){	
		
		PmalayalamFontsize = Lalithasaram.appSettings.listMalayalamFontSize; 
		ParabiFontsize = Lalithasaram.appSettings.listArabFontSize; 
		LTmalayalamFontsize = Lalithasaram.appSettings.listMalayalamFontSize * 2;
		LTarabiFontsize = Lalithasaram.appSettings.listArabFontSize * 2;
		LmalayalamFontsize = Lalithasaram.appSettings.listMalayalamFontSize;
		LarabiFontsize = Lalithasaram.appSettings.listArabFontSize;
		
		dimension = new Dimension();
		_context = context;
		config = _context.getResources().getConfiguration();
		display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
	
		// Pixel size in the current rotation; the branches below divide these by the reference
		// sizes.
		DisplayMetrics displayMetrics = new DisplayMetrics();
	    ((Activity)_context).getWindowManager().getDefaultDisplay()
	        .getMetrics(displayMetrics);		
		_width = displayMetrics.widthPixels;
		_height = displayMetrics.heightPixels;
		
		// Any orientation other than landscape, including undefined, is treated as portrait.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			_portOrLand = _ORIENTATION_LAND;
		} else {
			_portOrLand = _ORIENTATION_PORT;
		}

		
		// Screen Size
	      this.metrics = new DisplayMetrics();
	      Activity activity = (Activity) context;
	      activity.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
	      int widthPixels    = this.metrics.widthPixels;
	      int heightPixels   = this.metrics.heightPixels;
	      float densityDpi   = this.metrics.densityDpi;
	      float widthDpi     = this.metrics.xdpi;
	      float heightDpi    = this.metrics.ydpi;
	      // Fall back to the density dpi when the reported xdpi looks unreliable
	      if (densityDpi / widthDpi > 1.2)
	      {
	          widthDpi  = densityDpi;
	          heightDpi = densityDpi;
	      }
	          
          // Physical size in inches; for example, 1080 by 1920 pixels with xdpi and ydpi at 420
          // gives about 2.57 by 4.57 inches and a diagonal near 5.2.
          float widthInches  = widthPixels  / widthDpi;
          float heightInches = heightPixels / heightDpi;
          double diagonalSquare = (widthInches * widthInches)+(heightInches * heightInches); 
          this.diagonalInches = Math.sqrt(diagonalSquare);	      
		
          // Tablet landscape sets xScale from half the width against 640 and yScale from the
          // height against 752; 2560 by 1600 gives 2.0 and about 2.13.
          if(diagonalInches >= 6.7 && _portOrLand == _ORIENTATION_LAND){
        	  
  			xScale = (_width/2) / 640f;
  			yScale = (_height) / 752f;
  			
  			dimension.listLayoutPaddingLeft = LTlistLayoutPaddingLeft;
  			dimension.listLayoutPaddingRight = LTlistLayoutPaddingRight;
  			dimension.listLayoutPaddingTop = LTlistLayoutPaddingTop;
  			dimension.listLayoutPaddingBottom = LTlistLayoutPaddingBottom;
  			
  			dimension.pageNoTextsize = LTpageNoTextsize;
  			dimension.pageNoPadding = LTpageNoPadding;
  			
  			dimension.malayalamFontsize = LTmalayalamFontsize;
  			dimension.arabiFontsize = LTarabiFontsize;
  			
  			dimension.suraNoTextsize = LTsuraNoTextsize;
  			dimension.suraNameTextsize = LTsuraNameTextsize;
  			dimension.ayaNoTextsize = LTayaNoTextsize;
  			dimension.suraNameWidth = LTsuraNameWidth;
  			dimension.suraHeadHeight = LTsuraHeadHeight;
  			dimension.bismi = "&%$";
    	  
          }else if(_portOrLand == _ORIENTATION_PORT){
  			//Relative Measurements when running the App
  			xScale = _width / 320f;
  			// Portrait reference is 320 by 480, so a 1080 by 1920 screen gives xScale 3.375 and
  			// yScale 4.0.
  			yScale = _height / 480f;
  			
  			dimension.listLayoutPaddingLeft = PlistLayoutPaddingLeft;
  			dimension.listLayoutPaddingRight = PlistLayoutPaddingRight;
  			dimension.listLayoutPaddingTop = PlistLayoutPaddingTop;
  			dimension.listLayoutPaddingBottom = PlistLayoutPaddingBottom;

  			dimension.pageNoTextsize = PpageNoTextsize;
  			dimension.pageNoPadding = PpageNoPadding;
  			  
  			dimension.malayalamFontsize = PmalayalamFontsize;
  			dimension.arabiFontsize = ParabiFontsize;
  			
  			dimension.suraHeadHeight = PsuraHeadHeight;
  			
  			dimension.suraNoTextsize = PsuraNoTextsize;
  			dimension.suraNameTextsize = PsuraNameTextsize;
  			
  			dimension.ayaNoTextsize = PayaNoTextsize;
  			dimension.suraNameWidth = PsuraNameWidth;

  			// Screens under 4 inches get a different bismi string from larger ones.
  			if(diagonalInches < 4){
  	  			dimension.bismi = "\u00f3";
  			}else{
  	  			dimension.bismi = "&%$";
  			}
  			
  	        // Large portrait screens shrink the sura name and page number text to 70 percent,
  	        // truncated before scaling, so 24 becomes 16 and 10 becomes 7.
  	        if(diagonalInches >= 6.7){
  	  			dimension.suraNameTextsize = (int) (PsuraNameTextsize * .7);
  	  			dimension.pageNoTextsize = (int) (PpageNoTextsize * .7);
  	    		
	  			dimension.listLayoutPaddingLeft = PTlistLayoutPaddingLeft;
	  			dimension.listLayoutPaddingRight = PTlistLayoutPaddingRight;
	  			dimension.listLayoutPaddingTop = PTlistLayoutPaddingTop;
	  			dimension.listLayoutPaddingBottom = PTlistLayoutPaddingBottom;
	  			dimension.suraNameWidth = PTsuraNameWidth;  

  	        }
          }else if(diagonalInches < 6.7 && _portOrLand == _ORIENTATION_LAND){
  			// The axes are swapped so the portrait reference serves on its side: 1920 by 1080
  			// gives the same 3.375 and 4.0 as the portrait example.
  			xScale = _height / 320f;
  			yScale = _width / 480f;
  			
  			dimension.listLayoutPaddingLeft = LlistLayoutPaddingLeft;
  			dimension.listLayoutPaddingRight = LlistLayoutPaddingRight;
  			dimension.listLayoutPaddingTop = LlistLayoutPaddingTop;
  			dimension.listLayoutPaddingBottom = LlistLayoutPaddingBottom;
  			
  			dimension.suraHeadHeight = LsuraHeadHeight;

  			dimension.suraNoTextsize = LsuraNoTextsize;
  			dimension.suraNameTextsize = LsuraNameTextsize;
  			dimension.ayaNoTextsize = LayaNoTextsize;
  			
  			dimension.suraNameWidth = LsuraNameWidth;
  			
  			dimension.pageNoTextsize = LpageNoTextsize;
  			dimension.pageNoPadding = LpageNoPadding;
  			
  			dimension.malayalamFontsize = LmalayalamFontsize;
  			dimension.arabiFontsize = LarabiFontsize;
  			
  			dimension.suraHeadHeight = LsuraHeadHeight;
  			
  			dimension.bismi = "&%$";
  			
       }
 		
  		// Compound assignment multiplies in float and truncates to int, so padding 16 with xScale
  		// 3.375 becomes 54.
  		dimension.listLayoutPaddingLeft *= xScale;
  		dimension.listLayoutPaddingRight *= xScale;
  		dimension.listLayoutPaddingTop *= yScale;
  		dimension.listLayoutPaddingBottom *= yScale;
  				
 		dimension.pageNoTextsize *= xScale;
 		dimension.pageNoPadding *= yScale;
 		
 		// Font sizes follow xScale only; in the portrait example a settings size of 9 becomes 30.
 		dimension.malayalamFontsize *= xScale;
 		dimension.arabiFontsize *= xScale;
  		
 		dimension.suraHeadHeight *= yScale;
 		
 		dimension.suraNoTextsize *= xScale;
 		dimension.suraNameTextsize *= xScale;
 		dimension.ayaNoTextsize *= xScale;
 		dimension.suraNameWidth *= xScale;
  		
 		return dimension;
	}
		
	/**
	 * Filled by getDimensions with the display metrics used for the diagonal.
	 */
	private DisplayMetrics metrics;
	/**
	 * Rewrites only the two font sizes in the Dimension from the last getDimensions call, using
	 * the base values stored then. If getDimensions has not run, dimension is null and this throws
	 * NullPointerException.
	 */
	public Dimension updateFontSize(){	
		
		if(diagonalInches >= 6.7 && _portOrLand == _ORIENTATION_LAND){
  			xScale = (_width/2) / 640f;
  			yScale = (_height) / 752f;

  			dimension.malayalamFontsize = LTmalayalamFontsize;
  			dimension.arabiFontsize = LTarabiFontsize;
    	  
          }else if(_portOrLand == _ORIENTATION_PORT){
  			//Relative Measurements when running the App
  			xScale = _width / 320f;
  			yScale = _height / 480f;
  			
  			dimension.malayalamFontsize = PmalayalamFontsize;
  			dimension.arabiFontsize = ParabiFontsize;
  			    	  			
          }else if(diagonalInches < 6.7 && _portOrLand == _ORIENTATION_LAND){
  			xScale = _height / 320f;
  			yScale = _width / 480f;
  			
  			dimension.malayalamFontsize = LmalayalamFontsize;
  			dimension.arabiFontsize = LarabiFontsize;
 			
       }
 		
 		// Truncates in the same way as getDimensions; the other fields keep their earlier scaled
 		// values.
 		dimension.malayalamFontsize *= xScale;
 		dimension.arabiFontsize *= xScale;

 		return dimension;
	}
	
}
