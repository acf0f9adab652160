// Stand-in for the live rooms' chat socket servers (the room info lists their address; they can't
// be had here): a line-based TCP server on this machine, on the address the hosts file gives the
// stand-in hosts. It keeps each room's members from their enter lines (cmd 201/2201) and relays
// what one member sends (cmd 501) to the whole room, in the line formats the app's MessageBuilder
// writes and its socket message entities read; the live site hands it private chats, fly screens
// and broadcasts to deliver.
package standin;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RoomSocketServer {

	private static RoomSocketServer running;

	private final ServerSocket server;
	private final Map<Integer, List<Member>> rooms = new ConcurrentHashMap<>();

	private static final class Member {
		int roomId;
		long userId;
		String nickname;
		int richLevel;
		String ext;
		PrintWriter out;
	}

	private RoomSocketServer(ServerSocket server) {
		this.server = server;
	}

	/** Starts the server once for this JVM, on a free port of the stand-in hosts' address. */
	public static synchronized RoomSocketServer start() throws IOException {
		if (running == null) {
			running = new RoomSocketServer(new ServerSocket(0, 50, InetAddress.getByName("www.app-host.example")));
			Thread accept = new Thread(running::accept, "room-socket-server");
			accept.setDaemon(true);
			accept.start();
		}
		return running;
	}

	public String host() {
		return server.getInetAddress().getHostAddress();
	}

	public int port() {
		return server.getLocalPort();
	}

	private void accept() {
		while (true) {
			try {
				Socket socket = server.accept();
				Thread member = new Thread(() -> serve(socket), "room-member");
				member.setDaemon(true);
				member.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		Member member = null;
		try (Socket s = socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			PrintWriter out = new PrintWriter(s.getOutputStream(), true);
			for (String line; (line = in.readLine()) != null; ) {
				if (line.equals("HEARTBEAT_REQUEST")) {
					send(out, "HEARTBEAT_RESPONSE");
					continue;
				}
				JSONObject json = new JSONObject(line);
				int cmd = json.optInt("cmd");
				if ((cmd == 201 || cmd == 2201) && member == null) {
					member = new Member();
					member.roomId = json.optInt("roomid");
					member.userId = json.optLong("userid");
					member.nickname = json.optString("nickname");
					member.richLevel = json.optInt("richlevel");
					member.ext = json.optString("ext");
					member.out = out;
					leave(member.roomId, member.userId);
					rooms.computeIfAbsent(member.roomId, k -> new CopyOnWriteArrayList<>()).add(member);
					JSONObject content = new JSONObject().put("userid", member.userId).put("nickname", member.nickname)
							.put("richlevel", member.richLevel);
					toOthers(member, message(201, member.roomId, member.userId, 0, content, member.ext));
				} else if (cmd == 501 && member != null && CardSite.isMuted(member.roomId, member.userId)) {
					send(out, new JSONObject().put("cmd", 901).put("status", 0).put("errorno", 605).toString());
				} else if (cmd == 501 && member != null) {
					JSONObject content = new JSONObject().put("chatmsg", json.optString("chatmsg")).put("issecrect", 0)
							.put("senderid", member.userId).put("sendername", member.nickname)
							.put("senderrichlevel", member.richLevel).put("receiverid", json.optLong("receiverid"))
							.put("receivername", json.optString("receivername"))
							.put("receiverrichlevel", json.optInt("receiverrichlevel"));
					Object ext = json.opt("ext");
					// the app adds no copy of its own line: it comes back to its sender too
					String chat = message(501, member.roomId, member.userId, json.optLong("receiverid"), content,
							ext == null ? member.ext : ext.toString());
					for (Member m : rooms.getOrDefault(member.roomId, List.of())) {
						send(m.out, chat);
					}
				} else if (cmd == 702 && member != null) {
					// the singer agrees to a requested song: the room hears of it
					toOthers(member, message(702, member.roomId, member.userId, 0, json.optJSONObject("content"), member.ext));
				} else if (cmd == 202) {
					break;
				}
			}
		} catch (Exception e) {
			// the member's connection ended
		} finally {
			if (member != null) {
				List<Member> list = rooms.get(member.roomId);
				if (list != null) {
					list.remove(member);
				}
			}
		}
	}

	private void leave(int roomId, long userId) {
		List<Member> list = rooms.get(roomId);
		if (list != null) {
			list.removeIf(m -> m.userId == userId);
		}
	}

	private static String message(int cmd, int roomId, long senderId, long receiverId, JSONObject content, String ext) throws Exception {
		return new JSONObject().put("cmd", cmd).put("roomid", String.valueOf(roomId)).put("senderid", senderId)
				.put("receiverid", receiverId).put("time", System.currentTimeMillis() / 1000).put("content", content)
				.put("ext", ext == null ? "" : ext).toString();
	}

	private static void send(PrintWriter out, String line) {
		synchronized (out) {
			out.println(line);
		}
	}

	private void toOthers(Member from, String line) {
		for (Member m : rooms.getOrDefault(from.roomId, List.of())) {
			if (m != from) {
				send(m.out, line);
			}
		}
	}

	/** How many members are in the room now. */
	int members(int roomId) {
		return rooms.getOrDefault(roomId, List.of()).size();
	}

	/** Whether the user is in the room now. */
	boolean inRoom(int roomId, long userId) {
		return rooms.getOrDefault(roomId, List.of()).stream().anyMatch(m -> m.userId == userId);
	}

	/** A private chat line (secret 501) to one member of the room; false when that member is not in it. */
	boolean sendPrivate(int roomId, long fromId, String fromName, long toId, String toName, String text) throws Exception {
		JSONObject content = new JSONObject().put("chatmsg", text).put("issecrect", 1).put("senderid", fromId)
				.put("sendername", fromName).put("senderrichlevel", 0).put("receiverid", toId).put("receivername", toName)
				.put("receiverrichlevel", 0);
		String line = message(501, roomId, fromId, toId, content, "");
		boolean sent = false;
		for (Member m : rooms.getOrDefault(roomId, List.of())) {
			if (m.userId == toId) {
				send(m.out, line);
				sent = true;
			}
		}
		return sent;
	}

	/** A line for every member of the room (fly screens, broadcasts). */
	void toRoom(int roomId, int cmd, long senderId, JSONObject content) throws Exception {
		String line = message(cmd, roomId, senderId, 0, content, "");
		for (Member m : rooms.getOrDefault(roomId, List.of())) {
			send(m.out, line);
		}
	}
}
