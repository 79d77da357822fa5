/*
 * HTTP client for the logon backend: init stores device identity (IP, serial, model, OS, MAC) in
 * static fields, and each public request method builds signed parameters and starts a
 * RequestThread that makes an HTTPS GET and reports to a RequestCallback. Call init before any
 * request, because the User-Agent header and the fallback IP lookup use the fields it fills. The
 * callback gets 0 with a JSON body, 1 with null for a non-JSON body, or 2 with null after an
 * exception, along with the request type of the call.
 */
package com.vellavik.jrlogon.api;

import android.content.Context;
import android.text.TextUtils;

import com.vellavik.jrlogon.activity.KZSDKLogonManager;
import com.vellavik.jrlogon.util.AppUtils;
import com.vellavik.jrlogon.util.FingerprintSigner;
import com.vellavik.jrlogon.util.Logger;
import com.vellavik.jrlogon.util.RequestParams;
import com.vellavik.jrlogon.util.SdkCore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

public class LogonClient {
	private static String baseUrl = "";
	private static String loginMethod = "2";
	public static String ipAddress;
	private static Context context;
	private static String serialNumber;
	private static String model;
	private static String macAddress;
	private static String osVersion;
	private static String version = "v1.0";

	public static void init(Context con) {
		ipAddress = AppUtils.getActiveIpAddress(con);
		context = con;
		serialNumber = loadSerialNumber(con);
		model = AppUtils.getDeviceModel();
		osVersion = AppUtils.getOsVersion();
		macAddress = AppUtils.getMacAddress(con);
		baseUrl = KZSDKLogonManager.baseUrl;
	}

	/**
	 * Uses the device id stored in the SDK core; if it is missing or empty, the device UUID is
	 * used and written back to the core so later calls get the same id.
	 */
	private static String loadSerialNumber(Context context) {
		SdkCore core = KZSDKLogonManager.getCore();
		String snStr = null;
		if (core != null) {
			snStr = core.getDeviceId();
		}
		if (TextUtils.isEmpty(snStr)) {
			snStr = AppUtils.getDeviceUuid(context);
			if (core != null) {
				core.setDeviceId(snStr);
			}
		}
		return snStr;
	}

	private void applyUserAgent(HttpURLConnection conn) {
		StringBuilder sb = new StringBuilder();
		// Produces e.g. "sn|S;mac|M;modelNumber|X;osVersion|O,v:v1.0,", with separators exactly as
		// written here.
		sb.append("sn|" + serialNumber + ";").append(
				"mac|" + macAddress + ";").append(
				"modelNumber|" + model + ";").append(
						"osVersion|" + osVersion + ",").append(
								"v:" + version + ",");
		String userAgent = sb.toString();
		conn.setRequestProperty("User-Agent", userAgent);
	}

	/**
	 * One-shot worker per request; requestType is passed back unchanged so the callback knows
	 * which call answered.
	 */
	private class RequestThread extends Thread {
		private RequestParams params;
		private String path;
		@SuppressWarnings("unused")
		private boolean running = false;
		private int requestType;
		private RequestCallback callback;

		public RequestThread(RequestParams params, int requestType, String path,
				RequestCallback callback) {
			this.params = params;
			this.path = path;
			this.requestType = requestType;
			this.callback = callback;
		}

		@Override
		public void run() {
			try{
				String query = params.toString();
				StringBuilder sb = new StringBuilder();
				// sb.length() is read after the appends, so the last character of the query is
				// removed: a query "a=1&" would end the URL in "?a=1", and an empty query removes
				// the "?".
				final String requestUrl = sb.append(KZSDKLogonManager.baseUrl).append(path)
						.append("?").append(query).deleteCharAt(sb.length() - 1).toString();
				// The query carries credentials, so only the endpoint is logged
				Logger.report("Request", "requestUrl==" + KZSDKLogonManager.baseUrl + path);
				URL url = new URL(requestUrl);
				// A base URL that is not https makes this cast throw, which ends in result code 2.
				HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoOutput(false);
				conn.setDoInput(true);
				conn.setConnectTimeout(3000);
				conn.setRequestProperty("Charset", "UTF-8");
				conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
				applyUserAgent(conn);
				conn.connect();
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line = null;
				String responseJson = "";
				// Every line, including the last, gets a trailing newline.
				while ((line = reader.readLine()) != null) {
					responseJson += line + "\n";
				}
				Logger.report("ResponseJson", "response==" + responseJson);
				if (callback != null) {
					// The callback runs on this worker thread, not the UI thread.
					if ((responseJson != null) && AppUtils.isJson(responseJson)) {
						callback.onResponse(0, requestType, responseJson);
					} else {
						callback.onResponse(1, requestType, null);
					}
				} else if (callback != null) {
					callback.onResponse(1, requestType, null);
				}
			}catch(Exception e){
				e.printStackTrace();
				if (callback != null)
					callback.onResponse(2, requestType, null);
			}
		}
	}

