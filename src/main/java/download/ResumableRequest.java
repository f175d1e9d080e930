/*
 * Volley request that hands the raw response body to a byte-array listener, with caching turned
 * off. parseNetworkResponse stores the response headers in a public field before the body is
 * delivered. That lets the listener read them, as FileDownloader does for Content-Disposition.
 */
package download;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class ResumableRequest extends Request<byte[]>
{
	private final Response.Listener<byte[]> listener;
	private Map<String, String> params;
	public Map<String, String> responseHeaders;

	public ResumableRequest(int method, String url,Response.Listener<byte[]> listener, Response.ErrorListener errorListener,HashMap<String, String> params) {
		super(method, url, errorListener);
		setShouldCache(false);
		this.listener = listener;
		this.params=params;
	}
	@Override
	protected void deliverResponse(byte[] response) {
		listener.onResponse(response);
	}

    /**
     * Returns the request parameters
     */
	@Override
	protected Map<String, String> getParams() {
		// Returns whatever map was passed in, which is null when FileDownloader builds the
		// request.
		return params;
	}

	/**
     * Keeps the response headers and returns the raw response body
     **/
	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		// Headers are kept here because only the body reaches the listener through
		// deliverResponse.
		responseHeaders=response.headers;
		return Response.success(response.data,HttpHeaderParser.parseCacheHeaders(response));
	}

}
