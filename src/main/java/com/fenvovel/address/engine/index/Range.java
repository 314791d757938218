/*
 * Stores a box's bounds as four doubles, set by the constructor and read by getters; toString
 * prints the latitude span before the longitude span.
 */
package com.fenvovel.address.engine.index;

/**
 * The latitude/longitude box that a KDTree node's subtree covers.
 */
public class Range {
	double minLat;
	double minLon;
	double maxLat;
	double maxLon;
	/**
	 * Takes both minimums before both maximums, with latitude first in each pair.
	 */
	public Range(double minLat,double minLon,double maxLat,double maxLon){
		this.minLat=minLat;
		this.minLon=minLon;
		this.maxLat=maxLat;
		this.maxLon=maxLon;
	}
	public double getMinLat() {
		return minLat;
	}
	public double getMinLon() {
		return minLon;
	}
	public double getMaxLat() {
		return maxLat;
	}
	public double getMaxLon() {
		return maxLon;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new StringBuffer().append("Lat: ").append(minLat).append("~").append(maxLat).append(", Lon: ").append(minLon).append("~").append(maxLon).toString();
	}
}
