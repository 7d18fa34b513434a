// Replacement for the app's weather server (cannot be had): protobuf-nano over HTTP, answers computed from each request.
package server;

import com.google.protobuf.nano.MessageNano;
import com.haibin.calendarview.Calendar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import nano.Weather;

/**
 * Serves GET /weather/{detail,index,hotcities,alert}?lon=&lat=&areaCode=&province=&city=&county=&dateNum=&hourNum=.
 * Each day's weather is worked out from the place (latitude for the season's temperatures,
 * longitude and latitude for sunrise and sunset) and the date, with a random draw seeded by both,
 * so one place and day always get the same answer; the almanac comes from the date's lunar
 * calendar. Start: {@code new WeatherServer().start(port)}, or {@code main} with the port
 * (default 8790); the app finds it through the setting {@code weather.server.url}.
 */
public class WeatherServer {

    static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final String[] WINDS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    private static final int[] CODES = {0, 0, 1, 1, 1, 2, 2, 3, 7, 8, 4, 18, 53};
    private static final String[] SKY = {"晴", "多云", "阴", "阵雨", "雷阵雨", "", "", "小雨", "中雨"};
    /** What a day is good for and not, by its earthly branch. */
    private static final String[][] ALMANAC = {{"祭祀 沐浴", "开市 动土"}, {"嫁娶 纳采", "出行 安葬"}, {"出行 开市", "嫁娶 破土"},
            {"入宅 安床", "祈福 动土"}, {"祭祀 修造", "嫁娶 出行"}, {"纳财 开市", "安葬 入宅"}, {"嫁娶 出行", "动土 破土"},
            {"祈福 求嗣", "开仓 出货"}, {"开市 立券", "嫁娶 安床"}, {"沐浴 扫舍", "出行 开市"}, {"入学 祭祀", "动土 安葬"},
            {"嫁娶 会友", "开市 出行"}};

    private HttpServer http;

