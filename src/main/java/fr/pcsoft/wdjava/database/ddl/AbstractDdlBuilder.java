/*
 * Holds the defaults that SQL dialects share. connect opens the JDBC connection that
 * executeStatement and getIdentifierQuote use. Each driver failure lands in errorMessage and, for
 * SQLException, in errorCode, which translateErrorCode reads back. Most other members return a
 * neutral value for a dialect to replace. connect must succeed before executeStatement is called.
 */
package fr.pcsoft.wdjava.database.ddl;

import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.TableDescriptor;
import fr.pcsoft.wdjava.database.hf.requete.parsing.ParserBase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Base of the DDL builders and SQL dialects: holds one JDBC connection and the last driver error, and gives
 * the neutral answer of each member that a dialect may override. Where a member stands under two names,
 * each name serves the other, so a dialect overrides either one.
 */
public abstract class AbstractDdlBuilder {

    protected Connection connection;
    /**
     * Set only by SQLException failures, through errorCodeFrom. A success never clears it, so it
     * holds the code of the last such failure, or 0 if none has occurred.
     */
    protected int errorCode;
    protected String errorMessage;

    /**
     * Loads the driver class (when given) and opens the connection; a failure is recorded.
     */
    public boolean connect(final String vpDriver, final String vpUrl, final String vpCatalog, final String vpUser,
            final String vpPwd) {
        try {
            // Driver loading is skipped for a null or empty class name, which leaves DriverManager
            // to find a driver that is already registered.
            if ((null != vpDriver) && !vpDriver.equals("")) {
                Class.forName(vpDriver);
            }
            connection = DriverManager.getConnection(vpUrl, vpUser, vpPwd);
            // The catalog is set only when one is given. If setCatalog fails, the SQLException
            // branch records the error and false is returned even though connection is already
            // assigned.
            if ((null != vpCatalog) && !vpCatalog.equals("")) {
                connection.setCatalog(vpCatalog);
            }
            return true;
        } catch (final SQLException e) {
            errorCode = errorCodeFrom(e);
            errorMessage = e.getLocalizedMessage();
        } catch (final ClassNotFoundException e) {
            // A missing driver class records only its message; errorCode keeps whatever an earlier
            // failure left in it.
            errorMessage = e.toString();
        }
        return false;
    }

    public boolean openConnection(final String vpUrl, final String vpUser, final String vpPwd, final String vpDatabase,
            final String vpDriver) {
        // Same as connect with the arguments reordered: vpDatabase becomes the catalog.
        return connect(vpDriver, vpUrl, vpDatabase, vpUser, vpPwd);
    }

    /**
     * Runs a statement with its parameters; a failure is recorded.
     */
    public boolean executeStatement(final String vpQuery, final Object[] vpParameters) {
        // try-with-resources closes the statement on both paths. Only SQLException is caught, so
        // with a null connection the NullPointerException reaches the caller.
        try (PreparedStatement st = connection.prepareStatement(vpQuery)) {
            // JDBC parameters are 1-based: for {a, 5}, index 1 gets a and index 2 gets 5. A null
            // array binds no parameters.
            for (int i = 0; (null != vpParameters) && (i < vpParameters.length); i++) {
                st.setObject(i + 1, vpParameters[i]);
            }
            // The boolean from execute is ignored; true here means only that no SQLException
            // occurred.
            st.execute();
            return true;
        } catch (final SQLException e) {
            errorCode = errorCodeFrom(e);
            errorMessage = e.getLocalizedMessage();
            return false;
        }
    }

    protected int errorCodeFrom(final SQLException e) {
        return e.getErrorCode();
    }

    protected Object readValue(final ColumnDescriptor vpColumn, final ResultSet vpRS, final int vpIndex)
            throws SQLException {
        return vpRS.getObject(vpIndex);
    }

    /**
     * @return the connection's identifier quote, null without a connection.
     */
    public String getIdentifierQuote() {
        try {
            // A missing connection and a metadata SQLException both give null, which
            // quoteIdentifier treats as no quoting.
            return (null == connection) ? null : connection.getMetaData().getIdentifierQuoteString();
        } catch (final SQLException e) {
            return null;
        }
    }

    public String quoteIdentifier(final String name) {
        final String sQuote = getIdentifierQuote();
        // JDBC reports a single space when quoting is unsupported, hence the trim test. With the
        // quote " the name order becomes "order"; with a space or null, order stays as it is.
        return ((null == sQuote) || sQuote.trim().equals("")) ? name : sQuote + name + sQuote;
    }

