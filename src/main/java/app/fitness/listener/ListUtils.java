/*
 * Returns an element's list index, appending it first when absent; a null element returns -1 and
 * leaves the list untouched.
 */
package app.fitness.listener;

import java.util.List;

public class ListUtils {

    public static <T> int indexOfOrAdd(T obj, List<T> list) {
        if (obj == null) {
            return -1;
        }
        int index = list.indexOf(obj);
        if (index >= 0) {
            return index;
        }
        list.add(obj);
        return list.size() - 1;
    }
}
