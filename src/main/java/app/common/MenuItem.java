/*
 * Plain data holder shared by grid tiles and owner rows. Several setters are aliases that write
 * the same private field, so whichever alias is called last wins.
 */
package app.common;

/**
 * One grid tile (icon, title, name) or one owner row (name, mobile, admin status, member id).
 * The names the callers set under and the names the adapters read back share one field each:
 * label/memberName/name, iconResId/icon, adminStatus/assigned, memberId/id.
 */
public class MenuItem {
    private int icon;
    private String name, title, displayMobile, assigned, id, colourCode;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Writes the same field as setIcon; read back with getIcon.
     */
    public void setIconResId(int iconResId) {
        this.icon = iconResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * setLabel, setMemberName and setName all write name: after setLabel("A") and then
     * setMemberName("B"), getName returns "B".
     */
    public void setLabel(String label) {
        this.name = label;
    }

    public void setMemberName(String memberName) {
        this.name = memberName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayMobile() {
        return displayMobile;
    }

    public void setDisplayMobile(String displayMobile) {
        this.displayMobile = displayMobile;
    }

    public String getAssigned() {
        return assigned;
    }

    /**
     * Stored where getAssigned reads it; the class has no setAssigned.
     */
    public void setAdminStatus(String adminStatus) {
        this.assigned = adminStatus;
    }

    public String getId() {
        return id;
    }

    /**
     * Read back with getId.
     */
    public void setMemberId(String memberId) {
        this.id = memberId;
    }

    public void setColourCode(String colourCode) {
        this.colourCode = colourCode;
    }
}
