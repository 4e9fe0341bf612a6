/*
 * Snapshot of both sides of a trade, posted to the traders after each change, which also derives
 * the name of the trade's chat room.
 */
package platform.message.trade;

import java.math.BigInteger;
import java.security.MessageDigest;

import platform.message.Message;
import platform.message.types.TradeInfo;

public class TradeView extends Message {
    public final TradeInfo from;
    public final TradeInfo to;
    public final boolean modified;


    public TradeView(TradeInfo from, TradeInfo to, boolean modified) {
        this.from = from;
        this.to = to;
        this.modified = modified;
    }

    public String getRoomName() {
        // The name depends on which profile is from and which is to, so both traders end up in the
        // same room only because they share this TradeView.
        String toHash = from.profile.id() + "_secret_" + to.profile.id();
        try {
            byte[] bytesOfMessage = toHash.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            BigInteger big = new BigInteger(1, md.digest(bytesOfMessage));
            // BigInteger drops leading zero digits, so the hex string can be shorter than 32
            // characters. The Math.min below keeps the substring in range, and the name takes at
            // most 8 hex digits.
            String channelName = big.toString(16);
            return "Trade-" + channelName.substring(0, Math.min(channelName.length(), 8));
        } catch (Exception e) {
            // If the UTF-8 encoding or the MD5 lookup throws, the unhashed string becomes the room
            // name.
            return toHash; // Fallback if hashing fails
        }
    }

    /**
     * TradeAcceptBargain uses this to decide when the trade is complete.
     */
    boolean bothAccepted() {
        return from.accepted && to.accepted;
    }

}
