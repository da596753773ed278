package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** Asks a time server (SNTP, UDP port 123) what time it is, so that elapsed times don't rest on the phone's clock. */
public class TimeClient {
    /** Seconds from 1900 (NTP's epoch) to 1970. */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;
    private long time;

    /** Whether the server answered within the timeout; its time is then {@link #getTime()}. The setting feidi.timeServer replaces the host. */
    public boolean requestTime(String host, int timeoutMs) {
        host = System.getProperty("feidi.timeServer", host);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            byte[] packet = new byte[48];
            packet[0] = 0x1B; // no leap warning, version 3, client
            socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName(host), 123));
            long sent = System.currentTimeMillis();
            socket.receive(new DatagramPacket(packet, packet.length));
            long received = System.currentTimeMillis();
            long seconds = read32(packet, 40), fraction = read32(packet, 44);
            long transmitted = (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
            time = transmitted + (received - sent) / 2;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The server's time, in ms since 1970, as it was when its answer arrived. */
    public long getTime() {
        return time;
    }

    private static long read32(byte[] b, int at) {
        return ((b[at] & 0xFFL) << 24) | ((b[at + 1] & 0xFFL) << 16) | ((b[at + 2] & 0xFFL) << 8) | (b[at + 3] & 0xFFL);
    }
}
