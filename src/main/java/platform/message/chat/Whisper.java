/*
 * Sends private messages between profiles. Both the client-sent message and the static helpers
 * look up the recipient with ServerProfile.findForWhisper. When found, the whisper is delivered
 * live; otherwise a WhisperEntity is saved if the name matches an existing profile. whisperStored
 * later posts such stored text. The static helper returns a user-facing status string, or null
 * after a live delivery, while handleChatMessage returns a CliResponse for the offline and unknown
 * cases.
 */
package platform.message.chat;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.ServerProfile;
import platform.model.entity.chat.WhisperEntity;
import platform.service.MessageCenter;
import platform.service.friend.FriendService;
import platform.service.relay.RelayService;

/**
 * A message for sending text only, private messages.
 * <p>
 * If a Profile is online somewhere on the platform, the whisper will be sent
 * to the server it is signed in on. If not, the whisper is recorded for
 * delivery when the profile logs in.
 */
public class Whisper extends ChatMessage {

    /**
     * The name of the profile to send the message to.
     */
    private String toProfileName;

    /**
     * Sends a whisper from the 'system' user to the given {@link Profile}.
     */
    public static String systemWhisper(String toProfileName, String message) {
        // A null sender is what routes whisper() into its system branch.
        return whisper(null, toProfileName, message);
    }

    public static String whisper(Profile from, String toProfileName, String message) {
        ServerProfile sp = ServerProfile.findForWhisper(toProfileName);
        if (sp != null) {
            // System whispers skip relaying and block checks and are posted straight to the
            // recipient under the name "System".
            if (from == null) {
                Profile to = Profile.findByNameIgnoreCase(toProfileName);
                Whisper whisper = new Whisper(to.name, message, "System");
                MessageCenter.post(whisper, to);
            } else {
                Whisper whisper = new Whisper(toProfileName, message, from.name);
                // User whispers are handed to MessageCenter.receive after init() instead of being
                // posted directly.
                whisper.init();
                MessageCenter.receive(whisper);
            }
        } else {
            Profile toProfile = Profile.findByNameIgnoreCase(toProfileName);
            if (toProfile == null) {
                return "Could not find the user '" + toProfileName + "'.";
            } else {
                // For a system whisper to an offline user, from is null, so the stored entity has
                // no sender.
                new WhisperEntity(from, toProfile, message).save();
                return "The user is offline, your message will be delivered when '" + toProfile.name + "' logs in.";
            }
        }
        return null;
    }

    public static void whisperStored(String fromName, Profile to, String text) {
        Whisper whisper = new Whisper(to.name, text, fromName);
        MessageCenter.post(whisper, to);
    }

    public Whisper() {

    }

    /**
     * Delegates to the ChatMessage constructor, which also computes censoredText from the text.
     */
    public Whisper(String toName, String text, String fromName) {
        super(fromName, text);
        this.toProfileName = toName;
    }

    @Override
    public Message handleChatMessage() {
        if (toProfileName == null) {
            throw new IllegalArgumentException("The argument toProfileName is missing.");
        }
        if (text == null) {
            throw new IllegalArgumentException("The argument text is missing.");
        }
        // The null checks come first, so these isEmpty calls cannot throw NullPointerException.
        if (toProfileName.isEmpty()) {
            throw new IllegalArgumentException("The argument toProfileName is an empty string.");
        }
        if (text.isEmpty()) {
            throw new IllegalArgumentException("The argument text is an empty string.");
        }

        ServerProfile sp = ServerProfile.findForWhisper(toProfileName);
        if (sp == null) {
            Profile toProfile = Profile.findByNameIgnoreCase(toProfileName);
            if (toProfile == null) {
                return new CliResponse(false, "Could not find the user '" + toProfileName + "'.");
            } else {
                new WhisperEntity(sender, toProfile, text).save();
                // Both offline outcomes report success false, even though the message was saved.
                return new CliResponse(false, "The user is offline, your message will be delivered when '" + toProfileName + "' logs in.");
            }
        } else {
            Server server = Server.find(sp.serverId());
            if (server == null) {
                throw new IllegalStateException("Could not find the server for a whisper, server id: " + sp.serverId());
            }
            Profile toProfile = Profile.findByName(sp.profileName());
            // Whispers to oneself, or to a recipient who blocked the sender, are dropped without
            // telling the sender; the method still returns this whisper to them.
            if (!sender.equals(toProfile) && !FriendService.hasBlocked(toProfile, sender)) {
                // The whisper is relayed to the server the recipient is signed in on, addressed by
                // profile id.
                RelayService.post(server, this, toProfile.id());
            }
        }
        return this;
    }
}
