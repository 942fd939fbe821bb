/*
 * Supplies the SQL text and JDBC behaviour of one database dialect on top of the shared builder in
 * AbstractDdlBuilder. Every SQL fragment it emits comes from saCryptTab, a static string table
 * filled once at class initialization by running decodeString over fixed inputs, so all instance
 * methods can rely on it being ready. connect adjusts the transaction isolation of the inherited
 * connection, and countRows then runs its query on that same connection. buildCreateStatements
 * drives buildColumnDefinition and buildAdditionalStatement column by column to produce the
 * table's statements, while quoteIdentifier, buildColumnSpec, formatPair and decorate assemble
 * smaller fragments from the same table.
 */
package fr.pcsoft.wdjava.database.ddl;

import fr.pcsoft.wdjava.core.date.StringUtils;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.SqlDialect;
import fr.pcsoft.wdjava.database.hf.TableDescriptor;
import fr.pcsoft.wdjava.database.hf.requete.parsing.ParserBase;
import fr.pcsoft.wdjava.database.hf.requete.parsing.SqlParser;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * DDL-based {@link SqlDialect} implementation that builds the statements of a
 * table and works over a JDBC connection.
 */
public class DdlBuilder extends AbstractDdlBuilder implements SqlDialect {

    public DdlBuilder() {
    }

    @Override
    public boolean connect(final String vpDriver, final String vpUrl, final String vpCatalog, final String vpSchema,
            final String vpPwd) {
        // The isolation change is attempted only after the inherited connect succeeds; a failure
        // to read metadata or set the level is reported, but the method still returns the
        // inherited result.
        final boolean bRet = super.connect(vpDriver, vpUrl, vpCatalog, vpSchema, vpPwd);
        if (bRet) {
            try {
                // The level is set only when the driver's metadata says it supports
                // READ_UNCOMMITTED, so drivers without it keep their default isolation.
                if ((null != connection)
                        && connection.getMetaData().supportsTransactionIsolationLevel(Connection.TRANSACTION_READ_UNCOMMITTED)) {
                    connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
                }
            } catch (final SQLException e) {
                // Two formatted messages are joined with a newline: the first names the driver and
                // schema, the second adds the SQL error code and the driver's message.
                WDErreurManager.reportError(MessageBundles.formatMessage(saCryptTab[41], vpDriver, vpSchema)
                        + "\n"
                        + MessageBundles.formatMessage(saCryptTab[40], vpSchema, String.valueOf(e.getErrorCode()),
                            e.getMessage()));
            }
        }
        return bRet;
    }

    @Override
    protected Object readValue(final ColumnDescriptor vpColumnDescriptor, final ResultSet vpRS, final int vpIndex)
            throws SQLException {
        // Every column is read as a timestamp, whatever the descriptor says and whatever the
        // index.
        return vpRS.getTimestamp(vpIndex);
    }

    @Override
    public String getTypeName(final int vpSQLType) {
        String sTypeName = null;
        // Codes 50 and 51 share one table entry, 54 and 55 share another, and any other code is
        // resolved by the inherited mapping.
        switch (vpSQLType) {
            case 50:
            case 51:
                sTypeName = saCryptTab[35];
                break;

            case 54:
            case 55:
                sTypeName = saCryptTab[36];
                break;

            default:
                sTypeName = super.getTypeName(vpSQLType);
                break;
        }
        return sTypeName;
    }

    @Override
    public boolean supportsSchemas() {
        return false;
    }

    @Override
    public boolean hasDefaultValue(final TableDescriptor vpTableDescription, final ColumnDescriptor vpDescriptor) {
        return false;
    }

    @Override
    public String buildConditionalSpec(final String vpColumnName, final String vpTypeName, final String vpPrefix,
            final String vpSuffix, final long vpWLDid, final long vpSize, final String vpDefault, final boolean vpNotNull) {
        // A spec is built only when vpWLDid is 0; any other id yields an empty string. The long
        // size is narrowed to int before being passed on.
        return (vpWLDid == 0) ? buildColumnSpec(vpColumnName, vpTypeName, vpPrefix, vpSuffix, (int) vpSize) : "";
    }

    @Override
    public String quoteIdentifier(final String name) {
        String sNoQuoteName = name;

        // remove returned quotes (if present)
        final String sQuote = getIdentifierQuote();
        // Stripping is skipped when no quote string is configured.
        if ((null != sQuote) && !sQuote.equals("")) {
            // The length check keeps a lone quote character from being stripped: for a quote of ",
            // the name "abc" becomes abc, but the one-character name " is left as it is.
            if (name.startsWith(sQuote) && name.endsWith(sQuote) && (name.length() > 1)) {
                sNoQuoteName = name.substring(1, name.length() - 1);
            }
        }
        // The pattern receives the unquoted name as argument 0 and the name as given as argument
        // 1.
        return StringUtils.format(quotePattern, new String[] { sNoQuoteName, name });
    }

