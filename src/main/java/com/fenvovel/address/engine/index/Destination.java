package com.fenvovel.address.engine.index;

/**
 * Pairs a city with its distance from a search target, in metres as computed by KDTreeUtil.
 */
public class Destination {
	CityPoint city;
	double distance;
	public Destination(CityPoint city,double distance){
		this.city=city;
		this.distance=distance;
	}
	/**
	 * @return Returns the city.
	 */
	public CityPoint getCity() {
		return city;
	}
	
	/**
	 * @return Returns the distance.
	 */
	public double getDistance() {
		return distance;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new StringBuffer().append("Distance is ").append(distance).append("//").append(city.toString()).toString();
	}
}
