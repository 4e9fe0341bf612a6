/*
 * Shared helpers for tests that work with unittest-N profiles. They create or fetch such profiles,
 * copy in template decks, mark cards tradable, set or read gold, and delete a profile's data. They
 * also connect a client to a local server, parse library views from server messages and build
 * debug games. Most database helpers close the entity manager in a finally block, so each call
 * leaves it closed even when a step throws. setupUnittestUser and setGold commit their changes,
 * while getProfileFor and createGame neither commit nor close and leave that to the caller.
 */
package test;

import battle.Deck;
import battle.Game;
import battle.GameFactory;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import org.slf4j.LoggerFactory;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.model.entity.avatar.AvatarEntity;
import platform.model.entity.card.Card;
import platform.model.entity.deck.CustomDeckEntity;
import platform.model.entity.deck.DeckEntity;
import platform.model.entity.deck.DeckInfo;
import platform.model.entity.lab.LabEntryEntity;
import platform.model.entity.store.StoreItemEntity;
import platform.model.entity.store.StoreItemPurchaseEntity;
import platform.util.DeckCreationUtil;
import platform.util.ProfileUtil;

/**
 * Loading the class runs the static block, which lowers the ai and game loggers to WARN, so
 * subclasses get quieter game and AI logging.
 */
public class BaseTest {
  static {
    ((Logger)LoggerFactory.getLogger("ai")).setLevel(Level.WARN);
    ((Logger)LoggerFactory.getLogger("game")).setLevel(Level.WARN);
  }

  /**
   * Saves each card but does not commit; setupUnittestUser commits afterwards.
   */
  private static void setAllCardsToTradable(Profile p) {
    for (Card c:Card.findByOwner(p)) {
      c.tradable = true;
      c.save();
    }
  }

  // setup methods

  public static Profile setupUnittestUser(final Integer unittestUserId) {
    // Fetches or creates the profile, copies in every template deck and marks all its cards
    // tradable, then commits once; the finally block closes the entity manager even when a step
    // throws.
    try {
      Profile p = getProfileFor(unittestUserId);
      ensureAllTemplateDecks(p);
      setAllCardsToTradable(p);
      Dao.commit();
      return p;
    } finally {
      Dao.closeEntityManager();
    }
  }

  public static Profile getProfileFor(Integer unittestUserId) {
    return getProfileFor(unittestUserId, false);
  }

  /**
   * A missing profile is created with its name as all three constructor arguments; the demo branch
   * sets the field directly, while the other branch goes through setFeatureType.
   */
  public static Profile getProfileFor(Integer unittestUserId, boolean demo) {
    String name = utName(unittestUserId);
    Profile p = Profile.findById(name);
    if (p == null) {
      p = new Profile(name, name, name).save();
    }
    if (demo) {
      p.featureType = Profile.FeatureType.DEMO;
    } else {
      p.setFeatureType(Profile.FeatureType.PREMIUM);
    }
    return p;
  }

  /**
   * When no profile has that name, the method only closes the entity manager.
   */
  public static void removeForProfile(final Integer unittestUserId) {
    try {
      String name = utName(unittestUserId);
      Profile p = Profile.findById(name);
      if (p == null) {
        return;
      }
      removeForProfile(p);
    } finally {
      Dao.closeEntityManager();
    }
  }

  /**
   * Deck and card deletion runs again inside removeDecksAndCards, which is the only step in this
   * sequence that commits.
   */
  public static void removeForProfile(final Profile p) {
    try {
      DeckEntity.deleteAllFor(p);
      Card.deleteAllFor(p);
      ProfileData.deleteFor(p);
      AvatarEntity.deleteFor(p);
      removeStoreItems(p);
      removeDecksAndCards(p);
      LabEntryEntity.deleteFor(p);
      CustomDeckEntity.deleteFor(p);
    } finally {
      Dao.closeEntityManager();
    }
  }

  public static void removeStoreItems(final Profile p) {
    try {
      StoreItemPurchaseEntity.deleteAllFor(p);
      StoreItemEntity.deleteAllFor(p);
    } finally {
      Dao.closeEntityManager();
    }
  }

  public static void removeDecksAndCards(final Profile p) {
    try {
    DeckEntity.deleteAllFor(p);
    Card.deleteAllFor(p);
    Dao.commit();
    } finally {
      Dao.closeEntityManager();
    }
  }

  public static Connection connect(final Integer unittestUserId) {
    Profile p = setupUnittestUser(unittestUserId);
    return connect(p);
  }

  /**
   * The steps run in order: connect, sign in with the profile name as both user name and password,
   * wait for Ok, join the lobby and wait for Ok; only then is the long receive timeout set.
   */
  public static Connection connect(final Profile p) {
    Connection c = new Connection("localhost", 8081, 1);
    c.connect();
    c.send(ClientMessage.signIn(encrypt(p.name), encrypt(p.name)));
    c.receive("Ok");
    c.send(ClientMessage.joinLobby());
    c.receive("Ok");
    c.setTimeout(200000000l);
    return c;
  }

