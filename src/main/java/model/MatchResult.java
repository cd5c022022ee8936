/*
 * Holds one live match as strings. It is filled either through the sixteen-argument constructor or
 * through the no-argument constructor and then the setters. DatabaseHelper.addMatchDetail reads
 * every getter in column order to store the match, so a new field also needs a matching column and
 * argument there. resultData is kept as raw JSON text and is not parsed here.
 */
package model;

/** One live match: its teams, images, texts and the game-keyed result_data JSON. */
public class MatchResult {
    /**
     * Every field starts null, and a field left null is stored as SQL NULL.
     */
    private String id, teams, date, time, scoreBoard, winnerName, results, imageName,
            team1ImageUrl, team2ImageUrl, team1, team2, text1, text2, resultData, liveScoreText,
            matchStatusText;

    public MatchResult() {
    }

    /**
     * Sets every field except matchStatusText, which stays null until setMatchStatusText is
     * called. All arguments are Strings, so the compiler cannot catch two that are swapped in a
     * call; their order follows the field list.
     */
    public MatchResult(String id, String teams, String date, String time, String scoreBoard,
                       String winnerName, String results, String imageName, String team1ImageUrl,
                       String team2ImageUrl, String team1, String team2, String text1,
                       String text2, String resultData, String liveScoreText) {
        this.id = id;
        this.teams = teams;
        this.date = date;
        this.time = time;
        this.scoreBoard = scoreBoard;
        this.winnerName = winnerName;
        this.results = results;
        this.imageName = imageName;
        this.team1ImageUrl = team1ImageUrl;
        this.team2ImageUrl = team2ImageUrl;
        this.team1 = team1;
        this.team2 = team2;
        this.text1 = text1;
        this.text2 = text2;
        // Stored as given; DatabaseHelper.getMatchScores later returns this same text, or "{}"
        // when it is null.
        this.resultData = resultData;
        this.liveScoreText = liveScoreText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeams() {
        return teams;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getScoreBoard() {
        return scoreBoard;
    }

    public void setScoreBoard(String scoreBoard) {
        this.scoreBoard = scoreBoard;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public void setWinnerName(String winnerName) {
        this.winnerName = winnerName;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getTeam1ImageUrl() {
        return team1ImageUrl;
    }

    public void setTeam1ImageUrl(String team1ImageUrl) {
        this.team1ImageUrl = team1ImageUrl;
    }

    public String getTeam2ImageUrl() {
        return team2ImageUrl;
    }

    public void setTeam2ImageUrl(String team2ImageUrl) {
        this.team2ImageUrl = team2ImageUrl;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getLiveScoreText() {
        return liveScoreText;
    }

    public void setLiveScoreText(String liveScoreText) {
        this.liveScoreText = liveScoreText;
    }

    /**
     * Read by addMatchDetail as the last column, match_status_text, so an object built only
     * through the long constructor stores NULL there.
     */
    public String getMatchStatusText() {
        return matchStatusText;
    }

    public void setMatchStatusText(String matchStatusText) {
        this.matchStatusText = matchStatusText;
    }
}
