/*
 * Holds one place as a Realm record keyed by its address string, with Lombok generating the
 * accessors that Parceler's bean mode uses. It is built either from a geocoding JSON response or
 * from an Android Address, and it can be turned back into an Address. Both factories derive
 * shortName from locality and country after the other fields are set. Coordinates are kept as
 * strings.
 */
package com.velvara.velvara.object;

import android.location.Address;
import android.util.Log;

import com.velvara.velvara.util.JSONArrays;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_LocationRealmProxy;

import java.util.Locale;

import lombok.Data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(analyze = Location.class, implementations = com_velvara_velvara_object_LocationRealmProxy.class, value = Parcel.Serialization.BEAN)
@RealmClass
@Data
public class Location implements RealmModel {
    /**
     * As the primary key, two Locations with the same address string are the same Realm row.
     */
    @PrimaryKey
    public String address;
    public String administrativeAreaLevel1;
    public String country;
    public String locality;
    public String postalCode;
    public String shortName;
    public String _id;
    public String lat;
    public String lng;
    public boolean toBeDestroyed;

    public static Location fromString(String json) {
        try {
            // Only the first entry of "results" is used, and a missing or empty array throws
            // JSONException, which makes this return null.
            JSONObject jsonObject = new JSONObject(json);
            Location location = new Location();

            // results
            JSONObject result = jsonObject.getJSONArray("results").getJSONObject(0);

            JSONArray addressComponents = result.getJSONArray("address_components");
            for (int i = 0, length = addressComponents.length(); i < length; ++i) {
                JSONObject component = addressComponents.getJSONObject(i);
                JSONArray types = component.getJSONArray("types");

                // The else-if chain fills only the first matching field per component. A later
                // component of the same type overwrites an earlier one, and a missing long_name
                // gives "".
                if (JSONArrays.contains(types, "locality")) {
                    location.setLocality(component.optString("long_name"));
                } else if (JSONArrays.contains(types, "country")) {
                    location.setCountry(component.optString("long_name"));
                } else if (JSONArrays.contains(types, "administrative_area_level_1")) {
                    location.setAdministrativeAreaLevel1(component.optString("long_name"));
                } else if (JSONArrays.contains(types, "postal_code")) {
                    location.setPostalCode(component.optString("long_name"));
                }
            }

            // Built after the loop so it sees locality and country.
            String shortName = buildShortName(location);
            location.setShortName(shortName);
            // The null fallback keeps address null rather than "" when formatted_address is
            // absent.
            location.setAddress(result.optString("formatted_address", null));

            JSONObject geometry = result.optJSONObject("geometry");
            if (geometry != null) {
                JSONObject locationGeo = geometry.optJSONObject("location");
                if (locationGeo != null) {
                    // optString turns a number into its text, so 45.76 becomes "45.76", and an
                    // absent key gives "".
                    location.setLat(locationGeo.optString("lat"));
                    location.setLng(locationGeo.optString("lng"));
                }
            }
            return location;
        } catch (JSONException e) {
            // Callers get null for any malformed response and must check for it.
            Log.w("Location", "error when parsing Google geocoding result: ", e);
            return null;
        }
    }

    public static Location fromAddress(Address address) {
        Location location = new Location();

        location.setLocality(address.getLocality());
        // Only the first address line is kept.
        location.setAddress(address.getAddressLine(0));
        location.setCountry(address.getCountryName());
        location.setAdministrativeAreaLevel1(address.getAdminArea());
        location.setPostalCode(address.getPostalCode());
        // Address.getLatitude throws IllegalStateException when no latitude was assigned, so this
        // needs an Address with coordinates.
        location.setLat(String.valueOf(address.getLatitude()));
        location.setLng(String.valueOf(address.getLongitude()));
        location.setShortName(buildShortName(location));

        return location;
    }

    private static String buildShortName(Location location) {
        StringBuilder builder = new StringBuilder();
        // Locality "Lyon" and country "France" give "Lyon, France". Country alone gives "France",
        // and locality alone gives "Lyon". Neither gives "".
        if (location.getLocality() != null) {
            builder.append(location.getLocality());
            if (location.getCountry() != null) {
                builder.append(", ").append(location.getCountry());
            }
        } else if (location.getCountry() != null) {
            builder.append(location.getCountry());
        }
        return builder.toString();
    }

    public static Address toAddress(Location location) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, location.getAddress());
        address.setAdminArea(location.getAdministrativeAreaLevel1());
        address.setCountryName(location.getCountry());
        address.setLocality(location.getLocality());
        address.setPostalCode(location.getPostalCode());

        // A null coordinate becomes 0. A non-null value that is not a number, including "", makes
        // Double.parseDouble throw NumberFormatException.
        double lat = 0;
        if (location.getLat() != null) lat = Double.parseDouble(location.getLat());
        address.setLatitude(lat);

        double lng = 0;
        if (location.getLng() != null) lng = Double.parseDouble(location.getLng());
        address.setLongitude(lng);

        return address;
    }

    /**
     * True only when all seven listed fields are null; shortName, _id and toBeDestroyed are not
     * checked.
     */
    public boolean isEmpty() {
        return address == null
                && administrativeAreaLevel1 == null
                && country == null
                && locality == null
                && postalCode == null
                && lat == null
                && lng == null;
    }
}
