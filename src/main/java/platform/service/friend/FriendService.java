/*
 * Handles game-facing friend operations. Each static method maps profiles to user uuids, calls one
 * of the two repositories, and turns the returned users or requests back into Person and Request
 * messages by looking the profiles up again. Online state changes go through
 * _updateAndNotifyFriends, which builds a FriendUpdate for the profile and relays it to each
 * friend who is online in a lobby. When the profile itself is in a lobby, that method then also
 * posts the profile its own lists. The join flags in the profile's local data are kept in step
 * with the ServerProfile rows that are set or deleted.
 */
package platform.service.friend;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.friend.FriendRequestUpdate;
import platform.message.friend.FriendUpdate;
import platform.message.friend.GetBlockedPersons;
import platform.message.friend.GetFriendRequests;
import platform.message.friend.GetFriends;
import platform.message.friend.Person;
import platform.message.friend.Request;
import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.ServerProfile;
import platform.model.entity.ServerProfile.OnlineState;
import platform.service.MessageCenter;
import platform.service.relay.RelayService;
import platform.util.LogUtil;

public class FriendService {

    /**
     * Both repositories are fixed at class load, so every call goes through these database
     * implementations.
     */
    private static final FriendRepository repo = new DatabaseFriendsRepository();
    private static final FriendRequestRepository requestRepo = new DatabaseFriendRequestRepository();

    /**
     * Friends whose user id has no profile are dropped by toPersonList rather than causing a
     * failure.
     */
    public static List<Person> getFriends(Profile profile) {
        return toPersonList(repo.getFriendsForUser(profile.userUuid));
    }

    public static List<Request> getPendingRequests(Profile profile) {
        return toPersonRequestList(requestRepo.getPendingRequestsForUser(profile.userUuid));
    }

    /**
     * Returns whatever the repository creates; sendFriendRequestUpdate accepts null, so a null
     * result can be passed straight to it.
     */
    public static FriendRequest requestFriend(Profile requester, Profile toRequest) {
        return requestRepo.createRequest(requester.userUuid, toRequest.userUuid);
    }

    /**
     * Only the profile a request is made to answers it; any other request id gives null.
     */
    public static FriendRequest acceptFriend(Profile profile, String requestId) {
        return isPendingFor(profile, requestId) ? requestRepo.acceptRequest(requestId) : null;
    }

    public static FriendRequest declineFriendRequest(Profile profile, String requestId) {
        return isPendingFor(profile, requestId) ? requestRepo.declineRequest(requestId) : null;
    }

    /**
     * Scans the profile's pending incoming requests for a matching id, so a request the profile
     * sent itself fails the check. Each call costs one repository read.
     */
    private static boolean isPendingFor(Profile profile, String requestId) {
        for (FriendRequest request : requestRepo.getPendingRequestsForUser(profile.userUuid)) {
            if (request.getId().equals(requestId)) {
                return true;
            }
        }
        return false;
    }

    public static void removeFriend(Profile profile, Profile toRemove) {
        repo.removeFriend(profile.userUuid, toRemove.userUuid);
    }

    public static void sendFriendRequestUpdate(FriendRequest friendRequest) {
        if (friendRequest == null) {
            return;
        }

        FriendRequestUpdate fru = new FriendRequestUpdate(createRequest(friendRequest));
        // Posts the same update to both the sender and the receiver. createRequest throws
        // IllegalArgumentException if either profile is missing, and then nothing is posted.
        MessageCenter.post(fru, fru.request.from.profile, fru.request.to.profile);
    }

    public static List<String> getBlockedPersons(Profile profile) {
        // Blocked users with no profile are left out of the returned name list.
        return toUsernameList(repo.getBlockedUsersForUser(profile.userUuid));
    }

    public static void blockPerson(Profile profile, Profile toBlock) {
        repo.block(profile.userUuid, toBlock.userUuid);
    }

    public static void unblockPerson(Profile profile, Profile toUnblock) {
        repo.unblock(profile.userUuid, toUnblock.userUuid);
    }

    public static boolean hasBlocked(Profile blocker, Profile blocked) {
        // Any exception from the repository is logged and read as false, so the caller then
        // proceeds as if no block exists.
        try {
            return repo.hasBlocked(blocker.userUuid, blocked.userUuid);
        } catch (Exception e) {
            LogUtil.game.error(e.getMessage(), e);
            return false;
        }
    }

