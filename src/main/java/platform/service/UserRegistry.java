/*
 * Tracks which connections are open and which signed-in profile owns each one, and unwinds a
 * profile's game, trade, queue, room and spectate state when its connection drops. A channel
 * enters the open set in onConnect, is bound one-to-one to a profile in onSignIn, and leaves both
 * in onDisconnect after the cleanup. All registry state is static and shared, and the lock guards
 * it. Lookups by id or name scan a snapshot copy, so they never hold the lock while comparing.
 */
package platform.service;

import battle.Game;
import battle.GameUtil;
import battle.phase.GamePhaseType;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.Lists;

import io.netty.channel.Channel;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;

import platform.message.battle.OpponentConnected;
import platform.message.battle.OpponentDisconnected;
import platform.message.chat.RoomChatMessage;
import platform.message.trade.TradeResponse;
import platform.message.trade.TradeView;
import platform.model.entity.Profile;
import platform.model.entity.ServerProfile;
import platform.service.friend.FriendService;
import platform.service.spectate.SpectateService;
import platform.service.trade.TradeService;
import platform.util.LogUtil;

/**
 * Keeps the map of connected profiles to channels
 */
public abstract class UserRegistry
{
	/**
	 * Every open channel, whether or not a profile has signed in on it.
	 */
	private static final ChannelGroup activeChannels = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
	/**
	 * Holds at most one channel per profile and one profile per channel, so lookups work in both
	 * directions through inverse().
	 */
	private static final BiMap<Profile, Channel> profileChannelBiMap = HashBiMap.create();
	private static final Object lock = new Object();

	public static void onConnect(Channel channel)
	{
		synchronized (lock) {
			activeChannels.add(channel);
		}
	}

	public static void onDisconnect(Profile p)
	{
		// Resolves the profile's current channel and runs the channel-based cleanup.
		onDisconnect(channelFor(p));
	}

	public static void onDisconnect(Channel channel)
	{
		// The cleanup runs only when a profile is signed in on the channel. The channel itself is
		// always removed below.
		Profile p = profileFor(channel);
		if (p != null) {
			Game g = GameRegistry.gameFor(p);
			if (g != null && !g.isGameOver()) {
				MessageCenter.post(new OpponentDisconnected(p), GameUtil.opponentFor(g, p));
			}

			// A cancelled trade is returned, or null if there was none. Both parties get a cancel
			// response, and the trade's room gets a system line.
			TradeView cancelled = TradeService.cancelTrade(p, false);
			if (cancelled != null) {
				Room room = Room.findOrCreateByName(cancelled.getRoomName());
				RoomChatMessage msg = new RoomChatMessage(room.name, "System", "Trade ended (partner withdrew).");
				MessageCenter.post(msg, room);
				MessageCenter.post(TradeResponse.cancelBargain(cancelled.from.profile, cancelled.to.profile), cancelled.from.profile, cancelled.to.profile);
			}

			QueueService.removeFromAllQueues(p);
			RoomRegistry.onDisconnect(p);
			SpectateService.leave(p);
			goOffline(p);
		}
		// The binding is removed only after the cleanup, so during it isConnected and channelFor
		// still treat the profile as online.
		synchronized (lock) {
			activeChannels.remove(channel);
			profileChannelBiMap.inverse().remove(channel);
		}
	}

	/**
	 * Clears the online states the profile had joined on this node and tells its friends.
	 */
	private static void goOffline(Profile p)
	{
		// Each flag is checked on its own because a profile can be in several online states at
		// once, and each state sends its own friend notification.
		if (p.localData().joinedGame) {
			FriendService.offlineAndNotifyFriends(p, ServerProfile.OnlineState.GAME);
		}
		if (p.localData().joinedLobby) {
			FriendService.offlineAndNotifyFriends(p, ServerProfile.OnlineState.LOBBY);
		}
		if (p.localData().joinedSpectate) {
			FriendService.offlineAndNotifyFriends(p, ServerProfile.OnlineState.SPECTATE);
		}
	}

	public static ChannelGroup activeChannels()
	{
		return activeChannels;
	}

