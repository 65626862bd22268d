/*
 * Gives the URLs of fixed HTML pages, each built by Api.staticPageRequestApi from a file name and
 * rebuilt on every call.
 */
package com.os.auction.utils;

public class StaticPages {

    /**
     * Returns only a URL string; no request is made here.
     */
    public static String readme(){
        return Api.staticPageRequestApi("readme.html");
    }

    public static String introTreasure() {
        return Api.staticPageRequestApi("intro_zhen.html");
    }

    public static String introRebate() {
        return Api.staticPageRequestApi("intro_bide.html");
    }

    public static String introGuess() {
        return Api.staticPageRequestApi("intro_cai.html");
    }

    public static String service() {
        return Api.staticPageRequestApi("service.html");
    }

    public static String deposit() {
        return Api.staticPageRequestApi("deposit.html");
    }

    public static String prepay() {
        return Api.staticPageRequestApi("prepay.html");
    }

    public static String contact() {
        return Api.staticPageRequestApi("contact.html");
    }

    public static String aboutUs() {
        return Api.staticPageRequestApi("aboutus.html");
    }


}
