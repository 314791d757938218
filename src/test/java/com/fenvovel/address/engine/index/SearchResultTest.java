/*
 * Exercises SearchResult's insertion rules: a second entry for the same city name and state is
 * ignored, and a full result keeps the nearest entries in ascending distance order.
 */
package com.fenvovel.address.engine.index;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SearchResultTest {

    @Test
    public void aCityEqualByNameIsKeptOnce() {
        SearchResult result = new SearchResult(2);
        result.addDist(10, new CityPoint("A", "WI", 1, 1));
        // Ignored even though it is nearer, so the first distance, 10, stays.
        result.addDist(5, new CityPoint("A", "WI", 2, 2));
        assertEquals(1, result.getSize());
        assertEquals(10, result.getDests()[0].getDistance(), 0);
    }

    @Test
    public void onceFullANearerCityDisplacesTheFarthest() {
        SearchResult result = new SearchResult(3);
        result.addDist(30, new CityPoint("C", "WI", 0, 0));
        result.addDist(10, new CityPoint("A", "WI", 0, 0));
        result.addDist(20, new CityPoint("B", "WI", 0, 0));
        // Capacity 3 is reached, so 15 evicts C at 30.
        result.addDist(15, new CityPoint("D", "WI", 0, 0));
        result.addDist(40, new CityPoint("E", "WI", 0, 0));
        Destination[] dests = result.getDests();
        assertEquals("A", dests[0].getCity().getCityname());
        assertEquals("D", dests[1].getCity().getCityname());
        assertEquals("B", dests[2].getCity().getCityname());
        // E at 40 was refused, which leaves B's 20 as the largest kept distance.
        assertEquals(20, result.getMaxDist(), 0);
    }
}
