package core.app.common.model.geocode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A geocoder's answer, read as Google's {"results":[{"formatted_address":...}]} or Yandex's
 * {"response":{"GeoObjectCollection":{"featureMember":[{"GeoObject":{"metaDataProperty":
 * {"GeocoderMetaData":{"text":...}}}}]}}}.
 */
public class GeocodeResult {

    @SerializedName("results")
    private List<Address> results;
    @SerializedName("response")
    private Response response;

    /** The first address found, or null. */
    public String getAddress() {
        if (results != null && !results.isEmpty()) {
            return results.get(0).formattedAddress;
        }
        if (response != null && !response.collection.members.isEmpty()) {
            return response.collection.members.get(0).geoObject.metaData.geocoder.text;
        }
        return null;
    }

    static class Address {
        @SerializedName("formatted_address")
        String formattedAddress;
    }

    static class Response {
        @SerializedName("GeoObjectCollection")
        Collection collection;
    }

    static class Collection {
        @SerializedName("featureMember")
        List<Member> members;
    }

    static class Member {
        @SerializedName("GeoObject")
        GeoObject geoObject;
    }

    static class GeoObject {
        @SerializedName("metaDataProperty")
        MetaData metaData;
    }

    static class MetaData {
        @SerializedName("GeocoderMetaData")
        Geocoder geocoder;
    }

    static class Geocoder {
        @SerializedName("text")
        String text;
    }
}
