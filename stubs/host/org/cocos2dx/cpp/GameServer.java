// Stand-in for the game's own HTTPS server, on loopback port 8687 (gm.example reaches it through stubs/hosts):
// /qipa/login checks a sign-in, /sg/creareorder makes an order, /sg/upload keeps an uploaded picture.
package org.cocos2dx.cpp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {

	public static final Set<String> whitelist = new HashSet<String>();
	// path -> the fields of its last request
	public static final Map<String, Map<String, String>> seen = new HashMap<String, Map<String, String>>();
	public static final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	private static HttpsServer mServer = null;
	private static int mLastId = 0;

	public static synchronized void start() throws Exception
	{
		if (mServer != null)
			return;
		char[] pass = "changeit".toCharArray();
		KeyManagerFactory keys = KeyManagerFactory.getInstance("PKIX");
		keys.init(KeyStore.getInstance(new File("target/gm.p12"), pass), pass);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		mServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8687), 0);
		mServer.setHttpsConfigurator(new HttpsConfigurator(tls));
		mServer.createContext("/", GameServer::answer);
		mServer.start();
	}

	private static synchronized void answer(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		Map<String, String> fields = new HashMap<String, String>();
		byte[] picture = read(exchange, fields);
		seen.put(path, fields);
		int code = 200;
		String res;
		if (path.equals("/qipa/login"))
			res = "{\"status\":" + (given(fields, "openid") && given(fields, "token") ? 0 : 1)
				+ ",\"iswhite\":" + (whitelist.contains(fields.get("openid")) ? 1 : 0) + "}";
		else if (path.equals("/sg/creareorder"))
			res = given(fields, "uid") && given(fields, "serverid") ? "{\"errno\":0,\"orderid\":\"" + (++mLastId) + "\"}" : "{\"errno\":1}";
		else if (path.equals("/sg/upload") && picture != null)
			pictures.put(res = "pic" + (++mLastId), picture);
		else
		{
			code = 404;
			res = "not found";
		}
		byte[] out = res.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private static boolean given(Map<String, String> fields, String name)
	{
		return fields.get(name) != null && !fields.get(name).isEmpty();
	}

	// Reads a form post or a multipart upload into fields; answers the uploaded file's bytes, if any.
	private static byte[] read(HttpExchange exchange, Map<String, String> fields) throws IOException
	{
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		byte[] file = null;
		if (!type.startsWith("multipart/form-data"))
		{
			for (String pair : body.split("&"))
				if (pair.contains("="))
					fields.put(URLDecoder.decode(pair.split("=")[0], "utf-8"), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "utf-8"));
			return null;
		}
		for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9))))
		{
			Matcher head = Pattern.compile("(?s)name=\"([^\"]*)\"(.*?)\r\n\r\n").matcher(part);
			if (!head.find())
				continue;
			byte[] value = part.substring(head.end(), part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			if (head.group(2).startsWith("; filename="))
				file = value;
			else
				fields.put(head.group(1), new String(value, StandardCharsets.UTF_8));
		}
		return file;
	}
}
