/*
 * Builds integer pixel sizes for a player layout on top of the display data read by
 * ScreenDimension. The constructor lets the superclass read the display, replaces xScale and
 * yScale with a player scale, then fills playerDmnsn with baselines times that scale, a
 * density-based value and a few minimums.
 */
package com.bramerel.lalithasaram.dimension;

import android.content.Context;

public class PlayerDimension extends ScreenDimension {
	
	   public class PlayerDemnsn {
	    public int h100 = 0;
	    
	    public int h5 = 0;
	    public int h30 = 0;
	    public int h11 = 0;
	    public int h15 = 0;
	    public int h40 = 0;
	    
	    public int w10 = 0;
	    public int w15 = 0;
	    public int w35  = 0;
	    public int w350 = 0;
	    public int w40 = 0;
	    
	    public int t12 = 0;
	    public int t15 = 0;
	    public int t17 = 0;
	   }

		public PlayerDemnsn playerDmnsn = new PlayerDemnsn();
		
		public PlayerDimension(Context context){
			super(context);
			// Must precede the assignments, since the superclass leaves both scales at 0.
			calcScaleForPlayer();
			
			playerDmnsn.h100               = (int)(yScale * 125);
			
			playerDmnsn.h5                 = (int)(yScale * 5);
			playerDmnsn.h30                = (int)(yScale * 30);
			// Computed as (int)(12/3*_dencityRatio), so 480 dpi gives 48; the result is never
			// below 11.
			playerDmnsn.h11                = getDisplayDipndntDimnsion(12.0,3);
			playerDmnsn.h11                = Math.max(playerDmnsn.h11, 11);
			playerDmnsn.h15                = (int)(yScale * 20);
			playerDmnsn.h40                = (int)(yScale * 45);
			 
			playerDmnsn.w10                = (int)(xScale * 10);
			playerDmnsn.w15                = (int)(xScale * 20);
			playerDmnsn.w35                = (int)(xScale * 25);
			playerDmnsn.w350               = (int)(xScale * 350);
			playerDmnsn.w40                = (int)(xScale * 45);
			 
			playerDmnsn.t12                = (int)(xScale * 10);
			// A 1080-pixel short side gives an xScale of 4.5 and (int)40.95 = 40; the value is
			// never below 13.
			playerDmnsn.t15                = (int)(xScale * 13*0.7);
			playerDmnsn.t15                = Math.max(playerDmnsn.t15, 13);
			playerDmnsn.t17                = (int)(xScale * 19*0.7);
			playerDmnsn.t17                = Math.max(playerDmnsn.t17, 17);
		}
		
		/**
		 * Divides the short side by 240 and the long side by 320, so rotation leaves both scales
		 * unchanged.
		 */
		public void calcScaleForPlayer(){
			xScale = ((double)Math.min(widthPixels,heightPixels) / 240);
			yScale = ((double)Math.max(widthPixels,heightPixels) / 320);
			
		}

}