    public static void offlineAndNotifyFriends(Profile profile, OnlineState offlineState) {
        // Each handled state deletes only that state's ServerProfile row and clears its matching
        // join flag. Any other state changes nothing here but still notifies friends.
        if (offlineState == OnlineState.LOBBY) {
            ServerProfile.delete(profile, offlineState);
            profile.localData().joinedLobby = false;
        } else if (offlineState == OnlineState.GAME) {
            ServerProfile.delete(profile, offlineState);
            profile.localData().joinedGame = false;
        } else if (offlineState == OnlineState.SPECTATE) {
            ServerProfile.delete(profile, offlineState);
            profile.localData().joinedSpectate = false;
        }
        // Passing null as the ServerProfile skips the self-refresh posts at the end of
        // _updateAndNotifyFriends, since those need a non-null lobby state.
        _updateAndNotifyFriends(profile, null);
    }

    public static void updateAndNotifyFriends(Profile profile, OnlineState state, Long gameId) {
        // setState runs before the flags are set, and its result is the state that friends
        // receive.
        ServerProfile sp = ServerProfile.setState(profile.name, state, gameId);

        if (state == OnlineState.LOBBY) {
            profile.localData().joinedLobby = true;
        } else if (state == OnlineState.GAME) {
            profile.localData().joinedGame = true;
        } else if (state == OnlineState.SPECTATE) {
            profile.localData().joinedSpectate = true;
        }

        _updateAndNotifyFriends(profile, sp);
    }

    private static void _updateAndNotifyFriends(Profile profile, ServerProfile sp) {
        try {
            Person me = new Person(profile, sp);
            FriendUpdate updateMessage = new FriendUpdate(me);

            List<Person> friends = getFriends(profile);
            // Only friends who are online and in a lobby get the update. Each one is reached by
            // relaying to the server named in the friend's ServerProfile, addressed by that
            // friend's profile id.
            for (Person friend : friends) {
                if (friend.isOnline()) {
                    if (friend.onlineState.isLobby()) {
                        Server server = Server.find(friend.serverProfile.serverId());

                        RelayService.post(server, updateMessage, friend.profile.id());
                    }
                }
            }

            if (sp != null && sp.onlineState().isLobby()) {
                // send the profile its friends, requests and blocked list
                MessageCenter.post(new GetFriends(profile), profile);
                MessageCenter.post(new GetFriendRequests(profile), profile);
                MessageCenter.post(new GetBlockedPersons(profile), profile);
            }
        } catch (Exception e) {
            LogUtil.game.error(e.getMessage(), e);
        }
    }

    private static List<String> toUsernameList(User[] users) {
        List<String> usernames = Lists.newArrayList();
        for (User user : users) {
            Profile profile = Profile.findByUserUuid(user.getId());
            if (profile != null) {
                usernames.add(profile.name);
            }
        }
        return usernames;
    }

    private static List<Person> toPersonList(User[] users) {
        List<Person> persons = Lists.newArrayList();
        for (User user : users) {
            // Each friend's ServerProfile is looked up by profile name, one lookup per friend.
            Profile profile = Profile.findByUserUuid(user.getId());
            if (profile != null) {
                persons.add(new Person(profile, ServerProfile.findForFriendsList(profile.name)));
            }
        }
        return persons;
    }

    private static List<Request> toPersonRequestList(FriendRequest[] friendRequests) {
        List<Request> requests = Lists.newArrayList();
        for (FriendRequest request : friendRequests) {
            // Unlike the friend lists, a request whose user has no profile is not skipped:
            // createRequest throws, and the whole list fails.
            requests.add(createRequest(request));
        }
        return requests;
    }

    /**
     * Builds a Request message with a Person for each side, each carrying that user's friend-list
     * ServerProfile along with the original FriendRequest.
     */
    private static Request createRequest(FriendRequest friendRequest) {
        Profile fromProfile = Profile.findByUserUuid(friendRequest.getRequestingUserId());
        if (fromProfile == null) {
            throw new IllegalArgumentException("Trying to create a friend request from non existing user: " +
                        friendRequest.getRequestingUserId());
        }
        Profile toProfile = Profile.findByUserUuid(friendRequest.getTargetUserId());
        if (toProfile == null) {
            throw new IllegalArgumentException("Trying to create a friend request to non existing user: " +
                        friendRequest.getTargetUserId());
        }

        Person from = new Person(fromProfile, ServerProfile.findForFriendsList(fromProfile.name));
        Person to = new Person(toProfile, ServerProfile.findForFriendsList(toProfile.name));

        return new Request(from, to, friendRequest);
    }
}
