/*
 * Fills the help field with a fixed description of the experimental matchmaking rules and returns
 * this message as the reply. It reads no input, so every request gets the same text.
 */
package platform.message.lobby;

import platform.message.Message;

public class GetHelpTestingGrounds extends LobbyMessage {

    private String help;

    @Override
    public Message handle() {
        // The rules listed here are only text. Nothing in this method sets the round timer or the
        // resource rules, so a change to those rules elsewhere also needs this text updated by
        // hand.
        help = "In the Testing Grounds, you are matched against opponents in unranked matches with experimental " +
                "rules. The purpose is to gather feedback and evaluate potential changes to the Caller's Bane " +
                "ruleset.\n\nWe'll be running several different tests in this section before deciding on any changes.\n\n" +
                "Current rules:\n" +
                "  - Round timer is 75 seconds\n" +
                "  - Wild resource\n\n" +
                "Wild is a fifth resource that is being tested in the Testing Grounds. " +
                "It is a resource that can only be used with multi-resource decks. " +
                "Once you have sacrificed scrolls to the Wild resource, it can be used to pay any resource costs.\n\n" +
                "There is a limit to how much Wild you can sacrifice to. " +
                "You can not sacrifice to more Wild than the lowest you have of any of the regular resources included " +
                "in your deck. For example; if you play a deck with Growth and Order scrolls, before you can sacrifice " +
                "to your first Wild, you need at least 1 of both Growth and Order. " +
                "Once you have 1 of each and a Wild, the Wild will let you play a scroll that costs 2 Growth or " +
                "2 Order, by using 1 of the regular resources and 1 Wild.";
        // Returning this sends the filled help field back to the sender.
        return this;
    }
}
