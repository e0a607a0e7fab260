/*
 * Gson fills these fields from a city's cityName and code JSON keys.
 */
package app.blocklist.model;

import com.google.gson.annotations.SerializedName;

public class CityItem {

    @SerializedName("cityName")
    public String cityName;
    @SerializedName("code")
    public String code;

}
