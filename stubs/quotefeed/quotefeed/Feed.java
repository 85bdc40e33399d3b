/*
 * Stand-in for the quote-feed server (used by the tests and the start command); it is not the real
 * server. This is its socket feed: the app writes (writeUTF) "<Symbol>SYM1,SYM2</Symbolend>" and gets
 * one line at once, then a fresh line every 300 ms, until it closes the connection. A new symbol
 * message replaces the list.
 */
package quotefeed;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

final class Feed {
    private static final int FIELDS = 15;
    private static final String COLUMNS = "<Col>Symbol,"
            + String.join(",", Arrays.copyOf(Prices.FIELDS, FIELDS)) + "<Colend>";

    private final Prices prices;
    private final List<ServerSocket> servers = new ArrayList<>();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private final List<Thread> acceptors = new ArrayList<>();

    Feed(Prices prices, int... ports) throws IOException {
        this.prices = prices;
        try {
            for (int port : ports) {
                servers.add(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
            }
        } catch (IOException e) {
            close();
            throw e;
        }
        for (ServerSocket server : servers) {
            acceptors.add(daemon(() -> accept(server)));
        }
    }

    /** Closes the ports and the connections; the ports are free again when this returns. */
    void close() {
        servers.forEach(Feed::closeQuietly);
        clients.forEach(Feed::closeQuietly);
        try {
            for (Thread acceptor : acceptors) {
                acceptor.join(1000); // a port closed while accept() waits is released when accept() ends
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static Thread daemon(Runnable task) {
        Thread t = new Thread(task, "quotefeed");
        t.setDaemon(true);
        t.start();
        return t;
    }

    private void accept(ServerSocket server) {
        try {
            while (true) {
                Socket client = server.accept();
                clients.add(client);
                daemon(() -> serve(client));
            }
        } catch (IOException e) {
            // closed by close()
        }
    }

    /** Writes lines while a reader thread takes in the symbol messages. */
    private void serve(Socket client) {
        Connection c = new Connection();
        daemon(() -> read(client, c));
        Map<String, double[]> sent = new HashMap<>();
        try {
            OutputStream out = client.getOutputStream();
            for (List<String> symbols = c.next(); symbols != null; symbols = c.next()) {
                out.write(line(symbols, sent).getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException | InterruptedException e) {
            // the app went away
        } finally {
            closeQuietly(client);
            clients.remove(client);
        }
    }

    private void read(Socket client, Connection c) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            while (true) {
                String message = in.readUTF();
                int from = message.indexOf("<Symbol>");
                int to = message.indexOf("</Symbolend>");
                if (from < 0 || to < from) {
                    continue;
                }
                List<String> symbols = new ArrayList<>();
                for (String s : message.substring(from + "<Symbol>".length(), to).split(",")) {
                    if (!s.isBlank()) {
                        symbols.add(s.trim());
                    }
                }
                c.ask(symbols);
            }
        } catch (IOException e) {
            c.close(); // end of stream or closed socket
        }
    }

    /** One line: the column names, then each known symbol asked for, in the order asked. */
    private String line(List<String> symbols, Map<String, double[]> sent) {
        StringBuilder sb = new StringBuilder(COLUMNS);
        for (String symbol : symbols) {
            Prices.Quote q = prices.find(symbol);
            if (q == null) {
                continue;
            }
            double[] now = prices.values(q)[0];
            double[] last = sent.getOrDefault(q.symbol, now);
            sb.append("<Quote>").append(Prices.row(q.symbol, now, last, FIELDS)).append("<Quoteend>");
            sent.put(q.symbol, now);
        }
        return sb.append('\n').toString();
    }

    private static void closeQuietly(AutoCloseable c) {
        try {
            c.close();
        } catch (Exception e) {
            // already closed
        }
    }

    /** The symbol list of one connection, handed from its reader thread to its writer thread. */
    private static final class Connection {
        private List<String> symbols;
        private boolean fresh, closed;

        synchronized void ask(List<String> list) {
            symbols = list;
            fresh = true;
            notifyAll();
        }

        synchronized void close() {
            closed = true;
            notifyAll();
        }

        /** Waits for the first message, later for 300 ms or a new message; null once closed. */
        synchronized List<String> next() throws InterruptedException {
            if (symbols != null && !fresh && !closed) {
                wait(300);
            }
            while (symbols == null && !closed) {
                wait();
            }
            fresh = false;
            return closed ? null : symbols;
        }
    }
}
