/*
 * Stand-in for the experiment id of the Swan mini-app runtime's A/B-test data (vendor SDK, not served by any registry):
 * two numbers written "major_minor"; two pairs with the same numbers are equal.
 */
package version;

public class VersionPair {
    public final int major;
    public final int minor;

    public VersionPair(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /**
     * Null unless the text is two whole numbers joined by one underscore.
     */
    public static VersionPair parse(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split("_");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new VersionPair(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VersionPair)) {
            return false;
        }
        VersionPair other = (VersionPair) o;
        return major == other.major && minor == other.minor;
    }

    @Override
    public int hashCode() {
        return 31 * major + minor;
    }

    @Override
    public String toString() {
        return major + "_" + minor;
    }
}
