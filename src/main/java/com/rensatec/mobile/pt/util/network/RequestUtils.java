/*
 * Unwraps JSON service replies into success bodies or error lists, and turns raw Volley network
 * responses into JSON or string results. Each processDeliver variant logs the reply and asks
 * checkForErrors or checkForErrorsSpain whether the envelope reports an error. Only if it does not
 * is the body extracted and passed to the success listener; failures reach the error listener,
 * with null when there is no message list. Two envelope shapes are handled: header/body with a
 * temErro flag, and result/data with a numeric code. parseCharset serves both byte-decoding paths,
 * and the class also builds URL query strings and SHA-256 hex digests.
 */
package com.rensatec.mobile.pt.util.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.rensatec.mobile.pt.fundos.beans.DocumentoOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.pool.Pair2;

public class RequestUtils {

    public static final String TAG = RequestUtils.class.getSimpleName();

    /**
     * Unwrapping only happens when the error listener also accepts code/description lists.
     * Otherwise the whole unparsed reply goes to the success listener. A set temErro flag sends
     * the msgs list to the error listener; a clear flag sends the body, object or array, to the
     * success listener.
     */
    public static void processDeliverResponse(JSONObject response, final BBVARequestListenerJSON bbvaRequestListener,
            final Response.ErrorListener errorListener, String errorDefault, String tag) {
        AppLog.verbose(tag, response.toString());

        if (bbvaRequestListener == null) {
            return;
        }

        if (errorListener != null && errorListener instanceof BBVARequestListenerError) {

            Pair2<Boolean, List<CodigoDescricao>> errorResult = checkForErrors(response,
                    errorDefault);

            if (errorResult.first) {
                ((BBVARequestListenerError) errorListener).onBBVAError(errorResult.second);
            } else {
                // A body that is missing, or is neither an array nor an object, comes back null
                // and is reported as an error with no messages.
                Object body = extractBody(response, tag);
                if (body != null) {
                    if (body instanceof JSONObject) {
                        bbvaRequestListener.onResponse((JSONObject) body);
                    } else {
                        bbvaRequestListener.onResponse((JSONArray) body);
                    }
                } else {
                    ((BBVARequestListenerError) errorListener).onBBVAError(null);
                }
            }

        } else {
            bbvaRequestListener.onResponse(response);
        }
    }

    /**
     * Same flow as processDeliverResponse, but for the result/data envelope: success means
     * result.code equals 200, and the payload is read from data.
     */
    public static void processDeliverResponseSpain(JSONObject response, final BBVARequestListenerJSON bbvaRequestListener,
                                              final Response.ErrorListener errorListener, String errorDefault, String tag) {
        AppLog.verbose(tag, response.toString());

        if (errorListener instanceof BBVARequestListenerError) {

            Pair2<Boolean, List<CodigoDescricao>> errorResult = checkForErrorsSpain(response,
                    errorDefault);

            if (errorResult.first) {
                ((BBVARequestListenerError) errorListener).onBBVAError(errorResult.second);
            } else {
                // A data field that is missing or is not an object yields null, which is reported
                // as an error with no messages.
                Object body = extractBodySpain(response, tag);
                if (body != null) {
                    if (body instanceof JSONObject) {
                        bbvaRequestListener.onResponse((JSONObject) body);
                    } else {
                        bbvaRequestListener.onResponse((JSONArray) body);
                    }
                } else {
                    ((BBVARequestListenerError) errorListener).onBBVAError(null);
                }
            }

        } else {
            bbvaRequestListener.onResponse(response);
        }
    }

    /**
     * Boolean-bodied variant: the body field is read as a boolean and delivered as a Boolean.
     */
    public static void processDeliverResponse(JSONObject response,
            final BBVARequestListenerBoolean bbvaRequestListener,
            final Response.ErrorListener errorListener, String errorDefault, String tag) {
        AppLog.verbose(tag, response.toString());

        if (bbvaRequestListener == null) {
            return;
        }

        if (errorListener != null && errorListener instanceof BBVARequestListenerError) {

            Pair2<Boolean, List<CodigoDescricao>> errorResult = checkForErrors(response,
                    errorDefault);

            if (errorResult.first) {
                ((BBVARequestListenerError) errorListener).onBBVAError(errorResult.second);
            } else {
                // If body is a JSONArray, extractBooleanBody returns it unchanged, the instanceof
                // check below fails, and neither listener is called.
                Object body = extractBooleanBody(response, tag);
                if (body != null) {
                    if (body instanceof Boolean) {
                        bbvaRequestListener.onResponse((Boolean) body);
                    }
                } else {
                    ((BBVARequestListenerError) errorListener).onBBVAError(null);
                }
            }

        } else {
            bbvaRequestListener.onResponse(response);
        }
    }

