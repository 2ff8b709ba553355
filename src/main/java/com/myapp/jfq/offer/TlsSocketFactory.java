/*
 * Builds Apache HttpClient instances whose https scheme uses a socket factory backed by a TLS
 * SSLContext; OfferApi calls createHttpClient for its POST requests. The SSLContext makes the
 * sockets, while the superclass is built over an empty key store. If any setup step fails,
 * createHttpClient falls back to a default DefaultHttpClient.
 */
package com.myapp.jfq.offer;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public final class TlsSocketFactory extends SSLSocketFactory {
	
	/**
	 * This context is initialized in the constructor, and both createSocket overrides take their
	 * sockets from its factory instead of the superclass.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");
	
	private TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, 
		KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		
		// platform default trust managers
		sslContext.init(null, null, null);
	}
	
	public static HttpClient createHttpClient() {
		DefaultHttpClient ret = null;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty key store, which is handed to the superclass
			// constructor.
			trustStore.load(null, null);
			
			SSLSocketFactory sf = new TlsSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			
			SchemeRegistry schReg = new SchemeRegistry();
			// Ports 80 and 443 are used when a URL gives no port for its scheme.
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", sf, 443));
			
			// The thread-safe connection manager lets one returned client be used from several
			// threads.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schReg);
			ret = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			ret = new DefaultHttpClient();
		}
		return ret;
	}
	
	public final Socket createSocket() throws IOException {
		return this.sslContext.getSocketFactory().createSocket();
	}

	/**
	 * Layers TLS over an already connected socket, as when tunnelling through a proxy.
	 */
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

}
