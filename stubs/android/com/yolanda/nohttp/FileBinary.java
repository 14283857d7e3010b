/*
 * Stand-in for the com.yolanda.nohttp library (not served by any registry): a file to send as
 * one part of a multipart/form-data request. One whose File is null or not an existing file is
 * left out of the request (the request is still sent as multipart).
 */
package com.yolanda.nohttp;

import java.io.File;
import java.net.URLConnection;

public class FileBinary {

    private final File file;
    private final String fileName;
    private final String mimeType;

    /** Sends the file under its own name, with a mime type guessed from that name. */
    public FileBinary(File file) {
        this(file, file == null ? null : file.getName(), null);
    }

    public FileBinary(File file, String fileName, String mimeType) {
        this.file = file;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    File getFile() {
        return file;
    }

    String getFileName() {
        if (fileName == null || fileName.length() == 0) {
            return file.getName();
        }
        return fileName;
    }

    String getMimeType() {
        if (mimeType != null && mimeType.length() > 0) {
            return mimeType;
        }
        String guessed = URLConnection.guessContentTypeFromName(getFileName());
        return guessed != null ? guessed : "application/octet-stream";
    }
}
