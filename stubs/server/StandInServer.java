package server;

import com.allevan.event_plus.common.data.AES256Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own server, which cannot be had here. On 127.0.0.1 only: the client port
 * (VERSION_CHECK, UPDATE_CLIENT_INFO), the push port (PUSH_REGISTRATION_INFO, PUSH_SETTING) and an
 * HTTP server standing in for the CDN, which serves the event data files of its data folder with
 * their dates moved so that DATA_TODAY falls on the day they are served. Users live in memory.
 * Packets: 4-byte body size, 4-byte tag, body, all numbers big-endian.
 */
public class StandInServer {

    public static final int CLIENT_PORT = 3355;
    public static final int PUSH_PORT = 41060;
    public static final int COUNTERS = 35;
    // The day that the data files' dates are written against
    public static final LocalDate DATA_TODAY = LocalDate.of(2020, 1, 1);

    public static class User {
        public int nUserID;
        public String strLogin;
        public String strLoginID;
        public String strAndroidID;
        public int nAge;
        public int nGender;
        public int[] counters = new int[COUNTERS];
        public int nNoti;
        public String strRegistrationID;
    }

    public String appVersion = "1.0";
    public volatile boolean maintenance = false;
    public int dataVersion = 1;
    public final List<User> users = new ArrayList<User>();

    private final File dataDir;
    private final InetAddress loopback = InetAddress.getLoopbackAddress();
    private final List<ServerSocket> sockets = new ArrayList<ServerSocket>();
    private HttpServer cdn;

    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "stubs/server/data"));
        server.start();
        System.out.println("stand-in server on 127.0.0.1: client " + CLIENT_PORT + ", push " + PUSH_PORT + ", CDN " + server.cdnUrl());
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        cdn = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        cdn.createContext("/", this::serveFile);
        cdn.start();
        listen(CLIENT_PORT, false);
        listen(PUSH_PORT, true);
    }

    public void stop() throws IOException {
        for (ServerSocket socket : sockets)
            socket.close();
        sockets.clear();
        cdn.stop(0);
    }

    public String cdnUrl() {
        return "http://127.0.0.1:" + cdn.getAddress().getPort() + "/";
    }

    private void listen(int nPort, final boolean bPush) throws IOException {
        final ServerSocket serverSocket = new ServerSocket(nPort, 50, loopback);
        sockets.add(serverSocket);
        Thread thread = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread client = new Thread(() -> serve(socket, bPush));
                    client.setDaemon(true);
                    client.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    // One connection: packets until the client closes it
    private void serve(Socket socket, boolean bPush) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int nSize = in.readInt();
                int nTag = in.readInt();
                byte[] body = new byte[nSize];
                in.readFully(body);
                byte[] reply = bPush ? push(nTag, ByteBuffer.wrap(body)) : client(nTag, body);
                out.write(ByteBuffer.allocate(8 + reply.length).putInt(reply.length).putInt(nTag).put(reply).array());
                out.flush();
            }
        } catch (Exception e) {
            // the client closed the connection, or sent what this server cannot read
        }
    }

    private static String readString(ByteBuffer buffer) {
        byte[] data = new byte[buffer.getInt()];
        buffer.get(data);
        return new String(data, StandardCharsets.UTF_8);
    }

    private static byte[] result(int nResult) {
        return ByteBuffer.allocate(4).putInt(nResult).array();
    }

    private byte[] client(int nTag, byte[] body) throws Exception {
        switch (nTag) {
            case 1: // VERSION_CHECK
                String strVersion = readString(ByteBuffer.wrap(body));
                return result(maintenance ? 5000 : appVersion.equals(strVersion) ? 100 : 200);
            case 2: // UPDATE_CLIENT_INFO
                return AES256Util.encrypt(updateClientInfo(ByteBuffer.wrap(AES256Util.decrypt(body))));
            default:
                throw new IOException("unknown tag " + nTag);
        }
    }

    private synchronized byte[] updateClientInfo(ByteBuffer in) {
        String strLogin = readString(in);
        String strLoginID = null;
        int nAge = 0;
        int nGender = 0;
        if ("LOGIN_KAKAO".equals(strLogin) || "LOGIN_NAVER".equals(strLogin) || "LOGIN_FACEBOOK".equals(strLogin))
            strLoginID = readString(in);
        if ("LOGIN_NAVER".equals(strLogin) || "LOGIN_FACEBOOK".equals(strLogin)) {
            nAge = in.getInt();
            nGender = in.getInt();
        }
        in.getInt(); // version
        in.getInt(); // user id
        String strAndroidID = readString(in);
        boolean bSavedInfo = in.remaining() >= 4 * (COUNTERS + 1);

        User user = null;
        for (User each : users) {
            boolean bSame = null != strLoginID
                    ? strLogin.equals(each.strLogin) && strLoginID.equals(each.strLoginID)
                    : bSavedInfo && "GUEST".equals(each.strLogin) && strAndroidID.equals(each.strAndroidID);
            if (bSame)
                user = each;
        }
        if (null == user) {
            user = new User();
            user.nUserID = users.size() + 1;
            user.strLogin = strLogin;
            user.strLoginID = strLoginID;
            users.add(user);
        }
        user.strAndroidID = strAndroidID;
        user.nAge = nAge;
        user.nGender = nGender;
        if (bSavedInfo) {
            for (int count_i = 0; count_i < COUNTERS; count_i++)
                user.counters[count_i] = in.getInt();
            user.nNoti = in.getInt();
        }

        byte[] cdn = cdnUrl().getBytes(StandardCharsets.UTF_8);
        ByteBuffer out = ByteBuffer.allocate(4 + cdn.length + 4 * (3 + COUNTERS));
        out.putInt(cdn.length).put(cdn).putInt(dataVersion).putInt(user.nUserID);
        for (int nCount : user.counters)
            out.putInt(nCount);
        out.putInt(user.nNoti);
        return out.array();
    }

    private synchronized User findUser(int nUserID) {
        for (User user : users) {
            if (user.nUserID == nUserID)
                return user;
        }
        return null;
    }

    private byte[] push(int nTag, ByteBuffer in) throws IOException {
        String strRegistrationID = 1 == nTag ? readString(in) : null; // PUSH_REGISTRATION_INFO
        int nNoti = in.getInt();
        User user = findUser(in.getInt());
        if (null == user)
            return result(404);
        if (1 == nTag)
            user.strRegistrationID = strRegistrationID;
        else if (2 != nTag) // PUSH_SETTING
            throw new IOException("unknown tag " + nTag);
        user.nNoti = nNoti;
        return result(200);
    }

    // The CDN: a file of the data folder, its dates moved from DATA_TODAY to today
    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(dataDir, exchange.getRequestURI().getPath().substring(1));
        if (!file.isFile() || !file.getParentFile().equals(dataDir)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        long nDays = ChronoUnit.DAYS.between(DATA_TODAY, LocalDate.now());
        Matcher matcher = Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        StringBuffer moved = new StringBuffer();
        while (matcher.find())
            matcher.appendReplacement(moved, LocalDate.parse(matcher.group()).plusDays(nDays).toString());
        matcher.appendTail(moved);
        byte[] data = moved.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
