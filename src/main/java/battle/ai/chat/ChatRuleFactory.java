/*
 * Turns a stored chat rule record into a ResponseGroup for one profile. The criteria text is
 * parsed into functions keyed by name, the rule's responses are loaded for the group id and
 * profile, and the effect name picks which ChatRule subclass receives the criteria. The rule's
 * probability and the response texts are passed through unchanged.
 */
package battle.ai.chat;

import battle.ai.chat.rule.CardPlayedChatRule;
import battle.ai.chat.rule.CardSacrificedChatRule;
import battle.ai.chat.rule.DamageUnitChatRule;
import battle.ai.chat.rule.EndGameChatRule;
import battle.ai.chat.rule.TurnBeginChatRule;
import battle.ai.chat.rule.UnitActivateAbilityChatRule;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import platform.model.entity.Profile;
import platform.model.entity.chat.AiChatGroupEntity;
import platform.model.entity.chat.AiChatRuleEntity;
import platform.util.function.Function;
import platform.util.function.FunctionParserUtil;

public class ChatRuleFactory {

    public static ResponseGroup create(AiChatRuleEntity rule, Profile profile) {
        Map<String, Function> criteria = parseCriteria(rule.criteria);

        // Each found entry contributes one response text; when none are found the rule is skipped,
        // because ChatAi picks a random index and needs at least one response.
        List<AiChatGroupEntity> groups = AiChatGroupEntity.find(rule.groupId, profile);
        List<String> responses = Lists.newArrayList();
        for (AiChatGroupEntity response : groups) {
            responses.add(response.response);
        }
        if (responses.isEmpty())
            return null;

        // Effect names are matched exactly and case-sensitively; any name not listed here yields
        // null.
        if (rule.effect.equals("EndGame")) {
            return new ResponseGroup(new EndGameChatRule(criteria), rule.probability, responses);
        } else {
            if (rule.effect.equals("TurnBegin")) {
                return new ResponseGroup(new TurnBeginChatRule(criteria), rule.probability, responses);
            } else {
                if (rule.effect.equals("DamageUnit")) {
                    return new ResponseGroup(new DamageUnitChatRule(criteria), rule.probability, responses);
                } else {
                    if (rule.effect.equals("CardPlayed")) {
                        return new ResponseGroup(new CardPlayedChatRule(criteria), rule.probability, responses);
                    } else {
                        if (rule.effect.equals("UnitActivateAbility")) {
                            return new ResponseGroup(new UnitActivateAbilityChatRule(criteria), rule.probability, responses);
                        } else {
                            if (rule.effect.equals("CardSacrificed")) {
                                return new ResponseGroup(new CardSacrificedChatRule(criteria), rule.probability, responses);
                            } else {
                                return null;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Function names become the keys the rule constructors look up, such as "me" or "setupId"; if
     * a name appears twice, the later function replaces the earlier one.
     */
    private static Map<String, Function> parseCriteria(String criteria) {
        List<Function> functions = FunctionParserUtil.parse(criteria);
        Map<String, Function> map = Maps.newHashMap();
        for (Function function : functions) {
            map.put(function.name, function);
        }
        return map;
    }

}
