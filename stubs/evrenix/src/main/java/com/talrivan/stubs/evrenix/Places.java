// Own stand-in code for the Baidu search stand-ins (POI search, geocoder, route planning): the
// in-memory place list that a run or test fills, which their answers are computed from.
package com.talrivan.stubs.evrenix;

import com.baidu.mapapi.model.LatLng;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Places {
    /** One place: its name, address parts and position. */
    public static class Place {
        public final String name, city, street, streetNumber;
        public final LatLng location;

        public Place(String name, String city, String street, String streetNumber, LatLng location) {
            this.name = name;
            this.city = city;
            this.street = street;
            this.streetNumber = streetNumber;
            this.location = location;
        }

        public String address() {
            return city + street + streetNumber;
        }
    }

    public static final List<Place> ALL = new CopyOnWriteArrayList<>();

    /** The place nearest to {@code point}, or null when the list is empty. */
    public static Place nearest(LatLng point) {
        return ALL.stream().min(Comparator.comparingDouble(p -> distance(p.location, point))).orElse(null);
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000, la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double dLa = la2 - la1, dLo = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }
}
