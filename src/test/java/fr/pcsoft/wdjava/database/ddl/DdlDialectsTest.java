/*
 * Checks MySqlDialect, MySqlAppDialect, GenericDialect and DdlBuilder by comparing the text they
 * produce for small table descriptors, the URLs and specs they assemble, and the runtime codes
 * they give for driver errors. The connection tests go through FakeDriver, whose proxies append
 * every call and its arguments to the shared calls list. Assertions then read that list to see
 * which JDBC methods the code under test called. Because calls is static, the test that inspects
 * it clears it first.
 */
package fr.pcsoft.wdjava.database.ddl;

import static org.junit.Assert.*;

import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.TableDescriptor;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import org.junit.Test;

/**
 * The dialects' keywords are hidden and empty: the expected texts are what the code computes with them.
 */
public class DdlDialectsTest {

    /**
     * Shared by every proxy FakeDriver creates, including the nested ones. Each entry is the
     * method name followed by Arrays.toString of the arguments, or the bare name when there are
     * none, for example setCatalog[cat].
     */
    static final List<String> calls = new ArrayList<String>();

    /** A JDBC driver for "jdbc:fake" whose objects record the calls; it registers itself when loaded. */
    public static class FakeDriver implements Driver {
        static {
            try {
                // A static initializer cannot throw a checked exception, so a registration failure
                // is rethrown unchecked and initialization of the class fails.
                DriverManager.registerDriver(new FakeDriver());
            } catch (final SQLException e) {
                throw new IllegalStateException(e);
            }
        }

        static Object fake(final Class<?> type) {
            return Proxy.newProxyInstance(FakeDriver.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
                calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                final Class<?> r = m.getReturnType();
                // Every boolean method answers true, every long method 7 and every int method 0.
                // Any method returning an interface gets a new logging proxy of that interface, so
                // a chain such as connection, statement and result set works without real objects.
                // Anything else returns null.
                return r == boolean.class ? Boolean.TRUE : r == long.class ? Long.valueOf(7) : r == int.class
                        ? Integer.valueOf(0) : r.isInterface() ? fake(r) : null;
            });
        }

        public Connection connect(final String url, final Properties info) {
            // Returning null for a URL it does not serve follows the JDBC driver contract, which
            // lets DriverManager try its other drivers.
            return acceptsURL(url) ? (Connection) fake(Connection.class) : null;
        }

        public boolean acceptsURL(final String url) {
            return url.startsWith("jdbc:fake");
        }

        public DriverPropertyInfo[] getPropertyInfo(final String url, final Properties info) {
            return new DriverPropertyInfo[0];
        }

        public int getMajorVersion() {
            return 1;
        }

        public int getMinorVersion() {
            return 0;
        }

        public boolean jdbcCompliant() {
            return false;
        }

