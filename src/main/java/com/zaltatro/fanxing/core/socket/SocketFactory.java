/*
 * Opens a plain TCP connection to SocketClient.ip and SocketClient.port. It returns null if no ip
 * is set or the connect fails.
 */
package com.zaltatro.fanxing.core.socket;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 按房间信息给出的地址建立socket，连不上时为null
 */
final class SocketFactory {

	static Socket createSocket() {
		if (SocketClient.ip == null) {
			return null;
		}
		Socket socket = new Socket();
		try {
			// The connect waits up to 10 seconds. On failure the unconnected socket is closed
			// before returning null.
			socket.connect(new InetSocketAddress(SocketClient.ip, SocketClient.port), 10000);
			return socket;
		} catch (Exception e) {
			try {
				socket.close();
			} catch (Exception ignored) {
			}
			return null;
		}
	}
}
