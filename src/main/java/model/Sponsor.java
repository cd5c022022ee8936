/*
 * Carries a sponsor in one of two shapes. The full constructor fills the listing fields and leaves
 * imageData null. The (id, bytes) constructor fills only id and imageData and leaves every text
 * field null. DatabaseHelper.insertSponsor reads the text getters and insertImage reads getId and
 * getImageData, so each shape goes to its own table.
 */
package model;

/** One sponsor as the server lists it, or (id, image bytes) for the stored image. */
public class Sponsor {
    /**
     * An int here; DatabaseHelper stores it as text and getSponsors reads it back with getInt.
     */
    private int id;
    private String ordering, sponsor, image, thumbnail, website, contactNo, description,
            contactName, contactNumber, descriptionText, companyProfile, phone,
            companyProfileText, designation;
    /**
     * Set only by the two-argument constructor; getImageData returns this same array, not a copy.
     */
    private byte[] imageData;

    public Sponsor(int id, String ordering, String sponsor, String image, String thumbnail,
                   String website, String contactNo, String description, String contactName,
                   String contactNumber, String descriptionText, String companyProfile,
                   String phone, String companyProfileText, String designation) {
        // The parameter order follows SPONSOR_COLUMNS, which is also the order in which
        // getSponsors passes the cursor's columns.
        this.id = id;
        this.ordering = ordering;
        this.sponsor = sponsor;
        this.image = image;
        this.thumbnail = thumbnail;
        this.website = website;
        this.contactNo = contactNo;
        this.description = description;
        this.contactName = contactName;
        this.contactNumber = contactNumber;
        this.descriptionText = descriptionText;
        this.companyProfile = companyProfile;
        this.phone = phone;
        this.companyProfileText = companyProfileText;
        this.designation = designation;
    }

    public Sponsor(int id, byte[] imageData) {
        // A Sponsor built this way has null for every text getter, so it suits insertImage only.
        this.id = id;
        this.imageData = imageData;
    }

    public int getId() {
        return id;
    }

    public String getOrdering() {
        return ordering;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getWebsite() {
        return website;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getDescription() {
        return description;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getCompanyProfile() {
        return companyProfile;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompanyProfileText() {
        return companyProfileText;
    }

    public String getDesignation() {
        return designation;
    }

    public byte[] getImageData() {
        return imageData;
    }
}
