/*
 * Compares version strings by splitting each into alternating runs of digits and non-digits and
 * comparing the runs pairwise. compareVersions walks both strings with nextChunk. Digit runs
 * compare numerically and other runs lexically; the first difference decides the sign of the
 * result.
 */
package app.util;

public class VersionComparator {

  public static final boolean isDigit(char c) {
    return c >= 0x30 && c <= 0x39;
  }

  /**
   * Returns the longest run starting at startIndex whose characters share the digit or non-digit
   * kind of its first character; startIndex must be below length.
   */
  public static final String nextChunk(String s, int length, int startIndex) {
    StringBuilder result = new StringBuilder();
    char ch = s.charAt(startIndex);
    result.append(ch);

    startIndex++;

    if (isDigit(ch)) {
      while (startIndex < length) {
        ch = s.charAt(startIndex);
        if (!isDigit(ch)) {
          break;
        }
        result.append(ch);
        startIndex++;
      }
    } else {
      while (startIndex < length) {
        ch = s.charAt(startIndex);
        if (isDigit(ch)) {
          break;
        }
        result.append(ch);
        startIndex++;
      }
    }

    return result.toString();
  }

  public static final int compareVersions(String left, String right) {
    final int leftLength = left.length();
    final int rightLength = right.length();
    int leftStartIndex = 0;
    int rightStartIndex = 0;

    while (leftStartIndex < leftLength && rightStartIndex < rightLength) {
      String leftChunk = nextChunk(left, leftLength, leftStartIndex);
      leftStartIndex += leftChunk.length();

      String rightChunk = nextChunk(right, rightLength, rightStartIndex);
      rightStartIndex += rightChunk.length();

      int result;
      // Numbers compare without parsing, so no overflow: the longer digit run is larger, and runs
      // of equal length compare digit by digit; e.g. "10" against "9" gives 2 - 1 = 1.
      if (isDigit(leftChunk.charAt(0)) && isDigit(rightChunk.charAt(0))) {
        int leftChunkLength = leftChunk.length();

        result = leftChunkLength - rightChunk.length();
        if (result == 0) {
          for (int i = 0; i < leftChunkLength; i++) {
            result = leftChunk.charAt(i) - rightChunk.charAt(i);
            if (result != 0) {
              return result;
            }
          }
        }

      } else {
        result = leftChunk.compareTo(rightChunk);
      }

      if (result != 0) {
        return result;
      }
    }

    // All paired runs were equal, so the longer string is greater; e.g. "1.2" against "1.2.1"
    // gives 3 - 5 = -2.
    return leftLength - rightLength;
  }
}
