/*
 * Derives every screen-dependent size used by the layouts from the current display and keeps them
 * in static fields shared by all callers. getDeviceConfig reads the orientation and display
 * metrics and estimates the diagonal in inches. From that it sorts the screen into a size bucket
 * in _device and an orientation code in _deviceConfig, picks _fragmentCount, and then calls
 * scaleValues. scaleValues multiplies baseline sizes by ratios of the pixel size to a reference
 * and overwrites the static text sizes, heights, widths and paddings, with separate branches for
 * phones and for screens of 7 inches or more. Readers of these fields see the initial defaults
 * until getDeviceConfig has run.
 */
package com.bramerel.lalithasaram.dimension;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class MyDevice {
	
	/**
	 * Set to the application context of the Activity passed to getDeviceConfig.
	 */
	public static Context context;
	private static double r;
	private static double abslt;
	private static double abslts;
	
	private static double _dencityRatio;
	 // Device dimension details container

	public static Configuration config;
	public static Float _suraTextSize = 24.0f;
	public static float _Djuz = 5.0f;
	public static float _Dsura = 6.0f;
	public static float _DfirstPageTextSize =28.0f;

	public static float _headTextSize = 22.0f;
	
	/**
	 * Placeholder: scaleValues replaces it on every call with 9 or 16 times the x scale, or later
	 * with a landscape tablet value.
	 */
	public static float _pageNo_Size = 1.0f;
	public static float _SPortpageNo_Size = 9.0f;
	public static float _SLandpageNo_Size = 16.0f;
	public static float _DLandpageNo_Size = 12.0f;
	public static int    _pageNoPadding     = 0;
	public static int _SPortpageNoPadding = 10;
	public static int _SLandpageNoPadding = 0;
	public static int _DLandpageNoPadding = 0;
	
	//Small screen layout(bellow 7 inch) constants 
	public static int _SsuraTextHight =25;
	public static float _SheadTextSize = 15.0f;
	public static int _SheadTextHieght =25;
	public static int _SheadPadding= 12;
	public static float _Sjuz =10;
	public static float _Ssura = 8;
	public static float _SfirstPageTextSize = 18.0f;
	public static float _SsuraTextSize = 18.0f;
	
	/**
	 * The _rootRelative* values are outputs: scaleValues recomputes them from the _SPort*, _SLand*
	 * or _DLand* baselines for the current orientation.
	 */
	public static int  _rootRelativepaddingLeft = 18;
	public static int _rootRelativepaddingRight = 25;
	public static int  _rootRelativePaddingTop = 8;
	public static int _rootRelativeHeight = 60;
	
	public static int  _SLandrootRelativePaddingTop = 0;
	public static int _SLandrootRelativeHeight = 35;
	public static int  _SLandrootRelativepaddingLeft = 30;
	public static int _SLandrootRelativepaddingRight = 30;
	
	public static int  _DLandrootRelativePaddingTop    = 0;
	public static int  _DLandrootRelativeHeight        = 60;
	public static int  _DLandrootRelativepaddingLeft   = 33;
	public static int _DLandrootRelativepaddingRight   = 40;
	
	public static int  _SPortrootRelativePaddingTop    = 8;
	public static int  _SPortrootRelativeHeight        = 55;
	public static int  _SPortrootRelativepaddingLeft   = 21;
	public static int _SPortrootRelativepaddingRight   = 20;
	
	public static int _SinglePagePaddingTop           =  5;
	public static int _SinglePagePaddingBottom        =  5;
	
	public static int  _portSinglePagePaddingTop      =  30;
	public static int  _portSinglePagePaddingBottom   =  20;
	
	public static int  _landSinglePagePaddingTop      =  4;
	public static int  _landSinglePagePaddingBottom   =  0;
	
	public static int _suraTextHight = 40;
	public static int _headTextHieght = 40;
	public static int _headPadding=0;
	public static int _DfirstPageTextHight = 40;
	public static int _SfirstPageTextHight = 24;
	
	public static int _SHeadWidth = 180;
	public static int _DHeadWidth = 265;
	public static int _SPageHeadHeight = 35;
	public static int _DPageHeadHeight = 75;
	public static int _fathihaPageTopPadding = 0;
	
	public static int _screen = 3;
	/**
	 * Size bucket 2, 3, 4, 5, 7, 8 or 10 taken from the diagonal in inches; 0 until
	 * getDeviceConfig runs.
	 */
	public static int _device = 0;
	public static int _screenResolution = 0;
	/**
	 * 302 in landscape on the 7-inch and larger buckets, otherwise 604.
	 */
	public static int _fragmentCount = 0;
	public static int _currenItem = 0;
	/**
	 * -1 until getDeviceConfig sets _ORIENTATION_PORT (0) or _ORIENTATION_LAND (1).
	 */
	public static int _portOrLand = -1;
	public static int _width = 0;
	public static int _height = 0;
	public static int _ORIENTATION_PORT = 0;
	public static int _ORIENTATION_LAND = 1;
	
	/**
	 * Set only in landscape, so a portrait run leaves the last landscape value or 0.
	 */
	public static int _MushafLayoutHeight = 0;
	
	
	public static DisplayMetrics metrics;
	
	private static double ldpi = 3; //120
	private static double mdpi = 4; //160
	private static double hdpi = 6; //240
	private static double xhdpi = 8; //320
	private static double xxhdpi = 12; //480
	
	public static double diagonalInches;
	
	
	/**
	 * Reset to 700 at the start of getDeviceConfig and scaled only for landscape tablets, so
	 * repeated calls do not compound the scaling.
	 */
	public static float _frameWidth; 
	/**
	 * Holds one of the codes below: the SEVEN and TEN codes for those buckets, and _PORT or _LAND
	 * for the 8-inch bucket and every bucket under 6.7 inches.
	 */
	public static int _deviceConfig = 0;
	public static int _TEN_PORT = 9;
	public static int _TEN_LAND = 8;
	public static int _SEVEN_PORT = 7;
	public static int _SEVEN_LAND = 6;
	public static int _PORT = 5;
	public static int _LAND = 4;
	/**
	 * Set only for landscape screens of 7 inches or more; the values are negative or zero.
	 */
	public static int _DJuzTopPadding;
	public static int _DSuraTopPadding;
	
	/**
	 * Must be given an Activity, because the context is cast to Activity to reach the window
	 * manager and any other Context throws ClassCastException. Call it again after a configuration
	 * change, since every derived field depends on the orientation read here.
	 */
	public static void getDeviceConfig(Context context){
		MyDevice.context = context.getApplicationContext();
	 
	    config = context.getResources().getConfiguration();
	    
	    
	    _frameWidth =700f;
	    ((Activity) context).getWindowManager().getDefaultDisplay();
	    
	    
	    // Any orientation other than landscape, including undefined, is treated as portrait.
	    if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) //Landscape
	    
	    	_portOrLand = _ORIENTATION_LAND;
	    else
	    	_portOrLand = _ORIENTATION_PORT;
	    
		 metrics = new DisplayMetrics();
		 
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	

		 // The pixel sizes follow the current rotation, so width is the longer side in landscape.
		 _width  = metrics.widthPixels;
		 
		 _height = metrics.heightPixels;
		 
		 int density_dpi = metrics.densityDpi;
		 
		 float widthDpi = metrics.xdpi;
		 
		 float heightDpi = metrics.ydpi;
		 
		
		 // density_dpi/40: 240 gives 6, 320 gives 8 and 420 gives 10.5; 213 keeps its rounded 5.33.
		 if (density_dpi == 213)
			 {
			 _dencityRatio = 5.33;
			 }
		 else
		 _dencityRatio = density_dpi/40.0;
		 
		 // When densityDpi exceeds the reported xdpi by more than 20 percent, both physical dpi
		 // values are replaced by densityDpi. For example, 480 dpi with an xdpi of 160 gives a
		 // ratio of 3, so 480 is used.
		 if(density_dpi/widthDpi > 1.2)  {
			widthDpi = density_dpi;
			heightDpi = density_dpi;
		 }

		 float widthInches = _width/widthDpi;
		 
		 float heightInches = _height/heightDpi;
		 
		 // Example: 1080 by 1920 pixels at 480 dpi gives 2.25 by 4 inches and a diagonal of about
		 // 4.59, which falls in bucket 4.
		 diagonalInches = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
		 
		 // Default orientation code; only the 10-inch and 7-inch buckets replace it below, so the
		 // 8-inch bucket keeps _PORT or _LAND.
		 if(_portOrLand == _ORIENTATION_PORT)
			 _deviceConfig = _PORT;
		 else 
			 _deviceConfig = _LAND;
		
		 if (diagonalInches >= 9.42) {
			 _device = 10;
			 if(_portOrLand == _ORIENTATION_PORT)
			 _deviceConfig = _TEN_PORT;
			 else 
				 _deviceConfig = _TEN_LAND;
			 
		 }
		 else if (diagonalInches >= 8) {
			 _device = 8;
		 }
		 else if (diagonalInches >= 6.7) {
			 _device = 7;
			 
			 if(_portOrLand == _ORIENTATION_PORT)
				 _deviceConfig = _SEVEN_PORT;
				 else 
					 _deviceConfig = _SEVEN_LAND;
		 }
		 else if (diagonalInches >= 5.0) {
			 _device = 5;
		 }
		 else if (diagonalInches >= 3.8) {
			 _device = 4;
		 }
		 else if (diagonalInches >= 3.35) {
			 _device = 3;
		 }
		 else if (diagonalInches < 3.35) {
			 _device = 2;
		}
		 
		 // Landscape on 7 inches and above gets half the count of every other case.
		 if (_device >= 7 && _portOrLand == _ORIENTATION_LAND) {
			 _fragmentCount = 302; //for device above 7"
		 }
		 else {
			 _fragmentCount = 604;
		 }
			 // scaleValues reads _width, _height, _device, _portOrLand, _deviceConfig and metrics,
			 // so it must run after all of them are set.
			 scaleValues();
	}
	
	
	
	/**
	 * Scales against a 320 by 480 reference with the short side divided by 320. It writes the
	 * orientation baseline paddings first, then either the tablet sizes or the phone sizes.
	 */
	private static void scaleValues(){
		 
		
		
		float xScale=0f,yScale=0f;
   	 if(config.orientation == Configuration.ORIENTATION_PORTRAIT){  
		   // Example: portrait 1080 by 1920 gives an xScale of 3.375 and a yScale of 4, so
		   // _SinglePagePaddingTop is (int)(30*4*0.5) = 60 and _pageNoPadding is (int)(4*10*1.25)
		   // = 50.
		   xScale = _width/320f;
		   yScale = _height/480f;
		   
		   // The bottom padding ignores the scale: 20*0.9 truncates to 18 on every portrait
		   // screen.
		   _SinglePagePaddingBottom  = (int)(_portSinglePagePaddingBottom * 0.9f );
		   _SinglePagePaddingTop     = (int)(_portSinglePagePaddingTop  * yScale * 0.5f);
		   _pageNo_Size              = xScale*_SPortpageNo_Size;
		   _pageNoPadding            = (int)(yScale*_SPortpageNoPadding * 1.25);
		         
		   _rootRelativepaddingLeft  = (int) (_SPortrootRelativepaddingLeft * xScale);
		   _rootRelativepaddingRight = (int) (_SPortrootRelativepaddingRight * xScale);
		   _rootRelativePaddingTop   = (int) (_SPortrootRelativePaddingTop * yScale);
		   _rootRelativeHeight       = (int) (_SPortrootRelativeHeight * yScale);
	 }
	   else
		{   
		   // The axes swap in landscape so the short side still maps to 320 and the long side to
		   // 480; 1920 by 1080 gives the same 3.375 and 4 as portrait.
		   xScale = _height/320f;
		   yScale = _width/480f;
		   
		   // On the smallest bucket the horizontal factor is cut by a fifth.
		   if(_device == 2) {
			   xScale *= 0.8;
			   yScale *= 1;
		   }
		   _MushafLayoutHeight = (int) (730.0*yScale);
		   _SinglePagePaddingBottom  = _landSinglePagePaddingBottom;
		   _SinglePagePaddingTop     = _landSinglePagePaddingTop;
		   
		   _rootRelativePaddingTop   = (int)(_SLandrootRelativePaddingTop  * yScale);
		   _rootRelativeHeight       = (int)(_SLandrootRelativeHeight * yScale);
		   _rootRelativepaddingLeft  = (int) (_SLandrootRelativepaddingLeft * xScale);
		   _rootRelativepaddingRight = (int) (_SLandrootRelativepaddingRight * xScale);
		   _pageNo_Size              = xScale*_SLandpageNo_Size;
		   _pageNoPadding            = (int)(yScale*_SLandpageNoPadding);
		   
		}
		 // A 7-inch or larger bucket with at least 160 dpi gets tablet sizes; any smaller or
		 // lower-density screen falls to the phone sizes at the end.
		 if (_device >= 7 && metrics.densityDpi >= 160) {
    	 
    	 if( config.orientation == Configuration.ORIENTATION_PORTRAIT){
    	
    		// The int cast truncates before the value is stored in a float field; for example, an
    		// xScale of 2.4 gives (int)45.6 = 45.
    		_SsuraTextSize = (int) (xScale *19);
       	    _SheadTextHieght =  _SsuraTextHight = (int) (yScale * 28.5);
       	    _SheadPadding = (int) (yScale * (8));
       	    _SheadTextSize = (int) (xScale *16);
       	 _SfirstPageTextHight = (int)(yScale * 22);
       	    _Sjuz =  12 * xScale;
       	    _Ssura = 10 * xScale;
       	    
       	    _Djuz = 19 * xScale;
       	    _Dsura = 18 * xScale;
       	    
       	    _DfirstPageTextSize = 28 * xScale;
       	    _SfirstPageTextSize = 18 * xScale;

       	  _SHeadWidth = (int) (180*xScale);
       	  _DHeadWidth = (int) (265*xScale);
       	  _SPageHeadHeight = (int) (35*yScale);
       	  _DPageHeadHeight = (int) (75*yScale);

    		 
    	 }
    	 else {
    		 if(_device >= 7) {
    			
    			 // Landscape tablets use their own reference, half the width against 640 and the
    			 // height against 752, so 1280 by 752 gives ratios of 1. _width/2 is integer
    			 // division, so an odd width drops half a pixel.
    			 float xRatio = (_width/2)/640f; float yRatio = _height/752f;
    			 // Buckets of 8 inches and up shrink x to 0.8 and y to 0.695 of their value.
    			 if(_device >= 8) {
    				  xRatio = (float) (xRatio*0.8); yRatio = (float) (yRatio*0.695);
    			 }
    			 _MushafLayoutHeight = (int) (1070*yRatio);
    			 _rootRelativePaddingTop    = (int)(_DLandrootRelativePaddingTop  * yRatio);
       		   _rootRelativepaddingLeft   = (int) (_DLandrootRelativepaddingLeft * xRatio);
       		   _rootRelativepaddingRight  = (int) (_DLandrootRelativepaddingRight * xRatio);
       		   _DLandpageNoPadding        = (int)(18 * yRatio);
       		   _pageNoPadding             = 0;
       		   _fathihaPageTopPadding     = 0;
    			_headTextHieght = _suraTextHight = (int) (66.5 * yRatio); 
    			_headPadding= 0;
    			_frameWidth = _frameWidth * xRatio; 
    			_SfirstPageTextHight = (int)(65 * yRatio);
    			_SheadTextHieght = _SsuraTextHight = (int)(60 * yRatio);
    			_SheadPadding= 0;
    			_SHeadWidth = (int) (450*xRatio);
        	  _DHeadWidth = (int) (400*xRatio);
        	  _SPageHeadHeight = _DPageHeadHeight = (int) (45*yRatio);
        	  _rootRelativeHeight    = (int)(_DLandrootRelativeHeight  * yRatio);
        	  _Sjuz =  30 * xRatio;
              _Ssura = 27 * xRatio;
              _headTextSize = _Djuz = 28 * xRatio;
              _Dsura = 26 * xRatio;
              // Raises the juz label by a twelfth of the head height, scaled again by yRatio; with
              // a yRatio of 1 and a head height of 45 that is -3 after truncation.
              _DJuzTopPadding = (int) (-1*_SPageHeadHeight*yRatio/12);
              _DSuraTopPadding = 0;
              if(_device >= 8) {
            	  _DJuzTopPadding = (int) (-1*_SPageHeadHeight*yRatio/6);
                  _DSuraTopPadding = (int) (-1*_SPageHeadHeight*yRatio/10);
            	  // The 1.1 enlargement comes after the head heights and paddings above are
            	  // computed, so only the root height and the sizes below use the enlarged ratios;
            	  // moving it earlier would change every earlier value.
            	  xRatio = (float) (xRatio*1.1); yRatio = (float) (yRatio*1.1);
            	  _rootRelativeHeight    = (int)(_DLandrootRelativeHeight  * yRatio);
              }
              
              _DfirstPageTextHight = (int)(50 * yRatio * 1.1);
             
              _suraTextSize = 36 * xRatio; 
              _DfirstPageTextSize = (float)(35 * xRatio * 1.07);
              _SfirstPageTextSize = 45 * xRatio;
              _SheadTextSize = 26 * xRatio;
              _SsuraTextSize = 38 * xRatio;
              
              // In this branch _LAND only occurs for the 8-inch bucket, which ends at 18*xRatio;
              // the 7-inch and 10-inch landscape codes take the else and get 20*xRatio.
              if(_deviceConfig == _LAND) {
            	  _pageNo_Size = 20*xRatio;
            	  if(_device >= 8)
            		  _pageNo_Size = 18*xRatio;
              }
              else
            	  _pageNo_Size = 20*xRatio;
    		 }
    		 else {
    			 _SinglePagePaddingBottom  = _landSinglePagePaddingBottom;
    	    	 _SinglePagePaddingTop     = _landSinglePagePaddingTop;
    	    	 _rootRelativePaddingTop   = (int)((_SLandrootRelativePaddingTop-4)  * yScale);
    	    	 _rootRelativeHeight       = (int)(_SLandrootRelativeHeight * yScale);
    	    	 _rootRelativepaddingLeft  = (int) (_SLandrootRelativepaddingLeft * xScale);
    	    	 _rootRelativepaddingRight = (int) (_SLandrootRelativepaddingRight * xScale);
    	    	 _pageNo_Size              = xScale*_SLandpageNo_Size;
    	    	 _pageNoPadding            = (int)(yScale*(_SLandpageNoPadding-2));
    	    	 _suraTextHight = (int)(37 * yScale * 1);
         	     _suraTextSize = (26 * xScale * 1);
         	 _headTextSize = (int) (17 *xScale) ;
         	 _headTextHieght = _suraTextHight ;
         	 _headPadding= (int)(0 * xScale);
         	 _DfirstPageTextHight = (int)(28 * yScale);
         	   
        	    _SsuraTextSize = (int) (xScale *19);
        	    
        	    _SheadTextHieght =  (int) (yScale * 28.5);
        	    _SheadPadding = (int) (yScale * (8));
        	    _SsuraTextHight = (int)(22 * yScale);
        	    _SheadTextSize = (int) (xScale *11);
        	    _SfirstPageTextHight = (int)(24 * yScale);
        	    _Sjuz =  13 * xScale;
        	    _Ssura = 11 * xScale;
        	    
        	    _Djuz = 19 * xScale;
        	    _Dsura = 18 * xScale;
        	    
        	    _DfirstPageTextSize = 27 * xScale;
        	    _SfirstPageTextSize = 17 * xScale;

        	  _SHeadWidth = (int) (180*xScale);
        	  _DHeadWidth = (int) (300*xScale);
        	  _SPageHeadHeight = (int) (35*yScale);
        	  _DPageHeadHeight = (int) (75*yScale);
    		 }
    	
    	 }
     }
	
    	 else 
    	 {
    		 
     		// Phone sizes use the xScale and yScale from the first part; for example, an xScale of
     		// 3.375 gives a _suraTextSize of 104.625 and a _headTextSize of (int)70.875 = 70.
     		_suraTextHight = (int)(45 * yScale * 1);
     	    _suraTextSize  = (31 * xScale * 1);
     	    _headTextSize = (int) (21 *xScale) ;
     	    _headTextHieght = (int)(45 * yScale);
     	    _headPadding= (int)(0 * xScale);
     	   _DfirstPageTextHight = (int)(40 * yScale);
     	    _SsuraTextSize = (int) (xScale *19);
     	    _SheadTextHieght =  _SsuraTextHight = (int) (yScale * 28.5);
     	    _SheadPadding = (int) (yScale * (8));
     	   _SheadTextSize = (int) (xScale *16);
     		 _SfirstPageTextHight = (int)(yScale * 24);
     	    _Sjuz =  14 * xScale;
     	    _Ssura = 12 * xScale;
     	    _Djuz = 19 * xScale;
     	    _Dsura = 18 * xScale;
     	    
     	    _DfirstPageTextSize = 28 * xScale;
     	    _SfirstPageTextSize = 18 * xScale;

     	  _SHeadWidth = (int) (200*xScale);
     	  _DHeadWidth = (int) (300*xScale);
     	  // The page head is 35 units tall in landscape and 20 in portrait, both scaled by yScale.
     	  if(_portOrLand == _ORIENTATION_LAND)
     	  _SPageHeadHeight = (int) (35*yScale);
     	  else
     	  _SPageHeadHeight = (int) (20*yScale);
     	   // Bucket 2 overrides the head text size to 13 units after the general 16 was set.
     	   if(_device == 2) {
    	    	
    	    	_SheadTextSize = (int) (xScale *13);
    	    }
    	
     }
 	}

		


}
