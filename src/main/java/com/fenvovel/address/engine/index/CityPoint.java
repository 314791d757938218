package com.fenvovel.address.engine.index;

import java.io.Serializable;

/**
 * A named point whose latitude sits at index 0 and longitude at index 1 of one array, so
 * getCompareValue can pick an axis by index.
 */
public class CityPoint implements Serializable{

	private static final long serialVersionUID = 2702109027504298995L;
	private String cityname=null;
	private String statename=null;
	private double[] coordinator=new double[2];
	
	public CityPoint(double lat,double lon){
		this(null,null,lat,lon);		
	}
	/**
	 * Two points are equal when their city and state names match, with two nulls counting as a
	 * match. Coordinates are not compared, so the same names at two positions count as one city.
	 */
	public boolean equals(Object obj){
		if(obj!=null&&obj instanceof CityPoint){
			CityPoint city = (CityPoint)obj;
			if(cityname==null){
				if(city.getCityname()!=null)
					return false;
			}else{
				if(!cityname.equals(city.getCityname()))
					return false;
			}
			if(statename==null){
				if(city.getStatename()!=null)
					return false;
			}else{
				if(!statename.equals(city.getStatename()))
					return false;
			}
			return true;
		}
		return false;
	}
	public CityPoint(String cityname,String statename,double lat,double lon){		
		this.cityname=cityname;
		this.statename = statename;
		coordinator[0] = lat;
		coordinator[1] = lon;
	}
	/**
	 * Gets the cityname.
	 * @return Returns a String
	 */
	public String getCityname() {
		return cityname;
	}
	/**
	 * Sets the cityname.
	 * @param cityname The cityname to set
	 */
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	/**
	 * @return Returns the lat.
	 */
	public double getLat() {
		return coordinator[0];
	}
	/**
	 * @param lat The lat to set.
	 */
	public void setLat(double lat) {
		coordinator[0] = lat;
	}
	/**
	 * @return Returns the lon.
	 */
	public double getLon() {
		return coordinator[1];
	}
	/**
	 * @param lon The lon to set.
	 */
	public void setLon(double lon) {
		coordinator[1] = lon;
	}
	public String getStatename() {
		return statename;
	}
	public void setStatename(String statename) {
		this.statename = statename;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {		
		
		return new StringBuffer().append("City: ").append(cityname).append(", State: ").append(statename).append(", Lat: ").append(coordinator[0]).append(", Lon: ").append(coordinator[1]).toString();
	}
	/**
	 * axis is an index: 0 returns latitude and 1 returns longitude. Any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public double getCompareValue(int axis){
		return coordinator[axis];
	}
}
