/*
 * Base for data-fetch GET requests whose URL embeds a graph object built by the subclass. The
 * graph is serialized to JSON, every null text is replaced with an empty string, and the result is
 * URL-encoded. A non-null user id adds a userId path segment.
 */
package tn.phoenix.api.actions;

import com.google.gson.JsonElement;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tn.network.core.models.data.ServerResponse;

public abstract class GraphAction<R extends ServerResponse> extends ServerAction<R> {

	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public GraphAction() {
		this(null);
	}

	public GraphAction(String userId) {
		super();
		this.userId = userId;
	}

	@Override
	public final String getUrl() {
		String url;
		String encodedGraph = new String();
		try {
			String graphObject = createGraphObject().toString();
			// replaceAll matches the text null anywhere, including inside strings: {"a":null}
			// becomes {"a":""}.
			graphObject = graphObject.replaceAll("null", "\"\"");

			// If encoding fails, encodedGraph stays empty and the URL ends in /args/.
			encodedGraph = URLEncoder.encode(graphObject, "UTF8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (userId != null) {
			url = "/data/fetch/userId/" + userId + "/args/" + encodedGraph;

		} else {
			url = "/data/fetch/args/" + encodedGraph;
		}
		return url;
	}

	@Override
	public final RequestType getType() {
		return RequestType.GET;
	}

	protected abstract JsonElement createGraphObject();
}
