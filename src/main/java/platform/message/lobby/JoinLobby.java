/*
 * Runs when a profile enters the lobby. It first makes sure special profiles own cards, an avatar
 * and a default idol setup. Then it pushes the profile data, unclaimed limited rewards and stored
 * messages to the client, and marks the profile as online in the lobby for friends. Finally it
 * delivers stored whispers. It replies with ok once all of this has been posted.
 */
package platform.message.lobby;

import platform.Config;
import platform.message.Message;
import platform.message.chat.Whisper;
import platform.message.limited.RewardLimited;
import platform.message.profile.ProfileDataInfo;
import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.ServerProfile;
import platform.model.entity.avatar.AvatarEntity;
import platform.model.entity.avatar.AvatarUnlockEntity;
import platform.model.entity.chat.WhisperEntity;
import platform.model.entity.idol.IdolSetupEntity;
import platform.model.entity.limited.LimitedEntity;
import platform.model.entity.message.MessageEntity;
import platform.model.entity.vars.Vars;
import platform.service.MessageCenter;
import platform.service.friend.FriendService;
import platform.util.CardCreationUtil;

public class JoinLobby extends LobbyMessage {

    @Override
    public Message handle() {
        // Only when both the config and the server are in prod test mode does every profile get
        // all cards, with the alias flag set to true.
        if (Config.isProdTestMode() && Server.isProdTest()) {
            CardCreationUtil.ensureAllCards(sender, true);
        }
        // The flag is false here, unlike the prod test call above. It is passed to ensureAllCards
        // for system and demo profiles, or for every profile when the player variable asks for it.
        Boolean useAlias = false;
        if(sender.isSystemProfile() || sender.isDemoProfile() || Vars.playerEnsureAllCards()) {
            CardCreationUtil.ensureAllCards(sender, useAlias);
            if(sender.name.equals("RobotTower")) {
                AvatarUnlockEntity.unlockAll(sender);
            }
        }

        // Both calls create a default record only if none exists, so the profile data posted next
        // has an avatar and idol setup to show.
        AvatarEntity.findOrCreate(sender);
        IdolSetupEntity.findOrCreate(sender, IdolSetupEntity.IdolSetupType.DEFAULT);
        
        MessageCenter.post(new ProfileDataInfo(sender), sender);
        
        // Each unclaimed limited reward is posted as its own message, after the profile data.
        for(LimitedEntity le : LimitedEntity.findUnclaimed(sender)) {
            MessageCenter.post(new RewardLimited(le), sender);
        }
                
        for (MessageEntity oe : MessageEntity.find(sender)) {
        	MessageCenter.post(new platform.message.message.Message(oe.type()), sender);
        }
        
        // Passing the lobby online state notifies friends that this profile is now in the lobby.
        FriendService.updateAndNotifyFriends(sender, ServerProfile.OnlineState.LOBBY, null);

        for (WhisperEntity we : WhisperEntity.findAllTo(sender)) {
            // A sender profile id of 0 marks a whisper from the system, which is shown under the
            // name System.
            if (we.fromProfileId()==0) {
                Whisper.whisperStored("System", sender, we.text());
            }
            else { // if the sender wasn't the system, find him from the database
                // If the sending profile no longer exists, the whisper is not shown.
                Profile from = Profile.findById(we.fromProfileId());
                if (from!=null) {
                    Whisper.whisperStored(from.name, sender, we.text());
                }
            }
            // This runs inside the loop, so stored whispers are deleted only when at least one was
            // found.
            WhisperEntity.deleteAllTo(sender);
        }
        return ok();
    }
}
