/*
 * Two HTTP helpers. One posts JSON through the container's SimNetStream network layer and parses
 * the reply as JSON. The other opens a plain GET and returns the response body stream.
 */
package com.misarel.av.util;

import QPnneo.container.impl.SimNetStream;
import QPnneo.skeleton.NetStream;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpComm {

	/**
	 * 向服务器请求数据，所有数据交互都使用JSON，通过容器的网络层发送
	 */
	public static JSONObject postJsonWithContainer(Context ctx,String action,
			JSONObject jsonObject, int timeOut) {
		
		try {
			// Writes into the caller's object, so these fields stay on it after the call and
			// replace any existing values under the same names.
			jsonObject.put("Platform", "Android");//底座常量
			jsonObject.put("ApiVersion",Constants.apiVersion ); //底座常量
			jsonObject.put("ChannelId", Constants.channelId); //渠道常量
			
			LogS.d("HttpComm","postJsonWithContainer >>>>>>"+action);
			LogS.d("HttpComm","postJsonWithContainer >>>>>>"
					+jsonObject.toString());

			SimNetStream ns = new SimNetStream(Constants.pluginId, action);
			NetStream.NetStatus res = ns.postJSON(jsonObject);

			// A null status, a non-200 code, and any exception (including a reply that is not
			// valid JSON) all give null.
			if (null != res) {
				if (res.httpCode != HttpURLConnection.HTTP_OK) {
					ns.releaseConnection();
					return null;
				}
				String retContent = res.content;
				ns.releaseConnection();
				return new JSONObject(retContent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogS.d("HttpComm","postJsonWithContainer error : "+e.getMessage());
		}
		return null;
	}

	/**
	 * Returns null unless the response code is 200; on success the caller owns the returned
	 * stream.
	 */
	public static InputStream get(String sUri) {

		URL url;
		InputStream stream = null;
		try {
			url = new URL(sUri);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(15000);
			int res = conn.getResponseCode();
			if (res == HttpURLConnection.HTTP_OK) {
				stream = conn.getInputStream();
			} else {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stream;
	}

}
