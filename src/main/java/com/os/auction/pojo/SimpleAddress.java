/*
 * Three-level address tree: a province name p holding City entries, each with a name n and Area
 * entries carrying s. Accessors return the public fields directly, and lists default to an
 * immutable empty list.
 */
package com.os.auction.pojo;

import java.util.Collections;
import java.util.List;

public class SimpleAddress {

    public static class Area {

        public String s = "";

        public String areaName() {
            return s;
        }
    }

    public static class City {

        public String n = "";

        /**
         * Collections.emptyList() rejects additions, so assign a new list rather than adding to
         * the default.
         */
        public List<Area> a = Collections.emptyList();

        public String cityName() {
            return n;
        }

        public List<Area> areas() {
            return a;
        }
    }

    public String p = "";

    public List<City> c = Collections.emptyList();

    public String provinceName() {
        return p;
    }

    public List<City> cities() {
        return c;
    }
}
