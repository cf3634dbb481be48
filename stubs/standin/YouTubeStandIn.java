// Stand-in for YouTube's hosts (img.youtube.com, www.youtube.com), which can't be reached here: a
// plain JDK HTTP server on loopback that the app reaches as its HTTP proxy (http.proxyHost and
// http.proxyPort pointing at this machine), so the URLs in the code stay as written.
// It serves a folder with a folder per video id, holding 1.jpg, the thumbnail, and a stream file
// per format, named like 18_640x360.mp4 for format 18/640x360; playlists/<id>.txt holds the video
// ids of a playlist, one a line.
//   GET /vi/<id>/1.jpg                 the thumbnail
//   GET /get_video_info?video_id=<id>  a line "<format> <stream url>" for each stream of the video
//   GET /videoplayback/<id>/<file>     the stream
//   GET /playlist?list=<id>            the video ids of the playlist
// Anything else, and what the folder lacks, is 404.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class YouTubeStandIn {

	private static final Pattern THUMBNAIL = Pattern.compile("/vi/([\\w-]+)/1\\.jpg");
	private static final Pattern STREAM = Pattern.compile("/videoplayback/([\\w-]+)/([\\w-]+\\.\\w+)");
	private static final Pattern VIDEO_ID = Pattern.compile("(?:^|&)video_id=([\\w-]+)");
	private static final Pattern LIST = Pattern.compile("(?:^|&)list=([\\w-]+)");

	private YouTubeStandIn() {
	}

	/** Serves the folder on 127.0.0.1 at the port (0: any free one, see getAddress()). */
	public static HttpServer start(Path folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(exchange, folder));
		server.start();
		return server;
	}

	/** Serves the folder on a free port and points this JVM's HTTP proxy setting at it. */
	public static HttpServer startAsProxy(Path folder) throws IOException {
		HttpServer server = start(folder, 0);
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/** Stops a server that startAsProxy started and clears the proxy setting. */
	public static void stopProxy(HttpServer server) {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	public static void main(String[] args) throws IOException {
		Path folder = Paths.get(args.length > 0 ? args[0] : "stubs/youtube-sample");
		HttpServer server = start(folder, args.length > 1 ? Integer.parseInt(args[1]) : 8089);
		System.out.println("YouTube stand-in serving " + folder.toAbsolutePath() + " at " + server.getAddress());
	}

	private static void answer(HttpExchange exchange, Path folder) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
		Matcher m;
		if ((m = THUMBNAIL.matcher(path)).matches()) {
			// Sent as stored, with no Content-Type, whatever the file holds (the tests write PNG
			// data); img.youtube.com serves JPEG with an image/jpeg type.
			send(exchange, folder.resolve(m.group(1)).resolve("1.jpg"));
		} else if ((m = STREAM.matcher(path)).matches()) {
			send(exchange, folder.resolve(m.group(1)).resolve(m.group(2)));
		} else if (path.equals("/playlist") && (m = LIST.matcher(query)).find()) {
			send(exchange, folder.resolve("playlists").resolve(m.group(1) + ".txt"));
		} else if (path.equals("/get_video_info") && (m = VIDEO_ID.matcher(query)).find()) {
			File[] files = folder.resolve(m.group(1)).toFile().listFiles((dir, name) -> name.matches("\\d+_[\\w-]+\\.\\w+"));
			if (files == null) {
				send(exchange, 404, new byte[0]);
				return;
			}
			Arrays.sort(files);
			String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
			StringBuilder lines = new StringBuilder();
			for (File file : files) {
				String format = file.getName().substring(0, file.getName().lastIndexOf('.')).replaceFirst("_", "/");
				lines.append(format).append(' ').append(host).append("/videoplayback/").append(m.group(1))
						.append('/').append(file.getName()).append('\n');
			}
			send(exchange, 200, lines.toString().getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, Path file) throws IOException {
		if (Files.isRegularFile(file)) {
			send(exchange, 200, Files.readAllBytes(file));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
