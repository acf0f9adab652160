/*
 * Serialises outgoing socket lines. send queues a message for the single worker thread that start
 * launches, while sendImmediately writes on the caller's thread. Both paths end in the same locked
 * write on the shared SocketClient.socket.
 */
package com.zaltatro.fanxing.core.socket;

import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 发送线程：send入队由线程逐行写出，sendImmediately在调用线程直接写出
 */
final class MessageSender implements Runnable {

	/**
	 * The queue is unbounded, so offer always accepts; stop drops anything still waiting.
	 */
	private final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<String>();
	private Thread worker;

	final synchronized void start() {
		// Repeated calls to start keep a single worker.
		if (worker == null) {
			worker = new Thread(this);
			worker.start();
		}
	}

	final synchronized void stop() {
		if (worker != null) {
			worker.interrupt();
			worker = null;
		}
		queue.clear();
	}

	final void send(String message) {
		if (message != null) {
			queue.offer(message);
		}
	}

	/**
	 * 写出一行，未连接或写失败时返回false
	 */
	static boolean sendImmediately(String message) {
		Socket socket = SocketClient.socket;
		if (message == null || socket == null) {
			return false;
		}
		try {
			OutputStream out = socket.getOutputStream();
			// Locking on the socket keeps the worker's lines and direct writes, such as
			// heartbeats, from interleaving.
			synchronized (socket) {
				// Each message goes out as one UTF-8 line ended by "\n".
				out.write((message + "\n").getBytes("UTF-8"));
				out.flush();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void run() {
		// An interrupt from stop, arriving during take or during the retry sleep, ends the worker
		// and drops the message being retried.
		try {
			while (!Thread.currentThread().isInterrupted()) {
				String message = queue.take();
				// a message that can't go out now waits for the reconnect
				while (!sendImmediately(message)) {
					Thread.sleep(500);
				}
			}
		} catch (InterruptedException e) {
		}
	}
}