    /**
     * PDF variant: the body object is mapped to DocumentoOutput and its Base64 documento is
     * decoded. The bytes are written to the app cache directory as fileName plus ".pdf", and the
     * listener receives both the parsed data and the written file.
     */
    public static void processPDFDeliverResponse(JSONObject response,
            final BBVARequestListenerPdf bbvaRequestListener,
            final Response.ErrorListener errorListener, String errorDefault, String tag,
            String fileName, Context context) {
        AppLog.verbose(tag, response.toString());

        if (bbvaRequestListener == null) {
            return;
        }

        if (errorListener != null && errorListener instanceof BBVARequestListenerError) {

            Pair2<Boolean, List<CodigoDescricao>> errorResult = checkForErrors(response,
                    errorDefault);

            if (errorResult.first) {
                ((BBVARequestListenerError) errorListener).onBBVAError(errorResult.second);
            } else {
                Object body = extractBody(response, tag);
                if (body != null) {
                    if (body instanceof JSONObject) {
                        final DocumentoOutput data =
                                AppUtils.parseJsonObject((JSONObject) body, DocumentoOutput.class);

                        if (data != null && data.getDocumento() != null) {
                            try {
                                // Flag 0 is Base64.DEFAULT; malformed input throws
                                // IllegalArgumentException, which the catch below turns into an
                                // error callback.
                                byte[] pdfAsBytes = Base64.decode(data.getDocumento(), 0);
                                // Removing slashes keeps the name from pointing into a
                                // subdirectory; for example "a/b" is written as "ab.pdf".
                                if (fileName.contains("/")) {
                                    fileName = fileName.replace("/", "");
                                }
                                final File outputFile = new File(
                                        AppUtils.getCacheBbvaDir(context), fileName + ".pdf");

                                // Append is false, so an earlier file with the same name is
                                // truncated and replaced.
                                FileOutputStream os = new FileOutputStream(outputFile, false);
                                os.write(pdfAsBytes);
                                os.flush();
                                os.close();

                                bbvaRequestListener.onResponse(data, outputFile);
                            } catch (Exception e) {
                                AppLog.debug(TAG, "Error parsing pdf: " + e.getMessage());
                                ((BBVARequestListenerError) errorListener).onBBVAError(null);
                            }
                        } else {
                            ((BBVARequestListenerError) errorListener).onBBVAError(null);
                        }

                    } else {
                        ((BBVARequestListenerError) errorListener).onBBVAError(null);
                    }
                } else {
                    ((BBVARequestListenerError) errorListener).onBBVAError(null);
                }
            }

        } else {
            bbvaRequestListener.onResponse(response);
        }
    }

    /**
     * Returns (hasError, messages). A missing header or temErro, or a malformed entry in msgs,
     * throws and is treated as an error. In that case one entry with code "-1" and errorDefault is
     * appended after any entries already read, so a failure at the second message gives two
     * entries.
     */
    private static Pair2<Boolean, List<CodigoDescricao>> checkForErrors(JSONObject json,
            String errorDefault) {
        boolean result = false;
        final List<CodigoDescricao> codigoDescricaoList = new ArrayList<CodigoDescricao>();
        try {
            JSONObject header = json.getJSONObject("header");
            result = header.getBoolean("temErro");

            // A false flag leaves the list empty and msgs unread.
            if (result) {
                JSONArray array = header.getJSONArray("msgs");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonError = array.getJSONObject(i);
                    CodigoDescricao error = new CodigoDescricao(jsonError.getString("codigo"),
                            jsonError.getString("descricao"));
                    codigoDescricaoList.add(error);
                }
            }
        } catch (JSONException e) {
            result = true;
            AppLog.debug(TAG, "Error parsing json: " + e.getMessage());
            final CodigoDescricao codigoDescricao = new CodigoDescricao(String.valueOf(-1), errorDefault);
            codigoDescricaoList.add(codigoDescricao);
        }

