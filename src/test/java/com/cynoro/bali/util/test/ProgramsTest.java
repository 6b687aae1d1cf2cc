/*
 * Runs the main method of each check program with standard output captured, then requires the
 * expected number of printed check lines and that every one of them is true. The programs find the
 * server through either the bahamas.url property or the bahamas.host and bahamas.port pair, set
 * before each run. clearAddress removes all three after every test, so one test's address cannot
 * reach the next.
 */
package com.cynoro.bali.util.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynoro.bali.StandInTestCase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;

/** Jobs 20 to 24: each check program's main, run against the in-process stand-in. */
public class ProgramsTest extends StandInTestCase {

    @After
    public void clearAddress() {
        System.clearProperty("bahamas.url");
        System.clearProperty("bahamas.host");
        System.clearProperty("bahamas.port");
    }

    @Test
    public void test() throws Exception {
        // Its Empty Search Test is true only when the server holds an asset.
        assetFacade().addAsset(asset("a1", "First"));
        System.setProperty("bahamas.url", url);
        // Test is fully qualified here because org.junit.Test is imported under the same simple
        // name.
        assertChecks(3, run(() -> com.cynoro.bali.util.test.Test.main(new String[0])));
    }

    @Test
    public void acceptanceTest() throws Exception {
        setHostAndPort();
        String printed = run(() -> AcceptanceTest.main(new String[0]));
        assertChecks(7, printed);
        // Beyond the seven checks, the deletion must also report its own success line.
        assertTrue(printed, printed.contains("Delete asset ok"));
    }

    @Test
    public void newSearchTest() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // NewSearchTest runs with the default zone set to Europe/Madrid; the finally block
        // restores the earlier zone so later tests run in their usual zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        try {
            System.setProperty("bahamas.url", url);
            assertChecks(11, run(() -> NewSearchTest.main(new String[0])));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void encodingParsingTest() throws Exception {
        setHostAndPort();
        // A count of 18 true lines is required from this program.
        assertChecks(18, run(() -> EncodingParsingTest.main(new String[0])));
    }

    @Test
    public void translationFacadeTest() throws Exception {
        assertChecks(3, run(() -> TranslationFacadeTest.main(new String[0])));
    }

    private void setHostAndPort() {
        System.setProperty("bahamas.host", "127.0.0.1");
        System.setProperty("bahamas.port", String.valueOf(server.getPort()));
    }

    /** Runs the program and returns what it printed on standard output. */
    private static String run(Runnable program) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on and the charset is UTF-8, the same one used to turn the bytes back into
        // text below.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            program.run();
        } finally {
            // Restored in finally so a program that throws does not leave System.out pointing at
            // the buffer for later tests.
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** Every printed check, a line ending in true or false, must be true. */
    private static void assertChecks(int count, String printed) {
        // Lines are split on \n and trimmed, so a trailing \r still lets a line end in true or
        // false; for example "Delete asset ok true" counts, while "Delete asset ok" does not.
        List<String> checks = Arrays.stream(printed.split("\n")).map(String::trim)
                .filter(line -> line.endsWith("true") || line.endsWith("false")).collect(Collectors.toList());
        // The captured output is the assertion message, so a failure shows everything the program
        // printed.
        assertEquals(printed, count, checks.size());
        assertTrue(printed, checks.stream().allMatch(line -> line.endsWith("true")));
    }
}
