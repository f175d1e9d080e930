/*
 * Callback that receives a downloaded file once it has been saved.
 */
package download;

import java.io.File;

public interface FileDownloadCallback {
    void onFileReady(File downloadedFile);
}
