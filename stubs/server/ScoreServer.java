/*
 * Stand-in for the QQ score server, a game server that cannot be had here. It takes the uploads
 * the game sends, GET /score?qq=<number>&score=<total>, keeps each QQ number's best total and
 * answers "OK <rank>" (200), or "BAD" (400) for a malformed upload.
 *
 * java server.ScoreServer PORT [emulator arguments]: serves on PORT of this machine and, given
 * more arguments, then starts MicroEmulator with them (the README's run command).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer implements HttpHandler {

    final Map<String, Integer> best = new HashMap<String, Integer>();
    HttpServer http;

    public static ScoreServer start(int port) throws IOException {
        ScoreServer s = new ScoreServer();
        s.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        s.http.createContext("/score", s);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized Integer bestOf(String qq) {
        return best.get(qq);
    }

    public void handle(HttpExchange ex) throws IOException {
        String qq = null;
        int score = -1;
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (key.equals("qq")) {
                qq = value;
            } else if (key.equals("score") && value.matches("\\d{1,9}")) {
                score = Integer.parseInt(value);
            }
        }
        String answer;
        int code = 200;
        if (qq == null || !qq.matches("\\d{5,12}") || score < 0) {
            code = 400;
            answer = "BAD";
        } else {
            answer = "OK " + record(qq, score);
        }
        byte[] body = answer.getBytes("UTF-8");
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Keeps the best total for the number and returns its rank among all numbers. */
    synchronized int record(String qq, int score) {
        Integer old = best.get(qq);
        if (old == null || old.intValue() < score) {
            best.put(qq, Integer.valueOf(score));
        }
        int mine = best.get(qq).intValue();
        int rank = 1;
        for (Integer other : best.values()) {
            if (other.intValue() > mine) {
                rank++;
            }
        }
        return rank;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
        if (args.length > 1) {
            String[] rest = new String[args.length - 1];
            System.arraycopy(args, 1, rest, 0, rest.length);
            org.microemu.app.Main.main(rest);
        }
    }
}
