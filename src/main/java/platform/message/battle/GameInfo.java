package platform.message.battle;

import battle.Color;
import battle.Game;
import battle.GameUtil;
import battle.Idol;
import battle.IdolReadOnly;
import battle.Player;
import battle.phase.GamePhaseType;
import battle.setup.GameSetupPipe;
import battle.setup.function.customsetting.CustomSetting;
import battle.setup.function.timer.DefaultTimerSetup;
import battle.setup.function.timer.TurnTimer;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.Message;
import platform.model.entity.GameStat;
import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.avatar.AvatarEntity;
import platform.model.entity.challanges.TowerUnlockEntity;
import platform.model.entity.idol.IdolSetupEntity;
import platform.model.entity.vars.Vars;

/**
 * Snapshot of a game's setup and state as seen by one player.
 */
public class GameInfo extends GameMessage {
    private String white;
    private String black;
    private String gameType; // name() of Game.type.
    private long gameId;
    private Color color;
    private int roundTimerSeconds;
    private GamePhaseType phase;
    private AvatarEntity whiteAvatar;
    private AvatarEntity blackAvatar;
    private IdolSetupEntity whiteIdolTypes;
    private IdolSetupEntity blackIdolTypes;
    private List<String> customSettings = Lists.newArrayList();
    private int rewardForIdolKill = 0;
    /**
     * The host and port are resolved from the server configuration whenever a GameInfo is
     * constructed, including the empty constructor.
     */
    private String nodeId = Server.findByConfigId().ip();
    private int port = Server.findByConfigId().port;
    private final List<IdolReadOnly> whiteIdols = Lists.newArrayList();
    private final List<IdolReadOnly> blackIdols = Lists.newArrayList();
    private int refId;
    public String background;

    /**
     * Determines how much a player should receive for beating a tier. The value
     * decreases every solve, so that higher tiers provide less reward than the lower
     * tier does. For example: given rewardMultiplier is 0.5, If T1 gives 100 gold
     * for solving, then T2 gives 50 gold for solving.
     *
     */
    private float maxTierRewardMultiplier = 0.5f;

    /**
     * Determines how much less should a player get from a lower tier reward. Should
     * be positive.
     *
     */
    private float[] tierRewardMultiplierDelta = Player.TierRewardMultiplierDelta;

    /**
     * Empty constructor for incoming requests; handle builds the real reply.
     */
    public GameInfo() {
    }

    @SuppressWarnings("WeakerAccess")
    public GameInfo(Game g, Player p) {
        GameSetupPipe pipe = g.setupPipe();
        Profile whiteProfile = GameUtil.whiteProfile(g);
        Profile blackProfile = GameUtil.blackProfile(g);

        white = whiteProfile.name;
        black = blackProfile.name;
        gameType = g.type.name();
        gameId = g.gameId();
        color = p.board.color;

        // The timer is always taken from the white player.
        TurnTimer turnTimer = g.setupPipe().timer(g.whitePlayer());
        // -1 marks singleplayer games on the default timer; otherwise the seconds left are sent.
        roundTimerSeconds = g.gameType().isSingleplayer()
                && turnTimer instanceof DefaultTimerSetup.DefaultTimer
                ? -1
                : turnTimer.secondsLeft();

        phase = g.stateHandler().phase();
        whiteAvatar = pipe.getAvatar(g.whitePlayer());
        blackAvatar = pipe.getAvatar(g.blackPlayer());
        whiteIdolTypes = pipe.getIdols(g.whitePlayer());
        blackIdolTypes = pipe.getIdols(g.blackPlayer());
        background = pipe.getSetupMap().getBackground();

        for (CustomSetting rs : pipe.getCustomSettings())
            customSettings.add(rs.rule);

        Player opponent = GameUtil.opponentFor(p);

        // Tower-like games never pay per idol kill; other games pay the AI or multiplayer amount
        // by opponent type.
        if (g.gameType().isTowerLike()) {
            rewardForIdolKill = 0;
        } else {
            rewardForIdolKill = opponent.isRobot()
                    ? Vars.rewardIdolAi()
                    : Vars.rewardIdolMulti(); // multi player mode
        }

        // No idol kill reward for unranked games without challenge rewards left,
        // already completed towers and limited games.
        if ((g.type == Game.GameType.MP_UNRANKED && !GameStat
                .mayReceiveMultiplayerChallengeReward(p.profile))
                || (g.type.isTowerLike() && TowerUnlockEntity
                .isCompleted(p.profile, pipe.getTowerId()))
                || g.type == Game.GameType.MP_LIMITED) {
            // This override runs after the base reward is chosen, so it always wins when any of
            // its conditions hold.
            rewardForIdolKill = 0;
        }

        // The tower id from the setup pipe is sent as the reference id for every game type.
        refId = pipe.getTowerId();

        // Idols are cloned so the message holds copies taken at construction rather than the live
        // board idols.
        for (Idol i : g.whitePlayer().board.idols())
            whiteIdols.add(i.clone());
        for (Idol i : g.blackPlayer().board.idols())
            blackIdols.add(i.clone());
    }

    @Override
    public Message handle() {
        // Builds the snapshot from the sender's own point of view.
        return new GameInfo(game, GameUtil.playerFor(game, sender));
    }
}
