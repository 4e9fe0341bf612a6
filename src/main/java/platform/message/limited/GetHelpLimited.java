/*
 * Builds the help text for limited mode and returns it in the help field of this same message. The
 * entry fee and the reward lines come from LimitedService, with one reward line for each win count
 * from zero to five. Group size 4, collection size 35, deck minimum 30, 5 wins and 2 losses are
 * written in as literals.
 */
package platform.message.limited;

import platform.message.Message;
import platform.service.limited.LimitedService;

public class GetHelpLimited extends LimitedMessage {

    private String help;

    @Override public Message handle() {
        StringBuilder builder = new StringBuilder();
        builder.append("Judgement tests your might on the battlefield, as well as your deck-building prowess.");
        builder.append(" It costs ").append(LimitedService.ENTRANCE_FEE_GOLD);
        builder.append(" gold to create a Judgement deck.");
        builder.append(" The deck is used to battle other players over a series of matches.\n\n");
        builder.append("In this mode, you can always sacrifice for Wild, so multi-resource decks are more viable.");
        builder.append(" Additionally, idols start at 6 hp.\n\n");
        // These literals repeat rules held elsewhere: 4 cards per row and 35 cards in
        // GetInformationLimited, the 30-card minimum in DeckSaveLimited, and 5 wins and 2 losses
        // in LimitedDeckInfo, so a rule change there needs the text changed here too.
        builder.append("Players are shown groups of ").append(4);
        builder.append(" scrolls, and pick one from each group until they reach ");
        builder.append(35).append(" scrolls in total.");
        builder.append(" At least ");
        builder.append(30).append(" of these scrolls are then used to build a Judgement deck.\n\n");
        builder.append("Judgement decks can last for up to ").append(5);
        builder.append(" wins, but can only take ").append(2);
        builder.append(" losses before they're destroyed.");
        builder.append(" The better you perform, the greater the rewards:\n");
        // Each line shows the reward calculateReward gives for that number of wins, so the text
        // follows the reward table without being edited.
        builder.append("\nZero wins: ").append(createRewardString(LimitedService.calculateReward(0)));
        builder.append("\nOne win: ").append(createRewardString(LimitedService.calculateReward(1)));
        builder.append("\nTwo wins: ").append(createRewardString(LimitedService.calculateReward(2)));
        builder.append("\nThree wins: ").append(createRewardString(LimitedService.calculateReward(3)));
        builder.append("\nFour wins: ").append(createRewardString(LimitedService.calculateReward(4)));
        builder.append("\nFive wins: ").append(createRewardString(LimitedService.calculateReward(5)));
        builder.append("\n\nJudgement is a great way to test out some scrolls you wouldn't normally play with,");
        builder.append(" or discover some exciting new combinations. Play well and the rewards will be bountiful!");
        help = builder.toString();
        return this;
    }

    /**
     * Lists gold first, then each rarity with a count above zero, plural when above one, separated
     * by commas. Example: gold 100, common 2, uncommon 0, rare 1 gives "100 gold, " then "2
     * commons", skips uncommon, then adds ", 1 rare" because common is above zero.
     */
    private String createRewardString(LimitedService.Reward reward) {
        String ret = "" + reward.gold + " gold, ";
        if(reward.common > 0)
            ret += reward.common + " common" + (reward.common > 1 ? "s" : "");
        if(reward.uncommon > 0)
            ret += (reward.common > 0 ? ", " : "") + reward.uncommon + " uncommon" + (reward.uncommon > 1 ? "s" : "");
        if(reward.rare > 0)
            ret += (reward.common > 0 || reward.uncommon > 0 ? ", " : "") + reward.rare + " rare" + (reward.rare > 1 ? "s" : "");
        return ret;
    }
}
