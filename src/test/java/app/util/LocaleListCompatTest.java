/*
 * Robolectric tests for parsing language tags and writing them back, for locale matching decided
 * by script, and for a runner that runs its task once.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocaleListCompatTest {
    @Test
    public void languageTagsRoundTrip() {
        LocaleListCompat list = LocaleListCompat.forLanguageTags("zh-CN,en-US");
        assertEquals(2, list.size());
        assertEquals(Locale.SIMPLIFIED_CHINESE, list.get(0));
        assertEquals("zh-CN,en-US", list.toLanguageTags());
        // An empty tag string must return the shared EMPTY instance rather than a new empty list.
        assertSame(LocaleListCompat.EMPTY, LocaleListCompat.forLanguageTags(""));
    }

    @Test
    public void scriptsDecideTheMatch() {
        Locale hant = Locale.forLanguageTag("zh-Hant");
        // zh-TW has no script written but matches zh-Hant through its likely script, while an
        // explicit Hans does not.
        assertTrue(LocaleListCompat.LocaleUtils.matchesLocale(Locale.forLanguageTag("zh-TW"), hant));
        assertFalse(LocaleListCompat.LocaleUtils.matchesLocale(Locale.forLanguageTag("zh-Hans-CN"), hant));
        // en-XA must not match plain English even though the language is the same.
        assertFalse(LocaleListCompat.LocaleUtils.matchesLocale(new Locale("en", "XA"), Locale.ENGLISH));
    }

    @Test
    public void onceRunnerRunsItsTaskOnce() {
        int[] runs = {0};
        OnceRunner runner = new OnceRunner();
        runner.setTask(() -> runs[0]++);
        runner.close();
        runner.close();
        assertEquals(1, runs[0]);
        // After the first run, a newly set task must run at once, raising the count from 1 to 11.
        runner.setTask(() -> runs[0] += 10);
        assertEquals(11, runs[0]);
    }
}