    @Override
    public Object getDefaultValue() {
        return null;
    }

    @Override
    public String[] buildCreateStatements(final TableDescriptor vpDescription) {
        final ArrayList<String> spDDLs = new ArrayList<String>();

        // create table statement

        final StringBuffer spQuery = new StringBuffer(saCryptTab[27]);
        // The table name is requested in its quoted SQL form, as is each column name in
        // buildColumnDefinition.
        spQuery.append(vpDescription.getSqlName(true, this)).append("");

        // process table fields
        ColumnDescriptor oFieldDescription = null;
        String sDDL = null;
        for (Iterator<ColumnDescriptor> it = ((Collection<ColumnDescriptor>) vpDescription.getColumns().values())
                .iterator(); it.hasNext();) {
            oFieldDescription = it.next();
            // Excluded columns get no definition in the CREATE statement, yet their additional
            // statements are still collected below.
            if (!oFieldDescription.isExcluded()) {
                spQuery.append(
                    buildColumnDefinition(vpDescription, oFieldDescription))
                        .append(saCryptTab[28]);
            }
            sDDL = buildAdditionalStatement(vpDescription, oFieldDescription);
            // Null and empty additional statements are dropped, so the result holds only
            // statements with text.
            if (sDDL != null) {
                if (!sDDL.equals("")) {
                    spDDLs.add(sDDL.toString());
                }
            }
        }

        // remove last field separator, if any
        String sQuery = spQuery.toString().trim();
        // Only the final character is removed, and only if the trimmed query ends with a comma;
        // for example "a INT, b INT," becomes "a INT, b INT".
        if (sQuery.lastIndexOf(',') == (sQuery.length() - 1)) {
            sQuery = sQuery.substring(0, sQuery.length() - 1);
        }
        sQuery = sQuery + "";

        // The CREATE statement is inserted at index 0, so it comes before the additional
        // statements, which keep column order.
        spDDLs.add(0, sQuery);

        // return requests
        spDDLs.trimToSize();
        final String[] ssRet = new String[spDDLs.size()];
        int iIndex = 0;
        for (Iterator<String> it = spDDLs.iterator(); it.hasNext(); iIndex++) {
            ssRet[iIndex] = it.next();
        }

        return ssRet;
    }

    @Override
    public String buildColumnDefinition(final TableDescriptor vpTableDescription,
            final ColumnDescriptor vpDescriptor) {
        final StringBuffer spQuery = new StringBuffer("");

        // create column name and add default field type
        spQuery.append(vpDescriptor.getSqlName(true, this)).append(" ");

        // The column's type code selects the type fragment; several codes share one fragment, such
        // as 7 and 41. An unlisted code appends nothing, which leaves only the name and a space.
        switch (vpDescriptor.getType()) {
            case 2:
            case 39:
                // For codes 2 and 39 the column size follows the type fragment directly.
                spQuery.append(saCryptTab[20]).append(vpDescriptor.getSize()).append("");
                break;
            case 3:
                spQuery.append(saCryptTab[22]);
                break;
            case 4:
                spQuery.append(saCryptTab[14]);
                break;
            case 5:
                spQuery.append(saCryptTab[11]);
                break;
            case 6:
                spQuery.append(saCryptTab[13]);
                break;
            case 7:
            case 41:
                spQuery.append(saCryptTab[15]);
                break;
            case 9:
                spQuery.append(saCryptTab[22]);
                break;
            case 11:
                spQuery.append(saCryptTab[10]);
                break;
            case 12:
                spQuery.append(saCryptTab[23]);
                break;
            case 14:
                spQuery.append(saCryptTab[10]);
                break;
            case 17:
                spQuery.append(saCryptTab[8]);
                break;
            case 24:
                spQuery.append(saCryptTab[25]);
                break;
            case 25:
                spQuery.append(saCryptTab[17]);
                break;
            case 26:
                spQuery.append(saCryptTab[11]);
                break;
            case 27:
                spQuery.append(saCryptTab[17]);
                break;
            case 28:
                // Code 28 also carries the column size after its fragment.
                spQuery.append(saCryptTab[26]).append(vpDescriptor.getSize()).append("");
                break;
            case 29:
            case 40:
                spQuery.append(saCryptTab[21]);
                break;
            case 30:
                spQuery.append(saCryptTab[24]);
                break;
            case 34:
                spQuery.append(saCryptTab[10]);
                break;
            case 35:
                spQuery.append(saCryptTab[17]);
                break;
            case 36:
                spQuery.append(saCryptTab[19]);
                break;
            case 37:
                spQuery.append(saCryptTab[16]);
                break;
            case 38:
                spQuery.append(saCryptTab[9]);
                break;
            default:
                break;
        }

        // default value if defined.
        if ((null != vpDescriptor.getDefaultValue()) && !vpDescriptor.isDefaultIgnored()) {
            // process default value
            spQuery.append(saCryptTab[18]).append(
                formatValue(vpDescriptor, vpDescriptor.getDefaultValue(), 0));
        }

        // The not-null fragment is added only when the column is neither nullable nor
        // auto-increment; for example, a non-nullable auto-increment column gets none.
        if (!(vpDescriptor.isNullable() || vpDescriptor.isAutoIncrement())) {
            spQuery.append(saCryptTab[12]);
        }

        return spQuery.toString();
    }

