/*
 * Holds a constant 0 and creates a Handler when the class is initialised.
 */
package location;

import android.os.Handler;

public class LocationConstants {
    public static final int defaultValue = 0;

    static {
        // A Handler is created on the thread that loads this class.
        new Handler();
    }
}