    public String quoteName(final String name) {
        return quoteIdentifier(name);
    }

    public String getTypeName(final int vpType) {
        // Returns empty text rather than null, so getFieldType also yields an empty string unless
        // a dialect overrides one of the two.
        return "";
    }

    public String getFieldType(final int vpType) {
        return getTypeName(vpType);
    }

    public String buildColumnDefinition(final TableDescriptor vpTable, final ColumnDescriptor vpColumn) {
        // buildColumnDefinition and columnDefinition call each other, as do the two create methods
        // and the two count methods below. A dialect that overrides neither member of a pair
        // recurses until StackOverflowError.
        return columnDefinition(vpTable, vpColumn);
    }

    public String columnDefinition(final TableDescriptor vpTable, final ColumnDescriptor vpColumn) {
        return buildColumnDefinition(vpTable, vpColumn);
    }

    public String[] buildCreateStatements(final TableDescriptor vpTable) {
        return createTableSql(vpTable);
    }

    public String[] createTableSql(final TableDescriptor vpTable) {
        return buildCreateStatements(vpTable);
    }

    public long countRows(final TableDescriptor vpTable, final ColumnDescriptor vpColumn) {
        return fetchLongValue(vpTable, vpColumn);
    }

    public long fetchLongValue(final TableDescriptor vpTable, final ColumnDescriptor vpColumn) {
        return countRows(vpTable, vpColumn);
    }

    public boolean checkSized(final String vpType, final int vpSizeMax) {
        // A limit of zero or less means unlimited and never reads vpType. Otherwise, for example,
        // VARCHAR with a limit of 5 fails because 7 > 5.
        return (vpSizeMax <= 0) || (vpType.length() <= vpSizeMax);
    }

    public String formatValue(final ColumnDescriptor vpColumn, final Object vpValue, final int vpOptions) {
        // A null value becomes the four-letter text null.
        return String.valueOf(vpValue);
    }

    public String buildAdditionalStatement(final TableDescriptor vpTable, final ColumnDescriptor vpColumn) {
        return null;
    }

    public Object convertValue(final Object vpValue, final int vpSourceType) {
        return vpValue;
    }

    public int translateErrorCode() {
        return errorCode;
    }

    public String describeFields(final TableDescriptor vpTable) {
        return null;
    }

    public String buildUrl(final String vpHost, final String vpDatabase, final String vpUser, final String vpPwd,
            final int vpPort) {
        return null;
    }

    public String buildUrlFull(final String vpHost, final String vpDatabase, final String vpUser, final String vpPwd,
            final long vpOffset, final long vpRowCount, final String vpTables, final boolean vpTest) {
        return null;
    }

    public String buildColumnSpec(final String vpColumnName, final String vpTypeName, final String vpPrefix,
            final String vpSuffix, final int vpLen) {
        return null;
    }

    public String buildConditionalSpec(final String vpColumnName, final String vpTypeName, final String vpPrefix,
            final String vpSuffix, final long vpWLDid, final long vpSize, final String vpDefault, final boolean vpNotNull) {
        // Drops vpWLDid, vpDefault and vpNotNull. The int cast keeps only the low 32 bits of
        // vpSize, so 4294967297 becomes 1.
        return buildColumnSpec(vpColumnName, vpTypeName, vpPrefix, vpSuffix, (int) vpSize);
    }

    public String formatPair(final String vpColumnName, final String vpValue) {
        return null;
    }

    public String getSeparator() {
        return null;
    }

    public String getDriverName() {
        return null;
    }

    public Object getDefaultValue() {
        return null;
    }

    public boolean hasDefaultValue(final TableDescriptor vpTable, final ColumnDescriptor vpColumn) {
        return null != vpColumn.getDefaultValue();
    }

    public boolean supportsAutoIncrement() {
        return false;
    }

    public boolean isAutoIncrement(final TableDescriptor vpTable, final ColumnDescriptor vpColumn) {
        return vpColumn.isAutoIncrement();
    }

    public boolean supportsTransactions() {
        return true;
    }

    public boolean supportsSavepoints() {
        return true;
    }

    public boolean supportsSchemas() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    public int getPrecision() {
        return 0;
    }

    public ParserBase newParser() {
        return null;
    }
}
