/*
 * Builds full request URLs by prefixing a path with one of three bases from the Channel returned
 * by getChannel, which is always Official. Official's bases are derived from BASE, read from the
 * system property "auction.api" with a built-in default.
 */
package com.os.auction.utils;

/**
 * 服务器网络请求URL
 */
public class Api {

    private static final String BASE = System.getProperty("auction.api", "https://api.auction.example");

    public static String httpRequestApi(String api) {
        return getChannel().httpBase + api;
    }

    public static String imageRequestApi(String api) {
        // After trimming, anything starting with "http" is treated as already absolute and
        // returned as given, untrimmed. A relative path such as "/img/a.jpg" becomes imageBase +
        // "/img/a.jpg".
        if (api.trim().startsWith("http")) {
            return api;
        }
        return getChannel().imageBase + api;
    }

    public static String staticPageRequestApi(String api) {
        return getChannel().pageBase + api;
    }

    private static Channel getChannel() {
        return Channel.Official;
    }

    private enum Channel {
        /**
         * Example: Official's httpBase is BASE + "/api/", so httpRequestApi("user/login") returns
         * BASE + "/api/user/login". pageBase works the same way with "/html/", while imageBase is
         * BASE with no suffix.
         */
        Official(Api.BASE + "/api/", Api.BASE, Api.BASE + "/html/"),

        Test("https://api.auction.example/api/", "https://api.auction.example", "https://api.auction.example/html/");

        final String httpBase;
        final String imageBase;
        final String pageBase;


        Channel(String httpBase, String imageBase, String pageBase) {
            this.httpBase = httpBase;
            this.imageBase = imageBase;
            this.pageBase = pageBase;
        }
    }

}