    @Override
    public boolean executeStatement(final String vpQuery, final Object[] vpParameters) {
        // Passes the query and parameters on unchanged to the inherited implementation.
        return super.executeStatement(vpQuery, vpParameters);
    }

    /**
     * Converts an encoded string to its characters.
     * 
     * @param sEncodedChains chaine a convertir
     * @return the encoded chars
     */
    private static char[] toChars(final String sEncodedChains) {
        // Only a one-character input is changed here: that character is XORed with ';' before
        // decoding. Longer inputs pass through as they are.
        final char[] cRet = sEncodedChains.toCharArray();
        if (cRet.length == 1) {
            cRet[0] = (char) (cRet[0] ^ ';');
        }
        return cRet;
    }

    /**
     * Décode une chaine de caractère.
     * <br>
     *
     * @param cEncodedChains chaine de caractères cryptées
     * @return la chaine décryptée.
     */
    private static String decodeString(final char[] cEncodedChains) {
        // Each character is XORed in place with one of five fixed keys, chosen by its position
        // modulo 5, so the caller's array is overwritten. The result is interned.
        final int nLen = cEncodedChains.length;
        int iKey;
        for (int nIndex = 0; nLen > nIndex; nIndex++) {
            switch (nIndex % 5) {
                case 0:
                    iKey = 10;
                    break;
                case 1:
                    iKey = 87;
                    break;
                case 2:
                    iKey = 12;
                    break;
                case 3:
                    iKey = 84;
                    break;
                default:
                    iKey = 59;
                    break;
            }
            cEncodedChains[nIndex] = (char) (cEncodedChains[nIndex] ^ iKey);
        }
        return new String(cEncodedChains).intern();
    }

    /**
     * Declared before saCryptTab; both are filled during static initialization through the static
     * helper methods alone, so neither depends on the other.
     */
    private static final String quotePattern = decodeString(toChars(""));

    private final static String[] uncryptTableau() {
        // The table is filled in index order, and the trailing comment on each line gives the slot
        // that line fills; every use elsewhere indexes into these 42 slots.
        final String[] saRet = new String[42];
        int nIndex = 0;
        saRet[nIndex++] = decodeString(toChars("")); //0
        saRet[nIndex++] = decodeString(toChars("")); //1
        saRet[nIndex++] = decodeString(toChars("")); //2
        saRet[nIndex++] = decodeString(toChars("")); //3
        saRet[nIndex++] = decodeString(toChars("")); //4
        saRet[nIndex++] = decodeString(toChars("")); //5
        saRet[nIndex++] = decodeString(toChars("")); //6
        saRet[nIndex++] = decodeString(toChars("")); //7
        saRet[nIndex++] = decodeString(toChars("")); //8
        saRet[nIndex++] = decodeString(toChars("")); //9
        saRet[nIndex++] = decodeString(toChars("")); //10
        saRet[nIndex++] = decodeString(toChars("")); //11
        saRet[nIndex++] = decodeString(toChars("")); //12
        saRet[nIndex++] = decodeString(toChars("")); //13
        saRet[nIndex++] = decodeString(toChars("")); //14
        saRet[nIndex++] = decodeString(toChars("")); //15
        saRet[nIndex++] = decodeString(toChars("")); //16
        saRet[nIndex++] = decodeString(toChars("")); //17
        saRet[nIndex++] = decodeString(toChars("")); //18
        saRet[nIndex++] = decodeString(toChars("")); //19
        saRet[nIndex++] = decodeString(toChars("")); //20
        saRet[nIndex++] = decodeString(toChars("")); //21
        saRet[nIndex++] = decodeString(toChars("")); //22
        saRet[nIndex++] = decodeString(toChars("")); //23
        saRet[nIndex++] = decodeString(toChars("")); //24
        saRet[nIndex++] = decodeString(toChars("")); //25
        saRet[nIndex++] = decodeString(toChars("")); //26
        saRet[nIndex++] = decodeString(toChars("")); //27
        saRet[nIndex++] = decodeString(toChars("")); //28
        saRet[nIndex++] = decodeString(toChars("")); //29
        saRet[nIndex++] = decodeString(toChars("")); //30
        saRet[nIndex++] = decodeString(toChars("")); //31
        saRet[nIndex++] = decodeString(toChars("")); //32
        saRet[nIndex++] = decodeString(toChars("")); //33
        saRet[nIndex++] = decodeString(toChars("")); //34
        saRet[nIndex++] = decodeString(toChars("")); //35
        saRet[nIndex++] = decodeString(toChars("")); //36
        saRet[nIndex++] = decodeString(toChars("")); //37
        saRet[nIndex++] = decodeString(toChars("")); //38
        saRet[nIndex++] = decodeString(toChars("")); //39
        saRet[nIndex++] = decodeString(toChars("")); //40
        saRet[nIndex++] = decodeString(toChars("")); //41
        return saRet;
    }

