/*
 * Runs one HTTP request on its own thread and reports the result to a Handler. The constructors
 * store the request settings, and the first full constructor also shows a processing dialog. Once
 * started, run() sends a POST or GET depending on state. A success response is parsed by Gson into
 * cls and posted with the caller's code. Token errors go out as an "outsing" broadcast. Other
 * failures post a text message with what 500000. The static progressDialog is shared by every
 * instance.
 */
package com.velnotia.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnotia.common.MyApplication;

import java.io.IOException;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil<T> extends Thread {

	/**
	 * These are the values for state; any other value sends no request.
	 */
	public static final int GET = 0;
	public static final int POST = 1;

	Context context;
	HttpClient httpClient;
	Handler handler;

	int state;
	String url;
	String param;
	/**
	 * This is the target type for Gson, held as a Type so that generic types can be given.
	 */
	Type cls;
	/**
	 * This is the what value for a successfully parsed result; failures use 500000 instead.
	 */
	int code;
	/**
	 * Being static, only one dialog is tracked at a time, and showing a new one first dismisses
	 * the previous one.
	 */
	public static ProgressDialog progressDialog;

	/**
	 * Keeps only the context, which httpPost needs for its token fallback.
	 */
	public HttpUtil(Context context) {
		this.context = context;
	}

	public HttpUtil(Context context, HttpHandler handler, Type cls, int state,
			String url, String param, int code) {

		this.context = context;
		this.handler = handler;
		this.state = state;
		this.url = url;
		this.param = param;
		this.cls = cls;
		this.code = code;
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
		}
		if (progressDialog != null)
			progressDialog.dismiss();
		// ProgressDialog.show needs a thread that can show UI, so this constructor must be called
		// from the UI thread.
		progressDialog = ProgressDialog.show(context, "", "正在处理,请稍后...");
	}

	/**
	 * Same setup as the previous constructor, but no processing dialog is shown.
	 */
	public HttpUtil(Context context, HttpHandler handler, Type cls, int state,
			String url, String param, int code, boolean isShow) {

		this.context = context;
		this.handler = handler;
		this.state = state;
		this.url = url;
		this.param = param;
		this.cls = cls;
		this.code = code;
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
		}
	}

	/**
	 * Sends param as a UTF-8 body and returns the response text, or an empty string if the request
	 * throws an IOException.
	 */
	public String httpPost(String url, String param) {

		HttpPost request;
		String retSrc = "";
		Log.d("Param", param);
		try {
			request = new HttpPost(url);
			StringEntity se = new StringEntity(param, "UTF-8");
			request.setEntity(se);
			// Uses the cached static token unless it equals "0", in which case the token comes
			// from the application object.
			if (!MyApplication.token.equals("0")) {
				request.addHeader("token", MyApplication.token);
			} else {
				request.addHeader("token", ((MyApplication) context.getApplicationContext()).getToken());
			}

			HttpResponse httpResponse = new DefaultHttpClient().execute(request);
			retSrc = EntityUtils.toString(httpResponse.getEntity());

		} catch (IOException e) {
			e.printStackTrace();
		}
		return retSrc;

	}

	/**
	 * Returns the response text from this instance's client, or an empty string on an IOException.
	 */
	public String httpGet(String url) {
		String retSrc = "";
		HttpGet getMethod = new HttpGet(url);
		getMethod.addHeader("token", "YOUR_API_TOKEN");
		try {
			HttpResponse response = httpClient.execute(getMethod);
			retSrc = EntityUtils.toString(response.getEntity());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retSrc;
	}

	@Override
	public void run() {
		super.run();
		String json = "";
		Message msg = null;
		JSONObject jsonObject;
		Log.d("debug", json);
		try {

			// If state is neither value, json stays empty. The empty text then fails new
			// JSONObject below and reports the network message.
			if (state == POST) {
				json = httpPost(url, param);
			} else if (state == GET) {
				json = httpGet(url);
			}
			Log.d("debug", json);
			// Success is found by the literal pair "code":"100000" in the raw text. For example,
			// "code": "100000" with a space, or a numeric 100000, takes the failure branch.
			if (json.contains("\"code\":\"100000\"")) {
				Gson gson = new Gson();
				// A body that does not fit cls throws JsonSyntaxException, which is handled at the
				// end.
				T tobj = gson.fromJson(json, cls);
				msg = handler.obtainMessage();
				msg.obj = tobj;
				msg.what = code;
				handler.sendMessage(msg);
			} else {
				// token error codes: notify the app via broadcast
				if (json.contains("100030") | json.contains("100031")) {
					// No Handler message is sent in this case, so the caller learns of it only
					// through the broadcast.
					Intent mIntent = new Intent("outsing");
					mIntent.putExtra("type", "tokenError");
					context.sendBroadcast(mIntent);

				} else {
					jsonObject = new JSONObject(json);
					msg = handler.obtainMessage();
					// Posts the server's msg text. A body with no msg key, or one that is not
					// JSON, throws JSONException.
					msg.obj = jsonObject.get("msg");
					msg.what = 500000;
					handler.sendMessage(msg);
				}
			}

		} catch (JsonSyntaxException e) {
			if (progressDialog != null)
				progressDialog.dismiss();
			handler.sendMessage(handler.obtainMessage(500000, "请检查手机网络是否正常，或重试"));
		} catch (JSONException e) {
			if (progressDialog != null)
				progressDialog.dismiss();
			e.printStackTrace();
			// 无响应（网络异常、超时）或返回的不是接口JSON：按失败通知调用方
			handler.sendMessage(handler.obtainMessage(500000, "请检查手机网络是否正常，或重试"));
		}

	}
}
