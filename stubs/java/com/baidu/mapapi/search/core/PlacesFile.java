// Stand-in helper (not in the Baidu SDK): the places file, classpath resource /places.json, that GeoCoder and PoiSearch answer from.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A JSON array of {name, address, city, lat, lng}; no file means no places. Read once. */
public final class PlacesFile {

    private static List<PoiInfo> places;

    private PlacesFile() {
    }

    public static synchronized List<PoiInfo> places() {
        if (places == null) {
            places = Collections.unmodifiableList(read());
        }
        return places;
    }

    private static List<PoiInfo> read() {
        List<PoiInfo> result = new ArrayList<>();
        try (InputStream in = PlacesFile.class.getResourceAsStream("/places.json")) {
            if (in == null) {
                return result;
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            List<Row> rows = new Gson().fromJson(reader, new TypeToken<List<Row>>() {
            }.getType());
            for (Row row : rows) {
                PoiInfo info = new PoiInfo();
                info.name = row.name;
                info.address = row.address;
                info.city = row.city;
                info.location = new LatLng(row.lat, row.lng);
                result.add(info);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /places.json", e);
        }
        return result;
    }

    private static final class Row {
        String name;
        String address;
        String city;
        double lat;
        double lng;
    }
}
