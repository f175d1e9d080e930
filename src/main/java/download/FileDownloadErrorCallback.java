package download;

/**
 * Receives the error message when a download fails or its file cannot be written.
 */
public interface FileDownloadErrorCallback {
    void onDownloadError(String errorMessage);
}
