/*
 * Maps a user-authored custom game to the custom_game table, cached in the second-level "Lobby"
 * region, and offers lookups by id, name and owner plus listings of a profile's own games and of
 * public recent or popular games. Listings pick a plain or a ":search" query depending on whether
 * a search string is given. Ratings are kept as a running sum and a count, so the average is
 * computed on read. When a game's code compiles, updateFields copies descriptions, decks, bet,
 * timer, flags and the owner's name out of the compiled Game into denormalized columns, so
 * listings need no recompilation.
 */
package platform.model.entity.customgame;

import battle.Game;
import battle.setup.GameSetupPipe;
import battle.setup.GameSetupPipeDescriber;
import battle.setup.function.Target;
import battle.setup.function.nextgame.NoNextGameSetup;
import battle.setup.function.precondition.MustCompleteGamePrecondition;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name = "custom_game")
@NamedQueries({
    @NamedQuery(name = "CustomGameEntity.findByName", query = "SELECT s FROM CustomGameEntity s WHERE name=?"),
    @NamedQuery(name = "CustomGameEntity.findByProfileAndName", query = "SELECT s FROM CustomGameEntity s WHERE profileId=? AND name=?"),
    @NamedQuery(name = "CustomGameEntity.countForProfile", query = "SELECT COUNT(s) as cnt FROM CustomGameEntity s WHERE profileId=? and isSinglePlayer=?"),
    @NamedQuery(name = "CustomGameEntity.mine", query = "SELECT s FROM CustomGameEntity s WHERE profileId=? AND isSinglePlayer=? ORDER BY id DESC"),
    @NamedQuery(name = "CustomGameEntity.mineSearch", query = "SELECT s FROM CustomGameEntity s WHERE profileId=? AND isSinglePlayer=? AND name LIKE :search ORDER BY id DESC"),
    @NamedQuery(name = "CustomGameEntity.recent", query = "SELECT s FROM CustomGameEntity s WHERE isSinglePlayer=? AND compileSuccess=1 AND isPublic=1 ORDER BY id DESC"),
    @NamedQuery(name = "CustomGameEntity.recentSearch", query = "SELECT s FROM CustomGameEntity s WHERE isSinglePlayer=? AND compileSuccess=1 AND isPublic=1 AND (name LIKE :search OR profileName LIKE :search) ORDER BY id DESC"),
    @NamedQuery(name = "CustomGameEntity.popular", query = "SELECT s FROM CustomGameEntity s WHERE isSinglePlayer=? AND isPublic=1 ORDER BY totalRating / totalRates DESC"),
    @NamedQuery(name = "CustomGameEntity.popularSearch", query = "SELECT s FROM CustomGameEntity s WHERE isSinglePlayer=? AND isPublic=1 AND (name LIKE :search OR profileName LIKE :search) ORDER BY totalRating / totalRates DESC"),
})
@Cache(usage=CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region="Lobby")
public class CustomGameEntity extends BaseEntity<Integer> {

    // The P1 and P2 describers are stateless here and shared by all instances; descP1 also
    // produces the bet and timer text, which are not tied to one player.
    private static final GameSetupPipeDescriber descP1 = new GameSetupPipeDescriber(Target.P1);
    private static final GameSetupPipeDescriber descP2 = new GameSetupPipeDescriber(Target.P2);

    private static Dao<CustomGameEntity, Integer> dao = new Dao<CustomGameEntity, Integer>(){};

    public static List<CustomGameEntity> findAll() {
        return dao.findAll();
    }

    public static CustomGameEntity find(int id) {
        return dao.findById(id);
    }

    public static CustomGameEntity find(String name) {
        return dao.findOneByNamedQuery("CustomGameEntity.findByName", name);
    }

    public static CustomGameEntity find(Profile profile, String name) {
        return dao.findOneByNamedQuery("CustomGameEntity.findByProfileAndName", profile.id(), name);
    }

    // Positional parameters 1 and 2 fill the two "?" of countForProfile in order; COUNT yields a
    // Long, which is why the typed query uses Long.class.
    public static Long count(Profile profile, boolean isSinglePlayer) {
        return Dao.entityManager().createNamedQuery("CustomGameEntity.countForProfile", Long.class)
                .setParameter(1, profile.id())
                .setParameter(2, isSinglePlayer)
                .getSingleResult();
    }

    public void delete() {
        dao.delete(this);
    }

    public static List<CustomGameEntity> mine(Profile profile, boolean isSinglePlayer, String search) {
        if (search == null)
            return Dao.entityManager().createNamedQuery("CustomGameEntity.mine")
            .setParameter(1, profile.id())
            .setParameter(2, isSinglePlayer)
            .getResultList();
        // The search text is wrapped in "%" on both sides, so "war" matches any name containing
        // it, such as "Star Wars" if the database comparison ignores case.
        return Dao.entityManager().createNamedQuery("CustomGameEntity.mineSearch")
            .setParameter(1, profile.id())
            .setParameter(2, isSinglePlayer)
            .setParameter("search", "%" + search + "%")
            .getResultList();
    }

