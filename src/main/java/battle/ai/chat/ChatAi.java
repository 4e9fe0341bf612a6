/*
 * Produces an AI player's chat lines during a game by matching each incoming effect against
 * configured rules and sometimes returning a chat effect. Rules are built once in the constructor,
 * and the set of effect classes they trigger on is kept for a quick first filter. For each
 * listened effect, every rule that accepts it becomes a candidate group. One group is picked by
 * weighted draw, then must pass its own probability roll, and then an unsaid response is chosen
 * from it. The random source and the record of spoken lines persist for the life of this instance.
 */
package battle.ai.chat;

import battle.Game;
import battle.effect.ChatEffect;
import battle.effect.Effect;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import platform.message.chat.GameChatMessage;
import platform.model.entity.Profile;
import platform.model.entity.chat.AiChatRuleEntity;

public class ChatAi {

    private final Profile profile;
    private final List<ResponseGroup> _responses;
    /**
     * Exact effect classes the rules trigger on; respondTo drops any other effect before the
     * random source is created or any rule is evaluated.
     */
    private final Set<Class> _listenTo = Sets.newHashSet();
    private Random random = null; // initialized after (and if) first interesting effect
    /**
     * Keys of the form "groupHash_index"; a response is spoken at most once per instance.
     */
    private final Set<String> alreadySaid = new HashSet<>();

    public ChatAi(Profile profile) {
        this.profile = profile;
        _responses = _buildRules(profile);
        for (ResponseGroup rg : _responses) {
            _listenTo.add(rg.rule.getTriggerClass());
        }
    }

    public Effect respondTo(Game game, Effect e) {
        if (!_listenTo.contains(e.getClass())) {
            return null;
        }
        // lazy loaded
        if (random == null) {
            // Seeding with the game id makes the chat choices repeat for the same game and the
            // same sequence of effects.
            random = new Random(game.gameId());
        }

        List<ResponseGroup> groups = Lists.newArrayList();
        for (ResponseGroup rg : _responses) {
            if (rg.rule.canUse(game, profile, e)) {
                groups.add(rg);
            }
        }

        return getChatEffect(groups);
    }

    private Effect getChatEffect(List<ResponseGroup> groups) {
        // A group is drawn by weight, then its probability is applied a second time as a chance to
        // stay silent: with weights 0.2 and 0.6, the second group is picked 75% of the time and
        // then speaks only if nextDouble() is at most 0.6.
        ResponseGroup rg = getGroup(groups);
        if (rg == null) {
            return null;
        }

        if (random.nextDouble() > rg.probability) {
            return null;
        }

        // Begins at a random response and wraps around, so for three responses and start 2 the
        // order tried is 2, 0, 1; null once all have been said.
        int start = random.nextInt(rg.responses.size());
        for (int i = 0; i < rg.responses.size(); i++) {
            int index = (start + i) % rg.responses.size();
            if (alreadySaid.add(rg.hashCode() + "_" + index)) {
                return new ChatEffect(new GameChatMessage(profile.name, rg.responses.get(index)));
            }
        }

        return null;
    }

    private ResponseGroup getGroup(List<ResponseGroup> groups) {
        double sum = 0;

        for (ResponseGroup rg : groups) {
            sum += rg.probability;
        }

        // Draws p in [0, sum) and walks the running totals: with 0.2 and 0.6 and a draw of 0.5, p
        // is 0.4, which fails against 0.2 and falls under 0.8, so the second group wins; an empty
        // list gives sum 0 and returns null.
        double p = sum * random.nextDouble();
        sum = 0;
        for (ResponseGroup rg : groups) {
            if (p < sum + rg.probability) {
                return rg;
            }

            sum += rg.probability;
        }

        return null;
    }

    private static List<ResponseGroup> _buildRules(Profile profile) {
        List<AiChatRuleEntity> rules = AiChatRuleEntity.all();
        List<ResponseGroup> all = Lists.newArrayList();

        for (AiChatRuleEntity rule : rules) {
            // The factory returns null for rules with no responses or an unknown effect name, and
            // those rules are left out.
            ResponseGroup response = ChatRuleFactory.create(rule, profile);
            if (response != null) {
                all.add(response);
            }
        }

        return all;
    }
}
