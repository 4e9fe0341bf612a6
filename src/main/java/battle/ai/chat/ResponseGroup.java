/*
 * Ties a trigger rule to its chance of speaking and the lines it can say; ChatAi relies on
 * responses being non-empty.
 */
package battle.ai.chat;

import battle.ai.chat.rule.ChatRule;

import java.util.List;

public class ResponseGroup {
    public final ChatRule rule;
    public final double probability;
    public final List<String> responses;

    public ResponseGroup(ChatRule rule, double probability, List<String> responses) {
        this.rule = rule;
        this.probability = probability;
        this.responses = responses;
    }
}
