/*
 * A process-wide socket session for one live room, held in static fields so the reader thread,
 * sender and timers share one connection. The constructor takes the first socket address from the
 * room info and creates the builder, sender, reader controller and reconnect timer. start() then
 * sets running and launches them, and stop() clears running and shuts them down. The reader thread
 * drives connect() and disconnect(), and connect() sends the enter-room frame whenever a socket
 * comes up and enter data is set, so the room is re-entered after every reconnect.
 */
package com.zaltatro.fanxing.core.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.socket.entity.ChatMessageEntity;
import com.zaltatro.fanxing.core.socket.entity.EnterRoomEntity;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;

public final class SocketClient {
    private static ConnectivityManager connectivityManager = null;
    /**
     * A handler on the main looper, so dispatched messages run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static String ip = null;
    static int port = 0;
    static Socket socket = null;
    static BufferedReader reader = null;
    /**
     * The reader loop reads this without locking. Clearing it is how stop() and the fatal errors
     * end that loop.
     */
    public static boolean running = false;
    /**
     * Guards connect() against re-entry while a connect is under way.
     */
    private static boolean connecting = false;
    private static long lastActiveTime = 0;
    static MessageSender sender = null;
    private static ReaderController heartbeat = null;
    private static ReconnectTimer reconnector = null;
    private static MessageBuilder messageBuilder = null;
    private static EnterRoomEntity enterInfo = null;

    public SocketClient(Context context, EnterRoomEntity roomEntity) {
        // Created once and reused by later instances.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        }
        enterInfo = roomEntity;
        // The components are created only when the room info lists at least one socket address,
        // and start() relies on them.
        if (!(LiveRoomHelper.getRoomInfo() == null || LiveRoomHelper.getRoomInfo().socketLidy == null || LiveRoomHelper.getRoomInfo().socketLidy.size() == 0)) {
            LiveRoomInfo.SocketLidy socketLidy = LiveRoomHelper.getRoomInfo().socketLidy.get(0);
            // A null first entry clears the address instead of keeping the previous room's.
            if (socketLidy != null) {
                ip = socketLidy.ip;
                port = socketLidy.connet;
            } else {
                ip = null;
                port = 0;
            }
            messageBuilder = new MessageBuilder();
            sender = new MessageSender();
            heartbeat = new ReaderController();
            reconnector = new ReconnectTimer();
        }
    }

    public static void start() {
        running = true;
        sender.start();
        heartbeat.startReading();
        reconnector.start();
    }

    public static void sendChatMessage(ChatMessageEntity message) {
        if (sender != null) {
            String data = messageBuilder.buildChatMessage(message);
            sender.send(data);
        }
    }

    public static void postMessage(SocketMessage message) {
        if (running) {
            // Delivered 500 ms later on the main thread. Frames arriving after stop() are dropped.
            mainHandler.postDelayed(new MessageDispatcher(message), 500);
        }
    }

    public static void sendRaw(String message) {
        if (sender != null) {
            sender.send(message);
        }
    }

    public static void sendPublicChatMessage(ChatMessageEntity message) {
        if (sender != null) {
            String data = messageBuilder.buildPublicChatMessage(message);
            sender.send(data);
        }
    }

    public static synchronized boolean isConnected() {
        boolean z;
        if (socket == null || !socket.isConnected()) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }

    public static synchronized void connect() {
        // A call that arrives while another connect is in progress returns at once.
        if (!connecting) {
            disconnect();
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Without an available network nothing is attempted and connecting stays false, so the
            // reader loop retries on its next pass.
            if (info != null && info.isAvailable()) {
                connecting = true;
                disconnect();
                socket = SocketFactory.createSocket();
                // The reader and the enter frame are set up only if the new socket is connected
                // and the components exist.
                if (isConnected() && sender != null) {
                    try {
                        InputStream is = socket.getInputStream();
                        reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (sender != null && enterInfo != null) {
                        String enterMsg = messageBuilder.buildEnterRoomMessage(enterInfo);
                        // The frame is rebuilt on every connect. The builder's entered flag means
                        // only the first use gets the first-time enter command.
                        sender.sendImmediately(enterMsg);
                        lastActiveTime = NumberUtils.parseLong(enterInfo.userId);
                    }
                }
                // Reset even when the socket failed, so the next connect() can try again.
                connecting = false;
            }
        }
    }

    public static synchronized void disconnect() {
        // A missing or already closed socket is left alone.
        if (socket != null && !socket.isClosed()) {
            try {
                lastActiveTime = 0;
                socket.close();
                reader.close();
                reader = null;
            } catch (Exception e) {
                return;
            } finally {
                // The socket reference is cleared even if closing failed, so isConnected() reports
                // false afterwards.
                socket = null;
            }
        }
    }

    public final void stop() {
        // running is cleared first, so the reader loop and postMessage stop before the parts are
        // shut down.
        running = false;
        sender.stop();
        heartbeat.stopReading();
        reconnector.stop();
        // Clearing enterInfo keeps a later connect from sending this room's enter frame.
        ip = null;
        port = 0;
        enterInfo = null;
        connecting = false;
        // The leave frame is handed to a new thread, so the caller is not blocked. Building it
        // also sets the builder's entered flag.
        new Thread(new LeaveMessageSender(this, messageBuilder.buildLeaveMessage())).start();
    }
}
