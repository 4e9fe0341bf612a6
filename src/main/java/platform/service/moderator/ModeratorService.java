/*
 * Enforces per-room bans and global chat mutes stored as BanEntity and MuteEntity records, caps
 * their lengths at one week and turns chat flooding into an automatic two-minute mute. The update
 * methods and isRestricted read a record, delete it once its time has run out and report what is
 * left, so expired records are removed when they are next checked. The background job started by
 * initCleanup also deletes expired records in bulk. The message and list methods render remaining
 * time as a relative English phrase through one shared PrettyTime instance.
 */
package platform.service.moderator;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.pretty.time.PrettyTime;

import platform.message.chat.RoomChatMessage;
import platform.message.room.RoomExit;
import platform.model.entity.Profile;
import platform.model.entity.chat.BanEntity;
import platform.model.entity.chat.BanId;
import platform.model.entity.chat.MuteEntity;
import platform.service.MessageCenter;
import platform.service.Room;
import platform.service.RoomRegistry;
import platform.service.server.JobThread;

public class ModeratorService {

	/**
	 * 7*24*3600*1000 = 604,800,000 ms, which is one week; the product stays within int range
	 * before it is widened to long.
	 */
	private static final long MAX_BAN_TIME = 7 * 24 * 3600 * 1000;
	private static final long MAX_MUTE_TIME = 7 * 24 * 3600 * 1000;
	/**
	 * 120,000 ms, which is two minutes.
	 */
	private static final long FLOOD_MUTE_TIME = 2 * 60 * 1000;

	private static final PrettyTime format = new PrettyTime( Locale.ENGLISH );

	public static void ban( Profile profile, Room room, long durationMs ) {
		// A requested ten-day ban is cut to one week here, and both the stored ban and the message
		// use the capped value.
		durationMs = Math.min( MAX_BAN_TIME, durationMs );
		BanEntity.ban( profile, room.name, durationMs );
		// The profile is removed from the room first, then sent the reason as a System chat line,
		// then sent the exit notice.
		RoomRegistry.onExitRoom( room, profile );
		MessageCenter.post( new RoomChatMessage( room.name, "System", banMessage( durationMs, room.name ) ), profile );
		MessageCenter.post( new RoomExit( room ), profile );
	}

	public static void unban( Profile profile, Room room ) {
		BanEntity.unban( profile, room.name );
	}

	/**
	 * Returns 0 when no ban exists. Otherwise it returns the raw remaining time, which is zero or
	 * negative for an expired ban whose record is deleted here.
	 */
	public static long updateBan( Profile profile, Room room ) {
		BanEntity be = BanEntity.find( profile, room.name );
		if( be == null ) { return 0; }
		long msLeft = be.msLeft();
		if( msLeft <= 0 ) {
			be.delete();
		}
		return msLeft;
	}

	public static String banMessage( long msLeft, String roomName ) {
		String left = format.format( new Date( System.currentTimeMillis() + msLeft ) );
		return "You have been banned from [" + roomName + "] for another " + left;
	}

	public static String allBanned() {
		String all = "";
		List<BanEntity> bans = BanEntity.all();
		for( BanEntity b : bans ) {
			BanId banId = b.id();
			Profile profile = Profile.findById( banId.profileId() );
			all +=
				profile.name + " in room [" + banId.room() + "] for another " + format.format( new Date( System
					.currentTimeMillis() + b.msLeft() ) ) + "\n";
		}
		// An empty string means no ban records were listed.
		return all.isEmpty() ? "Nobody is banned." : all;
	}

	public static void mute( Profile profile, long durationMs, boolean restrict ) {
		durationMs = Math.min( MAX_MUTE_TIME, durationMs );
		MuteEntity.mute( profile, durationMs, restrict );
	}

	public static void unmute( Profile profile ) {
		// Flood tracking is reset along with the mute record, so an unmute also clears the
		// profile's flood state.
		profile.localData().resetFlooding();
		MuteEntity.unmute( profile );
	}

	/**
	 * With no mute record, a call where updateFlooding reports flooding starts an unrestricted
	 * FLOOD_MUTE_TIME mute and returns its length. With a record, an expired one is deleted and
	 * the remaining time is returned, never below 0.
	 */
	public static long updateMute( Profile p ) {
		MuteEntity me = MuteEntity.find( p );
		if( me == null ) {
			if( p.localData().updateFlooding() ) {
				mute( p, FLOOD_MUTE_TIME, false );
				return FLOOD_MUTE_TIME;
			}
			return 0;
		}
		updateMuteEntity( me );
		return Math.max( 0, me.msLeft() );
	}

	public static String muteMessage( long msLeft ) {
		// Rounds down to whole minutes but never below one: 150,000 ms gives 2 minutes and 30,000
		// ms gives 1 minute.
		int minutes = Math.max( 1, (int)( msLeft / 1000 / 60 ) );
		String unit = minutes > 1 ? "minutes" : "minute";
		return
			"You have been temporarily muted (for flooding the chat or by a moderator) for another " + minutes + " " + unit + ".";
	}

	public static String allMuted() {
		String all = "";
		List<MuteEntity> bans = MuteEntity.all();
		for( MuteEntity m : bans ) {
			Profile profile = Profile.findById( m.id() );
			all +=
				profile.name + " for another " + format.format( new Date( System.currentTimeMillis() + m.msLeft() ) ) + "\n";
		}
		return all.isEmpty() ? "Nobody is muted." : all;
	}

	/**
	 * True only for a restricted mute that has not yet expired; an expired restricted record is
	 * deleted and gives false.
	 */
	public static boolean isRestricted( Profile profile ) {
		MuteEntity me = MuteEntity.find( profile );
		if( me == null ) { return false; }
		if( !me.isRestricted() ) { return false; }
		updateMuteEntity( me );
		return me.msLeft() > 0;
	}

	public static String getMuteLeft( Profile p ) {
		MuteEntity me = MuteEntity.find( p );
		// With no record, the fixed text "0 minutes" is returned instead of a PrettyTime phrase.
		if( me == null ) { return "0 minutes"; }
		updateMuteEntity( me );
		long left = Math.max( 0, me.msLeft() );
		return format.format( new Date( System.currentTimeMillis() + left ) );
	}

	private static void updateMuteEntity( MuteEntity me ) {
		long msLeft = me.msLeft();
		if( msLeft <= 0 ) {
			me.delete();
		}
	}

	/**
	 * Job thread whose execute step bulk-deletes expired mute and ban records, so records nobody
	 * checks still get removed.
	 */
	private static class ModeratorServiceThread extends JobThread {
		public ModeratorServiceThread() {
			super( "moderator_service" );
		}

		@Override
		public int execute( int currentState ) {
			MuteEntity.deleteExpired();
			BanEntity.deleteExpired();
			return 0;
		}
	}

	public static void initCleanup() {
		// Each call starts a new cleanup thread.
		new ModeratorServiceThread().start();
	}

}
