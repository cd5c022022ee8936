/*
 * Carries one team's handicap data as strings that are set once in the constructor and exposed
 * through getters, with no setters or logic.
 */
package app.model;

/** One team's handicap row. */
public class HandicapItem {
    private String id, team, handicap, imageLink, owners, totalPlayed, group, popupImageLink;

    /**
     * The id comes first and popupImageLink last; imageLink and popupImageLink are separate
     * values, so callers must not swap them when constructing.
     */
    public HandicapItem(String id, String team, String handicap, String imageLink, String owners,
                        String totalPlayed, String group, String popupImageLink) {
        this.id = id;
        this.team = team;
        this.handicap = handicap;
        this.imageLink = imageLink;
        this.owners = owners;
        this.totalPlayed = totalPlayed;
        this.group = group;
        this.popupImageLink = popupImageLink;
    }

    public String getId() {
        return id;
    }

    public String getTeam() {
        return team;
    }

    public String getHandicap() {
        return handicap;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getOwners() {
        return owners;
    }

    public String getTotalPlayed() {
        return totalPlayed;
    }

    public String getGroup() {
        return group;
    }

    public String getPopupImageLink() {
        return popupImageLink;
    }
}
