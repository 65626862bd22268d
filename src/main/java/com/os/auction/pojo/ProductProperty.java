/*
 * Plain holder of two strings with a getter and setter each; both stay null until set.
 */
package com.os.auction.pojo;

/**
 * One name/value row of an auction's product description.
 */
public class ProductProperty {

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