    // Popular ordering divides totalRating by totalRates inside the query; only public games are
    // listed, and at most 100 rows are returned.
    public static List<CustomGameEntity> popular(boolean isSinglePlayer, String search) {
        if (search == null)
            return Dao.entityManager().createNamedQuery("CustomGameEntity.popular")
                    .setParameter(1, isSinglePlayer)
                    .setMaxResults(100)
                    .getResultList();
        return Dao.entityManager().createNamedQuery("CustomGameEntity.popularSearch")
                .setParameter(1, isSinglePlayer)
                .setParameter("search", "%" + search + "%")
                .setMaxResults(100)
                .getResultList();
    }

    // Unlike popular, recent also requires compileSuccess, so games whose last compile failed are
    // hidden here but not from the owner's own list.
    public static List<CustomGameEntity> recent(boolean isSinglePlayer, String search) {
        if (search == null)
            return Dao.entityManager().createNamedQuery("CustomGameEntity.recent")
                    .setParameter(1, isSinglePlayer)
                    .setMaxResults(100)
                    .getResultList();
        return Dao.entityManager().createNamedQuery("CustomGameEntity.recentSearch")
                .setParameter(1, isSinglePlayer)
                .setParameter("search", "%" + search + "%")
                .setMaxResults(100)
                .getResultList();
    }

    public static void addRating(Integer customGameId, int rating) {
        // customGameId is unboxed to call find(int), so it must be non-null, and the row must
        // exist because cge is used without a null check.
        CustomGameEntity cge = find(customGameId);
        cge.totalRates++;
        cge.totalRating += rating;
        cge.save();
    }

    @Id
    @GeneratedValue
    public Integer id;

    public String name;

    @Column(name = "profile_id")
    public Integer profileId;

    public String code;

    @Column(name = "description_p1")
    String descriptionP1;

    @Column(name = "description_p2")
    String descriptionP2;

    @Column(name = "total_rates")
    public int totalRates;

    @Column(name = "total_rating")
    public int totalRating;

    @Column(name = "single_player")
    public boolean isSinglePlayer;

    public String flavor;

    @Column(name = "profile_name")
    String profileName;

    @Column(name = "deck_p1")
    String deckP1;

    @Column(name = "deck_p2")
    String deckP2;

    String bet;

    String timer;

    @Column(name = "compile_success")
    public boolean compileSuccess;

    @Column(name = "choose_deck_p1")
    public boolean chooseDeckP1;

    @Column(name = "choose_deck_p2")
    public boolean chooseDeckP2;

    @Column(name = "choose_difficulty")
    public boolean chooseDifficulty;

    @Column(name = "is_public")
    public boolean isPublic;

    @Column(name = "is_puzzle")
    public boolean isPuzzle;

    @Column(name = "is_campaign")
    private boolean isCampaign;



    public CustomGameEntity() {
    }

    public CustomGameEntity(String name, Profile profile, String code, boolean isSinglePlayer, String flavor) {
        this.name = name;
        this.profileId = profile.id();
        this.code = code;
        // Each game starts with one phantom rating of 3, so the average is 3.0 before anyone
        // rates; after a single rating of 5, it is 8 / 2 = 4.0.
        this.totalRates = 1;
        this.totalRating = 3;
        this.isSinglePlayer = isSinglePlayer;
        this.profileName = profile.name;
        this.flavor = flavor;
        this.compileSuccess = true;
    }

    @Override
    public Integer id() {
        return id;
    }

    public float rating() {
        // The cast to float happens before the division, so 8 / 3 gives about 2.67 instead of
        // integer 2.
        return (float) totalRating / totalRates;
    }

    public void resetRating() {
        this.totalRating = 3;
        this.totalRates = 1;
    }

    public CustomGameEntity save() {
        return dao.save(this);
    }

    public void updateFields(Game game) {
        descriptionP1 = descP1.describe(game);
        descriptionP2 = descP2.describe(game);
        GameSetupPipe pipe = game.setupPipe();

        deckP1 = descP1.describeDeck(pipe, Target.P1);
        deckP2 = descP2.describeDeck(pipe, Target.P2);

        bet = descP1.describeBetBriefly(pipe);
        timer = descP1.describeTime(pipe);
        Profile profile = Profile.findById(profileId);
        // The owner is looked up again rather than trusting the stored name, and a deleted profile
        // shows as "<Unknown>".
        profileName = profile != null ? profile.name : "<Unknown>";

        chooseDeckP1 = pipe.getSetupMap().shouldChooseDeck(Target.P1);
        chooseDeckP2 = pipe.getSetupMap().shouldChooseDeck(Target.P2);
        chooseDifficulty = pipe.getSetupMap().chooseDifficulty();

        flavor = pipe.getSetupMap().getFlavor();
        // A game is public unless its setup declares the "isHidden" custom setting.
        isPublic = !pipe.hasCustomSetting("isHidden");
        isPuzzle = pipe.isPuzzle();
        boolean hasNext = !(pipe.getSetupMap().getNextGameSetup() instanceof NoNextGameSetup);
        // A game counts as part of a campaign if it either leads to a next game or requires
        // another game to be completed first.
        isCampaign = hasNext || pipe.getSetupMap().getCustomGamePrecondition() instanceof MustCompleteGamePrecondition;
    }
}
