/*
 * Counts how often each run of consecutive words (n-gram) occurs across all rule descriptions, and
 * prints every phrase of each length that occurs at least three times, most frequent first. main
 * runs only this counting path. The pairwise path (_check into _findSimilarities, which calls
 * addToCsv) compares two descriptions window by window and shares the static found set and csv
 * buffer. getNgram is the common helper that joins a window of words and returns null once the
 * window would run past the end.
 */
package analyze;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multiset;
import com.google.common.collect.Multisets;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import platform.model.entity.card.RuleDescEntity;

public class DescriptionSimilarity {

  /**
   * Directional pair keys "aName_bName" already reported, kept across all calls so that each
   * ordered pair yields at most one report.
   */
  private static final Set<String> found = Sets.newHashSet();
  /**
   * Semicolon-separated rows appended by addToCsv, one per reported pair.
   */
  private static final StringBuilder csv = new StringBuilder();

  public static void main(String[] args) {

    analyze();
  }

  private static void analyze() {
    List<RuleDescEntity> rules = RuleDescEntity.all();

    // Maps an n-gram length to the phrases of that length, pooled over every description with
    // their occurrence counts.
    Map<Integer, Multiset<String>> pc = Maps.newHashMap();

    for (RuleDescEntity re : rules) {
      if (re.description == null) {
        continue;
      }
      // Splits on single spaces only, so a double space produces an empty word that still counts
      // toward an n-gram's length.
      String[] d = re.description.split(" ");

      // Lengths run from the whole description down to single words; for example, 3 words give 1
      // trigram, 2 bigrams and 3 unigrams.
      for (int ngrams = d.length; ngrams >= 1; ngrams--) {
        int start = 0;
        Multiset<String> phrases = pc.get(ngrams);

        if (phrases == null) {
          phrases = HashMultiset.create();
        }
        // Slides the window one word at a time until getNgram returns null.
        while (true) {
          String p = getNgram(d, start, ngrams);
          if (p == null) {
            break;
          }
          phrases.add(p);
          start++;
        }
        if (!phrases.isEmpty()) {
          pc.put(ngrams, phrases);
        }
      }
    }

    // Lengths come out in HashMap key order, which nothing here sorts.
    for (Integer nGram : pc.keySet()) {
      Multiset<String> phrases = pc.get(nGram);

      System.out.println("===============================================================");
      // Iterates in descending count order, but reads each count from the unsorted multiset;
      // phrases seen fewer than 3 times are dropped.
      for (String phrase : Multisets.copyHighestCountFirst(phrases).elementSet()) {
        int count = phrases.count(phrase);
        if (count < 3) {
          continue;
        }
        System.out.println(phrase + " (" + count + ")");
      }

    }

  }

  private static List<String> _check(RuleDescEntity a, RuleDescEntity b) {
    String[] as = a.description.split(" ");
    String[] bs = b.description.split(" ");

    List<String> matchInfos = Lists.newArrayList();

    // Lengths run from a's word count down to 3, so windows of 1 or 2 words are never compared.
    for (int ngrams = as.length; ngrams > 2; ngrams--) {
      matchInfos.addAll(_findSimilarities(as, bs, ngrams, a, b));
    }
    return matchInfos;
  }

  private static List<String> _findSimilarities(String[] as, String[] bs, int ngrams,
      RuleDescEntity a, RuleDescEntity b) {

    String key = a.name() + "_" + b.name();
    if (found.contains(key)) {
      return Collections.emptyList();
    }

    int start = 0;
    List<String> matches = Lists.newArrayList();

    // Compares a's window and b's window at the same start offset only, and stops as soon as
    // either description has no window left.
    while (true) {
      String aSub = getNgram(as, start, ngrams);
      String bSub = getNgram(bs, start, ngrams);

      if (aSub == null || bSub == null) {
        return matches;
      }

      start++;
      // Character edit distance between the two joined windows; a pair counts only when 0 < diff
      // <= ngrams, for example 1 to 4 edits for 4-word windows.
      int diff = StringUtils.getLevenshteinDistance(aSub, bSub);
      if (diff > ngrams) {
        continue;
      }
      if (0 == diff) {
        continue;
      }

      // The first near match records the pair; the check above then returns early for every later
      // length of this pair.
      if (found.add(key)) {
        // Pads b's window to 60 characters, appends a's window, pads to 100, then adds
        // "#diff/ngrams#" and b's name and full description.
        String info = spaceTo(bSub, 60) + ";" + aSub;
        info = spaceTo(info, 100);
        info += " #" + diff + "/" + ngrams + "# " + b.name() + ": " + b.description;
        matches.add(info);
        addToCsv(csv, a, b, aSub, bSub, diff, ngrams);
      }
    }

  }

  private static void addToCsv(StringBuilder csv, RuleDescEntity a, RuleDescEntity b, String aSub,
      String bSub, int diff, int ngrams) {
    // Row fields in order are a's window, b's window, distance, window length, both names, and
    // both descriptions.
    csv.append(aSub).append(";").append(bSub).append(";").append(diff).append(";").append(ngrams)
        .append(";").append(a.name()).append(";").append(b.name()).append(";")
        .append(a.description).append(";").append(b.description).append("\n");
  }

  private static String getNgram(String[] s, int start, int ngrams) {
    // Returns null when the window would pass the end; for example, 5 words with start 3 and n 3
    // gives null.
    if (start + ngrams > s.length) {
      return null;
    }
    String r = "";
    for (int i = start; i < start + ngrams; i++) {
      // Each word is followed by a space and the result is trimmed, which also strips whitespace
      // at the window's edges.
      r += s[i] + " ";
    }
    return r.trim();
  }

  private static String spaceTo(String s, int n) {
    // Right-pads with spaces up to n characters; longer strings are returned unchanged.
    while (s.length() < n) {
      s += " ";
    }
    return s;
  }

}
