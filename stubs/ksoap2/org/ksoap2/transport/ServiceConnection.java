// Small stand-in for the ksoap2 library, written from the project's callers (fr.pcsoft.wdjava.ws): the HTTP connection
// that HttpTransportSE posts a request on; each request after disconnect() opens a new one.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ServiceConnection
{
	void setRequestProperty(String key, String value) throws IOException;

	OutputStream openOutputStream() throws IOException;

	int getResponseCode() throws IOException;

	InputStream openInputStream() throws IOException;

	InputStream getErrorStream() throws IOException;

	void disconnect();
}
