/*
 * Builds the JSON text frames sent over the room socket. The two static builders produce
 * standalone frames that need no instance state. The instance builders share two fields: entered
 * picks the enter command, and extData is captured from the enter-room entity and reparsed into
 * the ext object of every chat frame. So buildEnterRoomMessage has to run before chat frames carry
 * the room's ext data; until then they carry only the isAndroid marker. A builder that fails on
 * JSON returns null or a partly filled frame instead of throwing.
 */
package com.zaltatro.fanxing.core.socket;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.Md5Utils;
import com.zaltatro.fanxing.core.socket.entity.ChatMessageEntity;
import com.zaltatro.fanxing.core.socket.entity.EnterRoomEntity;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageBuilder {
    /**
     * Starts false, so the first enter frame uses the first-time command. Both the enter and leave
     * builders set it to true.
     */
    private boolean entered = false;
    /**
     * The raw ext string from the last enter entity. An empty value means chat frames get a fresh
     * ext object.
     */
    private String extData = "";

    public static String buildSongMessage(String songName, String roomId) {
        String str = null;
        try {
            JSONObject data = new JSONObject();
            data.put("songName", songName);
            JSONObject content = new JSONObject();
            content.put("actionId", 0);
            content.put("data", data);
            JSONObject doc = new JSONObject();
            doc.put("cmd", 315);
            doc.putOpt("receiverid", 0);
            doc.putOpt("senderid", 0);
            // putOpt skips null values, so a null roomId leaves roomid out instead of failing.
            doc.putOpt("roomid", roomId);
            // The time is in whole seconds since the epoch, so 123456 ms becomes 123.
            doc.putOpt("time", Long.valueOf(System.currentTimeMillis() / 1000));
            doc.put("content", content);
            return doc.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }

    public static String buildSecretChatMessage(String roomId, String chatMsg, long userId, String userName) {
        try {
            JSONObject doc = new JSONObject();
            doc.putOpt("cmd", 501);
            // The current session user is set as receiver and the given user as sender, giving the
            // frame the shape of a private message received from that user.
            doc.putOpt("receiverid", UserSession.getUserId());
            doc.putOpt("roomid", roomId);
            doc.putOpt("senderid", Long.valueOf(userId));
            doc.putOpt("time", Long.valueOf(System.currentTimeMillis() / 1000));
            JSONObject content = new JSONObject();
            content.putOpt("chatmsg", chatMsg);
            // receivername and both rich levels are fixed values, not looked up.
            content.putOpt("issecrect", 1);
            content.putOpt("receiverid", UserSession.getUserId());
            content.putOpt("receivername", "我");
            content.putOpt("receiverrichlevel", 0);
            content.putOpt("senderid", Long.valueOf(userId));
            content.putOpt("sendername", userName);
            content.putOpt("senderrichlevel", 0);
            doc.putOpt("content", content);
            return doc.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * If extData contains '%' a copy of it is URL-decoded once per call, and extData itself is
     * kept as received. Unparseable data yields null, and isAndroid is then not added.
     */
    private JSONObject buildExtObject() {
        JSONObject ext = null;
        // No ext data yields a new object, so chat frames still carry isAndroid.
        if (TextUtils.isEmpty(this.extData)) {
            ext = new JSONObject();
        } else {
            try {
                String data = this.extData;
                if (data.contains("%")) {
                    data = URLDecoder.decode(data);
                }
                ext = new JSONObject(data);
            } catch (Exception e) {
            }
        }
        if (ext != null) {
            try {
                ext.put("isAndroid", "1");
            } catch (Exception e2) {
            }
        }
        return ext;
    }

    public final String buildLeaveMessage() {
        // Marks the builder as entered, so an enter frame built later with this builder uses the
        // re-enter command.
        this.entered = true;
        JSONObject doc = new JSONObject();
        try {
            doc.put("cmd", 202);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return doc.toString();
    }

    public final String buildChatMessage(ChatMessageEntity entity) {
        String str = null;
        // A null entity yields null, not an empty frame.
        if (entity != null) {
            JSONObject doc = new JSONObject();
            try {
                doc.put("cmd", 501);
                // The "" + prefix turns a null field into the text "null" instead of leaving the
                // key out.
                doc.put("nickname", "" + entity.nickname);
                doc.put("richlevel", entity.richLevel);
                doc.put("receiverid", "" + entity.receiverId);
                doc.put("receivername", "" + entity.receiverName);
                doc.put("receiverrichlevel", entity.receiverRichLevel);
                doc.put("chatmsg", "" + entity.chatMsg);
                doc.put("issecrect", "0");
                // If buildExtObject returns null, put with a null value stores nothing, so the
                // frame has no ext key.
                doc.put("ext", buildExtObject());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            str = doc.toString();
        }
        return str;
    }

    public final String buildEnterRoomMessage(EnterRoomEntity entity) {
        String str = null;
        if (entity != null) {
            // Saved before the frame is built, so later chat frames reuse this room's ext data.
            this.extData = entity.ext;
            // The computed key is written back into the entity, so a reconnect with the same
            // entity sends the same key without hashing again.
            if (TextUtils.isEmpty(entity.key)) {
                // The hash input is the plain concatenation of roomId, userId, nickname,
                // richLevel, ext and a constant suffix, encoded with the platform default charset.
                // A null part contributes the text null.
                entity.key = Md5Utils.md5((entity.roomId + ("" + entity.userId) + ("" + entity.nickname) + entity.richLevel + entity.ext + "<SOCKET_KEY_SALT>").getBytes());
            }
            JSONObject doc = new JSONObject();
            try {
                // the first enter uses 201, re-entering after a reconnect uses 2201
                if (!this.entered) {
                    this.entered = true;
                    doc.put("cmd", 201);
                } else {
                    doc.put("cmd", 2201);
                }
                doc.put("roomid", entity.roomId);
                doc.put("staruserid", "" + entity.starUserId);
                doc.put("userid", "" + entity.userId);
                doc.put("nickname", "" + entity.nickname);
                doc.put("richlevel", entity.richLevel);
                doc.put("ismaster", entity.isMaster);
                // ext goes out here as the raw string, while chat frames send it as a parsed
                // object.
                doc.put("ext", entity.ext);
                doc.put("key", "" + entity.key);
                doc.put("plat", "5");
                doc.put("version", 100);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            str = doc.toString();
        }
        return str;
    }

    public final String buildPublicChatMessage(ChatMessageEntity entity) {
        String str = null;
        if (entity != null) {
            JSONObject doc = new JSONObject();
            try {
                doc.put("cmd", 501);
                doc.put("nickname", "" + entity.nickname);
                doc.put("richlevel", entity.richLevel);
                // Public chat fixes the receiver to id 0 with an empty name, whereas
                // buildChatMessage takes both from the entity.
                doc.put("receiverid", "0");
                doc.put("receivername", "");
                doc.put("chatmsg", "" + entity.chatMsg);
                doc.put("issecrect", "0");
                doc.put("ext", buildExtObject());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            str = doc.toString();
        }
        return str;
    }
}
