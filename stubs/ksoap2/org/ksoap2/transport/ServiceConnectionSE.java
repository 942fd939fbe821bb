// Small stand-in for the ksoap2 library, written from the project's callers (fr.pcsoft.wdjava.ws): a ServiceConnection
// over java.net.HttpURLConnection, posting to one URL with the given connect and read timeout.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceConnectionSE implements ServiceConnection
{
	private final String url;
	private final int timeout;
	private HttpURLConnection connection;

	public ServiceConnectionSE(String url, int timeout)
	{
		this.url = url;
		this.timeout = timeout;
	}

	private HttpURLConnection http() throws IOException
	{
		// The connection is opened lazily here and reopened after disconnect(), unlike ksoap2's
		// class, which opens its one connection in the constructor.
		if (connection == null)
		{
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setUseCaches(false);
		}
		return connection;
	}

	@Override
	public void setRequestProperty(String key, String value) throws IOException
	{
		http().setRequestProperty(key, value);
	}

	@Override
	public OutputStream openOutputStream() throws IOException
	{
		return http().getOutputStream();
	}

	@Override
	public int getResponseCode() throws IOException
	{
		return http().getResponseCode();
	}

	@Override
	public InputStream openInputStream() throws IOException
	{
		return http().getInputStream();
	}

	@Override
	public InputStream getErrorStream() throws IOException
	{
		return http().getErrorStream();
	}

	@Override
	public void disconnect()
	{
		if (connection != null)
		{
			connection.disconnect();
			connection = null;
		}
	}
}
