/*
 * Background task that records two page numbers for a Mushaf; the only work it does is unboxing
 * the second number.
 */
package com.bramerel.lalithasaram.fragments;

import android.os.AsyncTask;

 class MushafDataLoader extends AsyncTask<Integer,Void,Boolean> {

        private Mushaf mushaf;

        private int width = 0;
        private int height = 0;

        private Integer pageNoOdd,pageNoEven;

        public MushafDataLoader(Mushaf mushaf) {
            this.mushaf = mushaf;
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
        	// Needs at least two arguments, or this line throws ArrayIndexOutOfBoundsException; it
        	// returns true whenever nothing throws.
        	pageNoOdd = params[0]; pageNoEven = params[1];
            // fails early when the even page number is missing
            pageNoEven.intValue();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
};
