/*
 * Supplies a SQL dialect whose text pieces come from a static keyword table that is decoded when
 * the class loads. buildUrl, getUrlPrefix and getDriverName read entries from that table by index,
 * and describeFields joins a table's column names into one string. The auto-increment,
 * column-definition, table-creation and error-code methods return fixed values (false, null or 0)
 * and never touch a connection.
 */
package fr.pcsoft.wdjava.database.ddl;

import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.SqlDialect;
import fr.pcsoft.wdjava.database.hf.TableDescriptor;

import java.util.Iterator;

public class GenericDialect
 extends AbstractDdlBuilder implements SqlDialect
{

  /**
   * Each literal is passed through stringToChars and then decrypt during class initialisation.
   * Other methods read entries by position: 0 is the URL prefix, 1 to 4 are URL pieces and 5 is
   * the driver name. Reordering the entries changes their output.
   */
  private static final String[] keywords = 
  { 
 		                                              	  decrypt(stringToChars("")),
 		                                              	  decrypt(stringToChars("")),
 		  																							  decrypt(stringToChars(""))
                                                    ,decrypt(stringToChars(""))
                                                    ,decrypt(stringToChars(""))
     		                                         		  ,decrypt(stringToChars("")) 
   };
  
	// Decodes a string with a repeating five-value XOR key
	private static String decrypt(final char[] keyword) {
	  int len;
	  final char[] str = keyword;
    char c;
    // len is reassigned on each pass but only used in the loop test. The key cycles with i%5, so
    // the character at position 7 is XORed with the case-2 key, 0x44.
    for(int i=0,decryptKey;(len=str.length)>i;i++){
    	c=str[i];
      switch (i%5) {
	      case 0:decryptKey=0x75;break;
	      case 1:decryptKey=0x15;break;
	      case 2:decryptKey=0x44;break;
	      case 3:decryptKey=0x4e;break;
	      default:decryptKey=0x58;break;
      }
    	// Writes into the array it was given rather than a copy, and XOR with the same key
    	// restores the original character.
    	str[i]=(char)(decryptKey^c);
    }
    return new String(str).intern();
  }

	// Single-character strings get an extra XOR before decoding
	private static char[] stringToChars(final String str) {
	  final char[] a=str.toCharArray();
	  // A one-character array is XORed first with 0x58 and then with 0x75 at position 0, so a
	  // single char c comes out as c^0x58^0x75.
	  if (a.length==1){
	  	a[0]=(char)(a[0]^0x58);
	  }
		return a;
	}

	public String getUrlPrefix() {
		return keywords[0];
	}
	
	
	
  @Override
  public String describeFields(
      final TableDescriptor tableDescriptor) {
    final StringBuffer fields=new StringBuffer();
    fields.append(" ");
    int nbCol=0;
    // nbCol counts the columns already written, so the separator is appended before every column
    // except the first. The names are the keys of getColumns(), in that map's iteration order.
    for (final Iterator iterator =
    		tableDescriptor.getColumns().keySet().iterator(); iterator
          .hasNext();nbCol++) {
    	if (nbCol>0){
    		fields.append("");
    	}
      fields.append("").append(
          iterator.next()).append("");
    }
    return fields.toString();
  }

  @Override
  public String quoteName(final String name) {
  	return null;
  }
  

	@Override
	public String buildUrl(final String host, final String dataBaseName,
			final String user,final String password, final int port) {
    final StringBuffer res = new StringBuffer("");
    // Fixed order: keywords[2], host, keywords[4], then database name, user and password with
    // nothing between them, then keywords[3], port and keywords[1].
    res.append(keywords[2])
    	.append(host).append(keywords[4]);
    res.append(dataBaseName)
      	.append(user)
      	.append(password)
      	.append(keywords[3])
      	.append(port)
      	.append(keywords[1]);
    return res.toString();
  }

	@Override
	public String buildUrlFull(final String host, final String dataBaseName,
			final String user,final String password,final long offset,
			final long rowcount, final String dbType, final boolean link) {
		return null;
	}

  @Override
  public boolean supportsAutoIncrement() {
    return false;
  }

  @Override
  public boolean isAutoIncrement(final TableDescriptor tableDescriptor,final ColumnDescriptor colDescriptor) {
    return false;
  }

  @Override
  public String columnDefinition(final TableDescriptor tableDescriptor,final ColumnDescriptor colDescriptor) {
    return null;
  }

  @Override
  public String[] createTableSql(final TableDescriptor tableDescriptor) {
    return null;
  }

  @Override
  public long fetchLongValue(final TableDescriptor tableDescriptor, final ColumnDescriptor colDescriptor) {
    return 0;
  }

  @Override
  public int translateErrorCode() {
    return 0;
  }

  @Override
  public String getDriverName() {
    return keywords[5];
  }

}
