/*
 * Built empty and filled through setters, so every field stays null until its setter runs, and
 * readers of name, phone, role, image or bottom text must allow for null.
 */
package app.model;

/** One member tile of a team. */
public class MemberItem {
    private String id, name, phone, email, role, image, bottomText;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * bottomText is a stored value of its own and is not derived from the other fields.
     */
    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }
}
