/*
 * Persists gold earned in a game as separate rows, one per reward kind. create splits a GoldReward
 * into up to three rows tagged MATCH, IDOL or COMPLETION and saves each row immediately. The kind
 * is stored as its enum name, and type() turns it back into the enum.
 */
package platform.model.entity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import platform.service.gold.GoldRewardService;

@Entity
@Table(name = "gold_rewards")
public class GoldRewardEntity extends BaseEntity<Long> {

	public static void create(long gameId, Profile profile, GoldRewardService.GoldReward reward) {
		// Only positive amounts get a row, so a reward whose parts are all zero saves nothing.
		if (reward.matchReward > 0) {
			new GoldRewardEntity(gameId, profile, reward.matchReward, RewardType.MATCH).save();
		}
		if (reward.idolsDestroyedReward > 0) {
			new GoldRewardEntity(gameId, profile, reward.idolsDestroyedReward, RewardType.IDOL).save();
		}
		if (reward.matchCompletionReward > 0) {
			new GoldRewardEntity(gameId, profile, reward.matchCompletionReward, RewardType.COMPLETION).save();
		}
	}

	public static enum RewardType {
		MATCH, IDOL, COMPLETION
	}

	private static Dao<GoldRewardEntity, Long> dao = new Dao<GoldRewardEntity, Long>() {
	};

	@Id
	@GeneratedValue
	Long id;

	@Column(name = "game_id")
	long gameId;

	@Column(name = "profile_id")
	public Integer profileId;

	private String type;

	public int amount;

	public Timestamp ts;

	public GoldRewardEntity() {
		// default constructor
	}

	public GoldRewardEntity(long gameId, Profile profile, int amount, RewardType type) {
		this.gameId = gameId;
		this.profileId = profile.id();
		this.amount = amount;
		// Stores the enum's name string. type() maps it back with valueOf, which throws
		// IllegalArgumentException for an unknown name.
		this.type = type.name();
	}

	@Override
	public Long id() {
		return this.id;
	}

	public void save() {
		dao.save(this);
	}

	public RewardType type() {
		return RewardType.valueOf(this.type);
	}

}
