/*
 * A background loop that keeps the room socket connected and reads it line by line while
 * SocketClient.running is true. Each received line refreshes the owner's lastHeartbeat. The idle
 * check against it runs only after the blocking read loop has been left, because readLine holds
 * the thread until a line or an error arrives. Lines that are not heartbeats are parsed for cmd
 * and posted to the main thread, and a read error drops the socket so the next pass reconnects. On
 * exit the thread clears the owner's worker and closes the socket.
 */
package com.zaltatro.fanxing.core.socket;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import org.json.JSONObject;

final class ReaderThread extends Thread {
    final ReaderController owner;

    ReaderThread(ReaderController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        // Starting the clock now keeps the idle check from firing on the first pass.
        this.owner.lastHeartbeat = System.currentTimeMillis();
        while (SocketClient.running) {
            try {
                if (!SocketClient.isConnected()) {
                    SocketClient.connect();
                } else {
                    long now = System.currentTimeMillis();
                    // reconnect when nothing was received for three minutes
                    if (now - this.owner.lastHeartbeat > 180000L) {
                        // Resetting here stops the same idle gap from triggering again. With the
                        // last line at 0 ms, a pass at 180001 ms reconnects and a pass at 180000
                        // ms does not.
                        this.owner.lastHeartbeat = now;
                        SocketClient.connect();
                    }
                }
                if (SocketClient.isConnected()) {
                    while (true) {
                        String line = SocketClient.reader.readLine();
                        // A null line (end of stream) or an empty one counts as a dropped link.
                        // The throw reaches the outer catch, which disconnects so the next pass
                        // reconnects.
                        if (TextUtils.isEmpty(line)) {
                            throw new Exception();
                        }
                        this.owner.lastHeartbeat = System.currentTimeMillis();
                        // Heartbeat replies only refresh the timestamp and are never dispatched.
                        if (!"HEARTBEAT_RESPONSE".equals(line)) {
                            try {
                                JSONObject json = new JSONObject(line);
                                int cmd = json.getInt("cmd");
                                SocketMessage message = new SocketMessage();
                                message.cmd = cmd;
                                message.content = line;
                                // The frame is posted before the status check, so listeners also
                                // see a failing 901 frame.
                                SocketClient.postMessage(message);
                                if (cmd == 901 && json.optInt("status") != 1) {
                                    int errorNo = json.optInt("errorno");
                                    // Error numbers outside this set leave the session running,
                                    // and reading continues with the next line.
                                    if (errorNo != NumberUtils.parseInt("609") && errorNo != NumberUtils.parseInt("610") && errorNo != NumberUtils.parseInt("608")
                                            && errorNo != NumberUtils.parseInt("613") && errorNo != NumberUtils.parseInt("614") && errorNo != NumberUtils.parseInt("615")) {
                                        continue;
                                    }
                                    // these errors end the session for good
                                    SocketClient.running = false;
                                    SocketClient.disconnect();
                                    // break leaves the read loop. With running now false, the
                                    // outer loop also ends and skips the sleep.
                                    break;
                                }
                            } catch (Exception e) {
                                // A line that is not JSON, or has no cmd, is skipped without
                                // dropping the connection.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (SocketClient.running) {
                    // Reached only when no connection came up on this pass, so failed connects are
                    // retried about every 100 ms.
                    sleep(100L);
                }
            } catch (Exception e) {
                // Once stop() has cleared running, an error here comes from shutdown, such as the
                // interrupt from stopReading, and the final disconnect below handles the socket.
                if (SocketClient.running) {
                    SocketClient.disconnect();
                }
            }
        }
        // Clearing worker lets startReading create a new thread later.
        this.owner.worker = null;
        SocketClient.disconnect();
    }
}
