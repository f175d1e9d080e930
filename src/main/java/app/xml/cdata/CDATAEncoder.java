/*
 * Encodes text for use inside an XML CDATA section. Characters XML does not allow become spaces,
 * and each "]]>" is split by closing the section and opening a new one. encodeLoop works directly
 * on the buffers' arrays and hands its positions back through overflow when the output is full or
 * through underflow when input runs out. When more input may follow, it holds back a trailing ']',
 * "]]" or high surrogate. indexOfUnencodable finds the first character the encoder would change,
 * and encodedLength bounds the output size.
 */
package app.xml.cdata;

import java.nio.CharBuffer;
import java.nio.charset.CoderResult;

class CDATAEncoder extends BaseEncoder {
    /**
     * Written in place of "]]>": "]]" as content, "]]>" to close the section, "<![CDATA[" to
     * reopen it, and ">" as content, so a reader still sees "]]>". Three input chars become 15.
     */
    private static final char[] cdataTerminator = "]]]]><![CDATA[>".toCharArray();

    // Characters not allowed in XML are written as spaces; "]]>" closes the section and opens a new one.
    @Override
    protected CoderResult encodeLoop(CharBuffer in, CharBuffer out, boolean endOfInput) {
        // Reads and writes the backing arrays, so both buffers must be array-backed; all positions
        // below are absolute array indexes.
        char[] src = in.array();
        char[] dst = out.array();
        int inPos = in.arrayOffset() + in.position();
        int inLimit = in.arrayOffset() + in.limit();
        int outPos = out.arrayOffset() + out.position();
        int outLimit = out.arrayOffset() + out.limit();
        while (true) {
            // inLimit doubles as the consumed-up-to mark passed to underflow. Setting it to inPos
            // keeps the rest for the next call, while leaving it alone marks everything as
            // consumed.
            if (inPos >= inLimit) {
                inLimit = inPos;
                break;
            }
            char c = src[inPos];
            if (c <= '~') {
                if (c == ']') {
                    int next = inPos + 1;
                    if (next >= inLimit) {
                        // lone ']' at the end of the buffer
                        if (!endOfInput) {
                            // A later chunk may complete "]]>", so this ']' is held back
                            // unconsumed.
                            inLimit = inPos;
                            break;
                        }
                        if (outPos >= outLimit) {
                            return overflow(in, inPos, out, outPos);
                        }
                        dst[outPos] = ']';
                        outPos++;
                        // Marks the final ']' as consumed.
                        inLimit = next;
                        break;
                    } else if (src[next] == ']') {
                        int afterPair;
                        // In a run such as "]]]>", each ']' before the last two is copied through,
                        // so inPos ends on the pair directly before the next character.
                        while (true) {
                            afterPair = inPos + 2;
                            if (afterPair >= inLimit || src[afterPair] != ']') {
                                break;
                            } else if (outPos >= outLimit) {
                                return overflow(in, inPos, out, outPos);
                            } else {
                                dst[outPos] = ']';
                                inPos++;
                                outPos++;
                            }
                        }
                        if (afterPair < inLimit) {
                            if (src[afterPair] == '>') {
                                // Example: input "]]>" with 15 free slots writes the terminator,
                                // moves inPos to '>', and the shared increment below steps past
                                // it.
                                int length = outPos + cdataTerminator.length;
                                if (length > outLimit) {
                                    return overflow(in, inPos, out, outPos);
                                }
                                char[] cArr = cdataTerminator;
                                System.arraycopy(cArr, 0, dst, outPos, cArr.length);
                                outPos = length;
                                inPos = afterPair;
                            } else if (outPos >= outLimit) {
                                return overflow(in, inPos, out, outPos);
                            } else {
                                // For "]]" not followed by '>', only the first ']' is written; the
                                // second is handled on the next pass.
                                dst[outPos] = ']';
                                outPos++;
                            }
                        } else {
                            // "]]" at the end of the buffer
                            if (!endOfInput) {
                                // Only the final pair is held back; earlier ']' of a run were
                                // already written and consumed.
                                inLimit = inPos;
                                break;
                            }
                            if (outPos + 2 > outLimit) {
                                return overflow(in, inPos, out, outPos);
                            }
                            dst[outPos] = ']';
                            dst[outPos + 1] = ']';
                            outPos += 2;
                            // inLimit stays at the limit, so the whole input counts as consumed.
                            break;
                        }
                    } else if (outPos >= outLimit) {
                        return overflow(in, inPos, out, outPos);
                    } else {
                        dst[outPos] = ']';
                        outPos++;
                    }
                } else if (outPos >= outLimit) {
                    return overflow(in, inPos, out, outPos);
                } else {
                    // C0 controls other than tab, newline and carriage return become spaces.
                    if (c < ' ' && c != '\n' && c != '\r' && c != '\t') {
                        dst[outPos] = ' ';
                        outPos++;
                    } else {
                        dst[outPos] = c;
                        outPos++;
                    }
                }
                inPos++;
            } else if (c < 55296) {
                if (c <= 159 && c != 133) {
                    if (outPos >= outLimit) {
                        return overflow(in, inPos, out, outPos);
                    }
                    dst[outPos] = ' ';
                    outPos++;
                } else if (outPos >= outLimit) {
                    return overflow(in, inPos, out, outPos);
                } else {
                    dst[outPos] = c;
                    outPos++;
                }
                inPos++;
            } else if (c > 56319) {
                if (c <= 57343 || c > 65533 || (65488 <= c && c <= 65519)) {
                    if (outPos >= outLimit) {
                        return overflow(in, inPos, out, outPos);
                    }
                    dst[outPos] = ' ';
                    outPos++;
                } else if (outPos >= outLimit) {
                    return overflow(in, inPos, out, outPos);
                } else {
                    dst[outPos] = c;
                    outPos++;
                }
                inPos++;
            } else {
                int next = inPos + 1;
                if (next >= inLimit) {
                    // high surrogate at the end of the buffer
                    if (!endOfInput) {
                        // Held back so its low surrogate can arrive with the next chunk.
                        inLimit = inPos;
                        break;
                    }
                    if (outPos >= outLimit) {
                        return overflow(in, inPos, out, outPos);
                    }
                    dst[outPos] = ' ';
                    outPos++;
                    inPos++;
                } else if (Character.isLowSurrogate(src[next])) {
                    if (XmlChars.isRestricted(Character.toCodePoint(c, src[next]))) {
                        if (outPos >= outLimit) {
                            return overflow(in, inPos, out, outPos);
                        }
                        dst[outPos] = ' ';
                        outPos++;
                    } else if (outPos + 1 >= outLimit) {
                        return overflow(in, inPos, out, outPos);
                    } else {
                        dst[outPos] = c;
                        dst[outPos + 1] = src[next];
                        outPos += 2;
                    }
                    inPos = next + 1;
                } else {
                    if (outPos >= outLimit) {
                        return overflow(in, inPos, out, outPos);
                    }
                    dst[outPos] = ' ';
                    outPos++;
                    inPos++;
                }
            }
        }
        // Reached only by a break; inLimit is the position handed back as consumed.
        return underflow(in, inLimit, out, outPos);
    }

