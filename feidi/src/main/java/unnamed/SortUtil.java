/*
 * Sorts the list in place with the given comparator; the sort is stable, so equal items keep their
 * order.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Sorts a list in place. */
public class SortUtil {
    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        Collections.sort(list, comparator);
    }
}
