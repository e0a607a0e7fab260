/*
 * Wraps one back-pressed flag with value equality: two instances are equal exactly when their
 * flags match, and hashCode returns 1 for true and 0 for false, consistent with equals.
 */
package app.geo.types;

public final class BackPressedState {
    public boolean ebBackPressed;

    public BackPressedState(boolean ebBackPressed) {
        this.ebBackPressed = ebBackPressed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof BackPressedState && this.ebBackPressed == ((BackPressedState)
                other).ebBackPressed;
    }

    @Override
    public int hashCode() {
        return ebBackPressed ? 1 : 0;
    }

    @Override
    public String toString() {
        return "EBBackPressed(" + "isEBBackPressed=" + ebBackPressed + ")";
    }
}
