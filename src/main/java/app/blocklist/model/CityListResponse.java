/*
 * Gson reads the citylist JSON array into cities, which otherwise stays null.
 */
package app.blocklist.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityListResponse {

    @SerializedName("citylist")
    public List<CityItem> cities = null;

}
