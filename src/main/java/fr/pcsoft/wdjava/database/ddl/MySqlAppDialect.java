/*
 * Adapts the DDL builder to an application-level MySQL database. URL building, quoting, value
 * conversion, column definitions and table creation are delegated to SqlDialectHelper. Connection
 * setup, error-message matching and two metadata queries use a keyword table decoded when the
 * class loads. isAutoIncrement and fetchLongValue create statements on the inherited connection
 * field. They report failures through the inherited errorCode and errorMessage fields instead of
 * throwing, and translateErrorCode returns that stored code as is. Transactions and savepoints are
 * reported as unsupported.
 */
package fr.pcsoft.wdjava.database.ddl;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.SqlDialect;
import fr.pcsoft.wdjava.database.hf.TableDescriptor;
import fr.pcsoft.wdjava.database.hf.sql.SqlDialectHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class MySqlAppDialect
 extends AbstractDdlBuilder implements SqlDialect
{

  /**
   * Entries are read by position: 0 and 1 are matched against error messages, 2 is the recognised
   * link prefix, 3 is the database-name suffix, 4 is the JDBC prefix, 5 is the driver name and 6
   * is a field type. Entries 7 to 9 and 10 to 11 are query fragments.
   */
  private static final String[] keywords = 
      { decrypt(stringToChars("")),
  	    decrypt(stringToChars("")),
        decrypt(stringToChars("")),
     		decrypt(stringToChars("")),
        decrypt(stringToChars("")),
     		decrypt(stringToChars("")),
     		decrypt(stringToChars("")),
        decrypt(stringToChars("")),
     		decrypt(stringToChars("")),
     		decrypt(stringToChars("")),
     		decrypt(stringToChars("")),
     		decrypt(stringToChars(""))};

	// Decodes a string with a repeating five-value XOR key
	private static String decrypt(final char[] keyword) {
	  int len;
	  final char[] str = keyword;
    char c;
    // The key repeats every five characters, so the character at position 6 uses the case-1 key,
    // 0x3a.
    for(int i=0,decryptKey;(len=str.length)>i;i++){
    	c=str[i];
      switch (i%5) {
	      case 0:decryptKey=0x47;break;
	      case 1:decryptKey=0x3a;break;
	      case 2:decryptKey=0x70;break;
	      case 3:decryptKey=0x1f;break;
	      default:decryptKey=0x53;break;
      }
    	str[i]=(char)(decryptKey^c);
    }
    return new String(str).intern();
  }

	// Single-character strings get an extra XOR before decoding
	private static char[] stringToChars(final String str) {
	  final char[] a=str.toCharArray();
	  if (a.length==1){
	  	// A one-character string is XORed with 0x53 here and then with 0x47 at position 0 in
	  	// decrypt.
	  	a[0]=(char)(a[0]^0x53);
	  }
		return a;
	}

	@Override
  protected int errorCodeFrom(final SQLException sqle) {
		int sqlError;
    // Expects a non-null message, because toLowerCase on null throws NullPointerException.
    // Lower-casing makes both keyword checks case-insensitive.
    final String msg = sqle.getMessage().toLowerCase();
    // The prefix test on keywords[1] is checked first and yields 70018. Otherwise a message that
    // contains keywords[0] anywhere gives 1, and any other message gives 99. These are the same
    // runtime codes MySqlDialect.translateErrorCode produces for driver codes 1146 and 1062 and
    // for its default case.
    if (msg.startsWith(keywords[1])) {
          sqlError = 70018;
    } else {
      if (msg.indexOf(keywords[0]) < 0) {
          sqlError = 99;
      } else {
      	sqlError = 1;
      }
    }
		return sqlError;
  }

	@Override
	public Object convertValue(Object oValue,final int nTypeSource) {
		return SqlDialectHelper.convertValue(oValue,nTypeSource);
	}

	@Override
	public String getFieldType(final int type) {
	  String special;
	  switch (type){
		  // Types 42 and 44 share the column type in keywords[6]. Every other type falls back to
		  // the parent's mapping.
		  case 42:
		  case 44:
		  	special=keywords[6];
		  	break;
		  default:
		  	special=super.getFieldType(type);
		  	break;
	  }
	  return special;
	}

	@Override
	public String quoteName(final String name) {
		return SqlDialectHelper.quoteName(name);
	}

	@Override
	public String buildUrl(final String host,final String dataBaseName,
			final String user,final String password, final int port) {
		return SqlDialectHelper.buildUrl(host,dataBaseName, user, password,port);
	}

	@Override
	public String buildUrlFull(final String host, final String dataBaseName,
			final String user, final String password, final long offset,
			final long rowcount, final String tables, final boolean fTest) {
		return SqlDialectHelper.buildUrlFull(host,dataBaseName, user, password, offset,rowcount,tables, fTest);
	}

  @Override
  public boolean supportsAutoIncrement() {
    return true;
  }

  @Override
  public boolean isAutoIncrement(final TableDescriptor tableDescriptor,final ColumnDescriptor fieldNode) {
    // Builds keywords[7] + column name + keywords[9] + table name + keywords[8] and reads
    // isAutoIncrement for result column 1. On an SQLException the result stays false and the error
    // is stored. The finally block closes the statement whether or not the query succeeded.
    Statement stmt = null;
    boolean res = false;
    try {
      final StringBuffer strb = new StringBuffer();
      final String fieldName = fieldNode.getName(true,this);
      final String tableName = tableDescriptor.getName(true,this);
      strb.append(keywords[7]).append(fieldName)
          .append(keywords[9]).append(tableName)
          .append(keywords[8]);
      stmt = connection.createStatement();
      stmt.executeQuery(strb.toString());
      res = stmt.getResultSet().getMetaData()
          .isAutoIncrement(1);
    } catch (final SQLException e) {
      errorCode = e.getErrorCode();
      errorMessage = e.getLocalizedMessage();
    } finally {
      if (stmt != null) {
        try {
          stmt.close();
        } catch (final SQLException e2) {
          errorCode = e2.getErrorCode();
          errorMessage = e2.getLocalizedMessage();
        }
      }
    }
    return res;
  }


	@Override
	public boolean openConnection(final String sDriver,final String user, final String password,
			final String db, final String url) {
		final String jdbc = keywords[4];
		String link;
		String dataBaseName;
		// sDriver and db must be non-null, because equals is called on them. An empty sDriver
		// means the link is built from a database name.
		if (sDriver.equals("")) {
			// Without a database name, default to one named after the application
			if (db.equals("")) {
				// The application name gets keywords[3] appended here. The dot check below may
				// append it again if the result still contains no '.'.
				dataBaseName = WDProjet.getInstance().getNomApplication()+ keywords[3];
			}else {
        dataBaseName = db;
      }
			// A name that already contains a dot is kept as is; for example, db "shop.x" gives the
			// link keywords[4] + "shop.x".
			if (dataBaseName.indexOf('.') == -1) {
				dataBaseName = dataBaseName + keywords[3];
			}
			link = jdbc + dataBaseName;
		} else {
			// A non-empty sDriver that starts with keywords[2], ignoring case, becomes the link
			// unchanged. Any other value gets keywords[4] prefixed, and in both cases db is passed
			// on untouched.
			if (!sDriver.toLowerCase().startsWith(keywords[2])) {
				link = jdbc + sDriver;
			} else {
				link = sDriver;
			}
			dataBaseName = db;
		}
		// The computed link goes to the parent in the driver position.
		return super.openConnection(link, user, password, dataBaseName, url);
	}


  @Override
  public String columnDefinition(final TableDescriptor table_node,final ColumnDescriptor fieldNode) {
  	return SqlDialectHelper.columnDefinition(table_node,fieldNode);
  }

  @Override
  public String[] createTableSql(final TableDescriptor tableDescriptor) {
  	return SqlDialectHelper.createTableSql(tableDescriptor);
  }

   @Override
  public long fetchLongValue(final TableDescriptor tableDescriptor, final ColumnDescriptor colDescriptor) {
    // Queries keywords[10] + column + keywords[11] + table and returns column 1 of the first row.
    // An empty result gives 0 and a failed query leaves -1. A failing close returns -1 from the
    // finally block even after a value was read.
    ResultSet resultSet = null;
    Statement stmt = null;
    long res = -1;
    try {
      final StringBuffer buff = new StringBuffer();
      final String fieldName = colDescriptor.getName(
          true,this);
      final String tableName = tableDescriptor.getName(true,this);
      buff.append(keywords[10]).append(fieldName)
          .append(keywords[11])
          .append(tableName);
      stmt = connection.createStatement();
      stmt.executeQuery(buff.toString());
      resultSet = stmt.getResultSet();
      res = resultSet.next() ? resultSet.getLong(1) : 0;
    } catch (final SQLException e) {
      errorCode = e.getErrorCode();
      errorMessage = e.getLocalizedMessage();
    } finally {
      if (stmt != null) {
        try {
          stmt.close();
        } catch (final SQLException e2) {
          errorCode = e2.getErrorCode();
          errorMessage = e2.getLocalizedMessage();
          return -1;
        }
      }
    }
    return res;
  }

	@Override
  public int translateErrorCode(){
		// Returns the driver's code from the last recorded failure without mapping it.
		return errorCode;
  }

  @Override
  public String getDriverName() {
    return keywords[5];
  }

	@Override
	public boolean supportsTransactions() {
		return false;
	}

	@Override
	public boolean supportsSavepoints() {
		return false;
	}

}
