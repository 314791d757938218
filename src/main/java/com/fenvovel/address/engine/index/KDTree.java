/*
 * Holds one node of a two-axis search tree over city points: the node's city, the
 * latitude/longitude box its subtree covers, the axis it splits on (0 latitude, 1 longitude) and
 * its two children. KDTreeUtil builds these nodes and walks them.
 */
package com.fenvovel.address.engine.index;

public class KDTree {
    CityPoint city;
    Range range;
    int split;
    KDTree left;
    KDTree right;

    public CityPoint getCity() {
        return city;
    }

    public void setCity(CityPoint city) {
        this.city = city;
    }

    public KDTree getLeft() {
        return this.left;
    }

    public void setLeft(KDTree left) {
        this.left = left;
    }

    public Range getRange() {
        return this.range;
    }

    public void setRange(Range range) {
        this.range = range;
    }

    public KDTree getRight() {
        return this.right;
    }

    public void setRight(KDTree right) {
        this.right = right;
    }

    public int getSplit() {
        return this.split;
    }

    public void setSplit(int split) {
        this.split = split;
    }

    /**
     * The city must be set before this is called, since its name and coordinates are read
     * directly.
     */
    public String toString() {
        return new StringBuffer("City:").append(this.city.getCityname()).append("/").append(this.city.getLat()).append(",").append(this.city.getLon()).append("/Range:").append(this.range).toString();
    }
}
