/*
 * Stand-in for the daily forecast service, which no machine here reaches. It listens on 127.0.0.1
 * only and answers GET /data/2.5/forecast/daily with the JSON that the app's DownloadJsonTask
 * reads: a "list" of cnt days (7 when not given), each computed from the request's lat, lon and
 * the day; no reply is fixed. A request without a numeric lat or lon gets a 400 reply, as the real
 * service answers.
 *
 * Start: java stubs/ForecastServer.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ForecastServer {
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/data/2.5/forecast/daily", ForecastServer::answer);
		server.start();
		System.out.println("Forecast stand-in listening on http://127.0.0.1:" + port);
	}

	static void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		int status = 200;
		String body;
		try {
			if (!query.containsKey("lat") || !query.containsKey("lon")) {
				throw new NumberFormatException();
			}
			// Only lat, lon and cnt are read. Temperatures come out in degrees Celsius whatever
			// units asks, whereas the real service gives kelvin by default and answers 401 without
			// an appid.
			body = forecast(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")),
					Integer.parseInt(query.getOrDefault("cnt", "7")));
		} catch (NumberFormatException e) {
			status = 400;
			body = "{\"cod\":\"400\",\"message\":\"lat and lon must be given as numbers\"}";
		}
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Warmer towards the equator, with a yearly swing that is opposite in the two hemispheres, and
	 * humidity, pressure and a day-to-day change that depend on the place and the day. The sky
	 * follows from humidity and temperature.
	 */
	static String forecast(double lat, double lon, int cnt) {
		long today = LocalDate.now(ZoneOffset.UTC).toEpochDay();
		StringBuilder list = new StringBuilder();
		for (long day = today; day < today + cnt; day++) {
			double season = Math.cos(2 * Math.PI * (LocalDate.ofEpochDay(day).getDayOfYear() - 200) / 365.0);
			double dayTemp = 30 - 0.45 * Math.abs(lat) + 0.15 * lat * season + 3 * Math.sin(lon * 0.1 + day * 0.9);
			double night = dayTemp - 6 - 2 * Math.cos(lat * 0.1 + day);
			double max = dayTemp + 2, min = night - 1.5;
			long humidity = Math.round(60 + 30 * Math.sin(lat * 0.3 + lon * 0.2 + day * 1.3));
			double pressure = 1013 + 12 * Math.cos(lat * 0.2 - lon * 0.15 + day * 0.7);
			String[] sky = humidity < 45 ? new String[] { "clear sky", "01d" }
					: humidity < 55 ? new String[] { "few clouds", "02d" }
					: humidity < 65 ? new String[] { "scattered clouds", "03d" }
					: humidity < 72 ? new String[] { "broken clouds", "04d" }
					: humidity < 78 ? new String[] { "mist", "50d" }
					: max < 0 ? new String[] { "snow", "13d" }
					: humidity < 84 ? new String[] { "shower rain", "09d" }
					: humidity < 88 ? new String[] { "rain", "10d" }
					: new String[] { "thunderstorm", "11d" };
			list.append(list.length() == 0 ? "" : ",").append(String.format(Locale.ROOT,
					"{\"dt\":%d,\"temp\":{\"day\":%.2f,\"min\":%.2f,\"max\":%.2f,\"night\":%.2f},"
							+ "\"pressure\":%.2f,\"humidity\":%d,\"weather\":[{\"description\":\"%s\",\"icon\":\"%s\"}]}",
					day * 86400 + 43200, dayTemp, min, max, night, pressure, humidity, sky[0], sky[1]));
		}
		return String.format(Locale.ROOT, "{\"cod\":\"200\",\"cnt\":%d,\"list\":[%s]}", cnt, list);
	}
}