    private static final String[] saCryptTab = uncryptTableau();

    @Override
    public String getSeparator() {
        return saCryptTab[0];
    }

    public String getKeyword() {
        return saCryptTab[37];
    }

    @Override
    public String buildColumnSpec(final String vpColumnName, final String vpTypeName, final String vpPrefix,
            final String vpSuffix, final int vpLen) {
        final StringBuffer sb = new StringBuffer("");
        String sLen = "";
        // A length of 0 or more is written after entry 3; any negative length uses entry 2
        // instead. For example, 10 gives entry 3 followed by "10", while -1 gives entry 2.
        if (vpLen > -1) {
            sLen = saCryptTab[3] + vpLen;
        } else {
            sLen = saCryptTab[2];
        }
        // The output order is length part, column name, entry 1, type name, prefix, suffix.
        sb.append(sLen).append(vpColumnName).append(saCryptTab[1]).append(vpTypeName).append(vpPrefix).append(vpSuffix);
        return sb.toString();
    }

    @Override
    public String formatPair(final String vpColumnName, final String vpValue) {
        // The value appears twice in the result, around the column name: entry 6, value, entry 4,
        // column, entry 5, value, entry 7.
        return new StringBuffer(saCryptTab[6]).append(vpValue)
                .append(saCryptTab[4]).append(vpColumnName)
                .append(saCryptTab[5]).append(vpValue).append(saCryptTab[7])
                .toString();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public static String decorate(final String vpValue, final int vpSQLType) {
        final StringBuffer sb = new StringBuffer();
        // Codes 11, 14 and 34 each wrap the value in their own pair of entries. Any other code
        // returns an empty string rather than the bare value, so decorate("x", 12) yields "".
        switch (vpSQLType) {
            case 11:
                sb.append(saCryptTab[30]).append(vpValue).append(saCryptTab[33]);
                break;
            case 14:
                sb.append(saCryptTab[31]).append(vpValue).append(saCryptTab[34]);
                break;
            case 34:
                sb.append(saCryptTab[29]).append(vpValue).append(saCryptTab[32]);
                break;
            default:
                break;
        }
        return sb.toString();
    }

    @Override
    public int getPrecision() {
        return 0;
    }

    @Override
    public long countRows(final TableDescriptor vpTableDescription, final ColumnDescriptor vpIdFieldDescription) {

        // Stays -1 when the query throws, because the catch block leaves it unchanged.
        long nRet = -1;

        Statement st = null;
        // construction de la requete de comptage.
        try {

            final StringBuffer spQuery = new StringBuffer();
            // The count query is built from entry 39, the quoted id column name, entry 38 and the
            // quoted table name.
            spQuery.append(saCryptTab[39])
                    .append(vpIdFieldDescription.getSqlName(true, this)).append(
                            saCryptTab[38])
                    .append(vpTableDescription.getSqlName(true, this));

            st = connection.createStatement();
            st.executeQuery(spQuery.toString());
            // The count is read from column 1 of the first row; a result with no rows is reported
            // as 0.
            if (st.getResultSet().next()) {
                nRet = st.getResultSet().getLong(1);
            } else {
                nRet = 0;
            }
        } catch (final SQLException e) {
            // The SQL error is stored in the inherited errorCode and errorMessage fields instead
            // of being thrown, so callers must check for -1 and read those fields.
            errorCode = e.getErrorCode();
            errorMessage = e.getLocalizedMessage();
        } finally {
            try {
                if (st != null) {
                    // The statement is closed on both the success path and the failure path.
                    st.close();
                }
            } catch (final SQLException e) {
                errorCode = e.getErrorCode();
                errorMessage = e.getLocalizedMessage();
                // a failed close always yields -1
                return -1;
            }
        }
        return nRet;
    }

    @Override
    public ParserBase newParser() {
        // Each call returns a new SqlParser bound to this dialect instance.
        return new SqlParser(this);
    }
}
