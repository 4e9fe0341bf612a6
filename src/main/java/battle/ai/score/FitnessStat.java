/*
 * Wraps one Fitness and records, for each eval call, the running maximum, minimum, sum and call
 * count of its scores.
 */
package battle.ai.score;

import battle.ai.score.fitness.Fitness;

/**
 * Tracks metrics about an AI fitness function.
 */
public class FitnessStat {

    /**
     * Starting at the extremes means the first eval sets both max and min.
     */
    private double max = -Double.MAX_VALUE;
    private double min = Double.MAX_VALUE;
    private double total = 0;
    private int calls = 0;

    private final Fitness fitness;

    public FitnessStat(Fitness fitness) {
        this.fitness = fitness;
    }

    public void eval(AiGameState gs) {
        double s = fitness.fitness(gs);
        this.max = Math.max(s, this.max);
        this.min = Math.min(s, this.min);
        this.total += s;
        this.calls++;
    }

    public double getMax() {
        return this.max;
    }

    public double getMin() {
        return this.min;
    }

    public double getTotal() {
        return this.total;
    }

    /**
     * Before any eval, calls is 0 and this is 0.0 / 0.0, which gives NaN rather than throwing.
     */
    public double getAvg() {
        return (double) this.total / (double) this.calls;
    }

    @Override
    public String toString() {
        return this.fitness + " max: " + this.max + " min: " + this.min + " avg: " + this.getAvg();
    }


}