        return new Pair2<>(result, codigoDescricaoList);
    }

    /**
     * Any result.code other than 200 produces a single entry whose code is that number as text;
     * for example 404 gives ("404", info). A missing result or code, or a missing info on an error
     * reply, falls into the catch and adds the "-1"/errorDefault entry.
     */
    private static Pair2<Boolean, List<CodigoDescricao>> checkForErrorsSpain(JSONObject json,
                                                                        String errorDefault) {
        boolean result = true;
        final List<CodigoDescricao> codigoDescricaoList = new ArrayList<CodigoDescricao>();
        try {
            JSONObject header = json.getJSONObject("result");
            int retorno = header.getInt("code");

            if(retorno!=200){
                result = true;
            } else {
                result = false;
            }

            if (result) {
                CodigoDescricao error = new CodigoDescricao(retorno + "", header.getString("info"));
                codigoDescricaoList.add(error);
            }
        } catch (JSONException e) {
            result = true;
            AppLog.debug(TAG, "Error parsing json: " + e.getMessage());
            final CodigoDescricao codigoDescricao = new CodigoDescricao(String.valueOf(-1), errorDefault);
            codigoDescricaoList.add(codigoDescricao);
        }

        return new Pair2<>(result, codigoDescricaoList);
    }

    /**
     * Tries body as an array first, because optJSONArray returns null instead of throwing.
     * getJSONObject then throws when body is absent or of another type, and that case is logged
     * and returned as null.
     */
    private static Object extractBody(JSONObject json, String tag) {
        Object resultObject = null;
        try {
            JSONArray bodyArray = json.optJSONArray("body");
            if (bodyArray == null) {
                JSONObject object = json.getJSONObject("body");
                resultObject = object;
            } else {
                resultObject = bodyArray;
            }
        } catch (JSONException e) {
            AppLog.debug(tag, "Error extracting body: " + e.getMessage());
        }
        return resultObject;
    }

    /**
     * data must be a JSON object; anything else is logged and yields null.
     */
    private static Object extractBodySpain(JSONObject json, String tag) {
        Object resultObject = null;
        try {
            JSONObject object = json.getJSONObject("data");
            resultObject = object;

        } catch (JSONException e) {
            AppLog.debug(tag, "Error extracting body: " + e.getMessage());
        }
        return resultObject;
    }

    /**
     * An array body is passed through unchanged; otherwise body must be readable as a boolean, or
     * null is returned.
     */
    private static Object extractBooleanBody(JSONObject json, String tag) {
        Object resultObject = null;
        try {

            JSONArray bodyArray = json.optJSONArray("body");
            if (bodyArray == null) {
                Boolean object = json.getBoolean("body");
                resultObject = object;
            } else {
                resultObject = bodyArray;
            }

        } catch (JSONException e) {
            AppLog.debug(tag, "Error extracting body: " + e.getMessage());
        }
        return resultObject;
    }

    /**
     * Public entry for raw text: text that is not a JSON object gives null, and so does a missing
     * body.
     */
    public static Object extractBody(String json, String tag) {
        Object resultObject = null;
        try {
            final JSONObject jsonBody = new JSONObject(json);
            resultObject = extractBody(jsonBody, tag);
        } catch (JSONException e) {
            AppLog.debug(tag, "Error parsing body: " + e.getMessage());
        }

        return resultObject;
    }

    /**
     * String form of checkForErrors. Unparseable text is reported as an error with the single
     * "-1"/errorDefault entry, so the returned list is never null.
     */
    public static Pair2<Boolean, List<CodigoDescricao>> checkForErrors(String json,
            String errorDefault) {
        boolean result = false;
        List<CodigoDescricao> codigoDescricaoList = null;
        try {
            final JSONObject jsonBody = new JSONObject(json);
            final Pair2<Boolean, List<CodigoDescricao>> errors =
                    checkForErrors(jsonBody, errorDefault);
            result = errors.first;
            codigoDescricaoList = errors.second;
        } catch (JSONException e) {
            AppLog.debug(TAG, "Error parsing json: " + e.getMessage());
            result = true;
            codigoDescricaoList = new ArrayList<CodigoDescricao>();
            final CodigoDescricao codigoDescricao = new CodigoDescricao(String.valueOf(-1), errorDefault);
            codigoDescricaoList.add(codigoDescricao);
        }

        return new Pair2<Boolean, List<CodigoDescricao>>(result, codigoDescricaoList);
    }

    /**
     * Bytes are decoded with the header charset. An HTML reply holding the password login form is
     * mapped to InvalidSessionError before JSON parsing, which would otherwise fail with a
     * ParseError.
     */
    public static Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = extractNetworkResponseString(response);

            // Check if its user logged out
            if (isHTMLContentType(response) && hasInvalidSessionHTML(jsonString)) {
                return Response
                        .error(new InvalidSessionError());
            }

            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * A non-empty encode overrides the charset taken from the headers; an unknown charset name
     * ends as a ParseError.
     */
    public static Response<String> parseNetworkResponseAsString(NetworkResponse response,
            String encode) {
        try {
            if (response == null || response.data == null) {
                return Response.error(new VolleyError("Response or response data is null"));
            }
            String jsonString =
                    new String(response.data, TextUtils.isEmpty(encode) ? parseCharset(response.headers)
                            : encode);

            return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    private static String extractNetworkResponseString(NetworkResponse response)
            throws UnsupportedEncodingException {
        return new String(response.data, parseCharset(response.headers));
    }

    /**
     * Checks the lowercase header name first, then the canonical one. A match needs the whole
     * value to equal text/html, ignoring case, so "text/html; charset=UTF-8" returns false.
     */
    private static boolean isHTMLContentType(NetworkResponse response) {
        String contentType = null;
        if (response != null) {
            Map<String, String> headers = response.headers;
            if (headers.containsKey("content-type")) {
                contentType = headers.get("content-type");
            } else if (headers.containsKey("Content-Type")) {
                contentType = headers.get("Content-Type");
            }
        }

        return (!TextUtils.isEmpty(contentType) && contentType
                .equalsIgnoreCase("text/html") ? true : false);
    }

    private static boolean hasInvalidSessionHTML(String content) {
        // Looks for the hidden login-form-type input with value pwd inside the HTML.
        return (!TextUtils.isEmpty(content) && content
                .contains("<INPUT TYPE=\"HIDDEN\" NAME=\"login-form-type\" VALUE=\"pwd\">"));
    }

    /**
     * Example: "application/json; charset=ISO-8859-1" splits into the media type and "
     * charset=ISO-8859-1". The second part is trimmed and split on "=", and "ISO-8859-1" is
     * returned. With no header or no charset parameter, the result is UTF-8.
     */
    public static String parseCharset(Map<String, String> headers) {
        final String defaultCharset = "UTF-8";
        String headerStr = null;

        final String[] headerNames = new String[] {
                "content-type", "Content-Type"
        };

        for (String headerName : headerNames) {
            headerStr = headers != null ? headers.get(headerName) : null;

            if (headerStr != null) {
                break;
            }
        }

        if (headerStr != null) {
            String[] params = headerStr.split(";");
            // Starts at 1 to skip the media type. The key comparison is case-sensitive, so
            // "Charset=..." is ignored, and the value is returned exactly as written.
            for (int i = 1; i < params.length; i++) {
                String[] pairs = params[i].trim().split("=");
                if (pairs.length == 2) {
                    if (pairs[0].equals("charset")) {
                        return pairs[1];
                    }
                }
            }
        }

        return defaultCharset;
    }

    /**
     * Get the params to append at the url being requested
     *
     * @return a {@link String} having the url params or, in case there are no params, {@code null}
     */
    public static String getUrlParams(final HashMap<String, String> params) {
        // Returns null rather than an empty string when there are no params.
        String urlParams = null;

        if (params != null && params.size() > 0) {
            urlParams = "";
            // i counts only successfully encoded pairs, so the first one gets "?" and later ones
            // "&". Pair order follows HashMap iteration, not insertion order.
            int i = 0;

            for (String key : params.keySet()) {
                try {
                    urlParams =
                            urlParams
                                    + ((i == 0) ? "?" : "&")
                                    + URLEncoder.encode(key, "utf-8")
                                    + "="
                                    + URLEncoder.encode(params.get(key),
                                            "utf-8");
                    i++;
                } catch (UnsupportedEncodingException e) {
                    AppLog.debug(TAG, e.getMessage());
                }
            }
        }

        return urlParams;
    }

    /**
     * Returns the SHA-256 of the UTF-8 bytes as 64 lowercase hex characters; null or empty input
     * is returned as is.
     */
    public static String shaHash(final String password) {
        if (TextUtils.isEmpty(password)) {
            return password;
        }
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-256");
            final byte[] bytesEncoded =
                    md.digest(password.getBytes(Charset
                            .forName("UTF-8")));

            final StringBuffer sb = new StringBuffer();

            for (int i = 0; i < bytesEncoded.length; i++) {
                // OR-ing 0x100 forces three hex digits so the substring keeps two with a leading
                // zero: byte 0x0A becomes 0x10A, "10a", then "0a".
                sb.append(Integer.toHexString((bytesEncoded[i] & 0xFF) | 0x100).substring(1, 3));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when the SHA-256 algorithm is unavailable.
        return null;
    }
}
