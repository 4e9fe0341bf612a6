/*
 * One node of a timing tree: a named section at a fixed depth, its children keyed by name, and the
 * Data that builds up over each timed run. start stores a reading, and stop adds the difference
 * from it. Callers must therefore call start before stop and use one clock; PerformanceTimer uses
 * System.nanoTime.
 */
package battle.ai.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PerformanceInfo {
    private String _name;
    private int _indent;
    /**
     * Keyed by name, so adding a child whose name is already present replaces the earlier node.
     */
    private final Map<String, PerformanceInfo> _children = new HashMap<>();
    private long _startTime = -1;
    public Data data;

    public PerformanceInfo(String name, int indent) {
        data = new Data();
        _name = name;
        _indent = indent;
    }

    public void start(long time) {
        _startTime = time;
    }

    public void stop(long time) {
        data.add(time - _startTime);
        _startTime = -1;
    }

    public String getName() {
        return _name;
    }

    public PerformanceInfo getChild(String name) {
        return _children.get(name);
    }

    public void addChild(PerformanceInfo child) {
        _children.put(child.getName(), child);
    }

    public Collection<PerformanceInfo> getChildren() {
        return _children.values();
    }

    public int getDepth() {
        return _indent;
    }

    public List<PerformanceInfo> getSortedChildren() {
        List<PerformanceInfo> sorted = new ArrayList<>();
        for (PerformanceInfo child : _children.values()) {
            sorted.add(child);
        }
        Collections.sort(sorted, new TotalMsSorter());
        return sorted;
    }

    /**
     * One dash per depth level, then the name is padded to 40 characters before the statistics. A
     * depth-2 node "eval" begins as "--eval".
     */
    @Override
    public String toString() {
        String report = "";
        for (int i = 0; i < _indent; i++) {
            report += "-";
        }
        report += _name;
        report = AiUtil.spaceTo(report, 40);
        report += data.toString();
        return report;
    }

    // sort by totalMs decreasing
    static class TotalMsSorter implements Comparator<PerformanceInfo> {
        @Override
        public int compare(PerformanceInfo a, PerformanceInfo b) {
            return Double.compare(b.data.getTotalMs(), a.data.getTotalMs());
        }
    }

    static class Data {
        private long _totalMs;
        private long _calls;
        private long _maxMs;
        private long _lastMs;

        public Data() {
            _totalMs = 0;
            _calls = 0;
            _maxMs = 0;
            _lastMs = 0;
        }

        /**
         * Records one run: it becomes the last value, may raise the maximum, and adds one to the
         * call count.
         */
        public void add(long time) {
            _lastMs = time;
            _maxMs = Math.max(_maxMs, _lastMs);
            _totalMs += _lastMs;
            ++_calls;
        }

        /**
         * Merges another node's figures, as PerformanceTimer does across threads. Totals and calls
         * add up, the larger maximum wins, and the last value is taken from the most recent merge.
         */
        public void add(Data data) {
            _totalMs += data._totalMs;
            _calls += data._calls;
            _maxMs = Math.max(_maxMs, data._maxMs);
            _lastMs = data._lastMs;
        }

        /**
         * TotalMsSorter and the percentage column in PerformanceTimer use this value; both only
         * compare or divide totals, so the scale factor cancels out.
         */
        public double getTotalMs() {
            return _totalMs * 1e-3; // _totalMs is in nanosec
        }

        // millisec
        public double getAvgMs() {
            // With zero calls the division gives NaN, which Math.round turns into 0, so the
            // average reads 0.0.
            return AiUtil.roundDecimal(_totalMs * 1e-6 / _calls, 4);
        }

        // millisec
        public double getMaxMs() {
            return AiUtil.roundDecimal(_maxMs * 1e-6, 4);
        }

        /**
         * Each field starts at a fixed column (65, 80, 100, 120) so rows line up. A field longer
         * than its column pushes the next one right.
         */
        @Override
        public String toString() {
            String report = "";
            report += "Tot ms: " + AiUtil.roundDecimal(_totalMs * 1e-6, 4);
            report = AiUtil.spaceTo(report, 65);
            report += "Calls: " + _calls;
            report = AiUtil.spaceTo(report, 80);
            report += "Avg ms: " + getAvgMs();
            report = AiUtil.spaceTo(report, 100);
            report += "Max ms: " + getMaxMs();
            report = AiUtil.spaceTo(report, 120);
            report += "Last ms: " + AiUtil.roundDecimal(_lastMs * 1e-6, 4);
            return report;
        }
    }
}
