// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.util.lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers for lists.
 */
public class ListUtil {

    /**
     * A new list of the given items.
     */
    @SafeVarargs
    public static <T> List<T> list(T... items) {
        return new ArrayList<T>(Arrays.asList(items));
    }
}
