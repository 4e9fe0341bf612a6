/*
 * Status message about a trade between two profiles, built through the static factories. In this
 * package, TradeAccept sends ACCEPT to both parties and TradeDecline sends DECLINE only to the
 * inviter. TradeCancel, TradeAccept and TradeInvite send CANCEL_BARGAIN to both sides of a trade
 * that is being ended.
 */
package platform.message.trade;

import platform.message.Message;
import platform.model.entity.Profile;

/**
 * The response for the users involved in the process.
 */
public class TradeResponse extends Message {

    private final Profile from;
    private final Profile to;
    private final Status status;

    public enum Status { ACCEPT, CANCEL, DECLINE, TIMEOUT, CANCEL_BARGAIN }

    public TradeResponse(Profile from, Profile to, Status status) {
        this.from = from;
        this.to = to;
        this.status = status;
    }

    public static Message acceptRequest(Profile from, Profile to) {
        return new TradeResponse(from, to, Status.ACCEPT);
    }

    public static Message declineRequest(Profile from, Profile to) {
        return new TradeResponse(from, to, Status.DECLINE);
    }

    public static Message cancelInvite(Profile from, Profile to) {
        return new TradeResponse(from, to, Status.CANCEL);
    }

    public static Message timeout(Profile from, Profile to) {
        return new TradeResponse(from, to, Status.DECLINE);
    }

    public static Message cancelBargain(Profile from, Profile to) {
        return new TradeResponse(from, to, Status.CANCEL_BARGAIN);
    }
}
