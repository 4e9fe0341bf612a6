/*
 * Fills the public fields with lobby statistics from the stats, servers and weekly winner
 * services, then returns this message as the reply.
 */
package platform.message.lobby;

import java.util.List;

import platform.message.Message;
import platform.model.entity.ProfileRating;
import platform.model.entity.Server;
import platform.model.entity.WeeklyWinner;
import platform.model.entity.lab.LabEntryInfo;
import platform.service.ServersService;
import platform.service.StatsService;

public class OverallStats extends LobbyMessage {

    public String serverName;
    public long loginsLast24h;
    public List<ProfileRating> topRanked;
    public int nrOfProfiles;
    public List<WeeklyWinner> weeklyWinners;
    public List<LabEntryInfo> topLabEntries;

    @Override
    public Message handle() {
        loginsLast24h = StatsService.loginsLast24h();
        topRanked = StatsService.topRanked();
        // The value stored in nrOfProfiles is the total connection count across servers, not a
        // count of profiles.
        nrOfProfiles = ServersService.totalConnections();
        serverName = Server.findByConfigId().name();
        weeklyWinners = WeeklyWinner.getActiveWinners();
        topLabEntries = StatsService.topLabEntries();
        return this;
    }
}
