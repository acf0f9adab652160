/*
 * Builds one flow-monitoring record for the reporting endpoint. The no-argument constructor fills
 * device, network and session fields from app-wide helpers and derives md5 and kgsign. The other
 * constructors chain onto it and add type, state, delay and error details. MonitorReporter reads
 * the record through the getters to build its request. kgsign covers md5, Type, OS, net, ver and
 * state, and the setters do not sign again, so changing any of these after construction leaves
 * kgsign computed from the old values.
 */
package com.zaltatro.fanxing.core.monitor;

import android.app.Application;
import android.os.SystemClock;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.NetworkUtils;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;
import com.zaltatro.fx.ums.util.HashUtils;

/**
 * 移动端流程监控数据，客户端统计后向监控接口上报
 */
public class MonitorEntity implements ProtocolEntity {

	/**
	 * 操作系统，默认值为 0
	 */
	public int OS = 0;

	/**
	 * 时延信息，默认值为 "-1"
	 * 
	 */
	public String Delay = "-1";

	/**
	 * 渠道号
	 * 
	 */
	public int ChannelID;

	/**
	 * 设备码
	 */
	public String Imei;

	/**
	 * 网络状态，由当前网络类型换算得到
	 */
	public int net;

	/**
	 * 用户编号
	 * 
	 */
	public String uid;

	/**
	 * 版本号
	 * 
	 */
	public int ver;

	/**
	 * 本次记录的标识，根据开机时长毫秒值生成
	 * 
	 */
	public String md5;
	
	/**
	 * 签名信息
	 * 
	 */
	public String kgsign;

	/**
	 * 上报类型
	 * 
	 */
	public int Type;

	/**
	 * 当前状态，0 表示失败
	 * 
	 */
	public int state;

	/**
	 * 错误码
	 * 
	 */
	public String fs;

	/**
	 * 错误信息
	 * 
	 */
	public String error;

	public int getChannelID() {
		return ChannelID;
	}

	public String getDelay() {
		return Delay;
	}

	public String getError() {
		return error;
	}

	public String getFs() {
		return fs;
	}

	public String getImei() {
		return Imei;
	}

	public String getKgsign() {
		return kgsign;
	}

	public String getMd5() {
		return md5;
	}

	public int getNet() {
		return net;
	}

	public int getOS() {
		return OS;
	}

	public int getState() {
		return state;
	}

	public int getType() {
		return Type;
	}

	public String getUid() {
		return uid;
	}

	public int getVer() {
		return ver;
	}

	public void setChannelID(int channelID) {
		ChannelID = channelID;
	}

	public void setDelay(String delay) {
		Delay = delay;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setFs(String fs) {
		this.fs = fs;
	}

	public void setImei(String imei) {
		Imei = imei;
	}

	public void setKgsign(String kgsign) {
		this.kgsign = kgsign;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setNet(int net) {
		this.net = net;
	}

	public void setOS(int oS) {
		OS = oS;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setType(int type) {
		Type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	public MonitorEntity() {

		super();
		Application app = AppNavigator.getApplication();
		ChannelID = AppNavigator.getAppVersionCode();
		Imei = ScreenUtils.getImei(app);
		// 将网络类型换算为上报取值
		switch (NetworkUtils.getNetworkType(app)) {
		// Example: network type 0 is reported as 2 and type 1 as 1, types 2 and 3 become 3 and 4,
		// and any other value, negative ones included, becomes 5.
		case 0:
			net = 2;
			break;
		case 1:
			net = 1;
			break;
		case 2:
			net = 3;
			break;
		case 3:
			net = 4;
			break;
		default:
			net = 5;
			break;
		}
		uid = String.valueOf(UserSession.getUserId());
		ver = 100;
		// md5 is the hash of the uptime written in decimal, such as hash("123456"), so two
		// entities built in the same millisecond share an md5.
		md5 = HashUtils.hash("" + SystemClock.uptimeMillis());
		// Type and state are still 0 here; the constructors below that set them sign again.
		kgsign = HashUtils.hash(md5 + Type + OS + net + ver+state);
	}

	public MonitorEntity(int type, int state) {
		// this() runs first, so all device and session lookups happen before Type and state are
		// set; kgsign is then computed again with them.
		this();
		Type = type;
		this.state = state;
		// The parts are joined as strings because md5 comes first: md5 "ab", Type 3, OS 0, net 1,
		// ver 100 and state 0 give "ab3011000" before hashing.
		kgsign = HashUtils.hash(md5 + Type + OS + net + ver + state);
	}

	public MonitorEntity(int type, int state, long delay) {
		this(type, state);
		// Delay is set after the chain and is not part of kgsign; a delay of 350 becomes "350".
		Delay = String.valueOf(delay);
	}
	
	/**
	 * @param type
	 * @param state
	 * @param delay
	 * @param errCode
	 * @param errReason
	 */
	public MonitorEntity(int type, int state, long delay, Integer errCode,
			String errReason) {
		// Chaining through the error constructor means fs and error are filled only for state 0;
		// Delay is written last.
		this(type, state, errCode, errReason);
		Delay = String.valueOf(delay);
	}

	/**
	 * 失败状态时记录错误码与错误信息
	 * 
	 * @param type
	 * @param state
	 * @param errCode
	 * @param errReason
	 */
	public MonitorEntity(int type, int state, Integer errCode, String errReason) {
		this(type, state);
		// For any state other than 0, fs and error stay null and MonitorReporter leaves them out.
		// Example: state 0, errCode null and errReason "timeout" give fs "-1" and error "timeout".
		if (state == 0) {
			fs = (errCode == null) ? "-1" : String.valueOf(errCode);
			error = (errReason == null) ? "-1" : errReason;
		}
	}
}
