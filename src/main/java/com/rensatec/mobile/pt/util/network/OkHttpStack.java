/*
 * Adapts Volley's HttpStack to an OkHttp client. Each Volley request becomes a synchronous OkHttp
 * call on a per-request clone of the shared client, and the OkHttp response is wrapped back into
 * an Apache-style HttpResponse for Volley. performRequest drives this flow and hands off method
 * and body mapping, protocol translation and entity building to the static helpers.
 */
package com.rensatec.mobile.pt.util.network;

import okhttp.Headers;
import okhttp.MediaType;
import okhttp.OkHttpClient;
import okhttp.Protocol;
import okhttp.RequestBody;
import okhttp.Response;
import okhttp.ResponseBody;

import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.rensatec.mobile.pt.MyApp;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import http.HttpEntity;
import http.HttpResponse;
import http.ProtocolVersion;

import entity.BasicHttpEntity;

import message.BasicHeader;
import message.BasicHttpResponse;
import message.BasicStatusLine;

import app.xml.cdata.StringUtils;

public class OkHttpStack implements HttpStack {
	private final OkHttpClient mClient;

	public OkHttpStack(OkHttpClient client) {
		mClient = client;
	}

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException {
		int timeoutMs = request.getTimeoutMs();
		// The three calls below receive this request's timeout; applying them to a clone keeps
		// them off the shared mClient used by other requests.
		OkHttpClient client = mClient.clone();
		client.A(timeoutMs, TimeUnit.MILLISECONDS);
		client.C(timeoutMs, TimeUnit.MILLISECONDS);
		client.E(timeoutMs, TimeUnit.MILLISECONDS);

		// Writes into the caller's map, so it overrides any User-Agent supplied there; if the
		// system agent cannot be parsed the value is an empty string.
		additionalHeaders.put("User-Agent", getCustomUserAgent());

		okhttp.Request.Builder okHttpRequestBuilder = new okhttp.Request.Builder();
		okHttpRequestBuilder.url(request.getUrl());
		Map<String, String> headers = request.getHeaders();
		for (String key : headers.keySet()) {
			// Encoding del valor de cabecera.
			okHttpRequestBuilder.f(key, StringUtils.encode(headers.get(key)));
		}
		for (String key : additionalHeaders.keySet()) {
			// Encoding del nombre y valor de cabecera.
			okHttpRequestBuilder.f(StringUtils.encodeHeaderField(key), StringUtils.encodeHeaderField(additionalHeaders.get(key)));
		}

		// Runs after headers are added; an unknown Volley method throws IllegalStateException
		// here, before any network call.
		setConnectionParametersForRequest(okHttpRequestBuilder, request);

		okhttp.Request okHttpRequest = okHttpRequestBuilder.build();
		// Runs synchronously and blocks the calling thread until the response headers arrive.
		Response okHttpResponse = client.newCall(okHttpRequest).execute();

		BasicStatusLine responseStatus = new BasicStatusLine(parseProtocol(okHttpResponse.protocol()), okHttpResponse.code(),
				okHttpResponse.message());
		BasicHttpResponse response = new BasicHttpResponse(responseStatus);
		response.setEntity(entityFromOkHttpResponse(okHttpResponse));
		Headers responseHeaders = okHttpResponse.headers();
		for (int i = 0, len = responseHeaders.size(); i < len; i++) {
			final String name = responseHeaders.d(i), value = responseHeaders.g(i);
			if (name != null) {
				response.d(new BasicHeader(name, value));
			}
		}

		return response;
	}

	/**
	 * SPDY_3 is reported as SPDY 3.1; any constant not listed falls through to the thrown error.
	 */
	private static ProtocolVersion parseProtocol(final Protocol protocol) {
		switch (protocol) {
			case HTTP_1_0:
				return new ProtocolVersion("HTTP", 1, 0);
			case HTTP_1_1:
				return new ProtocolVersion("HTTP", 1, 1);
			case SPDY_3:
				return new ProtocolVersion("SPDY", 3, 1);
			case HTTP_2:
				return new ProtocolVersion("HTTP", 2, 0);
		}

		// Levantar error si hay un protocolo desconocido no manejado.
		throw new IllegalAccessError("Unknown protocol");
	}

	/**
	 * Returns null when Volley supplies no body, so POST, PUT and PATCH without a body pass null
	 * to the builder.
	 */
	private static RequestBody createRequestBody(Request<?> r) {
		byte[] body = r.getBody();
		if (body == null) {
			return null;
		}

		return RequestBody.create(MediaType.parse(r.getBodyContentType()), body);
	}

	private static void setConnectionParametersForRequest(okhttp.Request.Builder builder,
			Request<?> request) {
		switch (request.getMethod()) {
			// Legacy Volley method: a body is attached only when one exists; with no body nothing
			// is set on the builder.
			case Request.Method.DEPRECATED_GET_OR_POST:
				byte[] body = request.getBody();
				if (body != null) {
					builder.o(RequestBody.create(MediaType.parse(request.getBodyContentType()),
							body));
				}

				break;
			case Request.Method.GET:
				builder.j();
				break;
			case Request.Method.DELETE:
				builder.h();
				break;
			case Request.Method.POST:
				builder.o(createRequestBody(request));
				break;
			case Request.Method.PUT:
				builder.p(createRequestBody(request));
				break;
			case Request.Method.HEAD:
				builder.k();
				break;
			case Request.Method.OPTIONS:
				builder.method("OPTIONS", null);
				break;
			case Request.Method.TRACE:
				builder.method("TRACE", null);
				break;
			case Request.Method.PATCH:
				builder.n(createRequestBody(request));
				break;
			default:
				throw new IllegalStateException("Unknown method type.");
		}
	}

	/**
	 * The entity wraps the live body stream instead of buffering it, so its content stays tied to
	 * the open OkHttp response; the length is -1 when OkHttp does not know it.
	 */
	private static HttpEntity entityFromOkHttpResponse(Response r) {
		BasicHttpEntity entity = new BasicHttpEntity();
		ResponseBody body = r.body();
		entity.setContent(body.byteStream());
		entity.setContentLength(body.contentLength());
		entity.d(r.header("Content-Encoding"));
		if (body.contentType() != null) {
			entity.f(body.contentType().d());
		}
		return entity;
	}

	/**
	 * Replaces the first name/version token of the system http.agent with the fixed prefix and app
	 * version. Example: for Dalvik/2.1.0 (Linux; U; Android 11), endAppName is 6 and
	 * endOfFirstPart is 12, so the result is the prefix, a slash and the version followed by "
	 * (Linux; U; Android 11)".
	 */
	private String getCustomUserAgent() {

		String result = "";
		String modString = "ExampleBank/" + MyApp.getInstance().getAppVersion();
		StringBuilder sb;

		String defUserAgent = System.getProperty("http.agent");
		int endAppName = defUserAgent.indexOf("/");
		int endOfFirstPart = defUserAgent.indexOf(" ", endAppName);
		if (endAppName == -1 || endOfFirstPart == -1) {
			System.out.println("Unable to modify the user-agent string");
		} else {
			sb = new StringBuilder();
			sb.append(defUserAgent.charAt(0));
			sb.append(modString);
			sb.append(defUserAgent.substring(endOfFirstPart));
			// Drops the character appended first, so the result begins exactly with modString.
			result = sb.substring(1);
			System.out.println("Modified user-agent string: " + result);
		}

		return result;
	}

}
