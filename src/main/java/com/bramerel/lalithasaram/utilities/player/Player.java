/*
 * Wraps one static MediaPlayer used through Act_Index.player. Each playAya call resets it, sets
 * the file path, prepares synchronously and starts it. When a file completes while Act_Player or
 * Act_Pages is active, next() forwards to each of the mushaf, list and qirath players whose static
 * _PLAYING flag is set.
 */
package com.bramerel.lalithasaram.utilities.player;

import android.media.MediaPlayer;

import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.activities.Act_Player;
import com.bramerel.lalithasaram.qirathplayer.QirathPlayerControll;

import java.io.IOException;

public class Player {
    public static MediaPlayer mp;

    /**
     * mp is static, so each new Player replaces the instance every caller uses.
     */
    public Player() {
        mp = new MediaPlayer();
        mp.stop();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer _mp) {
                if (Act_Player._act_context != null || Act_Pages._contextFlag !=0) {
                    next();
                }
            }
        });
    }

    public void playAya(String audio) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        mp.reset();
        mp.setDataSource(audio);
        mp.prepare();
        mp.start();
    }

    public void playAyas(String audio) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {


        // A literal "null" in the path is replaced with "qirath" when the path contains "QA",
        // otherwise with "trans".
        if (audio.contains("null") && audio.contains("QA")) {
            audio = audio.replace("null", "qirath");
        } else if (audio.contains("null") && !audio.contains("QA")) {
            audio = audio.replace("null", "trans");
        }
        System.out.println("plated Aya: " + audio);
        playAya(audio);

    }

    public void resume() {
        mp.start();
    }

    public void pause() {
        mp.pause();
    }

    public void stop() {
        mp.stop();
    }

    public static MediaPlayer getMp() {
        return mp;
    }

    public void next() {

        // The checks are independent, so every player whose flag is set is advanced.
        if (MushafPlayer._PLAYING)
        Act_Index.mushafPlayer.next();
        if (ListPlayer._PLAYING)
        Act_Index.listPlayer.next();
        if (QirathPlayerControll._PLAYING)
         Act_Index.qirath.next();


    }
}
