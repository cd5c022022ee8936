/*
 * Holds one match row of sixteen string values that are set once in the constructor and read
 * through getters, with no parsing; ScheduleItem extends it and feeds this same constructor.
 */
package app.model;

/** One played match of a results round. */
public class MatchResultItem {
    /**
     * team1 and team2 pair by number with text1, text2, team1ImageUrl and team2ImageUrl; imageName
     * is a value separate from both image URLs.
     */
    private String id, teams, date, time, scoreBoard, winnerName, result, imageName, team1, team2,
            text1, text2, group, resultData, team1ImageUrl, team2ImageUrl;

    /**
     * All sixteen parameters are Strings, so the compiler cannot catch a swapped argument;
     * resultData sits after group and before the two image URLs, and ScheduleItem's super call
     * follows that order.
     */
    public MatchResultItem(String id, String teams, String date, String time, String scoreBoard,
                           String winnerName, String result, String imageName, String team1,
                           String team2, String text1, String text2, String group, String resultData,
                           String team1ImageUrl, String team2ImageUrl) {
        this.id = id;
        this.teams = teams;
        this.date = date;
        this.time = time;
        this.scoreBoard = scoreBoard;
        this.winnerName = winnerName;
        this.result = result;
        this.imageName = imageName;
        this.team1 = team1;
        this.team2 = team2;
        this.text1 = text1;
        this.text2 = text2;
        this.group = group;
        this.resultData = resultData;
        this.team1ImageUrl = team1ImageUrl;
        this.team2ImageUrl = team2ImageUrl;
    }

    public String getId() {
        return id;
    }

    public String getTeams() {
        return teams;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getScoreBoard() {
        return scoreBoard;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public String getResult() {
        return result;
    }

    public String getImageName() {
        return imageName;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getGroup() {
        return group;
    }

    public String getResultData() {
        return resultData;
    }

    public String getTeam1ImageUrl() {
        return team1ImageUrl;
    }

    public String getTeam2ImageUrl() {
        return team2ImageUrl;
    }
}
