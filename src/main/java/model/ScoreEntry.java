/*
 * Holds either a raw live-score row, through the one-argument constructor, or score-card values
 * set one by one after the no-argument constructor. Each use fills only its own fields and leaves
 * the others null. The static groupTitles, entries and childrenByGroup are shared by all instances
 * and screens, so a caller that rebuilds them must clear them first, or the old groups remain.
 */
package model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Either one game row of a live score (15 ';'-separated fields, as in ResultItem; the static lists
 * hold the groups LiveScoreDetails shows), or one player's / one hole's score-card values.
 */
public class ScoreEntry {
    /**
     * These are static, so their contents outlive a recreated Activity and are seen by every
     * reader in the process.
     */
    public static ArrayList<String> groupTitles = new ArrayList<>();
    public static ArrayList<ScoreEntry> entries = new ArrayList<>();
    public static HashMap<String, ArrayList<ScoreEntry>> childrenByGroup = new HashMap<>();

    /**
     * Every field is a String, including points, par and stroke, so a caller must parse them
     * before comparing numbers; a field never set is null.
     */
    private String data, myTeamName, finalGameResultText, opponentTeamName, participantId,
            participantName, points, netScore, strokeHole, opponentTeamId, myTeamId,
            myTeamWinningStatus, opponentTeamWinningStatus, paceOfPlayText, par, stroke;

    /**
     * Used for score-card values, which are set afterwards through the setters.
     */
    public ScoreEntry() {
    }

    /**
     * Only data is set here; getData returns the row unsplit.
     */
    public ScoreEntry(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getMyTeamName() {
        return myTeamName;
    }

    public void setMyTeamName(String myTeamName) {
        this.myTeamName = myTeamName;
    }

    public String getFinalGameResultText() {
        return finalGameResultText;
    }

    public void setFinalGameResultText(String finalGameResultText) {
        this.finalGameResultText = finalGameResultText;
    }

    public String getOpponentTeamName() {
        return opponentTeamName;
    }

    public void setOpponentTeamName(String opponentTeamName) {
        this.opponentTeamName = opponentTeamName;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getNetScore() {
        return netScore;
    }

    public void setNetScore(String netScore) {
        this.netScore = netScore;
    }

    public String getStrokeHole() {
        return strokeHole;
    }

    public void setStrokeHole(String strokeHole) {
        this.strokeHole = strokeHole;
    }

    public String getOpponentTeamId() {
        return opponentTeamId;
    }

    public void setOpponentTeamId(String opponentTeamId) {
        this.opponentTeamId = opponentTeamId;
    }

    public String getMyTeamId() {
        return myTeamId;
    }

    public void setMyTeamId(String myTeamId) {
        this.myTeamId = myTeamId;
    }

    /**
     * Each side's winning status is kept as the given text; nothing here checks it against the
     * other side's status.
     */
    public String getMyTeamWinningStatus() {
        return myTeamWinningStatus;
    }

    public void setMyTeamWinningStatus(String myTeamWinningStatus) {
        this.myTeamWinningStatus = myTeamWinningStatus;
    }

    public String getOpponentTeamWinningStatus() {
        return opponentTeamWinningStatus;
    }

    public void setOpponentTeamWinningStatus(String opponentTeamWinningStatus) {
        this.opponentTeamWinningStatus = opponentTeamWinningStatus;
    }

    public String getPaceOfPlayText() {
        return paceOfPlayText;
    }

    public void setPaceOfPlayText(String paceOfPlayText) {
        this.paceOfPlayText = paceOfPlayText;
    }

    public String getPar() {
        return par;
    }

    public void setPar(String par) {
        this.par = par;
    }

    public String getStroke() {
        return stroke;
    }

    public void setStroke(String stroke) {
        this.stroke = stroke;
    }
}
