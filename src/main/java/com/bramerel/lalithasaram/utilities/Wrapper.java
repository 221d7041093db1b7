/*
 * Reflows a string by inserting line breaks so that each line stays under 70% of a given width,
 * then puts the result into a TextView. Each word is measured with a Paint set to the view's
 * typeface and text size. The running line width x and the built string original are instance
 * fields, reset after every call.
 */
package com.bramerel.lalithasaram.utilities;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.TextView;

public class Wrapper
{

    String[] words;
    int x = 0;
    String original = "";

    int wordwidth = 0;
        String text;


        private Paint paint = new Paint();
        private Rect bounds = new Rect();


        /**
         * Worked example: width 1000 gives a limit of 700; with words of width 300 and a space of
         * 20, x goes 320, then 640, and the third word (640+300=940) starts a new line. Because
         * original starts empty, the result begins with a space: " w1 w2\nw3".
         */
        public void correctWidth(TextView v,int width,String r)
        {
            // breaks the words onto new lines once a line reaches 70% of the width
            int space = getTextSize(v," ");
            width= (int) (width*0.7);
            this.words = r.split(" ");

            for (int i = 0; i < this.words.length; i++)
            {
                wordwidth = getTextSize(v,this.words[i]);

                if ((this.x + wordwidth) < width) // check if next word will come under the restriction
                {
                    original = original+ " "+this.words[i];
                    this.x = this.x + space + wordwidth; // increase x by this word and a space

                } else {
                    original = original+"\n"+this.words[i];
                    // A new line starts with just this word's width; no leading space is counted.
                    this.x = 0;
                    this.x = this.x + wordwidth;

                }
            }

            // Measuring left the last word in the view, so the full reflowed text is set here.
            v.setText(original);
            // Clear the shared state so the next call starts from an empty line.
            this.original = "";
            this.x = 0;
            this.words = null;
	}


        /**
         * Returns the pixel width of the text's bounding box, using the view's current typeface
         * and size. It also sets the view's text as a side effect.
         */
        public int getTextSize(TextView v,String text) {

            paint.reset();
            Typeface font = v.getTypeface();
           paint.setTypeface(font);

            float textSize = v.getTextSize();
            paint.setTextSize(textSize);
            // The text is sent through the view and read back, so what gets measured is the string
            // the view actually holds.
            v.setText(text);
            text = v.getText().toString();
            paint.getTextBounds(text, 0, text.length(), bounds);
            return bounds.width();
        }
    }
