package download;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Class that downloads a file using a {@link ResumableRequest}.
 * Once the file is downloaded it notifies a {@code FileDownloadCallback} of a
 * successful download and returns the downloaded file. If there is an error in the
 * download it notifies a {@link FileDownloadErrorCallback} with the error message.
 */
public class FileDownloader implements Response.Listener<byte[]>, Response.ErrorListener {
    ResumableRequest request;
	private FileDownloadCallback callback;
    private FileDownloadErrorCallback errorListener;
    private String fileName;
    private Context context;
    int bytesRead;
    
    /**
     * Normal constructor for the FileDownloader class.
     * @param fileName the name used for the file unless the response gives one.
     * @param url the file url to get downloaded.
     * @param callback a success callback if file is downloaded properly.
     * @param errorListener an error callback
     * @param context the context used to find the directory to save the file in.
     */
    public FileDownloader(String fileName, String url, FileDownloadCallback callback,FileDownloadErrorCallback errorListener, Context context){
        this.callback = callback;
        this.errorListener = errorListener;
        this.fileName = fileName;

        // This object is both the success and the error listener. The request is queued right
        // here, so the download starts as soon as the object is built.
        request = new ResumableRequest(Request.Method.GET,url, this, this,null);
        this.context=context;
        MyApp.getInstance().addToRequestQueue(request, "AcmeRequestFile");
    }

    /**
     * Helper method to sanitize the filename that we are going to use
     * to save our files. This method prevents from having special characters
     * and adds a fixed prefix to every filename.
     * @param filename the file name
     * @return the sanitized filename
     */
    public static String sanitizeFileName(String filename){
        // A null or empty name gives the bare prefix with no extension.
        if(TextUtils.isEmpty(filename)){
            return "Acme";
        }else{
            // The extension after the last dot is kept as it is,
            // only the part before it is sanitized.
            if(filename.lastIndexOf('.') != -1){
                String extension = filename.substring(filename.lastIndexOf('.'),filename.length());
                // Only the base name loses non-word characters; the extension is kept as it is.
                // Example: "my file.v2.pdf" gives the prefix plus "myfilev2.pdf".
                return "Acme-"+filename.substring(0,filename.lastIndexOf('.')).replaceAll("[^\\w]", "").concat(extension);
            }else{
                return "Acme-"+filename.replaceAll("[^\\w]", "");
            }
        }
    }

    @Override
    public void onResponse(byte[] response) {
        Map<String, String> log = new HashMap<String,String>();
        // A null body reaches neither callback.
        if (response != null) {
            try {
                String filename = fileName;
                if (request.responseHeaders.containsKey("Content-Disposition")){
                    String headerRes=request.responseHeaders.get("Content-Disposition").toString();
                    // The header value is split on "=", and the second token is used as the name.
                    // Example: "attachment; filename=rep:1.pdf" gives "rep.1.pdf". With no "=",
                    // result[1] throws, and the outer catch reports it.
                    DelimiterTokenizer stringTokenizer = new DelimiterTokenizer(headerRes, "=");
                    String [] result=stringTokenizer.allTokens();
                    // only the last path part is used, so the file stays in the target directory
                    filename=new File(result[1].replace(":",".")).getName();
                }

                AppLog.debug("DEBUG::RESUME FILE NAME", filename);

                BufferedOutputStream bos = null;
                try {
                    InputStream is = new ByteArrayInputStream(response); //read the binary data from
                    File path = AppUtils.getCacheBbvaDir(context);
                    File file = new File(path, filename);
                    log.put("resume_path", file.toString());
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    byte[] buf = new byte[1024];
                    // Copies in 1024-byte chunks; bytesRead is a field, so its last value stays
                    // -1.
                    while ((bytesRead = is.read(buf)) != -1) {
                        bos.write(buf, 0, bytesRead);
                    }
                    bos.flush();
                    bos.close();
                    is.close();
                    // A runtime exception from onFileReady skips the IOException catch and is
                    // reported by the outer catch.
                    callback.onFileReady(file);
                } catch (IOException e) {
                    AppLog.error("AcmeRequestFile", e.getMessage());
                    errorListener.onDownloadError(e.getMessage());
                }
            }catch (Exception e){
        		errorListener.onDownloadError(e.getMessage());
        	}
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorMessage;
        if(null != error && null != error.getMessage()){
            errorMessage = error.getMessage();
        }else{
            // Fallback text appends the constructor's file name in parentheses, e.g. "<error text>
            // (doc.pdf)".
            errorMessage = MyApp.getInstance().getString(R.string.error_download).concat(" (").concat(fileName).concat(")");
        }
        errorListener.onDownloadError(errorMessage);
    }
}