    public static void main(String[] args) throws IOException {
        new WeatherServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8790);
    }

    /** Listens on 127.0.0.1:port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/weather/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        String path = exchange.getRequestURI().getPath().substring("/weather/".length());
        double lat = Double.parseDouble(q.getOrDefault("lat", "0"));
        double lon = Double.parseDouble(q.getOrDefault("lon", "0"));
        LocalDateTime now = LocalDateTime.now(CHINA);
        MessageNano answer;
        switch (path) {
            case "detail":
                Weather.DetailWeatherInfoResponse detail = new Weather.DetailWeatherInfoResponse();
                int days = Integer.parseInt(q.getOrDefault("dateNum", "15"));
                detail.dayWeathers = new Weather.DayWeather[days];
                for (int i = 0; i < days; i++) {
                    detail.dayWeathers[i] = day(q, lon, lat, now, i, Integer.parseInt(q.getOrDefault("hourNum", "24")));
                }
                answer = detail;
                break;
            case "index":
                Weather.IndexWeatherInfoResponse index = new Weather.IndexWeatherInfoResponse();
                index.weatherInfo = day(q, lon, lat, now, 0, Integer.parseInt(q.getOrDefault("hourNum", "24")));
                answer = index;
                break;
            case "hotcities":
                Weather.LMHotCitiesScenicResponseEntity hot = new Weather.LMHotCitiesScenicResponseEntity();
                hot.hotCities = new String[]{String.format("%.2f,%.2f", lon, lat)};
                answer = hot;
                break;
            case "alert":
                answer = new Weather.LMWeatherAlertResponse();
                break;
            default:
                reply(exchange, 404, "text/plain", new byte[0]);
                return;
        }
        reply(exchange, 200, "application/x-protobuf", MessageNano.toByteArray(answer));
    }

    private static Weather.DayWeather day(Map<String, String> q, double lon, double lat, LocalDateTime now, int offset, int hours) {
        LocalDate date = now.toLocalDate().plusDays(offset);
        String place = q.getOrDefault("areaCode", "") + q.getOrDefault("county", "") + Math.round(lon * 100) + "," + Math.round(lat * 100);
        Random random = new Random(place.hashCode() * 31L + date.toEpochDay());
        Weather.DayWeather day = new Weather.DayWeather();
        Weather.LMWeatherRealTimeEntity w = new Weather.LMWeatherRealTimeEntity();
        day.realtimeWeather = w;
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 15) / 365.0);
        double mean = 30 - 0.45 * Math.abs(lat) - 0.3 * Math.abs(lat) * season * Math.signum(lat == 0 ? 1 : lat) + random.nextInt(5) - 2;
        w.minTemperature = (int) Math.round(mean - 4 - random.nextInt(3));
        w.maxTemperature = (int) Math.round(mean + 3 + random.nextInt(3));
        w.code = CODES[random.nextInt(CODES.length)];
        if (w.maxTemperature <= 2 && w.code >= 3 && w.code <= 8) w.code = 14;
        w.weatherText = text(w.code);
        w.date = date.toString();
        w.dayLabel = offset == 0 ? "今天" : offset == 1 ? "明天" : offset == 2 ? "后天" : "周" + WEEK[date.getDayOfWeek().getValue() - 1].substring(2);
        w.aqi = 15 + random.nextInt(w.code == 53 ? 250 : 120);
        w.airQuality = w.aqi <= 50 ? "优" : w.aqi <= 100 ? "良" : w.aqi <= 150 ? "轻度污染" : w.aqi <= 200 ? "中度污染" : "重度污染";
        w.aqiLevel = (w.aqi <= 50 ? "一" : w.aqi <= 100 ? "二" : w.aqi <= 150 ? "三" : w.aqi <= 200 ? "四" : "五") + "级";
        boolean wet = w.code >= 3 && w.code != 18 && w.code != 53;
        w.precipitationProbability = wet ? 60 + random.nextInt(40) : random.nextInt(30);
        w.humidity = wet ? 75 + random.nextInt(20) : 30 + random.nextInt(40);
        w.pressure = 1000 + random.nextInt(26);
        w.ultraviolet = w.code == 0 ? (int) Math.round(5 - 3 * season * Math.signum(lat)) + random.nextInt(3) : random.nextInt(3);
        w.visibility = w.code == 18 ? 500 + random.nextInt(500) : w.code == 53 ? 2000 + random.nextInt(3000) : 8000 + random.nextInt(22000);
        w.windDir = WINDS[random.nextInt(WINDS.length)];
        w.windClass = (1 + random.nextInt(5)) + "级";
        // Sunrise and sunset from the sun's declination and the place's hour angle, in Beijing time.
        double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (date.getDayOfYear() + 10) / 365.0));
        double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(decl);
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15;
        double noon = 12 + (120 - lon) / 15;
        w.sunrise = clock(noon - halfDay);
        w.sunset = clock(noon + halfDay);
        w.publishTime = offset == 0 ? now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) : date + " 08:00:00";
        day.hourisWeather = hours(w, offset == 0 ? now.withMinute(0).withSecond(0).withNano(0) : date.atStartOfDay(), hours, random);
        day.daySuggestions = suggestions(w);
        day.realtimeCalendar = almanac(date);
        return day;
    }

    private static String text(int code) {
        if (code == 14) return "小雪";
        if (code == 18) return "雾";
        if (code == 53) return "霾";
        return SKY[code];
    }

    private static String clock(double hours) {
        int minutes = (int) Math.round(((hours % 24) + 24) % 24 * 60);
        return String.format("%02d:%02d", minutes / 60 % 24, minutes % 60);
    }

    private static Weather.LMWeatherHourEntity[] hours(Weather.LMWeatherRealTimeEntity w, LocalDateTime from, int count, Random random) {
        Weather.LMWeatherHourEntity[] hours = new Weather.LMWeatherHourEntity[count];
        for (int i = 0; i < count; i++) {
            LocalDateTime time = from.plusHours(i);
            Weather.LMWeatherHourEntity h = new Weather.LMWeatherHourEntity();
            double warmth = (1 - Math.cos(2 * Math.PI * (time.getHour() - 5) / 24.0)) / 2;
            h.temperature = (int) Math.round(w.minTemperature + (w.maxTemperature - w.minTemperature) * warmth);
            h.dataTime = time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            h.code = w.code;
            h.weatherText = w.weatherText;
            h.windDirection = w.windDir;
            h.windLevel = w.windClass;
            h.aqi = Math.max(0, w.aqi + random.nextInt(21) - 10);
            hours[i] = h;
        }
        return hours;
    }

    private static Weather.LMLiveSuggestionEntity[] suggestions(Weather.LMWeatherRealTimeEntity w) {
        int mean = (w.minTemperature + w.maxTemperature) / 2;
        boolean wet = w.precipitationProbability >= 60;
        List<Weather.LMLiveSuggestionEntity> list = new ArrayList<>();
        list.add(suggestion("舒适度指数", mean < 10 ? "较冷" : mean > 28 ? "较热" : "舒适", "白天" + w.weatherText + "，气温" + w.minTemperature + "到" + w.maxTemperature + "度。"));
        list.add(suggestion("紫外线指数", w.ultraviolet >= 7 ? "强" : w.ultraviolet >= 3 ? "中等" : "弱", w.ultraviolet >= 5 ? "外出请涂防晒霜，戴遮阳帽。" : "辐射较弱，无需特别防护。"));
        list.add(suggestion("感冒指数", w.maxTemperature - w.minTemperature >= 8 || mean < 5 ? "易发" : "少发", "昼夜温差" + (w.maxTemperature - w.minTemperature) + "度，注意增减衣物。"));
        list.add(suggestion("洗车指数", wet ? "不宜" : "适宜", wet ? "有降水，不宜洗车。" : "无雨，适宜洗车。"));
        list.add(suggestion("旅游指数", wet || w.aqi > 150 ? "一般" : "适宜", "天气" + w.weatherText + "，空气" + w.airQuality + "。"));
        list.add(suggestion("钓鱼指数", wet || w.windClass.compareTo("4级") >= 0 ? "不宜" : "适宜", w.windDir + w.windClass + "。"));
        return list.toArray(new Weather.LMLiveSuggestionEntity[0]);
    }

    private static Weather.LMLiveSuggestionEntity suggestion(String name, String brief, String details) {
        Weather.LMLiveSuggestionEntity s = new Weather.LMLiveSuggestionEntity();
        s.name = name;
        s.brief = brief;
        s.details = details;
        return s;
    }

    /** The almanac of a date: its lunar date, year and day names, and what the day's branch is good for. */
    static Weather.LMLiveCalendarEntity almanac(LocalDate date) {
        Calendar day = new Calendar(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        int cycle = (int) Math.floorMod(date.toEpochDay() + 17, 60L);
        Weather.LMLiveCalendarEntity c = new Weather.LMLiveCalendarEntity();
        c.date = date.toString();
        c.weekDay = WEEK[date.getDayOfWeek().getValue() - 1];
        c.solarDate = date.getMonthValue() + "月" + date.getDayOfMonth() + "日";
        c.lunarDate = day.getLunarMonth() + day.getLunarDay();
        c.suitable = ALMANAC[cycle % 12][0];
        c.taboo = ALMANAC[cycle % 12][1];
        c.dayText = String.valueOf(date.getDayOfMonth());
        c.yearText = day.getLunarYearName() + "年";
        c.dateText = c.lunarDate;
        c.firstDetail = c.weekDay;
        c.secondDetail = "甲乙丙丁戊己庚辛壬癸".charAt(cycle % 10) + "" + "子丑寅卯辰巳午未申酉戌亥".charAt(cycle % 12) + "日";
        return c;
    }
}
