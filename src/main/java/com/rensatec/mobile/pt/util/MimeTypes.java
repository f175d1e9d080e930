package com.rensatec.mobile.pt.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME type of a document from its file extension, used when a downloaded document is opened or
 * shared. The common document types are answered here; others go to the platform's
 * MimeTypeMap, and an unknown extension gives "application/octet-stream".
 */
public final class MimeTypes {

    private MimeTypes() {
    }

    public static String getMimeType(String extension) {
        String ext = extension == null ? "" : extension.toLowerCase(Locale.ROOT);
        switch (ext) {
            case "pdf":
                return "application/pdf";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "bmp":
                return "image/bmp";
            case "txt":
                return "text/plain";
            case "htm":
            case "html":
                return "text/html";
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls":
                return "application/vnd.ms-excel";
            case "xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            default:
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                return type != null ? type : "application/octet-stream";
        }
    }

    public static String fromExtension(String extension) {
        return getMimeType(extension);
    }
}
