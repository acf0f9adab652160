/*
 * Base class for account-server requests. Its one helper merges two parameter maps into a UTF-8
 * JSON request body.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号服务器（https://login.example）协议的基类：请求体为JSON
 */
public abstract class UserBaseProtocol {

	public UserBaseProtocol(Context context) {
	}

	/**
	 * 请求参数与业务字段合成一个JSON请求体
	 */
	protected final HttpEntity buildEntity(Map<String, Object> questParams, Map<String, Object> jsonMap) {
		// The copy leaves the caller's map unchanged, and jsonMap must not be null.
		Map<String, Object> body = new HashMap<>(jsonMap);
		if (questParams != null) {
			// Entries in questParams overwrite keys that are already present. For example, jsonMap
			// {"pwd":"a"} with questParams {"pwd":"b"} sends "pwd":"b".
			body.putAll(questParams);
		}
		return new StringEntity(new JSONObject(body).toString(), "UTF-8");
	}
}
