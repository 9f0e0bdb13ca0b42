package testing;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Shared test setup: test data files. */
public final class TestData {
    public static String text(String name) {
        try (InputStream in = TestData.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
