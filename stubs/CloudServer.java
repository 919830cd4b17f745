/*
 * A stand-in for the cloud sign-in service that utils/HttpTask and utils/HttpTaskThread call; it is
 * not that service. Any path, GET (query) or POST (form body): when every parameter is present and
 * non-empty it answers {"status":200,"token":"<a new random token>"}; with no parameters or an
 * empty one, {"status":400,"msg":"<name> is missing"} with HTTP status 400.
 *
 * Start: java stubs/CloudServer.java <port>   (binds 127.0.0.1)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class CloudServer {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String form = exchange.getRequestMethod().equalsIgnoreCase("POST")
					? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
					: exchange.getRequestURI().getRawQuery();
				String missing = getMissing(form);
				int status = (missing == null) ? 200 : 400;
				String answer = (missing == null)
					? "{\"status\":200,\"token\":\"" + UUID.randomUUID() + "\"}"
					: "{\"status\":400,\"msg\":\"" + missing + " is missing\"}";
				byte[] body = answer.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(status, body.length);
				OutputStream os = exchange.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		server.start();
		return server;
	}

	// The name of the first empty parameter, "parameters" when there are none, null when all are set
	static String getMissing(String form) {
		if (form == null || form.isEmpty()) {
			return "parameters";
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0 || eq == pair.length() - 1) {
				return URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("CloudServer listening on 127.0.0.1:" + server.getAddress().getPort());
	}
}
