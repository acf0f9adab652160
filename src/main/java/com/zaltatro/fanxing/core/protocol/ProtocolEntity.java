package com.zaltatro.fanxing.core.protocol;

/**
 * 协议返回的实体的标记接口
 * 
 *
 */
public interface ProtocolEntity {
	
}
