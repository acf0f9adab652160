/*
 * Downloads one page of ringtones as JSON by a form-encoded POST, parses each entry into a
 * MyRingtone and appends the page to a shared list. parse fetches with getJsonArrayFromWeb and
 * parses with parseJsonArray and parseMyRingtone. It adds the page only when the list's size shows
 * it is the next page expected. Work on the list is synchronized on the list itself, which
 * together with the size check keeps concurrent loaders from appending the same page twice. The
 * listener then hears whether the list grew, stayed the same or is still empty.
 */
package com.lu.ringbannermulw.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.ringbannermulw.entities.MyRingtone;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRingtoneListUtils{
	public static void parse(Context context,List<MyRingtone> ringList,Map<String, Object> paramMap,
			GetContentListener listener) {
		if (ringList != null) {
			// The size before fetching later decides whether this call added anything.
			int listSizeBak = ringList.size();
			if (!NetworkUtils.isNetworkConnected(context)) {
				// Without a network it returns before any listener call.
				return;
			}
			String jsonContent = getJsonArrayFromWeb("http://www.ringtones.example/getRingToneList", paramMap);
			synchronized (ringList) {
				List<MyRingtone> myRingtoneList = parseJsonArray(context, jsonContent);
				if (myRingtoneList != null) {
					// paramMap must hold pageIndex as an Integer.
					int pageIndex = (Integer)paramMap.get("pageIndex");
					if(pageIndex ==1){
						if(ringList.size()==0){
							ringList.addAll(myRingtoneList);
						}
					}else{
						// Page 1 holds 25 entries and each later page holds 50, so page n is added
						// only when the list already has 25 + 50·(n-2) items; for example, page 2
						// needs 25 and page 3 needs 75. At any other size the fetched page is
						// dropped.
						if(ringList.size()==25+50*(pageIndex-2)){
						  ringList.addAll(myRingtoneList);
						}
					}
				}
				if (listener != null) {
					if (ringList == null||ringList.size()==0) {
						listener.onFailedToLoad();
					}else{
						// Growth reports onLoaded. A non-empty list that did not grow, such as
						// after a repeated or empty page, reports onFinishLoaded.
						if (listSizeBak < ringList.size()) {
							listener.onLoaded();
						}else{
							listener.onFinishLoaded();
						}
					}
				}
			}
		}
	}

	private static String getJsonArrayFromWeb(String xmlUrl,Map<String, Object> paramsMap) {
		String result = null;
		try {
			// 参数以流的方式放到内存
			StringBuilder sb = new StringBuilder();
			if (paramsMap != null) {
				for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
					// Parameters become key=value pairs joined by '&', and the last '&' is
					// removed; for example, requestType=1&pageIndex=1, in the map's iteration
					// order.
					sb.append(entry.getKey()).append('=')
							.append(entry.getValue()).append('&');
				}
				sb.deleteCharAt(sb.length() - 1);
			}
			byte[] paramsBytes = sb.toString().getBytes();
			URL url = new URL(xmlUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream is = null;
			try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(10000);// 设置超时时间
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);// 可输出
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length",String.valueOf(paramsBytes.length));
			OutputStream outStream = conn.getOutputStream();
			try {
				outStream.write(paramsBytes);
				outStream.flush();
			} finally {
				// Closing in finally releases the request body stream even if writing fails.
				outStream.close();
			}

			// 获取服务端写回的数据
			is = conn.getInputStream();
			// 将字节流包装装换为字符流（BufferReader）
			BufferedReader br = new BufferedReader(new InputStreamReader(is,"utf-8"), 8);
			StringBuilder sb1 = new StringBuilder();
			String line = null;
			while ((line = br.readLine()) != null) {
				// Each line gets a trailing newline, so a non-empty result always ends with one.
				sb1.append(line + "\n");
			}
			result = sb1.toString();
			} finally {
				if (is != null) {
					is.close();
				}
				conn.disconnect();
			}
		} catch (Exception e) {
			// Any failure, including a connect or read timeout after 10 seconds, yields null.
			e.printStackTrace();
		}
		return result;
	}
	
	private static List<MyRingtone> parseJsonArray(Context context,String jsonContent){
		List<MyRingtone> myRingtoneList = null;
		// Null or empty content yields null, which parse treats as nothing to add.
		if(!TextUtils.isEmpty(jsonContent)){
			try {
				myRingtoneList = new ArrayList<MyRingtone>();
				JSONArray jsonArray = new JSONArray(jsonContent);
				for(int i =0;i<jsonArray.length();i++){
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					MyRingtone myRingtone = parseMyRingtone(context, jsonObject);
					myRingtoneList.add(myRingtone);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return myRingtoneList;
	}
	
	private static MyRingtone parseMyRingtone(Context context,JSONObject jsonObject) throws JSONException{
		MyRingtone myRingtone = new MyRingtone();
		myRingtone.setId(jsonObject.getInt("id"));
		// Double quotes are stripped from the name.
		myRingtone.setName(jsonObject.getString("name").replaceAll("\"", ""));
		int categoryId = Integer.parseInt(jsonObject.getString("category"));
		// category arrives as a string, is parsed to an int for the resource lookup and is stored
		// back in string form.
		myRingtone.setCategoryId(categoryId+"");
		// category names are consecutive string resources starting at the first category
		String categoryName = context.getString(2131625054+categoryId-1);
		myRingtone.setCategory(categoryName);
		myRingtone.setUrl(jsonObject.getString("url"));
		myRingtone.setArtist(jsonObject.getString("artist"));
		myRingtone.setFeatured(jsonObject.getBoolean("featured"));
		myRingtone.setPopular(jsonObject.getBoolean("popular"));
		return myRingtone;
	}
	
	/**
	 * onLoaded means the list grew, onFinishLoaded means a non-empty list did not grow, and
	 * onFailedToLoad means the list is empty.
	 */
	public static interface GetContentListener{
		public void onLoaded();
		public void onFinishLoaded();
		public void onFailedToLoad();
	}
}
