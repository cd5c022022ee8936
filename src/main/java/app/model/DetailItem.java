/*
 * Holds one standings row as strings exactly as received, with no parsing or validation; the
 * values are fixed at construction and read through getters.
 */
package app.model;

/**
 * One standings row. TypefaceListAdapter reads it through its column getters: team, played, won,
 * lost, net difference and points show; the group is the hidden column; the image is the team's.
 */
public class DetailItem {
    private String points, team, played, won, lost, noResult, netDifference, group, teamImage;

    /**
     * The argument order starts with points, not team, so callers must pass values in this order
     * rather than in the order the columns are shown.
     */
    public DetailItem(String points, String team, String played, String won, String lost,
                      String noResult, String netDifference, String group, String teamImage) {
        this.points = points;
        this.team = team;
        this.played = played;
        this.won = won;
        this.lost = lost;
        this.noResult = noResult;
        this.netDifference = netDifference;
        this.group = group;
        this.teamImage = teamImage;
    }

    public String getTeam() {
        return team;
    }

    public String getPlayed() {
        return played;
    }

    public String getWon() {
        return won;
    }

    public String getLost() {
        return lost;
    }

    public String getNetDifference() {
        return netDifference;
    }

    public String getPoints() {
        return points;
    }

    public String getGroup() {
        return group;
    }

    public String getTeamImage() {
        return teamImage;
    }

    public String getNoResult() {
        return noResult;
    }
}
