/*
 * Removes common indentation or a leading pipe margin from multi-line strings. Both methods split
 * the text into lines, drop the first and last lines when blank, transform the rest and join them
 * with CollectionUtils.joinTo into a builder sized to the input length. trimIndent strips the
 * smallest indent found among non-blank lines; trimMargin strips everything up to and including a
 * leading "|".
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StringIndents extends CryptoUtil {
    public static String trimIndent(String str) {
        // Blank lines are collected separately so they do not pull the minimum indent down.
        List lines = SequenceUtils.toList(StringHelpers.lineSequence(str));
        ArrayList nonBlankLines = new ArrayList();
        Iterator it = lines.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (!StringHelpers.isBlank((String) next)) {
                nonBlankLines.add(next);
            }
        }
        ArrayList indents = new ArrayList(CollectionSizes.sizeOrDefault(nonBlankLines, 10));
        Iterator lineIterator = nonBlankLines.iterator();
        while (lineIterator.hasNext()) {
            String line = (String) lineIterator.next();
            // index of the first non-whitespace character, or the line length if there is none
            int lineLength = line.length();
            int indent = 0;
            while (true) {
                if (indent >= lineLength) {
                    indent = -1;
                    break;
                }
                if (!CharUtils.isWhitespace(line.charAt(indent))) {
                    break;
                }
                indent++;
            }
            // A line with no non-whitespace character counts its whole length as indent.
            if (indent == -1) {
                indent = line.length();
            }
            indents.add(Integer.valueOf(indent));
        }
        // With no non-blank lines the list is empty, minOrNull gives null and nothing is stripped.
        Integer minIndentOrNull = (Integer) CollectionUtils.minOrNull(indents);
        int minIndent = minIndentOrNull != null ? minIndentOrNull.intValue() : 0;
        int length = str.length();
        lines.size();
        int lastIndex = lines.size() - 1;
        ArrayList result = new ArrayList();
        int i = 0;
        for (Object obj : lines) {
            int nextIndex = i + 1;
            // A negative index means the counter overflowed past Integer.MAX_VALUE.
            if (i < 0) {
                IndexChecks.throwIndexOverflow();
                throw null;
            }
            String line = (String) obj;
            // Example: the lines "", "    a", "      b", "" give indents 4 and 6, so the minimum
            // is 4; the blank first and last lines are dropped and the others become "a" and "
            // b".
            String trimmedLine = (!(i == 0 || i == lastIndex) || !StringHelpers.isBlank(line)) ? StringHelpers.dropChars(minIndent, line) : null;
            if (trimmedLine != null) {
                result.add(trimmedLine);
            }
            i = nextIndex;
        }
        StringBuilder sb = new StringBuilder(length);
        CollectionUtils.joinTo(result, sb);
        return sb.toString();
    }

    public static String trimMargin(String str) {
        String prefix = "|";
        // The prefix is the constant "|", so this non-blank check always passes.
        if (StringHelpers.isBlank(prefix)) {
            ArgumentChecks.fail("marginPrefix must be non-blank string.");
            return null;
        }
        List lines = SequenceUtils.toList(StringHelpers.lineSequence(str));
        int length = str.length();
        lines.size();
        int lastIndex = lines.size() - 1;
        ArrayList result = new ArrayList();
        int i = 0;
        for (Object obj : lines) {
            int nextIndex = i + 1;
            if (i < 0) {
                IndexChecks.throwIndexOverflow();
                throw null;
            }
            String rawLine = (String) obj;
            String trimmed = null;
            // Only the first and last lines are dropped when blank; blank interior lines are kept.
            String line = ((i == 0 || i == lastIndex) && StringHelpers.isBlank(rawLine)) ? null : rawLine;
            if (line != null) {
                // index of the first non-whitespace character, or -1 if there is none
                int lineLength = line.length();
                int marginIndex = 0;
                while (true) {
                    if (marginIndex >= lineLength) {
                        marginIndex = -1;
                        break;
                    }
                    if (!CharUtils.isWhitespace(line.charAt(marginIndex))) {
                        break;
                    }
                    marginIndex++;
                }
                // Example: "   |foo" has its first non-whitespace character at 3, the prefix
                // matches there, and substring(4) yields "foo"; "  bar" has no prefix and is kept
                // unchanged, as is an interior whitespace-only line.
                if (marginIndex != -1 && StringPrefixes.startsWith(marginIndex, line, prefix, false)) {
                    trimmed = line.substring(prefix.length() + marginIndex);
                }
                if (trimmed != null) {
                    line = trimmed;
                }
            }
            if (line != null) {
                result.add(line);
            }
            i = nextIndex;
        }
        StringBuilder sb = new StringBuilder(length);
        CollectionUtils.joinTo(result, sb);
        return sb.toString();
    }
}
