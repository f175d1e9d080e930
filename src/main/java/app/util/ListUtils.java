package app.util;

import java.util.Arrays;
import java.util.List;

/**
 * Helper to convert array to List for methods that use collections.
 */
class ListUtils {
    /**
     * Converts an array of objects to a List of the same type.
     *
     * @param items Arguments passed as an array.
     * @param <T>   Same type that would be returned.
     * @return A list of the chosen type.
     */
    static <T> List<T> toList(T[] items) {
        // The list is fixed-size and backed by the array. Set writes through to the array, while
        // add and remove throw.
        return Arrays.asList(items);
    }

}