  static public String encPass(final Profile p) {
    return encrypt(p.name);
  }

  /**
   * For example, 3 gives unittest-3; every profile helper here finds its profile by this name.
   */
  public static String utName(Integer id) {
    return "unittest-" + id;
  }

  /**
   * Creates the profile data if it is missing, sets the gold, then commits.
   */
  public static void setGold(final int unittestUserId, final int gold) {
    try {
      Profile p = Profile.findById(BaseTest.utName(unittestUserId));
      ProfileData pd = ProfileData.findOrCreate(p);
      pd.gold = gold;
      pd.save();
      Dao.commit();
    } finally {
      Dao.closeEntityManager();
    }
  }

  public static int getGold(int unittestUserId) {
    try {
      Profile p = Profile.findById(BaseTest.utName(unittestUserId));
      ProfileData pd = ProfileData.findOrCreate(p);
      return pd.gold;
    } finally {
      Dao.closeEntityManager();
    }
  }

  /**
   * Expects data to hold a cards array of objects, each with a numeric id, and returns the ids in
   * array order.
   */
  public static List<Long> cardIdsFromLibraryView(ServerMessage sm) {
    JsonArray ja = sm.data().getAsJsonArray("cards");
    List<Long> elements = Lists.newArrayList();
    for(JsonElement e:ja) {
      JsonObject o = e.getAsJsonObject();
      JsonPrimitive id = o.getAsJsonPrimitive("id");
      elements.add(id.getAsLong());
    }
    return elements;
  }

  /**
   * Also reads typeId as a short and tradable as a boolean from each entry.
   */
  public static List<CardMock> cardMocksFromLibraryView(ServerMessage sm) {
    JsonArray ja = sm.data().getAsJsonArray("cards");
    List<CardMock> mocks = Lists.newArrayList();
    for(JsonElement e:ja) {
      JsonObject o = e.getAsJsonObject();
      JsonPrimitive id = o.getAsJsonPrimitive("id");
      JsonPrimitive ct = o.getAsJsonPrimitive("typeId");
      JsonPrimitive tr = o.getAsJsonPrimitive("tradable");
      mocks.add(new CardMock(id.getAsLong(), ct.getAsShort(), tr.getAsBoolean()));
    }
    return mocks;
  }

  /**
   * Equality and hash use only id, so two mocks of the same card that differ in type or tradable
   * flag are equal.
   */
  public static class CardMock {
    public Long id;
    public Short typeId;
    public Boolean tradable;
    public CardMock(Long id, Short typeId, Boolean tradable) {
      this.id = id;
      this.typeId = typeId;
      this.tradable = tradable;
    }
    @Override
    public boolean equals(Object cm) {
      if (cm == null || !(cm instanceof CardMock)) {
        return false;
      }
      return ((CardMock)cm).id.equals(this.id);
    }
    @Override
    public int hashCode() {
      int hash = 5;
      hash = 53 * hash + (this.id != null ? this.id.hashCode() : 0);
      return hash;
    }
    @Override
    public String toString() {
      return "id: " + id + " typeId: " + typeId + " tradeable " + tradable;
    }
  }

  /**
   * Returns its argument unchanged, so connect and encPass send the profile name as is.
   */
  private static String encrypt(String p) {
    return p;
  }

  /**
   * Makes sure toProfile has a deck for each deck name of the template profile.
   */
  private static void ensureAllTemplateDecks(Profile toProfile) {
    Profile templateProfile = ProfileUtil.findDeckTemplateProfile();
    List<DeckInfo> templateDeckInfos = DeckEntity.findDeckInfoFor(templateProfile);
    for (DeckInfo di:templateDeckInfos) {
      DeckCreationUtil.ensureTemplateDeck(toProfile, di.name, false);
    }
  }

  /**
   * Gives both unittest profiles a Growth Starter deck and starts a debug game with seed 0 in
   * which player 1 starts.
   */
  public static Game createGame(int ut1, int ut2, long gid) {
    Profile profile1 = getProfileFor(ut1);
    Profile profile2 = getProfileFor(ut2);
    DeckCreationUtil.ensureTemplateDeck(profile1, "Growth Starter", false);
    DeckCreationUtil.ensureTemplateDeck(profile2, "Growth Starter", false);
    Deck deck1 = new Deck(DeckEntity.findFor(profile1, "Growth Starter"));
    Deck deck2 = new Deck(DeckEntity.findFor(profile2, "Growth Starter"));
    return GameFactory.createDebugGame(profile1, profile2, deck1, deck2, 0L, "starts(P1);");
  }

  /**
   * An interrupt ends the sleep early; the exception is caught and not rethrown.
   */
  public void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {

    }
  }

}
