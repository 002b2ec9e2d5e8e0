// Stand-in for the school's server (which cannot be had here): the HTTP side. Every request is
// POST /<action> with a UTF-8 form body; the reply is UTF-8 text computed by School.
package schoolserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SchoolServer {
	public static final String DATA = "stubs/server/school.json";

	private final HttpServer http;

	private SchoolServer(int port, String dataFile) throws IOException {
		School school = new School(dataFile);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// No executor: one thread answers the requests one after another, so School needs no locks.
		http.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			String action = path.substring(path.lastIndexOf('/') + 1);
			int code = 200;
			String reply;
			try {
				reply = school.answer(action, form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				if (reply == null) {
					code = 404;
					reply = "unknown action: " + action;
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				code = 500;
				reply = e.toString();
			}
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			ex.sendResponseHeaders(code, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		http.start();
	}

	// Parses name=value&... (URL-encoded, UTF-8).
	static Map<String, String> form(String body) {
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return p;
	}

	/** Starts on 127.0.0.1:port (0 = a free port) with the data file of -Dschool.data, default DATA. */
	public static SchoolServer start(int port) throws IOException {
		return start(port, System.getProperty("school.data", DATA));
	}

	public static SchoolServer start(int port, String dataFile) throws IOException {
		return new SchoolServer(port, dataFile);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** java schoolserver.SchoolServer [port [data file]] */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		SchoolServer s = args.length > 1 ? start(port, args[1]) : start(port);
		System.out.println("School server on http://127.0.0.1:" + s.getPort());
	}
}
