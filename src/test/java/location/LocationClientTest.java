/*
 * Robolectric test that LocationClient cannot be built while privacy consent is refused, and that
 * it builds a manager once consent is given. The privacy status and the agreement are set through
 * static calls on the application before each construction.
 */
package location;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationClientTest {
    @Test
    public void refusedPrivacyStopsTheClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationClient.setPrivacyStatus(app, true, true);
        LocationClient.setPrivacyAgree(app, false);
        // without an API key in the manifest the refusal reports the missing key
        assertThrows(Exception.class, () -> new LocationClient(app));
        LocationClient.setPrivacyAgree(app, true);
        assertNotNull(new LocationClient(app).manager);
    }
}