	public static interface RequestCallback {
		public void onResponse(int resultCode, int requestType,
				String responseJson);
	}

	/**
	 * Sends request type 2. The fingerprint covers the raw account, password, gameId, ip,
	 * loginMethod, "1" and code, in that order; only userName and password are URL-encoded. If
	 * encoding fails, no request is sent and the callback never fires.
	 */
	public void login(RequestCallback callback, String accountNo, String pwd,
			String code) {
		try {
			final RequestParams params = new RequestParams();
			String path = "login.json";
			if (ipAddress == null) {
				ipAddress = AppUtils.getActiveIpAddress(context);
			}
			String fp = FingerprintSigner.sign(accountNo, pwd, KZSDKLogonManager.gameId,
					ipAddress, loginMethod, "1", code);
			params.put("userName", URLEncoder.encode(accountNo, "utf-8"));
			params.put("password", URLEncoder.encode(pwd, "utf-8"));
			params.put("gameId", KZSDKLogonManager.gameId);
			params.put("ip", ipAddress);
			params.put("loginMethod", loginMethod);
			params.put("fp", fp);
			params.put("rememberPwd", "1");
			params.put("verificationCode", code);
			new RequestThread(params, 2, path, callback).start();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void register(RequestCallback callback, String phoneNo,
			String password, String code) {
		try {
			final RequestParams params = new RequestParams();
			String path = "register_phone.json";
			if (ipAddress == null) {
				ipAddress = AppUtils.getActiveIpAddress(context);
			}
			// Request type 1; the fingerprint covers the unencoded phone, password, code, gameId
			// and ip, in that order.
			String fp = FingerprintSigner.sign(phoneNo, password, code, KZSDKLogonManager.gameId, ipAddress);
			params.put("phone", URLEncoder.encode(phoneNo, "utf-8"));
			params.put("password", URLEncoder.encode(password, "utf-8"));
			params.put("verificationCode", code);
			params.put("gameId", KZSDKLogonManager.gameId);
			params.put("ip", ipAddress);
			params.put("fp", fp);
			new RequestThread(params, 1, path, callback).start();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void checkUser(RequestCallback callback, String userName) {
		try {
			final RequestParams params = new RequestParams();
			String path = "check_user.json";
			// Request type 5; only the user name and gameId are signed, and no ip is sent.
			String fp = FingerprintSigner.sign(userName, KZSDKLogonManager.gameId);
			params.put("userName", URLEncoder.encode(userName, "utf-8"));
			params.put("gameId", KZSDKLogonManager.gameId);
			params.put("fp", fp);
			new RequestThread(params, 5, path, callback).start();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void sendSmsCode(RequestCallback callback, String mobile) {
		try {
			final RequestParams params = new RequestParams();
			String path = "sms_verification_code.json";
			// Request type 4, signed over the unencoded mobile number and gameId.
			String fp = FingerprintSigner.sign(mobile, KZSDKLogonManager.gameId);
			params.put("phone", URLEncoder.encode(mobile, "utf-8"));
			params.put("gameId", KZSDKLogonManager.gameId);
			params.put("fp", fp);
			new RequestThread(params, 4, path, callback).start();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void verifyCode(RequestCallback callback, String accountNo,
			String tokenId) {

		// Sends no fingerprint. Because the encoding failure is caught before the thread starts,
		// the request still goes out without userName, with request type 4, the same as
		// sendSmsCode.
		final RequestParams params = new RequestParams();
		String path = "verification_code.json";
		params.put("tokenId", tokenId);
		params.put("gameId", KZSDKLogonManager.gameId);
		try {
			params.put("userName", URLEncoder.encode(accountNo, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		new RequestThread(params, 4, path, callback).start();
	}
}
