package app.geo.types;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for a list of {@link LatLng}.
 */
public final class LatLngListType extends TypeToken<List<? extends LatLng>> {
}
