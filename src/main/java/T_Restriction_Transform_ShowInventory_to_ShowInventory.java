import com.contivo.mixedruntime.model.Restrictions;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated Restrictions class implementation.
 */
public class T_Restriction_Transform_ShowInventory_to_ShowInventory implements Restrictions {

    // The static value to allow access to the Map through a static call
    public static final Map<String, String[][]> RESTRICTIONS = new HashMap<String, String[][]>();

    /**
     * Default Constructor
     */
    public T_Restriction_Transform_ShowInventory_to_ShowInventory() {
        // Do nothing
    }

    /**
     * A method to get the Map of restrictions.
     */
    public Map<String, String[][]> getRestrictions() {
        return RESTRICTIONS;
    }

}
