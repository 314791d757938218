/*
 * Builds a two-dimensional tree of city points once, at class load, from the configured file, and
 * answers nearest-city queries against it. Building reads each line into a point, then recursively
 * sorts each slice on the current axis, makes its middle element the node and alternates latitude
 * and longitude by depth, narrowing each child's box at the pivot. A query first descends toward
 * the target, adds each visited city to a bounded SearchResult using great-circle distance, and
 * enters a far subtree only when its box lies within the worst kept distance or the result is not
 * yet full.
 */
package com.fenvovel.address.util;

import com.fenvovel.address.engine.index.CityPoint;
import com.fenvovel.address.engine.index.Destination;
import com.fenvovel.address.engine.index.KDTree;
import com.fenvovel.address.engine.index.Range;
import com.fenvovel.address.engine.index.SearchResult;
import com.televigation.log.TVCategory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;

import org.apache.log4j.Category;

public class KDTreeUtil {
    private static final Category LOG = TVCategory.getInstance("KDTree");
    public static final double MAX_LAT = 180.0D;
    public static final double MAX_LON = 180.0D;
    public static final double MIN_LAT = -180.0D;
    public static final double MIN_LON = -180.0D;
    public static final int LAT = 0;
    public static final int LON = 1;
    /**
     * Equals pi/180 and turns degrees into radians.
     */
    public static final double RADIAN_PER_DEGREE = 0.017453292519943295D;
    /**
     * The sphere radius in meters, so every distance below is in meters.
     */
    public static final double EARTH_RADIUS = 6378137.0D;
    /**
     * Shared by every search; assigned once by the static block.
     */
    private static KDTree ROOT = null;

    static {
        // An IOException while reading the city file ends the JVM with status -1, so searches
        // never run against an unbuilt tree.
        try {
            ROOT = constructKDTree();
        } catch (IOException e) {
            LOG.fatal("IOException when contruct kd tree.", e);
            System.exit(-1);
        }
    }

    private static KDTree constructKDTree() throws IOException {
        KDTreeConfig config = KDTreeConfig.getInstance();
        String filename = config.getSourceFile();
        ArrayList cityList = parseToCityPointList(filename);
        int size = cityList.size();
        CityPoint[] cities = new CityPoint[size];
        cityList.toArray(cities);
        // Only the array is used from here on, so the list is emptied and released.
        cityList.clear();
        cityList = null;
        // The full array starts with a latitude split and a box of -180 to 180 on both axes.
        return constructKDTree(cities, 0, size, LAT, MAX_LAT, MAX_LON, MIN_LAT, MIN_LON);
    }

    /**
     * start is inclusive and end exclusive. Example with 5 cities, start 0, end 5: the slice is
     * sorted on latitude, index 2 becomes the node, the left child takes [0,2) with maxLat set to
     * city 2's latitude, the right takes [3,5) with minLat set to it, and both split on longitude.
     */
    private static KDTree constructKDTree(CityPoint[] cities, int start, int end, int split, double maxLat, double maxLon, double minLat, double minLon) {
        // An empty slice whose start is still a valid index also yields a leaf, holding
        // cities[start]; only an empty slice at the array's end yields null.
        if ((start == end - 1) || ((start == end) && (start < cities.length))) {
            KDTree kdTree = new KDTree();
            kdTree.setCity(cities[start]);
            kdTree.setRange(new Range(minLat, minLon, maxLat, maxLon));
            kdTree.setSplit(split);
            return kdTree;
        }
        if ((start == end) && (start >= cities.length)) {
            return null;
        }
        // The whole slice is sorted on the split axis, so every city before the middle index has a
        // value no greater than the node's.
        selectPivot(cities, start, end, split);
        // Example: start 3, end 8 gives mid 5; the left child covers [3,5) and the right [6,8).
        int mid = (end + start) / 2;
        KDTree kdTree = new KDTree();
        kdTree.setCity(cities[mid]);
        kdTree.setSplit(split);
        kdTree.setRange(new Range(minLat, minLon, maxLat, maxLon));

        KDTree left = null;
        KDTree right = null;
        // A latitude split caps the left box and floors the right box at the pivot's latitude; the
        // children then split on longitude, and vice versa.
        if (split == LAT) {
            left = constructKDTree(cities, start, mid, LON, cities[mid].getLat(), maxLon, minLat, minLon);
            right = constructKDTree(cities, mid + 1, end, LON, maxLat, maxLon, cities[mid].getLat(), minLon);
        } else {
            left = constructKDTree(cities, start, mid, LAT, maxLat, cities[mid].getLon(), minLat, minLon);
            right = constructKDTree(cities, mid + 1, end, LAT, maxLat, maxLon, minLat, cities[mid].getLon());
        }
        kdTree.setLeft(left);
        kdTree.setRight(right);
        return kdTree;
    }

