/*
 * Extends the match result row with four more strings that are kept only in this class.
 */
package app.model;

/** One scheduled match: a result row plus its button status, team ids and participant flag. */
public class ScheduleItem extends MatchResultItem {
    private String buttonStatus, team1Id, team2Id, showParticipantsName;

    /**
     * The parameter order differs from the parent's: buttonStatus sits between group and
     * resultData, and the team ids come before the image URLs, so the super call below moves each
     * value into the parent's slot.
     */
    public ScheduleItem(String id, String teams, String date, String time, String scoreBoard,
                        String winnerName, String result, String imageName, String team1,
                        String team2, String text1, String text2, String group,
                        String buttonStatus, String resultData, String team1Id, String team2Id,
                        String team1ImageUrl, String team2ImageUrl, String showParticipantsName) {
        super(id, teams, date, time, scoreBoard, winnerName, result, imageName, team1, team2,
                text1, text2, group, resultData, team1ImageUrl, team2ImageUrl);
        this.buttonStatus = buttonStatus;
        this.team1Id = team1Id;
        this.team2Id = team2Id;
        this.showParticipantsName = showParticipantsName;
    }

    public String getShowParticipantsName() {
        return showParticipantsName;
    }
}
