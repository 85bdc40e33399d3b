/*
 * Stand-in for the quote-feed server (used by the tests and the start command); it is not the real
 * server. This is its price engine, shared by the HTTP pages and the socket feed: every symbol of the
 * symbols file moves by small random steps around its base price (its Close).
 */
package quotefeed;

import java.util.*;

final class Prices {
    /** The value columns, in the order of the feed and of viewInfo (the feed sends the first 15). */
    static final String[] FIELDS = {"Bid", "Ask", "LTP", "High", "Low", "Change", "Open", "Close",
            "PctChange", "Volume", "BidQty", "AskQty", "ATP", "LTQ", "OI", "Value"};
    private static final double STEP = 0.05;
    private static final long TICK_MS = 300;

    static final class Quote {
        String symbol, group;
        double close, open, ltp, high, low, atp;
        long volume, bidQty, askQty, ltq, oi;
        double[] now, before; // values after the last tick, and before it
    }

    private final Random random = new Random();
    private final List<Quote> quotes = new ArrayList<>();
    private final Map<String, Quote> bySymbol = new HashMap<>();
    private long lastTick = System.currentTimeMillis();

    /** rows: SYMBOL,GROUP,baseprice */
    Prices(List<String[]> rows) {
        for (String[] row : rows) {
            Quote q = new Quote();
            q.symbol = row[0];
            q.group = row[1];
            q.close = Double.parseDouble(row[2]);
            q.open = q.ltp = q.high = q.low = q.atp = round(q.close + STEP * (random.nextInt(21) - 10));
            q.volume = 500 + random.nextInt(1000);
            q.ltq = 5 + random.nextInt(50);
            q.bidQty = 100 + random.nextInt(900);
            q.askQty = 100 + random.nextInt(900);
            q.oi = 50000 + random.nextInt(50000);
            q.now = q.before = compute(q);
            quotes.add(q);
            bySymbol.put(q.symbol.toUpperCase(Locale.ROOT), q);
        }
    }

    List<Quote> all() {
        return Collections.unmodifiableList(quotes);
    }

    Quote find(String symbol) {
        return bySymbol.get(symbol.trim().toUpperCase(Locale.ROOT));
    }

    /** {values now, values before the last tick} of q; moves all prices first if a tick is due. */
    synchronized double[][] values(Quote q) {
        long t = System.currentTimeMillis();
        if (t - lastTick >= TICK_MS) {
            lastTick = t;
            for (Quote each : quotes) {
                step(each);
            }
        }
        return new double[][] {q.now, q.before};
    }

    private void step(Quote q) {
        q.ltp = Math.max(STEP, round(q.ltp + STEP * (random.nextInt(7) - 3)));
        q.high = Math.max(q.high, q.ltp);
        q.low = Math.min(q.low, q.ltp);
        q.ltq = 5 + random.nextInt(50);
        q.atp = (q.atp * q.volume + q.ltp * q.ltq) / (q.volume + q.ltq);
        q.volume += q.ltq;
        q.bidQty = Math.max(1, q.bidQty + random.nextInt(101) - 50);
        q.askQty = Math.max(1, q.askQty + random.nextInt(101) - 50);
        q.oi = Math.max(0, q.oi + random.nextInt(201) - 100);
        q.before = q.now;
        q.now = compute(q);
    }

    private static double[] compute(Quote q) {
        double change = q.ltp - q.close;
        double[] v = {q.ltp - STEP, q.ltp + STEP, q.ltp, q.high, q.low, change, q.open, q.close,
                change * 100 / q.close, q.volume, q.bidQty, q.askQty, q.atp, q.ltq, q.oi, q.volume * q.atp};
        for (int i = 0; i < v.length; i++) {
            v[i] = round(v[i]);
        }
        return v;
    }

    /** "SYM,v1,s1,...,vn,sn": each value with its status against last (0 up, 1 down, 2 unchanged). */
    static String row(String symbol, double[] now, double[] last, int count) {
        StringBuilder sb = new StringBuilder(symbol);
        for (int i = 0; i < count; i++) {
            sb.append(',').append(format(i, now[i])).append(',')
                    .append(now[i] > last[i] ? '0' : now[i] < last[i] ? '1' : '2');
        }
        return sb.toString();
    }

    /** Volume, BidQty, AskQty, LTQ and OI are whole numbers; the rest have two decimals. */
    static String format(int field, double value) {
        boolean whole = field == 9 || field == 10 || field == 11 || field == 13 || field == 14;
        return whole ? Long.toString((long) value) : String.format(Locale.US, "%.2f", value);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
