/*
 * Plain holder classes for download requests and results, each pairing a URL with either a target
 * file name or an integer status plus a request type. The audio variants carry the request type as
 * a String and the font variants as an int.
 */
package com.bramerel.lalithasaram.utilities;

import java.io.Serializable;

public class DownloadWrapper {

    /**
     * Audio request: type text, source URL and target file name, all set only through the
     * constructor.
     */
    public static class AudioDownloadRequest{
        public String url;
        public String fileName;
        public String reqst_type;

        public AudioDownloadRequest(String reqst_type, String url, String fileName) {
            this.reqst_type = reqst_type;
            this.url = url;
            this.fileName = fileName;
        }
    }

    /**
     * Audio result: the request type and URL with an integer status.
     */
    public static class AudioDownloadResponse{
        public String url;
        public String reqst_type;
        public int status;

        public AudioDownloadResponse(String reqst_type, String url, int status) {
            this.reqst_type = reqst_type;
            this.url = url;
            this.status = status;
        }
    }

    public static class FontDownloadRequest{
        public String url;
        public String fileName;
        public int reqst_type;

        public FontDownloadRequest(int reqst_type, String url, String fileName) {
            this.reqst_type = reqst_type;
            this.url = url;
            this.fileName = fileName;
        }
    }

    public static class FontDownloadResponse{
        public String url;
        public int reqst_type;
        public int status;

        public FontDownloadResponse(int reqst_type, String url, int status) {
            this.reqst_type = reqst_type;
            this.url = url;
            this.status = status;
        }
    }

    /**
     * Serializable, so an Item can be placed in a Bundle or Intent extra.
     */
    public static class Item implements Serializable {
        public String url;
        public String fileName;

        public Item(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }
    }

}