        public Logger getParentLogger() {
            return null;
        }
    }

    private static ColumnDescriptor col(final String name, final int type, final int size, final int options,
            final Object def) {
        return new ColumnDescriptor(name, type, size, options, 0, def, null);
    }

    private static TableDescriptor table(final String name, final ColumnDescriptor... cols) {
        final TableDescriptor t = new TableDescriptor(name);
        for (final ColumnDescriptor c : cols) {
            // Columns are keyed by what getName(false, null) returns, and a later test fetches
            // T1's column back with the key "c".
            t.getColumns().put(c.getName(false, null), c);
        }
        return t;
    }

    private static final TableDescriptor T1 = table("t", col("c", 2, 50, 0, null));
    /**
     * T2 has a primary-key, not-null column parametre of size 50 and a plain column valeur of size
     * 255.
     */
    private static final TableDescriptor T2 = table("parametres",
        col("parametre", 2, 50, ColumnDescriptor.PRIMARY_KEY | ColumnDescriptor.NOT_NULL, null), col("valeur", 2, 255, 0, null));

    @Test
    public void eachDialectTurnsATableIntoItsDdl() {
        // Only names and sizes remain: table t, column c, a space, then size 50.
        assertArrayEquals(new String[] { "tc 50" }, new MySqlDialect().createTableSql(T1));
        // After both columns comes parametre again, which is the primary key column named in the
        // key clause.
        assertArrayEquals(new String[] { "parametresparametre 50valeur 255parametre" }, new MySqlDialect().createTableSql(T2));
        // MySqlAppDialect gives T2 exactly the same text as MySqlDialect.
        assertArrayEquals(new String[] { "parametresparametre 50valeur 255parametre" }, new MySqlAppDialect().createTableSql(T2));
        // DdlBuilder's hidden quote pattern is empty, so the names it quotes are empty too
        assertArrayEquals(new String[] { "50 255" }, new DdlBuilder().buildCreateStatements(T2));
        // GenericDialect builds no table DDL, and describeFields gives a leading space followed by
        // the field names joined with nothing between them.
        assertNull(new GenericDialect().createTableSql(T2));
        assertEquals(" parametrevaleur", new GenericDialect().describeFields(T2));
    }

    @Test
    public void columnRulesOfTheDialects() {
        final MySqlDialect mysql = new MySqlDialect();
        // a default value is written only while the text column is short enough
        assertEquals("c 50x", mysql.columnDefinition(T1, col("c", 2, 50, 0, "x")));
        assertEquals("c ", mysql.columnDefinition(T1, col("c", 2, 300, 0, "x")));
        // a composite key is no column: its name and its columns go into the key clause
        final Map<String, Object> keyFields = new LinkedHashMap<String, Object>();
        keyFields.put("a", null);
        keyFields.put("b", null);
        // The expected akab is column a, whose type 5 adds no size text, then the key name k, then
        // its fields a and b in the insertion order LinkedHashMap keeps.
        assertArrayEquals(new String[] { "akab" },
            mysql.createTableSql(table("", col("a", 5, 0, 0, null), new ColumnDescriptor("k", 0, 0, 0, 0, null, keyFields))));
        final DdlBuilder ddl = new DdlBuilder();
        // The name quotes to empty text, leaving a space, the size 50 and the default x.
        assertEquals(" 50x", ddl.buildColumnDefinition(T1, col("c", 2, 50, 0, "x")));
        // DEFAULT_IGNORED drops the default x even though the column is short.
        assertEquals(" 50", ddl.buildColumnDefinition(T1, col("c", 2, 50, ColumnDescriptor.DEFAULT_IGNORED, "x")));
        // Column d carries EXCLUDED, so only c's size 50 is left.
        assertArrayEquals(new String[] { "50" },
            ddl.buildCreateStatements(table("t", col("c", 2, 50, 0, null), col("d", 2, 9, ColumnDescriptor.EXCLUDED, null))));
    }

    @Test
    public void urlsAndSpecs() {
        // The pieces come out in argument order: host, database, user, password, then the port.
        assertEquals("hostdbup3306", new MySqlDialect().buildUrl("host", "db", "u", "p", 3306));
        // A port of -1 leaves the port out entirely.
        assertEquals("hostdbup", new MySqlDialect().buildUrl("host", "db", "u", "p", -1));
        // The full form keeps the numbers 5 and 10 but shows neither x nor the flag.
        assertEquals("hostdbup510", new MySqlAppDialect().buildUrlFull("host", "db", "u", "p", 5, 10, "x", true));
        assertEquals("hostdbup3306", new GenericDialect().buildUrl("host", "db", "u", "p", 3306));
        final DdlBuilder ddl = new DdlBuilder();
        // With the fifth argument 0, the number 5 leads, followed by c, T, p and s.
        assertEquals("5cTps", ddl.buildConditionalSpec("c", "T", "p", "s", 0, 5, "d", true));
        // With the fifth argument 1, the whole spec is empty.
        assertEquals("", ddl.buildConditionalSpec("c", "T", "p", "s", 1, 5, "d", true));
        // A number of -1 adds nothing in front of the column spec.
        assertEquals("cTps", ddl.buildColumnSpec("c", "T", "p", "s", -1));
    }

    @Test
    public void driverErrorsBecomeRuntimeCodes() {
        final MySqlDialect mysql = new MySqlDialect();
        // Each pair is a driver code and the runtime code expected for it; an unlisted code such
        // as 7 gives 99.
        final int[][] codes = { { 1054, 3 }, { 1062, 1 }, { 1146, 70018 }, { 7, 99 } };
        for (final int[] c : codes) {
            // errorCode is set directly, so the translation is tested without any connection.
            mysql.errorCode = c[0];
            assertEquals(c[1], mysql.translateErrorCode());
        }
        // A GenericDialect with no recorded error translates to 0.
        assertEquals(0, new GenericDialect().translateErrorCode());
        // no driver serves the URL built from the database name: the failure is recorded and translated
        final MySqlAppDialect app = new MySqlAppDialect();
        assertFalse(app.openConnection("", "u", "p", "base", ""));
        // The recorded message keeps the database name, and the failure translates to 70018, the
        // same code that driver error 1146 gives.
        assertTrue(app.errorMessage.contains("base"));
        assertEquals(70018, app.translateErrorCode());
        final DdlBuilder ddl = new DdlBuilder();
        // When the driver class cannot be found, connect returns false and the message names the
        // class.
        assertFalse(ddl.connect("no.such.Driver", "jdbc:fake:db", "", "u", "p"));
        assertTrue(ddl.errorMessage.contains("no.such.Driver"));
    }

    @Test
    public void connectsThroughTheDriverAndRunsStatements() {
        // calls is static, so entries left by earlier tests are dropped before this test reads it.
        calls.clear();
        final DdlBuilder ddl = new DdlBuilder();
        // With FakeDriver's class name and a jdbc:fake URL, the log shows that connect set the
        // catalog and read-uncommitted isolation on the fake connection.
        assertTrue(ddl.connect(FakeDriver.class.getName(), "jdbc:fake:db", "cat", "u", "p"));
        assertTrue(calls.contains("setCatalog[cat]"));
        assertTrue(calls.contains("setTransactionIsolation[" + Connection.TRANSACTION_READ_UNCOMMITTED + "]"));
        assertTrue(ddl.executeStatement("sql", new Object[] { "v" }));
        // The single parameter value is bound at index 1.
        assertTrue(calls.contains("setObject[1, v]"));
        final ColumnDescriptor c = (ColumnDescriptor) T1.getColumns().get("c");
        // 7 can only come from a long-returning call on a proxy, since int calls answer 0.
        assertEquals(7, ddl.countRows(T1, c));
        final MySqlAppDialect app = new MySqlAppDialect();
        assertTrue(app.openConnection("jdbc:fake:x", "u", "p", "", ""));
        // true comes from the fake answering every boolean call with true.
        assertTrue(app.isAutoIncrement(T1, c));
        assertEquals(7, app.fetchLongValue(T1, c));
    }
}
