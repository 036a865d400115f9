// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.model;

import java.util.Map;

/**
 * The value restrictions of a transform's fields.
 */
public interface Restrictions {

    Map<String, String[][]> getRestrictions();
}
