/*
 * Holds one team member's display values as strings. The constructor sets them once and getters
 * read them. There are no setters, so a changed member needs a new object.
 */
package model;

/** One member of the logged-in owner's team. */
public class MemberData {
    private String teamName, handicap, totalPlayed, imageLink, mobileNo, id, memberName,
            totalPlayedText, memberRank, colourCode;

    // The two empty slots the caller passes between the id and the member name are not kept.
    public MemberData(String teamName, String handicap, String totalPlayed, String imageLink,
                      String mobileNo, String id, String unused1, String unused2,
                      String memberName, String totalPlayedText, String memberRank,
                      String colourCode) {
        // The arguments are positional Strings, so the two ignored slots must still be passed for
        // memberName and the values after it to land in the right fields.
        this.teamName = teamName;
        this.handicap = handicap;
        this.totalPlayed = totalPlayed;
        this.imageLink = imageLink;
        this.mobileNo = mobileNo;
        this.id = id;
        this.memberName = memberName;
        this.totalPlayedText = totalPlayedText;
        this.memberRank = memberRank;
        this.colourCode = colourCode;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getHandicap() {
        return handicap;
    }

    public String getTotalPlayed() {
        return totalPlayed;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getTotalPlayedText() {
        return totalPlayedText;
    }

    public String getMemberRank() {
        return memberRank;
    }

    public String getColourCode() {
        return colourCode;
    }
}
