// Stand-in for the game's scores server, which can't be had: on the JDK's own HTTP server it
// keeps the names and scores that SubmitScore.asp is sent while it runs, and ShowScore.asp
// answers with the best `top` of them as name~~score~~name~~score.
// Start: java stubs/ScoresServer.java [port]   (8060 by default, the port the build's JAD names)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoresServer
{
    final List<String> names = new ArrayList<String>();
    final List<Integer> scores = new ArrayList<Integer>();
    final HttpServer server;

    public ScoresServer(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wapsite/SubmitScore.asp", exchange -> {
            Map<String, String> query = query(exchange);
            synchronized (this)
            {
                names.add(query.get("name"));
                scores.add(Integer.valueOf(query.get("score")));
            }
            answer(exchange, "OK");
        });
        server.createContext("/wapsite/ShowScore.asp", exchange -> {
            int top = Integer.parseInt(query(exchange).get("top"));
            StringBuilder body = new StringBuilder();
            synchronized (this)
            {
                List<Integer> order = new ArrayList<Integer>();
                for (int i = 0; i < scores.size(); i++)
                    order.add(i);
                order.sort((a, b) -> scores.get(b) - scores.get(a));
                for (int i = 0; i < order.size() && i < top; i++)
                    body.append(i == 0 ? "" : "~~").append(names.get(order.get(i))).append("~~").append(scores.get(order.get(i)));
            }
            answer(exchange, body.toString());
        });
        server.start();
    }

    static Map<String, String> query(HttpExchange exchange) throws IOException
    {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&"))
            query.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        return query;
    }

    static void answer(HttpExchange exchange, String body) throws IOException
    {
        byte[] data = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8060;
        new ScoresServer(port);
        System.out.println("Scores server stand-in on http://127.0.0.1:" + port);
    }
}
