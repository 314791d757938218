package com.fenvovel.address.engine.index;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps up to capacity nearest cities, with no two entries equal by name. Entries stay unsorted
 * while the array fills and are sorted by ascending distance once it is full. Slots past size stay
 * null.
 */
public class SearchResult {

	Destination[] dests;
	int capacity;
	int size = 0;
	double minDist = Double.MAX_VALUE;
	double maxDist = Double.MIN_VALUE;
	public SearchResult(int capacity){
		this.capacity = capacity;		
		dests = new Destination[capacity];		
	}
	public void addDist(double distance,CityPoint city){
		if(city.getCityname().equals("GREEN BAY")){
			System.out.println("xx");
		}
		// Check whether city already existed
		if(isCityExist(city))
			return;
		final Destination dest = new Destination(city, distance);
		if(distance<minDist)
			minDist = distance;
		if(size<capacity){	
			if(distance>maxDist)
				maxDist = distance;	
			dests[size++]=dest;
			// Sorting only at the moment the array fills lets every later insert use binary search
			// on an ordered array.
			if(size==capacity){
				// sort the array when it is full.
				Arrays.sort(dests,new Comparator(){
					public int compare(Object o1, Object o2) {
						if(((Destination)o1).getDistance()>((Destination)o2).getDistance())
							return 1;
						if(((Destination)o1).getDistance()<((Destination)o2).getDistance())
							return -1;
						return 0;
					}					
				});	
			}
		}else{
			//If it is greater than the max Distance,ignored.
			if(distance>maxDist)
				return;
			//find out the idx of the new dist in the array. That we insert bigger value to the idx.
			int insertionIdx = Arrays.binarySearch(dests, dest, new Comparator(){							
				public int compare(Object o1, Object o2) {
					if(((Destination)o1).getDistance()>((Destination)o2).getDistance())
						return 1;
					if(((Destination)o1).getDistance()<((Destination)o2).getDistance())
						return -1;
					return 0;
				}					
			});
			// A negative result encodes the insertion point as -(point)-1. For example, -3 becomes
			// insertion index 2.
			if(insertionIdx<0){
				insertionIdx++;
				insertionIdx*=-1;
			}
			if(insertionIdx<capacity){
				// copy the array to insert the value
				int copySize = capacity-insertionIdx-1;
				if(insertionIdx<capacity-1)
					System.arraycopy(dests,insertionIdx,dests,insertionIdx+1,copySize);
				dests[insertionIdx]=dest;
			}
			// Once full, size equals capacity, so this reads the farthest distance still kept.
			maxDist=dests[size-1].getDistance();
		}
	}
	/**
	 * Linear scan using CityPoint.equals, so names decide duplicates, not coordinates.
	 */
	private boolean isCityExist(CityPoint city) {
		for(int i=0;i<size;i++){
			if(dests[i].getCity().equals(city))
				return true;
		}
		return false;
	}
	public int getCapacity() {
		return capacity;
	}
	public Destination[] getDests() {
		return dests;
	}
	/**
	 * @return Returns the maxDist.
	 */
	public double getMaxDist() {
		return maxDist;
	}
	/**
	 * @return Returns the minDist.
	 */
	public double getMinDist() {
		return minDist;
	}
	/**
	 * @return Returns the size.
	 */
	public int getSize() {
		return size;
	}
}
