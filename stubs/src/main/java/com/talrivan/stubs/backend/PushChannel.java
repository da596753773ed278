// Stands in for the backend's TCP push channel (the server end of the app's long connection).
package com.talrivan.stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A TCP server on a free localhost port speaking the app's push framing: a varint32 length, then
 * that many bytes of one UTF-8 JSON object with a {@code cmd} field ({@code auth}, {@code ping},
 * {@code msg}, {@code ack}). A connection logs in with {@code brandNo@token@passengerNo}; the token
 * must be one the backend handed out and not expired. Pings are answered with pongs and counted;
 * messages the app sends are kept and acknowledged; {@link #push} sends a message to a passenger
 * and a message sent with {@code confirm} counts as delivered once the app acknowledges its id.
 * The backend pushes its passengers' order changes through it.
 */
public class PushChannel {

    private final PassengerBackend backend;
    private ServerSocket server;
    private final Map<String, Socket> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    /** Pings received so far. */
    public final AtomicInteger heartbeats = new AtomicInteger();
    /** Ids of pushed messages the app acknowledged. */
    public final List<String> acked = Collections.synchronizedList(new ArrayList<>());
    /** Messages the app sent, as received. */
    public final List<JsonObject> received = Collections.synchronizedList(new ArrayList<>());
    /** Auth contents refused. */
    public final List<String> refused = Collections.synchronizedList(new ArrayList<>());

    public PushChannel(PassengerBackend backend) {
        this.backend = backend;
        backend.pushChannel = this;
    }

    public PushChannel start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "push-channel-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-channel");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public String host() {
        return server.getInetAddress().getHostAddress();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Socket s : sessions.values()) s.close();
    }

    /** True while a connection is logged in as this passenger. */
    public boolean isConnected(String passengerNo) {
        Socket s = sessions.get(passengerNo);
        return s != null && !s.isClosed();
    }

    /** Sends a message to the passenger's connection; returns its id. */
    public String push(String passengerNo, int type, String body, boolean confirm) throws IOException {
        Socket s = sessions.get(passengerNo);
        if (s == null) throw new IOException("passenger " + passengerNo + " not connected");
        JsonObject msg = new JsonObject();
        String id = "S" + nextId.getAndIncrement();
        msg.addProperty("cmd", "msg");
        msg.addProperty("id", id);
        msg.addProperty("confirm", confirm);
        msg.addProperty("type", type);
        msg.addProperty("body", body);
        msg.addProperty("time", System.currentTimeMillis());
        write(s, msg);
        return id;
    }

    private void serve(Socket s) {
        String passengerNo = null;
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            while (true) {
                JsonObject frame = JsonParser.parseString(read(in)).getAsJsonObject();
                String cmd = frame.get("cmd").getAsString();
                if (cmd.equals("auth")) {
                    String auth = frame.get("body").getAsString();
                    String[] parts = auth.split("@", -1);
                    String token = parts.length == 3 ? parts[1] : null;
                    boolean valid;
                    synchronized (backend) {
                        valid = token != null && backend.tokens.containsKey(token) && !backend.expiredTokens.contains(token);
                    }
                    if (!valid) {
                        refused.add(auth);
                        write(socket, command("auth_fail"));
                        return;
                    }
                    passengerNo = parts[2];
                    sessions.put(passengerNo, socket);
                    write(socket, command("auth_ok"));
                } else if (passengerNo == null) {
                    return;
                } else if (cmd.equals("ping")) {
                    heartbeats.incrementAndGet();
                    write(socket, command("pong"));
                } else if (cmd.equals("ack")) {
                    acked.add(frame.get("id").getAsString());
                } else if (cmd.equals("msg")) {
                    received.add(frame);
                    JsonObject ack = command("ack");
                    ack.add("id", frame.get("id"));
                    write(socket, ack);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the connection ended or sent what is not a frame: it is closed
        } finally {
            if (passengerNo != null) sessions.remove(passengerNo, s);
        }
    }

    private static JsonObject command(String cmd) {
        JsonObject o = new JsonObject();
        o.addProperty("cmd", cmd);
        return o;
    }

    private static String read(InputStream in) throws IOException {
        int length = 0;
        for (int shift = 0; ; shift += 7) {
            int b = in.read();
            if (b < 0) throw new EOFException();
            length |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0) break;
            if (shift >= 28) throw new IOException("bad frame length");
        }
        byte[] bytes = in.readNBytes(length);
        if (bytes.length < length) throw new EOFException();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void write(Socket s, JsonObject frame) throws IOException {
        byte[] bytes = frame.toString().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int v = bytes.length;
        while ((v & ~0x7f) != 0) {
            out.write((v & 0x7f) | 0x80);
            v >>>= 7;
        }
        out.write(v);
        out.write(bytes);
        synchronized (s) {
            OutputStream os = s.getOutputStream();
            os.write(out.toByteArray());
            os.flush();
        }
    }
}
