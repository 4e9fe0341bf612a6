package platform.service.chat;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import platform.model.entity.chat.BadWordEntity;

public class ChatService {
	private static Set<String> words;

	static {
		refreshWords();
	}

	private enum State {
		Start, Whitespace, Word
	}

	public static boolean isCensored(final String text) {
		// Censoring also increments bad-word hit counts, so this check is not free of side
		// effects.
		return !censor(text).equals(text);
	}

	public static String censor(final String text) {
		// Parts alternate word and space runs, e.g. "a  b" becomes ["a", "  ", "b"]; the loop
		// relies on words sitting at even indexes after a leading space run is dropped.
		final List<String> parts = splitPreserveSeparators(text, " ");
		if (parts.isEmpty())
			return text;
		final StringBuilder censored = new StringBuilder();

		// keep leading space
		if (parts.get(0).contains(" "))
			censored.append(parts.remove(0));

		// two word checks / parts: [a, " ", b]
		for (int i = 0; i < parts.size();) {
			final String w1 = parts.get(i);
			final String sp = i < parts.size()-1 ? parts.get(i+1) : null;
			final String w2 = i < parts.size()-2 ? parts.get(i+2) : null;

			// check two words
			if (w2 != null && isProfane(w1, w2)) {
				// censor
				censored.append(_getReplacement(w1));
				censored.append(sp);
				censored.append(_getReplacement(w2));
				if (i+3 < parts.size())
					censored.append(parts.get(i+3));
				i += 4;
				continue;
			}
			// check single word
			else if (isProfane(w1) || isProfane(clean(w1))) {
				censored.append(_getReplacement(w1));
				i += 2;
			}
			// add word
			else {
				censored.append(w1);
				i += 2;
			}

			// add whitespace
			if (sp != null)
				censored.append(sp);
		}

		return censored.toString();
	}

	/**
	 * Split by characters, but keeping the separators in the tokens.
	 * 
	 */
	public static List<String> splitPreserveSeparators(final String text, final String separators) {
		final List<String> parts = Lists.newArrayList();
		State state = State.Start;
		int startIndex = 0;

		for (int i = 0; i < text.length(); ++i) {
			final char c = text.charAt(i);

			if (separators.indexOf(c) != -1) {
				// separator found

				// was inside word
				if (state == State.Word) {
					// next part start at this separator
					parts.add(text.substring(startIndex, i));
					startIndex = i;
				}

				// state switch
				state = State.Whitespace;
			}
			// word char
			else {
				// state switch
				if (state == State.Whitespace) {
					// next part start at this word
					parts.add(text.substring(startIndex, i));
					startIndex = i;
				}

				// state switch
				state = State.Word;
			}
		}

		// last part
		if (startIndex < text.length())
			parts.add(text.substring(startIndex, text.length()));
		return parts;
	}

	/** Build a replacement word. */
	private static String _getReplacement(final String w) {
		// Same length as the input, so censoring keeps the text length and the spacing unchanged.
		final StringBuilder sb = new StringBuilder(w.length());
		for (int i = 0; i < w.length(); ++i)
			sb.append("*");
		return sb.toString();
	}

	private static boolean isProfane(final String w1, final String w2) {
		// raw
		if (isProfane(w1 + " " + w2))
			return true;

		// w1 cleaned, w2 raw
		final String c1 = clean(w1);
		if (isProfane(c1 + " " + w2))
			return true;

		// w2 cleaned
		return isProfane(c1 + " " + clean(w2));
	}

	/** Cleans the text for a chat check. */
	public static String clean(String word) {
		// remove quotes
		word = word.replace("\"", "");
		word = word.replace("'", "");

		// remove spec chars around words
		String before;
		do {
			before = word;

			for (int i = 0; i < trimChars.length(); ++i) {
				final String cs = Character.toString(trimChars.charAt(i));
				word = StringUtils.removeStart(word, cs);
				word = StringUtils.removeEnd(word, cs);
			}
		} while (before.length() != word.length());
		
		return word.trim().toLowerCase();
	}

	/** Returns true if it's a bad word. */
	private static boolean isProfane(final String word) {
		// Lookup is exact on the stored string; callers clean words first to catch case and
		// punctuation variants.
		if (words.contains(word)) {
			// profanity hit
			BadWordEntity.incHits(word);
			return true;
		}
		return false;
	}

	public static void refreshWords() {
		ChatService.words = BadWordEntity.all();
	}

	/**
	 * Updates the in-memory set and the store; refreshWords reloads the set from the store.
	 */
	public static void addBadWord(final String s) {
		ChatService.words.add(s);
		BadWordEntity.insert(s);
	}
	
	public static void removeBadWord(final String s) {
		ChatService.words.remove(s);
		BadWordEntity.allow(s);
	}
	
	private static final String trimChars = "!\\#$%&'()*+,-./:;<=>?@[\\]^_`{|}~\u00f7";
}
