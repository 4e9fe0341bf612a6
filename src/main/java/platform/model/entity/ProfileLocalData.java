package platform.model.entity;

/**
 * Data associated with a user profile, but which is local to this node and doesn't 
 * need to be saved to the database.
 * 
 * This includes things like flooding, anti-swearing, when's the last time they 
 * joined a lobby, etc.
 */
public class ProfileLocalData {
  /**
   * A gap shorter than this between messages counts toward flooding; each full interval of quiet
   * beyond it takes a step off the counter.
   */
  private final static int FLOOD_INTERVAL_MS = 2500;
  private final static int FLOOD_STEPS = 6;
  
  private long lastMessageTime = -1;
  
  private int floodCounter = 0;
  
  private boolean isSystemProfile = false;
  
  public boolean joinedLobby = false;
  public boolean joinedGame = false;
  public boolean joinedSpectate = false;
  
  @SuppressWarnings("unused")
  private long calmDownUntil = 0;
  
  @SuppressWarnings("unused")
  private long profaneCounter = 0;
  
  /**
   * Updates flooding for the profile, return true if it's flooding.
   */
  public boolean updateFlooding() {
    long now = System.nanoTime();
    long diff = now - lastMessageTime;
    lastMessageTime = now;
    // The nanoTime difference is divided by 1e6 to get milliseconds. The first call compares
    // against -1, so its result depends only on the current nanoTime value.
    if(diff / 1e6f < FLOOD_INTERVAL_MS) {
      floodCounter++;
      // The counter keeps rising while flooding, so it stays at or above six until enough quiet
      // time or resetFlooding brings it down.
      if(floodCounter >= FLOOD_STEPS) {
        return true;
      }
    } else {
      // Quiet time drains the counter by rounded intervals, e.g. 7600 ms / 2500 rounds to 3,
      // taking 5 down to 2, never below 0.
      floodCounter = Math.max( 0, floodCounter - (int)Math.round( diff/1e6f/FLOOD_INTERVAL_MS ) );
    }
    return false;
  }
  
  /**
   * Resets the flooding counter for the profile.
   */
  public void resetFlooding() {
    floodCounter = 0;
  }
  
  public boolean isSystemProfile() {
    return isSystemProfile;
  }
  
  public void setSystemProfile() {
    isSystemProfile = true;
  }
}
