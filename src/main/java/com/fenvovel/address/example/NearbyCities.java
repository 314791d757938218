package com.fenvovel.address.example;

import com.fenvovel.address.engine.index.Destination;
import com.fenvovel.address.util.KDTreeUtil;

/**
 * Prints the cities nearest to a point. Arguments: latitude, longitude and amount.
 */
public class NearbyCities {
    /**
     * Needs three arguments; a missing one throws ArrayIndexOutOfBoundsException, a non-number
     * NumberFormatException.
     */
    public static void main(String[] args) {
        double lat = Double.parseDouble(args[0]);
        double lon = Double.parseDouble(args[1]);
        int amount = Integer.parseInt(args[2]);
        Destination[] dests = KDTreeUtil.searchNearbyCities(lat, lon, amount);
        // Unfilled slots hold null and print as "null".
        for (int i = 0; i < dests.length; i++) {
            System.out.println(dests[i]);
        }
    }
}
