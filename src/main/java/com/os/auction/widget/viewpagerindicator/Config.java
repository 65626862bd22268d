/*
 * Holds six immutable style values (two text colours, indicator height and colour, divider height
 * and colour) that ViewPagerIndicator reads to build its paints and colour its tabs. Values are
 * set through the nested Builder, whose setters return the same builder so calls can be chained.
 * build() copies them into a new Config, and any field never set stays 0. Heights pass through
 * checkPositive, so a negative value fails at the setter call rather than at build time. equals
 * and hashCode cover all six fields, which lets setConfig skip work when it is given an equal
 * config.
 */
package com.os.auction.widget.viewpagerindicator;

/**
 * <b>功能描述：配置类，设置样式 </b><br>
 */
public class Config {

    /**
     * Package-private so ViewPagerIndicator, in the same package, reads the values directly;
     * colours are packed ints as produced by Color.parseColor in the default style.
     */
    final int highlightTextColor;

    final int normalTextColor;

    /**
     * Used as the stroke width of the indicator paint, so it is a thickness in pixels.
     */
    final int indicatorHeight;

    final int indicatorColor;

    final int dividerHeight;

    final int dividerColor;

    /**
     * Private, so a Config only comes from Builder.build(); the ints are copied, so later setter
     * calls on the same builder leave this instance unchanged.
     */
    private Config(Builder builder) {
        highlightTextColor = builder.highlightTextColor;
        normalTextColor = builder.normalTextColor;
        indicatorHeight = builder.indicatorHeight;
        indicatorColor = builder.indicatorColor;
        dividerHeight = builder.dividerHeight;
        dividerColor = builder.dividerColor;
    }

    public static final class Builder {
        private int highlightTextColor;

        private int normalTextColor;

        private int indicatorHeight;

        private int indicatorColor;

        private int dividerHeight;

        private int dividerColor;

        public Builder highlightTextColor(int color) {
            highlightTextColor = color;
            return this;
        }

        public Builder normalTextColor(int color) {
            normalTextColor = color;
            return this;
        }

        public Builder indicatorHeight(int height) {
            // Throws IllegalArgumentException here for a negative height; 0 is accepted.
            indicatorHeight = checkPositive(height);
            return this;
        }

        public Builder indicatorColor(int color) {
            indicatorColor = color;
            return this;
        }

        public Builder dividerHeight(int height) {
            dividerHeight = checkPositive(height);
            return this;
        }

        public Builder dividerColor(int color) {
            dividerColor = color;
            return this;
        }

        /**
         * Each call returns a new Config from the builder's current values, so one builder can
         * produce several configs.
         */
        public Config build() {
            return new Config(this);
        }
    }

    /**
     * 检查数值
     */
    private static int checkPositive(int n) {
        // Only negatives fail: checkPositive(0) returns 0, while checkPositive(-1) throws.
        if (n < 0) {
            throw new IllegalArgumentException("must >= 0");
        }
        return n;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Config config = (Config) o;

        if (highlightTextColor != config.highlightTextColor) {
            return false;
        }
        if (normalTextColor != config.normalTextColor) {
            return false;
        }
        if (indicatorHeight != config.indicatorHeight) {
            return false;
        }
        if (indicatorColor != config.indicatorColor) {
            return false;
        }
        if (dividerHeight != config.dividerHeight) {
            return false;
        }
        return dividerColor == config.dividerColor;

    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31 and lets int overflow wrap, so
        // equal configs hash equally; e.g. highlight 1, normal 2 and the rest 0 give 1 → 33 → 1023
        // → 31713 → 983103 → 30476193.
        int result = highlightTextColor;
        result = 31 * result + normalTextColor;
        result = 31 * result + indicatorHeight;
        result = 31 * result + indicatorColor;
        result = 31 * result + dividerHeight;
        result = 31 * result + dividerColor;
        return result;
    }
}
