package com.zaltatro.fanxing.core.protocol;

/**
 * 所有协议的回调方法都必须继承该类，在此类中使用模板方法统一做了一些特殊处理
 * 
 * 
 */
public abstract class ResponseCallback {

	/**
	 * These are set just before each callback and overwritten by the next one, so they are only
	 * meaningful inside that callback.
	 */
	long time;
	boolean fromCache;
	Throwable error;

	/**
	 * 检查错误码是否为 1100008
	 * 
	 * @param code
	 *            错误码
	 */
	public static boolean isTokenInvalid(Integer code) {
		// The null check comes first so a null code is not unboxed.
		return code != null && code == 1100008;
	}

	/**
	 * 网络不可用
	 */
	public abstract void onNoNetwork();

	/**
	 * 接口调用出错
	 * 
	 * @param code
	 *            错误码
	 * @param message
	 *            错误信息
	 */
	public abstract void onFailure(Integer code, String message);

	/**
	 * 接口调用成功，且返回正确数据
	 * 
	 * @param data
	 *            服务器返回的data项信息，已序列化为string，有可能返回null
	 */
	public abstract void onSuccess(String data);

	/**
	 * 记录时间和缓存标记后分派响应数据
	 * 
	 * @param data
	 * @param time
	 * @param fromCache
	 */
	final void deliver(String data, long time, boolean fromCache) {
		// Set before dispatch so getTime and isFromCache inside onSuccess describe this response.
		this.time = time;
		this.fromCache = fromCache;
		dispatch(data);
	}

	/**
	 * 完成操作，统一最终会回调一次该接口，该接口无论成功失败一定回调
	 * 
	 */
	public void onFinish() {

	}

	/**
	 * Subclasses override this to unwrap the data before it reaches onSuccess.
	 */
	void dispatch(String data) {
		onSuccess(data);
	}

	/**
	 * 是否来自缓存中的数据
	 * 
	 * @return
	 */
	public boolean isFromCache() {
		return fromCache;
	}

	/**
	 * 服务器返回的当前时间
	 * 
	 * @return
	 */
	public long getTime() {
		return time;
	}
}
