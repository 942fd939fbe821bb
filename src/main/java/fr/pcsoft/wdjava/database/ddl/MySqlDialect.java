/*
 * Generates MySQL DDL, connection URLs and lookup queries from table and column descriptors, using
 * a 39-entry keyword table decoded when the class loads. createTableSql walks every column and
 * appends the columnDefinition output for each non-composite column. It collects key and index
 * entries in a second buffer, removes a trailing comma from the column list and joins the two into
 * one statement. isAutoIncrement and fetchLongValue query the inherited connection and record
 * driver failures in errorCode and errorMessage. translateErrorCode then maps the recorded code to
 * a runtime code.
 */
package fr.pcsoft.wdjava.database.ddl;

import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.SqlDialect;
import fr.pcsoft.wdjava.database.hf.TableDescriptor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Map;

public class MySqlDialect
 extends AbstractDdlBuilder implements SqlDialect
{

  /**
   * Some entries serve several methods. 25 precedes the port, the offset and the size in
   * checkSized, and 27 separates columns and precedes rowcount. 28 follows the host in URLs and
   * the column name in the isAutoIncrement query.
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
      decrypt(stringToChars("")),
      decrypt(stringToChars("")), 
      decrypt(stringToChars("")),
      decrypt(stringToChars("")), 
      decrypt(stringToChars("")),
      decrypt(stringToChars("")), 
      decrypt(stringToChars("")),
      decrypt(stringToChars("")) };

	// Decodes a string with a repeating five-value XOR key
	private static String decrypt(final char[] keyword) {
	  int len;
	  final char[] str = keyword;
    char c;
    // The key cycles with i%5, so positions 0, 5, 10 and so on all use 0x54.
    for(int i=0,decryptKey;(len=str.length)>i;i++){
    	c=str[i];
      switch (i%5) {
	      case 0:decryptKey=0x54;break;
	      case 1:decryptKey=0x51;break;
	      case 2:decryptKey=0x5;break;
	      case 3:decryptKey=0x7b;break;
	      default:decryptKey=0x32;break;
      }
    	str[i]=(char)(decryptKey^c);
    }
    return new String(str).intern();
  }

	// Single-character strings get an extra XOR before decoding
	private static char[] stringToChars(final String str) {
	  final char[] a=str.toCharArray();
	  if (a.length==1){
	  	// A one-character string gets 0x32 here and then 0x54 at position 0, so c becomes
	  	// c^0x32^0x54.
	  	a[0]=(char)(a[0]^0x32);
	  }
		return a;
	}

	@Override
	public String quoteName(final String name) {
		// Only prepends keywords[38]; nothing is appended after the name.
		return keywords[38] + name;
	}

	@Override
	public String buildUrl(final String host, final String dataBaseName,
			final String user,final String password, final int port) {
    final StringBuffer res = new StringBuffer("");
    res.append(keywords[26])
    	.append(host).append(keywords[28]);
      res.append(dataBaseName)
      	.append(user)
      	.append(password);
      // A negative port such as -1 leaves out both keywords[25] and the port, while 0 or more is
      // appended.
      if (port>-1){
          res.append(keywords[25])
          	.append(port);
      }
    return res.toString();
  }

	@Override
	public String buildUrlFull(final String host, final String dataBaseName,final String user,final String password,
			final long offset, final long rowcount, final String dbType, final boolean link) {
    // Unlike buildUrl, this variant always appends offset after keywords[25] and rowcount after
    // keywords[27], with no sign check.
    final StringBuffer res = new StringBuffer("");
    res.append(keywords[26])
    	.append(host).append(keywords[28]);
    res.append(dataBaseName)
      	.append(user)
      	.append(password)
      	.append(keywords[25])
      	.append(offset)
      	.append(keywords[27])
      	.append(rowcount);
    return res.toString();
	}

  @Override
  public boolean supportsAutoIncrement() {
    return true;
  }

  @Override
  public boolean isAutoIncrement(
      final TableDescriptor tableDescriptor,
      final ColumnDescriptor fieldNode) {
    Statement stmt = null;
    boolean res = false;
    try {
      final StringBuffer strb = new StringBuffer();
      final String fieldName = fieldNode.getName(true,this);
      final String tableName = tableDescriptor.getName(true,this);
      strb.append(keywords[31]).append(fieldName)
          .append(keywords[28]).append(tableName)
          .append(keywords[30]);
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
  public String columnDefinition(
      final TableDescriptor table_node,
      final ColumnDescriptor fieldNode) {
    // checkSized is cleared for types 2 and 39 longer than 256, and for types 24 and 38. Once
    // cleared it blocks the default clause, and the not-null branch may then apply instead.
    boolean checkSized = true;
    final StringBuffer ss = new StringBuffer("");
    ss.append(fieldNode.getName(true,this)).append(" ");
    switch (fieldNode.getType()) {
      case 2:
      case 39: {
        final int sizeCol = fieldNode.getSize();
        // With size 300 the column gets keywords[7] and no length. With size 100 it gets
        // keywords[15] followed by 100.
        if (sizeCol > 256) {
          ss.append(keywords[7]);
          checkSized = false;
        } else {
          ss.append(keywords[15])
              .append(sizeCol)
              .append("");
        }
        break;
      }
      case 3: {
        ss.append(keywords[14]);
        break;
      }
      // Types 4 and 37 share keywords[21], just as 5 and 35 share keywords[22] and 7 and 41 share
      // keywords[19].
      case 4: {
        ss.append(keywords[21]);
        break;
      }
      case 5: {
        ss.append(keywords[22]);
        break;
      }
      case 6: {
        ss.append(keywords[16]);
        break;
      }
      case 7:
      case 41: {
        ss.append(keywords[19]);
        break;
      }
      case 9: {
        ss.append(keywords[24]);
        break;
      }
      case 11: {
        ss.append(keywords[9]);
        break;
      }
      case 12: {
        ss.append(keywords[11]);
        break;
      }
      case 14: {
        ss.append(keywords[23]);
        break;
      }
      case 17: {
        ss.append(keywords[8]);
        break;
      }
      case 24: {
        ss.append(keywords[13]);
        checkSized = false;
        break;
      }
      case 25: {
        ss.append(keywords[10]);
        break;
      }
      case 26: {
        ss.append(keywords[17]);
        break;
      }
      case 27: {
        ss.append(keywords[18]);
        break;
      }
      // Type 28 always writes its size, without the 256 limit applied to types 2 and 39.
      case 28: {
        ss.append(keywords[15]).append(fieldNode.getSize())
            .append("");
        break;
      }
      case 29:
      case 40: {
        ss.append(keywords[6]);
        break;
      }
      case 30: {
        ss.append(keywords[3]);
        break;
      }
      case 34: {
        ss.append(keywords[2]);
        break;
      }
      case 35: {
        ss.append(keywords[22]);
        break;
      }
      case 36: {
        ss.append(keywords[5]);
        break;
      }
      case 37: {
        ss.append(keywords[21]);
        break;
      }
      case 38: {
        ss.append(keywords[20]);
        checkSized = false;
        break;
      }
      // An unlisted type adds no type keyword, leaving just the name and a space.
      default:
        break;
    }
    // The default clause and the not-null keyword exclude each other. A column that has a default
    // and keeps checkSized true never gets keywords[4], even when it is not-null.
    if ((fieldNode.getDefaultValue() != null)
        && checkSized) {
      ss.append(keywords[12]).append(
          formatValue(fieldNode, fieldNode.getDefaultValue(),0));
    } else if (fieldNode.isNotNull()) {
        ss.append(keywords[4]);
    }
    return ss.toString();
  }

	@Override
	public boolean checkSized(String str, final int sizeMax) {
		// A positive sizeMax appends keywords[25] and the size to the local copy of str before the
		// parent check. Zero or a negative value passes str unchanged.
		if (sizeMax > 0) {
			str += keywords[25] + sizeMax; 
		}
		return super.checkSized(str, sizeMax);
	}

  @Override
  public String[] createTableSql(final TableDescriptor tableDescriptor) {
    final StringBuffer createTable = new StringBuffer(keywords[34]);
    createTable.append(tableDescriptor.getName(true,this)).append("");
    final StringBuffer primaryKeyDefinition = new StringBuffer();
    boolean first = true;

    for (final Iterator iterator =
        tableDescriptor.getColumns().values().iterator(); iterator
        .hasNext();) {
      final ColumnDescriptor fieldNode =
          (ColumnDescriptor) iterator.next();

      // A composite-key descriptor produces no column definition, only an entry in the key clause
      // further down.
      if (!fieldNode.isCompositeKey()) {
        createTable.append(columnDefinition(
            tableDescriptor, fieldNode));
        createTable.append(keywords[27]);
      }
      // The first key entry opens with keywords[37] and later ones use keywords[35]. A key
      // candidate takes keywords[37] only when the table has no primary key. So a candidate met
      // before the primary key gets keywords[35], and first stays true for the primary key.
      if (fieldNode.isPrimaryKey()) {
        if (first) {
          primaryKeyDefinition.append(keywords[37]);
          first = false;
        } else {
          primaryKeyDefinition.append(keywords[35]);
        }
      } else {
        if (fieldNode.isKeyCandidate()) {
          if (first && !tableDescriptor.hasPrimaryKey()) {
            primaryKeyDefinition.append(keywords[37]);
            first = false;
          } else {
            primaryKeyDefinition.append(keywords[35]);
          }
        } else if (fieldNode.getIndexType() == 1) {
          primaryKeyDefinition.append(keywords[35]);
        } else if (fieldNode.getIndexType() == 2) {
          primaryKeyDefinition.append(keywords[33]);
        }
      }
      if (fieldNode.isCompositeKey()) {
        primaryKeyDefinition
            .append(
                fieldNode.getName(true,this))
            .append("");
        final Map fieldsInIndexMap =
            fieldNode.getKeyFields();
        int i = 0;
        // Names come from the key set of getKeyFields(), in that order. i only decides whether
        // keywords[27] goes before a name.
        for (final Iterator fieldInIndexIterator =
            fieldsInIndexMap.keySet().iterator(); fieldInIndexIterator
            .hasNext();) {
          if (i > 0) {
            primaryKeyDefinition.append(keywords[27]);
          }
          final String fieldInIndexName =
              (String) fieldInIndexIterator.next();
          primaryKeyDefinition.append(fieldInIndexName);
          i++;
        }
        primaryKeyDefinition.append("");
      } else if (fieldNode.isIndexed()
          || fieldNode.isPrimaryKey()) {
      	primaryKeyDefinition.append("").append(fieldNode.getName(true,this));
        final int type = fieldNode.getType();
        // A text key over 256 characters gets its size and then keywords[36]; for example, size
        // 300 appends 300 and keywords[36].
        if (type==2 || type==39 ){
        	final int sizeCol = fieldNode.getSize();
        	if (sizeCol > 256) {
        		primaryKeyDefinition.append("").append(sizeCol).append(keywords[36]);
        	}else{
        		primaryKeyDefinition.append("");
        	}
        } else {
        	primaryKeyDefinition.append("");
        }
      }
    }
    final StringBuffer sb = new StringBuffer();
    final String createString =
    		createTable.toString().trim();
    int end = createString.lastIndexOf(',');
    final String primaryKeyString =
    		primaryKeyDefinition.toString().trim();
    // Drop a trailing comma left after the last column
    if (end==createString.length()-1){
    	end=createString.length()-1;
    }else{
    	end=createString.length();
    }
    // The statement is returned as the only element of a one-element array.
    final String[] resultat =
    		new String[1];
    // For a trimmed column text "a INT," of length 6, end is 5 and the comma is cut. Without the
    // comma, end is 6 and the whole text is kept.
    sb.append((end < createString.length()) ? createString.substring(0, end) : createString )
      .append(primaryKeyString);
    sb.append("");
    resultat[0] = sb.toString();
    return resultat;
  }

  @Override
  public long fetchLongValue(final TableDescriptor tableDescriptor, final ColumnDescriptor colDescriptor) {
    ResultSet resultSet = null;
    Statement stmt = null;
    long res = -1;
    try {
      final StringBuffer buff = new StringBuffer();
      final String fieldName = colDescriptor.getName(
          true,this);
      final String tableName = tableDescriptor.getName(true,this);
      // Same query shape as in MySqlAppDialect, but built from keywords[0] and keywords[1]. The
      // -1, 0 and close-failure results follow the same rules.
      buff.append(keywords[0]).append(fieldName)
          .append(keywords[1])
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

  // Maps the driver's error codes to the runtime's error codes
  @Override
  public int translateErrorCode() {
    int res;
    // For example, 1062 becomes 1 and 1146 becomes 70018. Any unlisted code, including 0, becomes
    // 99.
    switch (errorCode) {
      case 1054:
        res = 3;
        break;
      case 1062:
        res = 1;
        break;
      case 1146:
        res = 70018;
        break;
      default:
        res = 99;
        break;
    }
    return res;
  }

  @Override
  public String getDriverName() {
    return keywords[29];
  }

	public String getUrlPrefix() {
		return keywords[32];
	}
	
  

}
