package com.fenvovel.address.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvovel.address.engine.index.Destination;
import org.junit.Test;

public class KDTreeUtilTest {

    @Test
    public void nearestCitiesComeFirstWithDistancesInMetres() {
        // SOUTH lies in a branch that a radius left smaller than the result once pruned.
        Destination[] dests = KDTreeUtil.searchNearbyCities(44.0, -88.0, 2);
        assertEquals("CLOSE", dests[0].getCity().getCityname());
        // 1113.2 m is 0.01 degree of latitude and 22263.9 m is 0.2 degree, at 111319.5 m per
        // degree.
        assertEquals(1113.2, dests[0].getDistance(), 0.1);
        assertEquals("SOUTH", dests[1].getCity().getCityname());
        assertEquals(22263.9, dests[1].getDistance(), 0.1);
        // At a hair from SOUTH the cosine sum rounds above 1.
        dests = KDTreeUtil.searchNearbyCities(43.80000008, -88.0, 2);
        assertEquals("SOUTH", dests[0].getCity().getCityname());
        // Expects 0, not NaN, which acos gives for arguments above 1.
        assertEquals(0.0, dests[0].getDistance(), 0.1);
        assertEquals("CLOSE", dests[1].getCity().getCityname());
    }

    @Test
    public void loadingReadsFiveFieldLinesAndSkipsMalformedOnes() {
        // P01 to P60 differ in latitude by millionths of a degree, which the build's sort must take.
        Destination[] dests = KDTreeUtil.searchNearbyCities(39.96, -83.0, 65);
        int found = 0;
        for (int i = 0; i < dests.length && dests[i] != null; i++) {
            found++;
            if (dests[i].getCity().getCityname().equals("COLUMBUS"))
                assertEquals("OH", dests[i].getCity().getStatename());
        }
        // Lines without exactly five fields are skipped, leaving 64 cities and slot 64 null.
        assertEquals(64, found);
        assertNull(dests[64]);
    }
}
