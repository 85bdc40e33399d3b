/*
 * Stand-in for the quote-feed server, used by the tests and the start command; it is not the real
 * server. It answers the app's HTTP pages (www.quotefeed.example and www.ratesfeed.example, both on
 * 127.0.0.1:80) and runs the socket feed on 127.0.0.1:1235 and 127.0.0.1:1234. Every answer is
 * computed from the small files in the data directory (system property quotefeed.dir, default
 * stubs/quotefeed/data) and from its own state: sessions, alerts and moving prices.
 */
package quotefeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class QuoteFeedServer {
    private static final Path DIR = Path.of(System.getProperty("quotefeed.dir", "stubs/quotefeed/data"));
    private static final String BR = "<br />";
    private static final String M = "/quotefeed/m/";
    private static final String M3 = "/service/m3/";
    private static final String IMAGES = "/Banners/";

    private static final Map<String, String> USERS = new LinkedHashMap<>();
    static {
        for (String[] user : rows("users.txt")) {
            USERS.put(user[0], user[1]);
        }
    }
    /** The first user of the users file, and that user's password. */
    public static final String USER = USERS.keySet().iterator().next();
    public static final String PASSWORD = USERS.get(USER);

    private static final Prices PRICES = new Prices(rows("symbols.txt"));
    private static final List<String> ALERTS = new ArrayList<>(lines("alerts.txt")); // the alert at index i has id i + 1
    private static final String NEWS = lines("news.txt").get(0);
    private static final String FOOTER = lines("footer.txt").get(0);
    private static final List<String[]> BANNERS = rows("banners.txt");
    private static final Set<String> SESSIONS = ConcurrentHashMap.newKeySet();

    private static HttpServer http;
    private static Feed feed;

    private QuoteFeedServer() {
    }

    /** Starts HTTP on 127.0.0.1:80 and the feed on 127.0.0.1:1235 and :1234; does nothing if running. */
    public static synchronized void start() {
        if (http != null) {
            return;
        }
        Feed newFeed = null;
        try {
            newFeed = new Feed(PRICES, 1235, 1234); // bound first: an HttpServer never started keeps its port
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", QuoteFeedServer::handle);
            http = server;
            feed = newFeed;
            Feed.daemon(server::start).join(); // the dispatcher thread takes its daemon flag from this one
        } catch (IOException e) {
            if (newFeed != null) {
                newFeed.close();
            }
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Closes the HTTP server, the feed ports and the open feed connections; does nothing if stopped. */
    public static synchronized void stop() {
        if (http == null) {
            return;
        }
        http.stop(0);
        feed.close();
        http = null;
        feed = null;
    }

    /** Adds an alert with the next id, so that LastAlertID grows. */
    public static void addAlert(String text) {
        synchronized (ALERTS) {
            ALERTS.add(text);
        }
    }

    private static int lastAlertId() {
        synchronized (ALERTS) {
            return ALERTS.size(); // ids are 1..n
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String user = query.getOrDefault("username", "");
            boolean known = query.getOrDefault("password", "").equals(USERS.get(user));
            String page = switch (path) {
                case M + "clientlogin.aspx" -> login(user, known);
                case M + "loggedinentry.aspx" -> SESSIONS.contains(user) ? "True" : "False";
                case M + "logout.aspx" -> SESSIONS.remove(user) ? "Logout Successful" : "You are not logged in";
                case M + "getsymbols.aspx" -> known ? join(PRICES.all().stream().map(q -> q.symbol), ",") : "";
                case M + "viewinfo.aspx" -> viewInfo();
                case M + "getnews.aspx" -> NEWS;
                case M + "getfooter.aspx" -> FOOTER;
                case M + "getadvs.aspx" -> join(BANNERS.stream().map(b -> "http://www.quotefeed.example" + IMAGES + b[0] + "," + b[1]), BR);
                case M + "alerts/lastalertid.aspx" -> Integer.toString(lastAlertId());
                case M + "alerts/getalert.aspx" -> alerts(number(query.get("lastid")), false);
                case M + "alerts/getallalerts.aspx" -> alerts(0, true);
                case M3 + "getsymbols.aspx" -> "<Items>" + (known ? join(PRICES.all().stream().map(q -> q.group).distinct(), ",") : "") + "</Items>";
                case M3 + "mviewinfo.aspx" -> "<Data>" + (known ? rates(query.getOrDefault("group", "")) : "") + "</Data>";
                default -> null;
            };
            if (page != null) {
                send(exchange, 200, "text/html; charset=utf-8", (page + "Untitled Page").getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (String[] banner : BANNERS) {
                if (path.equals((IMAGES + banner[0]).toLowerCase(Locale.ROOT))) {
                    send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve(banner[0])));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String join(Stream<String> parts, String separator) {
        return parts.collect(Collectors.joining(separator));
    }

    private static String login(String user, boolean known) {
        if (known) {
            SESSIONS.add(user);
        }
        return known ? "Success" : "Invalid username or password";
    }

    /** The time row, the header row, then one row a symbol; every row ended by a line break. */
    private static String viewInfo() {
        StringBuilder sb = new StringBuilder("Time,")
                .append(LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))).append(BR).append("Symbol");
        for (String field : Prices.FIELDS) {
            sb.append(',').append(field).append(',').append(field).append("Status");
        }
        sb.append(BR);
        for (Prices.Quote q : PRICES.all()) {
            double[][] values = PRICES.values(q);
            sb.append(Prices.row(q.symbol, values[0], values[1], Prices.FIELDS.length)).append(BR);
        }
        return sb.toString();
    }

    /** One readable line a symbol of the group: symbol, bid, ask, LTP, change. */
    private static String rates(String group) {
        return PRICES.all().stream().filter(q -> q.group.equalsIgnoreCase(group.trim())).map(q -> {
            double[] v = PRICES.values(q)[0];
            return String.format(Locale.US, "%s Bid %.2f Ask %.2f LTP %.2f Chg %+.2f", q.symbol, v[0], v[1], v[2], v[5]);
        }).collect(Collectors.joining(BR));
    }

    /** The alerts with an id above lastId, oldest first or newest first. */
    private static String alerts(int lastId, boolean newestFirst) {
        List<String> found;
        synchronized (ALERTS) {
            found = new ArrayList<>(ALERTS.subList(Math.min(lastId, ALERTS.size()), ALERTS.size()));
        }
        if (newestFirst) {
            Collections.reverse(found);
        }
        return String.join(BR, found);
    }

    /** The leading digits of a query value as a number; 0 when there are none. */
    private static int number(String value) {
        String digits = value == null ? "" : value.replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(decode(kv[0]).toLowerCase(Locale.ROOT), kv.length > 1 ? decode(kv[1]) : "");
        }
        return values;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // a stray '%'
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    /** The non-blank lines of a data file, each split at its commas. */
    private static List<String[]> rows(String file) {
        return lines(file).stream().map(line -> line.split("\\s*,\\s*")).collect(Collectors.toList());
    }

    private static List<String> lines(String file) {
        try {
            return Files.readAllLines(DIR.resolve(file), StandardCharsets.UTF_8).stream()
                    .map(String::trim).filter(line -> !line.isEmpty()).collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
