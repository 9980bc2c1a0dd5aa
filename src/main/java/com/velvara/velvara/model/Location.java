/*
 * Builds a location from a Google geocoding JSON response, keeping the first result's address
 * parts, formatted address and coordinates plus a short locality and country label. A parse
 * failure is logged and leaves the object partly filled instead of throwing. isEmpty tells callers
 * whether anything was found, and the Parcel methods carry every field, including the superclass
 * id and the toBeDestroyed flag.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.common.base.Joiner;
import com.velvara.velvara.util.JSONArrays;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A parsed version of Google geocoding result.
 */
@EqualsAndHashCode(callSuper = true)
@Getter
@ToString
public class Location extends MongoDocument {
  private String address;
  private String administrativeAreaLevel1;
  private String country;
  private String locality;
  private String postalCode;

  private String shortName;

  private Double lat;
  private Double lng;

  @Setter private boolean toBeDestroyed;

  public Location() {}

  private static final String[] FIELDS = {
    "locality",
    "administrative_area_level_1",
    "country",
    "postal_code",
  };

  public Location(final JSONObject googleGeocodingResult) {
    try {
      // Only the first result is used; when results is missing or empty, getJSONArray or
      // getJSONObject throws JSONException, which jumps to the catch with every field still null.
      final JSONObject address = googleGeocodingResult.getJSONArray("results").getJSONObject(0);
      final JSONArray addressComponents = address.getJSONArray("address_components");

      final int c = addressComponents.length();
      for (int i = 0; i < c; ++i) {
        final JSONObject component = addressComponents.getJSONObject(i);
        final JSONArray types = component.getJSONArray("types");

        // The else-if chain gives each component at most one field, checked in this order, so a
        // component typed as both locality and country fills only locality; a later component of
        // the same type overwrites an earlier one.
        if (JSONArrays.contains(types, "locality")) {
          this.locality = component.optString("long_name");
        } else if (JSONArrays.contains(types, "country")) {
          this.country = component.optString("long_name");
        } else if (JSONArrays.contains(types, "administrative_area_level_1")) {
          this.administrativeAreaLevel1 = component.optString("long_name");
        } else if (JSONArrays.contains(types, "postal_code")) {
          this.postalCode = component.optString("long_name");
        }
      }

      // skipNulls drops missing parts, so locality Paris with country France gives "Paris,
      // France", while a null locality with that country gives just "France".
      this.shortName = Joiner.on(", ").skipNulls().join(this.locality, this.country);

      this.address = address.optString("formatted_address", null);

      final JSONObject geometry = address.optJSONObject("geometry");
      if (geometry != null) {
        final JSONObject location = geometry.optJSONObject("location");
        if (location != null) {
          // optDouble returns NaN when the key is absent, so lat or lng can end up holding NaN
          // rather than null.
          this.lat = location.optDouble("lat");
          this.lng = location.optDouble("lng");
        }
      }
    } catch (JSONException ex) {
      Log.w("Location", "error when parsing Google geocoding result: ", ex);
      Log.w("Location", "result string: " + (googleGeocodingResult instanceof JSONObject ? JSONObjectInstrumentation.toString(googleGeocodingResult) : googleGeocodingResult.toString()));
    }
  }

  /**
   * Zero coordinates count as unset, so a place at exactly 0,0 with no text fields reads as empty;
   * shortName and the id are not checked.
   */
  public boolean isEmpty() {
    return address == null &&
      administrativeAreaLevel1 == null &&
      country == null &&
      locality == null &&
      postalCode == null &&
      (lat == null || lat == 0.0) &&
      (lng == null || lng == 0.0);
  }

  //------ Parcelable

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.address);
    dest.writeString(this.administrativeAreaLevel1);
    dest.writeString(this.country);
    dest.writeString(this.locality);
    dest.writeString(this.postalCode);
    dest.writeString(this.shortName);
    // writeValue is used because the boxed lat and lng may be null, which writeDouble cannot
    // carry; the Parcel constructor reads them back with readValue in the same slots.
    dest.writeValue(this.lat);
    dest.writeValue(this.lng);
    dest.writeString(this._id);
    dest.writeByte(this.toBeDestroyed ? (byte) 1 : (byte) 0);
  }

  private Location(Parcel in) {
    this.address = in.readString();
    this.administrativeAreaLevel1 = in.readString();
    this.country = in.readString();
    this.locality = in.readString();
    this.postalCode = in.readString();
    this.shortName = in.readString();
    this.lat = (Double) in.readValue(Double.class.getClassLoader());
    this.lng = (Double) in.readValue(Double.class.getClassLoader());
    this._id = in.readString();
    this.toBeDestroyed = in.readByte() != 0;
  }

  public static Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
    public Location createFromParcel(Parcel source) {
      return new Location(source);
    }

    public Location[] newArray(int size) {
      return new Location[size];
    }
  };
}
