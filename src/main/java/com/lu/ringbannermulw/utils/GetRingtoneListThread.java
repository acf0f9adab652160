/*
 * Fetches ringtone lists off the UI thread in one of two modes, chosen by the constructor used.
 * The start-up mode fills the global featured and recent lists with their first page. The other
 * mode loads one page into a caller's list, using the caller's parameters and listener.
 */
package com.lu.ringbannermulw.utils;

import android.content.Context;

import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.ringbannermulw.AppConstant;
import com.lu.ringbannermulw.entities.MyRingtone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GetRingtoneListThread extends Thread{
	private Context context;
	private List<MyRingtone> ringList;
	private Map<String, Object> paramMap;
	private GetRingtoneListUtils.GetContentListener listener;
	private boolean isStartInit;
	
	public GetRingtoneListThread(Context context,List<MyRingtone> ringList,
			                      Map<String, Object> paramMap,GetRingtoneListUtils.GetContentListener listener){
		this.context = context;
		this.ringList = ringList;
		this.paramMap = paramMap;
		this.listener = listener;
	}
	
	public GetRingtoneListThread(Context context,boolean isStartInit){
		this.context = context;
		this.isStartInit = isStartInit;
	}

	@Override
	public void run() {
		// Without a network the listener gets onFailedToLoad. In start-up mode there is no
		// listener, so nothing is reported.
		if(!NetworkUtils.isNetworkConnected(context)){
			if(listener!=null){
				listener.onFailedToLoad();
			}
		}else{
			if(isStartInit){
				if(AppConstant.RingtoneList.featuredRingList==null){
					// The empty list is stored before parsing, so each global list is fetched only
					// while it is still null. A later start-up run skips it even if this fetch
					// returned nothing.
					AppConstant.RingtoneList.featuredRingList = new ArrayList<MyRingtone>();
					Map<String, Object> paramMapFeatured = new HashMap<String, Object>();
				     paramMapFeatured.put("requestType", 2);// featured
				     paramMapFeatured.put("pageIndex", 1);
				     if(isChinaContainsTWUser()){
				     	// The language follows the default locale: any zh locale, whatever its
				     	// region, asks for chinese.
				     	paramMapFeatured.put("language","chinese");
				     }else{
				     	paramMapFeatured.put("language","english");
				     }
					GetRingtoneListUtils.parse(context, AppConstant.RingtoneList.featuredRingList,
							     paramMapFeatured, null);
				}
				if(AppConstant.RingtoneList.recentRingList==null){
					AppConstant.RingtoneList.recentRingList = new ArrayList<MyRingtone>();
					Map<String, Object> paramMapRecent = new HashMap<String, Object>();
				     paramMapRecent.put("requestType", 1);// recent
				     paramMapRecent.put("pageIndex", 1);
				     if(isChinaContainsTWUser()){
				     	paramMapRecent.put("language","chinese");
				     }else{
				     	paramMapRecent.put("language","english");
				     }
				    GetRingtoneListUtils.parse(context, AppConstant.RingtoneList.recentRingList,
						     paramMapRecent, null);
				}
			}else{
				// The caller's listener hears the outcome through GetRingtoneListUtils.parse.
				GetRingtoneListUtils.parse(context, ringList, paramMap, listener);
			}
		}
	}
	
	/**
	 * Returns true for any locale whose language code is zh, such as zh_CN or zh_TW.
	 */
	private boolean isChinaContainsTWUser(){
		Locale loc = Locale.getDefault();
		if(loc!=null&&loc.getLanguage().equals("zh")){
			return true;
		}
		return false;
	}
}