	public static void onSignIn(Profile profile, Channel channel)
	{
		LogUtil.game.info("onSignIn: " + profile + " on " + channel);

		synchronized (lock) {
			// The channel's old binding is dropped first because a Guava BiMap put throws when the
			// value is already bound to a different key.
			Profile oldProfile = profileChannelBiMap.inverse().remove(channel);
			if (oldProfile != null && !profile.equals(oldProfile)) {
				LogUtil.game.warn("New profile signed in on old channel!");
			}

			// The same profile signing in again closes its older channel. That channel's later
			// onDisconnect finds no profile for it, because this put already rebound the profile,
			// so it skips the cleanup for the still-active profile.
			Channel oldChannel = profileChannelBiMap.put(profile, channel);
			if (oldChannel != null && !channel.equals(oldChannel)) {
				oldChannel.disconnect();
			}
		}

		// Only a game past its Init phase and not yet over gets the reconnect notice.
		Game g = GameRegistry.gameFor(profile);
		if (g != null && g.stateHandler() != null
				&& g.stateHandler().phase() != GamePhaseType.Init
				&& !g.isGameOver()) {
			MessageCenter.post(new OpponentConnected(profile), GameUtil.opponentFor(g, profile));
		}
	}

	public static void onSignOut(Profile profile)
	{
		LogUtil.game.info("onSignOut: " + profile);

		synchronized (lock) {
			// Only the binding is removed. The channel stays in activeChannels, and trades, queues
			// and spectating are left as they are.
			profileChannelBiMap.remove(profile);
		}

		RoomRegistry.onDisconnect(profile);
		goOffline(profile);
	}

	/**
	 * Find Profile's channel, if profile is logged in
	 */
	static Channel channelFor(Profile profile) {
		synchronized (lock) {
			return profileChannelBiMap.get(profile);
		}
	}

	/**
	 * Find Profile for channel, if there exists one
	 */
	public static Profile profileFor(Channel channel) {
		synchronized (lock) {
			return profileChannelBiMap.inverse().get(channel);
		}
	}

	/**
	 * Compares with equals, so a boxed id matches regardless of instance. A null id matches
	 * nothing and returns null.
	 */
	public static Profile profileFor(Integer id) {
		for (Profile p : allProfiles()) {
			if (p.id().equals(id)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Returns the first case-insensitive match, for example "Bob" finds a profile named "bob".
	 */
	public static Profile profileByName(String name) {
		for (Profile u : allProfiles()) {
			if (u.name.equalsIgnoreCase(name)) {
				return u;
			}
		}
		return null;
	}

	/**
	 * All profiles currently connected to this server node.
	 */
	public static Collection<Profile> allProfiles() {
		synchronized (lock) {
			// Returns a copy so callers can iterate without holding the lock while sign-ins and
			// disconnects continue.
			return Lists.newArrayList(profileChannelBiMap.keySet());
		}
	}

	public static int size() {
		return profileChannelBiMap.size();
	}

	public static boolean isConnected(Profile profile) {
		// Matches by id, so a different Profile instance with the same id counts as connected.
		return profileFor(profile.id()) != null;
	}

	/**
	 * Returns the IP address of the {@code sender}'s current connection
	 *
	 * @param sender the specified sender
	 * @return the IP address of the {@code sender}'s current connection
	 */
	public static String ipFor(Profile sender)
	{
		Channel channel = profileChannelBiMap.get(sender);
		if (channel == null) {
			return "na";
		}

		return ipFor(channel);
	}

	public static String ipFor(Channel channel)
	{
		// Assumes the remote address is an InetSocketAddress and returns only the host part,
		// without the port.
		InetSocketAddress remote = (InetSocketAddress) channel.remoteAddress();
		return remote.getAddress().getHostAddress();
	}

	public static boolean awaitDisconnected(Profile profile, long waitMs)
	{
		long startTime = System.currentTimeMillis();
		// Polls every 200 ms until the profile is gone or waitMs passes. For example, waitMs 1000
		// allows about five checks before returning false. A waitMs of 0 or less returns false
		// without checking.
		while (System.currentTimeMillis() - startTime < waitMs)
		{
			if (!isConnected(profile))
				return true;
			try {
				Thread.sleep(200);
			}
			catch (InterruptedException e) {
			}
		}
		return false;
	}
}
