/*
 * Turns the raw bytes of a DIGEST-MD5 challenge or response into an ordered list of Directive
 * objects. Construct it with the bytes, call parseDirectives, then read getIterator. Parsing is a
 * single left-to-right scan over the UTF-8 decoded text: optional whitespace, a name token, '=',
 * then either a token or a quoted string, then a comma or the end.
 */
package com.melrodex.digest;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.harmony.javax.security.sasl.SaslException;

/**
 * Splits a DIGEST-MD5 challenge or response (RFC 2831) into its directives: a comma separated
 * list of name=value pairs, where a value is a token or a quoted string with backslash escapes,
 * e.g. realm="example.org",nonce="OA6MG9tEQGm2hh",qop=auth. Empty list elements are skipped.
 */
class DirectiveParser {

	/**
	 * The characters that end a token, together with control characters and non-ASCII characters
	 * (see isTokenChar).
	 */
	private static final String SEPARATORS = "()<>@,;:\\\"/[]?={} \t";

	private final String directives;
	private final ArrayList<Directive> list = new ArrayList<Directive>();
	private boolean parsed = false;

	DirectiveParser(byte[] directives) {
		// Null input becomes empty text, which parses to no directives without an error.
		this.directives = directives == null ? "" : new String(directives, Charset.forName("UTF-8"));
	}

	/**
	 * Parses once; a second call does nothing. Malformed text throws SaslException.
	 */
	void parseDirectives() throws SaslException {
		// parsed is set only after a full successful scan.
		if (parsed) {
			return;
		}
		int len = directives.length();
		int pos = 0;
		int index = 0;
		while (true) {
			pos = skipLws(pos);
			if (pos >= len) {
				break;
			}
			// Commas between elements are skipped, so ",,a=1," gives one directive.
			if (directives.charAt(pos) == ',') {
				pos++;
				continue;
			}
			int start = pos;
			while (pos < len && isTokenChar(directives.charAt(pos))) {
				pos++;
			}
			if (pos == start) {
				throw new SaslException("Directive name expected at " + start);
			}
			String name = directives.substring(start, pos);
			pos = skipLws(pos);
			if (pos >= len || directives.charAt(pos) != '=') {
				throw new SaslException("'=' expected after directive " + name);
			}
			// Whitespace is allowed on both sides of '='.
			pos = skipLws(pos + 1);
			String value;
			if (pos < len && directives.charAt(pos) == '"') {
				StringBuilder sb = new StringBuilder();
				boolean closed = false;
				pos++;
				while (pos < len) {
					char c = directives.charAt(pos++);
					// A backslash takes the next character literally, so \" does not end the
					// string. A backslash as the last character is appended as itself, the string
					// stays unclosed, and the parser throws.
					if (c == '\\' && pos < len) {
						sb.append(directives.charAt(pos++));
					} else if (c == '"') {
						closed = true;
						break;
					} else {
						sb.append(c);
					}
				}
				if (!closed) {
					throw new SaslException("Unterminated quoted value of directive " + name);
				}
				value = sb.toString();
			} else {
				// An unquoted value is a plain token. It may not be empty, so a=,b=1 fails.
				int valueStart = pos;
				while (pos < len && isTokenChar(directives.charAt(pos))) {
					pos++;
				}
				if (pos == valueStart) {
					throw new SaslException("Value expected for directive " + name);
				}
				value = directives.substring(valueStart, pos);
			}
			// The index counts only directives actually added. For a=1,,b="x\"y" the result is a→1
			// at index 0 and b→x"y at index 1.
			list.add(new Directive(name, value, index++));
			pos = skipLws(pos);
			// After a value only whitespace may come before the next comma or the end of the text.
			// So a=1 b=2 throws.
			if (pos < len) {
				if (directives.charAt(pos) != ',') {
					throw new SaslException("',' expected after directive " + name);
				}
				pos++;
			}
		}
		parsed = true;
	}

	/**
	 * The directives in the order they appear.
	 */
	Iterator getIterator() {
		// The iterator is over the live list. It is empty before parseDirectives.
		return list.iterator();
	}

	private int skipLws(int pos) {
		while (pos < directives.length()) {
			char c = directives.charAt(pos);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				break;
			}
			pos++;
		}
		return pos;
	}

	private static boolean isTokenChar(char c) {
		// Printable ASCII only. Non-ASCII characters from the UTF-8 decoding are allowed only
		// inside quoted values.
		return c > 31 && c < 127 && SEPARATORS.indexOf(c) < 0;
	}
}