    @Override
    protected int indexOfUnencodable(String str, int start, int length) {
        int end = length + start;
        for (int i = start; i < end; i++) {
            char ch = str.charAt(i);
            if (ch <= '~') {
                if (ch == ']') {
                    int next = i + 1;
                    if (next >= end) {
                        return end;
                    }
                    if (str.charAt(next) != ']') {
                        continue;
                    }
                    int afterPair;
                    while (true) {
                        afterPair = i + 2;
                        if (afterPair >= end || str.charAt(afterPair) != ']') {
                            break;
                        }
                        i++;
                    }
                    if (afterPair >= end) {
                        return end;
                    }
                    if (str.charAt(afterPair) == '>') {
                        return i;
                    }
                } else if (ch < ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                    return i;
                }
            } else if (ch < 55296) {
                if (ch <= 159 && ch != 133) {
                    return i;
                }
            } else if (ch <= 56319) {
                int next = i + 1;
                if (next >= end) {
                    return i;
                }
                if (!Character.isLowSurrogate(str.charAt(next))) {
                    return i;
                }
                if (XmlChars.isRestricted(Character.toCodePoint(ch, str.charAt(next)))) {
                    return i;
                }
                i = next;
            } else if (ch <= 57343 || ch > 65533 || (65488 <= ch && ch <= 65519)) {
                return i;
            }
        }
        return end;
    }

    @Override
    public String toString() {
        return "CDATAEncoder";
    }

    @Override
    protected int encodedLength(int i) {
        // Upper bound on output size: each full group of three chars may grow to 15, and the rest
        // stay one each. For example, 7 chars give 2*15+1 = 31.
        return ((i / 3) * 15) + (i % 3);
    }
}
