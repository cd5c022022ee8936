/*
 * Immutable holder of one history game as strings: date, the with and against values, status, the
 * game and match ids, and the teams text.
 */
package app.model;

/** One game of a player's match history. */
public class MatchItem {
    private String date, with, against, gameStatus, gameId, matchId, teams;

    /**
     * gameId comes before matchId, and a swapped pair would still compile because every parameter
     * is a String.
     */
    public MatchItem(String date, String with, String against, String gameStatus, String gameId,
                     String matchId, String teams) {
        this.date = date;
        this.with = with;
        this.against = against;
        this.gameStatus = gameStatus;
        this.gameId = gameId;
        this.matchId = matchId;
        this.teams = teams;
    }

    public String getDate() {
        return date;
    }

    public String getWith() {
        return with;
    }

    public String getAgainst() {
        return against;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public String getGameId() {
        return gameId;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getTeams() {
        return teams;
    }
}