    /**
     * end is exclusive; a slice of length zero, or with start past end, is left unsorted.
     */
    private static void selectPivot(final CityPoint[] cities, int start, int end, final int split) {
        if (cities == null) {
            throw new NullPointerException("Cities cannot be null!");
        }
        if (end > cities.length) {
            throw new ArrayIndexOutOfBoundsException(new StringBuffer().append("End is greater than cities length:").append("end ").append(end).append(",length:").append(cities.length).toString());
        }
        if (start > end) {
            return;
        }
        if (start == end) {
            return;
        }
        Arrays.sort(cities, start, end, new Comparator() {
            public int compare(Object o1, Object o2) {
                double v1 = ((CityPoint) o1).getCompareValue(split);
                double v2 = ((CityPoint) o2).getCompareValue(split);
                if (v1 < v2) {
                    return -1;
                }
                if (v1 > v2) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * A line that fails to parse is logged and skipped; an I/O error is logged and rethrown, and
     * the reader is closed in either case.
     */
    private static ArrayList parseToCityPointList(String filename) throws IOException {
        BufferedReader in = null;
        ArrayList citylist = new ArrayList(45000);
        try {
            in = new BufferedReader(new FileReader(filename));
            // The next line is read in the finally block, so a line that throws is passed over
            // rather than parsed again forever.
            for (String strLine = in.readLine(); strLine != null;) {
                try {
                    citylist.add(parseToCityPoint(strLine));
                } catch (RuntimeException ex) {
                    LOG.error(ex.getMessage());
                } finally {
                    strLine = in.readLine();
                }
            }
        } catch (IOException ex) {
            LOG.error(ex.getMessage());
            throw ex;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    LOG.error(ex.getMessage());
                }
            }
        }
        return citylist;
    }

    /**
     * Fields are split on "!" and the last two are latitude and longitude. With exactly four
     * fields the second is the state, with more the third is: "A!B!C!41.5!-88.0" gives city A,
     * state C. Fewer than four fields, or a non-numeric coordinate, throws a RuntimeException that
     * the caller logs.
     */
    private static CityPoint parseToCityPoint(String strLine) {
        Pattern pattern = Pattern.compile("!");
        String[] parts = pattern.split(strLine);
        if (parts.length < 4) {
            throw new IllegalArgumentException(new StringBuffer().append(strLine).append(" is Illegal").toString());
        }
        double lat = Double.parseDouble(parts[(parts.length - 2)]);
        double lon = Double.parseDouble(parts[(parts.length - 1)]);
        if (parts.length == 4) {
            return new CityPoint(parts[0], parts[1], lat, lon);
        }
        return new CityPoint(parts[0], parts[2], lat, lon);
    }

    /**
     * Spherical law of cosines: the central angle times the radius. Example: two equator points
     * one degree apart give acos(cos 0.017453) = 0.017453 rad, times 6378137, about 111319 m.
     */
    private static double distance(double fromLat, double fromLon, double toLat, double toLon) {
        fromLat *= RADIAN_PER_DEGREE;
        fromLon *= RADIAN_PER_DEGREE;
        toLat *= RADIAN_PER_DEGREE;
        toLon *= RADIAN_PER_DEGREE;

        // Rounding can push the cosine sum just past 1 or -1, where acos gives NaN, so it is clamped.
        return Math.acos(Math.max(-1.0D, Math.min(1.0D, Math.sin(fromLat) * Math.sin(toLat) + Math.cos(fromLat) * Math.cos(toLat) * Math.cos(fromLon - toLon)))) * EARTH_RADIUS;
    }

    /**
     * A leaf is scored and returns. An inner node searches the child on the target's side first,
     * then scores its own city, then searches the other child only if needed.
     */
    private static void search(KDTree tree, double[] target, double maxDist, SearchResult searchResult) {
        int split = tree.getSplit();
        CityPoint city = tree.getCity();
        if ((tree.getLeft() == null) && (tree.getRight() == null)) {
            searchResult.addDist(distance(city.getLat(), city.getLon(), target[0], target[1]), city);
            return;
        }
        double pivot = city.getCompareValue(split);
        // Ties go left, matching the build, where cities before the node have values no greater
        // than the pivot.
        boolean isInLeft = target[split] <= pivot;

        KDTree nearer = null;
        KDTree farther = null;
        if (isInLeft) {
            nearer = tree.getLeft();
            farther = tree.getRight();
        } else {
            nearer = tree.getRight();
            farther = tree.getLeft();
        }
        if (nearer != null) {
            search(nearer, target, maxDist, searchResult);
        }
        searchResult.addDist(distance(target[0], target[1], city.getLat(), city.getLon()), city);

        // The search radius is the farthest distance the result keeps now.
        maxDist = searchResult.getMaxDist();
        // While the result holds fewer cities than its capacity, the far subtree is searched
        // whatever its box, so the first amount slots fill before pruning starts.
        if ((farther != null)
                && (
                (isIntersect(target, farther.getRange(), maxDist))
                        || (searchResult.getSize() < searchResult.getCapacity()))) {
            search(farther, target, maxDist, searchResult);
        }
    }

    /**
     * Clamps each target coordinate into the box to get the box point nearest the target,
     * returning true at once when the target lies inside. Example: box lat 40..45, lon -90..-85,
     * target (46, -80) gives the corner (45, -85), and the result is whether that corner lies
     * within radius.
     */
    private static boolean isIntersect(double[] target, Range range, double radius) {
        double minLat = range.getMinLat();
        double minLon = range.getMinLon();
        double maxLat = range.getMaxLat();
        double maxLon = range.getMaxLon();

        double nearestLat = 0.0D;
        double nearestLon = 0.0D;
        if ((target[0] <= maxLat) && (target[0] >= minLat)) {
            nearestLat = target[0];
            if ((target[1] <= maxLon) && (target[1] >= minLon))
                return true;
            if (target[1] > maxLon) {
                nearestLon = maxLon;
            } else if (target[1] < minLon) {
                nearestLon = minLon;
            }

        } else if (target[0] > maxLat) {
            nearestLat = maxLat;
            if ((target[1] <= maxLon) && (target[1] >= minLon))
                nearestLon = target[1];
            else if (target[1] > maxLon)
                nearestLon = maxLon;
            else if (target[1] < minLon)
                nearestLon = minLon;

        } else if (target[0] < minLat) {
            nearestLat = minLat;
            if ((target[1] <= maxLon) && (target[1] >= minLon))
                nearestLon = target[1];
            else if (target[1] > maxLon)
                nearestLon = maxLon;
            else if (target[1] < minLon) {
                nearestLon = minLon;
            }
        }

        double distance = distance(target[0], target[1], nearestLat, nearestLon);
        if (distance > radius) {
            return false;
        }
        return true;
    }

    /**
     * Returns the result's own array of length amount. It is sorted by distance only once it
     * fills; with fewer cities than amount it stays in visit order with trailing null slots.
     */
    public static Destination[] searchNearbyCities(double lat, double lon, int amount) {
        SearchResult searchResult = new SearchResult(amount);
        search(ROOT, new double[]{lat, lon}, Double.MAX_VALUE, searchResult);
        return searchResult.getDests();
    }
}
