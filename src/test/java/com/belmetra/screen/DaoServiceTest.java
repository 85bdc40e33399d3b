/*
 * Exercises DaoService's string-driven interface directly. Each call names a table and an
 * operation and passes an entity and optional ExtraParams, and it returns either data or a JSON
 * result string. The first test takes one table through insert, count, filtered and limited find,
 * update, get, delete and clear. The second covers reset, deleteAll and the error strings for an
 * unknown table, an unknown operation and null arguments.
 */
package com.belmetra.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belmetra.screen.database.AlertData;
import com.belmetra.screen.database.DaoService;
import com.belmetra.screen.database.ExtraParams;

import org.junit.Test;

import java.util.List;

/** The local store. */
public class DaoServiceTest extends AppTest {

    /**
     * Write operations answer with this JSON string rather than a row count.
     */
    private static final String SUCCESS = "{\"result\":\"success\"}";

    private static AlertData alert(String symbol, String price) {
        AlertData a = new AlertData();
        a.setSymbolName(symbol);
        a.setAlertpriceName(price);
        a.setActiveName("true");
        return a;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void storeInsertsFindsUpdatesCountsAndDeletes() {
        DaoService dao = DaoService.getInstance(app);
        AlertData gridco = alert("GRIDCO", "160");
        assertEquals(SUCCESS, dao.executeService("AlertData", "insert", gridco, null));
        assertEquals(SUCCESS, dao.executeService("AlertData", "insert", alert("KELBANK", "615"), null));
        assertEquals(SUCCESS, dao.executeService("AlertData", "insert", alert("KELBANKX", "0"), null));
        // count returns a Long, hence 3L.
        assertEquals(3L, dao.executeService("AlertData", "count", new AlertData(), null));

        // set fields must match the whole column, unset and zero ones are left out
        List<AlertData> found = (List<AlertData>) dao.executeService("AlertData", "find", alert("KELBANK", "0"), null);
        // Of the three rows only KELBANK passes, so its stored price 615 comes back, not the
        // probe's 0.
        assertEquals(1, found.size());
        assertEquals("615", found.get(0).getAlertpriceName());
        ExtraParams two = new ExtraParams();
        two.setMaxrecord(2);
        // maxrecord caps an unfiltered find at two of the three rows.
        assertEquals(2, ((List<AlertData>) dao.executeService("AlertData", "find", new AlertData(), two)).size());

        gridco.setAlertpriceName("165");
        // update and get locate the row by the id that insert filled into gridco.
        assertEquals(SUCCESS, dao.executeService("AlertData", "update", gridco, null));
        assertEquals("165", ((AlertData) dao.executeService("AlertData", "get", gridco, null)).getAlertpriceName());

        assertEquals(SUCCESS, dao.executeService("AlertData", "delete", gridco, null));
        // get of a deleted row returns null, not an error string.
        assertNull(dao.executeService("AlertData", "get", gridco, null));
        assertEquals(SUCCESS, dao.executeService("AlertData", "clear", new AlertData(), null));
        assertEquals(0L, dao.executeService("AlertData", "count", new AlertData(), null));
    }

    @Test
    public void resetAndUnknownTableOrMethod() {
        DaoService dao = DaoService.getInstance(app);
        dao.executeService("AlertData", "insert", alert("GRIDCO", "160"), null);
        assertEquals(SUCCESS, dao.executeService("AlertData", "reset", new AlertData(), null));
        assertEquals(0L, dao.executeService("AlertData", "count", new AlertData(), null));
        dao.executeService("AlertData", "insert", alert("GRIDCO", "160"), null);
        dao.executeService("AlertData", "insert", alert("KELBANK", "615"), null);
        assertEquals(SUCCESS, dao.executeService("AlertData", "deleteAll", new AlertData(), null));
        assertEquals(0L, dao.executeService("AlertData", "count", new AlertData(), null));
        // An unknown table gives the generic error result.
        assertEquals("{\"result\":\"error\"}", dao.executeService("Quote", "count", new AlertData(), null));
        // The operation name is reported in lower case in the message: Archive comes back as
        // archive.
        assertEquals("{\"result\":\"No method found with name archive\"}", dao.executeService("AlertData", "Archive", new AlertData(), null));
        // Null table and operation give the parameter error.
        assertEquals("{\"result\":\"Parameter invalid.\"}", dao.executeService(null, null, null, null));
    }
}
