package nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** Messages of the weather server, as protobuf-nano classes. */
public final class Weather {

    private Weather() {
    }

    /** The conditions of one day (or of now, for today). */
    public static final class LMWeatherRealTimeEntity extends FieldMessage {
        public int code;
        public String weatherText = "";
        public String sunrise = "";
        public String sunset = "";
        public String publishTime = "";
        public String date = "";
        public String dayLabel = "";
        public int minTemperature;
        public int maxTemperature;
        public String airQuality = "";
        public int aqi;
        public String aqiLevel = "";
        public int precipitationProbability;
        public int humidity;
        public int pressure;
        public int ultraviolet;
        public int visibility;
        public String windDir = "";
        public String windClass = "";

        @Override
        void fields(Fields f) throws IOException {
            code = f.i(1, code);
            weatherText = f.s(2, weatherText);
            sunrise = f.s(3, sunrise);
            sunset = f.s(4, sunset);
            publishTime = f.s(5, publishTime);
            date = f.s(6, date);
            dayLabel = f.s(7, dayLabel);
            minTemperature = f.i(8, minTemperature);
            maxTemperature = f.i(9, maxTemperature);
            airQuality = f.s(10, airQuality);
            aqi = f.i(11, aqi);
            aqiLevel = f.s(12, aqiLevel);
            precipitationProbability = f.i(13, precipitationProbability);
            humidity = f.i(14, humidity);
            pressure = f.i(15, pressure);
            ultraviolet = f.i(16, ultraviolet);
            visibility = f.i(17, visibility);
            windDir = f.s(18, windDir);
            windClass = f.s(19, windClass);
        }
    }

    /** One hour of a day. */
    public static final class LMWeatherHourEntity extends FieldMessage {
        public String dataTime = "";
        public int temperature;
        public String windDirection = "";
        public String windLevel = "";
        public String weatherText = "";
        public int aqi;
        public int code;

        @Override
        void fields(Fields f) throws IOException {
            dataTime = f.s(1, dataTime);
            temperature = f.i(2, temperature);
            windDirection = f.s(3, windDirection);
            windLevel = f.s(4, windLevel);
            weatherText = f.s(5, weatherText);
            aqi = f.i(6, aqi);
            code = f.i(7, code);
        }
    }

    /** One life index of a day, e.g. 穿衣指数. */
    public static final class LMLiveSuggestionEntity extends FieldMessage {
        public String name = "";
        public String brief = "";
        public String details = "";

        @Override
        void fields(Fields f) throws IOException {
            name = f.s(1, name);
            brief = f.s(2, brief);
            details = f.s(3, details);
        }
    }

    /** The almanac of one date. */
    public static final class LMLiveCalendarEntity extends FieldMessage {
        public String date = "";
        public String weekDay = "";
        public String solarDate = "";
        public String lunarDate = "";
        public String suitable = "";
        public String taboo = "";
        public String dayText = "";
        public String yearText = "";
        public String dateText = "";
        public String firstDetail = "";
        public String secondDetail = "";

        @Override
        void fields(Fields f) throws IOException {
            date = f.s(1, date);
            weekDay = f.s(2, weekDay);
            solarDate = f.s(3, solarDate);
            lunarDate = f.s(4, lunarDate);
            suitable = f.s(5, suitable);
            taboo = f.s(6, taboo);
            dayText = f.s(7, dayText);
            yearText = f.s(8, yearText);
            dateText = f.s(9, dateText);
            firstDetail = f.s(10, firstDetail);
            secondDetail = f.s(11, secondDetail);
        }
    }

    public static final class DayWeather extends FieldMessage {
        public LMWeatherRealTimeEntity realtimeWeather;
        public LMWeatherHourEntity[] hourisWeather = new LMWeatherHourEntity[0];
        public LMLiveSuggestionEntity[] daySuggestions = new LMLiveSuggestionEntity[0];
        public LMLiveCalendarEntity realtimeCalendar;

        @Override
        void fields(Fields f) throws IOException {
            realtimeWeather = f.m(1, realtimeWeather, LMWeatherRealTimeEntity::new);
            hourisWeather = f.a(2, hourisWeather, LMWeatherHourEntity::new);
            daySuggestions = f.a(3, daySuggestions, LMLiveSuggestionEntity::new);
            realtimeCalendar = f.m(4, realtimeCalendar, LMLiveCalendarEntity::new);
        }
    }

    public static final class DetailWeatherInfoResponse extends FieldMessage {
        public DayWeather[] dayWeathers = new DayWeather[0];

        @Override
        void fields(Fields f) throws IOException {
            dayWeathers = f.a(1, dayWeathers, DayWeather::new);
        }

        public static DetailWeatherInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DetailWeatherInfoResponse(), data);
        }
    }

    public static final class IndexWeatherInfoResponse extends FieldMessage {
        public DayWeather weatherInfo;

        @Override
        void fields(Fields f) throws IOException {
            weatherInfo = f.m(1, weatherInfo, DayWeather::new);
        }

        public static IndexWeatherInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IndexWeatherInfoResponse(), data);
        }
    }

    public static final class LMHotCitiesScenicResponseEntity extends FieldMessage {
        public String[] hotCities = new String[0];

        @Override
        void fields(Fields f) throws IOException {
            hotCities = f.ss(1, hotCities);
        }

        public static LMHotCitiesScenicResponseEntity parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LMHotCitiesScenicResponseEntity(), data);
        }
    }

    /** The weather alerts of a place (no field is read yet). */
    public static final class LMWeatherAlertResponse extends FieldMessage {
        @Override
        void fields(Fields f) {
        }

        public static LMWeatherAlertResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LMWeatherAlertResponse(), data);
        }
    }
}
