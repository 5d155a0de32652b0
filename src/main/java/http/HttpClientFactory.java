/*
 * Builds an Apache HttpClient whose connection manager registers plain http only; connectTimeout
 * bounds both connecting and waiting for a pooled connection, soTimeout bounds socket reads, all
 * in milliseconds.
 */
package http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

/**
 * 带超时设置的 HttpClient。只注册 http：Android 自带的旧 org.apache.http.conn.ssl 类与
 * HttpClient 4.5 的 SSL 工厂不兼容。
 */
public class HttpClientFactory {

	public HttpClient createClient(int connectTimeout, int soTimeout) {
		RequestConfig config = RequestConfig.custom().setConnectTimeout(connectTimeout)
				.setConnectionRequestTimeout(connectTimeout).setSocketTimeout(soTimeout).build();
		// The basic manager holds a single connection, so each client serves one request at a
		// time.
		BasicHttpClientConnectionManager connections = new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		return HttpClients.custom().setConnectionManager(connections).setDefaultRequestConfig(config).build();
	}
}
