package app.util;

/**
 * Small string helpers for the links the saved-place menu builds.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static StringBuilder newUrlBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
