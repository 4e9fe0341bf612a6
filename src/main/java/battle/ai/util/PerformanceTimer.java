/*
 * Collects nested timings per thread and reports them merged across threads. Each calling thread
 * gets its own Timer, looked up by thread id, whose stack tracks the open sections. start pushes a
 * named child of the current section, and stop pops it and records the elapsed nanoTime
 * difference. Calls must nest: each stop closes the latest start on that thread. toString walks
 * every Timer's tree, adds up nodes that share a dotted path, and prints one row per path in
 * sorted order.
 */
package battle.ai.util;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class PerformanceTimer {
    private String _reportText;
    /**
     * getTimer only ever inserts the calling thread's own id, so each thread creates its own
     * entry.
     */
    private ConcurrentHashMap<Long, Timer> _timers; // key=thread id
    // path to PerformanceInfo.Data. Used to sum up all of the Timers' roots.
    private HashMap<String, PerformanceInfo.Data> _total;

    public PerformanceTimer() {
        _timers = new ConcurrentHashMap<>();
        _total = new HashMap<>();
    }

    public void start(String name) {
        getTimer().start(name);
    }

    public void stop() {
        getTimer().stop();
    }

    /**
     * Clears only the calling thread's tree; other threads keep their timings.
     */
    public void reset() {
        getTimer().reset();
    }

    private Timer getTimer() {
        Long key = Thread.currentThread().getId();
        Timer timer = _timers.get(key);
        if (timer == null) {
            timer = new Timer();
            _timers.put(key, timer);
        }
        return timer;
    }

    @Override
    public synchronized String toString() {
        // Synchronized so that two reports do not clear and refill the shared _total and
        // _reportText at the same time.
        _reportText = "";
        sum();
        _report2();

        return _reportText;
    }

    /**
     * Rebuilt from scratch for each report. Each Timer is locked while its tree is read, so that
     * thread's start and stop wait until the read is done.
     */
    private void sum() {
        _total.clear();
        Set<Map.Entry<Long, Timer>> entries = _timers.entrySet();
        for (Map.Entry<Long, Timer> kv : entries) {
            synchronized (kv.getValue()) {
                PerformanceInfo root = kv.getValue().root();
                _addInfos(root, "");
            }
        }
    }

    /**
     * Paths join names with dots: "eval" opened inside "search" is stored as "search.eval", and
     * the same path from several threads sums into one Data.
     */
    private void _addInfos(PerformanceInfo current, String path) {
        Collection<PerformanceInfo> children = current.getChildren();
        for (PerformanceInfo child : children) {
            String childPath = path + child.getName();
            PerformanceInfo.Data data = _total.get(childPath);
            if (data == null) {
                data = new PerformanceInfo.Data();
                _total.put(childPath, data);
            }
            data.add(child.data);
            _addInfos(child, childPath + ".");
        }
    }

    /**
     * Prints each child in order of decreasing total, with its share of the parent's total as a
     * percentage, then recurses into it.
     */
    private void _report(PerformanceInfo current) {
        double totalMs = current.data.getTotalMs();
        List<PerformanceInfo> children = current.getSortedChildren();
        for (PerformanceInfo child : children) {
            String row = child.toString();
            row = AiUtil.spaceTo(row, 140);
            row += "" + AiUtil.roundDecimal(100.0 * child.data.getTotalMs() / totalMs, 1) + "%\n";
            _reportText += row;
            _report(child);
        }
    }

    private void _report2() {
        List<String> sortedKeys = Lists.newArrayList(_total.keySet());
        // String order puts "search" before "search.eval", so a parent row comes before its nested
        // rows.
        Collections.sort(sortedKeys);
        for (String key : sortedKeys) {
            PerformanceInfo.Data data = _total.get(key);
            String row = key;
            row = AiUtil.spaceTo(row, 80);
            row += data.toString() + "\n";
            _reportText += row;
        }
    }

    private static class Timer {
        private PerformanceInfo _root;
        private final Stack<PerformanceInfo> _stack = new Stack<>();
        private int _indent;

        public Timer() {
            reset();
        }

        public synchronized void start(String name) {
            // The root is never popped, so peek always has a parent; stop() with only the root left
            // is ignored.
            PerformanceInfo current = _stack.peek();
            // Reusing the node by name lets repeated runs of a section add into one Data; the
            // node's depth is set when it is first created.
            PerformanceInfo pi = current.getChild(name);
            if (pi == null) {
                pi = new PerformanceInfo(name, _indent);
                current.addChild(pi);
            }
            _stack.push(pi);
            ++_indent;
            pi.start(System.nanoTime());
        }

        public synchronized void stop() {
            long stopTime = System.nanoTime();
            if (_stack.size() <= 1) {
                return;
            }
            PerformanceInfo pi = _stack.pop();
            pi.stop(stopTime);
            --_indent;
        }

        public final synchronized void reset() {
            // A new root discards all of this thread's timings. The root itself is never started
            // or stopped.
            _root = new PerformanceInfo("_root_", 0);
            _stack.clear();
            _stack.push(_root);
            _indent = 0;
        }

        public PerformanceInfo root() {
            return _root;
        }
    }
}
