/*
 * Answers city lookups from a SQLite table named cities, which is copied on first use from a
 * database bundled in the app's assets. Every query first calls openDatabase, which makes sure the
 * file exists and then hands out the one shared helper. The query reads rows with a cursor and
 * turns them into beans through one of the parse functions. The suspend functions run their
 * queries on the IO dispatcher, while findNearestDistrict runs on the caller's thread. Levels are
 * chained by geocode: getProvince gives province codes for getCityByProvince, which gives city
 * codes for getDistrictByCity.
 */
package com.dalrevex.server.ctslychee.function.city

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.dalrevex.server.ctslychee.bean.WeatherCityAllInfoBean
import com.dalrevex.server.ctslychee.bean.WeatherCityBean
import com.meet.module_base.BaseApp
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WeatherCityDbUtil {
    /**
     * Both callbacks are empty, so the helper never builds or alters a schema itself, and the
     * cities table has to come from the file copied by openDatabase.
     */
    class DbHelper :
        SQLiteOpenHelper(BaseApp.t(), "weather.db", null, /* dbVersion = */ 1) {
        override fun onCreate(db: SQLiteDatabase?) {
        }

        override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

        }
    }

    /**
     * The helper is built lazily on first access, which comes after openDatabase has checked the
     * file, so one helper is shared by all queries.
     */
    private val mDb: DbHelper by lazy {
        DbHelper()
    }

    // Copies the bundled city database out of the assets on first use; one caller at a time, so
    // concurrent first queries do not copy into the same file at once.
    @Synchronized
    private fun openDatabase(): DbHelper {
        val appContext = BaseApp.t()
        val dbFile: File = appContext.getDatabasePath("weather.db")
        // The copy runs only when no file exists yet, and a file left from an earlier run is
        // reused as it is.
        if (!dbFile.exists()) {
            val inputStream = appContext.assets.open("weather_city.db")
            dbFile.parentFile?.mkdirs()
            val outputStream: OutputStream = FileOutputStream(dbFile)
            // use closes the output stream even if copying throws; the input stream is closed
            // afterwards, and any error from that close is ignored.
            outputStream.use { inputStream.copyTo(it) }
            try {
                inputStream.close()
            } catch (e: Exception) {
            }
        }
        return mDb
    }

    /**
     * Maps each row of a district-level cursor to a bean with area code, district name,
     * coordinates and district geocode. Column indexes are looked up once by name, so the cursor
     * must carry all five columns, as a select * over cities does.
     */
    private fun parseCities(cursor: Cursor): List<WeatherCityBean> {
        val cbAreaCode = cursor.getColumnIndex("areacode")
        val cbGeocode = cursor.getColumnIndex("district_geocode")
        val cbLon = cursor.getColumnIndex("lon")
        val cbLat = cursor.getColumnIndex("lat")
        val cbName = cursor.getColumnIndex("district")
        val result: MutableList<WeatherCityBean> = mutableListOf()
        // The cursor starts before the first row, so each row is read once, and an empty result
        // gives an empty list.
        while (cursor.moveToNext()) {
            val acode = cursor.getString(cbAreaCode)
            val geocode = cursor.getString(cbGeocode)
            val lon = cursor.getDouble(cbLon)
            val lat = cursor.getDouble(cbLat)
            val name = cursor.getString(cbName)
            result += WeatherCityBean(acode, name, lon, lat, geocode)
        }
        return result
    }

    /**
     * Only the city name and geocode are read. The area code is set to an empty string and both
     * coordinates to 0.0, so those fields of these beans carry no data.
     */
    private fun parseCityNames(cursor: Cursor): List<WeatherCityBean> {
        val cbGeocode = cursor.getColumnIndex("city_geocode")
        val cbName = cursor.getColumnIndex("city")
        val result: MutableList<WeatherCityBean> = mutableListOf()
        while (cursor.moveToNext()) {
            val name = cursor.getString(cbName)
            val geocode = cursor.getString(cbGeocode)
            result += WeatherCityBean("", name, 0.0, 0.0, geocode)
        }
        return result
    }

    /**
     * Builds the full province, city and district record of each row. The district geocode is
     * passed twice: in the second slot and again beside the district name.
     */
    private fun parseCityAllInfo(cursor: Cursor): List<WeatherCityAllInfoBean> {
        val result = mutableListOf<WeatherCityAllInfoBean>()

        val cbAreaCode = cursor.getColumnIndex("areacode")
        val cbLon = cursor.getColumnIndex("lon")
        val cbLat = cursor.getColumnIndex("lat")

        val cbProvince = cursor.getColumnIndex("province")
        val cbProvinceCode = cursor.getColumnIndex("province_geocode")

        val cbCity = cursor.getColumnIndex("city")
        val cbCityCode = cursor.getColumnIndex("city_geocode")

        val cbDistrict = cursor.getColumnIndex("district")
        val cbDistrictCode = cursor.getColumnIndex("district_geocode")

        while (cursor.moveToNext()) {
            val acode = cursor.getString(cbAreaCode)
            val lon = cursor.getDouble(cbLon)
            val lat = cursor.getDouble(cbLat)

            val provinceName = cursor.getString(cbProvince)
            val provinceCode = cursor.getString(cbProvinceCode)

            val cityName = cursor.getString(cbCity)
            val cityCode = cursor.getString(cbCityCode)

            val districtName = cursor.getString(cbDistrict)
            val districtCode = cursor.getString(cbDistrictCode)

            result += WeatherCityAllInfoBean(
                acode,
                districtCode,

                provinceName,
                provinceCode,

                cityName,
                cityCode,

                districtName,
                districtCode,

                lon,
                lat
            )
        }
        return result
    }

    /**
     * distinct collapses the province name and code that every district row repeats. The area code
     * and coordinates are filled with blanks, as in parseCityNames.
     */
    suspend fun getProvince(): List<WeatherCityBean> {
        return withContext(Dispatchers.IO) {
            val result: MutableList<WeatherCityBean> = mutableListOf()
            val readableDatabase = openDatabase().readableDatabase
            val cursor = readableDatabase.rawQuery(
                "select distinct province,province_geocode from cities",
                null
            )
            val cbName = cursor.getColumnIndex("province")
            val cbGeocode = cursor.getColumnIndex("province_geocode")

            while (cursor.moveToNext()) {
                result += WeatherCityBean(
                    "",
                    cursor.getString(cbName),
                    0.0,
                    0.0,
                    cursor.getString(cbGeocode)
                )
            }

            cursor.close()

            result
        }
    }

    /**
     * Returns each city under one province geocode once, as name and geocode only; the code is
     * expected to come from getProvince.
     */
    suspend fun getCityByProvince(code: String): List<WeatherCityBean> {
        return withContext(Dispatchers.IO) {
            val readableDatabase = openDatabase().readableDatabase
            val cursor = readableDatabase.rawQuery(
                "select distinct city_geocode,city from cities where province_geocode = $code",
                null
            )
            val result = parseCityNames(cursor)
            cursor.close()
            result
        }
    }

    /**
     * Returns every district row whose city geocode matches, with its coordinates.
     */
    suspend fun getDistrictByCity(code: String): List<WeatherCityBean> {
        return withContext(Dispatchers.IO) {
            val readableDatabase = openDatabase().readableDatabase
            val cursor = readableDatabase.rawQuery(
                "select * from cities where city_geocode = $code",
                null
            )
            val result = parseCities(cursor)
            cursor.close()
            result
        }
    }

    /**
     * Matches on the province geocode instead of the city geocode, so it lists every district of
     * that province without going through the city level.
     */
    suspend fun getDistrictByMunicipality(code: String): List<WeatherCityBean> {
        return withContext(Dispatchers.IO) {
            val readableDatabase = openDatabase().readableDatabase
            val cursor = readableDatabase.rawQuery(
                "select * from cities where province_geocode = $code",
                null
            )
            val result = parseCities(cursor)
            cursor.close()
            result
        }
    }

    /** The district whose centre is nearest, by equirectangular distance; blocks, so not on the main thread. */
    @Synchronized
    fun findNearestDistrict(lon: Double, lat: Double): WeatherCityAllInfoBean? {
        return run {
            // Multiplying the longitude difference by cos(lat) makes a degree east-west weigh
            // about as much as a degree north-south at this latitude. For example, at lat 60 the
            // cosine is 0.5, so a point 2 degrees east scores (2 × 0.5)² = 1, the same as a point
            // 1 degree north.
            val scale = Math.cos(Math.toRadians(lat)).toString()
            val readableDatabase = openDatabase().readableDatabase
            // The ordering value is the squared distance, so the nearest row can be chosen without
            // a square root. limit 1 keeps just that row, and an empty table gives null through
            // firstOrNull.
            val cursor = readableDatabase.rawQuery(
                "select * from cities order by ((lon - ?) * ?) * ((lon - ?) * ?) + (lat - ?) * (lat - ?) limit 1",
                arrayOf(lon.toString(), scale, lon.toString(), scale, lat.toString(), lat.toString())
            )
            val result = parseCityAllInfo(cursor).firstOrNull()
            cursor.close()
            result
        }
    }

    suspend fun searchByContent(content: String): List<WeatherCityAllInfoBean> {
        return withContext(Dispatchers.IO) {
            // The % on each side matches the text anywhere in a province, city or district name,
            // so an empty string matches every row. Any % or _ inside content also acts as a LIKE
            // wildcard.
            val realContent = "%$content%"
            val readableDatabase = openDatabase().readableDatabase
            val cursor = readableDatabase.rawQuery(
                "select * from cities where province like ? or city like ? or district like ?",
                arrayOf(realContent, realContent, realContent)
            )

            // A row that matches in more than one column still appears only once, because each row
            // is tested as a whole.
            val result = parseCityAllInfo(cursor)

            cursor.close()

            result
        }
    }
}
