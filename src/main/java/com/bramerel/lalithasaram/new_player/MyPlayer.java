/*
 * Plays one audio file at a time from a path on a shared MediaPlayer and hands every completion
 * back to MyPlayerControll.next(), which chooses the following file. Playback is asynchronous:
 * playAya stores the path, play resets and prepares, and the prepared listener starts the sound.
 */
package com.bramerel.lalithasaram.new_player;

import android.media.MediaPlayer;

import java.io.IOException;

public class MyPlayer implements MediaPlayer.OnCompletionListener{
    public MediaPlayer mp = null ;
    private String audiofileName;
    private MyPlayerControll playerController;

    public MyPlayer(MediaPlayer mp, final MyPlayerControll playerController){
        this.mp = mp;
        mp.setOnCompletionListener(this);
        this.playerController = playerController;
        // Playback begins here because prepareAsync returns before the file is ready. A failure to
        // start is dropped silently.
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				try {
					mp.start();
				}
				catch(Exception e) {
				}
			}
		});
    }

    /**
     * Uses the path last passed to playAya. The reset lets a player that has already played or
     * stopped accept a new data source.
     */
    public void play() throws IllegalArgumentException, SecurityException, IllegalStateException, IOException{
        this.mp.reset();
        System.out.println ("play audiofileName : " + audiofileName);
        this.mp.setDataSource(this.audiofileName);
        this.mp.prepareAsync();
    }

    public void playAya(String audiofileName) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException{
        System.out.println ("play aya audiofileName : " + audiofileName);
        this.audiofileName = audiofileName;
        this.play();
    }

    /**
     * Any exception, such as MediaPlayer rejecting the call in its current state, is caught and
     * ignored, so the call then has no effect.
     */
    public void resume(){
    	try {
            this.mp.start();
    	}
    	catch(Exception e) {
    	}
    }
    
    public void pause(){
    	try
    	{
    		this.mp.pause();
    	}
    	catch(Exception e){
    		
    	}
    }
    
    public void stop(){
    	try
    	{
    		this.mp.stop();
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
    
    /**
     * Each finished file makes the controller pick and play the next one, which is what drives the
     * sequence forward on its own.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        playerController.next();
    }
}
