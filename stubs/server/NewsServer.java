// Replacement for the hot-news server (cannot be had): protobuf-nano over HTTP, headlines and pages computed from each request.
package server;

import com.google.protobuf.nano.MessageNano;
import com.haibin.calendarview.Calendar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;

import nano.Kandian;

/**
 * GET /news/hot?count=N answers a ranked Kandian.NewsList: the almanac headline of each of the next
 * N days; GET /news/page?date=yyyy-MM-dd answers that day's page as HTML. Start:
 * {@code new NewsServer().start(port)}, or {@code main} with the port (default 8791); the app
 * finds it through the setting {@code news.server.url}.
 */
public class NewsServer {

    private HttpServer http;

    public static void main(String[] args) throws IOException {
        new NewsServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8791);
    }

    /** Listens on 127.0.0.1:port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/news/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = WeatherServer.query(exchange);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (exchange.getRequestURI().getPath().equals("/news/hot")) {
            int count = Integer.parseInt(q.getOrDefault("count", "10"));
            LocalDate today = LocalDate.now(WeatherServer.CHINA);
            Kandian.NewsList list = new Kandian.NewsList();
            list.news = new Kandian.BaiduNews[count];
            for (int i = 0; i < count; i++) {
                LocalDate date = today.plusDays(i);
                Kandian.BaiduNews news = new Kandian.BaiduNews();
                news.title = headline(date);
                news.url = base + "/news/page?date=" + date;
                list.news[i] = news;
            }
            WeatherServer.reply(exchange, 200, "application/x-protobuf", MessageNano.toByteArray(list));
        } else if (exchange.getRequestURI().getPath().equals("/news/page") && q.containsKey("date")) {
            LocalDate date = LocalDate.parse(q.get("date"));
            String html = "<html><head><meta charset=\"utf-8\"><title>" + headline(date) + "</title></head><body><h1>"
                    + headline(date) + "</h1><p>宜：" + WeatherServer.almanac(date).suitable + "</p><p>忌："
                    + WeatherServer.almanac(date).taboo + "</p></body></html>";
            WeatherServer.reply(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            WeatherServer.reply(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static String headline(LocalDate date) {
        Calendar day = new Calendar(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        String mark = !day.getSolarTerm().isEmpty() ? day.getSolarTerm()
                : !day.getGregorianFestival().isEmpty() ? day.getGregorianFestival() : day.getTraditionFestival();
        return date.getMonthValue() + "月" + date.getDayOfMonth() + "日，农历" + day.getLunarMonth() + day.getLunarDay()
                + (mark.isEmpty() ? "" : "，" + mark) + "，" + day.getLunarYearName() + "年";
    }
}
